/*
 * Robolectric tests for the layoutlib screens: the category list, the tab screen with its
 * template, download and photo tabs, and the template preview activity that downloads a zip and
 * hands a picked photo to an editor. Each test starts TestServer, grants storage and camera
 * permissions and builds CategoryActivityLayoutLib first so that LAYOUT is set up. The helpers
 * share a pattern: tabs() opens the tab screen for a request type, grid() finds a tab's list by
 * the fragment's exact class, and tap() clicks a row and returns the started intent. preview()
 * opens the preview for a detail that detail() builds from a name. Static ConstantLayoutLib fields
 * such as PHOTO_SAVE_DIR and SPAWIDTH are read and written directly by the tests, so their values
 * carry across screens.
 */
package com.nordetix.layoutlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.TestServer;
import com.nordetix.layoutlib.activitys.CategoryActivityLayoutLib;
import com.nordetix.layoutlib.activitys.DownloadActivityLayoutLib;
import com.nordetix.layoutlib.activitys.MainActivityLayoutLib;
import com.nordetix.layoutlib.bean.WPDataResponse.WPDataDetail;
import com.nordetix.layoutlib.fragment.DownloadFragmentLayoutLib;
import com.nordetix.layoutlib.fragment.MainFragmentBackup;
import com.nordetix.layoutlib.fragment.PhotoFragmentLayoutlib;
import com.nordetix.layoutlib.progress.CircularProgressButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PipScreensTest {
    private Application app;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // The permissions are granted before the category screen below is built, so screens that
        // check them at creation already see them granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // the category screen sets up LAYOUT for the screens after it
        Robolectric.buildActivity(CategoryActivityLayoutLib.class).setup();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * The title extra is fixed to "HALLOWEEN", and only the request type varies between calls.
     */
    private MainActivityLayoutLib tabs(int type) {
        Intent i = new Intent(app, MainActivityLayoutLib.class).putExtra("requesttype", type)
                .putExtra(LAYOUT.TITLENAME, "HALLOWEEN");
        return Robolectric.buildActivity(MainActivityLayoutLib.class, i).setup().get();
    }

    /** The list of the tab whose fragment is exactly of class tab. */
    private static RecyclerView grid(MainActivityLayoutLib a, Class<?> tab) {
        // The test compares exact classes, so only a fragment of that very class is matched, and
        // the first one found is returned.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == tab) {
                return f.getView().findViewById(R.id.id_main_filter_grid);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static Intent tap(MainActivityLayoutLib a, RecyclerView grid, int position) {
        // The view holder must already be laid out at that position. The result is the next intent
        // the activity started, or null if the click started nothing.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The helper creates missing parent folders and writes an empty file, which also cuts an
     * existing file at that path to zero length.
     */
    static File touch(File f) throws IOException {
        f.getParentFile().mkdirs();
        new FileOutputStream(f).close();
        return f;
    }

    private DownloadActivityLayoutLib preview(WPDataDetail d) {
        Intent i = new Intent(app, DownloadActivityLayoutLib.class).putExtra("dataDetail", d);
        return Robolectric.buildActivity(DownloadActivityLayoutLib.class, i).setup().get();
    }

    /**
     * Every detail gets id 701 and the md5 field "0", and its zip and preview addresses are built
     * from the name, so "pip_7_1" points at pip_7_1.zip and pip_7_1.png.
     */
    private static WPDataDetail detail(String name) {
        return new WPDataDetail(701, name, "https://wallpaper-api.example/RcStickerWeb/zip/" + name + ".zip", "0",
                "https://wallpaper-api.example/RcStickerWeb/preview/" + name + ".png");
    }

    @Test
    public void categoryListShowsSixRowsAndOpensTheTabs() {
        CategoryActivityLayoutLib a = Robolectric.buildActivity(CategoryActivityLayoutLib.class).setup().get();
        ListView list = a.findViewById(R.id.lv_pip_list);
        // The list should have exactly these six rows in this order, and clicking the second row
        // should open the tabs with requesttype 6 and the title "MAGAZINE".
        String[] names = { "HALLOWEEN", "MAGAZINE", "GLASS", "SCENE", "SHAPE", "LOVE" };
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_pipitem_des)).getText().toString());
        }
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivityLayoutLib.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("requesttype", 0));
        assertEquals("MAGAZINE", next.getStringExtra(LAYOUT.TITLENAME));
    }

    @Test
    public void photoTabListsSavedImagesAndReloadsOnBroadcast() throws IOException {
        // Two images and one text file are written, and the expected count of 2 shows that only
        // the .jpg and .png files are listed.
        File dir = new File(ConstantLayoutLib.PHOTO_SAVE_DIR);
        touch(new File(dir, "a.jpg"));
        touch(new File(dir, "b.png"));
        touch(new File(dir, "notes.txt"));
        MainActivityLayoutLib a = tabs(7);
        ((ViewPager) a.findViewById(R.id.vp_main_viewpager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        RecyclerView grid = grid(a, PhotoFragmentLayoutlib.class);
        assertEquals(2, grid.getAdapter().getItemCount());
        touch(new File(dir, "c.jpg"));
        // After a third image is added, the refresh broadcast should make the already shown list
        // reload and count 3 once the looper runs it.
        LAYOUT.refleshPhoto(app);
        ShadowLooper.idleMainLooper();
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void templateTabShowsTheServerListAndKeepsItOffline() {
        // The first screen fills from the server. The server is then stopped, so the second screen
        // can only show the list saved from that response.
        final RecyclerView grid = grid(tabs(7), MainFragmentBackup.class);
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        TestServer.stop();
        MainActivityLayoutLib again = tabs(7);
        RecyclerView cached = grid(again, MainFragmentBackup.class);
        assertEquals(2, cached.getAdapter().getItemCount());
        Intent next = tap(again, cached, 0);
        assertEquals(DownloadActivityLayoutLib.class.getName(), next.getComponent().getClassName());
        WPDataDetail d = (WPDataDetail) next.getSerializableExtra("dataDetail");
        // The cached first entry is expected to be pip_7_2 with id 702, so the saved list keeps
        // the order the server sent.
        assertEquals("pip_7_2", d.getWpNmae());
        assertEquals(702, d.getId());
        // the other type's list is its own
        assertEquals(0, grid(tabs(6), MainFragmentBackup.class).getAdapter().getItemCount());
    }

    @Test
    public void downloadUnzipsTheTemplateAndTheDownloadTabListsIt() {
        MainActivityLayoutLib tabs = tabs(7);
        final RecyclerView templates = grid(tabs, MainFragmentBackup.class);
        RecyclerView downloaded = grid(tabs, DownloadFragmentLayoutLib.class);
        // Both lists belong to the same screen, so the download tab can be checked for going from
        // 0 to 1 entries without reopening it.
        TestServer.waitFor(() -> templates.getAdapter().getItemCount() == 2);
        assertEquals(0, downloaded.getAdapter().getItemCount());
        Intent i = tap(tabs, templates, 1);
        WPDataDetail d = (WPDataDetail) i.getSerializableExtra("dataDetail");
        DownloadActivityLayoutLib a = Robolectric.buildActivity(DownloadActivityLayoutLib.class, i).setup().get();
        final CircularProgressButton button = a.findViewById(R.id.cpb_circularButton);
        button.performClick();
        String done = app.getString(R.string.download_success);
        // The download runs off the main thread, so the test polls until the success toast appears
        // before checking the progress and the files.
        TestServer.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, button.getProgress());
        // A successful download leaves the unzipped template image, named after the template, in
        // the detail's local folder.
        assertTrue(new File(d.getLocalUrl(), d.getWpNmae() + ".png").isFile());
        assertEquals(1, downloaded.getAdapter().getItemCount());
        // The main looper is advanced by 1500 ms, after which the preview layout should replace
        // the download button.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_plugin_pre_layout_ll).getVisibility());
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void wrongMd5OrServerErrorGivesTheFailureState() {
        WPDataDetail wrongMd5 = new WPDataDetail(701, "pip_7_1", "https://wallpaper-api.example/RcStickerWeb/zip/pip_7_1.zip",
                "00000000000000000000000000000000", "");
        // The first case carries an md5 the test names as wrong for the served zip, and the second
        // names a template the server does not serve; both should end in the same failure state.
        for (WPDataDetail d : new WPDataDetail[] { wrongMd5, detail("pip_7_404") }) {
            // The toast record is reset for each case, so a toast left over from the first case
            // cannot satisfy the wait in the second.
            ShadowToast.reset();
            DownloadActivityLayoutLib a = preview(d);
            final CircularProgressButton button = a.findViewById(R.id.cpb_circularButton);
            button.performClick();
            // The test waits for both a progress of -1 and a toast, because the failure toast may
            // come after the button state changes.
            TestServer.waitFor(() -> button.getProgress() == -1 && ShadowToast.getTextOfLatestToast() != null);
            assertEquals(app.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, button.getVisibility());
            // A failed download must not leave the detail's local folder behind.
            assertFalse(new File(d.getLocalUrl()).exists());
        }
    }

    @Test
    public void resolutionMenuSetsAndKeepsTheSaveSize() {
        DownloadActivityLayoutLib a = preview(detail("pip_7_1"));
        // The high menu item sets SPAWIDTH to HIGHSIZE. The field is then cleared, and a newly
        // opened preview setting it back to HIGHSIZE shows that the choice is kept outside that
        // field.
        shadowOf(a).clickMenuItem(R.id.overflow_high);
        assertEquals(ConstantLayoutLib.HIGHSIZE, ConstantLayoutLib.SPAWIDTH);
        ConstantLayoutLib.SPAWIDTH = 0;
        preview(detail("pip_7_1"));
        assertEquals(ConstantLayoutLib.HIGHSIZE, ConstantLayoutLib.SPAWIDTH);
        shadowOf(a).clickMenuItem(R.id.overflow_low);
        assertEquals(ConstantLayoutLib.LOWSIZE, ConstantLayoutLib.SPAWIDTH);
    }

    @Test
    public void albumPhotoOpensTheEditorWithTheTemplate() throws IOException {
        WPDataDetail d = detail("pip_7_1");
        // An existing template image marks the template as already downloaded, so the preview
        // should open with its layout visible and the download button hidden.
        touch(new File(d.getLocalUrl(), "pip_7_1.png"));
        DownloadActivityLayoutLib a = preview(d);
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_plugin_pre_layout_ll).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.cpb_circularButton).getVisibility());

        a.findViewById(R.id.id_plugin_pre_iv_album).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = touch(new File(app.getCacheDir(), "me.jpg"));
        // A readable file Uri should start the editor intent, which carries the photo's absolute
        // path, the template name as dirName and the zip cache folder as saveRoot.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals("com.piplib.doub.action", edit.getAction());
        assertTrue(edit.hasCategory("com.piplib.doub.category"));
        assertEquals(photo.getAbsolutePath(), edit.getStringExtra("imagepath"));
        assertEquals("pip_7_1", edit.getStringExtra("dirName"));
        assertEquals(ConstantLayoutLib.ZIP_CACHE_DIR, edit.getStringExtra("saveRoot"));

        // a picked Uri that cannot be read gives the toast and no editor
        a.findViewById(R.id.id_plugin_pre_iv_album).performClick();
        pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://nobody/image/1")));
        assertEquals(app.getString(R.string.cancle_Image), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void noNetworkGivesTheToastAndNoDownload() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported, a click should stop at the connection toast: the
        // progress stays 0 and no local folder is created.
        shadowOf(cm).setActiveNetworkInfo(null);
        WPDataDetail d = detail("pip_7_2");
        DownloadActivityLayoutLib a = preview(d);
        CircularProgressButton button = a.findViewById(R.id.cpb_circularButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Check your connection and try again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, button.getProgress());
        assertFalse(new File(d.getLocalUrl()).exists());
    }
}
