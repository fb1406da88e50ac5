/*
 * Static file helpers: reading a whole file as UTF-8 text, checking whether external storage is
 * mounted, resolving an album Uri to a path through RCImageUtils, and deleting or testing a file.
 * None of them keeps state.
 */
package com.nordetix.rcfont.Util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.nordetix.moreapp.util.RCImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtil {

    public static String readSdcardFile(String path) throws IOException {
        File file = new File(path);
        // The buffer is sized once from the file's length, so the read fills at most that many
        // bytes.
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int n = 0;
            // read may return fewer bytes than asked for, so the loop goes on until the buffer is
            // full or the stream ends; after an early end, only the n bytes actually read are
            // decoded.
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(data, 0, n, "UTF-8");
        } finally {
            in.close();
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The file behind an album Uri (file or content). */
    public static String getRealAlbumFilePath(Uri uri, Context context) {
        return RCImageUtils.getRealPath(context, uri);
    }

    public static boolean deleteFile(String path) {
        // Gives false when the file is missing or could not be removed.
        return new File(path).delete();
    }

    /** Missing or zero length. */
    public static boolean isFileEmpty(File file) {
        return !file.exists() || file.length() == 0;
    }
}
