/*
 * Acts as the single shared entry point for the account features: init stores the game id, partner
 * id, region, test mode, caller's Handler and Context. It then sets up SDKHelper, GcSdkLite and a
 * BradaZaInterface that later opens the login, quick-register and member-center dialogs or runs
 * logins on AsyncTasks. Every operation except startAutoLogin, startGameLogin, setLocale and
 * doLogout checks that handler is non-null, so init must run first. Results reach the caller as
 * Messages whose what is the result code, sent to that Handler. init and startLogin also reset or
 * set static flags on GcWebViewDialog, which that class shares across the SDK.
 */
package com.bw.bradaza.account;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.task.BwActivationTask;
import com.bw.bradaza.lite.task.BwGameServerLoginTask;
import com.bw.bradaza.lite.util.SDKHelper;
import com.bw.bradaza.ui.BradaZaInterface;
import com.bw.bradaza.ui.GcWebViewDialog;
import com.bw.bradaza.util.LogUtil;
import com.bw.bradaza.util.Util;

import java.util.Map;

/**
 * 游戏综合平台帐号模块（以下简称“帐号模块”）
 * 主要负责和用户相关的所有SDK入口，其提供的所有的操作接口都会触发SDK端的界面显示或操作
 * 
 * 注意：该类使用单例模式，所有需要的操作都需要通过getInstance方法获得的该类的唯一实例来完成。
 */
public class GcAccount
{
	// 中国大陆服务器标识码
	public static final int SERVER_MAINLAND	= 0;
	// 海外服务器标识码
	public static final int SERVER_OVERSEA	= 1;
	// 美国服务器标识码
	public static final int SERVER_NORTH_AMERICA = 2;	
	
	// 该类被创建的唯一实例对象
	protected static GcAccount Instance = null;
	
	// 中国大陆地区标识码
	public static final int REGION_MAINLAND = 0;
	// 海外地区标识码
	public static final int REGION_OVERSEA = 1;
	// 台湾服务器标识码
	public static final int SERVER_TAIWAN = 3;
	
	// 语言定义
	public static final String LANGUAGE_CHINESE_SIMPLIFIED = "zh-cn";
	/**
	 * getText matches these codes exactly with equals, so a different spelling or case leaves the
	 * server-based choice in place.
	 */
	public static final String LANGUAGE_CHINESE_TRADITIONAL = "zh-tw";
	public static final String LANGUAGE_ENGLISH_AMERICA="en-us";
	
	// 游戏id
	protected String gid;
	// 合作商id
	protected String cid;
	// 服务器id，该id用于识别目标服务器
	protected int serverId = 0;
	
	// 语系
	protected String language = null;
	// 通行证的登陆窗口对象
	protected BradaZaInterface bradaZa = null;
	// 当前登陆地区
	protected int region = 0;
	// 是否开发模式
	protected boolean testMode = false;
	
	// 开发者用于接收SDK返回调用结果的handler
	protected Handler handler;
	// 应用程序上下文
	protected Context mContext;
	
	/**
	 * 构造函数采用protected访问控制字来防止该类被不当的实例化
	 */
	protected GcAccount(){};
	
	/**
	 * 获得该单例类的唯一实例引用
	 * 
	 * @return
	 * 该单例类的唯一实例引用
	 */
	public static GcAccount getInstance()
	{
		// Created lazily on the first call; every later call returns this same object, so the
		// state stored by init is seen by all callers.
		if(Instance == null)
		{
			Instance = new GcAccount();
		}
		return Instance;
	}
	
