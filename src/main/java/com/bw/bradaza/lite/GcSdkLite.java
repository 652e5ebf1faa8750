/*
 * Holds process-wide SDK settings in a lazily created single instance. init checks the game id,
 * channel id and context, then stores the ids and test mode and initialises the helpers. setLocale
 * stores the server region and language, and getTaskText picks a progress text from them. The
 * public constants are integer result codes sent to the app, plus the region and language values
 * accepted by setLocale.
 */
package com.bw.bradaza.lite;

import android.content.Context;

import com.bw.bradaza.lite.util.NetworkHelper;
import com.bw.bradaza.lite.util.SDKHelper;

public class GcSdkLite {
	// BradaZaSDK Version
	public static final String GcSdk_Lite_Version = "2.0.0";
	// Activity Send AppMsg
	public static final int GC_QUERY_RECORD_FAIL = 0;
	public static final int GC_QUERY_RECORD_SUCCESS = 1;

	/**
	 * Codes are unique only within a group: 0 and 1 serve as fail and success for record queries,
	 * visitor login and user change, so a receiver must know which operation sent the code.
	 */
	public static final int GC_ERROR_EXCEPTION = -1;
	public static final int GC_LOGIN_CANCEL = -2;
	public static final int GC_VISITOR_LOGIN_FAIL = 0;
	public static final int GC_VISITOR_LOGIN_SUCCESS = 1;
	public static final int GC_USER_CHANGE_FAIL = 0;
	public static final int GC_USER_CHANGE_SUCCESS = 1;
	
	public static final int GC_ERROR_NON_COMPONENT = -5;
	
	public static final int GC_UPDATE_NON_UPDATE = -4;
	
	public static final int GC_UPDATE_UPDATE = 7;
	
	// Activity Send AppMsg
	public static final int GC_CHARGE_SUCCESS = 20;
	public static final int GC_CHARGE_FAIL = 21;

	public static final int GC_CHARGE_CANCEL = 29;

	
	// Activity Send AppMsg active
	public static final int GC_ACTIVE_OK = 10062;

	
	
	public static final int GC_REG_ALREADY_EXIST = 10011;
	public static final int GC_REG_SUCCESS = 10012;
	
	public static final int GC_LOGIN_SUCCESS = 10023;
	public static final int GC_LOGIN_FAIL = 10010;
	public static final int GC_LOGIN_FREEZE = 10024;
	public static final int GC_DEVICE_FREEZE = 10014;
	public static final  int GC_LOGIN_NOT_EXIST = 10021;
	public static final int GC_LOGIN_PASSWORD_ERROR = 10022;
	public static final int GC_LOGIN_TRIAL_SUCCESS = 10025;
	
	//游戏中的充值返回值
	public static final int GC_BALANCE_FAIL = 10041;
	public static final int GC_BALANCE_SUCCESS = 10042;
	
	public static final int GC_CONSUME_FAIL = 10051;
	public static final int GC_CONSUME_SUCCESS = 10052;
	
	public static final int GC_VISITOR_CHANGE_SUCCESS = 10071;
	public static final int GC_VISITOR_CHANGE_DUPLICATE = 10072;
	public static final int GC_VISITOR_CHANGE_GAMESERVER_ERROR = 10073;
	
	//Zone
	
	public static final int GC_ZONE_LOGIN_OK = 10090;
	public static final int GC_ZONE_LOGIN_FAIL = 10091;
	public static final int GC_ZONE_LOGIN_ERROR = 10092;
	
	/**
	 * Regions are numbered from 0, and setLocale clamps to SERVER_MAINLAND as the lowest value.
	 */
	public static final int SERVER_MAINLAND = 0x00;
	public static final int SERVER_OVERSEA = 0x01;
	public static final int SERVER_NORTH_AMERICA = 0x02;
	public static final int SERVER_TAIWAN = 0x03;
	public static final String LANGUAGE_CHINESE_SIMPLIFIED = "zh-cn";
	public static final String LANGUAGE_CHINESE_TRADITIONAL = "zh-tw";
	public static final String LANGUAGE_ENGLISH_AMERICA = "en-us";
	
	/* Lite add text*/
    private final static String[] BASETASK_TEXT = new String[]{
    	"处理中,请稍候...", 
    	"Loading...",		
    	"處理中,請稍候..." 
	};
	/* Lite add text end*/

	private static GcSdkLite Instance = null;
	private boolean testMode = false;
	
	private String channelId = null;
	private String gameId = null;
	/**
	 * Stays SERVER_MAINLAND until setLocale is called, so getTaskText returns the first text by
	 * default.
	 */
	private int serverId = SERVER_MAINLAND;
	private String language = null;
	
	private GcSdkLite() {
	}

	public String getChannelId() {
		return channelId;
	}
	
     public String getGameId() {
    	return gameId;
     }

     
	public String getLanguage() {
		return language;
	}

	
	public int getServerId() {
		return serverId;
	}
	
	/**
	 * The server region picks a text first and a recognised language overrides it. For example,
	 * SERVER_TAIWAN with language "en-us" yields index 1, "Loading...". An unknown region keeps
	 * index 0, and a null or unrecognised language leaves the region's choice.
	 */
	public String getTaskText(){
		String tempStr = BASETASK_TEXT[0];

		switch (serverId) {
		case SERVER_MAINLAND:
			tempStr = BASETASK_TEXT[0];
			break;
		case SERVER_OVERSEA:
			tempStr = BASETASK_TEXT[1];
			break;
		case SERVER_NORTH_AMERICA:
			tempStr = BASETASK_TEXT[1];
			break;
		case SERVER_TAIWAN:
			tempStr = BASETASK_TEXT[2];
			break;
		default:
			break;
		}
		
		if (language != null) {
			if (language.equals(LANGUAGE_CHINESE_SIMPLIFIED)) {
				tempStr = BASETASK_TEXT[0];
			} else if (language.equals(LANGUAGE_ENGLISH_AMERICA)) {
				tempStr = BASETASK_TEXT[1];
			} else if (language.equals(LANGUAGE_CHINESE_TRADITIONAL)) {
				tempStr = BASETASK_TEXT[2];
			}
		}
		
		return tempStr;
	}
	
	/**
	 * Every caller gets the same object, whose ids and locale stay unset until init and setLocale
	 * are called.
	 */
	public static GcSdkLite getInstance() {
		if (Instance == null) {
			Instance = new GcSdkLite();
		}

		return Instance;
	}

	public void init(Context context, String gameId, String channelId,boolean testMode) {
	    // Checks run before any field is assigned, so a rejected call leaves earlier values
	    // unchanged.
	    if (gameId == null || gameId.equals("") 
	    		|| channelId == null || channelId.equals("")
	    		|| context == null) {
	        throw new IllegalArgumentException("invalid init() params.");
	    }

	    this.gameId = gameId;
	    this.channelId = channelId;
		this.testMode = testMode;

		SDKHelper.init(context);
		NetworkHelper.initConnectivityOnce(context);
	}

	public boolean isTestMode() {
		return testMode;
	}

	public void setLocale(int serverId, String language) {
		// Negative values are clamped to SERVER_MAINLAND, but values above SERVER_TAIWAN are
		// stored unchanged and reach getTaskText's default branch. The language is stored as
		// given, null included.
		if (serverId < SERVER_MAINLAND)
			serverId = SERVER_MAINLAND;
		this.serverId = serverId;
		
		this.language = language;
	}
}
