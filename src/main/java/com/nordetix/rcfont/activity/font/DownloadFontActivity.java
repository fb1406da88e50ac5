/*
 * Previews one downloadable font template, passed in as the serializable "dataDetail" extra, and
 * lets the user download it or go on to edit it. init shows the preview as a square image and
 * checks whether the item's local directory already holds the resource. If it does, init shows the
 * action layout with the enter button; otherwise it shows the circular download button. A download
 * tap starts ZipUtils.downloadZipFile: progress and download failure arrive through
 * mDownloadCallback, while the unzip result arrives as messages on zipHandler. isClickDownload is
 * the shared flag that stops a second download from starting until one of those paths clears it.
 * The enter button, the camera result and the gallery result all lead to startEditActivity, which
 * opens the edit screen with the unzipped font_info.config path.
 */
package com.nordetix.rcfont.activity.font;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nordetix.adnew.Constant;
import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.commenratedialoglib.CommentRateDialog;
import com.nordetix.commenratedialoglib.SendPreference;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.activitys.BaseActivity;
import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.layoutlib.utils.DownloadCallback;
import com.nordetix.layoutlib.utils.FileSystemUtil;
import com.nordetix.layoutlib.utils.FileUtil;
import com.nordetix.layoutlib.utils.HttpTools;
import com.nordetix.layoutlib.utils.ImageloadUtil;
import com.nordetix.moreapp.util.RCImageUtils;
import com.nordetix.layoutlib.utils.SaveSizeUtil;
import com.nordetix.layoutlib.utils.ZipUtils;
import com.nordetix.rcfont.Constants;
import com.nordetix.rcfont.R;
import com.nordetix.rcfont.Util.FontLibEventUtil;
import com.nordetix.rcfont.widget.CircularProgressButton;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.HttpHandler;

