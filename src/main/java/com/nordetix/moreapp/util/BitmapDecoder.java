package com.nordetix.moreapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;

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
                Bitmap bitmap = null;
                try {
                    bitmap = RCImageUtils.decodeSampledBitmapFromFile(RCImageUtils.getRealPath(mContext, uri), width, height, 0);
                    if (bitmap != null) {
                        FileOutputStream out = new FileOutputStream(outPath);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } finally {
                            out.close();
                        }
                    }
                } catch (IOException | OutOfMemoryError e) {
                    bitmap = null;
                }
                mHandler.obtainMessage(bitmap != null ? mSuccessWhat : mFailWhat, bitmap).sendToTarget();
            }
        }.start();
    }
}
