package com.nordetix.moreapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image Uri off the UI thread, sampled down to about the wanted size, and keeps a
 * copy in a file. The handler gets successWhat with the Bitmap as obj, or failWhat.
 */
public class BitmapDecoder {
    private final Context mContext;
    private final Handler mHandler;
    private final int mSuccessWhat;
    private final int mFailWhat;

    public BitmapDecoder(Context context, Handler handler, int successWhat, int failWhat) {
        mContext = context.getApplicationContext();
        mHandler = handler;
        mSuccessWhat = successWhat;
        mFailWhat = failWhat;
    }

    public void decoderBitmapFromUriAsync(final Uri uri, final String outPath, final int width, final int height) {
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = decode(mContext, uri, width, height);
                if (bitmap != null) {
                    try {
                        FileOutputStream out = new FileOutputStream(outPath);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } finally {
                            out.close();
                        }
                    } catch (IOException e) {
                        bitmap = null;
                    }
                }
                mHandler.obtainMessage(bitmap != null ? mSuccessWhat : mFailWhat, bitmap).sendToTarget();
            }
        }.start();
    }

    /** The image, halved while both sides stay at least width x height; null if unreadable. */
    public static Bitmap decode(Context context, Uri uri, int width, int height) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            decode(context, uri, o);
            if (o.outWidth <= 0 || o.outHeight <= 0) {
                return null;
            }
            o.inSampleSize = 1;
            while (o.outWidth / (o.inSampleSize * 2) >= width && o.outHeight / (o.inSampleSize * 2) >= height) {
                o.inSampleSize *= 2;
            }
            o.inJustDecodeBounds = false;
            return decode(context, uri, o);
        } catch (IOException | OutOfMemoryError | RuntimeException e) {
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options o) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, o);
        } finally {
            in.close();
        }
    }
}
