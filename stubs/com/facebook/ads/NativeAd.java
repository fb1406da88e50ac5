// Stand-in for Facebook Audience Network 4.x com.facebook.ads.NativeAd: never fills (see
// NoFill).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.EnumSet;

public class NativeAd extends NoFill {
    public enum MediaCacheFlag {
        NONE, ICON, IMAGE;

        public static final EnumSet<MediaCacheFlag> ALL = EnumSet.allOf(MediaCacheFlag.class);
    }

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        listen(listener);
    }

    public void loadAd(EnumSet<MediaCacheFlag> flags) {
        load();
    }

    /** Nothing is loaded, so there is nothing to bind to or unbind from a view. */
    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }
}
