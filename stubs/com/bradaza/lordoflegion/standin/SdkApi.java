/*
 * Stand-in for the BradaZa SDK server the lites talk to (BaseLite): POST /json_*.do, request and
 * answer JSON in Codec's format (base64 of AES). State in memory; accounts are the StandInServer's,
 * shared with the web login. Balances are whole game coins; consume records come 10 a page, pages
 * counted from 1, oldest record first.
 */
package com.bradaza.lordoflegion.standin;

import com.bw.bradaza.lite.util.Codec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkApi implements HttpHandler {
	static final List<String> PATHS = Arrays.asList("/json_login.do", "/json_gameserver_login.do",
			"/json_activate.do", "/json_update.do", "/json_pay.do", "/json_pay_retransmit.do",
			"/json_consume.do", "/json_consume_record.do", "/json_unregister_login.do",
			"/json_unregister_updateinfo.do");
	static final int PAGE_SIZE = 10;

	private final StandInServer server;
	/** What the update check offers; a test may set them. */
	public String latestVersion = "1.0.0";
	public String downloadUrl = "http://127.0.0.1/download/game.apk";
	/** Game coins per user id; a test may set them. */
	public final Map<String, Integer> balances = new HashMap<String, Integer>();
	/** Pay orders by the server's order id. */
	final Map<String, Order> orders = new HashMap<String, Order>();
	final Map<String, List<JSONObject>> records = new HashMap<String, List<JSONObject>>();
	/** How often each device (udid_uuid_androidId) was activated. */
	final Map<String, Integer> activations = new HashMap<String, Integer>();

	static final class Order {
		final String user;
		final int payValue;
		boolean paid;

		Order(String user, int payValue) {
			this.user = user;
			this.payValue = payValue;
		}
	}

	SdkApi(StandInServer server) {
		this.server = server;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (!"POST".equals(ex.getRequestMethod()) || !PATHS.contains(path)) {
			StandInServer.answer(ex, 404, new byte[0]);
			return;
		}
		try {
			byte[] buf = ex.getRequestBody().readAllBytes();
			buf = Codec.base64Decode(buf, 0, buf.length);
			buf = Codec.aesDecrypt(buf, 0, buf.length);
			JSONObject req = new JSONObject(new String(buf, "UTF-8"));
			JSONObject out;
			synchronized (server) {
				out = answer(path, req, ex);
			}
			buf = out.toString().getBytes("UTF-8");
			buf = Codec.aesEncrypt(buf, 0, buf.length);
			StandInServer.answer(ex, 200, Codec.base64Encode(buf, 0, buf.length));
		} catch (Exception e) {
			StandInServer.answer(ex, 400, String.valueOf(e).getBytes("UTF-8"));
		}
	}

	static JSONObject result(int code, String msg) throws Exception {
		return new JSONObject().put("code", code).put("msg", msg);
	}

	private JSONObject answer(String path, JSONObject req, HttpExchange ex) throws Exception {
		String user = req.optString("userId");
		switch (path) {
		case "/json_login.do": {
			String password = req.optString("password");
			boolean created = false;
			if (user.isEmpty())
				return result(10021, "no user id");
			if (!server.passwords.containsKey(user)) {
				server.addAccount(user, password);
				created = true;
			} else if (!server.passwords.get(user).equals(password))
				return result(10022, "wrong password for " + user);
			String token = UUID.randomUUID().toString();
			Map<String, String> ext = new HashMap<String, String>();
			ext.put("token", token);
			ext.put("created", String.valueOf(created));
			return result(10023, "login ok: " + user).put("userId", user)
					.put("userNumId", server.numId(user))
					.put("sign", StandInServer.md5(user + ":" + token)).put("extMap", new JSONObject(ext));
		}
		case "/json_gameserver_login.do": {
			String zone = req.optString("gameServerZone");
			if (server.passwords.containsKey(user) && !zone.isEmpty())
				return result(10090, user + " entered zone " + zone);
			return result(10091, "zone login refused for " + user + " in zone " + zone);
		}
		case "/json_activate.do": {
			String device = req.optString("imei") + "_" + req.optString("imsi") + "_"
					+ req.optString("androidId");
			int n = activations.merge(device, 1, Integer::sum);
			return result(10062, "device " + req.optString("model") + " (" + device + ") activated"
					+ (n > 1 ? " again, " + n + " times" : ""));
		}
		case "/json_update.do": {
			String version = req.optString("gameVersion");
			JSONObject r;
			if (compareVersions(latestVersion, version) > 0)
				r = result(7, "version " + latestVersion + " replaces " + version).put("updateFlag", 1)
						.put("downloadUrl", downloadUrl);
			else
				r = result(-4, version + " is up to date").put("updateFlag", 0);
			return r.put("version", latestVersion);
		}
		case "/json_pay.do": {
			int payValue = req.optInt("payValue");
			String product = req.optString("productName");
			if (payValue <= 0 || product.isEmpty())
				return result(21, "order refused: payValue " + payValue + ", productName '" + product + "'");
			String orderId = "BZ" + (orders.size() + 100001);
			orders.put(orderId, new Order(user, payValue));
			JSONObject payInfo = req.has("payInfo") ? req.getJSONObject("payInfo") : new JSONObject();
			payInfo.put("productName", product).put("payValue", String.valueOf(payValue))
					.put("gameOrderId", req.optString("orderId"));
			return result(20, "order " + orderId + " created").put("orderId", orderId)
					.put("notifyUrl", "http://127.0.0.1:" + ex.getLocalAddress().getPort()
							+ "/json_pay_retransmit.do?orderId=" + orderId)
					.put("payInfo", payInfo);
		}
		case "/json_pay_retransmit.do": {
			// orderId carries the user, cpsTransNo the server's order id (see BwPayResultRetransmitTask).
			String orderId = req.optString("cpsTransNo");
			user = req.optString("orderId");
			Order order = orders.get(orderId);
			if (order == null || !order.user.equals(user))
				return result(1, "no order " + orderId + " of " + user);
			if (req.optInt("status", -1) != 0)
				return result(2, "pay status " + req.optInt("status", -1) + " for " + orderId);
			if (order.paid)
				return result(0, "order " + orderId + " already confirmed");
			order.paid = true;
			balances.merge(user, order.payValue / 100, Integer::sum);
			return result(0, "order " + orderId + " confirmed, " + order.payValue / 100 + " coins");
		}
		case "/json_consume.do": {
			int balance = balances.getOrDefault(user, 0);
			int value;
			try {
				value = Integer.parseInt(req.optString("consumeValue"));
			} catch (NumberFormatException e) {
				value = -1;
			}
			JSONObject r;
			if (value < 0 || balance < value)
				r = result(10051, "cannot spend " + req.optString("consumeValue") + " of " + balance);
			else {
				balance -= value;
				balances.put(user, balance);
				records.computeIfAbsent(user, k -> new ArrayList<JSONObject>()).add(new JSONObject()
						.put("consumeId", req.optString("consumeId")).put("consumeValue", value)
						.put("gameServerZone", req.optString("gameServerZone"))
						.put("extraData", req.optString("extraData")).put("time", System.currentTimeMillis()));
				r = result(10052, "spent " + value);
			}
			return r.put("balance", String.valueOf(balance));
		}
		case "/json_consume_record.do": {
			List<JSONObject> list = records.getOrDefault(user, new ArrayList<JSONObject>());
			int page = req.optInt("pageIndex");
			JSONArray items = new JSONArray();
			for (int i = (page - 1) * PAGE_SIZE; page > 0 && i < Math.min(list.size(), page * PAGE_SIZE); i++)
				items.put(list.get(i));
			return result(page > 0 ? 1 : 0, page > 0 ? "page " + page : "pages start at 1")
					.put("totalNum", list.size()).put("consumeItemList", items);
		}
		case "/json_unregister_login.do": {
			String visitor = req.optString("visitorId");
			if (visitor.isEmpty())
				return result(0, "no visitor id");
			return result(1, "visitor " + visitor).put("userNumId", server.numId(visitor));
		}
		default: { // "/json_unregister_updateinfo.do"
			String visitor = req.optString("visitorId");
			String password = req.optString("password");
			if (user.isEmpty() || password.isEmpty())
				return result(0, "user id and password needed");
			if (server.passwords.containsKey(user))
				return result(10072, user + " is taken");
			if (!visitor.isEmpty())
				server.numIds.putIfAbsent(user, server.numId(visitor));
			server.addAccount(user, password);
			return result(10071, "visitor " + visitor + " is now " + user);
		}
		}
	}

	/** Compares dotted versions part by part as numbers; a missing or non-numeric part counts 0. */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Long.compare(part(x, i), part(y, i));
			if (d != 0)
				return d;
		}
		return 0;
	}

	static long part(String[] parts, int i) {
		String digits = i < parts.length ? parts[i].trim().replaceAll("\\D.*", "") : "";
		return digits.isEmpty() ? 0 : Long.parseLong(digits);
	}
}
