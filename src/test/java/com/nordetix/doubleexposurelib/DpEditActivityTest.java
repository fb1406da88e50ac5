/*
 * Robolectric tests of the double exposure editor with native graphics, so bitmaps hold real
 * pixels. setUp prepares everything the tests need: it starts the content server, grants
 * permissions and opens the Blend list. It also copies the sample template into the zip cache,
 * records its centre colour and writes a solid photo. The tests cover opening from the preview, a
 * missing template, the alpha bars, the Pro filter blend after a move or alpha change, and saving
 * with share.
 */
package com.nordetix.doubleexposurelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.nordetix.TestServer;
import com.nordetix.doubleexposurelib.data.DoubleExposurePrefs;
import com.nordetix.doubleexposurelib.ui.layout.Dp1CategoryListActivity;
import com.nordetix.doubleexposurelib.ui.layout.DpEditActivity;
import com.nordetix.doubleexposurelib.ui.layout.DpPhotoFragment;
import com.nordetix.doubleexposurelib.ui.layout.MainDpActivity;
import com.nordetix.doubleexposurelib.ui.widget.DoubleExposureLayout;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.activitys.DownloadActivityLayoutLib;
import com.nordetix.layoutlib.bean.WPDataResponse.WPDataDetail;
import com.nordetix.layoutlib.utils.SharePrefUtil;
import com.nordetix.photoeditor.activitys.ShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DpEditActivityTest {
    /**
     * A solid colour, so any photo-layer pixel can be compared with it exactly.
     */
    private static final int PHOTO = Color.RED;
    private Application app;
    private File root, photo;
    /**
     * The template's centre pixel, used to tell the template layer from the photo.
     */
    private int template;

    @Before
    public void setUp() throws Exception {
        // Started before any screen opens, so the app's requests reach the local server.
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // the Blend list sets up LAYOUT; the sample template is "downloaded" as the zip would unpack it
        Robolectric.buildActivity(Dp1CategoryListActivity.class).setup();
        root = new File(ConstantLayoutLib.ZIP_CACHE_DIR);
        File png = new File(root, "blend_301_1/blend_301_1.png");
        png.getParentFile().mkdirs();
        // The same stub file the server serves, placed where the editor looks for the template
        // folder.
        Files.copy(new File(System.getProperty("app.basedir", "."), "stubs/content/templates/blend_301_1/blend_301_1.png")
                .toPath(), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        template = center(decode(png));
        photo = new File(app.getCacheDir(), "photo.png");
        Bitmap b = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        b.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the decoded photo keeps exactly PHOTO.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private static Bitmap decode(File f) throws IOException {
        try (FileInputStream in = new FileInputStream(f)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private Intent intent(String dirName) {
        // The extras the editor reads: the photo path, the template folder name and the save root.
        return new Intent("com.piplib.doub.action").addCategory("com.piplib.doub.category")
                .putExtra("imagepath", photo.getPath()).putExtra("dirName", dirName).putExtra("saveRoot", root.getPath());
    }

    /** As the tabs screen and the category list leave the preferences; the type picks Pro. */
    private DpEditActivity open(int version, int type) {
        // Together, the click version and request type choose the alpha defaults and whether the
        // Pro filter list shows.
        DoubleExposurePrefs.setClickVersion(app, version);
        SharePrefUtil.setInt(app, "requesttype", type);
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
        // Sent straight to the view, with one pointer and no meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void albumPhotoOnThePreviewOpensTheEditorWithBothLayers() {
        // The name matches the folder copied in setUp.
        WPDataDetail d = new WPDataDetail(30101, "blend_301_1", "", "", "");
        Intent i = new Intent(app, DownloadActivityLayoutLib.class).putExtra("dataDetail", d);
        DownloadActivityLayoutLib preview = Robolectric.buildActivity(DownloadActivityLayoutLib.class, i).setup().get();
        preview.findViewById(R.id.id_plugin_pre_iv_album).performClick();
        // The album button starts a picker. Returning the photo's file URI as its result makes the
        // preview start the editor.
        Intent pick = shadowOf(preview).getNextStartedActivity();
        shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent edit = shadowOf(preview).getNextStartedActivity();
        // The intent is resolved rather than read for a component, so an implicit intent also
        // passes.
        assertEquals(DpEditActivity.class.getName(), app.getPackageManager().resolveActivity(edit, 0).activityInfo.name);

        DoubleExposureLayout layout = Robolectric.buildActivity(DpEditActivity.class, edit).setup().get()
                .findViewById(R.id.dp_edit_layout);
        // Child 0 holds the photo and child 1 the template.
        assertEquals(PHOTO, center(bitmap(layout.getChildAt(0))));
        assertEquals(template, center(bitmap(layout.getChildAt(1))));
        ((ViewGroup) layout.getParent()).removeView(layout); // leaving the window releases both layers
        // Removing the layout from its parent detaches it, after which both layer bitmaps are
        // null.
        assertNull(layout.getUnderlayBitmap());
        assertNull(layout.getOverlayBitmap());
    }

    @Test
    public void missingTemplateClosesWithMessage() {
        DpEditActivity a = Robolectric.buildActivity(DpEditActivity.class, intent("none")).setup().get();
        // A folder that does not exist finishes the editor at once with the load-failed toast.
        assertTrue(a.isFinishing());
        assertEquals(app.getString(R.string.dp_load_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alphaBarsSetLayerAlphaFromVersionDefaults() {
        DpEditActivity a = open(101, 301);
        DoubleExposureLayout layout = a.findViewById(R.id.dp_edit_layout);
        // Version 101 with type 301 gives the photo full alpha and the template half.
        assertEquals(1f, layout.getChildAt(0).getAlpha(), 0.001);
        assertEquals(0.5f, layout.getChildAt(1).getAlpha(), 0.001);
        ((SeekBar) a.findViewById(R.id.underlay_alpha_seekbar)).setProgress(30);
        ((SeekBar) a.findViewById(R.id.overlay_alpha_seekbar)).setProgress(70);
        // Progress p sets alpha p / 100, so 30 gives 0.3 and 70 gives 0.7.
        assertEquals(0.3f, layout.getChildAt(0).getAlpha(), 0.001);
        assertEquals(0.7f, layout.getChildAt(1).getAlpha(), 0.001);
        // This combination shows no Pro filter list.
        assertNull(a.findViewById(R.id.blend_filter_list));

        layout = open(102, 401).findViewById(R.id.dp_edit_layout);
        // With version 102 and type 401 the template starts opaque.
        assertEquals(1f, layout.getChildAt(1).getAlpha(), 0.001);
        // PIP (type 7) after a Blend Pro visit: no filter list
        assertNull(open(102, 7).findViewById(R.id.blend_filter_list));
    }

    @Test
    public void proFilterBlendsLayersAgainAfterMoveOrAlpha() {
        DpEditActivity a = open(102, 401);
        DoubleExposureLayout layout = a.findViewById(R.id.dp_edit_layout);
        RecyclerView list = a.findViewById(R.id.blend_filter_list);
        assertEquals(5, list.getAdapter().getItemCount());
        // Picking the first filter fills child 2 with a blend whose centre is neither the photo's
        // colour nor the template's.
        list.getChildAt(0).findViewById(R.id.filter_icon).performClick();
        View blend = layout.getChildAt(2);
        assertEquals(View.VISIBLE, blend.getVisibility());
        int pixel = center(bitmap(blend));
        assertNotEquals(PHOTO, pixel);
        assertNotEquals(template, pixel);
        // The selected mark appears only after the main looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.filter_selected).getVisibility());

        // Drag the template 100 px right: the left strip has only the photo left.
        View overlay = layout.getChildAt(1);
        // Touching the template hides the blend while it moves.
        touch(overlay, MotionEvent.ACTION_DOWN, 100, 100);
        assertEquals(View.GONE, blend.getVisibility());
        // Two 50 px steps move the template 100 px right; the up event shows the blend again,
        // rebuilt at the new offset.
        touch(overlay, MotionEvent.ACTION_MOVE, 150, 100);
        touch(overlay, MotionEvent.ACTION_MOVE, 200, 100);
        touch(overlay, MotionEvent.ACTION_UP, 200, 100);
        assertEquals(View.VISIBLE, blend.getVisibility());
        Bitmap moved = bitmap(blend);
        // 10 px from the left lies in the uncovered 100 px strip and shows only the photo; near
        // the right edge both layers still overlap, giving the earlier blend colour.
        assertEquals(PHOTO, moved.getPixel(10, moved.getHeight() / 2));
        assertEquals(pixel, moved.getPixel(moved.getWidth() - 10, moved.getHeight() / 2));

        // Dragging the template's bar to 0 blends again: only the photo is left.
        SeekBar bar = a.findViewById(R.id.overlay_alpha_seekbar);
        // A press and release at x 0 sets the bar to its start, and the release blends again with
        // the template transparent.
        touch(bar, MotionEvent.ACTION_DOWN, 0, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, 0, bar.getHeight() / 2f);
        assertEquals(0, bar.getProgress());
        assertEquals(PHOTO, center(bitmap(blend)));
    }

    @Test
    public void saveWritesBlendedJpegListedInPhotoTabAndOpensShare() throws Exception {
        // The tabs screen at the Blend list; page 2 is the photo tab, whose item count is read
        // before saving.
        MainDpActivity tabs = DpScreensTest.tabs(Dp1CategoryListActivity.class, 301);
        ((ViewPager) tabs.findViewById(R.id.vp_main_viewpager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        RecyclerView photos = DpScreensTest.grid(tabs, DpPhotoFragment.class);
        int before = photos.getAdapter().getItemCount();

        DpEditActivity a = open(101, 301);
        shadowOf(a).clickMenuItem(R.id.dp_menu_save);
        // Sorted by name, and the last one is taken as the file just saved.
        File[] files = new File(ConstantLayoutLib.PHOTO_SAVE_DIR).listFiles();
        Arrays.sort(files);
        File file = files[files.length - 1];
        Bitmap saved = decode(file);
        assertEquals(ConstantLayoutLib.SPAWIDTH, saved.getWidth());
        // the template at half alpha over the photo
        int pixel = center(saved);
        // At alpha 0.5 each channel is the mean of photo and template, allowing 8 for JPEG loss
        // and rounding.
        assertEquals((Color.red(PHOTO) + Color.red(template)) / 2, Color.red(pixel), 8);
        assertEquals((Color.green(PHOTO) + Color.green(template)) / 2, Color.green(pixel), 8);
        assertEquals((Color.blue(PHOTO) + Color.blue(template)) / 2, Color.blue(pixel), 8);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets the saved file's URI under "path" and shows its more button.
        assertEquals(Uri.fromFile(file), share.getParcelableExtra("path"));
        assertTrue(Robolectric.buildActivity(ShareActivity.class, share).setup().get().findViewById(R.id.share_more).isShown());
        ShadowLooper.idleMainLooper();
        // After the looper runs, the photo tab lists one more item than before.
        assertEquals(before + 1, photos.getAdapter().getItemCount());
    }
}
