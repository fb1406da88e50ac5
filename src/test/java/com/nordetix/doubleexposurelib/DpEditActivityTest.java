package com.nordetix.doubleexposurelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.nordetix.doubleexposurelib.data.DoubleExposurePrefs;
import com.nordetix.doubleexposurelib.ui.layout.DpEditActivity;
import com.nordetix.doubleexposurelib.ui.widget.DoubleExposureLayout;
import com.nordetix.layoutlib.ConstantLayoutLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DpEditActivityTest {
    private static final int PHOTO = Color.RED, TEMPLATE = Color.BLUE;
    private Application app;
    private File root, photo;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        root = new File(app.getFilesDir(), "templates");
        write(new File(root, "blend_301_1/blend_301_1.png"), TEMPLATE);
        photo = write(new File(app.getFilesDir(), "photo.jpg"), PHOTO);
    }

    private static File write(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private Intent intent(String dirName) {
        return new Intent("com.piplib.doub.action").addCategory("com.piplib.doub.category")
                .putExtra("imagepath", photo.getPath()).putExtra("dirName", dirName).putExtra("saveRoot", root.getPath());
    }

    private DpEditActivity open(int version) {
        DoubleExposurePrefs.setClickVersion(app, version);
        return Robolectric.buildActivity(DpEditActivity.class, intent("blend_301_1")).setup().get();
    }

    private static int center(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static Bitmap bitmap(View imageView) {
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void editorIntentShowsPhotoUnderTemplate() {
        assertEquals(DpEditActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent("blend_301_1"), 0).activityInfo.name);
        DoubleExposureLayout layout = open(101).findViewById(R.id.dp_edit_layout);
        assertEquals(PHOTO, center(bitmap(layout.getChildAt(0))));
        assertEquals(TEMPLATE, center(bitmap(layout.getChildAt(1))));
    }

    @Test
    public void missingTemplateClosesWithMessage() {
        DpEditActivity a = Robolectric.buildActivity(DpEditActivity.class, intent("none")).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(app.getString(R.string.dp_load_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alphaBarsSetLayerAlphaFromVersionDefaults() {
        DpEditActivity a = open(101);
        DoubleExposureLayout layout = a.findViewById(R.id.dp_edit_layout);
        assertEquals(1f, layout.getChildAt(0).getAlpha(), 0.001);
        assertEquals(0.5f, layout.getChildAt(1).getAlpha(), 0.001);
        ((SeekBar) a.findViewById(R.id.underlay_alpha_seekbar)).setProgress(30);
        ((SeekBar) a.findViewById(R.id.overlay_alpha_seekbar)).setProgress(70);
        assertEquals(0.3f, layout.getChildAt(0).getAlpha(), 0.001);
        assertEquals(0.7f, layout.getChildAt(1).getAlpha(), 0.001);
        assertNull(a.findViewById(R.id.blend_filter_list));

        layout = open(102).findViewById(R.id.dp_edit_layout);
        assertEquals(1f, layout.getChildAt(1).getAlpha(), 0.001);
    }

    @Test
    public void proFilterBlendsLayersAgainAfterMoveOrAlpha() {
        DpEditActivity a = open(102);
        DoubleExposureLayout layout = a.findViewById(R.id.dp_edit_layout);
        RecyclerView list = a.findViewById(R.id.blend_filter_list);
        assertEquals(5, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.filter_icon).performClick();
        View blend = layout.getChildAt(2);
        assertEquals(View.VISIBLE, blend.getVisibility());
        int pixel = center(bitmap(blend));
        assertNotEquals(PHOTO, pixel);
        assertNotEquals(TEMPLATE, pixel);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.filter_selected).getVisibility());

        // Drag the template 100 px right: the left strip has only the photo left.
        View overlay = layout.getChildAt(1);
        touch(overlay, MotionEvent.ACTION_DOWN, 100, 100);
        assertEquals(View.GONE, blend.getVisibility());
        touch(overlay, MotionEvent.ACTION_MOVE, 150, 100);
        touch(overlay, MotionEvent.ACTION_MOVE, 200, 100);
        touch(overlay, MotionEvent.ACTION_UP, 200, 100);
        assertEquals(View.VISIBLE, blend.getVisibility());
        Bitmap moved = bitmap(blend);
        assertEquals(PHOTO, moved.getPixel(10, moved.getHeight() / 2));
        assertEquals(pixel, moved.getPixel(moved.getWidth() - 10, moved.getHeight() / 2));

        // Dragging the template's bar to 0 blends again: only the photo is left.
        SeekBar bar = a.findViewById(R.id.overlay_alpha_seekbar);
        touch(bar, MotionEvent.ACTION_DOWN, 0, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, 0, bar.getHeight() / 2f);
        assertEquals(0, bar.getProgress());
        assertEquals(PHOTO, center(bitmap(blend)));
    }

    @Test
    public void saveWritesBlendedJpegAndOpensShare() throws Exception {
        DpEditActivity a = open(101);
        shadowOf(a).clickMenuItem(R.id.dp_menu_save);
        File[] files = new File(ConstantLayoutLib.PHOTO_SAVE_DIR).listFiles();
        assertEquals(1, files.length);
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(files[0])) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertEquals(ConstantLayoutLib.SPAWIDTH, saved.getWidth());
        // Half-transparent blue over red.
        int pixel = center(saved);
        assertEquals(128, Color.red(pixel), 8);
        assertEquals(0, Color.green(pixel), 8);
        assertEquals(128, Color.blue(pixel), 8);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("com.nordetix.photoeditor.activitys.ShareActivity", share.getComponent().getClassName());
        assertEquals(Uri.fromFile(files[0]), share.getParcelableExtra("path"));
    }
}
