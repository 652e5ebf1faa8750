/*
 * Opens a database for one table whose name and CREATE statement come from the caller. The
 * statement runs when the file is first created. On an upgrade to a higher version the table is
 * dropped and rebuilt, so its stored rows are lost.
 */
package com.bw.bradaza.googleplay.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
	private String dbName;
	private String tableName;
	private String createSql;

	public DbHelper(Context context, String dbName, int version,
			String tableName, String createSql) {
		super(context, dbName, null, version);
		this.dbName = dbName;
		this.tableName = tableName;
		this.createSql = createSql;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(this.createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 数据库升级的时候,删除原来的表,创建新的表
		db.execSQL("DROP TABLE IF EXISTS " + this.tableName);
		// 然后再重新建表
		onCreate(db);
	}

}
