/*
 * Keeps one row of download and location state per font in a local SQLite table and converts rows
 * to FontBean objects and back. Callers share one helper from getInstance, and each read or write
 * method is synchronized on it, opens the database, runs one insert, update or query, and closes
 * the database in finally. updateFont is the main write path: it looks a font up by font_id, then
 * inserts it through addFont or rewrites it through updateDBFont. Exceptions are printed and
 * swallowed, so callers see null, an empty list or no change instead.
 */
package com.nordetix.rcfont.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nordetix.rcfont.bean.FontBean;

import java.util.ArrayList;

public class FontDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "font_sticker.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_NAME = "font_sticker";
    /**
     * These column names are shared by the create statement, the writes and the cursor reads, so a
     * rename has to match in all three and does not alter a table already created on a device.
     */
    private static final String FONT_ID = "font_id";
    private static final String ISDOWNLOAD = "is_download";
    private static final String IS_LOCAL = "is_local";
    private static final String DOWNLOAD_PATH = "download_path";
    private static final String MD5 = "md5";
    private static final String UNZIPNAME = "unzip_name";
    private static final String PREVIEW_URL = "preview_url";
    private static final String CONFIG_PATH = "config_path";
    /**
     * Created on the first getInstance call with that call's Context; later calls return the same
     * helper and ignore the Context they pass.
     */
    private static FontDatabase mHelper = null;

    private FontDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static FontDatabase getInstance(Context context) {
        if (mHelper == null) {
            mHelper = new FontDatabase(context);
        }
        return mHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // font_id is indexed but not unique, so the table allows several rows per font; only
        // updateFont's look-up-then-write keeps one row per id, and a direct addFont can add a
        // second.
        String SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + "_id" + " INTEGER PRIMARY KEY" + " AUTOINCREMENT ,"
                + FONT_ID + " INTEGER,"
                + ISDOWNLOAD + " INTEGER,"
                + IS_LOCAL + " INTEGER,"
                + DOWNLOAD_PATH + " VARCHAR,"
                + PREVIEW_URL + " VARCHAR,"
                + UNZIPNAME + " VARCHAR,"
                + CONFIG_PATH + " VARCHAR,"
                + MD5 + " VARCHAR)";
        db.execSQL(SQL);
        // Serves the font_id lookups in getFontById and in updateDBFont's where clause.
        String SQL_INDEX = "CREATE INDEX if not exists index_appId " + "ON " + TABLE_NAME + "(" + FONT_ID + ")";
        db.execSQL(SQL_INDEX);
    }

    /**
     * Does nothing, so raising DB_VERSION would leave the existing table and index unchanged on
     * devices that already have the file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Flags are stored inverted: 0 means true, 1 means false.
    public synchronized void addFont(FontBean fontBean) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(FONT_ID, fontBean.getId());
            values.put(DOWNLOAD_PATH, fontBean.getDownloadUrl());
            values.put(ISDOWNLOAD, fontBean.isDownload() ? 0 : 1);
            values.put(PREVIEW_URL, fontBean.getPreviewUrl());
            values.put(MD5, fontBean.getMd5());
            values.put(UNZIPNAME, fontBean.getUnZipName());
            values.put(CONFIG_PATH, fontBean.getConfigPath());
            values.put(IS_LOCAL, fontBean.isLocal() ? 0 : 1);

            // _id is filled by AUTOINCREMENT; the row id that insert returns, and its -1 on
            // failure, are ignored, so the caller gets no signal either way.
            db.insert(TABLE_NAME, null, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Java monitors are reentrant, so the synchronized calls below run while this monitor is held,
     * and no other synchronized method of this helper can run between the lookup and the write.
     * With no stored row the incoming bean is inserted as is; otherwise the stored bean receives
     * the incoming one through setFontBean and is written back.
     */
    public synchronized void updateFont(FontBean fontBean) {
        Log.e("updateFont", "===" + fontBean.toString());
        FontBean localStickerBean = this.getFontById(fontBean.getId());
        if (localStickerBean == null) {
            localStickerBean = fontBean;
            this.addFont(localStickerBean);
        } else {
            localStickerBean.setFontBean(fontBean);
            this.updateDBFont(localStickerBean);
        }
    }

    private synchronized void updateDBFont(FontBean fontBean) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(FONT_ID, fontBean.getId());
            values.put(DOWNLOAD_PATH, fontBean.getDownloadUrl());
            values.put(ISDOWNLOAD, fontBean.isDownload() ? 0 : 1);
            values.put(IS_LOCAL, fontBean.isLocal() ? 0 : 1);
            values.put(PREVIEW_URL, fontBean.getPreviewUrl());

            values.put(CONFIG_PATH, fontBean.getConfigPath());
            values.put(MD5, fontBean.getMd5());
            values.put(UNZIPNAME, fontBean.getUnZipName());
            // Rewrites every column of all rows whose font_id equals the bean's id, so duplicate
            // rows all take the same values; when no row matches, the table is unchanged.
            db.update(TABLE_NAME, values, "font_id=?", new String[]{String.valueOf(fontBean.getId())});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }

    public synchronized FontBean getFontById(int id) {
        // The int id is concatenated into the SQL. Only the first returned row is read, and the
        // result is null when there is no match or the query throws.
        String SQL = "SELECT * FROM " + TABLE_NAME + " where font_id = " + id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        FontBean sticker = null;
        try {
            cursor = db.rawQuery(SQL, null);

            if (cursor != null && cursor.moveToFirst()) {
                sticker = new FontBean();
                sticker.setId(cursor.getInt(cursor.getColumnIndex(FONT_ID)));
                sticker.setDownloadUrl(cursor.getString(cursor.getColumnIndex(DOWNLOAD_PATH)));
                // Reads turn the stored 0 back into true, mirroring the writes.
                sticker.setDownload(cursor.getInt(cursor.getColumnIndex(ISDOWNLOAD)) == 0);
                sticker.setLocal(cursor.getInt(cursor.getColumnIndex(IS_LOCAL)) == 0);
                sticker.setUnZipName(cursor.getString(cursor.getColumnIndex(UNZIPNAME)));
                sticker.setMd5(cursor.getString(cursor.getColumnIndex(MD5)));
                sticker.setPreviewUrl(cursor.getString(cursor.getColumnIndex(PREVIEW_URL)));
                sticker.setConfigPath(cursor.getString(cursor.getColumnIndex(CONFIG_PATH)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return sticker;
    }

    public synchronized ArrayList<FontBean> getFontList(boolean isDownload) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<FontBean> stickerList = new ArrayList<>();
        try {
            // Selects rows whose is_download matches, e.g. getFontList(true) selects is_download
            // equal to 0. This flag is independent of is_local, so a row marked both local and
            // downloaded is also returned by getLocalFontList(true). No rows or a failing query
            // give an empty list, never null.
            Cursor cursor = db.query(TABLE_NAME, null, ISDOWNLOAD + "=?", new String[]{String.valueOf(isDownload ? 0 : 1)}, null, null, null);
            while (cursor.moveToNext()) {
                FontBean sticker = new FontBean();
                sticker.setId(cursor.getInt(cursor.getColumnIndex(FONT_ID)));
                sticker.setDownloadUrl(cursor.getString(cursor.getColumnIndex(DOWNLOAD_PATH)));
                sticker.setPreviewUrl(cursor.getString(cursor.getColumnIndex(PREVIEW_URL)));
                sticker.setDownload(cursor.getInt(cursor.getColumnIndex(ISDOWNLOAD)) == 0);
                sticker.setLocal(cursor.getInt(cursor.getColumnIndex(IS_LOCAL)) == 0);
                sticker.setMd5(cursor.getString(cursor.getColumnIndex(MD5)));
                sticker.setUnZipName(cursor.getString(cursor.getColumnIndex(UNZIPNAME)));
                sticker.setConfigPath(cursor.getString(cursor.getColumnIndex(CONFIG_PATH)));
                stickerList.add(sticker);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
        return stickerList;
    }

    public synchronized ArrayList<FontBean> getLocalFontList(boolean isLocal) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<FontBean> stickerList = new ArrayList<>();
        try {
            // Same as getFontList but filtered on is_local; getLocalFontList(false) selects rows
            // stored with is_local equal to 1.
            Cursor cursor = db.query(TABLE_NAME, null, IS_LOCAL + "=?", new String[]{String.valueOf(isLocal ? 0 : 1)}, null, null, null);
            while (cursor.moveToNext()) {
                FontBean sticker = new FontBean();
                sticker.setId(cursor.getInt(cursor.getColumnIndex(FONT_ID)));
                sticker.setDownloadUrl(cursor.getString(cursor.getColumnIndex(DOWNLOAD_PATH)));
                sticker.setPreviewUrl(cursor.getString(cursor.getColumnIndex(PREVIEW_URL)));
                sticker.setDownload(cursor.getInt(cursor.getColumnIndex(ISDOWNLOAD)) == 0);
                sticker.setLocal(cursor.getInt(cursor.getColumnIndex(IS_LOCAL)) == 0);
                sticker.setMd5(cursor.getString(cursor.getColumnIndex(MD5)));
                sticker.setUnZipName(cursor.getString(cursor.getColumnIndex(UNZIPNAME)));
                sticker.setConfigPath(cursor.getString(cursor.getColumnIndex(CONFIG_PATH)));
                stickerList.add(sticker);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
        return stickerList;
    }

    /**
     * Logs the ids of all stored fonts.
     */
    public synchronized void PrintFontList() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows are logged in descending font_id order, one error-level line each under the tag
        // DSB.
        String sql = "SELECT * FROM " + TABLE_NAME + " order by font_id DESC";
        try {
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex(FONT_ID));
                    Log.e("DSB", ">>>>>>font-ID:" + id);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }
}
