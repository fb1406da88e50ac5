/*
 * Robolectric tests for the poster editor on a 360x720 dp screen with native graphics. Before each
 * test a sample template is copied from the stubs folder into the unzip directory. open starts the
 * editor through its intent filter and waits, via TestServer.waitFor, until the canvas holds one
 * text per template text and the bottom menu fragment exists; texts, wrapper, touch and tap then
 * reach and drive the texts on that canvas. saveAndWait saves through the menu and finds the new
 * file by comparing the save folder before and after, and assertColor compares pixels with a
 * tolerance. The tests cover loading, adding and styling texts, store fonts, editing, gestures,
 * saving, background replacement, closing on a bad config, and leaving while menu fonts are still
 * loading.
 */
package com.nordetix.rcfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.nordetix.TestServer;
import com.nordetix.rcfont.activity.EditActivity;
import com.nordetix.rcfont.activity.FontDownLoadActivity;
import com.nordetix.rcfont.activity.TextEditActivity;
import com.nordetix.rcfont.Util.ZipThreadPool;
import com.nordetix.rcfont.bean.LayoutRatio;
import com.nordetix.rcfont.bean.Template;
import com.nordetix.rcfont.bean.TextTemplate;
import com.nordetix.rcfont.db.FontDatabase;
import com.nordetix.rcfont.fragment.EditFontStyleFragment;
import com.nordetix.rcfont.fragment.EditMenuFragment;
import com.nordetix.rcfont.widget.MagicTextView;
import com.nordetix.rcfont.widget.TouchParentLayout;
import com.nordetix.rcfont.widget.watermark.BgImageWatermarkWrapper;
import com.nordetix.rcfont.widget.watermark.TextWatermarkWrapperInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

