package com.nordetix.layoutlib.utils;

/** Progress of a ZipUtils download, on the main thread. */
public interface DownloadCallback {
	void onStart();

	void onLoading(long total, long current);

	void onFailure(Throwable t, int errorNo, String strMsg);

	void onSuccess();
}