	/**
	 * 必须调用的初始化SDK的API。
	 * 
	 * @param context
	 * 开发者的主UI对象
	 * @param gid
	 * 开发者的游戏id，用于区分不同的游戏
	 * @param cid
	 * 合作商id，用于区分不同的合作商
	 * @param handler
	 * 开发者用于处理SDK回调数据的handler
	 * @param region
	 * 当前操作的地区
	 * @param testMode
	 * 是否是开发模式，开发模式只在调试的时候打开，在游戏正式上线后必须使用false
	 */
	public void init(Context context, Handler handler, String gid, String cid, int region, boolean testMode)
	{
		
		// Logging happens before validation, so rejected calls are logged too.
		LogUtil.i("init >>>gid=" + gid + ",cid=" + cid + ",region=" + region +",test=" + testMode);
		//检测参数是否有效
		if(context==null||gid==null||cid==null||handler==null
				||gid.length()==0||cid.length()==0)
		{
			// Empty gid or cid strings are rejected here as well, even though the message only
			// mentions null.
			throw new IllegalArgumentException("context, gid, cid, handler must not be null.");
		}
		//设置全局的不自动登录
		GcWebViewDialog.login_success=0;
		//设置不是登陆状态
		GcWebViewDialog.isStartLogin = false;
		//保存全局变量
		this.handler = handler;
		this.gid = gid;
		this.cid = cid;
		this.region = region;
		this.testMode = testMode;
		this.mContext=context;
		
		//初始化
		SDKHelper.init(context);
		// SDKHelper is initialised before GcSdkLite, and the testMode flag is passed straight
		// through; the handler stored above is what later methods test as the sign that init has
		// run.
		GcSdkLite.getInstance().init(context, gid, cid, testMode);
		//初始化登陆接口
		bradaZa = new BradaZaInterface(gid,cid);	
	}	
	
	/**
	 * 激活当前用户，一般在游戏的第一次启动的时候调用
	 * 
	 * @param context
	 * 开发者主UI引用
	 */
	public void doActivtion(Context context)
	{
		//判断初始化标志
		if(handler == null)
		{
			throw new IllegalStateException("call init() before any operation.");
		}
		//执行激活用户操作
		BwActivationTask actTask = new BwActivationTask(context,new BwActivationTask.ActivationTaskListener(){
			@Override
			public void onFinished(int result, String msg) {
				// Every outcome, success included, goes through notifyOperationFails; a null or
				// empty msg simply sends the code without a Bundle.
				notifyOperationFails(result, msg);
			}
		});
		actTask.execute();
	}
	
	
	/**
	 * 登陆到游戏服务器，该方法应该在用户成功登陆官网并且和主UI的用户的联系建立起来后被调用
	 * 
	 * @param context
	 * 开发者的主UI引用
	 * @param userId
	 * 游戏中的用户id
	 * @param gameServerZone
	 * 游戏中所用服务器区域
	 */
	public void doGameServerLogin(Context context,String userId, String gameServerZone)
	{
		//判断初始化标志
		if(handler==null)
		{
			throw new IllegalStateException("call init() before any operation.");
		}		
		//检查参数有效性
		if(context == null||userId==null||userId.length()==0||gameServerZone==null||gameServerZone.length()==0)
		{
			// Empty strings count as invalid here, just like null.
			throw new IllegalArgumentException("context,userId,gameServerZone must not be null.");
		}		
		//在游戏中的ui登陆游戏服务器
		BwGameServerLoginTask gameServerTask = new BwGameServerLoginTask(context,new BwGameServerLoginTask.GameServerLoginTaskListener(){
			@Override
			public void onFinished(int result, String msg) {
				notifyOperationFails(result, msg);
			}
		});
		// The task receives its parameters in the order userId, gameServerZone.
		gameServerTask.execute(userId,gameServerZone);
	}
	
	
	/***
	 * 引导用户进入登陆流程，开发者应该在用户按下登陆并且应该能够转入登陆界面时调用该方法启动登陆流程
	 * @param context
	 * 主UI的引用
	 */
	public void startLogin(Activity context)
	{
		startLogin(context, null);
	}
	
