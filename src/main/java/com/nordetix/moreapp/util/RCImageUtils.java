package com.nordetix.moreapp.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class RCImageUtils {

	/**
	 * The file path behind a file:// or content:// Uri. A content Uri without a readable file path
	 * is copied into the cache folder and that copy's path returned. Null when nothing can be read.
	 */
	public static String getRealPath(Context context, Uri uri) {
		if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		if (!"content".equals(uri.getScheme())) {
			return null;
		}
		try (Cursor c = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null)) {
			if (c != null && c.moveToFirst()) {
				String path = c.getString(0);
				if (path != null && new File(path).canRead()) {
					return path;
				}
			}
		} catch (Exception e) {
			// no DATA column: read the stream below
		}
		File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
		try (InputStream in = context.getContentResolver().openInputStream(uri);
				OutputStream out = new FileOutputStream(copy)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return copy.getAbsolutePath();
		} catch (Exception e) {
			copy.delete();
			return null;
		}
	}

	/**
	 * Decodes the file scaled down by a power of two to about width x height, then rotated by
	 * rotateDegrees. Null when the file cannot be decoded.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int width, int height, int rotateDegrees) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null || rotateDegrees % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(rotateDegrees);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	/** Tells the media store about a saved image so the album shows it. */
	public static void notifyAlbumInsertToContentProvider(Context context, File file) {
		MediaScannerConnection.scanFile(context.getApplicationContext(), new String[] { file.getAbsolutePath() },
				null, null);
	}
}
