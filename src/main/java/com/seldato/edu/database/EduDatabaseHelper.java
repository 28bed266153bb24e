/*
 * Opens and versions the app's SQLite database through a single shared helper object. The helper
 * opens a writable connection as soon as it is built, which makes SQLiteOpenHelper run onCreate or
 * onUpgrade at that moment. onCreate creates four tables. onUpgrade rebuilds T_USER and T_VIDEO so
 * their current rows are copied into the latest table definitions. Other code gets the open
 * connection through peekInstance().getDatabase().
 */
package com.seldato.edu.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;

/**
 * 数据库创建帮助类.
 */
public class EduDatabaseHelper extends SQLiteOpenHelper {
	
	private static final String DB_NAME = "EduCreation.db";
	
	/**
	 * Raising this number makes the next open call onUpgrade with the version stored on the
	 * device.
	 */
	private static final int DB_VERSION = 3;
	
	private static EduDatabaseHelper sInstance = null;
	
	/**
	 * This object guards both creating the shared instance and reading it.
	 */
	private static Object LOCK = new Object();
	
	private SQLiteDatabase database = null;
	
	private EduDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		
		// Opening the database here means onCreate or onUpgrade runs inside getInstance, on the
		// thread that calls it.
		database = getWritableDatabase();
	}
	
	public static synchronized EduDatabaseHelper getInstance(Context context) {
		synchronized (LOCK) {
			// Only the first call builds the helper. Contexts passed to later calls are ignored.
			if (sInstance == null) {
				sInstance = new EduDatabaseHelper(context);
			}
			return sInstance;
		}
	}
	
	/**
	 * This returns null if getInstance has never been called.
	 */
	public static synchronized EduDatabaseHelper peekInstance() {
		synchronized (LOCK) {
			return sInstance;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// init create.
		createTables(db);
	}
	
	/**
	 * Every statement uses IF NOT EXISTS, so a second run only creates tables that are missing.
	 * rebuildTable relies on this to recreate the one table it has just renamed.
	 */
	private void createTables(SQLiteDatabase db) {
		// T_USER
		db.execSQL(userTableSql);
		// T_VIDEO
		db.execSQL(videoTableSql);
		// T_BOUTIQUE
		db.execSQL(boutiqueTableSql);	
		
		db.execSQL(userSetTableSql);
	}
	
	/**
	 * These SQL strings are instance fields. They are set after super() returns and before
	 * getWritableDatabase runs, so they are ready when onCreate uses them.
	 */
	private final String userTableSql = "CREATE TABLE IF NOT EXISTS T_USER (" +
			"USER_ID varchar(32) PRIMARY KEY," +
			"USER_NAME varchar(32) not null," +
			"USER_PWD varchar(32)," +
			"REAL_NAME varchar(100)," +
			"HEAD_URL varchar(200)," +
			"HEAD_NAME varchar(100)," +
			"USER_SEX integer," +
			"PROVINCE varchar(100)," +
			"CITY varchar(100)," +
			"DISTRICT varchar(100)," +
			"SINA_UID varchar(32)," +
			"TXWB_ID varchar(32)," +
			"QQ_ID varchar(32)," +
			"SCHOOL_NAME varchar(100)," +
			"DESCRIPTION varchar(500)," +
			"LOGIN_TIME varchar(30) not null," +
			"EMAIL varchar(100)," +
			"MOBILE varchar(100)," +
			"BORNDATE varchar(100)," +
			"VIPTIMES varchar(100)," +
			"KEYS varchar(100)" +
			")";
	
	private final String userSetTableSql = "CREATE TABLE IF NOT EXISTS T_USER_SET (" +
			"USER_ID varchar(32) PRIMARY KEY," +
			"AUTO_SYNC integer default 0," +
			"AUTO_UPDATE integer default 1" +
			")";
	
	private final String videoTableSql = "CREATE TABLE IF NOT EXISTS T_VIDEO (" +
			"VIDEO_ID varchar(32) PRIMARY KEY," +
			"VIDEO_NAME nvarchar(100) not null," +
			"VIDEO_DESC varchar(500)," +
			"VIDEO_PATH varchar(100) not null," +
			"VIDEO_VOICE varchar(100) not null," +
			"VIDEO_TEXT varchar(100) not null," +
			"VIDEO_FILES text," +
			"USER_ID varchar(32) not null," +
			"SUBJECT_ID varchar(32)," +
			"GRADE_ID varchar(32)," +
			"KNOW_FIRST varchar(32)," +
			"KNOW_SECOND varchar(32)," +
			"KNOW_THIRD varchar(32)," +
			"VIDEO_TIME varchar(32) not null," +
			"KEYS nvarchar(500)," +
			"ROLES varchar(100)," +
			"SCREENSHOT_L varchar(200)," +
			"SCREENSHOT_M varchar(200)," +
			"SCREENSHOT_S varchar(200)," +
			"WEB_URL varchar(200)," +
			"ISUPLOAD integer default 0," +
			"NET_ID varchar(32)," +
			"ZIP_URL varchar(200)," +
			"ISDOWNLOAD integer default 1," +
			"CREATE_TIME  varchar(30) not null," +
			"VIDEO_TYPE nvarchar(100)," +
			"VIDEO_PAGES integer default 0," +
			"NOTEIMAGES nvarchar(500)" +
			")";
	
	private final String boutiqueTableSql = "CREATE TABLE IF NOT EXISTS T_BOUTIQUE (" +
			"VIDEO_ID varchar(32) PRIMARY KEY," +
			"VIDEO_NAME nvarchar(100) not null," +
			"VIDEO_DESC varchar(500)," +
			"VIDEO_PATH varchar(100) not null," +
			"VIDEO_VOICE varchar(100) not null," +
			"VIDEO_TEXT varchar(100) not null," +
			"VIDEO_FILES text," +
			"SUBJECT_ID varchar(32)," +
			"GRADE_ID varchar(32)," +
			"KNOW_FIRST varchar(32)," +
			"KNOW_SECOND varchar(32)," +
			"KNOW_THIRD varchar(32)," +
			"VIDEO_TIME integer not null," +
			"KEYS nvarchar(500)," +
			"ROLES varchar(100)," +
			"SCREENSHOT_L varchar(200)," +
			"SCREENSHOT_M varchar(200)," +
			"SCREENSHOT_S varchar(200)," +
			"CREATE_TIME varchar(30)," +
			"USER_ID varchar(32)," +
			"USER_NAME varchar(100)," +
			"HEAD_URL varchar(200)," +
			"HEAD_NAME varchar(100)," +
			"ZIP_URL varchar(200)," +
			"ISDOWNLOAD integer," +
			"VIDEO_ORDER integer," +
			"UPDATE_TIME varchar(32)" +
			")";

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String[] array;
		StringBuilder sb;

		// T_USER
		array = getColumnNames(db, "T_USER");
		// Arrays.asList(...).toString() turns the column names into text like "[USER_ID,
		// USER_NAME]". Deleting the last and then the first character leaves "USER_ID, USER_NAME",
		// which is used as a SQL column list.
		sb = new StringBuilder(Arrays.asList(array).toString());
		sb.deleteCharAt(sb.length() - 1).deleteCharAt(0);
		// Only the columns of the old table are copied. Columns added in the new CREATE statement
		// take their default value or NULL.
		rebuildTable(db, "T_USER", sb.toString());

		// T_VIDEO
		array = getColumnNames(db, "T_VIDEO");
		sb = new StringBuilder(Arrays.asList(array).toString());
		sb.deleteCharAt(sb.length() - 1).deleteCharAt(0);
		rebuildTable(db, "T_VIDEO", sb.toString());
	}
	
	public SQLiteDatabase getDatabase() {
		return database;
	}
	
	/**
	 * The steps are: rename T_USER to T_USER_temp, recreate T_USER with the current schema, copy
	 * the listed columns across, and drop the temporary table. Because all of this runs in one
	 * transaction, a failure at any step rolls back the rename as well.
	 */
	protected void rebuildTable(SQLiteDatabase db, String tableName, String columnNames) {
		try {
			db.beginTransaction();
			String tmpTableName = tableName + "_temp";
			db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tmpTableName);
			createTables(db);
			db.execSQL("INSERT INTO " + tableName + " (" + columnNames + ")  SELECT " + columnNames + " FROM " + tmpTableName);
			db.execSQL("DROP TABLE IF EXISTS " + tmpTableName);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// Errors are printed but not rethrown, so onUpgrade goes on to the next table.
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	protected String[] getColumnNames(SQLiteDatabase db, String tableName) {
		String[] columnNames = null;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
			if (null != cursor) {
				int columnIndex = cursor.getColumnIndex("name");
				if (-1 != columnIndex) {
					int index = 0;
					// The array is sized to the row count, so a table that does not exist gives an
					// empty array.
					columnNames = new String[cursor.getCount()];
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						columnNames[index] = cursor.getString(columnIndex);
						index++;
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		// The result is null if the query throws or has no "name" column.
		return columnNames;
	}
	
	private void closeCursor(Cursor cursor) {
		if (cursor != null)
			cursor.close();
	}
}
