/*
 * Entry screen with no layout of its own: it starts EventsActivity with the home list's extras,
 * then finishes so that Back never returns to it.
 */
package com.prinebex.eventhubsacramento;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The start: opens the home list of all events, as MainActivity's toolbar does.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent home = new Intent(this, EventsActivity.class);
        home.putExtra(EventsActivity.CAT_ID, "-1");
        home.putExtra(EventsActivity.CAT_NAME, "Events Near Me");
        home.putExtra(EventsActivity.RB_SELECT, "-1");
        home.putExtra("EventDetailBack", "1");
        // The count goes in as an int while every other value is a string, so the receiving screen
        // must read it with getIntExtra.
        home.putExtra(EventsActivity.CAT_EventCount, -1);
        startActivity(home);
        finish();
    }
}
