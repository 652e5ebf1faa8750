/*
 * Stand-in for the game's servers, which can't be had here: one small HTTP server on 127.0.0.1,
 * state in memory, every answer computed from what was sent. It serves the SDK server (POST
 * /json_*.do in BaseLite's Codec format, see SdkApi), the SDK web login (GET
 * /sdk-web/login.htm?action=userLogin|noRecommendReg) and the game server's notify API (GET
 * /game/android_msg.php?uid=). The web pages the login dialogs load are not served.
 */
package com.bradaza.lordoflegion.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInServer {
	private final HttpServer http;
	/** Accounts: user id -> password; every account has a numeric id. */
	final Map<String, String> passwords = new HashMap<String, String>();
	final Map<String, Integer> numIds = new HashMap<String, Integer>();
	/** Notify messages queued per uid, each {title, content}, handed out once. */
	final Map<String, List<String[]>> notices = new HashMap<String, List<String[]>>();
	public final SdkApi sdkApi = new SdkApi(this);

	public static StandInServer start(int port) throws IOException {
		return new StandInServer(port);
	}

	private StandInServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/sdk-web/login.htm", this::webLogin);
		http.createContext("/game/android_msg.php", this::notices);
		http.createContext("/", sdkApi);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized void addAccount(String userId, String password) {
		passwords.put(userId, password);
		numId(userId);
	}

	public synchronized void queueNotice(String uid, String title, String content) {
		notices.computeIfAbsent(uid, k -> new ArrayList<String[]>()).add(new String[] { title, content });
	}

	synchronized int numId(String userId) {
		return numIds.computeIfAbsent(userId, k -> 100000 + numIds.size() + 1);
	}

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static Map<String, String> query(HttpExchange ex) throws IOException {
		return form(ex.getRequestURI().getRawQuery());
	}

	/** The fields of a query string or url-encoded form. */
	static Map<String, String> form(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return q;
	}

	static void answer(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private void webLogin(HttpExchange ex) throws IOException {
		if (!"POST".equals(ex.getRequestMethod())) {
			answer(ex, 405, new byte[0]);
			return;
		}
		// Only the action comes in the address; ids and passwords come in the body.
		Map<String, String> q = form(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
		q.put("action", query(ex).get("action"));
		JSONObject jo = new JSONObject();
		try {
			String user;
			String password;
			synchronized (this) {
				if ("noRecommendReg".equals(q.get("action"))) {
					user = q.get("regId");
					password = q.get("regPassword");
					if (user == null || password == null || passwords.containsKey(user)) {
						jo.put("code", 10).put("msg", "cannot register " + user);
						answer(ex, 200, jo.toString().getBytes("UTF-8"));
						return;
					}
					addAccount(user, password);
				} else {
					user = q.get("loginId");
					password = q.get("loginPassword");
				}
				if (!passwords.containsKey(user)) {
					jo.put("code", 11).put("msg", "unknown user " + user);
				} else if (!passwords.get(user).equals(password)) {
					jo.put("code", 12).put("msg", "wrong password for " + user);
				} else {
					String token = UUID.randomUUID().toString();
					jo.put("code", 0).put("msg", "ok").put("userId", user)
							.put("userNumId", String.valueOf(numId(user)))
							.put("token", token).put("sign", md5(user + ":" + token));
				}
			}
			answer(ex, 200, jo.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			answer(ex, 500, String.valueOf(e).getBytes("UTF-8"));
		}
	}

	private void notices(HttpExchange ex) throws IOException {
		List<String[]> list;
		synchronized (this) {
			list = notices.remove(query(ex).get("uid"));
		}
		JSONArray array = new JSONArray();
		try {
			if (list != null) {
				for (String[] n : list) {
					array.put(new JSONObject().put("title", n[0]).put("content", n[1]));
				}
			}
		} catch (Exception e) {
			answer(ex, 500, String.valueOf(e).getBytes("UTF-8"));
			return;
		}
		answer(ex, 200, array.toString().getBytes("UTF-8"));
	}
}
