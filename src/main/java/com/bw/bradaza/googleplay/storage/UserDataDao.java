/*
 * Turns UserData into ContentValues for UserStorage and passes query and delete calls straight
 * through.
 */
package com.bw.bradaza.googleplay.storage;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

public class UserDataDao {

	private UserStorage storage;

	public UserDataDao(Context context) {
		storage = new UserStorage(context);
	}

	/**
	 * userId is left out so SQLite assigns _id; the keys must match the user_data column names,
	 * and extra takes the JSON text.
	 */
	private ContentValues toContentValues(UserData user) {
		ContentValues values = new ContentValues();
		values.put("username", user.getUserName());
		values.put("orderId", user.getOrderId());
		values.put("token", user.getToken());
		values.put("extra", user.getExtraData());
		values.put("reg_time", user.getRegTime());
		return values;
	}

	// 增加保存方法
	public long insert(UserData user) {
		// 1.把user对象转化成ContentValues对象
		ContentValues values = toContentValues(user);
		// 2.然后调用storage的insert方法
		return this.storage.insert(values);
	}

	// 查询的方法
	public List<UserData> queryAll() {
		return this.storage.queryAll();
	}

	// 按token删除记录
	public int deleteByToken(String token) {
		// Returns how many rows matched the token, 0 if none.
		return this.storage.deleteByToken(token);
	}
}
