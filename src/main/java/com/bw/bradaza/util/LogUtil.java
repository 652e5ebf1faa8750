/*
 * Thin wrappers over android.util.Log that write every message under one fixed tag and print
 * nothing unless the public LOG_ENABLE switch, off by default, is set to true.
 */
package com.bw.bradaza.util;

import android.util.Log;

/**
 * 日志打印
 */
public class LogUtil {
	private static final String SDK_LOG = "GCSDKUI";
	// 日志开关
	public static boolean LOG_ENABLE = false;

	/**
	 * 信息Log
	 * 
	 * @param msg
	 */
	public static void i(String msg) {
		if (LOG_ENABLE) {
			Log.i(SDK_LOG, msg);
		}
	}

	/**
	 * 调试Log
	 * 
	 * @param msg
	 */
	public static void d(String msg) {
		if (LOG_ENABLE) {
			Log.d(SDK_LOG, msg);
		}
	}

	/**
	 * 错误Log
	 * 
	 * @param msg
	 */
	public static void e(String msg) {
		if (LOG_ENABLE) {
			Log.e(SDK_LOG, msg);
		}
	}
}