/** The poster editor opened on a downloaded font template (stubs' sample font_201_1). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class EditActivityTest {
    /**
     * A relative path, resolved against the working directory.
     */
    private static final String SAMPLE = "stubs/content/templates/font_201_1";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The editor reads the template from here, inside the directory where templates are unzipped.
     */
    private final File dir = new File(Constants.UNZIP_TARGET_DIR, "font_201_1");
    private Template template;
    private ActivityController<EditActivity> controller;
    private EditActivity activity;
    /**
     * The canvas holds the background wrapper at index 0, followed by the text wrappers. It is set
     * by open.
     */
    private TouchParentLayout canvas;

    @Before
    public void copyTemplate() throws Exception {
        dir.mkdirs();
        // REPLACE_EXISTING lets the copy overwrite files left by an earlier test. listFiles
        // returns null if the sample folder is missing, and the loop then throws a
        // NullPointerException.
        for (File f : new File(SAMPLE).listFiles()) {
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // The parsed template gives the expected values for the asserts: text count, colours,
        // fonts and background.
        template = Template.getTemplateInfo(new String(Files.readAllBytes(new File(dir, "font_info.config").toPath()), "UTF-8"));
    }

    private static void idle() {
        // Advances the main looper's clock by 50 ms, running posted and delayed tasks that fall
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Starts the editor as the download screen does, and waits for the template. */
    private void open(String config) throws Exception {
        // Both the action and the category are the package name, and the assert below proves the
        // manifest resolves this pair to the editor.
        Intent intent = new Intent(app.getPackageName()).addCategory(app.getPackageName()).putExtra("config", config);
        assertEquals(EditActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        activity = controller.get();
        canvas = (TouchParentLayout) activity.findViewById(R.id.watermark_grand);
        // Loading is asynchronous, so this polls until every template text is on the canvas and
        // the menu fragment is attached.
        TestServer.waitFor(() -> texts().size() == template.getText().size() && menu() != null);
    }

    private void open() throws Exception {
        open(new File(dir, "font_info.config").getPath());
    }

    private Object menu() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.bottom_menu);
    }

    private List<MagicTextView> texts() {
        List<MagicTextView> list = new ArrayList<>();
        for (int i = 0; i < canvas.getChildCount(); i++) {
            // Only text wrappers are collected, and the first text view of each stands for it.
            // Order follows the canvas children, which the tests match against the template's text
            // order.
            if (canvas.getChildAt(i) instanceof TextWatermarkWrapperInterface) {
                list.add((MagicTextView) ((TextWatermarkWrapperInterface) canvas.getChildAt(i)).getTextViews()[0]);
            }
        }
        return list;
    }

    private View wrapper(View text) {
        // Each text view's direct parent is its wrapper, which carries the translation, rotation,
        // scale and the control handles.
        return (View) text.getParent();
    }

    /** Sends a touch to the window at the centre of a view on the canvas, moved by dx, dy screen px. */
    private void touch(int action, View v, float dx, float dy) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // View sizes are unscaled, so they are multiplied by the canvas scale to hit the on-screen
        // centre. With a scale of 0.5, a 200 px wide view has its centre 50 px right of its left
        // edge.
        float scale = canvas.getScaleX();
        long t = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(t, t, action, xy[0] + v.getWidth() * scale / 2 + dx, xy[1] + v.getHeight() * scale / 2 + dy, 0);
        // The event is in window coordinates and goes through the activity, so it is routed the
        // way a real touch would be.
        activity.dispatchTouchEvent(ev);
        idle();
    }

    private void tap(View v) {
        // A down and an up at the same point, each followed by an idle, so any work the up posts
        // has run by the time tap returns.
        touch(MotionEvent.ACTION_DOWN, v, 0, 0);
        touch(MotionEvent.ACTION_UP, v, 0, 0);
    }

    /** Saves through the menu; the new file of SAVE_PATH. */
    private File saveAndWait() throws Exception {
        List<String> before = new ArrayList<>();
        // listFiles returns null when the folder does not exist yet, which the loop guard allows.
        File[] old = new File(Constants.SAVE_PATH).listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            before.add(old[i].getName());
        }
        shadowOf(activity).clickMenuItem(R.id.action_save);
        // The save ends with a toast, so the toast appearing marks the file as written.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The first file whose name was not listed before is taken as the new save.
        for (File f : new File(Constants.SAVE_PATH).listFiles()) {
            if (!before.contains(f.getName())) {
                return f;
            }
        }
        throw new AssertionError("nothing saved");
    }

    private static void assertColor(int expected, int actual) {
        String msg = String.format("expected #%08X got #%08X", expected, actual);
        // Each RGB channel may differ by at most 23, and alpha is ignored. For #FF2040A0 against
        // #FF1848B0 the channel differences are 8, 8 and 16, so the check passes.
        assertTrue(msg, Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    @Test
    public void opensTemplateWithBackgroundTextsAndMenu() throws Exception {
        open();
        // The background is the first canvas child, beneath the texts.
        assertTrue(canvas.getChildAt(0) instanceof BgImageWatermarkWrapper);
        ImageView bg = (ImageView) ((BgImageWatermarkWrapper) canvas.getChildAt(0)).getWatermarkView();
        Bitmap bgBitmap = ((BitmapDrawable) bg.getDrawable()).getBitmap();
        Bitmap file = BitmapFactory.decodeFile(new File(dir, template.getBackground()).getPath());
        // The pixel two rows down at the horizontal centre must match exactly between the file and
        // the displayed bitmap.
        assertEquals(file.getPixel(file.getWidth() / 2, 2), bgBitmap.getPixel(bgBitmap.getWidth() / 2, 2));
        List<MagicTextView> texts = texts();
        for (int i = 0; i < texts.size(); i++) {
            Template.TextBean tb = template.getText().get(i);
            MagicTextView t = texts.get(i);
            assertEquals(tb.getContent(), t.getText().toString());
            assertEquals(Color.parseColor(tb.getText_color()), t.getCurrentTextColor());
            // Font paths resolve against the template folder, so each text uses the font file
            // shipped beside the config.
            assertEquals(new File(dir, tb.getFontName()).getPath(), t.getFontPath());
            // A non-default typeface shows that the font file was actually loaded, not just
            // recorded.
            assertNotEquals(Typeface.DEFAULT, t.getTypeface());
        }
        assertTrue(menu() instanceof EditMenuFragment);
        assertTrue(((EditMenuFragment) menu()).isVisible());
        assertEquals(activity.getString(R.string.edit_actionbar_name), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void leavingBeforeTheMenuFontsLoadDoesNotCrash() throws Exception {
        // Each barrier has three parties: the test thread plus two pool threads.
        CyclicBarrier hold = new CyclicBarrier(3);
        CyclicBarrier drained = new CyclicBarrier(3);
        // Records which pool threads ran the holding tasks and which ran the draining tasks.
        Set<Thread> held = ConcurrentHashMap.newKeySet();
        Set<Thread> drainedBy = ConcurrentHashMap.newKeySet();
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Errors on pool threads never reach the test thread, so they are collected here through
        // the default handler and checked at the end.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> errors.add(e));
        try {
            for (int i = 0; i < 2; i++) { // both pool threads wait, so the menu's font task runs after the editor is gone
                ZipThreadPool.getInstance().addTask(() -> {
                    held.add(Thread.currentThread());
                    await(hold::await);
                });
            }
            // Because both pool threads are blocked, the menu's font work queues behind them.
            open();
            // The editor is destroyed while its font task is still queued.
            controller.pause().stop().destroy();
            // Releases the two held threads, so the queued font task now runs against the
            // destroyed editor.
            hold.await(10, TimeUnit.SECONDS);
            for (int i = 0; i < 2; i++) { // two live pool threads meet here only once the font task has ended
                ZipThreadPool.getInstance().addTask(() -> {
                    drainedBy.add(Thread.currentThread());
                    await(drained::await);
                });
            }
            // After both drain tasks meet, the font task has already finished.
            drained.await(10, TimeUnit.SECONDS);
            // The threads left in held are the ones that took no part in the drain.
            held.removeAll(drainedBy);
            for (Thread t : held) {
                t.join(10000); // a pool thread that threw ends once it has reported it
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        // Comparing with an empty list prints every collected throwable if any thread failed.
        assertEquals(new ArrayList<Throwable>(), errors);
    }

    private static void await(Callable<?> wait) {
        try {
            wait.call();
        } catch (Exception e) {
            // Turns a checked barrier exception inside a pool task into an error, which the
            // default handler then records.
            throw new AssertionError(e);
        }
    }

    private static TextTemplate font(String config) throws Exception {
        // Parses a font's config file, giving the content and font name that a newly added text
        // should take.
        return TextTemplate.getTextTemplateInfo(new String(Files.readAllBytes(new File(config).toPath()), "UTF-8"));
    }

    @Test
    public void fontOfTheMenuAddsAText() throws Exception {
        open();
        ListView fonts = (ListView) activity.findViewById(R.id.lv_rc_text);
        // Rows load asynchronously; the test needs at least two rows because it clicks the second.
        TestServer.waitFor(() -> fonts.getChildCount() > 1);
        // The clicked second row is expected to carry the first local font's config.
        String config = FontDatabase.getInstance(app).getLocalFontList(true).get(0).getConfigPath();
        fonts.getChildAt(1).findViewById(R.id.text_icon).performClick();
        idle();
        List<MagicTextView> texts = texts();
        // The new text is added after the template's texts, as the last text on the canvas.
        assertEquals(template.getText().size() + 1, texts.size());
        MagicTextView added = texts.get(texts.size() - 1);
        assertEquals(font(config).getContent(), added.getText().toString());
        assertEquals(new File(new File(config).getParent(), font(config).getFontName()).getPath(), added.getFontPath());
        // Adding a text also opens the style panel for it.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fm_opt_fontstyle) instanceof EditFontStyleFragment);
    }

    @Test
    public void stylePanelChangesFontColourAndGravityOfTheSelectedText() throws Exception {
        open();
        MagicTextView text = texts().get(0);
        Typeface before = text.getTypeface();
        // One tap selects the text for the style panel; a second tap on a selected text opens the
        // text editor instead.
        tap(text);
        // font: the switch-font grid shows first
        GridView grid = (GridView) activity.findViewById(R.id.lv_switch_font);
        String config = FontDatabase.getInstance(app).getLocalFontList(true).get(1).getConfigPath();
        // Grid position 1 is expected to carry the second local font.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(new File(new File(config).getParent(), font(config).getFontName()).getPath(), text.getFontPath());
        assertNotEquals(before, text.getTypeface());

        activity.findViewById(R.id.btn_edit_color).performClick();
        idle();
        ((ViewGroup) activity.findViewById(R.id.gl_colors)).getChildAt(2).performClick();
        // Colour swatch 2 must apply the third entry of the text_colors array.
        assertEquals(app.getResources().getIntArray(R.array.text_colors)[2], text.getCurrentTextColor());

        // gravity: left from the align panel, then each press of the align tab moves on
        activity.findViewById(R.id.btn_text_gravity).performClick();
        idle();
        activity.findViewById(R.id.gravity_left).performClick();
        // Only the horizontal bits are compared, since the gravity may also hold vertical bits.
        assertEquals(Gravity.LEFT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // Starting from left, each press of the align tab moves to centre, then right, then back
        // to left.
        for (int g : new int[]{Gravity.CENTER_HORIZONTAL, Gravity.RIGHT, Gravity.LEFT}) {
            activity.findViewById(R.id.btn_text_gravity).performClick();
            idle();
            assertEquals(g, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
        // Because the cycle ended on left, the left button is selected again.
        assertTrue(activity.findViewById(R.id.gravity_left).isSelected());
    }

    @Test
    public void aFontFromTheStoreShowsInTheSwitchFontGrid() throws Exception {
        open();
        tap(texts().get(0));
        // Counted while the text is selected, before any download.
        int before = ((GridView) activity.findViewById(R.id.lv_switch_font)).getAdapter().getCount();
        activity.findViewById(R.id.tv_local_fonts).performClick();
        TestServer.start();
        try {
            // The download screen is built from the intent the local-fonts button started, while
            // the test server supplies the store list.
            ListView list = Robolectric.buildActivity(FontDownLoadActivity.class, shadowOf(activity).getNextStartedActivity())
                    .setup().get().findViewById(R.id.lv_font_store);
            // The store lists two fonts. The first is downloaded, and the test waits until the
            // database records exactly one downloaded font.
            TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
            list.getAdapter().getView(0, null, list).findViewById(R.id.cpb_font_download).performClick();
            TestServer.waitFor(() -> FontDatabase.getInstance(app).getFontList(true).size() == 1);
        } finally {
            TestServer.stop();
        }
        // The editor goes through stop and restart, and afterwards the grid must hold one more
        // font.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(before + 1, ((GridView) activity.findViewById(R.id.lv_switch_font)).getAdapter().getCount());
    }

    @Test
    public void tapOnSelectedTextEditsItsText() throws Exception {
        open();
        MagicTextView text = texts().get(0);
        tap(text);
        // The second tap lands on the already selected text and starts the text editor for a
        // result.
        tap(text);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextEditActivity.class.getName(), started.getComponent().getClassName());
        TextEditActivity editor = Robolectric.buildActivity(TextEditActivity.class, started).setup().get();
        EditText input = (EditText) editor.findViewById(R.id.et_sticker_text);
        assertEquals(text.getText().toString(), input.getText().toString());
        input.setText("New words");
        shadowOf(editor).clickMenuItem(R.id.action_done);
        assertTrue(editor.isFinishing());
        // The result is passed back by hand, because the two activities were built separately.
        shadowOf(activity).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("New words", text.getText().toString());
        // Editing changes the text in place, so the number of texts stays the same.
        assertEquals(template.getText().size(), texts().size());
    }

    @Test
    public void dragMovesRotateControlTurnsAndScalesDeleteRemovesAText() throws Exception {
        open();
        MagicTextView text = texts().get(0);
        View w = wrapper(text);
        float x0 = w.getTranslationX(), y0 = w.getTranslationY();
        // A drag of 30, 20 screen pixels. Translation is in canvas units, so the expected change
        // is the offset divided by the canvas scale, within 1; at a scale of 0.5 that is 60 and
        // 40.
        touch(MotionEvent.ACTION_DOWN, text, 0, 0);
        touch(MotionEvent.ACTION_MOVE, text, 30, 20);
        touch(MotionEvent.ACTION_UP, text, 30, 20);
        assertEquals(30 / canvas.getScaleX(), w.getTranslationX() - x0, 1f);
        assertEquals(20 / canvas.getScaleY(), w.getTranslationY() - y0, 1f);
        View rotate = w.findViewById(R.id.wm_ctrl_rotate);
        // Dragging the rotate handle downward must both turn the wrapper and scale it up, with the
        // same scale on both axes.
        touch(MotionEvent.ACTION_DOWN, rotate, 0, 0);
        touch(MotionEvent.ACTION_MOVE, rotate, 0, 60);
        touch(MotionEvent.ACTION_UP, rotate, 0, 60);
        assertTrue(w.getRotation() > 5);
        assertTrue(w.getScaleX() > 1.05f && w.getScaleX() == w.getScaleY());
        // Tapping the delete handle removes the whole wrapper from the canvas.
        tap(w.findViewById(R.id.wm_ctrl_delete));
        assertEquals(template.getText().size() - 1, texts().size());
        assertTrue(w.getParent() == null);
    }

    @Test
    public void saveWritesThePosterToTheAlbum() throws Exception {
        open();
        File jpeg = saveAndWait();
        assertTrue(jpeg.getName().endsWith(".jpg"));
        Bitmap out = BitmapFactory.decodeFile(jpeg.getPath());
        // The output is expected to be as wide as MAX_SIZE for a 1:1 ratio.
        int size = new LayoutRatio(app, 1, 1).MAX_SIZE;
        assertEquals(size, out.getWidth());
        Bitmap bg = BitmapFactory.decodeFile(new File(dir, template.getBackground()).getPath());
        // The saved poster's top centre must match the background's top centre, within the
        // tolerance of assertColor.
        assertColor(bg.getPixel(bg.getWidth() / 2, 2), out.getPixel(size / 2, 2));
        if (template.isHas_img_sticker()) {
            Template.SmallArraysBean s = template.getSmallArrays().get(0);
            Bitmap sticker = BitmapFactory.decodeFile(new File(dir, s.getImage_path()).getPath());
            // Sticker positions are in a 170-unit template space, and u maps them to output
            // pixels. With a 1020 px output, u is 6, so a sticker centre at 85, 85 lands on pixel
            // 510, 510.
            float u = size / 170f;
            assertColor(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2),
                    out.getPixel((int) ((s.getX_left() + s.getSmall_w() / 2) * u), (int) ((s.getY_top() + s.getSmall_h() / 2) * u)));
        }
        assertEquals(activity.getString(R.string.saved_in_album), ShadowToast.getTextOfLatestToast());
        boolean sent = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // At least one broadcast with this action must have been sent during the save.
            sent |= "photo_reflesh_action".equals(i.getAction());
        }
        assertTrue(sent);
    }

    @Test
    public void albumPhotoReplacesTheBackground() throws Exception {
        open();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With permission granted, the photo button asks for content via ACTION_GET_CONTENT.
        activity.findViewById(R.id.ll_photo).performClick();
        idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(app.getCacheDir(), "photo.png");
        // The album photo is a solid blue 200x120 PNG, so any part of the poster taken from it is
        // blue.
        Bitmap blue = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result is delivered by hand, carrying the photo file's Uri.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        View full = activity.findViewById(R.id.fibv);
        // The full-image view becomes visible once the photo loads, and the template's background
        // view must then be hidden.
        TestServer.waitFor(() -> full.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ((BgImageWatermarkWrapper) canvas.getChildAt(0)).getWatermarkView().getVisibility());
        Bitmap out = BitmapFactory.decodeFile(saveAndWait().getPath());
        // The saved poster's corner pixel is blue, so the photo replaced the background in the
        // output too.
        assertColor(Color.BLUE, out.getPixel(2, 2));
    }

    @Test
    public void unreadableConfigClosesTheEditor() throws Exception {
        File bad = new File(dir, "broken.config");
        Files.write(bad.toPath(), "{not json".getBytes("UTF-8"));
        // Unlike open, no category is added, since the activity is built directly by class.
        Intent intent = new Intent(app.getPackageName()).putExtra("config", bad.getPath());
        controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        activity = controller.get();
        idle();
        // An unparsable config must make the editor finish itself and show the unsupported-image
        // toast.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.unsupport_image), ShadowToast.getTextOfLatestToast());
    }
}
