/*
 * Shows the share screen for an edited image whose Uri arrives in the "path" extra. It has buttons
 * for Instagram, a language-chosen app (WeChat for Chinese, Facebook otherwise), a general
 * chooser, more apps, home and back. onCreate runs findView, init and setListener, then loads a
 * native express ad. Every button goes through onClick, and the three share buttons end in
 * shareImage, which either targets one installed package or opens the system chooser. Both back
 * paths prepare a back interstitial before leaving.
 */
package com.nordetix.photoeditor.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.NativeExpressAdView;
import com.nordetix.ad.RCAd;
import com.nordetix.ad.bean.NativeAd;
import com.nordetix.ad.inf.SimpleNativeAdStateChangeListener;
import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.adnew.newAd.RcNativeAd1;
import com.nordetix.apps.AndroidApplicationsActivity;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.imagespick.MyApplication;
import com.nordetix.moreapp.util.RCAppUtils;
import com.nordetix.photoeditor.Constant;
import com.nordetix.photoeditor.bean.ShareApp;
import com.nordetix.photoeditor.utils.EventUtil;
import com.nordetix.photoeditor.utils.SystemUtil;

public class ShareActivity extends BaseActivity implements View.OnClickListener{
	private Context mContext = this;
	private ImageButton shareToInstagram,shareToFacebook,shareMore;
	private Uri mShapedImageUri;
	private ShareApp shareApp;
	private ImageButton title_to_homepager, right_bt_slm;
	private ScrollView popup_app_scrollView;
	private RelativeLayout title_back;

	private LinearLayout facebookNativeAdContainer;
	private RcNativeAd1 rcNativeAd;

