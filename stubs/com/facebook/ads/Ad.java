// Stand-in for Facebook Audience Network 4.x com.facebook.ads.Ad (the served 4.13.0 fails the JVM's
// bytecode verifier under Robolectric).
package com.facebook.ads;

public interface Ad {
    void destroy();
}
