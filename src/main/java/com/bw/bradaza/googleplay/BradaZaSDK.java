/*
 * Singleton facade that a game calls for channel login, game-server login, activation, update
 * checks and Google Play in-app purchases. init stores the three channel ids and the billing key,
 * sets up the lite SDK and account module, registers one external-login executor and starts
 * billing setup asynchronously; that setup's callback later enables charging. Each login method
 * switches channelId, re-initialises the lite SDK and records loginType, which later decides
 * whether the user name and id are read live from GcAccount or taken from performGcLogin. Every
 * async task reports back only through sendAppMsg, which posts to the handler given to init, so
 * init must run before any other call.
 */
package com.bw.bradaza.googleplay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.bw.bradaza.account.GcAccount;
import com.bw.bradaza.googleplay.storage.GcLog;
import com.bw.bradaza.googleplay.storage.UserData;
import com.bw.bradaza.googleplay.storage.UserDataDao;
import com.bw.bradaza.googleplay.activity.BwFacebookLoginActivity;
import com.bw.bradaza.googleplay.activity.BwGoogleplusLoginActivity;
import com.bw.bradaza.googleplay.activity.BwPayMainActivity;
import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.remote.PaymentInfo;
import com.bw.bradaza.lite.task.BwActivationTask;
import com.bw.bradaza.lite.task.BwGameServerLoginTask;
import com.bw.bradaza.lite.task.BwLoginTask;
import com.bw.bradaza.lite.task.BwPayResultRetransmitTask;
import com.bw.bradaza.lite.task.BwPayTask;
import com.bw.bradaza.lite.task.BwUpdateTask;
import com.bw.bradaza.login.ExternalLogin;
import com.miderio.util.IabHelper;
import com.miderio.util.IabResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public final class BradaZaSDK {
	/**
	 * Static and shared by all calls: "bradaza" makes the user name and id getters read GcAccount,
	 * and any other value uses what performGcLogin stored; performGcLogin's listener also uses it
	 * to pick which login activity to close.
	 */
	private static String loginType = "facebook";
	/**
	 * Created on the first getInstance call; all SDK state lives on this one object.
	 */
	private static BradaZaSDK instance = null;	
	/**
	 * Maps a pay amount (the payMoney key) to the point name handed to the pay screen; set in
	 * init, and get returns null for an amount that was never put.
	 */
	private SparseArray<String> pointNames;
	private IabHelper iabHelper;
	private String gameId;
	private String appKey;
	private String channelId;
	private String channelUserId;
	private String channelUserName;
	/**
	 * GC用户数字ID
	 */
	private int gcUserId;
	/**
	 * GC用户名
	 */
	private String gcUserName;
	/**
	 * Filled from init's channelIds at indices 0, 1 and 2; each login method copies one of them
	 * into channelId.
	 */
	private String bradazaChannelId;
	private String facebookChannelId;
	private String googleplusChannelId;
	/**
	 * Set true only by a successful billing setup callback; until then doCharge answers with
	 * GC_CHARGE_FAIL_BY_GOOGLEPLAY.
	 */
	private boolean billingReady = false;
	/**
	 * Set together with billingReady; checkOrder branches on it and doCharge forwards it to the
	 * pay screen.
	 */
	private boolean havePassCharge = false;
	
	/*
	 * early init paramter
	 */
	private boolean testMode;
	private int region;
	/**
	 * Receives every result message; sendAppMsg dereferences it, so it must be set through init or
	 * initLiteSdk first.
	 */
	private Handler handler;
	/**
	 * Recorded only by doBradaZaLogin and used by ExternalSdkHandler to start the Facebook or
	 * Google+ login screens.
	 */
	private Activity loginActivity;

	public static final int REGION_MAINLAND = 0;
	public static final int REGION_OVERSEA = 1;
	/**
	 * Server ids and language tags that setLocale forwards unchanged to GcAccount.
	 */
	public static final int SERVER_MAINLAND = 0;
	public static final int SERVER_OVERSEA = 1;
	public static final int SERVER_NORTH_AMERICA = 2;
	public static final int SERVER_TAIWAN = 3;
	public static final String LANGUAGE_CHINESE_SIMPLIFIED = "zh-cn";
	public static final String LANGUAGE_CHINESE_TRADITIONAL = "zh-tw";	
	public static final String LANGUAGE_ENGLISH_AMERICA = "en-us";
	
	private BradaZaSDK() {
	}
	
	/**
	 * Builds the instance on the first call; later calls return the same one.
	 */
	public static final BradaZaSDK getInstance() {
		if (instance == null) {
			instance = new BradaZaSDK();
		}

		return instance;
	}
	
	/**
	 * 开始支付任务
	 */
	void startPayTask(Activity topActivity, String channelName, int payValue, String productName,
			String gameServerZone, String extraData, Map<String, String> payInfo, BwPayTask.PayTaskListener pl) {
		//gcslite start		
		PaymentInfo gameInfo = new PaymentInfo();
		gameInfo.gameId = gameId;
		gameInfo.channelId = channelId;
		gameInfo.userId = gcUserName;
		// Amounts are multiplied by 100, so a payValue of 6 sends 600 in both consumeValue and
		// payValue.
		gameInfo.consumeValue = payValue * 100;	// 单位：游戏币
		gameInfo.productName = productName;// 商品名称
		gameInfo.extraData = extraData;// 游戏商品扩展信息
		gameInfo.gameServerZone = gameServerZone;
		// Built by plain concatenation, e.g. gameId "g1" and user "facebook_42" give
		// "g1facebook_42" followed by the current milliseconds.
		gameInfo.orderId = gameId + gcUserName + System.currentTimeMillis();
		gameInfo.payInfo = payInfo;
		gameInfo.payValue = payValue * 100;				// 真实值
		//gcslite end

		BwPayTask bpt = new BwPayTask(topActivity, channelName, gameInfo, pl);
		// Runs asynchronously; the outcome reaches the caller only through pl.onFinished.
		bpt.execute();
	}
	
	/**
	 * 调用SDK Lite产品，初始化它的运行环境
	 * 
	 * @param context
	 * @param handler
	 * @param gameId
	 * @param channelId
	 * @param testMode
	 * @param region
	 */
	void initLiteSdk(Context context, Handler handler, String gameId, String channelId, boolean testMode, int region) {
		this.handler = handler;
		this.gameId = gameId;
		this.channelId = channelId;
		this.testMode = testMode;
		this.region = region;
		// Both the lite SDK and the account module take the same values, so calling this again
		// with another channelId switches the active channel.
		GcSdkLite.getInstance().init(context, gameId, channelId, testMode);
		GcAccount.getInstance().init(context, handler, gameId, channelId, region, testMode);
	}
	
	void logError(String msg) {
        GcLog.info("**** TrivialDrive Error: " + msg);
    }
	
	//订单校验是否执行
	public void checkOrder(Context con){
		// With billing ready, pending orders are left to the pay screen; NEW_TASK is needed
		// because con may not be an Activity.
		if(havePassCharge){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("havePassCharge", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(bundle);
			intent.setClass(con, BwPayMainActivity.class);
			con.startActivity(intent);
		}else{
			// Otherwise only the first locally stored order is retransmitted here.
			UserDataDao userDataDao = new UserDataDao(con);
			List<UserData> users = userDataDao.queryAll();
			if (!users.isEmpty()) {
				UserData userData = users.get(0);
				BwPayResultRetransmitTask prrt = new BwPayResultRetransmitTask(con, userData.getExtraMap(),new BwPayResultRetransmitTask.PayResultRetransmitTaskListener() {
					@Override
					public void onFinished(int status, String msg) {
						// Status 0 reports a successful charge and deletes the stored record by
						// token so it is not sent again.
						if (0 == status) {
							getInstance().sendAppMsg(BradaZaCode.GC_CHARGE_SUCCESS, null);
							UserDataDao userDataDao = new UserDataDao(con);
							userDataDao.deleteByToken(userData.getToken());
						}
					}
				});
				// Arguments are user name, order id, token, "0" and two nulls; getPayTask uses the
				// same order but passes googleOrderId and notifyUrl in the third and sixth places.
				prrt.execute(userData.getUserName(), userData.getOrderId(), userData.getToken(), "0",null,null);
			}
		}
	}
	
	/**
	 * 
	 * 功能描述：做激活任务。
	 * 
	 */
	public void doActivation(final Context con) {
        // The activation status is forwarded directly as the message id, with msg in the bundle.
        BwActivationTask bat = new BwActivationTask(con, new BwActivationTask.ActivationTaskListener() {
            @Override
            public void onFinished(int status, String msg) {
                Bundle bd = new Bundle();
                bd.putString("msg", msg);
                sendAppMsg(status, bd);
            }
        });
        bat.execute();
	}
	
	/**
	 * Cleared just before the pay task starts and set back to true in this class only when the
	 * task fails or starting the pay screen throws.
	 */
	public boolean enableCharge = true;//保证同时只能进行一次支付
	/**开始支付
	 */
	public void doCharge(final Activity context, final int payMoney, final String productName,
			String gameServer, final String extraData) {
		// A second charge while one is in progress returns silently without any message.
		if (enableCharge == false){// 同一时刻，只有一个支付任务
			return;
		}
		
		if(loginType.equals("bradaza")) {
		// 直接读取，省去获取流程
            gcUserName = GcAccount.getInstance().getGcUserName();
 		}

		// A null or empty user name means nobody is logged in, so GC_ERROR_EXCEPTION is sent and
		// nothing is charged.
		if (null != gcUserName && 0 != gcUserName.length()) {
			
			// Returns before enableCharge is touched, so a later call can retry once billing setup
			// has finished.
			if (!billingReady) {
				sendAppMsg(BradaZaCode.GC_CHARGE_FAIL_BY_GOOGLEPLAY, null);
				return;
			}
			
			String payChannel = "GooglePlayClient";
			final Map<String, String> payInfo = new HashMap<String, String>();
			enableCharge = false;
			startPayTask(context, payChannel, payMoney, productName, gameServer, extraData, payInfo, new BwPayTask.PayTaskListener() {
					@Override
					public void onFinished(int status, String msg, final String orderId, final String notifyUrl,final Map<String, String> payInfo) {
						// 支付任务执行结束
						if (20 != status) {
							// 支付任务执行结束前的消息提示，发送到主ui线程
							Bundle bd = new Bundle();
							bd.putString("msg", msg);
							enableCharge = true;
							sendAppMsg(BradaZaCode.GC_CHARGE_FAIL, bd);
						} else {
							try{
							// 开启支付主界面，支付任务按订单号执行支付动作并提示相关消息
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putBoolean("havePassCharge", havePassCharge);
							bundle.putString("orderId", orderId);
							GcLog.info("bwOrderId = "+orderId);
							bundle.putString("userId", gcUserName);
							GcLog.info("gcUserName = "+gcUserName);
							// Looked up by payMoney, e.g. payMoney 6 gives pointNames.get(6), or
							// null if no name was registered for 6.
							bundle.putString("point", pointNames.get(payMoney));
							GcLog.info("sArray.get(payMoney) = "+pointNames.get(payMoney));
							bundle.putInt("rc_request", 10001);
							GcLog.info("RC_REQUEST = 10001");
							bundle.putString("notifyUrl", notifyUrl);
							GcLog.info("notifyUrl = "+notifyUrl);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtras(bundle);
							intent.setClass(context, BwPayMainActivity.class);
							context.startActivity(intent);
							} catch(Exception e){
								enableCharge = true;
								sendAppMsg(BradaZaCode.GC_CHARGE_FAIL, null);
							}

						}
					}
				});
		} else {
			sendAppMsg(BradaZaCode.GC_ERROR_EXCEPTION, null);
		}
	}
		
	public void doFacebookLogin(Activity context){
		// Channel and lite SDK are switched before the login screen starts so the tasks it
		// triggers run under the Facebook channel.
		channelId = facebookChannelId;
		initLiteSdk(context, handler, gameId, channelId, testMode, region);
		loginType = "facebook";
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The same activity serves both actions; this extra tells it which one to perform.
		bundle.putString("loginOrOut", "login");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
		intent.setClass(context, BwFacebookLoginActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Logging out changes neither loginType nor channelId.
	 */
	public void doFacebookLogout(Activity context){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("loginOrOut", "logout");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
		intent.setClass(context, BwFacebookLoginActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * GameComb登陆入口，启动GameComb登陆界面
	 * 
	 * @param context
	 */
	public void doBradaZaLogin(Activity context) {
		channelId = bradazaChannelId;
		initLiteSdk(context, handler, gameId, channelId, testMode, region);
		loginType = "bradaza";
		// Kept so later Facebook or Google+ logins requested through ExternalLogin have an
		// activity to start from.
		loginActivity = context;
		GcAccount.getInstance().startLogin(context);
	}
	
	public void doBradaZaLogout(Activity context){
		GcAccount.getInstance().doLogout(context);
	}
		

	
	/**
	 * 
	 * 功能描述：做游戏服登陆任务。
	 * 
	 */
	public void doGameServerLogin(Context context, String gameServerId) {
		// Same refresh as in doCharge, so the name sent to the game server matches GcAccount for
		// this login type.
		if(loginType.equals("bradaza")) {
		// 直接读取，省去获取流程
            gcUserName = GcAccount.getInstance().getGcUserName();
		}
		if (null != gcUserName && 0 != gcUserName.length()) {
			BwGameServerLoginTask bgslt = new BwGameServerLoginTask(context, new BwGameServerLoginTask.GameServerLoginTaskListener() {
				@Override
				public void onFinished(int status, String msg) {
					Bundle bd = new Bundle();
					bd.putString("msg", msg);
					sendAppMsg(status, bd);
				}
			});
			// Task parameters are the user name followed by the game server id.
			bgslt.execute(gcUserName, gameServerId);
		} else {
			sendAppMsg(BradaZaCode.GC_ERROR_EXCEPTION, null);
		}
	}
	
	/**
	 * GooglePlus登陆入口，启动GooglePlus登陆界面
	 * 
	 * @param context
	 */
	public void doGoogleplusLogin(Activity context) {
		channelId = googleplusChannelId;
		initLiteSdk(context, handler, gameId, channelId, testMode, region);
		loginType = "googleplus";
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("loginOrOut", "login");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(bundle);		
		intent.setClass(context,BwGoogleplusLoginActivity.class);
		context.startActivity(intent);
	}
	
	public void doGoogleplusLogout(Activity context){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("loginOrOut", "logout");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(bundle);		
		intent.setClass(context, BwGoogleplusLoginActivity.class);
		context.startActivity(intent);
	}
	
	public int getGcUserId() {
		// Only the "bradaza" type reads GcAccount; the others return the id stored by
		// performGcLogin's listener, which is 0 before any login.
		if(loginType.equals("bradaza")){
			gcUserId = GcAccount.getInstance().getGcUserId();
		}
		return gcUserId;
	}	
	
	/**
	 * 
	 * 功能描述：做更新。 注意事项：需要传入当前游戏版本号
	 * 
	 */
	public void doUpdate(Activity context, String gameVersion) {
		BwUpdateTask but = new BwUpdateTask(context, new BwUpdateTask.UpdateTaskListener() {
			@Override
			public void onFinished(int status, String msg, int updateFlag, String version, String downloadUrl) {
				Bundle bd = new Bundle();
				bd.putString("msg", msg);
				// downloadUrl is added only when the status is GC_UPDATE_UPDATE; other statuses
				// carry just msg.
				if (BradaZaCode.GC_UPDATE_UPDATE == status) {
					bd.putString("downloadUrl", downloadUrl);
				}
				sendAppMsg(status, bd);
			}
		});
		but.execute(gameVersion);
	}
	
	public String getChannelId() {
		return channelId;
	}
	
	public String getChannelUserId() {
		return channelUserId;
	}
	
	public String getChannelUserName() {
		return channelUserName;
	}
	
	public String getGameId() {
		return gameId;
	}
	
	public String getGcUserName() {
		if(loginType.equals("bradaza")) {
		// 直接读取，省去获取流程
            gcUserName = GcAccount.getInstance().getGcUserName();
		}		
		return gcUserName;
	}
	
    public IabHelper getIabHelper(){
		return iabHelper;
	}
    
    /**
     * Retransmits the first locally stored order, taking its googleOrderId and notifyUrl from the
     * record's extra map, and deletes the record once the server returns status 0.
     */
    public void getPayTask(Context context){
		final UserDataDao userDataDao = new UserDataDao(context);
		List<UserData> users = userDataDao.queryAll();
		GcLog.info("getPayTask users = "+users);
		if (users != null && !users.isEmpty()) {
			final UserData userData = users.get(0);
			BwPayResultRetransmitTask prrt = new BwPayResultRetransmitTask(context, userData.getExtraMap(),new BwPayResultRetransmitTask.PayResultRetransmitTaskListener() {
				@Override
				public void onFinished(int status, String msg) {
					GcLog.info("status = "+status+" msg = "+msg);
					if (0 == status) {
						//完成补发，删除本地订单
						userDataDao.deleteByToken(token);
						getInstance().sendAppMsg(BradaZaCode.GC_CHARGE_SUCCESS, null);
					}
				}

				//添加一个成员变量，保存token
				private String token = userData.getToken();
			});
			prrt.execute(userData.getUserName(), userData.getOrderId(), userData.getExtraMap().get("googleOrderId"), "0",null,userData.getExtraMap().get("notifyUrl"));
		}
	}
	
    /**
	 * 查询本地缓存，如果有缓存用户信息，获取之，仅供调试
	 */    
	public void getUserData(Context context){	
		UserDataDao userDataDao = new UserDataDao(context);
		List<UserData> users = userDataDao.queryAll();
		// Logs the first record, or null when none is stored, then every record including the
		// first again.
		GcLog.info("userData = "+(users.isEmpty() ? null : users.get(0).toString()));
		for(UserData userData: users){
			GcLog.info(userData.toString());
		}
	}
	

	/*
	 * 执行SDK的初始化工作，与GameComb SDK保持一致。
	 * Init GooglePlay inApp billing environment. Input params :
	 * context->App's context, handler -> caller's msg handler, testMode->debug mode,
	 * region->in mainland or oversea, appKey -> verify key from google play.
	 */
	public void init(Context context, Handler handler, String gameId, String[] channelIds, boolean testMode, int region,
			String appKey, SparseArray<String> sArray) {
		// channelIds needs at least three elements, in the order bradaza, Facebook, Google+.
		bradazaChannelId = channelIds[0];
		facebookChannelId = channelIds[1];
		googleplusChannelId = channelIds[2];
		// Counting down makes the lowest non-empty index win: {"", "fb1", "gp1"} gives "fb1"; if
		// all are empty, channelId keeps its previous value, which is null on the first init.
		for(int i = 2; i >=0; i--){
			if(channelIds[i] != null && channelIds[i].length() > 0){
				channelId = channelIds[i];
			}
		}
		initLiteSdk(context, handler, gameId, channelId, testMode, region);
		GcAccount.getInstance().init(context, handler, gameId, channelId, region, testMode);
		this.appKey = appKey;
		this.pointNames = sArray;
		
		try {
			// A failure to set up resources is only printed and init continues.
			BwRHelper.init(context, BwR.class);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		// One executor serves both ids and dispatches on the pid it is called with.
		ExternalLogin.registerExecutor(ExternalLogin.GOOGLEPLUS, externalLoginExecutor);
		ExternalLogin.registerExecutor(ExternalLogin.FACEBOOK, externalLoginExecutor);
		GcLog.info("ExternalLogin init finish");
		
		this.iabHelper = new IabHelper(context, appKey);

		// enable debug logging (for a production application, you should set this to false).
		iabHelper.enableDebugLogging(false);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		GcLog.info("Starting setup.");
		try{
			// Setup completes asynchronously, so doCharge keeps failing with the Google Play code
			// until this callback succeeds.
			iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				@Override
				public void onIabSetupFinished(IabResult result) {
					GcLog.info("Setup finished.");

					// On failure both flags stay false and only an error line is logged.
					if (!result.isSuccess()) {
						// Oh noes, there was a problem.
						logError("Problem setting up in-app billing: " + result);
						return;
					}

					billingReady = true;
					// iabHelper is assigned before startSetup and never set to null in this class,
					// so both flags become true together.
					if (null != iabHelper) {
						havePassCharge= true;
						GcLog.info("Setup successful. Querying inventory.");
					}
				}
			});
		}catch (Exception e) {
			GcLog.info("googleplay init fail.");
		}
	}	
	
	public boolean isTestMode() {
		return testMode;
	}

	/*
	 * SDK的登陆处理
	 */
	public void performGcLogin(Context context, String channelUserId, String channelUserName, Map<String, String> extra) {
		// Called with the channel's own user identity once a Facebook or Google+ sign-in has
		// produced it.
		this.channelUserId = channelUserId;
		this.channelUserName = channelUserName;
		// The user name is the login type plus the channel user id, e.g. "facebook" and "123" give
		// "facebook_123", and it is passed as both task parameters.
		gcUserName = loginType+"_"+channelUserId;
		BwLoginTask bplt = new BwLoginTask(context, new BwLoginTask.LoginTaskListener() {
			@Override
			public void onFinished(int status, String msg, String userName, int userNumId, String sessionSign, Map<String, String> extMap) {
				// Stored even when login fails, so getGcUserId returns whatever the task reported.
				gcUserId = userNumId;
				Bundle bd = new Bundle();
				bd.putString("msg", msg);
				if(BradaZaCode.GC_LOGIN_SUCCESS == status){
					bd.putInt("gcUserId", gcUserId);
					bd.putString("gcUserName", gcUserName);
					bd.putString("userId", gcUserName);
					bd.putString("userNumId", String.valueOf(userNumId));
					bd.putString("sign", sessionSign);
				}
				sendAppMsg(status, bd);
				// Closes the login screen matching loginType whatever the outcome, after the
				// result has been posted.
				if(loginType.equals("facebook")){
					BwFacebookLoginActivity.close();
				}else if(loginType.equals("googleplus")){
					BwGoogleplusLoginActivity.close();
				}
			}
		});
		bplt.execute(gcUserName, gcUserName);
	}	
	
	/*
	 * 向调用方的handler发信号，以消息ID=msgId、附加数据mark组装一个Message进行消息通信；
	 */
	public void sendAppMsg(int msgId, Bundle mark) {
		// msg.what carries the status or BradaZaCode value; the bundle is attached only when one
		// is given.
		Message msg = new Message();
		msg.what = msgId;
		if (null != mark) {
			msg.setData(mark);
		}
		handler.sendMessage(msg);
	}	    
	
    /**
     * Forwards the server id and language tag to GcAccount unchanged.
     */
    public void setLocale(int serverId, String language) {
    	GcAccount.getInstance().setLocale(serverId, language);
    }
    
	/**
	 * GC 外部渠道SDK登陆接口
	 */
	private final int mainlandValue = 0;
	private final int overseaValue = 1;	
    /**
     * Maps GOOGLEPLUS to message 0 and FACEBOOK to message 1 on externalHandler; any other pid is
     * reported to the notifier as RESULT_FAIL, which is the only time the notifier is called here.
     */
    final ExternalLogin.ExternalLoginExecutor externalLoginExecutor = new ExternalLogin.ExternalLoginExecutor() {

        @Override
        public void execute(final String pid, final JSONObject jsonObject, final ExternalLogin.LoginResultNotifier resultNotifier) throws Exception {
        	if(pid.equals(ExternalLogin.GOOGLEPLUS)){
        		// Posting through the handler runs the login on the thread whose looper
        		// externalHandler was bound to when the singleton was built.
        		externalHandler.sendEmptyMessage(0);
        	}else if(pid.equals(ExternalLogin.FACEBOOK)){
        		GcLog.info("pid.equals(FACEBOOK_LOGIN)");
        		externalHandler.sendEmptyMessage(1);
        	}else{
                //不支持的外部登陆渠道
                resultNotifier.notifyResult(pid, ExternalLogin.LoginResultNotifier.RESULT_FAIL, null);
        	}
        }
    };
    
	Handler externalHandler = new ExternalSdkHandler();
	/**
	 * Starts the Google+ (0) or Facebook (1) login from loginActivity; other message ids are
	 * ignored.
	 */
	private class ExternalSdkHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
		    switch (msg.what) {
		    case 0:
		    	doGoogleplusLogin(loginActivity);
		    	break;
		    case 1:
		    	doFacebookLogin(loginActivity);
		    	break;
		    default:
		        break;
		    }
		}
	}
		
}
