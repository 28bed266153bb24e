/*
 * Static SQL helpers that run on the database held by the shared EduDatabaseHelper. The write
 * methods wrap statements in one transaction and report success as a boolean. The read methods
 * turn a cursor into maps of column name to string value.
 */
package com.seldato.edu.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 数据库操作工具类.
 */
public class DbUtils {
	
	/**
	 * The private constructor stops instances from being made, since the class only holds static
	 * helpers.
	 */
	private DbUtils() {
		
	}
	
	/**
	 * 生成唯一id.
	 */
	public static String generateUuid() {
		// A random UUID has 36 characters; removing its 4 hyphens leaves 32 upper-case hex
		// characters, which fits the varchar(32) id columns.
		return UUID.randomUUID().toString().replace("-", "").toUpperCase();
	}
	
	/**
	 * 执行sql（增、删、改）.
	 */
	public static boolean execSql(String sql) {
		boolean result = false;
		// peekInstance returns null until EduDatabaseHelper.getInstance has run, so that call has
		// to come first.
		SQLiteDatabase db = EduDatabaseHelper.peekInstance().getDatabase();
		
			db.beginTransaction();
			try {				
				db.execSQL(sql);
				db.setTransactionSuccessful();
				// result becomes true only after the statement has run and the transaction has
				// been marked successful.
				result = true;
			} catch (SQLException e) {
				// a failed statement yields false
			} finally {
				db.endTransaction();				
			}
		
		return result;
	}
	
	/**
	 * 批量执行sql.
	 */
	public static boolean execSqlBatch(String[] sqls) {
		boolean result = false;
		// A null or empty array returns false without touching the database.
		if(sqls != null && sqls.length > 0) {
			SQLiteDatabase db = EduDatabaseHelper.peekInstance().getDatabase();
			
				db.beginTransaction();
				try {				
					for(int i=0; i<sqls.length; i++) {						
						db.execSQL(sqls[i]);
					}					
					// The commit comes only after every statement in the array has run. If any
					// statement throws, endTransaction rolls all of them back.
					db.setTransactionSuccessful();
					result = true;
				} catch(SQLException e) {
					// any failed statement rolls back the whole batch
				} finally {
					db.endTransaction();
				}		
			
		}
		return result;
	}
	
	private static Cursor queryCursor(String sql) {
		SQLiteDatabase db = EduDatabaseHelper.peekInstance().getDatabase();
		Cursor cursor = null;		
			// The cursor is returned open, and the caller is responsible for closing it.
			cursor = db.rawQuery(sql, null);
		
		return cursor;
	}
	
	/**
	 * 查询列表
	 */
	public static List<Map<String, String>> queryList(String sql) {
		List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		Cursor cursor = null;
		
		try {
			cursor = queryCursor(sql);
			// A query that returns no rows yields an empty list, not null.
			if (cursor != null && cursor.getCount() > 0) {
				
				int lineCount = cursor.getCount();
				int columnCount = cursor.getColumnCount();
				String[] columnArray = new String[columnCount];
				for (int i=0; i<columnCount; i++) {
					columnArray[i] = cursor.getColumnName(i);															
				}
				
				cursor.moveToFirst();
				for (int i=0; i<lineCount; i++) {
					Map<String, String> map=  new HashMap<String, String>();
					for (int j=0; j<columnCount; j++) {
						String columnValue = cursor.getString(cursor.getColumnIndex(columnArray[j]));
						// A SQL NULL is stored as "", so callers cannot tell NULL apart from an
						// empty string.
						map.put(columnArray[j], (columnValue != null) ? columnValue : "");
					}
					list.add(map);
					cursor.moveToNext();
				}
				
			}
			
		} catch (Exception e) {
			// Any failure returns null, which callers must tell apart from an empty result.
			list = null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}
	
	/**
	 * 查询Map
	 */
	public static Map<String, String> queryMap(String sql) {
		Map<String, String> map = new HashMap<String, String>();
		Cursor cursor = null;
		
		try {
			cursor = queryCursor(sql);
			if (cursor != null && cursor.getCount() > 0) {								
				int columnCount = cursor.getColumnCount();
				String[] columnArray = new String[columnCount];
				for (int i=0; i<columnCount; i++) {
					columnArray[i] = cursor.getColumnName(i);															
				}
				
				// Only the first row is read. Any later rows are ignored.
				cursor.moveToFirst();
				for (int j=0; j<columnCount; j++) {
					String columnValue = cursor.getString(cursor.getColumnIndex(columnArray[j]));
					map.put(columnArray[j], (columnValue != null) ? columnValue : "");
				}
				
			}
			
		} catch (Exception e) {
			map = null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return map;
	}
	
	/**
	 * 列出所有表名.
	 */
	public static List<String> listTableNames() {
		List<String> tableNameList = new ArrayList<String>();
		
		// sqlite_master has one row per schema object. Filtering on type='table' keeps only
		// tables, returned sorted by name.
		List<Map<String, String>> tempTableList = queryList("select name from sqlite_master where type='table' order by name");
		
		if(tempTableList != null && tempTableList.size() > 0) {
			for(int i=0; i<tempTableList.size(); i++) {
				String tableName = tempTableList.get(i).get("name");
				// Rows whose name is null or empty are skipped. A failed query leaves the returned
				// list empty.
				if(tableName != null && !"".equals(tableName)) {
					tableNameList.add(tableName);
				}
			}
			
		}
		
		return tableNameList;
	}
}