public class DownloadFontActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle key under which mImageUri survives activity recreation, so a camera result can still
     * be handled after the activity is rebuilt.
     */
    private static final String INSTANCE_KEY_IMAGE_URI = "image_uri";
    private FinalHttp mFinalHttp;
    /**
     * Handle returned by ZipUtils.downloadZipFile. It stays null until the first download starts,
     * and onDestroy stops it if set.
     */
    private HttpHandler mHttpHandler;
    /**
     * Read from the "name" extra and used only as a parameter of the analytics events.
     */
    private String mCategoryName;
    private Context mContext = this;
    private Toolbar toolbar;
    private ImageView mPreview;
    private RelativeLayout mActionLayout;
    private Button mEnterPhoto;
    /**
     * Camera output location, set in startCamera and later read back in onActivityResult to get
     * the photo's file path.
     */
    private Uri mImageUri;
    private final int CAMERA_REQUEST_CODE = 100;
    /**
     * dirName names the folder under Constants.UNZIP_TARGET_DIR that startEditActivity points the
     * config path into.
     */
    private String mDownloadUrl, mZipMd5, dirName;
    private int buttonId;
    private ImageView mLock;
    /**
     * True while a download tap is being handled. It is set in onClick and cleared by the
     * zipHandler messages, by onFailure, or by the reset branch in onClick.
     */
    private boolean isClickDownload = false;
    /**
     * Its progress value also serves as state: 0 means idle and starts a download, a positive
     * value comes from onLoading, and -1 is set after a failure.
     */
    private CircularProgressButton cpb_circularButton;
    private int dataId;

    private WPDataResponse.WPDataDetail dataDetail;
    private static final String[] MULTI_PERMISSIONS = {Manifest.permission.CAMERA};
    private static final String[] MULTI_PERMISSIONS1 = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setParentContentView(R.layout.activity_font_download_layoutlib);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.download_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three overflow items choose the saved image size through SaveSizeUtil. Only the low
        // option also logs an analytics event. Home goes through onBackPressed so it shows the
        // same back interstitial as the back key.
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
        } else if (i == R.id.overflow_low) {
            //将图片大小改小
            SaveSizeUtil.setLowSize(this);
            FontLibEventUtil.FontCategory.PreviewResolution(getApplicationContext(), mCategoryName, dataId);
        } else if (i == R.id.overflow_medium) {
            SaveSizeUtil.setMediumSize(this);
        } else if (i == R.id.overflow_high) {
            SaveSizeUtil.setHighSize(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        RcAdNew.getInstance(DownloadFontActivity.this).initBackInterstitial(Constant.BACKAD_TEMPLATE_BACK);
        super.onBackPressed();
    }

    @Override
    protected void findAllView() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        mPreview = (ImageView) findViewById(R.id.id_plugin_pre_iv_preview);
        mLock = (ImageView) findViewById(R.id.id_plugin_pre_iv_preview_lock);
        mActionLayout = (RelativeLayout) findViewById(R.id.id_plugin_pre_layout_ll);
        cpb_circularButton = (CircularProgressButton) findViewById(R.id.cpb_circularButton);
        mEnterPhoto = (Button) findViewById(R.id.bt);
        mEnterPhoto.setOnClickListener(this);
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void init() {
        // Everything after the toolbar setup depends on the "dataDetail" extra. Without it, no
        // fields are filled, no preview is loaded, and the action and download views keep the
        // visibility they have in the layout.
        initToolBar(getString(R.string.preview_title_name));

        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_all_colors));
        Intent data = getIntent();
        dataDetail = (WPDataResponse.WPDataDetail) data.getSerializableExtra("dataDetail");
        if (dataDetail != null) {
            mCategoryName = data.getStringExtra("name");
            dataId = dataDetail.getId();
            mZipMd5 = dataDetail.getZipMd5();
            mDownloadUrl = dataDetail.getZipUrl();
            dirName = dataDetail.getWpNmae();
            String localDir = dataDetail.getLocalUrl();
            Log.e("init", "===" + localDir);
            ImageloadUtil.loadImage(dataDetail.getPreviewUrl(), mPreview);
            // For example, if localDir already holds the downloaded resource, the action layout is
            // shown; otherwise the download button is shown.
            setProgressState(FileUtil.isResourceDownload(localDir));
            // The preview is made square at the window width, so a 720 px wide window gives a 720
            // x 720 preview.
            int windowWidth = DensityUtil.getWindowWidth(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(windowWidth, windowWidth);
            mPreview.setLayoutParams(layoutParams);
            SaveSizeUtil.initSaveSize(this);
            isClickDownload = false;
            // Each time this screen opens with data, a start time is recorded before
            // SendPreference decides whether the rate dialog may appear.
            showRateDialog();
        }
    }

    @Override
    protected void setListener() {
        // Only the download button is wired here; the enter button got its listener in
        // findAllView, and both go to onClick.
        cpb_circularButton.setOnClickListener(this);
    }

    private void showRateDialog() {
        boolean isShow;
        SendPreference.addStartTime(this);
        isShow = SendPreference.isCoundShowDialog(this);
        if (isShow) {
            CommentRateDialog dialog = new CommentRateDialog(this, true);
            dialog.show();
        }
    }

    private void checkCameraPermission() {

        new TedPermission(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("Need access to camera\n\n" + "You won't be able to take photo without giving access to your device's camera. You can always change your permissions by going to Settings/Apps/" + "FontStudio" + "/Permission.\n")
                .setPermissions(MULTI_PERMISSIONS)
                .check();
    }

    private void checkGalaryPermission() {

        new TedPermission(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("Need access to storage\n\n" + "You won't be able to edit photos without giving access to your device's storage. You can always change your permissions by going to Settings/Apps/" + "FontStudio" + "/Permission.\n")
                .setPermissions(MULTI_PERMISSIONS1)
                .check();
    }


    /**
     * The action layout and the download button are kept mutually exclusive: true shows the action
     * layout, false shows the download button.
     */
    private void setProgressState(boolean isDownload) {
        if (isDownload) {

            mActionLayout.setVisibility(View.VISIBLE);
            cpb_circularButton.setVisibility(View.GONE);
        } else {
            mActionLayout.setVisibility(View.GONE);
            cpb_circularButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These request codes tie startCamera and startAlbum to the matching branches in
     * onActivityResult.
     */
    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_GALLARY = 2;

    /**
     * Only the config path goes into the intent; the path argument is not used, which is why
     * onClick can pass null. With dirName "abc", the extra is UNZIP_TARGET_DIR +
     * "/abc/font_info.config". Action and category come from LAYOUT's layout manager.
     */
    private void startEditActivity(String path) {
        Intent intent = new Intent();
        intent.setAction(LAYOUT.getLayoutManager().getIntentAction());
        intent.addCategory(LAYOUT.getLayoutManager().getIntentCategory());
        intent.putExtra("config", Constants.UNZIP_TARGET_DIR + "/" + dirName + "/font_info.config");

        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery branch: it returns silently on a null intent or a null Uri. It shows the
        // cancel_Image toast if the real path resolves empty or if resolving it throws.
        if (requestCode == REQUEST_CODE_GALLARY
                && resultCode == RESULT_OK) {
            // 从相册中选择图片
            if (data == null) {
                return;
            }
            try {
                Uri selectedImage = data.getData();
                if (null == selectedImage) {
                    return; // 必须判空
                }
                String picturePath = RCImageUtils.getRealPath(this, selectedImage);
                if (!TextUtils.isEmpty(picturePath)) {
                    startEditActivity(picturePath);
                } else {
                    Toast.makeText(mContext,
                            mContext.getString(R.string.cancle_Image),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(mContext,
                        mContext.getString(R.string.cancle_Image),
                        Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                // 出现异常文件不完整、文件格式不支持
            }
        }
        // Camera branch: it relies on mImageUri, which is restored in onRestoreInstanceState if
        // the activity was recreated while the camera was open, and it uses that file Uri's path.
        if (requestCode == REQUEST_CODE_CAMERA
                && resultCode == RESULT_OK && mImageUri != null) {
            String imagePath = mImageUri.getPath();
            startEditActivity(imagePath);

        }

    }

    /**
     * Returns null when external storage is not mounted. Otherwise it makes sure
     * ConstantLayoutLib.TEMP_PATH exists and returns a file path in it named by the current time
     * in milliseconds.
     */
    public static String getTempFilePath() {
        if (FileSystemUtil.isExternalStorageMounted()) {
            File directory = new File(ConstantLayoutLib.TEMP_PATH);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            String path = directory.getAbsolutePath();
            return path + File.separator + System.currentTimeMillis();
        } else {
            return null;
        }
    }

    /**
     * If no temp path is available, the camera is not launched and mImageUri keeps its old value.
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String tempPath = getTempFilePath();
        if (!TextUtils.isEmpty(tempPath)) {
            mImageUri = Uri.fromFile(new File(tempPath));
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    private void startAlbum() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_GALLARY);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera Uri so the camera result can still be matched if the activity
        // is rebuilt before it returns.
        outState.putParcelable(INSTANCE_KEY_IMAGE_URI, mImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mImageUri = savedInstanceState.getParcelable(INSTANCE_KEY_IMAGE_URI);
    }

    /**
     * This handler is created on the main thread, so its messages and posted runnables run there.
     * SUCC clears the busy flag, sends the refresh broadcast and shows the action layout after 500
     * ms. FAILED puts the download button back, and FINAL only clears the flag.
     */
    private Handler zipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ConstantLayoutLib.SEND_UNZIP_WALLPAPER_SUCC) {
                isClickDownload = false;
                delayDismiss();
                sendBroadcast(new Intent(LAYOUT.ACTION.DOWNLOAD_REFLESH_ACTION));
                Toast.makeText(DownloadFontActivity.this, getString(R.string.download_success), Toast.LENGTH_SHORT).show();

            } else if (msg.what == ConstantLayoutLib.SEND_UNZIP_WALLPAPER_FAILED) {
                // With progress at -1, the next download tap takes the reset branch in onClick and
                // sets it to 0, so a retry needs a second tap.
                setProgressState(false);
                if (cpb_circularButton != null) {
                    cpb_circularButton.setProgress(-1);
                }
                isClickDownload = false;
            } else if (msg.what == ConstantLayoutLib.SEND_UNZIP_WALLPAPER_FINAL) {
                isClickDownload = false;
            }
        }
    };

    private void delayDismiss() {
        zipHandler.postDelayed(new Runnable() {

            public void run() {
                setProgressState(true);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the download only if one was started from this screen.
        if (mHttpHandler != null) {
            mHttpHandler.stop();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bt) {
            // The enter button passes null, since startEditActivity builds the intent from dirName
            // alone.
            FontLibEventUtil.FontCategory.PreviewEnter(getApplicationContext(), mCategoryName, dataId);
            startEditActivity(null);
        } else if (i == R.id.cpb_circularButton) {
            // The interstitial is requested on every download tap, before the network check.
            RcAdNew.getInstance(this).initEditInterstitial(Constant.SHAREAD_TEMPLATE_DOWNLOAD);
            if (!HttpTools.hasNetWork(mContext)) {
                Toast.makeText(mContext, "Check your connection and try again", Toast.LENGTH_SHORT).show();
            } else {
                // This event is logged on every tap that has network, even when the flag or
                // progress check below skips the download.
                FontLibEventUtil.FontCategory.PreviewDownload(getApplicationContext(), mCategoryName, dataId);
                // Tapping again while a download is in flight does nothing, because
                // isClickDownload stays true until the handler or onFailure clears it.
                if (!isClickDownload && dataDetail != null) {
                    isClickDownload = true;
                    // Progress 0 starts a download. Any other value, such as -1 after a failure,
                    // only resets the flag and the button, which makes this tap a reset.
                    if (cpb_circularButton.getProgress() == 0) {
                        mFinalHttp = new FinalHttp();
                        // The cache directory is created up front before the download is handed to
                        // ZipUtils.
                        File file = new File(WPDataResponse.CATCHPATH);
                        if (!file.exists()) {
                            file.mkdirs();
                        }

                        // downloadZipFile receives both listeners: mDownloadCallback receives
                        // progress and failure, and zipHandler receives the unzip result messages.
                        mHttpHandler = ZipUtils.downloadZipFile(
                                mFinalHttp, dataDetail, zipHandler,
                                mDownloadCallback);


                    } else {
                        isClickDownload = false;
                        cpb_circularButton.setProgress(0);
                    }
                }
            }
        }
    }

    private DownloadCallback mDownloadCallback = new DownloadCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long totalLength, long downloadLength) {
            // The multiplication happens in long arithmetic before the int cast. For example,
            // 512000 bytes of 2048000 gives 51200000 / 2048000 = 25.
            int progress = ((int) ((downloadLength * 100) / totalLength));
            Log.e("onLoading==", progress + "");
            if (cpb_circularButton != null) {
                cpb_circularButton.setProgress(progress);
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            // The view and flag updates run on whatever thread calls this callback; only the toast
            // is posted through zipHandler, which runs it on the main thread.
            setProgressState(false);
            if (cpb_circularButton != null) {
                cpb_circularButton.setProgress(-1);
            }
            isClickDownload = false;
            zipHandler.post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(
                            DownloadFontActivity.this,
                            getString(R.string.download_failed),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onSuccess() {
        }
    };

}
