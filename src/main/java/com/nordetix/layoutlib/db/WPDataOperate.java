/*
 * Keeps one SQLite table of template rows tagged by request type. MainFragmentBackup reads a
 * type's rows, and on a changed server answer it calls clearWPTypeListDb and then insertWPListData
 * for that type. Rows come back in insertion order, so a type's list reads back in the order it
 * was saved.
 */
package com.nordetix.layoutlib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nordetix.layoutlib.bean.WPDataResponse.WPDataDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-request-type cache of the server's template list, so a tab shows its last list offline.
 */
public class WPDataOperate extends SQLiteOpenHelper {
	private static final String TABLE = "wpdata";
	private static WPDataOperate instance;
	private final Context context;

	private WPDataOperate(Context context) {
		super(context, "layoutlib_wpdata.db", null, 1);
		this.context = context;
	}

	public static synchronized WPDataOperate getInstance(Context context) {
		Context app = context.getApplicationContext();
		// One helper is kept per process and rebuilt when called with a different application
		// context; synchronized so two threads can't each create one.
		if (instance == null || instance.context != app) {
			instance = new WPDataOperate(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// There is no key or uniqueness: the same template can appear under several types, and
		// inserting a list twice without clearing stores it twice.
		db.execSQL("CREATE TABLE " + TABLE + " (type INTEGER, id INTEGER, wpNmae TEXT, zipUrl TEXT,"
				+ " zipMd5 TEXT, previewUrl TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The table is only a cache, so an upgrade drops it and the next server answer fills it
		// again.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/** The stored list of the type in stored order; empty, never null, when nothing is stored. */
	public ArrayList<WPDataDetail> getWPList(int type) {
		ArrayList<WPDataDetail> list = new ArrayList<WPDataDetail>();
		// rowid order is insertion order, which keeps the newest-first order the list was saved
		// in; the type is bound as a string argument.
		Cursor c = getReadableDatabase().rawQuery("SELECT id, wpNmae, zipUrl, zipMd5, previewUrl FROM " + TABLE
				+ " WHERE type = ? ORDER BY rowid", new String[] { String.valueOf(type) });
		try {
			while (c.moveToNext()) {
				list.add(new WPDataDetail(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
			}
		} finally {
			// Closed in finally so the cursor is released even if reading a row throws.
			c.close();
		}
		return list;
	}

	public void clearWPTypeListDb(int type) {
		// Deletes only the given type's rows.
		getWritableDatabase().delete(TABLE, "type = ?", new String[] { String.valueOf(type) });
	}

	public void insertWPListData(List<WPDataDetail> list, int type) {
		SQLiteDatabase db = getWritableDatabase();
		// The whole list is one transaction and a single commit; an exception before
		// setTransactionSuccessful rolls back every row of this call.
		db.beginTransaction();
		try {
			for (WPDataDetail d : list) {
				ContentValues v = new ContentValues();
				v.put("type", type);
				v.put("id", d.getId());
				v.put("wpNmae", d.getWpNmae());
				v.put("zipUrl", d.getZipUrl());
				v.put("zipMd5", d.getZipMd5());
				v.put("previewUrl", d.getPreviewUrl());
				db.insert(TABLE, null, v);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
