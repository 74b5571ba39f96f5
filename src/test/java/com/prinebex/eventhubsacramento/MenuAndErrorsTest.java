/*
 * Drives the home screen's error and menu paths under Robolectric: the GPS flag's popup menu (Help
 * pages and the location settings), the dialogs shown when GPS is off, the network is missing or
 * the server answers with an error, and the exit prompt on back. Each test changes the shadowed
 * system service or the server's failure code before it opens the activity, so the first dialog
 * already reflects that state. The three helpers let a test act on the UI the same way each time:
 * click the flag and take the popup it opened, fire the popup's listener for one item, and read
 * the message of the newest dialog.
 */
package com.prinebex.eventhubsacramento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The GPS flag's menu with Help, the error dialogs and leaving the app. */
public class MenuAndErrorsTest extends AppTestBase {

    /**
     * ShadowPopupMenu.getLatestPopupMenu returns the popup shown most recently, so it is read
     * straight after the click. Calling this again opens a new popup, as the second use in the
     * Help test does.
     */
    static PopupMenu openGpsMenu(EventsActivity home) {
        home.findViewById(R.id.img_gps_flag).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /**
     * Calls the popup's registered item listener directly with the item found by id, instead of
     * clicking a menu row.
     */
    static void choose(PopupMenu menu, int itemId) {
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    /**
     * getLatestAlertDialog is null until some dialog has been shown, and this line then throws,
     * which is why the server test waits for a dialog before reading its message.
     */
    static String latestAlertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void gpsMenuOpensHelpPagesAndTheLocationSettings() throws Exception {
        EventsActivity home = startApp();

        PopupMenu menu = openGpsMenu(home);
        // GPS is enabled by default in the shadowed LocationManager, so the item offers to disable
        // it; the next test turns the provider off and expects "Enable GPS" instead.
        assertEquals("Disable GPS", menu.getMenu().findItem(R.id.gpsOnOff).getTitle().toString());
        choose(menu, R.id.help);
        // getNextStartedActivity removes the intent it returns from the queue, so the later check
        // for the settings action sees only the intent started by the second menu choice.
        Intent help = shadowOf(home).getNextStartedActivity();
        HelpActivity pages = open(HelpActivity.class, help);
        ViewPager pager = pages.findViewById(R.id.help_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The Help image is polled for because it may not have been added to the pager's first
        // page yet.
        waitFor(() -> pages.findViewById(R.id.img_help) != null);
        assertTrue(((ImageView) pages.findViewById(R.id.img_help)).getDrawable() instanceof BitmapDrawable);

        choose(openGpsMenu(home), R.id.gpsOnOff);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void gpsOffAsksForTheSettingsAndTheMenuOffersToEnable() throws Exception {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The provider is switched off before the app starts so that the start-up check shows the
        // settings dialog.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        EventsActivity home = startApp();

        assertEquals("GPS Location access is currently disabled. Turn access on?", latestAlertMessage());
        assertEquals("Enable GPS", openGpsMenu(home).getMenu().findItem(R.id.gpsOnOff).getTitle().toString());
    }

    @Test
    public void withoutNetworkTryAgainLoadsTheListOnceTheNetworkIsBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be restored before Try Again is pressed.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The launcher is opened by hand and the intent it started opens EventsActivity, so the
        // test controls the point at which the home list is created.
        Intent start = shadowOf(open(LauncherActivity.class, null)).getNextStartedActivity();
        EventsActivity home = open(EventsActivity.class, start);
        assertEquals(home.getString(R.string.no_internet_msg), latestAlertMessage());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The positive button is pressed only after the network is restored, and the test then
        // expects the full list of 20 rows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rowTitles(home).size() == 20);
    }

    @Test
    public void serverFailuresShowTheirOwnMessages() throws Exception {
        // A 404 is expected to give the not_found text. After Try Again with a 500 failure, the
        // generic "unable to connect" text is expected instead.
        server.failWith(404);
        Intent start = shadowOf(open(LauncherActivity.class, null)).getNextStartedActivity();
        EventsActivity home = open(EventsActivity.class, start);
        // The error dialog appears only after the request has failed, so the test waits before
        // reading its message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(home.getString(R.string.not_found), latestAlertMessage());

        server.failWith(500);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> latestAlertMessage().equals(home.getString(R.string.sorry_unable_to_connect_at_this_time)));
    }

    @Test
    public void backOnTheHomeListAsksBeforeLeaving() throws Exception {
        EventsActivity home = startApp();

        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to exit?", shadowOf(exit).getMessage().toString());
        // Confirming the exit dialog is expected to finish the activity; isFinishing is polled
        // because finishing is not immediate.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(home::isFinishing);
    }
}
