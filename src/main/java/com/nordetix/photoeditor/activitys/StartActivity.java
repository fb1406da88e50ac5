/*
 * Runs the home screen: a toolbar with a navigation drawer, four tiles that open the
 * picture-in-picture, two blend and font category screens, and the home interstitial, native and
 * exit ads. onCreate prepares directories and fonts, then calls findView, init, setListener and
 * loadAd in that order, because each later step uses views or fields set by an earlier one. Each
 * tile first checks storage access and, if it is missing, asks for it through TedPermission
 * instead of navigating, so the user taps again once access is granted. The drawer menu leads to
 * rating, feedback mail, privacy policy, sharing and the store page, and back press shows the exit
 * ad when it is ready or exits the app.
 */
package com.nordetix.photoeditor.activitys;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nordetix.ad.widget.RCExitAdDialog;
import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.adnew.newAd.RcNativeAd1;
import com.nordetix.commenratedialoglib.CommentRateDialog;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.imagespick.MyApplication;
import com.nordetix.doubleexposurelib.ui.layout.Dp1CategoryListActivity;
import com.nordetix.doubleexposurelib.ui.layout.Dp2CategoryListActivity;
import com.nordetix.doubleexposurelib.utils.PermissionUtils;
import com.nordetix.doubleexposurelib.utils.ToastUtil;
import com.nordetix.doubleexposurelib.utils.VersionUtils;
import com.nordetix.layoutlib.activitys.CategoryActivityLayoutLib;
import com.nordetix.layoutlib.zview.MaterialRippleLayout;
import com.nordetix.moreapp.util.RCAppUtils;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.photoeditor.utils.EventUtil;
import com.nordetix.rcfont.Constants;
import com.nordetix.rcfont.Util.AppDataInitManager;
import com.nordetix.rcfont.activity.font.CategoryFontActivity;

import java.util.ArrayList;
import java.util.Locale;

