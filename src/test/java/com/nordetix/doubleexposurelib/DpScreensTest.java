/*
 * Robolectric tests for the double exposure category lists and their tab screen, run against a
 * local TestServer that each test starts before and stops after. Storage and camera permissions
 * are granted up front. tabs() must build a category list activity before MainDpActivity, because
 * that list screen sets up LAYOUT for the screens after it. grid() then finds a tab's RecyclerView
 * by the exact class of its fragment. The tests drive clicks and check the started intents, the
 * stored click version, the template list that fills from the server and the analytics log line
 * written on a tab change.
 */
package com.nordetix.doubleexposurelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.TestServer;
import com.nordetix.doubleexposurelib.data.DoubleExposurePrefs;
import com.nordetix.doubleexposurelib.ui.layout.Dp1CategoryListActivity;
import com.nordetix.doubleexposurelib.ui.layout.Dp2CategoryListActivity;
import com.nordetix.doubleexposurelib.ui.layout.DpMainFragment;
import com.nordetix.doubleexposurelib.ui.layout.MainDpActivity;
import com.nordetix.doubleexposurelib.utils.CategoryUtils;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.activitys.DownloadActivityLayoutLib;
import com.nordetix.layoutlib.bean.WPDataResponse.WPDataDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DpScreensTest {
    private Application app;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // The permissions are granted before any activity is built, so screens that check them at
        // creation already see them granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** Opens the category list (which sets up LAYOUT), then the tabs of one of its types. */
    static MainDpActivity tabs(Class<? extends FragmentActivity> list, int type) {
        // The built list activity is thrown away: only the side effect of its setup on LAYOUT is
        // needed before MainDpActivity starts.
        Robolectric.buildActivity(list).setup();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainDpActivity.class)
                .putExtra("requesttype", type).putExtra(LAYOUT.TITLENAME, "T");
        return Robolectric.buildActivity(MainDpActivity.class, i).setup().get();
    }

    /** The list of the tab whose fragment is of class tab. */
    static RecyclerView grid(FragmentActivity a, Class<?> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The test compares exact classes rather than using instanceof, so a fragment subclass
            // does not match, and the first matching fragment wins.
            if (f.getClass() == tab) {
                return f.getView().findViewById(R.id.id_main_filter_grid);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void categoryListsShowTheirTypesAndOpenTheTabs() {
        // Each row holds the list activity, the click version it should store, its row names in
        // order and the requesttype expected when its second row is clicked.
        Object[][] cases = {
                {Dp1CategoryListActivity.class, 101, new String[]{"CITY", "NATURE", "PORTRAIT"}, 302},
                {Dp2CategoryListActivity.class, 102, new String[]{"FOREST", "SKY", "OCEAN"}, 402}};
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            FragmentActivity a = Robolectric.buildActivity((Class<FragmentActivity>) c[0]).setup().get();
            ListView list = a.findViewById(R.id.lv_pip_list);
            String[] names = (String[]) c[2];
            assertEquals(names.length, list.getAdapter().getCount());
            for (int i = 0; i < names.length; i++) {
                TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_pipitem_des);
                assertEquals(names[i], name.getText().toString());
            }
            // Position 1 is the second row, so the intent should carry names[1] as the title and
            // c[3] as the type: for Dp1CategoryListActivity that is "NATURE" and 302.
            list.performItemClick(null, 1, 0);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(MainDpActivity.class.getName(), next.getComponent().getClassName());
            int type = next.getIntExtra("requesttype", 0);
            assertEquals(c[3], type);
            assertEquals(names[1], next.getStringExtra(LAYOUT.TITLENAME));
            // After the click, the saved click version should be 101 for the first list and 102
            // for the second.
            assertEquals(c[1], DoubleExposurePrefs.getClickVersion(app));
            // isDpPro is expected to be true for the type from Dp2CategoryListActivity (402) and
            // false for the type from Dp1CategoryListActivity (302).
            assertEquals(c[0] == Dp2CategoryListActivity.class, CategoryUtils.isDpPro(type));
        }
    }

    @Test
    public void templateTabShowsTheTypesTemplatesAndOpensThePreview() {
        MainDpActivity a = tabs(Dp2CategoryListActivity.class, 401);
        final RecyclerView grid = grid(a, DpMainFragment.class);
        // The adapter fills asynchronously from the server response, so the test polls until both
        // templates have arrived before it taps one.
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DownloadActivityLayoutLib.class.getName(), next.getComponent().getClassName());
        WPDataDetail d = (WPDataDetail) next.getSerializableExtra("dataDetail");
        // The name may be pro_401_1 or pro_401_2, so the test makes no assumption about which
        // template is first; on failure the assertion message shows the actual name.
        assertTrue(d.getWpNmae(), d.getWpNmae().matches("pro_401_[12]"));
    }

    @Test
    public void tabClickLogsBlendOrBlendProEvent() {
        Object[][] cases = {{Dp1CategoryListActivity.class, 301, "Blend01"}, {Dp2CategoryListActivity.class, 401, "Blend02"}};
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            MainDpActivity a = tabs((Class<FragmentActivity>) c[0], (Integer) c[1]);
            // The log is cleared after the screens are built, so the first MobclickAgent entry can
            // only come from the tab selection below.
            ShadowLog.clear();
            TabLayout tabs = a.findViewById(R.id.tl_main_tablayout);
            tabs.getTabAt(1).select();
            // The event prefix depends on the list the tabs were opened from: "Blend01:
            // tab_Downloaded" for Dp1CategoryListActivity and "Blend02: tab_Downloaded" for
            // Dp2CategoryListActivity.
            assertEquals(c[2] + ": tab_Downloaded", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
        }
    }
}
