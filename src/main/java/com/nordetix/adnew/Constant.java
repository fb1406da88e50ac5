/*
 * Gathers app-wide ad settings as static members: ad network unit, placement and publisher IDs,
 * switches for full-screen ads, timeouts, coin amounts, and int codes naming where an ad is
 * requested. The placement codes keep separate ranges: 0 to 2 for ad kinds, 100 to 115 for back
 * navigation and 200 to 205 for share-screen events. Coin type and click codes are small ints
 * outside those ranges, but they overlap with the ad kinds.
 */
package com.nordetix.adnew;

public class Constant {
	public static final long ADSPACEID = 0L;
	
	public static final long SMAATO_PUBLISHERID = 0L;
	
	public static final String HEYZAP_PUBLISHERID = "YOUR_HEYZAP_PUBLISHER_ID";
	
	/**
	 * These switches are not final, so any code can change them at runtime; they are global state
	 * shared by every reader.
	 */
	public static boolean homeHeyzapFullScreenShow = true;
	
	public static boolean homeFullScreenShow = true;

	public static boolean facebookHomeFullScreenShow = true;

	public static boolean facebookOtherFullScreenShow = false;

	public static boolean smaatoOtherFullScreenShow = false;
	
	public static final String ADMOB_KEY_HIGH_INTERSTITIAL = "YOUR_ADMOB_HIGH_INTERSTITIAL_UNIT_ID";
	
	public static final String ADMOB_KEY_VERY_HIGH_INTERSTITIAL = "YOUR_ADMOB_VERY_HIGH_INTERSTITIAL_UNIT_ID";
	
	public static final String ADMOB_KEY_SUPER_HIGH_INTERSTITIAL = "YOUR_ADMOB_SUPER_HIGH_INTERSTITIAL_UNIT_ID";
	
	public static final String ADMOB_KEY_LOW_INTERSTITIAL = "YOUR_ADMOB_LOW_INTERSTITIAL_UNIT_ID";
	
	public static final String ADMOB_KEY_MID_INTERSTITIAL = "YOUR_ADMOB_MID_INTERSTITIAL_UNIT_ID";
	
	public static final String ADMOB_KEY_HOME_INTERSTITIAL = "YOUR_ADMOB_HOME_INTERSTITIAL_UNIT_ID";

	public static final String ADMOB_KEY_SHARE_INTERSTITIAL = "";

	public static final String ADMOB_KEY_BACK_INTERSTITIAL = "YOUR_ADMOB_BACK_INTERSTITIAL_UNIT_ID";
	
	public static final String FACEBOOK_KEY_HOME_INTERSTITIAL = "YOUR_FACEBOOK_HOME_INTERSTITIAL_PLACEMENT_ID";

	public static final String FACEBOOK_KEY_EDIT_INTERSTITIAL = "YOUR_FACEBOOK_EDIT_INTERSTITIAL_PLACEMENT_ID";

	public static final String FACEBOOK_KEY_BACK_INTERSTITIAL = "YOUR_FACEBOOK_BACK_INTERSTITIAL_PLACEMENT_ID";
	
	public static final String HOME_ADMOB_NATIVEAD_KEY = "YOUR_ADMOB_HOME_NATIVE_UNIT_ID";
	
	public static final String HOME_FACEBOOK_NATIVEAD_KEY = "YOUR_FACEBOOK_HOME_NATIVE_PLACEMENT_ID";

	public static final String SHARE_ADMOB_NATIVEAD_KEY = "";

	public static final String SHARE_FACEBOOK_NATIVEAD_KEY = "";

	public static final int VIDEO_SESSION_COUNT = 999;
	
	/**
	 * The lowercase l suffix makes these long literals, the same as L.
	 */
	public static final long ADMOBNOFLOOR_AUTO_TIMEOUT = 5500l;
	
	public static final long ADMOBNOFLOOR_AUTO_TIMEOUT1 = 5000l;
	
	/**
	 * Written in hex but compared as plain ints: 0, 1 and 2.
	 */
	public static final int HOMEAD = 0x00000000;

	public static final int BACKAD = 0x00000001;

	public static final int SHAREAD = 0x00000002;

	/**
	 * Back-navigation codes run from 100 through 115 with no gaps; a new code needs a value not
	 * already used.
	 */
	public static final int BACKAD_EDIT_TO_HOME = 100;

	public static final int BACKAD_SHARE_TO_EDIT = 101; // 分享界面回到编辑界面

	public static final int BACKAD_SHARE_TO_HOME = 102; // 分享界面回到主界面
	
	public static final int BACKAD_PREVIEWBACK = 103; // 从previewacttivity界面回来

	public static final int BACKAD_CATEGORY_BACK = 104; // 从category返回

	public static final int BACKAD_TEMPLATE_BACK = 105; // 从template返回

	public static final int BACKAD_PHOTO_BACK = 106; // 从photo界面回来

	public static final int BACKAD_EDIT_BACK = 107; // 从edit界面回来

	public static final int BACKAD_PREVIEW_BACK = 108;

	public static final int BACKAD_SELECT_CATEGORY_BACK = 109;

	public static final int BACKAD_SELECTED_CATEGORY_BACK = 110;

	public static final int BACKAD_PHOTO_EDITOR_BACK = 111;

	public static final int BACKAD_SELECT_GALLERY_BACK = 112;

	public static final int BACKAD_FONT_STORE_BACK = 113;

	public static final int BACKAD_FONT_PREVIEW_BACK = 114;

	public static final int BACKAD_FONT_DOWNLOAD = 115;

	/**
	 * Coin type codes 1 and 2 share values with BACKAD and SHAREAD, so the two groups must not be
	 * mixed in one switch.
	 */
	public static final int COINS_TYPE_REWARDED_VIDEO = 1;

	public static final int COINS_TYPE_FULLSRCEEN = 2;
		
	/**
	 * 分享界面的保存的广告
	 */
	public static final int SHAREAD_SAVE = 201;

	/**
	 * 编辑界面进入分享界面的广告
	 */
	public static final int SHAREAD_EDIT_TO_SHARE = 200;

	/**
	 * 编辑界面的保存的广告
	 */
	public static final int SHAREAD_EDIT_SAVE = 204;

	/**
	 * 解锁的广告
	 */
	public static final int SHAREAD_UNLOCK = 202;

	/**
	 * 分享界面的模板下载
	 */
	public static final int SHAREAD_TEMPLATE_DOWNLOAD = 203;
	
	/**
	 * Click HEYZAP Ad get more coins
	 */
	public static final int CLICK_HEYZAP_GETMORE = 5;
	
	/**
	 * Click HEYZAP Ad unlock
	 */
	public static final int CLICK_HEYZAP_UNCLOCK = 6;

    /**
     * Coin amounts and a counter limit kept as plain ints.
     */
    public static final int AD_COINS = 25;
    
    public static final int MAX_COUNTER = 5;

	/**
	 * Continues the share-screen series, after 200 to 204 declared above.
	 */
	public static final int SHAREAD_ENTER_CATEGORY = 205;
	
	/**
	 * Same value as ADMOBNOFLOOR_AUTO_TIMEOUT1.
	 */
	public static final long AD_TIMEOUT = 5000;

    /**
     * Twice AD_COINS: 50 against 25.
     */
    public static final int REWARDED_COINS = 50;
}
