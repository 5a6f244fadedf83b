/*
 * Extends SQLiteOpenHelper to create a local SQLite schema of ten tables: map versions, download
 * lists and their states, POIs, search history, airports, and special POI and model records.
 * SQLiteOpenHelper calls onCreate only when it first creates the database file, so the CREATE
 * TABLE statements run once for each new file. Callers pass the file name and version through the
 * constructor, and DB_NAME and DB_VERSION are available as constants for that.
 */
package com.valdato.android.mapsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "airportDB";
	public static final int DB_VERSION = 1;

	/**
	 * The null argument selects the default cursor factory. SQLiteOpenHelper rejects a DBVersion
	 * below 1, and by default it throws when the stored version is higher than DBVersion.
	 */
	public DataBaseHelper(Context context, String DBName, int DBVersion) {
		super(context, DBName, null, DBVersion);
	}

	// Called when no database exists in disk and the helper class needs
	// to create a new one.
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each column is declared varchar(n). SQLite gives these TEXT affinity and does not
		// enforce the length, so a value longer than n is stored whole.
		String sql_map_version = "CREATE TABLE IF NOT EXISTS MapVersion ( threeCode varchar(20),sdkVersion varchar(20),mapVersion varchar(20))";
		// MapDownLoadList, AllMapDownLoadList and MapAlreadyDownLoadList declare the same four
		// columns in the same order.
		String sql_map_downloadlist = "CREATE TABLE IF NOT EXISTS MapDownLoadList ( threeCode varchar(20),mapVersion varchar(20),downLoadAddress varchar(100),hashCode varchar(50))";
		String sql_map_alldownloadlist = "CREATE TABLE IF NOT EXISTS AllMapDownLoadList ( threeCode varchar(20),mapVersion varchar(20),downLoadAddress varchar(100),hashCode varchar(50))";
		String sql_map_download_state = "CREATE TABLE IF NOT EXISTS DownloadState ( threeCode varchar(20),mapVersion varchar(20),downLoadState varchar(100))";
		String sql_already_downloadlist = "CREATE TABLE IF NOT EXISTS MapAlreadyDownLoadList ( threeCode varchar(20),mapVersion varchar(20),downLoadAddress varchar(100),hashCode varchar(50))";
		// No table has a primary key or unique constraint, so inserting the same POI twice stores
		// two rows. Numeric fields such as latitude are stored as text.
		String sqlPOI = "CREATE TABLE IF NOT EXISTS POI (threeCode varchar(20),terminal varchar(20),floor varchar(20),uid varchar(20),title varchar(20),thumb varchar(20),promotion varchar(20),numstar varchar(20),icon varchar(20),areaStr varchar(20),airportId varchar(20),terminalId varchar(20),floorId varchar(20),latitude varchar(20),longitude varchar(20),primaryStr varchar(20),sub varchar(20),level varchar(20),alias varchar(20))";
		// The table name is spelled HostorySearch, and queries must use that exact name.
		String sql_HistorySearch = "CREATE TABLE IF NOT EXISTS HostorySearch (searchContent varchar(20),time varchar(20))";
		String sql_Airport = "CREATE TABLE IF NOT EXISTS Airport ( threeCode varchar(20),airportname varchar(20),airportShort varchar(20),fourCode varchar(20) )";
		String sql_SpecailPOI = "CREATE TABLE IF NOT EXISTS SpecailPOI(id varchar(20),threeCode varchar(20),terminal varchar(20),floor varchar(20),twoCode varchar(20))";
		String sql_SpecailModel = "CREATE TABLE IF NOT EXISTS SpecailModel(id varchar(20),threeCode varchar(20),terminal varchar(20),floor varchar(20),twoCode varchar(20))";
		// No table references another, so this creation order is not required.
		db.execSQL(sql_map_version);
		db.execSQL(sql_map_downloadlist);
		db.execSQL(sql_map_download_state);
		db.execSQL(sql_map_alldownloadlist);
		db.execSQL(sql_already_downloadlist);
		db.execSQL(sqlPOI);
		db.execSQL(sql_HistorySearch);
		db.execSQL(sql_Airport);
		db.execSQL(sql_SpecailPOI);
		db.execSQL(sql_SpecailModel);

	}

	// Called when there is a database version mismatch meaning that
	// the version of the database on disk needs to be upgraded to
	// the current version.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
