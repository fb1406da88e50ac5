/*
 * Launches the app the way a launcher would, then checks the home screen and captures a picture of
 * it. It asks the package manager for the single MAIN/LAUNCHER activity of this package and builds
 * that activity from the same intent. It checks the toolbar title and that all four tiles are
 * shown, then draws the decor view into a bitmap with native graphics. The content server is
 * stopped in finally, whatever fails.
 */
package com.nordetix.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nordetix.TestServer;
import com.nordetix.doubleexposure.R;
import com.nordetix.photoeditor.activitys.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as a launcher does (the README's start command): the content server, then the
 * manifest's MAIN/LAUNCHER activity; saves target/screenshots/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launcherOpensHomeWithItsTiles() throws Exception {
        // Started before the activity is built and stopped in finally, so a failing assert does
        // not leave the server running for later tests.
        TestServer.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // Resolving through the manifest, instead of naming the class, proves that the
            // launcher entry points at the start screen. Exactly one match is required.
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            assertEquals(1, found.size());
            String name = found.get(0).activityInfo.name;
            assertEquals(StartActivity.class.getName(), name);

            // The class is loaded by its resolved name, so the test runs whatever activity the
            // manifest declares.
            Activity home = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                    main.setClassName(app, name)).setup().get();
            // Runs pending main-thread work so the layout is complete before titles and visibility
            // are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(home.getString(R.string.app_name_new), ((Toolbar) home.findViewById(R.id.tb_toolbar)).getTitle());
            for (int id : new int[]{R.id.mr_pip_layout, R.id.blend, R.id.blend_pro, R.id.font}) {
                // isShown also requires every ancestor to be visible, not just the tile itself.
                assertTrue(home.findViewById(id).isShown());
            }

            View root = home.getWindow().getDecorView();
            // Needs a laid-out decor view, because createBitmap throws on a zero width or height.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // When app.basedir is set, the folder is placed under it; otherwise it goes under the
            // working directory.
            File dir = new File(System.getProperty("app.basedir", "."), "target/screenshots");
            // Either the folder already exists or mkdirs must create it.
            assertTrue(dir.isDirectory() || dir.mkdirs());
            File png = new File(dir, "home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument 100 does not change the output.
                assertTrue(shot.compress(Bitmap.CompressFormat.PNG, 100, out));
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            TestServer.stop();
        }
    }
}
