/*
 * Opens the local SQLite file at version 1 and, when the file is first created, makes a
 * search_history table with required name and datetime columns.
 */
package com.valdato.airport.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySqlHelper extends SQLiteOpenHelper {

	public static final String databasename = "szxairport.db";
	public static final Integer databaseversion = 1;

	public MySqlHelper(Context context) {
		super(context, databasename, null, databaseversion);
	}

	/**
	 * 创建数据库表结构
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// There is no key or unique constraint, so the same name can appear in several rows.
		String sql = "create table search_history(name varchar(20) not null ,datetime timestamp not null);";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
