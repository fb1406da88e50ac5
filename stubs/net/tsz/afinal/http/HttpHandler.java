// Stand-in for afinal's net.tsz.afinal.http.HttpHandler (afinal is not served): one running
// download (see FinalHttp); stop() ends the transfer and no callback follows it.
package net.tsz.afinal.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> implements Runnable {
    private static final long RATE_MS = 1000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final File target;
    private final AjaxCallBack<File> callBack;
    private volatile boolean stopped;
    private volatile HttpURLConnection connection;

    public HttpHandler(String url, String target, AjaxCallBack<File> callBack) {
        this.url = url;
        this.target = new File(target);
        this.callBack = callBack;
    }

    public void stop() {
        stopped = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    @Override
    public void run() {
        post(new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            connection = c;
            int status = c.getResponseCode();
            if (status >= 300) {
                failure(new IOException("HTTP " + status), status, c.getResponseMessage());
                return;
            }
            final long count = c.getContentLength();
            long current = 0;
            long reported = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                for (int n; !stopped && (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - reported >= RATE_MS) {
                        reported = now;
                        loading(count, current);
                    }
                }
            }
            c.disconnect();
            loading(count < 0 ? current : count, current);
            post(new Runnable() {
                public void run() {
                    callBack.onSuccess(target);
                }
            });
        } catch (IOException e) {
            failure(e, 0, e.getMessage());
        }
    }

    private void loading(final long count, final long current) {
        post(new Runnable() {
            public void run() {
                callBack.onLoading(count, current);
            }
        });
    }

    private void failure(final Throwable t, final int errorNo, final String msg) {
        post(new Runnable() {
            public void run() {
                callBack.onFailure(t, errorNo, msg);
            }
        });
    }

    /** Runs r on the main thread unless the handler was stopped by then. */
    private void post(final Runnable r) {
        main.post(new Runnable() {
            public void run() {
                if (!stopped && callBack != null) {
                    r.run();
                }
            }
        });
    }
}
