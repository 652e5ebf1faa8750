/*
 * Keeps purchases in the purchase table of purchase.db through DbHelper. addPurchase writes one
 * row per order, and getLocalPurchase reads a channel's and user's rows back as Purchase objects.
 * updateCallServerCount records re-send attempts, and removePurchase deletes a row once it is
 * done; both find the row by order_id. The unique order_id column means an order is stored at most
 * once.
 */
package com.miderio.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bw.bradaza.googleplay.storage.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The consumed Play purchases kept until the game server has them: one row per orderId, with the
 * channel and user it was bought for and how often it has been re-sent.
 */
public class PurchaseDatabase {
	private static final String TABLE = "purchase";
	/**
	 * Because order_id is unique, a second insert of the same order fails. call_server_count
	 * starts at 0 in every new row.
	 */
	private String createTableSql =
			"create table if not exists purchase(_id integer primary key autoincrement," +
			"channel_id text not null,uid text not null,order_id text not null unique,sku text," +
			"purchase_state integer,purchase_time bigint,developer_payload text," +
			"original_json text not null,signature text,call_server_count integer not null default 0)";
	private DbHelper dbHelper;

	public PurchaseDatabase(Context context) {
		dbHelper = new DbHelper(context, "purchase.db", 1, TABLE, createTableSql);
	}

	// A missing channel or user is kept as "", so that it can be looked up again.
	private static String key(String s) {
		return s == null ? "" : s;
	}

	/** Returns the new row id, or -1 when the row can't be written (this orderId already stored). */
	public int addPurchase(String channelId, String uid, String orderId, String sku, int purchaseState,
			long purchaseTime, String developerPayload, String originalJson, String signature) {
		ContentValues values = new ContentValues();
		values.put("channel_id", key(channelId));
		values.put("uid", key(uid));
		values.put("order_id", orderId);
		values.put("sku", sku);
		values.put("purchase_state", purchaseState);
		values.put("purchase_time", purchaseTime);
		values.put("developer_payload", developerPayload);
		values.put("original_json", originalJson);
		values.put("signature", signature);
		// SQLiteDatabase.insert returns -1 instead of throwing when a constraint, such as the
		// unique order_id, rejects the row.
		long id = dbHelper.getWritableDatabase().insert(TABLE, null, values);
		Log.i("PurchaseDatabase", "[Insert] " + orderId + ": " + id);
		// The long row id is narrowed to int; a -1 failure stays -1.
		return (int) id;
	}

	/** The purchases stored for this channel and user, oldest first, each with its call count. */
	public List<Purchase> getLocalPurchase(String channelId, String uid) {
		List<Purchase> list = new ArrayList<Purchase>();
		Cursor cursor = dbHelper.getReadableDatabase().query(TABLE,
				new String[]{"original_json", "signature", "call_server_count"},
				"channel_id=? and uid=?", new String[]{key(channelId), key(uid)}, null, null, "_id");
		while (cursor.moveToNext()) {
			try {
				// A row the Purchase constructor rejects is logged and skipped, so the remaining
				// rows are still returned.
				Purchase p = new Purchase(cursor.getString(0), cursor.getString(1));
				p.setCallServerCount(cursor.getInt(2));
				list.add(p);
			} catch (Exception e) {
				Log.e("PurchaseDatabase", "Unreadable purchase: " + cursor.getString(0));
			}
		}
		cursor.close();
		return list;
	}

	public int updateCallServerCount(String orderId, int n) {
		ContentValues values = new ContentValues();
		values.put("call_server_count", n);
		// Returns the number of rows changed: 1 when the order is stored and 0 otherwise, because
		// order_id is unique.
		return dbHelper.getWritableDatabase().update(TABLE, values, "order_id=?", new String[]{orderId});
	}

	public int removePurchase(String orderId) {
		// Follows the same count rule: returns 0 when no row has this orderId.
		return dbHelper.getWritableDatabase().delete(TABLE, "order_id=?", new String[]{orderId});
	}

	public void close() {
		dbHelper.close();
	}
}
