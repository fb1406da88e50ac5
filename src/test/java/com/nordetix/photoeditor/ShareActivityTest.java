package com.nordetix.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.apps.AndroidApplicationsActivity;
import com.nordetix.doubleexposure.R;
import com.nordetix.photoeditor.activitys.ShareActivity;
import com.nordetix.photoeditor.activitys.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * Passed as the "path" extra and expected back as EXTRA_STREAM in every send intent that share
     * inspects.
     */
    private final Uri image = Uri.parse("file:///sdcard/DoubleExposure/pisc_gallary/1.jpg");

    private ShareActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("path", image);
        // setup() runs create, start and resume, so the layout and click listeners exist before a
        // test clicks.
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Installs into the shadow package manager of the shared application. The screen that is
        // already open sees the package on its next click without being rebuilt.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Clicks the button and returns the intent the chooser was opened with, or null. */
    private Intent share(ShareActivity share, int button) {
        share.findViewById(button).performClick();
        // Pops the next started intent off the shadow's queue. Null means the click started
        // nothing, as when the target app is missing and only a toast appears.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        if (chooser == null) return null;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT. The asserts below hold for every
        // button, so callers only check the package and the extras.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
        return send;
    }

    @Test
    public void instagramSharesTheImageOnlyWhenInstalled() {
        ShareActivity share = open();
        // Before install, the click starts nothing and a toast reports the missing app.
        assertNull(share(share, R.id.share_to_instagram));
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());

        install("com.instagram.android");
        Intent send = share(share, R.id.share_to_instagram);
        assertEquals("com.instagram.android", send.getPackage());
        // Besides the package, this button adds the tags string resource as EXTRA_TEXT.
        assertEquals(share.getString(R.string.instagram_tags), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void secondButtonIsFacebookOrWeChatInChinese() {
        ShareActivity share = open();
        assertEquals("Facebook", ((TextView) share.findViewById(R.id.share_to_facebook_appname)).getText().toString());
        assertNull(share(share, R.id.share_to_facebook));
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
        install("com.facebook.katana");
        assertEquals("com.facebook.katana", share(share, R.id.share_to_facebook).getPackage());

        // The default locale is global to the JVM, so it is restored in finally. Without that,
        // later tests would run in Chinese.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        try {
            // The screen is rebuilt so that its label and target are chosen under the Chinese
            // locale now in force.
            share = open();
            assertEquals("WeChat", ((TextView) share.findViewById(R.id.share_to_facebook_appname)).getText().toString());
            install("com.tencent.mm");
            assertEquals("com.tencent.mm", share(share, R.id.share_to_facebook).getPackage());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void moreSharesToAnyApp() {
        // A null package leaves the chooser free to list any app that accepts the image.
        assertNull(share(open(), R.id.share_more).getPackage());
    }

    @Test
    public void moreAppsListsTheShippedAppsAndHomeGoesToStart() {
        ShareActivity share = open();
        share.findViewById(R.id.title_spread_bt).performClick();
        Intent more = shadowOf(share).getNextStartedActivity();
        // Only the target class is checked here; the app list is then built from this same intent.
        assertEquals(AndroidApplicationsActivity.class.getName(), more.getComponent().getClassName());

        AndroidApplicationsActivity apps = Robolectric.buildActivity(AndroidApplicationsActivity.class, more).setup().get();
        ListView list = (ListView) apps.findViewById(R.id.lv_apps);
        // The list shows three entries, the first titled Photo Collage. Tapping that entry opens
        // an ACTION_VIEW store page for its package.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Photo Collage", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        Intent store = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.photocollage", store.getDataString());

        // The home button on the same share screen starts the start activity.
        share.findViewById(R.id.title_to_homepager).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }
}
