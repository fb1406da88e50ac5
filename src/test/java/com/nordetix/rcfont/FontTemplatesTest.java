/*
 * Walks the template flow end to end under Robolectric, against TestServer. Robolectric records
 * started activities instead of launching them, so each screen is built from the Intent the
 * previous one started. The category row opens MainFontActivity, whose toolbar takes the
 * category's title and color and whose template grid fills from the server. The first template
 * opens DownloadFontActivity; its download button unpacks the template, and its enter button
 * starts an activity carrying the config path. The test then waits for the Download tab's grid to
 * show the new template.
 */
package com.nordetix.rcfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.nordetix.TestServer;
import com.nordetix.rcfont.activity.font.CategoryFontActivity;
import com.nordetix.rcfont.activity.font.DownloadFontActivity;
import com.nordetix.rcfont.activity.font.MainFontActivity;
import com.nordetix.rcfont.fragment.fontfragment.DownloadFontFragmentLayoutLib;
import com.nordetix.rcfont.fragment.fontfragment.MainFontFragmentLayoutLib;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FontTemplatesTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** Category row → tabs → template list → preview → download → Enter; then the Download tab. */
    @Test
    public void categoryTabsPreviewDownloadAndEnter() {
        CategoryFontActivity category = Robolectric.buildActivity(CategoryFontActivity.class).setup().get();
        ListView categories = category.findViewById(R.id.lv_pip_list);
        // The count is asserted right after setup with no wait, so these five rows do not come
        // from the server.
        assertEquals(5, categories.getAdapter().getCount());
        categories.performItemClick(categories.getAdapter().getView(2, null, categories), 2, 0);
        Intent tabsIntent = shadowOf(category).getNextStartedActivity();
        assertEquals(MainFontActivity.class.getName(), tabsIntent.getComponent().getClassName());

        MainFontActivity tabs = Robolectric.buildActivity(MainFontActivity.class, tabsIntent).setup().get();
        Toolbar toolbar = tabs.findViewById(R.id.tb_toolbar);
        assertEquals("Invitation", toolbar.getTitle());
        // The cast expects the toolbar background to be a plain ColorDrawable holding the category
        // color.
        assertEquals(tabs.getResources().getColor(R.color.font_title_invitation), ((ColorDrawable) toolbar.getBackground()).getColor());

        final RecyclerView templates = grid(tabs, MainFontFragmentLayoutLib.class);
        TestServer.waitFor(() -> templates.getAdapter().getItemCount() == 2);
        // The Download tab is empty at this point, before anything has been downloaded in this
        // test.
        assertEquals(0, grid(tabs, DownloadFontFragmentLayoutLib.class).getAdapter().getItemCount());
        // RecyclerView creates view holders only after it is measured and laid out. Without these
        // two calls, findViewHolderForAdapterPosition(0) would return null.
        templates.measure(1000, 1000);
        templates.layout(0, 0, 1000, 1000);
        templates.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent previewIntent = shadowOf(tabs).getNextStartedActivity();
        // The preview is started by an implicit action, the package name plus
        // ".DownloadFontActivity", rather than by class name.
        assertEquals(tabs.getPackageName() + ".DownloadFontActivity", previewIntent.getAction());

        DownloadFontActivity preview = Robolectric.buildActivity(DownloadFontActivity.class, previewIntent).setup().get();
        preview.findViewById(R.id.cpb_circularButton).performClick();
        // A config file appearing in font_201_1 under Constants.UNZIP_TARGET_DIR is the only
        // signal the test has that the download finished.
        final File config = new File(Constants.UNZIP_TARGET_DIR, "font_201_1/font_info.config");
        TestServer.waitFor(config::isFile);
        preview.findViewById(R.id.bt).performClick();
        // Enter is also an implicit intent: both its action and its category are the package name,
        // and the "config" extra holds the unpacked config path.
        Intent enter = shadowOf(preview).getNextStartedActivity();
        assertEquals(tabs.getPackageName(), enter.getAction());
        assertTrue(enter.hasCategory(tabs.getPackageName()));
        assertEquals(config.getPath(), enter.getStringExtra("config"));

        // The Download tab fills asynchronously after the download, so the test polls until it
        // holds one entry.
        TestServer.waitFor(() -> grid(tabs, DownloadFontFragmentLayoutLib.class).getAdapter().getItemCount() == 1);
    }

    /**
     * Returns the grid of the first shown fragment of the given class, using a view id from the
     * layoutlib module's R. If no such fragment is shown, it throws an AssertionError naming the
     * class instead of returning null.
     */
    private static RecyclerView grid(MainFontActivity tabs, Class<?> type) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(com.nordetix.layoutlib.R.id.id_main_filter_grid);
            }
        }
        throw new AssertionError(type + " not shown");
    }
}