	/**
	 * 引导用户进入登陆流程，开发者应该在用户按下登陆并且应该能够转入登陆界面时调用该方法启动登陆流程
	 * @param context
	 * 主UI的引用
	 * @param extraParams
	 * 预留参数，请传null
	 */
	public void startLogin(Activity context,Map<String, String> extraParams)
	{
		//判断初始化标志
		if(handler==null)
		{
			throw new IllegalStateException("call init() before any operation.");
		}
		//检查参数有效性
		if(context == null)
		{
			throw new IllegalArgumentException("context must not be null.");
		}
		//判断是否自动登陆，保存的用户信息格式为 "id:密码[,...]"
		String username = Util.getProperty(context, "WEB.user", "");
		
		// Only the exact stored value "Yes" selects the auto-login path; a missing property
		// defaults to "No".
		String alLogin = Util.getProperty(context, "SDK.isAlreadyLogin", "No");
		LogUtil.i("isAlreadyLogin = " + alLogin);
		// Set before any branch, so the flag is already true when the dialog opens or the
		// background login starts.
		GcWebViewDialog.isStartLogin = true;
		
        if(alLogin.equals("Yes"))  
        {   //执行自动登陆
            if(username.length() > 0)
            {             	
            	// Parses the first "id:password" entry. For "alice:pw1,bob:pw2", pos=5 and
            	// posEnd=9, giving au="alice" and ap="pw1"; for "alice:pw1", posEnd=-1 and
            	// ap="pw1".
            	int pos = username.indexOf(":");
                int posEnd = username.indexOf(","); 
                // pos must be above 0, so a value with no colon, or one that starts with a colon,
                // falls back to the login dialog.
                if(pos > 0) 
                {                	
                	String au = username.substring(0, pos);
                	String ap = "";
                    if(posEnd > 0)
                    {
                    	ap = username.substring(pos + 1,posEnd);                                	
                    }else{
                    	ap = username.substring(pos + 1);
                    }
                    // Copied into fields so the anonymous AsyncTask below can read them; they keep
                    // these values after the task finishes.
                    auId = au;
                    auPass = ap;
                    
                    AsyncTask<Void, String, String> asyncGameLoginTask = new AsyncTask<Void, String, String>(){
                    	@Override
    					protected String doInBackground(Void... arg0) {													
    						// Runs on the AsyncTask's background thread; this method returns
    						// before the login finishes and reports nothing itself.
    						bradaZa.doGameLogin(context, auId, auPass);
    						return null;
    					}
                    };
                    asyncGameLoginTask.execute();
                }else{
                								
                	try 
    				{
    					bradaZa.openLoginDialog(context, extraParams);								
    				} catch (Exception e) 
    				{
    					if(LogUtil.LOG_ENABLE) e.printStackTrace();
    					// The alert text is LITETEXT[0], picked by getText from the current server
    					// and language.
    					Util.alert(context, getText(LITETEXT[0]));
    					// The failure goes to the caller's Handler with a null message, so the
    					// Message carries no Bundle.
    					notifyOperationFails(GcSdkLite.GC_ERROR_EXCEPTION, null);
    				}
                }
            }else{
            	
            	try 
				{
					bradaZa.openLoginDialog(context, extraParams);
				} catch (Exception e) 
				{
					if(LogUtil.LOG_ENABLE) e.printStackTrace();
					Util.alert(context, getText(LITETEXT[0]));
					notifyOperationFails(GcSdkLite.GC_ERROR_EXCEPTION, null);
				}
            	
            }
        }else{ 
        	//执行正常登陆
        	try 
			{
				// Normal path, taken whenever the stored flag is not "Yes".
				bradaZa.openLoginDialog(context, extraParams);
			} catch (Exception e) 
			{
				if(LogUtil.LOG_ENABLE) e.printStackTrace();
				Util.alert(context, getText(LITETEXT[0]));
				notifyOperationFails(GcSdkLite.GC_ERROR_EXCEPTION, null);
			}
        	
        }
	}
	
	/**
	 * 引导用户进入快速通行证注册流程，开发者应该在用户按下快速注册并且应该能够转入相关界面时调用该方法启动快速注册流程
	 * @param context
	 * 主UI的引用
	 */
	public void startQuickRegister(Activity context)
	{
		startQuickRegister(context, null);
	}
	
	/**
	 * 引导用户进入快速通行证注册流程，开发者应该在用户按下快速注册并且应该能够转入相关界面时调用该方法启动快速注册流程
	 * @param context
	 * 主UI的引用
	 * @param extraParams
	 * 预留参数，请传null
	 */
	public void startQuickRegister(Activity context,Map<String, String> extraParams)
	{
		//判断初始化标志
		if(handler==null)
		{
			throw new IllegalStateException("call init() before any operation.");
		}		
		//检查参数有效性
		if(context == null)
		{
			throw new IllegalArgumentException("context must not be null.");
		}
		//打开快速登陆界面
		try 
		{
			// Any exception from opening the dialog is shown as the same login-failed alert and
			// error code used by startLogin.
			bradaZa.openQuickLoginDialog(context, extraParams);
		} catch (Exception e) 
		{
			if(LogUtil.LOG_ENABLE) e.printStackTrace();
			Util.alert(context, getText(LITETEXT[0]));
			notifyOperationFails(GcSdkLite.GC_ERROR_EXCEPTION, null);
		}
	}
	
