/*
 * Unit tests for LAYOUT.init and LayoutManager, each building a LayoutConfig through a fresh
 * Builder and checking what the manager returns or applies to views. Constructing a LayoutManager
 * can overwrite static fields of ConstantLayoutLib. setUp therefore saves the URL and the two
 * folder paths, and restore() puts them back after each test so other tests see the original
 * values. The tab colour test records the indicator colour through an overriding TabLayout.
 */
package com.nordetix.layoutlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;

import com.nordetix.doubleexposure.R;
import com.nordetix.layoutlib.exception.ConfigNullException;
import com.nordetix.layoutlib.manager.LayoutConfig;
import com.nordetix.layoutlib.manager.LayoutManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutManagerTest {
    private Context context;
    private String url, zipDir, photoDir;
    /**
     * The field is an Integer so that null can mean the indicator setter was never called; JUnit
     * creates a new test instance for each test, so it starts null every time.
     */
    private Integer indicator;

    @Before
    public void setUp() {
        // The application is wrapped in the app's theme so the Toolbar and TabLayout created in
        // the tests are built with that theme.
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        url = ConstantLayoutLib.GET_WPDATA_URL;
        zipDir = ConstantLayoutLib.ZIP_CACHE_DIR;
        photoDir = ConstantLayoutLib.PHOTO_SAVE_DIR;
    }

    @After
    public void restore() {
        ConstantLayoutLib.GET_WPDATA_URL = url;
        ConstantLayoutLib.ZIP_CACHE_DIR = zipDir;
        ConstantLayoutLib.PHOTO_SAVE_DIR = photoDir;
    }

    private LayoutConfig.Builder config() {
        return new LayoutConfig.Builder(context);
    }

    @Test
    public void initBuildsTheManagerAndRefusesANullConfig() {
        // init builds the shared manager from the config, and the configured title, intent action
        // and intent category come back from it unchanged.
        LAYOUT.init(context, config().toolbarTitle("PIP").intentData("act", "cat").build());
        LayoutManager manager = LAYOUT.getLayoutManager();
        assertEquals("PIP", manager.getTitleName("default"));
        assertEquals("act", manager.getIntentAction());
        assertEquals("cat", manager.getIntentCategory());
        try {
            // A null config must throw ConfigNullException and leave the manager from the earlier
            // init in place, which the assertSame in the catch block checks.
            LAYOUT.init(context, null);
            fail("a null config must throw");
        } catch (ConfigNullException expected) {
            assertSame(manager, LAYOUT.getLayoutManager());
        }
    }

    @Test
    public void coloursTheToolbarAndTabs() {
        Toolbar toolbar = new Toolbar(context);
        // The anonymous subclass records the colour in place of setting it, so the test can tell
        // whether setTabIndicatorColor was called and with what value.
        TabLayout tabs = new TabLayout(context) {
            @Override
            public void setSelectedTabIndicatorColor(int color) {
                indicator = color;
            }
        };
        // A single toolbar colour should give both views a plain ColorDrawable, and with no
        // TabLayoutData configured no indicator colour is set.
        LayoutManager plain = new LayoutManager(config().toolbarColor(new int[]{Color.RED}).build());
        plain.setToorColor(toolbar);
        plain.setTabLayoutColor(tabs);
        plain.setTabIndicatorColor(tabs);
        assertEquals(Color.RED, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(Color.RED, ((ColorDrawable) tabs.getBackground()).getColor());
        assertNull("no indicator colour was set", indicator);

        // Two toolbar colours should give both views a GradientDrawable with the colours in the
        // given order, and the second argument of TabLayoutData becomes the indicator colour.
        LayoutManager gradient = new LayoutManager(config().toolbarColor(new int[]{Color.RED, Color.BLUE})
                .TabLayoutData(null, Color.GREEN).build());
        gradient.setToorColor(toolbar);
        gradient.setTabLayoutColor(tabs);
        gradient.setTabIndicatorColor(tabs);
        assertArrayEquals(new int[]{Color.RED, Color.BLUE}, ((GradientDrawable) toolbar.getBackground()).getColors());
        assertArrayEquals(new int[]{Color.RED, Color.BLUE}, ((GradientDrawable) tabs.getBackground()).getColors());
        assertEquals(Integer.valueOf(Color.GREEN), indicator);
    }

    @Test
    public void namesTabsAndTitle() {
        // Configured names replace the defaults position by position and never change the count. A
        // null array keeps all three defaults, {"a"} gives {"a","D","P"}, and a fourth name is
        // dropped.
        String[][] configured = {null, {"a"}, {"a", "b"}, {"a", "b", "c", "d"}};
        String[][] expected = {{"T", "D", "P"}, {"a", "D", "P"}, {"a", "b", "P"}, {"a", "b", "c"}};
        for (int i = 0; i < configured.length; i++) {
            LayoutManager manager = new LayoutManager(config().TabLayoutData(configured[i], -1).build());
            assertArrayEquals(expected[i], manager.getTabNames(new String[]{"T", "D", "P"}));
        }
        // Both an empty title and an unset title fall back to the argument passed to getTitleName.
        assertEquals("default", new LayoutManager(config().toolbarTitle("").build()).getTitleName("default"));
        assertEquals("default", new LayoutManager(config().build()).getTitleName("default"));
    }

    @Test
    public void writesRequestUrlAndFoldersUnlessEmpty() {
        // Building the manager writes the request URL and both folders into ConstantLayoutLib's
        // static fields.
        new LayoutManager(config().requestData("http://host/list.do", "{}").resourceUrlData("/zips", "/photos").build());
        assertEquals("http://host/list.do", ConstantLayoutLib.GET_WPDATA_URL);
        assertEquals("/zips", ConstantLayoutLib.ZIP_CACHE_DIR);
        assertEquals("/photos", ConstantLayoutLib.PHOTO_SAVE_DIR);

        // Empty strings and null are skipped, so the values written by the previous manager stay
        // in place.
        new LayoutManager(config().requestData("", "").resourceUrlData(null, "").build());
        assertEquals("http://host/list.do", ConstantLayoutLib.GET_WPDATA_URL);
        assertEquals("/zips", ConstantLayoutLib.ZIP_CACHE_DIR);
        assertEquals("/photos", ConstantLayoutLib.PHOTO_SAVE_DIR);
    }
}
