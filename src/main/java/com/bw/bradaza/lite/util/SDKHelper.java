/*
 * Gathers device identifiers and build details in init and serves them from static fields. Until
 * init runs, the fields hold placeholder values such as "0" and "0_0_0". getUUID and getCombinedId
 * re-read the IMSI on each call, so a changed subscriber id is picked up after init; that refresh
 * needs the context saved by init.
 */
package com.bw.bradaza.lite.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.bw.bradaza.util.LogUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Map;

public final class SDKHelper {
	
	/**
	 * Held weakly; once the context is collected, updateImsiRelated keeps the last imsi and
	 * combinedId.
	 */
	private static WeakReference<Context> contextRef;
	
	static String imei;
	static String imsi;
	static String androidId;
	static String version;
	static String model;
	static String fingerPrint;
	static String macSerial;
	static String combinedId;
	static final Map<String, String> pkgList;
	
	static {
		imei = "0";
		imsi = "0";
		androidId = "0";
		macSerial = "0";
		combinedId = "0_0_0";
		version = "Android-0";
		pkgList = new Hashtable<String, String>();
	}

	public static String getAndroidId() {
		return androidId;
	}

	public static String getCombinedId() {
		updateImsiRelated();
		return combinedId;
	}

	public static String getFingerPrint() {
		return fingerPrint;
	}

	public static String getModel() {
		return model;
	}

	public static String getOsAndVersion() {
		return version;
	}

	public static Map<String, String> getPkgList() {
		return pkgList;
	}

	public static String getUDID() {
		return imei;
	}

	public static String getUUID(){
		updateImsiRelated();
		
		return imsi;
	}
	
	public static void init(Context context) {
		contextRef = new WeakReference<Context>(context);
		
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			imei = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null or empty device id falls back to "0"; if getDeviceId throws, imei keeps its prior
		// value.
		if (imei == null || imei.length() == 0) {
			imei = "0";
		}
		try {
			androidId = android.provider.Settings.Secure.getString(context
					.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String str="";
		String mac="";
	    try {
	    	Process pp=Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
	    	InputStreamReader ir=new InputStreamReader(pp.getInputStream());
	    	LineNumberReader input=new LineNumberReader(ir);
	    
	    	// Only the first line of the wlan0 address file is used; with an empty file mac stays
	    	// "" and so does macSerial.
	    	for (;str!=null;) {
	    	str=input.readLine();
	    	if (str != null) {
	    	mac=str.trim();
	    	break;
	    	}
	    	}
	    	input.close();
	    	pp.destroy();
	    	// Separators are stripped, e.g. "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
	    	macSerial=mac.replace("-", "");
	    	macSerial=macSerial.replace(":", "");
	    } catch (IOException ex) {

	    	macSerial="0";
	    }
		
		if (androidId == null || androidId.length() == 0) {
			androidId = "0";
		}
		// Runs after imei and androidId have their fallbacks, so combinedId is built from final
		// values.
		updateImsiRelated();
		version = "Android-" + android.os.Build.VERSION.RELEASE;
		model = android.os.Build.MODEL;
		if (model == null)
			model = "";
		fingerPrint = android.os.Build.FINGERPRINT;
		if (fingerPrint == null)
			fingerPrint = "";
		if (LogUtil.LOG_ENABLE) {
			LogUtil.i("IMEI: " + imei);
			LogUtil.i("IMSI: " + imsi);
			LogUtil.i("AndroidID: " + androidId);
			
			LogUtil.i("version: " + version);
			LogUtil.i("model: " + model);
			LogUtil.i("fingerPrint: " + fingerPrint);
			LogUtil.i("combinedId: " + combinedId);
		}
	}
	
	static void updateImsiRelated(){
		
		// With imei "123", imsi "0" and androidId "abc", combinedId becomes "123_0_abc"; with no
		// context nothing changes.
		Context context=contextRef.get();
		if(context!=null){
			TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				
				String s = tm.getSubscriberId();
				if (s == null || s.length() == 0) {
					s = "0";
				}
				
				// A null or empty subscriber id counts as "0"; a change is logged before it is
				// stored, and an exception leaves imsi as it was.
				if(!s.equalsIgnoreCase(imsi)){
					LogUtil.i("IMSI(NEW): " + s);
					imsi = s;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Rebuilt even when the IMSI can't be read, so imei and androidId stay current.
			combinedId = imei+"_"+imsi+"_"+androidId;
		}
		
	}
	
}