	/**
	 * 引导用户进入自动登陆流程，开发者应该在用户的usn和pwd都存储到sdk的文件里面,又对用户进行过设置自动登陆的情况下调用，一般在启动的时候实现
	 * @param context
	 * 主UI的引用
	 */
	public void startAutoLogin(Context context)
	{
		// Returns at once; doAutoLogin runs in the background and its result is not handled here.
		AsyncTask<Void, String, String> asyncGameLoginTask = new AsyncTask<Void, String, String>(){
			@Override
			protected String doInBackground(Void... arg0) {													
				bradaZa.doAutoLogin(context);
				return null;
			}
		};
		asyncGameLoginTask.execute();
	}
	
	/**
	 * 引导用户进入游戏通行证登陆流程，开发者应该在用户存在通行证但是没有自动登陆的时候调用
	 * @param context
	 * 主UI的引用
	 * @param gameusername
	 * 游戏通行证的用户名
	 * @param gamepassword
	 * 游戏通行证的密码
	 */
	public void startGameLogin(Context context, String gameusername, String gamepassword)
	{
		AsyncTask<Void, String, String> asyncGameLoginTask = new AsyncTask<Void, String, String>(){
			@Override
			protected String doInBackground(Void... arg0) {													
				// The credentials are passed through as given, without the checks that
				// startLogin's stored-value path applies.
				bradaZa.doGameLogin(context, gameusername, gamepassword);
				return null;
			}
		};
		asyncGameLoginTask.execute();
	}
	
	/**
	 * 打开会员中心，开发者应该在用户按下打开会员中心的时候
	 * 调用该方法会显示该游戏关联的通行证相关信息
	 * @param context
	 */
	public void startMemberCenter(Activity context)
	{
		//判断初始化标志
		if(handler==null)
		{
			throw new IllegalStateException("call init() before any operation.");
		}

		//打开会员中心界面
		try 
		{
			bradaZa.openMemberCenterDialog(context);
		} catch (Exception e) 
		{
			if(LogUtil.LOG_ENABLE) e.printStackTrace();
			// Uses LITETEXT[1], the member-center text, rather than the login text.
			Util.alert(context, getText(LITETEXT[1]));
			notifyOperationFails(GcSdkLite.GC_ERROR_EXCEPTION, null);
		}
	}
	
	/**
	 * 设置当前游戏的服务器编号和语言
	 * 
	 * @param serverId
	 * 当前游戏服务器编号
	 * @param language
	 * 所需要使用的语言
	 */
	public void setLocale(int serverId, String language)
	{
		//初始化服务器区域
		GcSdkLite.getInstance().setLocale(serverId, language);
		//设置服务器编号
		this.serverId = (serverId < 0 ? 0 : serverId);
		//设置语言
		this.language = language;
		
	}	
	
	/**
	 * 执行登出底层账号的操作，应该在主UI的帐号相关部分全部清空之后调用
	 * @param context
	 * 应用程序的main ui的引用
	 */
	public void doLogout(Context context)
	{
		//执行登出操作
		bradaZa.doLogout(context);
		// Resets the same static flag that init clears, after the BradaZaInterface logout.
		GcWebViewDialog.login_success=0;
	}
	
	/**
	 * 获得gid
	 * 
	 * @return
	 * gid
	 */
	public String getGid()
	{
		return this.gid;
	}
	
	/**
	 * 获得cid
	 * 
	 * @return
	 * cid
	 */
	public String getCid()
	{
		return this.cid;
	}
	
	/**
	 * 获得处理回调结果的handler
	 * 
	 * @return
	 * handler
	 */
	Handler getHandler()
	{
		return this.handler;
	}
	
	/**
	 * 获得地区信息
	 * 
	 * @return
	 * 地区id
	 */
	public Integer getRegion()
	{
		return Integer.valueOf(region);
	}
	
	/**
	 * 获得当前是否处于开发模式
	 * 
	 * @return
	 * true为SDK正在开发模式中
	 */
	public boolean isTestMode()
	{
		return testMode;
	}
	
	/**
	 * 通知该操作失败的结果信息，由于和{@link #notifyOperationResult(int, Bundle)}的区别是
	 * 该方法是用于发出失败的结果信息，需要能够被开发者使用toast显示，所以如果errMsg不能显示
	 * 则需要传递值为null的errMsg
	 * 
	 * @param resultCode
	 * 操作结果码
	 * @param errMsg
	 * 错误详述信息，该信息可以使用toast显示给用户使用
	 */
	public void notifyOperationFails(int resultCode, String errMsg)
	{
		// 建立一个该消息被发送者传送给接收者的bundle
		Bundle data = null;
		
		// A Bundle is built only for a non-empty message, and it puts the same text under both the
		// "msg" and "error" keys.
		if(errMsg != null && errMsg.length() > 0)
		{
			data = new Bundle();
			data.putString("msg", errMsg);
			data.putString("error", errMsg);
		}
		
		notifyOperationResult(resultCode, data);
	}
	
