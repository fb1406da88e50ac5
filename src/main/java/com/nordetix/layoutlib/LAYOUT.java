/*
 * Sets up the layout library for the process. It picks the zip save folder, creates the cache
 * folders, configures the shared image loader, and keeps a LayoutManager built from the caller's
 * LayoutConfig in a static field. init must run before getLayoutManager is used, because that
 * field stays null until then, and a later init call replaces the manager. It also broadcasts the
 * photo refresh action.
 */
package com.nordetix.layoutlib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nordetix.layoutlib.exception.ConfigNullException;
import com.nordetix.layoutlib.manager.LayoutConfig;
import com.nordetix.layoutlib.manager.LayoutManager;

import java.io.File;

public class LAYOUT {
	private static LayoutManager layoutManager;
	
	public static final class ACTION{
		public static final String PHOTO_REFLESH_ACTION = "photo_reflesh_action";
		public static final String DOWNLOAD_REFLESH_ACTION = "download_reflesh_action";
	}
	
	/**
	 * 要显示的标题名字
	 */
	public static final String TITLENAME = "TITLENAME";
	public static final String COLOR = "COLOR";
	
	/**
	 * 模板初始化
	 * 
	 * @param context
	 */
	public static void initialize(Context context) {
		initImageLoad(context);
	}

	/**
	 * 初始化保存路径
	 * */
	public static void initSaveDir(Context context) {
		// If external storage is unavailable the result is null, and ZIP_CACHE_DIR keeps its
		// default under BASE_PATH.
		File DownLoadDir = context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (DownLoadDir != null && DownLoadDir.exists()) {
			ConstantLayoutLib.ZIP_CACHE_DIR = DownLoadDir.toString();
		}
	}

	private static void initImageLoad(Context context) {
		// The folders are created before the loader is configured, so the disk cache folder
		// already exists when it is handed over.
		initSaveDir(context);
		// 初始化Image缓存路径
		File imageloadCacheDir = new File(ConstantLayoutLib.TEMP_IMAGELOAD_PATH);
		if (!imageloadCacheDir.exists()) {
			imageloadCacheDir.mkdirs();
		}
		// 数据Cache路径
		File finalCacheDir = new File(ConstantLayoutLib.AFINAL_CACHE_DIR);
		if (!finalCacheDir.exists()) {
			finalCacheDir.mkdirs();
		}
		
		File mTempFile = new File(ConstantLayoutLib.TEMP_PATH);
		if (!mTempFile.exists()) {
			mTempFile.mkdirs();
		}
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
		// The memory cache gets a tenth of the max heap and holds decoded images of at most 640 by
		// 640. The disk cache is capped at 3000 files and 200 MiB (209715200 bytes), uses
		// hash-code file names, and is served by three threads below normal priority.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.memoryCache(new LruMemoryCache(getMemCacheSizePercent(0.1f))).memoryCacheExtraOptions(640, 640).diskCache(new UnlimitedDiscCache(imageloadCacheDir))
				// 本地缓存的详细信息(缓存的最大长度)
				.diskCacheFileCount(3000)// 最多可以缓存的本地文件个数
				.diskCacheSize(200 * 1024 * 1024)// 最大缓存200M
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 1)/* 缓存的文件名称用哈希值 */
				.defaultDisplayImageOptions(defaultOptions).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 根据百分比获取内存大小！
	 * 
	 * @param percent
	 *            百分比
	 */
	public static int getMemCacheSizePercent(float percent) {
		// Accepts 0.01 to 0.8 inclusive. For example, 0.1 with a 256 MiB heap (268435456 bytes)
		// gives about 26843546 bytes.
		if (percent < 0.01f || percent > 0.8f) {
			throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
					+ "between 0.01 and 0.8 (inclusive)");
		}
		return Math.round(percent * Runtime.getRuntime().maxMemory());
	}

	/** 用户照片列表刷新 **/
	public static void refleshPhoto(Context context){
		// The intent carries only the action, with no extras.
		context.getApplicationContext().sendBroadcast(new Intent(ACTION.PHOTO_REFLESH_ACTION));
	}
	
	public static void init(Context context,LayoutConfig layoutConfig)
	{
		// A null config throws ConfigNullException before any folder or loader setup happens.
		if(layoutConfig==null)
			throw new ConfigNullException("LayoutConfig is null");
		initialize(context);
		if(layoutConfig!=null){
			layoutManager = new LayoutManager(layoutConfig);
		}
	}
	public static LayoutManager getLayoutManager(){
		return layoutManager;
	}
	
}
