/*
 * Persists each value as text in one table, one row per key. Booleans are written as "true" or
 * "false" and parsed back, so any other stored text reads as false. Every method except the
 * constructors needs connectDB to have set db first.
 */
package com.brimemex.diabetes_risk_calculator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Small key/value store in the app's SQLite database. Callers open it with connectDB, read or
 * write keys and close it with closeDB. A key never written reads as "" or false.
 */
public class TemporaryDataManager {
	private static final String DB_NAME = "temporary_data.db";
	private Context ctx;
	private SQLiteDatabase db;

	public TemporaryDataManager() {
	}

	public TemporaryDataManager(Context ctx) {
		this.ctx = ctx;
	}

	public void connectDB() {
		db = ctx.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		// IF NOT EXISTS lets every connect reuse the table, and the primary key is what makes
		// INSERT OR REPLACE overwrite a key instead of adding a second row.
		db.execSQL("CREATE TABLE IF NOT EXISTS temp_data (data_key TEXT PRIMARY KEY, data_value TEXT)");
	}

	public void closeDB() {
		db.close();
	}

	public String getString(String key) {
		Cursor cursor = db.rawQuery("SELECT data_value FROM temp_data WHERE data_key = ?", new String[] { key });
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : "";
		} finally {
			cursor.close();
		}
	}

	public void setString(String key, String value) {
		// Bound parameters keep quotes inside values intact.
		db.execSQL("INSERT OR REPLACE INTO temp_data (data_key, data_value) VALUES (?, ?)", new Object[] { key, value });
	}

	public boolean getBoolean(String key) {
		return Boolean.parseBoolean(getString(key));
	}

	public void setBoolean(String key, boolean value) {
		setString(key, String.valueOf(value));
	}
}