	/**
	 * 通知操作结果信息
	 * 
	 * @param resultCode
	 * 操作结果码
	 * @param data
	 * 传送给接收者的数据包
	 */
	public void notifyOperationResult(int resultCode, Bundle data)
	{
		// 建立一个该消息被发送者传送给接收者的消息
		Message msg = new Message();
		
		//设置消息码
		msg.what = resultCode;
		
        // With no data, the Message is sent carrying only its what code.
        if(data != null)
        {
        	//设置消息数据
            msg.setData(data);
        }
        
        //发送消息
        this.getHandler().sendMessage(msg);
	}
	
	/**
	 * 获得当前服务器编号
	 * 
	 * @return
	 * 服务器编号
	 */
	public int getServerId()
	{
		return this.serverId;
	}
	
	/**
	 * 获得当前所用语言
	 * 
	 * @return
	 * 语言
	 */
	public String getLanguage()
	{
		return this.language;
	}
	
	/**
	 * 获得指定id的字符串
	 * 
	 * @param stringId
	 * 字符串在资源文件中的id
	 * @return
	 * 相关的字符串
	 */
	public String getStringById(int stringId)
	{
		// Relies on mContext from init; Resources.getString throws Resources.NotFoundException for
		// an unknown id.
		return this.mContext.getResources().getString(stringId);
	}
	
	/**
	 * 会通过该方法来获得用户名或者邮箱,用该信息来显示已经登录
	 * @return 用户名或者邮箱
	 */
	public String getGcUserName(){
		return BradaZaInterface.getLoginUserName(mContext);
	}
	
	/**
	 * 获得当前登录用户的Id
	 * @return 用户Id
	 */
	public int getGcUserId(){
		return Integer.valueOf(BradaZaInterface.getLoginUserId(mContext));
	}
	
	/**
	 * 设定相应的校验码
	 * @param scValue 校验码
	 */
	public void setSecurityCheck(String scValue){
		BradaZaInterface.setSecurityCheck(scValue);
	}
	
	/**
	 * 根据当前服务器编号和语言获得相应的字符串
	 * 
	 * @param str
	 * 依次为简体中文、英文、繁体中文的字符串
	 * @return
	 * 字符串
	 */
	public String getText(String []str)
	{
		// serverId picks the default entry and a recognised language overrides it. For example,
		// serverId=3 with language "en-us" first selects str[2], then switches to str[1]. An
		// unknown serverId such as 5 with a null language keeps str[0]. Arrays need three entries
		// whenever index 2 can be chosen.
		String result = str[0];
		
		switch(this.serverId)
		{
			// 国内
			case SERVER_MAINLAND:
			{
				result = str[0];
			} break;
			
			//海外 
			case SERVER_OVERSEA:
			//北美
			case SERVER_NORTH_AMERICA:
			{
				result = str[1];
			} break;
			//台湾
			case SERVER_TAIWAN:
			{
				result = str[2];
			} break;
			// Unlisted server ids keep str[0].
			default:{
				
			}
		}
		
		
		// A null language leaves the server-based choice unchanged.
		if(this.language != null )
		{
			if(this.language.equals(LANGUAGE_CHINESE_SIMPLIFIED))
			{
				result = str[0];
			}else if(this.language.equals(LANGUAGE_ENGLISH_AMERICA))
			{
				result = str[1];
					
			}else if(this.language.equals(LANGUAGE_CHINESE_TRADITIONAL))
			{
				result = str[2];
			}
		}
		
		return result;
	}
	
	//用户账号
	private String			auId;
	//密码
	private String			auPass;
	//特定文本输出
	public final static String[][] LITETEXT = {
		{"登陆失败。","Login failed.","登陸失敗。"},
		{"用户中心打开失败。","User center open failed.","用戶中心打開失敗。"},
		{"提示","Tips","提示"},
		{"服务异常，请重试。","Service exceptions, please try again.","服務異常，請重試。"}
	};

	
	
}
