/*
 * Builds the store list, then downloads and installs fonts one tap at a time. onCreate asks
 * RequestUtils for the list; the Volley callbacks fill mFonts, and a font whose row is already
 * marked downloaded starts at 100. A tap calls download, which fetches the zip with FinalHttp and
 * posts progress to mHandler. The zip is then md5-checked and unzipped on ZipThreadPool, its row
 * is updated, and a result message goes back to mHandler. mProgress is the state shared by the
 * adapter, the tap handler and mHandler, and it is changed only on the main thread.
 */
package com.nordetix.rcfont.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nordetix.layoutlib.utils.ZipUtils;
import com.nordetix.layoutlib.volley.VolleyRequestListener;
import com.nordetix.rcfont.Constants;
import com.nordetix.rcfont.R;
import com.nordetix.rcfont.Util.CommUtil;
import com.nordetix.rcfont.Util.FontLibEventUtil;
import com.nordetix.rcfont.Util.ImageLoaderHelper;
import com.nordetix.rcfont.Util.RequestUtils;
import com.nordetix.rcfont.Util.ZipThreadPool;
import com.nordetix.rcfont.bean.FontBean;
import com.nordetix.rcfont.bean.NewFontRes;
import com.nordetix.rcfont.db.FontDatabase;
import com.nordetix.rcfont.widget.CircularProgressButton;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The font store: lists the server's fonts, downloads one on tap (md5-checked), unzips it into
 * Constants.TEXT_UNZIP_DIR/font_&lt;id&gt;/ and registers it in FontDatabase as downloaded, so the
 * editor's font lists show it when the editor comes back.
 */
public class FontDownLoadActivity extends AppCompatActivity implements VolleyRequestListener {
    /**
     * mHandler treats every other what value as a finished download, so this code must differ from
     * SEND_UNZIP_SUCC and SEND_UNZIP_FAILED.
     */
    private static final int MSG_PROGRESS = 1;
    private final List<FontBean> mFonts = new ArrayList<>();
    /** font id → button progress while downloading (1-99) or after a failure (-1) */
    private final SparseIntArray mProgress = new SparseIntArray();
    private final FontAdapter mAdapter = new FontAdapter();

