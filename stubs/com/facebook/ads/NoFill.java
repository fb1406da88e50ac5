// Stand-in for Facebook Audience Network 4.x: what both ad stand-ins share. Ads never
// fill: a load reports AdError.NO_FILL to the listener, posted on the main looper; nothing is
// reported after destroy().
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class NoFill implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean destroyed;

    void listen(AdListener listener) {
        this.listener = listener;
    }

    void load() {
        destroyed = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onError(NoFill.this, AdError.NO_FILL);
                }
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