	private RCAd mNativeAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		findView();
		init();
		setListener();
		initNativeAd();
	}

	private void initNativeAd() {
		facebookNativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
		NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
		// Runs after setContentView, so the container and ad view found just above exist before
		// the load starts.
		rcNativeAd = new RcNativeAd1(this,"","",facebookNativeAdContainer,adView);
		rcNativeAd.loadNativeExpressAd();

		Log.e("smaato", "000mNativeAd.loadAd");
	}

	@Override
	protected void findView() {
		shareToInstagram = (ImageButton) findViewById(R.id.share_to_instagram);
		shareToFacebook = (ImageButton) findViewById(R.id.share_to_facebook);
		shareMore = (ImageButton)findViewById(R.id.share_more);
		title_to_homepager = (ImageButton) findViewById(R.id.title_to_homepager);
		right_bt_slm = (ImageButton) findViewById(R.id.title_spread_bt);
		title_back = (RelativeLayout) findViewById(R.id.title_left_bt);
		popup_app_scrollView = (ScrollView) findViewById(R.id.popup_app);

		// These ad views are filled by the two listener classes at the end of the class.
		nativeAdLayer = findViewById(R.id.native_ad_layout);
		vAdChoicesContainer = findViewById(com.nordetix.rcfont.R.id.facebook_native_ad_choices_container);
		ivAdIcon = (ImageView) findViewById(R.id.facebook_native_ad_icon);
		ivAdImage = (ImageView) findViewById(R.id.facebook_native_ad_image);
		btnAd = (Button) findViewById(R.id.facebook_native_ad_btn);
	}

	@Override
	protected void init() {
		// May be null when the sender passed no image; the Instagram button checks for that.
		mShapedImageUri = getIntent().getParcelableExtra("path");

		if(mShapedImageUri != null) {
			// Counts each arrival that carries an image in the shared Constant.TIMES counter.
			Constant.TIMES++;
		}
		// Must run before the lines below, which read shareApp's drawable and name.
		getShareApp();

		TextView share_to_facebook_appname = (TextView)findViewById(R.id.share_to_facebook_appname);
		Drawable drawable = getResources().getDrawable(shareApp.getAppDrawableRes());
		shareToFacebook.setImageDrawable(drawable);
		share_to_facebook_appname.setText(shareApp.getAppNameRes());
		title_to_homepager.setImageDrawable(getResources().getDrawable(R.drawable.slm_to_homepager_sel));
		right_bt_slm.setImageDrawable(getResources().getDrawable(R.drawable.homepager_spread_icon_sel));
	}

	@Override
	protected void setListener() {
		shareToInstagram.setOnClickListener(this);
		shareToFacebook.setOnClickListener(this);
		shareMore.setOnClickListener(this);
		title_to_homepager.setOnClickListener(this);
		right_bt_slm.setOnClickListener(this);
		title_back.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private void getShareApp() {
		// Only the language code "zh" picks WeChat; "en" and every other language get Facebook.
		String language = RCAppUtils.getLanguage();
			if ("en".equals(language)) {
				shareApp = new ShareApp(R.string.facebook, R.drawable.share_facebook_selector, "com.facebook.katana", "instagram");
			} else if ("zh".equals(language)) {
				shareApp = new ShareApp(R.string.weixin, R.drawable.share_weixin_selector, "com.tencent.mm", "wechat");
			} else {
				shareApp = new ShareApp(R.string.facebook, R.drawable.share_facebook_selector, "com.facebook.katana", "instagram");
			}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_bt:
				// Prepares the interstitial tied to going from share back to edit, the same one
				// onBackPressed prepares, then closes this screen.
				RcAdNew.getInstance(ShareActivity.this).initBackInterstitial(com.nordetix.adnew.Constant.BACKAD_SHARE_TO_EDIT);
				Log.e("smaato", " BACKAD_SHARE_TO_EDIT title_left_bt: " +"android.R.id.home");
				finish();
				break;
			case R.id.title_spread_bt:
				EventUtil.Share.share_moreapps(this);
				Intent moreIntent = new Intent(mContext,AndroidApplicationsActivity.class);
				startActivity(moreIntent);
				break;
			case R.id.title_to_homepager:
				RcAdNew.getInstance(ShareActivity.this).initBackInterstitial(com.nordetix.adnew.Constant.BACKAD_SHARE_TO_HOME);
				Log.e("smaato", " BACKAD_SHARE_TO_HOME 房子 " +"title_to_homepager");

				// Finishes this screen, calls the application's exit(), then starts StartActivity.
				EventUtil.Share.share_tohomepager(this);
				finish();
				((MyApplication) this.getApplication()).exit();
				Intent intent = new Intent(this, StartActivity.class);
				startActivity(intent);
				break;
			case R.id.share_to_instagram:
				// Instagram sharing is skipped when no image Uri arrived.
				if (mShapedImageUri != null){
					EventUtil.Share.instagramshare_instagram(this);
				    shareImage(mContext, mShapedImageUri, getString(R.string.instagram_package),R.string.instagram);
				}
				break;
			case R.id.share_to_facebook:
				EventUtil.Share.facebookshare_facebook(this);
				shareImage(mContext,mShapedImageUri,shareApp.getPackageName(),shareApp.getAppNameRes());
				break;
			case R.id.share_more:
				EventUtil.Share.share_more(this);
				// A null package and a zero name id skip both the installed check and the
				// Instagram text, so the chooser lists every app that accepts images.
				shareImage(mContext,mShapedImageUri,null,0);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the native ad only when one was set.
		if(mNativeAd != null) {
			mNativeAd.release();
		}
	}
	

	public void shareImage(Context context, Uri imgUri,String packageName ,int appNameId) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		// When a package is named and installed, the intent goes only to that app. When it is not
		// installed, a toast names the missing app (Instagram, Facebook or WeChat, picked by
		// appNameId) and the method returns without sharing. An id matching none of these returns
		// with no toast.
		if (!TextUtils.isEmpty(packageName)) {	
			boolean isInstalled = SystemUtil.isPackageInstalled(context, packageName);
			if(isInstalled){
				shareIntent.setPackage(packageName);
			} else {
				if (appNameId == R.string.instagram)
					Toast.makeText(mContext, getString(R.string.shr_Instagram_not_installed), Toast.LENGTH_SHORT).show();
				else if(appNameId == R.string.facebook)
					Toast.makeText(mContext, getString(R.string.shr_Facebook_not_installed), Toast.LENGTH_SHORT).show();
				else if(appNameId == R.string.weixin)
					Toast.makeText(mContext,getString(R.string.shr_weixin_not_installed), Toast.LENGTH_SHORT).show();
				return;
			}
		}

		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Only Instagram shares also carry the instagram_tags string as EXTRA_TEXT.
		if (appNameId == R.string.instagram) {
			shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.instagram_tags));
		}

		//执行分享页面
		startActivity(Intent.createChooser(shareIntent, getTitle()));
	}

	@Override
	public void onBackPressed() {
		RcAdNew.getInstance(ShareActivity.this).initBackInterstitial(com.nordetix.adnew.Constant.BACKAD_SHARE_TO_EDIT);
		Log.e("smaato", " BACKAD_SHARE_TO_EDIT onBackPressed " +"android.R.id.home");
		super.onBackPressed();
	}

	@Override
	protected void back() {
		Log.e("smaato", "back "+"android.R.id.home");
		super.back();
	}
	private Button btnAd;
	private ImageView ivAdIcon ;
	private ImageView ivAdImage ;
	private View vAdChoicesContainer;
	private View nativeAdLayer;
	/**
	 * Shows the ad with its AdChoices container visible, drawing into the views found in findView.
	 */
	class MainAdListener extends SimpleNativeAdStateChangeListener {

		@Override
		public void onAdLoaded(NativeAd ad) {
			super.onAdLoaded(ad);
			// 返回时回收之前的内容，避免图片占用内存等
			ivAdIcon.setImageBitmap(null);
			ivAdImage.setImageBitmap(null);
			vAdChoicesContainer.setVisibility(View.VISIBLE);
			// 控制需要展示在布局中的字段
			ad.applyAdView(nativeAdLayer);
		}
	}

	/**
	 * Same as MainAdListener, but hides the AdChoices container and sets the button to the
	 * exit-install string.
	 */
	class PreAdListener extends SimpleNativeAdStateChangeListener {

		@Override
		public void onAdLoaded(NativeAd ad) {
			super.onAdLoaded(ad);
			// 返回时回收之前的内容，避免图片占用内存等
			ivAdIcon.setImageBitmap(null);
			ivAdImage.setImageBitmap(null);
			vAdChoicesContainer.setVisibility(View.GONE);
			// 控制需要展示在布局中的字段
			ad.applyAdView(nativeAdLayer);
			btnAd.setText(com.nordetix.adnew.R.string.com_nordetix_ad_sdk_exit_install);
		}
	}

}
