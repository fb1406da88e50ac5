package com.nordetix.layoutlib.utils;

import java.io.File;

public class FileUtil {
	/** True when the unzipped template folder exists and holds at least one file. */
	public static boolean isResourceDownload(String localDir) {
		String[] files = new File(localDir).list();
		return files != null && files.length > 0;
	}
}
