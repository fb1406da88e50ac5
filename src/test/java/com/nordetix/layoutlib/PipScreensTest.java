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

import com.nordetix.layoutlib.activitys.CategoryActivityLayoutLib;
import com.nordetix.layoutlib.activitys.DownloadActivityLayoutLib;
import com.nordetix.layoutlib.activitys.MainActivityLayoutLib;
import com.nordetix.layoutlib.bean.WPDataResponse.WPDataDetail;
import com.nordetix.layoutlib.fragment.PhotoFragmentLayoutlib;
import com.nordetix.layoutlib.progress.CircularProgressButton;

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

@RunWith(RobolectricTestRunner.class)
public class PipScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the category screen sets up LAYOUT for the screens after it
        Robolectric.buildActivity(CategoryActivityLayoutLib.class).setup();
    }

    static File touch(File f) throws IOException {
        f.getParentFile().mkdirs();
        new FileOutputStream(f).close();
        return f;
    }

    private DownloadActivityLayoutLib preview(WPDataDetail d) {
        Intent i = new Intent(app, DownloadActivityLayoutLib.class).putExtra("dataDetail", d);
        return Robolectric.buildActivity(DownloadActivityLayoutLib.class, i).setup().get();
    }

    private static WPDataDetail detail(String name) {
        return new WPDataDetail(701, name, "http://wallpaper-api.example/RcStickerWeb/zip/" + name + ".zip", "0",
                "http://wallpaper-api.example/RcStickerWeb/preview/" + name + ".png");
    }

    @Test
    public void categoryListShowsSixRowsAndOpensTheTabs() {
        CategoryActivityLayoutLib a = Robolectric.buildActivity(CategoryActivityLayoutLib.class).setup().get();
        ListView list = a.findViewById(R.id.lv_pip_list);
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
        File dir = new File(ConstantLayoutLib.PHOTO_SAVE_DIR);
        touch(new File(dir, "a.jpg"));
        touch(new File(dir, "b.png"));
        touch(new File(dir, "notes.txt"));
        Intent i = new Intent(app, MainActivityLayoutLib.class).putExtra("requesttype", 7)
                .putExtra(LAYOUT.TITLENAME, "HALLOWEEN");
        MainActivityLayoutLib a = Robolectric.buildActivity(MainActivityLayoutLib.class, i).setup().get();
        ((ViewPager) a.findViewById(R.id.vp_main_viewpager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        RecyclerView grid = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoFragmentLayoutlib) {
                grid = f.getView().findViewById(R.id.id_main_filter_grid);
            }
        }
        assertEquals(2, grid.getAdapter().getItemCount());
        touch(new File(dir, "c.jpg"));
        LAYOUT.refleshPhoto(app);
        ShadowLooper.idleMainLooper();
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void resolutionMenuSetsAndKeepsTheSaveSize() {
        DownloadActivityLayoutLib a = preview(detail("pip_7_1"));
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
        touch(new File(d.getLocalUrl(), "pip_7_1.png"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        DownloadActivityLayoutLib a = preview(d);
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_plugin_pre_layout_ll).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.cpb_circularButton).getVisibility());

        a.findViewById(R.id.id_plugin_pre_iv_album).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = touch(new File(app.getCacheDir(), "me.jpg"));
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
