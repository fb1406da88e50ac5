/*
 * Holds the library's shared constants: preference and config key prefixes, image size levels,
 * storage folders under one external-storage root, request endpoints and message codes for unzip
 * results.
 */
package com.nordetix.layoutlib;

import android.os.Environment;

public class ConstantLayoutLib {

	public static final String SP_NAME = "LAYOUTLIB";
	public static final String KEY_DATA_AD_ID = "rcad_id";

	private static final String RCLW_BASE_URL = "https://wallpaper-api.example/RcStickerWeb/";
	public static final String LOG_DEFAULE_TAG = "LAYOUTLIB";
	public static final boolean LOG_IS_DEBUG = true;

	/**
	 * UI图片规格值
	 * */
	public static final int UISIZE = 1080;
	public static int LOWSIZE = 800;
	public static int MEDIUMSIZE = 1080;
	public static int HIGHSIZE = 1440;
	/**
	 * Copies MEDIUMSIZE once when the class loads, so later changes to MEDIUMSIZE do not carry
	 * over to it.
	 */
	public static int SPAWIDTH = MEDIUMSIZE;
	/**
	 * 本地文件路径！
	 */
	private static final String APP_ROOT = "/DoubleExposure/";
	/**
	 * Read once at class load. The root ends in a slash, so suffixes without a leading slash
	 * append directly.
	 */
	public static final String BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + APP_ROOT;
	/** 文件磁盘缓存路径！ **/
	public static final String TEMP_PATH = BASE_PATH + "/.cache/";
	/** 添加Image缓存文件路径！ **/
	public static final String TEMP_IMAGELOAD_PATH = BASE_PATH + "/.imageload/";
	/** 备份的缓存路径！ **/
	public static final String BACKUP_IMAGE_CACHE_DIR = BASE_PATH + ".imagecache";
	/** 数据Cache路径！ **/
	public static final String AFINAL_CACHE_DIR = BASE_PATH + ".afinal";
	/**
	 * Not final because LAYOUT.initSaveDir replaces it with the app's own downloads folder when
	 * that folder exists.
	 */
	public  static String ZIP_CACHE_DIR = BASE_PATH + ".zipsave";
	public  static String PHOTO_SAVE_DIR =  BASE_PATH+"pisc_gallary";
	/**
	 * 请求网络URL！
	 */
	public static String GET_WPDATA_URL = RCLW_BASE_URL + "3d/wallpaper.do";// 全部壁纸！
	public static final String GET_BG_URL = RCLW_BASE_URL + "3d/resource.do";
	public static final String CONFIGSTART = "com_nordetix_wallpaper_config_";
	public static final String CONFIGDRAWDATA = "com_nordetix_drawdata";//设置绘制的一些数据
	public static final String RESOURCESTART = "com_nordetix_resource_config_";

	// 解压文字信息
	public static final int SEND_UNZIP_WALLPAPER_SUCC = 0x1111;
	public static final int SEND_UNZIP_WALLPAPER_FAILED = 0x1112;
	public static final int SEND_UNZIP_WALLPAPER_FINAL = 0x1113;
}
