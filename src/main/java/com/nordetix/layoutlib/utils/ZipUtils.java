/*
 * Downloads a template zip with FinalHttp, then on a worker thread checks its md5, unpacks it and
 * reports to the handler. callback.onSuccess fires when the download ends, before the check, so
 * the handler message is the final result. The downloaded zip is deleted once the worker finishes,
 * whatever the outcome.
 */
package com.nordetix.layoutlib.utils;

import android.os.Handler;

import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.bean.WPDataResponse;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a template zip into WPDataResponse.CATCHPATH, checks its md5 and unzips it into
 * getLocalUrl() (ZIP_CACHE_DIR/wpNmae), then sends SEND_UNZIP_WALLPAPER_SUCC to the handler, or
 * SEND_UNZIP_WALLPAPER_FAILED (and callback.onFailure) on any failure.
 */
public class ZipUtils {

	/**
	 * Returns FinalHttp's handle for the running download.
	 */
	public static HttpHandler downloadZipFile(FinalHttp finalHttp, final WPDataResponse.WPDataDetail detail,
			final Handler handler, final DownloadCallback callback) {
		String target = new File(WPDataResponse.CATCHPATH, detail.getWpNmae() + ".zip").getAbsolutePath();
		return finalHttp.download(detail.getZipUrl(), target, new AjaxCallBack<File>() {
			@Override
			public void onStart() {
				callback.onStart();
			}

			@Override
			public void onLoading(long count, long current) {
				callback.onLoading(count, current);
			}

			@Override
			public void onSuccess(final File zip) {
				callback.onSuccess();
				// Hashing and unzipping run off the main thread, and the handler carries the
				// outcome back.
				new Thread(new Runnable() {
					public void run() {
						File dir = new File(detail.getLocalUrl());
						try {
							// A hash that differs from the template's expected md5 is treated like
							// an I/O failure.
							if (!md5(zip).equalsIgnoreCase(detail.getZipMd5())) {
								throw new IOException("md5 mismatch: " + detail.getZipUrl());
							}
							unzip(zip, dir);
							handler.sendEmptyMessage(ConstantLayoutLib.SEND_UNZIP_WALLPAPER_SUCC);
						} catch (final IOException e) {
							// Removes anything already unpacked so a failed attempt leaves no
							// partial folder.
							delete(dir);
							handler.post(new Runnable() {
								public void run() {
									// Runs the callback's own onFailure on the handler thread,
									// which calls callback.onFailure and sends the failure
									// message.
									onFailure(e, 0, e.getMessage());
								}
							});
						} finally {
							zip.delete();
						}
					}
				}).start();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callback.onFailure(t, errorNo, strMsg);
				handler.sendEmptyMessage(ConstantLayoutLib.SEND_UNZIP_WALLPAPER_FAILED);
			}
		});
	}

	public static String md5(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				digest.update(buf, 0, n);
			}
			// Signum 1 keeps the value positive and %032x pads leading zeros, so the result is
			// always 32 hex digits.
			return String.format("%032x", new BigInteger(1, digest.digest()));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	public static void unzip(File zip, File dir) throws IOException {
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
			byte[] buf = new byte[8192];
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				File out = new File(dir, e.getName());
				if (e.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// An entry may arrive without an entry for its folder, so parent folders are made
				// first.
				out.getParentFile().mkdirs();
				try (OutputStream os = new FileOutputStream(out)) {
					for (int n; (n = in.read(buf)) != -1;) {
						os.write(buf, 0, n);
					}
				}
			}
		}
	}

	/**
	 * Depth first: children go before the folder, since a non-empty folder cannot be deleted.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		file.delete();
	}
}
