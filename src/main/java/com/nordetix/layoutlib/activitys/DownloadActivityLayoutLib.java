/*
 * Shows the preview of one template passed in the launch intent, downloads and unzips its ZIP when
 * the circular progress button is tapped, and then lets the user pick a photo from the camera or
 * gallery to open in a separate editing screen. A tap on the progress button starts
 * ZipUtils.downloadZipFile with two listeners. mDownloadCallback turns byte counts into button
 * progress and handles download failure. mUnZipHandler receives the unzip result as a message and
 * switches between the progress button and the action buttons. isClickDownload stops a second
 * download from starting while one runs, and buttonId remembers which button asked for a
 * permission so the shared permission listener knows what to open.
 */
package com.nordetix.layoutlib.activitys;

import android.Manifest;
import android.app.Activity;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nordetix.adnew.Constant;
import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.commenratedialoglib.CommentRateDialog;
import com.nordetix.commenratedialoglib.SendPreference;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.manager.PermissionsManager;
import com.nordetix.layoutlib.progress.CircularProgressButton;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.layoutlib.utils.DownloadCallback;
import com.nordetix.layoutlib.utils.EventUtil;
import com.nordetix.layoutlib.utils.FileSystemUtil;
import com.nordetix.layoutlib.utils.FileUtil;
import com.nordetix.layoutlib.utils.HttpTools;
import com.nordetix.layoutlib.utils.ImageloadUtil;
import com.nordetix.moreapp.util.RCImageUtils;
import com.nordetix.layoutlib.utils.SaveSizeUtil;
import com.nordetix.layoutlib.utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.HttpHandler;

/**
 * the download ZIP
 * 
 */
public class DownloadActivityLayoutLib extends BaseActivity implements View.OnClickListener {

	/**
	 * Refers to the activity itself and is used for toasts, resource strings and the network
	 * check.
	 */
	private Context mContext = DownloadActivityLayoutLib.this;
	;
	private ImageView iv_camera;
	private ImageView iv_album;
	private ImageView mLock;
	private ImageView mPreview;
	private final int CAMERA_REQUEST_CODE = 100;
	/**
	 * Set to true when a download starts. It is cleared on unzip success or failure, on download
	 * failure, or when a tap resets a non-zero progress. While it is true, taps on the progress
	 * button are ignored.
	 */
	private boolean isClickDownload = false;
	// code for the http downloads
	private FinalHttp mFinalHttp;
	/**
	 * Handle returned by ZipUtils.downloadZipFile, kept so onDestroy can stop a download that is
	 * still running.
	 */
	private HttpHandler mHttpHandler;
	// this edition ID,the local url, zip md5 from the service
	private String mZipMd5;
	private String mDownloadUrl;
	private WPDataResponse.WPDataDetail dataDetail;
	/**
	 * File URI the camera app is told to write to. onActivityResult reads the photo path from it,
	 * so it is saved and restored with the instance state to survive the activity being recreated.
	 */
	private Uri mImageUri;
	/**
	 * Template folder name, sent unchanged to the edit screen as the "dirName" extra.
	 */
	private String dirName;
	private int dataId;
	// circular progress button
	private CircularProgressButton cpb_circularButton;
	// permissions checked with the TedPermission library
	private static final String[] CAMERA_PERMISSIONS = { Manifest.permission.CAMERA };
	private static final String[] STORAGE_PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
	// this is the camera button or the album button to distinguish
	private int buttonId;
	/**
	 * Shared by both permission checks. On grant it reads buttonId, set in onClick just before the
	 * check, to choose between the album and the camera. On denial it does nothing here;
	 * TedPermission shows the denied message itself.
	 */
	private PermissionListener permissionlistener = new PermissionListener() {
		@Override
		public void onPermissionGranted() {
			if (R.id.id_plugin_pre_iv_album == buttonId) {
				startAlbum();
			}
			if (R.id.id_plugin_pre_iv_camera == buttonId) {
				startCamera();
			}
		}

		@Override
		public void onPermissionDenied(ArrayList<String> deniedPermissions) {
		}
	};
	// top toolbar
	private Toolbar toolbar;
	// bottom buttons layout
	private LinearLayout mActionLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setParentContentView(R.layout.activity_download_layoutlib);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.download_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The toolbar home arrow goes through onBackPressed, so the back interstitial is prepared
		// in that case too.
		if (id == android.R.id.home) {
			onBackPressed();
		} else if (id == R.id.overflow_low) {
			EventUtil.Inside.C_resolution(this, "low");
			SaveSizeUtil.setLowSize(this);
		} else if (id == R.id.overflow_medium) {
			EventUtil.Inside.C_resolution(this, "medium");
			SaveSizeUtil.setMediumSize(this);
		} else if (id == R.id.overflow_high) {
			EventUtil.Inside.C_resolution(this, "high");
			SaveSizeUtil.setHighSize(this);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Prepares the back interstitial before the activity finishes.
		RcAdNew.getInstance(this).initBackInterstitial(Constant.BACKAD_TEMPLATE_BACK);
		super.onBackPressed();
	}

