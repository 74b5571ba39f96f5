package com.prinebex.eventhubsacramento;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on unless it comes within MIN_INTERVAL_MS of the last one passed on.
 */
public class DebouncedOnClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 1000;
    private final OnClickListener listener;
    private long lastClick = -MIN_INTERVAL_MS;

    public DebouncedOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= MIN_INTERVAL_MS) {
            lastClick = now;
            listener.onClick(view);
        }
    }

    public interface OnClickListener {
        void onClick(View view);
    }
}
