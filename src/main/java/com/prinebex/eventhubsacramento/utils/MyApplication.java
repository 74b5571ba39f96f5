package com.prinebex.eventhubsacramento.utils;

import android.app.Application;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Starts Fresco before any screen inflates a SimpleDraweeView, and notes which screen is shown.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
    }

    public void trackScreenView(String screenName) {
        Log.i("ScreenView", screenName);
    }
}