	@Override
	protected void findAllView() {
		toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
		iv_camera = (ImageView) findViewById(R.id.id_plugin_pre_iv_camera);
		iv_album = (ImageView) findViewById(R.id.id_plugin_pre_iv_album);
		mPreview = (ImageView) findViewById(R.id.id_plugin_pre_iv_preview);
		mLock = (ImageView) findViewById(R.id.id_plugin_pre_iv_preview_lock);
		mActionLayout = (LinearLayout) findViewById(R.id.id_plugin_pre_layout_ll);
		cpb_circularButton = (CircularProgressButton) findViewById(R.id.cpb_circularButton);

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
		initToolBar(getString(R.string.preview_title_name));
		LAYOUT.getLayoutManager().setToorColor(toolbar);
		// Without a "dataDetail" extra none of the setup below runs, and later taps on the
		// progress button are ignored by the dataDetail null check in onClick.
		dataDetail = (WPDataResponse.WPDataDetail) getIntent().getSerializableExtra("dataDetail");
		if (dataDetail != null) {
			dataId = dataDetail.getId();
			mZipMd5 = dataDetail.getZipMd5();
			mDownloadUrl = dataDetail.getZipUrl();
			dirName = dataDetail.getWpNmae();
			String localDir = dataDetail.getLocalUrl();
			ImageloadUtil.loadImage(dataDetail.getPreviewUrl(), mPreview);
			// Whether the template's local folder already holds the resource decides whether the
			// action buttons or the progress button is shown.
			boolean isDownload = FileUtil.isResourceDownload(localDir);
			setProgressState(isDownload);
			PermissionsManager permissionsManager = new PermissionsManager(this);
			permissionsManager.checkPermission();
			// Makes the preview square at full window width, so a 1080 px wide window gives a 1080
			// x 1080 preview.
			int width = DensityUtil.getWindowWidth(this);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
			mPreview.setLayoutParams(params);

			SaveSizeUtil.initSaveSize(this);
			isClickDownload = false;
			showRateDialog();
		}

	}

	@Override
	protected void setListener() {

		iv_camera.setOnClickListener(this);
		iv_album.setOnClickListener(this);
		cpb_circularButton.setOnClickListener(this);
	}

	private void showRateDialog() {
		// Records this start before asking SendPreference whether the rate dialog may be shown.
		SendPreference.addStartTime(this);
		boolean isShow = SendPreference.isCoundShowDialog(this);
		if (isShow) {
			CommentRateDialog dialog = new CommentRateDialog(this, true);
			dialog.show();
		}
	}

	private void checkCameraPermission() {
		// set up the TedPermission listeners
		new TedPermission(this).setPermissionListener(permissionlistener)
				.setDeniedMessage(
						"Need access to camera\n\n"
								+ "You won't be able to take photo without giving access to your device's camera. "
								+ "You can always change your permissions by going to Settings/Apps/FontStudio/Permission.\n")
				.setPermissions(CAMERA_PERMISSIONS).check();
	}

