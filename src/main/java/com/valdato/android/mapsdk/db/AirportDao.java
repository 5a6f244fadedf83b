/*
 * Stores airports in the Airport table and looks up an airport's name by its three-letter code.
 * insertAllAirportToDB parses the whole JSON array first and then writes every row inside one
 * transaction. getAirportNameBySZM runs one parameterised query. Each method opens a database from
 * the shared helper and closes it before it returns.
 */
package com.valdato.android.mapsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机场表 (Airport) 的读写
 */
public class AirportDao {
	private DataBaseHelper helper;

	public AirportDao(Context context) {
		helper = new DataBaseHelper(context, DataBaseHelper.DB_NAME, DataBaseHelper.DB_VERSION);
	}

	/**
	 * 把全部机场写入数据库
	 * 
	 * @param json
	 *            机场数组: [{"threeCode":"PEK","airportname":"北京首都国际机场","airportShort":"首都","fourCode":"ZBAA"}, ...]
	 * @throws JSONException
	 *             json 格式错误时抛出, 此时不写入任何机场
	 */
	public void insertAllAirportToDB(String json) throws JSONException {
		// Parsing runs before the database is opened, so a malformed array throws with nothing
		// opened and nothing written.
		JSONArray airports = new JSONArray(json);
		SQLiteDatabase db = helper.getWritableDatabase();
		// getString throws when threeCode or airportname is missing. The finally block then ends
		// the transaction without setTransactionSuccessful, so every row already inserted by this
		// call is rolled back.
		db.beginTransaction();
		try {
			for (int i = 0; i < airports.length(); i++) {
				JSONObject airport = airports.getJSONObject(i);
				ContentValues values = new ContentValues();
				values.put("threeCode", airport.getString("threeCode"));
				values.put("airportname", airport.getString("airportname"));
				// optString stores "" when airportShort or fourCode is absent, so only those two
				// keys are optional.
				values.put("airportShort", airport.optString("airportShort"));
				values.put("fourCode", airport.optString("fourCode"));
				db.insert("Airport", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 根据机场三字码获取机场名称
	 * 
	 * @return 机场名称, 没有该机场时返回 ""
	 */
	public String getAirportNameBySZM(String threeCode) {
		String name = "";
		if (threeCode == null) {
			return name;
		}
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT airportname FROM Airport WHERE threeCode = ?", new String[] { threeCode });
		// Only the first row the cursor returns is used. With no match, name stays "".
		if (cursor.moveToFirst()) {
			name = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return name;
	}
}
