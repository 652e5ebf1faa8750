/*
 * Sends HTTP GET and POST requests through Apache HttpClient, copies the response body into a
 * caller's stream and returns the status code. Connectivity state is cached in static fields:
 * initConnectivityOnce stores the context and the first reading, and each request refreshes type
 * through setProxy to decide whether to route through the system proxy. Each request builds and
 * shuts down its own client, so no connection is reused across calls.
 */
package com.bw.bradaza.lite.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.bw.bradaza.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class NetworkHelper {
	/**
	 * Set only by initConnectivityOnce; checkConnectivity dereferences it, so that call must come
	 * first.
	 */
	static WeakReference<Context> contextRef;
	/**
	 * Network type from the last check, or -1 when no network was active.
	 */
	static int type;
	static String apn;
	static boolean checkConnectivity() {
		Context context= contextRef.get();
		// With the context collected, the check reports connected and leaves type and apn as they
		// were.
		if(context==null){
			return true;
		}

		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo == null) {
			apn = null;
			type = -1;
			LogUtil.i("No active connectivity available.");
			return false;
		} else {
			type = networkInfo.getType();
			apn = networkInfo.getExtraInfo();
			LogUtil.d("Active connectivity details: type=" + type
					+ ", extra=" + networkInfo.getExtraInfo() + ", more=["
					+ networkInfo + "]");
			return true;
		}
	}

	static int doHttpRequest(HttpUriRequest hur, OutputStream os) {
		InputStream in = null;
		// Stays -1 when execute throws, so callers see -1 for no response; once a status line
		// arrives that code is returned even if copying the body then fails.
		int httpStatusCode = -1;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		// Timeouts are in milliseconds: 10 s to connect, 30 s between reads.
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		params.setBooleanParameter("http.protocol.handle-redirects", true);

		setProxy(httpClient);

		// Expect: 100-continue is turned off so POST bodies go out with the headers instead of
		// waiting for an interim reply.
		HttpProtocolParams.setUseExpectContinue(httpClient.getParams(),
				false);

		try {
			HttpResponse httpResponse = httpClient.execute(hur);
			httpStatusCode = httpResponse.getStatusLine().getStatusCode();
			LogUtil.d("HTTP Status: " + httpStatusCode);
			HttpEntity entity = httpResponse.getEntity();
			Header contentEncoding = entity.getContentEncoding();
			LogUtil.d("Response content-encoding: "
					+ (contentEncoding != null ? contentEncoding.getValue() : ""));
			LogUtil.d("Response content-length: "
					+ entity.getContentLength());
			in = entity.getContent();
			int nByte = dumpResponseEntity(in, os,
					contentEncoding != null ? contentEncoding.getValue() : null);
			LogUtil.d("Response bytes received: " + nByte);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(e.getMessage());
		}finally{
			try {
				if(in!=null)
					in.close();
			} catch (Exception e2) {
			}
			// Shutting down the connection manager closes this client's connections; the client is
			// discarded after the call.
			httpClient.getConnectionManager().shutdown();
		}

		return httpStatusCode;
	}

	/**
	 * Returns the number of bytes copied. With os null nothing is read
	 * and 0 is returned. Reads take at most 512 bytes, so a 1300-byte body needs at least three.
	 */
	static int dumpResponseEntity(InputStream is, OutputStream os,
			String contentEncoding) throws IOException {
		int byteCount = 0;
		try {
			if (os!=null) {
                final int BUFFER_SIZE = 512;
                byte[] tmpBytes = new byte[BUFFER_SIZE];
                int nRead = -1;
                while ((nRead = is.read(tmpBytes)) != -1) {
                    byteCount += nRead;
                    os.write(tmpBytes, 0, nRead);
                }
            }
		} catch (IOException ex) {
			throw ex;
		}
		return byteCount;
	}

	public static int httpGet(String url, Map<String, String> httpHeaders,
			OutputStream os) {
		LogUtil.d("Ready for HTTP/GET: " + url);
		HttpGet hgt = new HttpGet(url);
		if (httpHeaders != null) {
			for (String headerName : httpHeaders.keySet()) {
				hgt.addHeader(headerName, httpHeaders.get(headerName));
			}
		}

		return doHttpRequest(hgt, os);
	}

	public static int httpPost(String url, Map<String, String> httpHeaders,
			byte[] byteArray, OutputStream os) {
		LogUtil.d("Ready for HTTP/POST: " + url);
		HttpPost hpt = new HttpPost(url);
		if (httpHeaders != null) {
			for (String headerName : httpHeaders.keySet()) {
				hpt.addHeader(headerName, httpHeaders.get(headerName));
			}
		}
		// A null or empty array sends the POST with no entity.
		if (byteArray != null && byteArray.length > 0) {
			hpt.setEntity(new ByteArrayEntity(byteArray));
		}

		return doHttpRequest(hpt, os);
	}
	
	/**
	 * Returns the network type found, e.g. ConnectivityManager.TYPE_WIFI, or -1 when no network is
	 * active.
	 */
	public static int initConnectivityOnce(Context context){
		contextRef = new WeakReference<Context>(context);
		checkConnectivity();
		return type;
	}
	
	private static void setProxy(DefaultHttpClient httpClient) {
		if(checkConnectivity())
			if(type != ConnectivityManager.TYPE_WIFI){
				String proxyHost = Proxy.getDefaultHost();
				if(proxyHost != null){
					int port = Proxy.getDefaultPort();
					HttpHost proxy = new HttpHost(proxyHost, port);
					LogUtil.d("Use proxy: " + proxy);
					httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
							proxy);
				}
			}
	}
	
}
