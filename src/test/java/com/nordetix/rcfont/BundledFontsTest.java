/*
 * Checks the fonts the app ships with and the application's exit. The first test reads the local
 * font list from the font database and expects two entries. Each entry must not be marked as
 * downloaded, must have a drawable of the same name, and must have a config naming a font file
 * over 10000 bytes in the unzip folder. None of them may appear in the downloaded list, and
 * running the font initialiser again must not add duplicates. The second test checks that exit on
 * the application finishes every open activity.
 */
package com.nordetix.rcfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.nordetix.doubleexposure.imagespick.MyApplication;
import com.nordetix.rcfont.Util.AppDataInitManager;
import com.nordetix.rcfont.bean.FontBean;
import com.nordetix.rcfont.db.FontDatabase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BundledFontsTest {

    @Test
    public void startRegistersBundledFontsOnceWithTheirFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FontDatabase db = FontDatabase.getInstance(app);
        List<FontBean> local = db.getLocalFontList(true);
        assertEquals(2, local.size());
        for (FontBean font : local) {
            assertFalse(font.isDownload());
            // getIdentifier returns 0 when no resource of that name exists, so each font's unzip
            // name must match a bundled drawable.
            assertNotEquals(0, app.getResources().getIdentifier(font.getUnZipName(), "drawable", app.getPackageName()));
            // The config is JSON whose font_name field names the font file inside the font's unzip
            // folder.
            JSONObject config = new JSONObject(new String(Files.readAllBytes(new File(font.getConfigPath()).toPath())));
            File fontFile = new File(Constants.TEXT_UNZIP_DIR + "/" + font.getUnZipName() + "/" + config.getString("font_name"));
            // length() is 0 for a missing file, so this also fails when the file was never
            // extracted.
            assertTrue(fontFile.length() > 10000);
            // Shipped fonts must not show up among the downloaded fonts.
            assertFalse(db.getFontList(true).contains(font));
        }
        // Running the initialiser a second time must leave the count at two, so registration does
        // not duplicate fonts.
        AppDataInitManager.getInstance(app).initFont(app);
        assertEquals(2, db.getLocalFontList(true).size());
    }

    @Test
    public void exitFinishesOpenScreensAndReturns() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ((MyApplication) RuntimeEnvironment.getApplication()).exit();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