	private void checkGalaryPermission() {
		// set up the TedPermission listeners
		new TedPermission(this).setPermissionListener(permissionlistener)
				.setDeniedMessage(
						"Need access to storage\n\n"
								+ "You won't be able to edit photos without giving access to your device's storage. "
								+ "You can always change your permissions by going to Settings/Apps/FontStudio/Permission.\n")
				.setPermissions(STORAGE_PERMISSIONS).check();
	}

	/**
	 * Shows the action buttons when the resource is downloaded, otherwise the progress button.
	 * @param isDownload
	 */
	private void setProgressState(boolean isDownload) {
		// The action buttons and the progress button are never visible at the same time.
		if (isDownload) {
			mActionLayout.setVisibility(View.VISIBLE);
			cpb_circularButton.setVisibility(View.GONE);

		} else {
			mActionLayout.setVisibility(View.GONE);
			cpb_circularButton.setVisibility(View.VISIBLE);
		}
	}

	private void startEditActivity(String imagepath) {
		// Implicit intent with a custom action and category, so some installed component must
		// declare a matching filter. If none does, startActivity throws ActivityNotFoundException.
		Intent intent = new Intent();
		intent.setAction("com.piplib.doub.action");
		intent.addCategory("com.piplib.doub.category");
		// this is the select photo's absolute path
		intent.putExtra("imagepath", imagepath);
		// this is the current template dir
		// dirName is a dynamic changing parameter according the current clicking template
		intent.putExtra("dirName", dirName);
		// this is the cache dir that save child editing images
		intent.putExtra("saveRoot", ConstantLayoutLib.ZIP_CACHE_DIR);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery result: the content URI is turned into a file path through
		// RCImageUtils.getRealPath. A null URI returns quietly, while an empty path or any
		// exception shows the cancel toast.
		if (requestCode == REQUEST_CODE_GALLARY && resultCode == Activity.RESULT_OK && data != null) {
			try {
				Uri selectedImage = data.getData();
				if (null == selectedImage) {
					return;
				}
				String selectImagePath = RCImageUtils.getRealPath(this, selectedImage);
				if (!TextUtils.isEmpty(selectImagePath)) {
					startEditActivity(selectImagePath);
				} else {
					Toast.makeText(mContext, mContext.getString(R.string.cancle_Image), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(mContext, mContext.getString(R.string.cancle_Image), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}

		// Camera result: the returned intent is not read. The path comes from mImageUri, the
		// EXTRA_OUTPUT target set in startCamera.
		if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && mImageUri != null) {
			String selectImagePath = mImageUri.getPath();
			startEditActivity(selectImagePath);
		}
	}

	// this temp_path is cache data folder in local system
	public static String getTempFilePath() {
		// Returns null when external storage is not mounted. Otherwise it returns a new path named
		// by the current time in milliseconds, with no extension, inside TEMP_PATH, and creates
		// that folder if needed.
		String tempFilePath = null;
		if (FileSystemUtil.isExternalStorageMounted()) {
			File imageFileFolder = new File(ConstantLayoutLib.TEMP_PATH);
			if (!imageFileFolder.exists()) {
				imageFileFolder.mkdirs();
			}
			tempFilePath = imageFileFolder.getAbsolutePath() + File.separator + System.currentTimeMillis();
		}
		return tempFilePath;
	}

	private void startCamera() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String tempFilePath = getTempFilePath();
		// With no storage the path is null and the camera is never launched, with no message to
		// the user.
		if (!TextUtils.isEmpty(tempFilePath)) {
			File cameraPath = new File(tempFilePath);
			mImageUri = Uri.fromFile(cameraPath);
			cameraIntent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
			startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
		}
	}

	private void startAlbum() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, REQUEST_CODE_GALLARY);
	}

