/*
 * Loads the user's photo and the template's first image as bitmaps and hands both to a
 * DoubleExposureLayout. It adds the alpha fragment and, for Pro request types, the blend-filter
 * fragment. Alpha changes go straight to the layout's layers, while a finished alpha drag, an
 * overlay move or a filter choice calls blend, which composites the shown layers with the filter's
 * PorterDuff mode into the layout's blend bitmap. Save renders the layout to a JPEG and opens the
 * share screen, and mFilter is the only state blend needs beyond the layout itself.
 */
package com.nordetix.doubleexposurelib.ui.layout;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;

import com.nordetix.doubleexposurelib.R;
import com.nordetix.doubleexposurelib.data.filter.DoubleExposureFilterBean;
import com.nordetix.doubleexposurelib.ui.fragment.BlendFilterListFragment;
import com.nordetix.doubleexposurelib.ui.fragment.DpAlphaAdjustFragment;
import com.nordetix.doubleexposurelib.ui.widget.DoubleExposureLayout;
import com.nordetix.doubleexposurelib.utils.CategoryUtils;
import com.nordetix.doubleexposurelib.utils.ToastUtil;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.utils.EventUtil;
import com.nordetix.layoutlib.utils.SharePrefUtil;
import com.nordetix.moreapp.util.RCImageUtils;
import com.nordetix.photoeditor.activitys.ShareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * The double-exposure editor: the user's photo (extra imagepath) under the template image (the
 * first image in saveRoot/dirName). Blend Pro (request types CategoryUtils.isDpPro) adds the
 * blend-filter list.
 */
