package com.nordetix.doubleexposure.imagespick;

import android.app.Activity;
import android.os.Bundle;

import com.nordetix.rcfont.FontApplication;

import java.util.ArrayList;
import java.util.List;

/** The app's Application: FontApplication plus exit(), which closes every open screen. */
public class MyApplication extends FontApplication {
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { activities.add(a); }
            public void onActivityDestroyed(Activity a) { activities.remove(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
    }

    /** Finishes all open activities and returns; the caller may start a new screen afterwards. */
    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
