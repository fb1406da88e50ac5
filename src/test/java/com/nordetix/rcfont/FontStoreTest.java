/*
 * Drives the font store screen against TestServer under Robolectric, starting the server before
 * each test and stopping it after. Each test waits until the server's two fonts fill the list
 * view, then clicks one row's download button. The first test checks that the font is registered
 * in FontDatabase together with its unpacked config file. The second checks that a font with an
 * altered expected md5 raises the download-failed toast and is never stored.
 */
package com.nordetix.rcfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.nordetix.TestServer;
import com.nordetix.rcfont.activity.FontDownLoadActivity;
import com.nordetix.rcfont.bean.FontBean;
import com.nordetix.rcfont.db.FontDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FontStoreTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void listsServerFontsAndADownloadRegistersTheFont() {
        FontDownLoadActivity store = Robolectric.buildActivity(FontDownLoadActivity.class).setup().get();
        final ListView list = store.findViewById(R.id.lv_font_store);
        // Loading is asynchronous, so the test polls until the adapter holds both entries.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        final FontDatabase db = FontDatabase.getInstance(store);
        final FontBean font = (FontBean) list.getAdapter().getItem(0);
        assertFalse(db.getFontList(true).contains(font));

        click(list, 0);
        // The download runs in the background, so the test waits for getFontList(true) to include
        // the font rather than checking right after the click.
        TestServer.waitFor(() -> db.getFontList(true).contains(font));
        FontBean stored = db.getFontById(font.getId());
        assertFalse(stored.isLocal());
        assertEquals("font_" + font.getId(), stored.getUnZipName());
        assertTrue(new File(stored.getConfigPath()).length() > 0);
        // The config file must lie directly in the font_<id> folder under
        // Constants.TEXT_UNZIP_DIR, not deeper in the unpacked tree.
        assertEquals(new File(Constants.TEXT_UNZIP_DIR, stored.getUnZipName()), new File(stored.getConfigPath()).getParentFile());
    }

    @Test
    public void aZipWhoseMd5DiffersIsNotRegistered() {
        FontDownLoadActivity store = Robolectric.buildActivity(FontDownLoadActivity.class).setup().get();
        final ListView list = store.findViewById(R.id.lv_font_store);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        FontBean font = (FontBean) list.getAdapter().getItem(1);
        // The md5 is overwritten on the adapter's own bean before the click, so the checksum the
        // download is compared against no longer matches the served zip.
        font.setMd5("0123456789abcdef0123456789abcdef");

        click(list, 1);
        // The only sign of failure the test waits for is the latest toast text matching
        // R.string.download_failed.
        TestServer.waitFor(() -> store.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(FontDatabase.getInstance(store).getFontById(font.getId()));
    }

    /**
     * Builds a fresh row view for the position with getView and clicks its download button
     * directly, without laying out the list. This works only because the adapter attaches the
     * click listener inside getView.
     */
    private static void click(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.cpb_font_download).performClick();
    }
}
