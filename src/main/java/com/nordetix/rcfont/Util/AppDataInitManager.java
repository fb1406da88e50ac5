package com.nordetix.rcfont.Util;

import android.content.Context;
import android.content.res.AssetManager;

import com.nordetix.rcfont.bean.FontBean;
import com.nordetix.rcfont.db.FontDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs the bundled fonts: assets/fonts/&lt;unZipName&gt;/ (font_info.config and the font file) is
 * copied to CommUtil.getTextFontPath(&lt;unZipName&gt;), and each font gets one local row in FontDatabase.
 * Each unZipName is also the name of the font's preview drawable.
 */
public class AppDataInitManager {
    private static final String[] LOCAL_FONTS = {"local_font_serif", "local_font_mono"};
    private static AppDataInitManager mInstance;

    private AppDataInitManager() {
    }

    public static synchronized AppDataInitManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppDataInitManager();
        }
        return mInstance;
    }

    /**
     * Safe to call repeatedly: missing files are copied again (the first call may come before the
     * storage permission), and a font already in the database is not added twice. Local ids are
     * negative, so they never meet a server font id.
     */
    public synchronized void initFont(Context context) {
        FontDatabase db = FontDatabase.getInstance(context);
        for (int i = 0; i < LOCAL_FONTS.length; i++) {
            File dir = new File(CommUtil.getTextFontPath(LOCAL_FONTS[i]));
            try {
                copyAssetDir(context.getAssets(), "fonts/" + LOCAL_FONTS[i], dir);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (db.getFontById(-1 - i) == null) {
                FontBean bean = new FontBean();
                bean.setId(-1 - i);
                bean.setLocal(true);
                bean.setDownload(false);
                bean.setUnZipName(LOCAL_FONTS[i]);
                bean.setConfigPath(new File(dir, "font_info.config").getPath());
                db.addFont(bean);
            }
        }
    }

    private static void copyAssetDir(AssetManager assets, String path, File dir) throws IOException {
        dir.mkdirs();
        byte[] buf = new byte[8192];
        for (String name : assets.list(path)) {
            File out = new File(dir, name);
            if (out.length() > 0) {
                continue;
            }
            InputStream in = assets.open(path + "/" + name);
            OutputStream os = new FileOutputStream(out);
            try {
                for (int n; (n = in.read(buf)) > 0; ) {
                    os.write(buf, 0, n);
                }
            } finally {
                in.close();
                os.close();
            }
        }
    }
}
