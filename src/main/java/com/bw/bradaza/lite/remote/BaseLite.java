/*
 * Base for the remote calls. doHttpPost serialises a request to JSON, encrypts it and
 * Base64-encodes it, posts it to a host chosen by server id or test mode, then reverses those
 * steps on the reply and turns it into the given response class. The last code and message are
 * kept in mCode and mMsg for subclasses.
 */
package com.bw.bradaza.lite.remote;

import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.model.CommnReq;
import com.bw.bradaza.lite.model.CommnResp;
import com.bw.bradaza.lite.util.Codec;
import com.bw.bradaza.lite.util.JsonAdapter;
import com.bw.bradaza.util.LogUtil;
import com.bw.bradaza.lite.util.NetworkHelper;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.util.Hashtable;
import java.util.Map;

public abstract class BaseLite {

	/**
	 * 服务器编号:默认是0，中国大陆<br>
	 * 1：海外<br>
	 * 2：美国<br>
	 * 3：台湾<br>
	 */
	private static final String[] HOST_INSERVICE = { "http://management.sdk-server.example", // CN
			"http://en.management.sdk-server.example", // HW
			"http://us.management.sdk-server.example", // US
			"http://tw.management.sdk-server.example" // TW
	};
	public static String HOST_TEST = "http://203.0.113.10:4086";
	protected int mCode;
	protected String mMsg;

	/**
	 * Reverses doMpEncode: Base64 first, then AES.
	 */
	static byte[] doMpDecode(byte[] data) throws GeneralSecurityException {
		byte[] buf1 = Codec.base64Decode(data, 0, data.length);
		return Codec.aesDecrypt(buf1, 0, buf1.length);

	}

	static byte[] doMpEncode(byte[] data) throws GeneralSecurityException {
		byte[] buf1 = Codec.aesEncrypt(data, 0, data.length);
		return Codec.base64Encode(buf1, 0, buf1.length);

	}

	// 根据服务器编号获取请求的地址
	private String getRequestUrl(String urlPart) {
		int hostNum = GcSdkLite.getInstance().getServerId();
		// An id past the end of the table, such as 7, falls back to host 0.
		if (hostNum >= HOST_INSERVICE.length) {
			hostNum = 0;
		}
		String host;
		if (!GcSdkLite.getInstance().isTestMode()) {
			host = HOST_INSERVICE[hostNum];
            host= host+urlPart;
		} else {
			host = HOST_TEST;
			host= host+urlPart;
		}
		return host;
	}

	/**
	 * @param urlPart
	 * @param req
	 *            request
	 * @param respClazz
	 *            响应类
	 * @return 响应对象
	 */
	protected CommnResp doHttpPost(String urlPart, CommnReq req, Class respClazz) {
		CommnResp resp = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			String rsp;
			String jsonStr = JsonAdapter.toJson(req);
			// 请求体可能含有密码，只记录地址
			LogUtil.i("[REQUEST-->]" + urlPart);
			byte[] buf = jsonStr.getBytes("UTF-8");
			buf = doMpEncode(buf);
			Map<String, String> aHeaders = new Hashtable<String, String>();
			String al = GcSdkLite.getInstance().getLanguage();
			if (al != null && al.length() > 0) {
				aHeaders.put("Accept-Language", al);
			}
			aHeaders.put("Content-Type", "application/octet-stream");

			// Returns null when the status is not 200 or any step throws. mCode and mMsg then keep
			// their earlier values.
			if (NetworkHelper.httpPost(getRequestUrl(urlPart), aHeaders, buf,
					baos) == 200) {
				buf = baos.toByteArray();
				buf = doMpDecode(buf);
				rsp = new String(buf, "UTF-8");
				LogUtil.i("[RESPONSE-->]" + rsp);
				// The reply class must have public setters that match the reply's JSON keys.
				resp = (CommnResp) JsonAdapter.fromJson(rsp, respClazz);
				mCode = resp.getCode();
				mMsg = resp.getMsg();
			}
			baos.close();
		} catch (Exception e) {
			if (LogUtil.LOG_ENABLE) {
				e.printStackTrace();
			}
		}
		return resp;
	}

	protected int getCodeBase() {
		return mCode;
	}

	public String getMsgBase() {
		return mMsg;
	}

}
