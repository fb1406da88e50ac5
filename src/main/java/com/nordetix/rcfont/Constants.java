/*
 * Holds the font server endpoint, the message and type codes, and the app's paths on external
 * storage. initDir creates the working directories at startup. It makes each directory in its list
 * and puts a .nomedia marker in it so media scanners skip it. The photo save directory is created
 * without a marker, so pictures saved there stay visible to gallery apps.
 */
package com.nordetix.rcfont;

import android.os.Environment;

import com.nordetix.layoutlib.ConstantLayoutLib;

import java.io.File;
import java.io.IOException;

public class Constants {
	private static final String RCLW_BASE_URL = "https://wallpaper.example/RcStickerWeb/";

	/**
	 * Endpoint that RequestUtils.setFontDownLoad posts the font list request to.
	 */
	public static final String FONT_DOWNLOAD = RCLW_BASE_URL + "3d/wallpaper.do";

	public static final int HOME_INVITATION = 201;
	public static final int HOME_SCENCE = 202;
	public static final int HOME_WEBSITE = 203;
	public static final int HOME_EMOTION = 204;
	public static final int HOME_FOOD = 205;

	public static final int FONT_TYPE = 101;//字体类型
	public static final int SEND_UNZIP_SUCC = 998;//解压成功
	public static final int SEND_UNZIP_FAILED = 999;//解压失败

	private static final String BASE_PATH = "/LayoutLib/";
	/**
	 * Read once, when the class loads, from the external storage root. The paths below are built
	 * from it, except UNZIP_TARGET_DIR and SAVE_PATH, which come from ConstantLayoutLib.
	 */
	public static final String INKPIC_PATH = Environment.getExternalStorageDirectory() + BASE_PATH;
	/** 缓存在本地的pic */
	public static final String TEMP_SOURCE_IMAGE_PATH = INKPIC_PATH + ".tempSource";
	/** 缓存临时图像文件 */
	public static final String TEMP_PIC_PATH = TEMP_SOURCE_IMAGE_PATH + "/tmp.jpg";

	/** 字体文件下载下来后存放的地方 */
	public static final String DOWNLOAD = INKPIC_PATH + "download";
	/** 字体文件解压 */
	public static final String UNZIP_TARGET_DIR = ConstantLayoutLib.ZIP_CACHE_DIR;

	public static final String TEXT_UNZIP_DIR = INKPIC_PATH + ".text_unzip";
	/** 保存到相册 */
	public static final String SAVE_PATH = ConstantLayoutLib.PHOTO_SAVE_DIR + "/";
	/** ImageLoader的硬盘缓存路径 */
	public static final String IMAGE_LOADER_DIR = INKPIC_PATH + ".imageloader";

	public static void initDir() {
		String[] dirArray = { INKPIC_PATH, TEMP_SOURCE_IMAGE_PATH, DOWNLOAD, UNZIP_TARGET_DIR, TEXT_UNZIP_DIR, IMAGE_LOADER_DIR };
		for (String dirPath : dirArray) {
			File dir = new File(dirPath);
			createDir(dir);
			createNoMediaFile(dir);
		}
		// SAVE_PATH is kept out of the loop above so it gets no .nomedia file and its images
		// remain indexable.
		File saveDir = new File(SAVE_PATH);
		System.out.println("saveDir init:" + saveDir.getAbsolutePath());
		createDir(saveDir);
	}

	/**
	 * mkdirs also creates any missing parent directories. Its boolean result is ignored, so a
	 * failure here goes unreported.
	 */
	private static void createDir(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * If the directory could not be created, createNewFile throws IOException. That exception is
	 * only printed, and initDir goes on to the next path.
	 */
	private static void createNoMediaFile(File dir) {
		File fileNomedia = new File(dir, ".nomedia");
		if (!fileNomedia.exists()) {
			try {
				fileNomedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