public class DpEditActivity extends AppCompatActivity implements DoubleExposureLayout.DoubleExposureLayoutListener,
        DpAlphaAdjustFragment.DpAlphaAdjustListener, BlendFilterListFragment.BlendFilterListListener {
    private DoubleExposureLayout mLayout;
    private View mPanel;
    /**
     * Blend filter last picked in the filter list; it stays null until one is picked, which cannot
     * happen when the list isn't added, and blend does nothing while it is null.
     */
    private DoubleExposureFilterBean mFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dp_edit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        toolbar.setTitle(R.string.dp_edit_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mLayout = (DoubleExposureLayout) findViewById(R.id.dp_edit_layout);
        mPanel = findViewById(R.id.dp_edit_panel);
        Intent intent = getIntent();
        Bitmap underlay = decode(intent.getStringExtra("imagepath"));
        // The overlay is the alphabetically first image file in saveRoot/dirName; a missing
        // folder, or one with no image, gives null here and takes the load-failed path below.
        Bitmap overlay = decode(firstImage(new File(intent.getStringExtra("saveRoot"), intent.getStringExtra("dirName"))));
        // Both layers are needed: if either fails to load, the activity ends before the listener
        // or the fragments are set, and onStart checks this through isFinishing.
        if (underlay == null || overlay == null) {
            ToastUtil.showToast(this, R.string.dp_load_failed);
            finish();
            return;
        }
        mLayout.setUnderlayBitmap(underlay);
        mLayout.setOverlayBitmap(overlay);
        mLayout.setDoubleExposureLayoutListener(this);
        // Fragments are added only on first creation; after a recreation the fragment manager
        // restores them, and adding them again would stack duplicates in the containers.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.dp_alpha_container, new DpAlphaAdjustFragment());
            // Pro by the request type the tabs stored: PIP opens this editor too and sets no click version.
            if (CategoryUtils.isDpPro(SharePrefUtil.getInt(this, "requesttype"))) {
                ft.add(R.id.dp_filter_container, new BlendFilterListFragment());
            }
            ft.commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate may already have called finish after a failed load, leaving the layers without
        // bitmaps, so the seek-bar sync is skipped.
        if (isFinishing()) {
            return;
        }
        // The bars report only later changes, so the layers take the bars' current values here.
        onUnderlayAlphaChanged(((SeekBar) findViewById(R.id.underlay_alpha_seekbar)).getProgress());
        onOverlayAlphaChanged(((SeekBar) findViewById(R.id.overlay_alpha_seekbar)).getProgress());
    }

    /**
     * Sorting the names makes the pick stable, since File.list gives no order. Example: c.png,
     * a.txt and b.JPG sort to a.txt, b.JPG, c.png; a.txt fails the lowercased extension test and
     * b.JPG is returned. Returns null when the folder is missing or unreadable, so that list gives
     * null, or when it holds no png, jpg, jpeg or webp file.
     */
    private static String firstImage(File dir) {
        String[] names = dir.list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                if (name.toLowerCase().matches(".*\\.(png|jpe?g|webp)")) {
                    return new File(dir, name).getPath();
                }
            }
        }
        return null;
    }

    /** Decodes a file sampled down to about HIGHSIZE on each side; null if unreadable. */
    private static Bitmap decode(String path) {
        return path == null ? null : RCImageUtils.decodeSampledBitmapFromFile(path, ConstantLayoutLib.HIGHSIZE, ConstantLayoutLib.HIGHSIZE, 0);
    }

    /** Draws the overlay as shown onto the underlay as shown with the chosen filter's mode. */
    private void blend() {
        // With no filter chosen yet, the layout keeps showing the plain layers.
        if (mFilter == null) {
            return;
        }
        // Both bitmaps carry the current alpha and position; the overlay is drawn onto the
        // underlay bitmap, which becomes the result handed to the layout.
        Bitmap result = mLayout.getVisibleUndelayBitmapWithAlpha();
        Bitmap overlay = mLayout.getVisibleOverlayBitmapWithAlpha();
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(mFilter.getMode()));
        new Canvas(result).drawBitmap(overlay, 0, 0, paint);
        // The overlay bitmap is not used after drawing, so it is recycled here; only result goes
        // on to the layout.
        overlay.recycle();
        mLayout.setBlendBitmap(result);
    }

    @Override
    public void onBlendFilterBeanSelected(DoubleExposureFilterBean bean) {
        // The filter is stored before blending so later overlay moves and alpha stops reuse it.
        mFilter = bean;
        blend();
    }

    @Override
    public void onOverlayActionUp() {
        // Re-blends once the overlay gesture ends, so the composite matches the overlay's new
        // position.
        blend();
    }

    @Override
    public void onOverlaySingleTapUp() {
        mPanel.setVisibility(mPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onUnderlayAlphaChanged(int progress) {
        // Only the layer is updated while the bar moves; the blend is rebuilt once, in
        // onDpAlphaStopChanged.
        mLayout.setUnderlayAlpha(progress);
    }

    @Override
    public void onOverlayAlphaChanged(int progress) {
        mLayout.setOverlayAlpha(progress);
    }

    @Override
    public void onDpAlphaStopChanged() {
        // Blends once per finished drag rather than on every progress step.
        blend();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dp_edit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.dp_menu_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Renders what is shown, SPAWIDTH pixels wide, into a JPEG in PHOTO_SAVE_DIR, then shares it. */
    private void save() {
        // The scale maps the layout's width onto SPAWIDTH, and the height uses the same factor so
        // the aspect ratio holds: a layout twice as tall as wide gives a bitmap SPAWIDTH wide and
        // 2×SPAWIDTH tall.
        float scale = (float) ConstantLayoutLib.SPAWIDTH / mLayout.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(ConstantLayoutLib.SPAWIDTH, Math.round(mLayout.getHeight() * scale),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG keeps no alpha, so areas the layers leave transparent are painted white.
        canvas.drawColor(Color.WHITE);
        // Scaling the canvas lets the layout draw at its own size into the resized bitmap.
        canvas.scale(scale, scale);
        mLayout.draw(canvas);
        File dir = new File(ConstantLayoutLib.PHOTO_SAVE_DIR);
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            // If the folder can't be made, the FileOutputStream constructor throws
            // FileNotFoundException, an IOException, and the failure toast is shown.
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
        } catch (IOException e) {
            ToastUtil.showToast(this, R.string.dp_save_failed);
            return;
        } finally {
            // The bitmap is recycled on both the success path and the failure path.
            bitmap.recycle();
        }
        // The photo refresh, the save event and the share screen follow only a successful write,
        // because the failure path returned above.
        LAYOUT.refleshPhoto(this);
        EventUtil.PIPEdit.save(this);
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("path", Uri.fromFile(file));
        startActivity(intent);
    }
}
