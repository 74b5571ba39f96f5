/*
 * Wraps one private SharedPreferences file, opened by name on each call. Every setter writes with
 * apply, so a new value can be read back at once while the disk write happens in the background.
 */
package com.prinebex.eventhubsacramento.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Values kept between starts: this device's id (made once), the number of events and the
 * category images as one comma separated text.
 */
public final class PrefUtils {
    private static final String PREFS = "eventhub_prefs";
    private static final String DEVICE_ID = "device_id";
    private static final String EVENT_COUNT = "event_count";
    private static final String EVENT_IMAGES = "event_images";

    private PrefUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Makes a random UUID on the first call and stores it, so later calls return that same id
     * until the app's data is cleared.
     */
    public static String getPrefForAndroidDeviceId(Context context) {
        String id = prefs(context).getString(DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs(context).edit().putString(DEVICE_ID, id).apply();
        }
        return id;
    }

    public static int geteventCount(Context context) {
        // Returns 0 when no count has been stored yet.
        return prefs(context).getInt(EVENT_COUNT, 0);
    }

    public static void seteventCount(Context context, int count) {
        prefs(context).edit().putInt(EVENT_COUNT, count).apply();
    }

    public static String geteventimagesshared(Context context) {
        // Gives empty text, not null, when nothing has been stored yet.
        return prefs(context).getString(EVENT_IMAGES, "");
    }

    public static void setgeteventimages(Context context, String images) {
        prefs(context).edit().putString(EVENT_IMAGES, images).apply();
    }
}
