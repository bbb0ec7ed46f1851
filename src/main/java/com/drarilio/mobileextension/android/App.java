/*
 * Creates the single phone instance when the process starts and keeps it, with the application
 * itself, in static reach for the rest of the app. A lifecycle callback counts started activities
 * and keeps the public appInBackground flag in step with that count, so other code can tell
 * whether any screen is visible.
 */
package com.drarilio.mobileextension.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import org.abtollc.sdk.AbtoPhone;

/**
 * Holds the one phone instance and tells whether any of the app's activities is started.
 */
public class App extends Application {
    public static boolean appInBackground = true;
    /**
     * Set in onCreate; getApp returns null before the application has been created.
     */
    private static App app;
    private AbtoPhone abtoPhone;
    private int startedActivities;

    public static App getApp() {
        return app;
    }

    public static void log(String message) {
        Log.d("MobileExtension", message);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        abtoPhone = new AbtoPhone(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // After the increment the count is at least one, so the flag turns false.
                appInBackground = ++startedActivities == 0;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // True only once the last started activity stops: two started give 2, one stop
                // leaves 1 (false), the second leaves 0 (true).
                appInBackground = --startedActivities == 0;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public AbtoPhone getAbtoPhone() {
        return abtoPhone;
    }
}
