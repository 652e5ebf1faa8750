/*
 * Keeps user rows in the user_data table of user_data.db. Each method opens a database from
 * DbHelper, runs one statement and closes it. Queried rows come back as UserData through readRow.
 */
package com.bw.bradaza.googleplay.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UserStorage{
	/**
	 * Field initialisers run before the constructor body, so this SQL is set when passed to
	 * DbHelper; username, orderId and reg_time are not null, so an insert lacking one fails.
	 */
	private String createTableSql = 
			"create table if not exists user_data(_id integer primary " +
			"key autoincrement,username text not null,orderId text not" +
			" null,token text,extra text,reg_time bigint not null)";
	private DbHelper dbHelper;
	
	public UserStorage(Context context) {
		// Raising version 1 makes DbHelper drop and rebuild the table.
		dbHelper = new DbHelper(context,"user_data.db",1,"user_data",createTableSql);
	}
	
	//从cursor就读取行数据,对象返回
	private UserData readRow(Cursor cursor){
		UserData user = new UserData();
		// getColumnIndex gives -1 for a column not queried, so the cursor must include every name
		// in columns().
		user.setUserId(cursor.getInt(cursor.getColumnIndex("_id")));
		user.setUserName(readString(cursor,"username"));
		user.setOrderId(readString(cursor,"orderId"));
		user.setToken(readString(cursor,"token"));
		user.setExtraData(readString(cursor,"extra"));
		user.setRegTime(cursor.getLong(cursor.getColumnIndex("reg_time")));
		return user;
	}
	
	private String readString(Cursor cursor,String columnName){
		return cursor.getString(cursor.getColumnIndex(columnName));
	}
	
	//按token删除记录
	public int deleteByToken(String token){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int rowCount = db.delete("user_data", "token=?", new String[]{token});
		db.close();
		if(rowCount>0){
			Log.i("UserStorage","[Delete] success:"+rowCount);
		}
		else{
			Log.e("UserStorage","Failed to delete from user_data");
		}
		return rowCount;
	}
	
	public long insert(ContentValues values){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// SQLite's insert returns the new _id, or -1 on failure, such as a null username.
		long id = db.insert("user_data",null,values);
		db.close();
		if(id>0){
			Log.i("UserStorage","[Insert] success:"+id);
		}
		else{
			Log.e("UserStorage","Failed to insert into user_data");
		}
		return id;
	}
	
	//需要查询的字段用数组存放
	public String[] columns(){
		return new String[]{"_id","username","orderId","token","extra","reg_time"};
	}
	
	public List<UserData> queryAll(){
		List<UserData> list = new ArrayList<UserData>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Ordered by _id, which autoincrement makes insertion order; an empty table yields an
		// empty list.
		Cursor cursor = db.query("user_data",columns(),null,null,null,null,"_id");
		while(cursor.moveToNext()){
			UserData user = readRow(cursor);
			list.add(user);
		}
		cursor.close();
		db.close();
		return list;
	}
}
