/*
 * Checks how FontDatabase.updateFont stores a font row, under Robolectric. A first call for an
 * unknown id inserts the row, and a second call for the same id updates it. After each call the
 * test reads the raw is_download and is_local columns and compares them with what getFontList and
 * getLocalFontList return.
 */
package com.nordetix.rcfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nordetix.rcfont.bean.FontBean;
import com.nordetix.rcfont.db.FontDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontDatabaseTest {

    @Test
    public void flagsInvertedUpdateInsertsUnknownAndUpdatesKnownListsByFlag() {
        FontDatabase db = FontDatabase.getInstance(RuntimeEnvironment.getApplication());
        FontBean font = new FontBean();
        font.setId(77);
        font.setDownload(true);
        font.setMd5("m1");
        font.setUnZipName("font_77");
        font.setConfigPath("/x/font_77/font_info.config");
        // The first update for id 77 inserts a row with is_download 0 and is_local 1. Even so,
        // getFontList(true) includes the font and getLocalFontList(true) does not.
        db.updateFont(font);
        assertEquals("0,1", rawFlags(db));
        assertTrue(db.getFontList(true).contains(font));
        assertFalse(db.getLocalFontList(true).contains(font));

        FontBean again = new FontBean();
        again.setId(77);
        again.setMd5("m2");
        again.setConfigPath("/elsewhere");
        // This bean has the same id, a new md5 and another config path, and its download flag is
        // never set. Updating with it replaces the md5 but keeps the first config path, and the
        // raw flags become 1,1.
        db.updateFont(again);
        FontBean stored = db.getFontById(77);
        assertEquals("m2", stored.getMd5());
        assertEquals("/x/font_77/font_info.config", stored.getConfigPath());
        assertEquals("1,1", rawFlags(db));
        assertFalse(db.getFontList(true).contains(font));
        assertTrue(db.getFontList(false).contains(font));
    }

    /**
     * Reads both flag columns for id 77 straight from font_sticker, bypassing FontDatabase's
     * getters, and returns them as "is_download,is_local". It fails unless exactly one row exists,
     * so a second insert for the same id would be caught here.
     */
    private static String rawFlags(FontDatabase db) {
        SQLiteDatabase sql = db.getReadableDatabase();
        Cursor c = sql.rawQuery("SELECT is_download, is_local FROM font_sticker WHERE font_id = ?", new String[]{"77"});
        try {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return c.getInt(0) + "," + c.getInt(1);
        } finally {
            c.close();
            sql.close();
        }
    }
}