public class StartActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    private Toolbar toolbar;
    private DrawerLayout drawer_layout;
    private MaterialRippleLayout pip_layout;
    private NavigationView navigationView;
    /**
     * Stays null if building the dialog in loadAd throws; onBackPressed and onDestroy both check
     * for null before using it.
     */
    private RCExitAdDialog mExitDialog;
    private MenuItem preItem;
    private RcNativeAd1 rcNativeAd;
    /**
     * Matched in onRequestPermissionsResult to pick out the storage request's result from any
     * others.
     */
    private static final int REQUEST_READ_EXTERNAL_STORAGE_PERMISSION = 0x14f;
    private static final String[] MULTI_PERMISSIONS = {Manifest.permission.CAMERA};
    /**
     * The permission set that checkSDCardPermission asks for; the tiles' access check tests the
     * same permission.
     */
    private static final String[] MULTI_PERMISSIONS1 = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private LinearLayout facebookNativeAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        Constants.initDir();
        AppDataInitManager.getInstance(this).initFont(this);
        // Must run before init and setListener, which dereference toolbar, drawer_layout and
        // pip_layout without null checks.
        findView();
        init();
        setListener();
        loadAd();
    }

    private void loadAd() {
        initAd();
        initNativeAd();

        // The try keeps a failure in the exit ad library from crashing startup; the back button
        // then falls back to exiting directly.
        try {
            mExitDialog = new RCExitAdDialog(this, RCExitAdDialog.STYLE_UNFULLSCREEN);
            // Confirming exit in the dialog ends the whole app through the application object, not
            // just this activity.
            mExitDialog.setExitClickListener(new RCExitAdDialog.ExitClickListener() {
                @Override
                public void onClick(RCExitAdDialog exitAd) {
                    ((MyApplication) getApplication()).exit();
                }
            });
            Log.e("smaato", "000mExitDialog.loadAd");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAd() {
        // Asks the ad singleton to show the home interstitial as soon as the screen is created.
        RcAdNew.getInstance(this).showHomeInterstitial();
        Log.e("smaato", "111RcAd initHomeInterstitial");
    }

    private void initNativeAd() {
        facebookNativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
        rcNativeAd = new RcNativeAd1(this, "YOUR_FACEBOOK_PLACEMENT_ID", "YOUR_ADMOB_AD_UNIT_ID", facebookNativeAdContainer, adView);
        // Starts loading the native ad into the container and ad view fetched just above.
        rcNativeAd.loadNativeExpressAd();
        Log.e("smaato", "000mNativeAd.loadAd");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the exit dialog's ad resources when the activity is destroyed.
        if (mExitDialog != null) {
            mExitDialog.release();
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog is shown only once its ad is ready; otherwise back press exits immediately
        // rather than waiting for the ad.
        if(mExitDialog != null &&  mExitDialog.isReadyToShow()){
            mExitDialog.show();
        }else {
            ((MyApplication) getApplication()).exit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home icon arrives as android.R.id.home and opens the drawer from the start
        // edge; the event still goes to the superclass.
        if(item.getItemId() == android.R.id.home) {
            drawer_layout.openDrawer(Gravity.START);
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * The toolbar must be installed as the support action bar before getSupportActionBar returns
     * it; home-as-up makes the navigation icon tappable.
     */
    public void initToolBar(String title){
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    protected void findView() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        pip_layout = (MaterialRippleLayout) findViewById(R.id.mr_pip_layout);
    }

    @Override
    protected void init() {
        initToolBar(getString(R.string.app_name_new));
        // The two zeros are the open and close content-description string resources.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawer_layout,toolbar, 0, 0);
        drawer_layout.setDrawerListener(toggle);
        // Syncs the drawer indicator with the drawer's current open or closed state so the icon
        // matches from the start.
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.drawer_navigationView);
        navigationView.setNavigationItemSelectedListener(this);

        int windowWidth = DensityUtil.getWindowWidth(this);
        // Half the window width sets a tile size with height scaled by the factor below, e.g. 720
        // px gives 360 by (int)(360 × 0.7407407) = 266.
        int lengh = windowWidth / 2;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(lengh, (int) (lengh *  0.7407407f));

    }
    /**
     * The single gate used by all four tiles before any editor screen is launched.
     */
    private boolean hasPermissions() {
		return hasReadExternalStoragePermission();
	}

	/**
	 * Below API 16 this reports true; from then on WRITE_EXTERNAL_STORAGE must be held.
	 */
	private boolean hasReadExternalStoragePermission() {
		return VersionUtils.lessThan16()
				|| PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Override
	protected void setListener() {
		pip_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!hasPermissions()) {
					// With access missing, the tap only asks for permission and does not navigate,
					// even if the user then grants it.
					checkSDCardPermission();
				} else {
					// Records two analytics events around launching the picture-in-picture
					// category screen.
					EventUtil.Home.C_PIP(StartActivity.this);
            		Intent intent = new Intent(StartActivity.this, CategoryActivityLayoutLib.class);
            		startActivity(intent);
            		EventUtil.Home.pip(v.getContext());
				}
			}
		});
		findViewById(R.id.blend).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!hasPermissions()) {
					checkSDCardPermission();
				} else {
            		Intent intent = new Intent(StartActivity.this, Dp1CategoryListActivity.class);
            		startActivity(intent);
            		EventUtil.Home.blend1(v.getContext());
				}
			}
		});
		findViewById(R.id.blend_pro).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!hasPermissions()) {
					checkSDCardPermission();
				} else {
	        		Intent intent = new Intent(StartActivity.this, Dp2CategoryListActivity.class);
	        		startActivity(intent);
	        		EventUtil.Home.blend2(v.getContext());
				}
			}
		});
		findViewById(R.id.font).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!hasPermissions()) {
					checkSDCardPermission();
				} else {
            		Intent intent = new Intent(StartActivity.this, CategoryFontActivity.class);
            		startActivity(intent);
            		EventUtil.Home.font(v.getContext());
				}
			}
		});
	}

    private void checkSDCardPermission() {
        // TedPermission shows the system prompt and, on denial, this message pointing to app
        // settings; results go to permissionlistener.
        new TedPermission(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("Need access to storage\n" +
                        "\n" +
                        "You won't be able to edit photos without giving access to your device's storage. You can always change your permissions by going to Settings/Apps/PhotoEditor/Permission.\n")
                .setPermissions(MULTI_PERMISSIONS1)
                .check();
    }
    /**
     * Both callbacks are empty, so neither outcome continues the action that was tapped.
     */
    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
        }
        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) { }
    };
	private void feedback() {
        // 相当于发邮件
        Uri uri = Uri.parse("mailto:help@feedback.example");
        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps, with the subject taken
        // from a string resource.
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        String subject = getString(R.string.feedback_name_new);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        Display d = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        d.getSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;
        // Builds one line of device details, e.g. version 2.1 on model X with SDK 28 at 1080 by
        // 1920 in English gives "2.1:X28:1080*1920:language:en"; model and SDK are joined with no
        // separator.
        String content = getVersionCode() + ":" + Build.MODEL + Build.VERSION.SDK_INT + ":" + screenWidth + "" +
                "*" + screenHeight + ":" + "language" + ":" + getLocaleLanguage();

        intent.putExtra(Intent.EXTRA_TEXT, content);
        startActivity(Intent.createChooser(intent, getString(R.string.app_name_new)));

    }

    private void shareApp() {
		String sMsg = getString(R.string.hp_share_text_new);

		// Plain text share of the app's promotion message, offered through a chooser titled with
		// the activity title.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
        shareIntent.putExtra(Intent.EXTRA_TEXT, sMsg);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(shareIntent,getTitle()));
    }
    /**
     * 获得app-version
     */
    private String getVersionCode() {
        // Returns the installed versionName, or an empty string if the package lookup throws
        // NameNotFoundException.
        PackageManager pm = getPackageManager();
        String versionName = "";
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }
    /**
     * 获得系统语言
     */
    private String getLocaleLanguage() {
        Locale locale = getResources().getConfiguration().locale;;
        // Returns only the language code, such as "en", with no country part.
        return locale.getLanguage();
    }

	@Override
	public boolean onNavigationItemSelected(MenuItem menuItem) {
		// Keeps the last tapped drawer item before dispatching on its id.
		preItem = menuItem;
		switch (menuItem.getItemId()) {
			case R.id.nav_drawer_rate:
				CommentRateDialog commentRateDialog = new CommentRateDialog(this, true);
				commentRateDialog.show();
				break;
			case R.id.nav_drawer_feedback:
				feedback();
				break;
			case R.id.nav_drawer_privacy:
				startActivity(new Intent(this, PrivacyPolicyActivity.class));
				break;
			case R.id.nav_drawer_share:
				shareApp();
				break;
			case R.id.nav_drawer_updata:
				// Opens this app's own page in the Google Play store by package name.
				RCAppUtils.searchAppInGooglePlay(this, getPackageName());
				break;
			default:
				break;
		}
		// The drawer closes after every item, including unmatched ones, and returning true marks
		// the item as handled.
		drawer_layout.closeDrawers();
        return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case REQUEST_READ_EXTERNAL_STORAGE_PERMISSION:
				// Reads only the first grant result, which matches the single storage permission
				// in the request.
				if(!PermissionUtils.checkRequestPermissionResult(grantResults[0])){
					onRequestPermissionDenied();
				}
				break;
			default:
				break;
		}
	}

	private void onRequestPermissionDenied() {
		// The toast is shown only when the system reports that no rationale should be shown, such
		// as after the user chose not to be asked again.
		if (!shouldShowRequestAgain()) {
			ToastUtil.showToast(this, R.string.no_sdcard_permission);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private boolean shouldShowRequestAgain() {
		// Asks the support library whether to explain the storage request to the user before
		// asking again.
		return ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
}
