/*
 * Wraps the search_history table. The constructor opens one writable database that every method
 * reuses. add, the delete methods, updataTime and clearFeedTable change rows, and the query
 * methods read rows into beans or name strings. The raw cursor methods back those list builders,
 * which close their cursors. closeDB ends the shared connection, so it belongs after all other
 * calls.
 */
package com.valdato.airport.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valdato.airport.model.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class MySqlManager{
	private MySqlHelper helper;
	private SQLiteDatabase db;

	public MySqlManager(Context context) {
		helper = new MySqlHelper(context);
		// The database is opened once here, and MySqlHelper.onCreate builds the table if the file
		// is new.
		db = helper.getWritableDatabase();
	}
	public void add(SearchHistoryBean search) {
		db.beginTransaction(); // 开始事务
		try {
			// Values bind to the two columns in table order: name, then datetime.
			db.execSQL("INSERT INTO search_history VALUES(?,?)", new Object[] {
					search.getName(),
					search.getDate() });
			db.setTransactionSuccessful(); // 事务成功
		} finally {
			// Commits only if setTransactionSuccessful was reached, so an exception from the
			// insert rolls it back.
			db.endTransaction(); // 结束事务
		}
	}
	// 删除操作，删除表中的name='XX',datetime='YY'的数据
	public int deleteOldPerson(SearchHistoryBean search) {
		// Returns how many rows matched both name and date, or 0 if none did.
		int i = db.delete("search_history", "name=? and datetime=?",
				new String[] { search.getName(), search.getDate() });
		return i;
	}
	// 删除操作，删除表中的name='XX'的数据
	public int deleteOldPerson(String name) {
		// Removes every row with this name, whatever its date.
		int i = db.delete("search_history", "name=?",
				new String[] { name });
		return i;
	}
	/**
	 * The query has no ORDER BY, so rows come back in no specified order.
	 */
	public List<SearchHistoryBean> query() {
		ArrayList<SearchHistoryBean> searchlist = new ArrayList<SearchHistoryBean>();
		Cursor c = queryTheCursor();
		while (c.moveToNext()) {
			SearchHistoryBean search = new SearchHistoryBean();
			search.setName(c.getString(c.getColumnIndex("name")));
			search.setDate(c.getString(c.getColumnIndex("datetime")));
			searchlist.add(search);
		}
		c.close();
		return searchlist;
	
	}
	/**
	 * The result is newest first only if the stored date strings sort in time order.
	 */
	public List<SearchHistoryBean> querydesc() {
		ArrayList<SearchHistoryBean> searchlist = new ArrayList<SearchHistoryBean>();
		Cursor c = queryTheCursorDesc();
		while (c.moveToNext()) {
			SearchHistoryBean search = new SearchHistoryBean();
			search.setName(c.getString(c.getColumnIndex("name")));
			search.setDate(c.getString(c.getColumnIndex("datetime")));
			searchlist.add(search);
		}
		c.close();
		return searchlist;
	
	}
	
	public List<String> queryNamedesc() {
		ArrayList<String> searchlist = new ArrayList<String>();
		Cursor c = queryNameTheCursorDesc();
		while (c.moveToNext()) {
			searchlist.add(c.getString(c.getColumnIndex("name")));
		}
		c.close();
		return searchlist;
	
	}
	
	//查询是否重复
		public int queryName(String name) {
			// The count is the number of rows with this name, so 0 means the name is not stored. A
			// null name goes through String.valueOf and is searched as the text "null".
			Cursor c = queryNameTheCursorDesc(name);
			return c.getCount();
		
		}
	// 查询数量的方法
	public int queryCount(){
		Cursor c = queryNameTheCursorDesc();
		return c.getCount();
	}
	public Cursor queryTheCursor() {
		Cursor c = db.rawQuery("SELECT * FROM search_history", null);
		return c;
	}
	public Cursor queryTheCursorDesc() {
		Cursor c = db.rawQuery("select * from search_history Order By datetime Desc", null);
		return c;
	}
	public Cursor queryNameTheCursorDesc() {
		Cursor c = db.rawQuery("select name from search_history Order By datetime Desc", null);
		return c;
	}
	public Cursor queryNameTheCursorDesc(String name) {
		Cursor c = db.rawQuery("select name from search_history where name=?", new String[] { String.valueOf(name) });
		return c;
	}
	
	// 更新搜索记录的时间
	public void updataTime(String name,String date) {
		ContentValues values = new ContentValues();
		values.put("datetime", date);
			// 执行修改操作，修改表中的数据
		db.update("search_history", values, "name=?", new String[] { name });
	}
	public void clearFeedTable() {
		String sql = "DELETE FROM search_history;";
		db.execSQL(sql);
	}
	public void closeDB() {
		db.close();
	}

}
