package com.seldato.edu.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Table steps of a migration: rename, drop, and copy the rows of the columns two tables share.
 */
class TableUtils {

	static void renameTable(SQLiteDatabase db, String from, String to) {
		db.execSQL("ALTER TABLE " + from + " RENAME TO " + to);
	}

	static void dropTable(SQLiteDatabase db, String name) {
		db.execSQL("DROP TABLE IF EXISTS " + name);
	}

	static void copyTable(SQLiteDatabase db, String src, String dest) {
		// Keeps the source's column order. A source with (A,B,C) and a destination with (B,C,D)
		// give INSERT INTO dest (B,C) SELECT B,C FROM src, so destination-only columns take their
		// defaults.
		List<String> shared = columns(db, src);
		shared.retainAll(columns(db, dest));
		String names = android.text.TextUtils.join(",", shared);
		db.execSQL("INSERT INTO " + dest + " (" + names + ") SELECT " + names + " FROM " + src);
	}

	private static List<String> columns(SQLiteDatabase db, String table) {
		List<String> names = new ArrayList<String>();
		// Returns one row per column. A table that does not exist gives no rows and an empty list.
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		try {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(cursor.getColumnIndex("name")));
			}
		} finally {
			cursor.close();
		}
		return names;
	}
}
