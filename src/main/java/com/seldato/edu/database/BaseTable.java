package com.seldato.edu.database;

import android.database.sqlite.SQLiteDatabase;

/*
 * 数据库操作基类.
 */
public abstract class BaseTable {
	
	private static final String TAG = "DbBaseTable";
	
	abstract String getTableName();
	
	abstract void createTable(SQLiteDatabase db);
	
	/**
	 * Order matters: renaming first frees the name for createTable, and copying before the drop
	 * keeps the rows. tempTable must not already exist.
	 */
	void migrate(SQLiteDatabase db, int oldVersion, int newVersion, String tempTable) {
			
		// move the original table aside.
		TableUtils.renameTable(db, getTableName(), tempTable);
		// create table with the latest version.
		createTable(db);
		// copy items from the temp table.
		copyTable(db, tempTable, getTableName());
		// drop temp table
		TableUtils.dropTable(db, tempTable);
		
		onAfterMigrate(db);
	}
	
	/**
	 * Hook for subclasses; the default does nothing.
	 */
	void onAfterMigrate(SQLiteDatabase db) {
		
	}
	
	void copyTable(SQLiteDatabase db, String src, String dest) {
		TableUtils.copyTable(db, src, dest);
	}
}
