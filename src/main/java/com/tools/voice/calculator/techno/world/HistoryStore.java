/*
 * Persists finished calculations in one SQLite table, each row tagged with a calculator name.
 * addEntry inserts a row, and getEntries returns the rows for one name ordered by their
 * autoincrement _id.
 */
package com.tools.voice.calculator.techno.world;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Finished calculations, kept in SQLite across restarts. Each entry belongs to a calculator name,
 * such as "STANDARD", and is read back in the order it was logged.
 */
public class HistoryStore extends SQLiteOpenHelper {

	public HistoryStore(Context context) {
		super(context, "history.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT gives each new row a larger _id, and getEntries sorts on it to keep
		// logging order.
		db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, calc_name TEXT NOT NULL, entry TEXT NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addEntry(String calcName, String entry) {
		ContentValues values = new ContentValues();
		values.put("calc_name", calcName);
		values.put("entry", entry);
		getWritableDatabase().insert("history", null, values);
	}

	public ArrayList<String> getEntries(String calcName) {
		ArrayList<String> entries = new ArrayList<String>();
		// The name is bound as a selection argument. An unknown name yields an empty list.
		Cursor cursor = getReadableDatabase().query("history", new String[]{"entry"}, "calc_name = ?",
				new String[]{calcName}, null, null, "_id");
		while (cursor.moveToNext()) {
			entries.add(cursor.getString(0));
		}
		// The cursor is closed only after every row has been copied into the list that is
		// returned.
		cursor.close();
		return entries;
	}
}