	private static final String INSTANCE_KEY_IMAGE_URI = "image_uri";

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(INSTANCE_KEY_IMAGE_URI, mImageUri);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mImageUri = (Uri) savedInstanceState.getParcelable(INSTANCE_KEY_IMAGE_URI);
	}

	/**
	 * Request codes that let onActivityResult tell the camera result from the gallery result.
	 */
	private final int REQUEST_CODE_CAMERA = 1;
	private final int REQUEST_CODE_GALLARY = 2;

	// handler for download events
	private Handler mUnZipHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Success clears the busy flag, swaps to the action buttons after a delay and
			// broadcasts DOWNLOAD_REFLESH_ACTION for any receivers. Failure shows the progress
			// button again with progress -1.
			if (msg.what == ConstantLayoutLib.SEND_UNZIP_WALLPAPER_SUCC) {
				isClickDownload = false;
				delayDismiss();
				sendBroadcast(new Intent(LAYOUT.ACTION.DOWNLOAD_REFLESH_ACTION));
				Toast.makeText(DownloadActivityLayoutLib.this, getString(R.string.download_success), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == ConstantLayoutLib.SEND_UNZIP_WALLPAPER_FAILED) {
				setProgressState(false);
				if (cpb_circularButton != null) {
					cpb_circularButton.setProgress(-1);
				}
				isClickDownload = false;
			}

		}
	};

	/**
	 * Keeps the finished progress on screen for 1500 ms before the action buttons replace it.
	 */
	private void delayDismiss() {
		mUnZipHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setProgressState(true);
			}
		}, 1500);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHttpHandler != null)
			mHttpHandler.stop();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.id_plugin_pre_iv_album) {
			buttonId = R.id.id_plugin_pre_iv_album;
			checkGalaryPermission();

		} else if (id == R.id.id_plugin_pre_iv_camera) {
			buttonId = R.id.id_plugin_pre_iv_camera;
			checkCameraPermission();

		} else if (id == R.id.cpb_circularButton) {
			// The network check comes first, so with no connection no state changes at all.
			boolean hasNet = HttpTools.hasNetWork(mContext);
			if (!hasNet) {
				Toast.makeText(mContext, "Check your connection and try again", Toast.LENGTH_SHORT).show();
			} else {
				if (!isClickDownload && dataDetail != null) {
					isClickDownload = true;
					int progress = cpb_circularButton.getProgress();
					// Progress 0 means idle, so a download starts. Any other value resets the
					// button to 0 and clears the flag instead. For example, after a failure leaves
					// -1, the first tap resets and only the next tap downloads again.
					if (progress == 0) {
						mFinalHttp = new FinalHttp();
						// Makes sure the CATCHPATH cache folder exists before the download writes
						// into it.
						File cacheDir = new File(WPDataResponse.CATCHPATH);
						if (!cacheDir.exists()) {
							cacheDir.mkdirs();
						}
						EventUtil.Category.Category_preview_download(mContext, dataId);
						RcAdNew.getInstance(this).initEditInterstitial(Constant.SHAREAD_TEMPLATE_DOWNLOAD);
						mHttpHandler = ZipUtils.downloadZipFile(mFinalHttp, dataDetail, mUnZipHandler, mDownloadCallback);
					} else {
						isClickDownload = false;
						cpb_circularButton.setProgress(0);
					}
				}

			}
		}
	}

	// callback for the download progress events
	DownloadCallback mDownloadCallback = new DownloadCallback() {
		@Override
		public void onStart() {
		}

		@Override
		public void onLoading(long total, long current) {

			// Percentage computed in long arithmetic before the cast, so 512 of 2048 bytes gives
			// 51200 / 2048 = 25.
			int progress = (int) (current * 100 / total);
			Log.e("onLoading==", "" + progress);
			if (cpb_circularButton != null) {
				cpb_circularButton.setProgress(progress);
			}

		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// The button state changes are made directly in the callback, while the toast is
			// posted through mUnZipHandler.
			setProgressState(false);

			if (cpb_circularButton != null) {
				cpb_circularButton.setProgress(-1);
			}
			isClickDownload = false;
			mUnZipHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(DownloadActivityLayoutLib.this, getString(R.string.download_failed),
							Toast.LENGTH_SHORT).show();
				}
			});
		}

		@Override
		public void onSuccess() {
		}
	};
}
