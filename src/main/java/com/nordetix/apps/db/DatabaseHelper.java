/*
 * Keeps the app list in a local SQLite table seeded once from a JSON asset, and reads it back in
 * insert order. getApps opens a helper, reads every row and closes it on each call. getShareApp
 * builds on getApps by skipping installed packages.
 */
package com.nordetix.apps.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nordetix.apps.bean.AndroidApp;
import com.nordetix.photoeditor.utils.SystemUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The "more apps" list, filled on creation from the shipped assets/more_apps.json
 * ([{"name","package","url"}]).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "more_apps.db";
	private static final String APPS_FILE = "more_apps.json";
	private final Context mContext;

	public DatabaseHelper(Context context) {
		// Version 1 with an empty onUpgrade means onCreate runs only when the database file is
		// absent. Edits to the JSON therefore reach only fresh installs or cleared data.
		super(context, DB_NAME, null, 1);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE apps (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, package TEXT, url TEXT)");
		try (InputStream in = mContext.getAssets().open(APPS_FILE)) {
			// The \A delimiter makes the whole stream one token. An empty file makes next() throw,
			// which ends up as the IllegalStateException below.
			JSONArray list = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			for (int i = 0; i < list.length(); i++) {
				JSONObject app = list.getJSONObject(i);
				db.execSQL("INSERT INTO apps (name, package, url) VALUES (?, ?, ?)", new Object[]{
						app.getString("name"), app.getString("package"), app.getString("url")});
			}
		} catch (Exception e) {
			// SQLiteOpenHelper runs onCreate in a transaction, so this throw rolls back the table
			// and a later open tries again.
			throw new IllegalStateException("cannot read " + APPS_FILE, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static List<AndroidApp> getApps(Context context) {
		List<AndroidApp> apps = new ArrayList<>();
		// The application context keeps this short-lived helper from holding on to an activity.
		DatabaseHelper helper = new DatabaseHelper(context.getApplicationContext());
		// ORDER BY _id returns the JSON order, because AUTOINCREMENT numbers rows as they are
		// inserted.
		try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT name, package, url FROM apps ORDER BY _id", null)) {
			while (c.moveToNext()) {
				apps.add(new AndroidApp(c.getString(0), c.getString(1), c.getString(2)));
			}
		} finally {
			helper.close();
		}
		return apps;
	}

	/**
	 * The first listed app that is not installed yet, or null.
	 */
	public static AndroidApp getShareApp(Context context) {
		// Example: the list [A installed, B not, C not] returns B. If every app is installed, the
		// result is null.
		for (AndroidApp app : getApps(context)) {
			if (!SystemUtil.isPackageInstalled(context, app.getPackageName())) {
				return app;
			}
		}
		return null;
	}
}
