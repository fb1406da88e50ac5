/*
 * Robolectric tests for the home screen, each run on a freshly set-up StartActivity, with next
 * reading the class of the next activity started. Storage permission gates the tiles: without it a
 * tile opens the permission screen, and with it each tile opens its own category screen.
 * drawerItem opens the navigation drawer, fires one menu item, steps the close animation by hand
 * and returns whatever was started, which the drawer test checks item by item. The back tests
 * check that back quits at once unless the exit dialog has an ad ready; in that case the dialog
 * shows and its exit button quits.
 */
package com.nordetix.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordetix.ad.bean.CustomNativeAd;
import com.nordetix.ad.widget.RCExitAdDialog;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.nordetix.apps.bean.AndroidApp;
import com.nordetix.commenratedialoglib.CommentRateDialog;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposurelib.ui.layout.Dp1CategoryListActivity;
import com.nordetix.doubleexposurelib.ui.layout.Dp2CategoryListActivity;
import com.nordetix.layoutlib.activitys.CategoryActivityLayoutLib;
import com.nordetix.photoeditor.activitys.PrivacyPolicyActivity;
import com.nordetix.photoeditor.activitys.StartActivity;
import com.nordetix.rcfont.activity.font.CategoryFontActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Rebuilt before each test through create, start and resume.
     */
    private StartActivity home;

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private String next() {
        // If nothing was started, getNextStartedActivity returns null, so this throws a
        // NullPointerException instead of failing an assert.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutStorageAccessATileOnlyAsksForIt() {
        home.findViewById(R.id.font).performClick();
        // No permission was granted, so the tap starts the permission library's activity instead
        // of the font screen.
        assertEquals(TedPermissionActivity.class.getName(), next());
        // The queue is empty after that single start, so the tile does not also open its screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void eachTileOpensItsCategoryScreen() {
        // Granting through the application shadow makes later permission checks pass, so each tap
        // goes straight to its screen.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ViewGroup) home.findViewById(R.id.mr_pip_layout)).getChildAt(0).performClick();
        // The first child of the layout found by this id is the view that receives the tap.
        assertEquals(CategoryActivityLayoutLib.class.getName(), next());
        home.findViewById(R.id.blend).performClick();
        assertEquals(Dp1CategoryListActivity.class.getName(), next());
        home.findViewById(R.id.blend_pro).performClick();
        assertEquals(Dp2CategoryListActivity.class.getName(), next());
        home.findViewById(R.id.font).performClick();
        assertEquals(CategoryFontActivity.class.getName(), next());
    }

    /** Opens the drawer, taps the item, checks that the drawer closed; returns the started intent. */
    private Intent drawerItem(int id) {
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is already open for the assert
        // below.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView nav = (NavigationView) home.findViewById(R.id.drawer_navigationView);
        // performIdentifierAction returns true only if the menu handled the item. The handler is
        // expected to close the drawer, which the loop below lets finish.
        assertTrue(nav.getMenu().performIdentifierAction(id, 0));
        for (int frame = 0; frame < 60; frame++) { // nothing draws here: run the slide's frames by hand
            // Each pass advances the drawer's scroller and then 16 ms of looper time, standing for
            // one frame; 60 passes cover 960 ms.
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Returns null for items that start nothing, such as the rate item, which shows a dialog
        // instead.
        return shadowOf(home).getNextStartedActivity();
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Checks that the intent really is a chooser, then returns the intent it offers.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void drawerItemsDoTheirJob() {
        // The rate item starts no activity; it shows the rating dialog instead.
        assertNull(drawerItem(R.id.nav_drawer_rate));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommentRateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Intent mail = chosen(drawerItem(R.id.nav_drawer_feedback));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@feedback.example", mail.getDataString());
        assertEquals(home.getString(R.string.feedback_name_new), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body must be "1.0:", then any text, then digits:digits*digits, then ":language:en".
        // The body itself is passed as the failure message.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT)
                .matches("1\\.0:.*\\d+:\\d+\\*\\d+:language:en"));

        Intent privacy = drawerItem(R.id.nav_drawer_privacy);
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        // The policy screen is built from the started intent so the text it shows can be checked.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        assertEquals(home.getString(R.string.privacy_policy_text),
                ((TextView) policy.findViewById(R.id.tv_privacy_policy)).getText().toString());

        Intent share = chosen(drawerItem(R.id.nav_drawer_share));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(home.getString(R.string.hp_share_text_new), share.getStringExtra(Intent.EXTRA_TEXT));

        Intent store = drawerItem(R.id.nav_drawer_updata);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.nordetix.doubleexposure", store.getDataString());
    }

    @Test
    public void backWithoutReadyExitAdLeavesTheApp() {
        home.onBackPressed();
        // No ad has loaded, so no dialog appears and back finishes the activity directly.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(home.isFinishing());
    }

    @Test
    public void loadedExitAdShowsTheDialogWhoseExitButtonLeaves() {
        // The exit dialog is read from the private field by reflection. It exists once the screen
        // is created but is not ready until an ad loads.
        RCExitAdDialog dialog = ReflectionHelpers.getField(home, "mExitDialog");
        assertFalse(dialog.isReadyToShow());
        // the ad networks never fill here: hand the dialog a house ad as a network would
        CustomNativeAd.CustomNativeAdData ad = new CustomNativeAd.CustomNativeAdData(new AndroidApp("Photo Collage", "com.example.photocollage", "market://details?id=com.example.photocollage"));
        // A one-element array lets the lambda count clicks, because locals captured by a lambda
        // must be effectively final.
        final int[] clicks = {0};
        ad.setClickTask(() -> clicks[0]++);
        // Delivers the ad through the same callback a network would use, which must make the
        // dialog ready to show.
        dialog.onAdLoaded(ad);
        assertTrue(dialog.isReadyToShow());
        // Clicking the ad button must run the ad's click task exactly once.
        dialog.findViewById(R.id.facebook_native_ad_btn).performClick();
        assertEquals(1, clicks[0]);

        // With a ready dialog, back shows the dialog and keeps the activity alive. Only the
        // dialog's exit button then finishes the activity.
        home.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(home.isFinishing());
        dialog.findViewById(R.id.exit_ad_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }
}