    /**
     * Bound to the main looper so that mProgress and the adapter are touched only on the UI
     * thread, even though the FinalHttp callbacks and the unzip task post from elsewhere.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PROGRESS) {
                // A progress message carries the font id in arg1 and the percentage in arg2.
                mProgress.put(msg.arg1, msg.arg2);
            } else {
                FontBean bean = (FontBean) msg.obj;
                boolean ok = msg.what == Constants.SEND_UNZIP_SUCC;
                // Success pins the button at 100, which blocks further taps; any failure sets -1,
                // which lets a tap retry.
                mProgress.put(bean.getId(), ok ? 100 : -1);
                Toast.makeText(FontDownLoadActivity.this, ok ? R.string.download_success : R.string.download_failed, Toast.LENGTH_SHORT).show();
            }
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_store);
        getSupportActionBar().setTitle(R.string.font_store_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((ListView) findViewById(R.id.lv_font_store)).setAdapter(mAdapter);
        FontLibEventUtil.FontStore.font(getApplicationContext());
        // The reply comes back to this activity's onSuccess, onFail or onError.
        RequestUtils.getInstance().setFontDownLoad(this, this, Constants.FONT_TYPE, 0, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(String response, int httpFlag) {
        NewFontRes res = new Gson().fromJson(response, NewFontRes.class);
        // A missing body or list leaves the current list unchanged.
        if (res == null || res.getList() == null) {
            return;
        }
        // mProgress is not cleared, so the state of downloads still running survives a reload of
        // the list.
        mFonts.clear();
        FontDatabase db = FontDatabase.getInstance(this);
        for (NewFontRes.NewFont font : res.getList()) {
            FontBean bean = new FontBean();
            bean.setFontBean(font);
            FontBean stored = db.getFontById(font.getFontId());
            // A row marked as downloaded means the font is already installed, so its button starts
            // at 100 and ignores taps.
            if (stored != null && stored.isDownload()) {
                mProgress.put(font.getFontId(), 100);
            }
            mFonts.add(bean);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String response, int httpFlag) {
        Toast.makeText(this, R.string.download_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(VolleyError error, int httpFlag) {
        Toast.makeText(this, R.string.download_failed, Toast.LENGTH_SHORT).show();
    }

    private void download(final FontBean bean) {
        FontLibEventUtil.FontStore.download(getApplicationContext());
        // Set to 1 before the request starts, so a second tap while connecting (1 is neither 0 nor
        // -1) does not start a second download.
        mProgress.put(bean.getId(), 1);
        // One name serves both the zip and the unzip folder: id 42 gives DOWNLOAD/font_42.zip and
        // TEXT_UNZIP_DIR/font_42.
        final String name = "font_" + bean.getId();
        new File(Constants.DOWNLOAD).mkdirs();
        new FinalHttp().download(bean.getDownloadUrl(), new File(Constants.DOWNLOAD, name + ".zip").getPath(), new AjaxCallBack<File>() {
            @Override
            public void onLoading(long count, long current) {
                // A count of 0 or less means the length is unknown; skipping it avoids a division
                // by zero.
                if (count > 0) {
                    // The value is clamped to 1–99: 1 keeps the button from looking idle (0), and
                    // 100 stays reserved for an installed font. For example, 512 of 2048 bytes
                    // gives 25.
                    mHandler.obtainMessage(MSG_PROGRESS, bean.getId(), (int) Math.max(1, Math.min(99, current * 100 / count))).sendToTarget();
                }
            }

            @Override
            public void onSuccess(final File zip) {
                // Hashing and unzipping run on the pool, off the UI thread; the outcome returns
                // through mHandler.
                ZipThreadPool.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        boolean ok = false;
                        try {
                            File dir = new File(CommUtil.getTextFontPath(name));
                            // Hex case is ignored in the comparison; on a mismatch nothing is
                            // unzipped and the result is a failure.
                            if (ZipUtils.md5(zip).equalsIgnoreCase(bean.getMd5())) {
                                ZipUtils.unzip(zip, dir);
                                // Written with its final paths: updateFont keeps a known row's paths.
                                bean.setUnZipName(name);
                                bean.setConfigPath(new File(dir, "font_info.config").getPath());
                                bean.setLocal(false);
                                bean.setDownload(true);
                                FontDatabase.getInstance(getApplicationContext()).updateFont(bean);
                                ok = true;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The zip is deleted in every outcome, including an IOException, so a
                        // retry downloads it afresh.
                        zip.delete();
                        mHandler.obtainMessage(ok ? Constants.SEND_UNZIP_SUCC : Constants.SEND_UNZIP_FAILED, bean).sendToTarget();
                    }
                });
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A network failure sends the same code as a bad unzip, so the button goes to -1
                // and a retry is allowed.
                mHandler.obtainMessage(Constants.SEND_UNZIP_FAILED, bean).sendToTarget();
            }
        });
    }

    private class FontAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mFonts.size();
        }

        @Override
        public FontBean getItem(int position) {
            return mFonts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the list position, so ids change whenever mFonts is rebuilt.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_font_store, parent, false);
            }
            final FontBean bean = getItem(position);
            ImageLoaderHelper.getInstance().displayImage(bean.getPreviewUrl(), (ImageView) view.findViewById(R.id.iv_font_preview));
            CircularProgressButton button = (CircularProgressButton) view.findViewById(R.id.cpb_font_download);
            // SparseIntArray.get gives 0 for an absent id, so a font never tapped shows as idle.
            button.setProgress(mProgress.get(bean.getId()));
            // Recycled rows keep the old listener; it is replaced on every bind so a tap always
            // acts on this row's bean.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int progress = mProgress.get(bean.getId());
                    // idle or failed: (re)start; downloading or done: nothing to do
                    if (progress == 0 || progress == -1) {
                        download(bean);
                        // Redraws at once, so the button shows progress 1 before the first
                        // progress message.
                        notifyDataSetChanged();
                    }
                }
            });
            return view;
        }
    }
}
