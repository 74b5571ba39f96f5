/*
 * Robolectric tests of the event details screen, reached the way a user reaches it. Each test
 * starts the app, or a list opened with an extra, and taps a row of the home list. It then opens
 * EventDetailsActivity from the intent that the tap started and checks the fields it shows, plus
 * the intents, dialogs, toasts and server counts that its buttons produce. openDetails stores the
 * new home screen, and detailsOfRow and rowOf read from it, so home must be set before either is
 * used. Values that the app changes after a server reply are awaited with waitFor rather than
 * asserted at once.
 */
package com.prinebex.eventhubsacramento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.like.LikeButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

/** The details screen, opened from a row of the home list, and what it opens. */
public class DetailsTest extends AppTestBase {
    /**
     * The home screen that every helper reads and taps. openDetails, openList or startApp sets it
     * in each test before any helper runs.
     */
    EventsActivity home;

    /** The row at this position of the home list, as shown. */
    View shownRow(int position) throws Exception {
        RecyclerView list = home.findViewById(R.id.events_list);
        // The scroll makes the RecyclerView lay out a holder for the position. A row below the
        // visible part has no holder, and findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        // The holder exists only after layout, so the helper waits for it instead of reading it
        // straight after the scroll.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The home list's row of this event, bound as the list binds it. */
    View rowOf(String title) {
        RecyclerView list = home.findViewById(R.id.events_list);
        // The position is looked up by title in rowTitles, so the row is found wherever paging or
        // a reload has moved it.
        return row(list, rowTitles(home).indexOf(title));
    }

    /**
     * Starts a fresh app for each call, which resets home, then opens the details of the row at
     * this position.
     */
    EventDetailsActivity openDetails(int position) throws Exception {
        home = startApp();
        return detailsOfRow(position);
    }

    /** A tap on the image of the home list's row at this position. */
    EventDetailsActivity detailsOfRow(int position) throws Exception {
        shownRow(position).findViewById(R.id.row_event_list_image_user).performClick();
        // getNextStartedActivity takes the intent that the tap started off the shadow's queue, so
        // a later call in the same test sees only newer starts. open builds the details activity
        // from that intent.
        return open(EventDetailsActivity.class, shadowOf(home).getNextStartedActivity());
    }

    static String text(EventDetailsActivity details, int id) {
        // Searches the whole decor view of the details window, so views outside the content layout
        // are found too.
        return text(details.getWindow().getDecorView(), id);
    }

    /**
     * Row 0 is Impressionist Masters, event 109, and the assertions spell out its served fields.
     */
    @Test
    public void detailsShowTheEventAndTheServerCountsTheView() throws Exception {
        // Impressionist Masters: Jan 2 2027, 2 to 4 pm, Tuesday to Saturday, no tickets
        EventDetailsActivity details = openDetails(0);

        assertEquals("Impressionist Masters", text(details, R.id.txt_event_title));
        assertEquals("216 O St, Sacramento, CA", text(details, R.id.activity_event_detail_location));
        assertEquals("Jan", text(details, R.id.txtmonth));
        assertEquals("02", text(details, R.id.txtdate));
        assertEquals("02:00 PM - 04:00 PM", text(details, R.id.txt_start_end_Time));
        assertEquals("Venue: Crocker Art Museum", text(details, R.id.textvenue));
        assertEquals("United States", text(details, R.id.activity_event_detail_country));
        assertEquals("Sacramento", text(details, R.id.activity_event_detail_locality));
        assertEquals("Public", text(details, R.id.activity_event_detail_type));
        assertTrue(shadowOf((WebView) details.findViewById(R.id.webview_description)).getLastLoadData().data
                .startsWith("Impressionist Masters at Crocker Art Museum.<br />"));
        // The details screen writes the count with spaces inside the brackets, as "( 15 )". List
        // rows write "(15)".
        assertEquals("( 15 )", text(details, R.id.tv_like_count));
        // The weekdays the event runs on are coloured red_A700. The schedule runs Tuesday to
        // Saturday, so Tuesday is red and Monday is not.
        int red = details.getResources().getColor(R.color.red_A700);
        assertEquals(red, ((TextView) details.findViewById(R.id.txt_tue)).getCurrentTextColor());
        assertTrue(red != ((TextView) details.findViewById(R.id.txt_mon)).getCurrentTextColor());
        // With weekdays, the start-point layout is INVISIBLE and keeps its space. A one-day event
        // gets GONE in the next test.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.ll_week_start_point).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.button_ticket).getVisibility());
        // The view count must reach exactly one, so a second report from this single opening would
        // fail the wait.
        waitFor(() -> server.views("109") == 1);
    }

    @Test
    public void anEventWithoutWeekdaysListsItsVenueAndOffersTickets() throws Exception {
        // Kings Tip-Off Night: one day, tickets
        EventDetailsActivity details = openDetails(2);

        assertEquals("Kings Tip-Off Night", text(details, R.id.txt_event_title));
        assertEquals(View.GONE, details.findViewById(R.id.ll_week_start_point).getVisibility());
        // With the week strip gone, the venue is shown in textvenues, not in the textvenue used
        // above.
        assertEquals("Venue: Golden 1 Center", text(details, R.id.textvenues));
        assertEquals(View.VISIBLE, details.findViewById(R.id.button_ticket).getVisibility());

        details.findViewById(R.id.button_ticket).performClick();
        // The ticket button starts BuyTickets with the link in the extra "uri", and that page
        // loads the same URL in its web view.
        Intent tickets = shadowOf(details).getNextStartedActivity();
        assertEquals("http://tickets.example/kings", tickets.getStringExtra("uri"));
        BuyTickets page = open(BuyTickets.class, tickets);
        assertEquals("http://tickets.example/kings",
                shadowOf((WebView) page.findViewById(R.id.webview_tickets)).getLastLoadedUrl());
    }

    @Test
    public void aListOpenedForAnEventOpensOnlyTheTappedRow() throws Exception {
        // The launcher's next started intent is the one that opens the home list. The test adds
        // ID_ 103 to it before opening the list.
        Intent start = shadowOf(open(LauncherActivity.class, null)).getNextStartedActivity();
        // opened for Jazz on J Street, further down the list
        home = openList(start.putExtra("ID_", "103"));

        // Although the list was opened for event 103, a tap on row 0 opens only row 0's event. The
        // null check proves that no second activity, such as the details of 103, was started.
        EventDetailsActivity details = detailsOfRow(0);
        assertEquals("Impressionist Masters", text(details, R.id.txt_event_title));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void likeAndUnlikeOnDetailsReachTheServerAndTheList() throws Exception {
        EventDetailsActivity details = openDetails(0);

        // Each click toggles the star. The first likes and raises the server count from 15 to 16,
        // and the second unlikes and brings it back to 15.
        details.findViewById(R.id.star_button).performClick();
        waitFor(() -> server.likeCount("109") == 16);
        waitFor(() -> text(details, R.id.tv_like_count).equals("( 16 )"));
        // The home row, still alive under the details screen, must show the new count in its own
        // bracket format and a liked star.
        waitFor(() -> text(rowOf("Impressionist Masters"), R.id.tv_like_count).equals("(16)"));
        assertTrue(((LikeButton) rowOf("Impressionist Masters").findViewById(R.id.star_button)).isLiked());

        details.findViewById(R.id.star_button).performClick();
        waitFor(() -> server.likeCount("109") == 15);
        waitFor(() -> text(details, R.id.tv_like_count).equals("( 15 )"));
        waitFor(() -> text(rowOf("Impressionist Masters"), R.id.tv_like_count).equals("(15)"));
    }

    @Test
    public void likesAfterTheNextPageKeepEveryLoadedEventAndTheDetailsLikeShowsInItsRow() throws Exception {
        serveEvents(120);
        home = startApp();
        RecyclerView list = home.findViewById(R.id.events_list);
        // Scrolls until exactly 100 of the 120 events are loaded, so a further page is still left
        // to load when the likes happen.
        waitFor(() -> {
            if (list.getAdapter().getItemCount() == 100) {
                return true;
            }
            list.scrollBy(0, 20000);
            return false;
        });

        // a like on a row while a further page remains, then one on the details of a second-page event
        shownRow(0).findViewById(R.id.star_button).performClick();
        waitFor(() -> server.likeCount("1") == 1);
        // Game 75 lies past the first loaded rows, so its details come from an event on a later
        // page.
        EventDetailsActivity details = detailsOfRow(rowTitles(home).indexOf("Game 75"));
        details.findViewById(R.id.star_button).performClick();
        waitFor(() -> server.likeCount("75") == 1);
        waitFor(() -> text(rowOf("Game 75"), R.id.tv_like_count).equals("(1)"));
        // The titles must still be 100 different ones: the likes may neither drop a loaded row nor
        // double one.
        assertEquals(100, new HashSet<>(rowTitles(home)).size());
        assertTrue(((LikeButton) rowOf("Game 75").findViewById(R.id.star_button)).isLiked());
    }

    @Test
    public void aTapWhoseFingerMovesALittleStillLikes() throws Exception {
        EventDetailsActivity details = openDetails(0);
        View star = details.findViewById(R.id.star_button);
        long now = SystemClock.uptimeMillis();
        // Down at (5,5), a one-pixel move to (6,6), then up 50 ms later. A move this small stays
        // within Android's touch slop, so the gesture is a tap and the like must be sent.
        star.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        star.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 6, 6, 0));
        star.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 6, 6, 0));
        waitFor(() -> server.likeCount("109") == 16);
    }

    @Test
    public void aRefusedLikeShowsItsToastAndClosesTheScreen() throws Exception {
        home = startApp();
        // this device liked the event since the list loaded; the list still shows it unliked
        likeAsThisDevice("109");
        EventDetailsActivity details = detailsOfRow(0);

        // The server refuses the like. The screen shows its own wording, which differs from the
        // list's "Already like the event", and then finishes.
        details.findViewById(R.id.star_button).performClick();
        waitFor(details::isFinishing);
        assertEquals("Already like this event", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theImageOpensOnItsOwnScreenWithTheTitle() throws Exception {
        EventDetailsActivity details = openDetails(0);

        details.findViewById(R.id.activity_event_detail_image_user).performClick();
        Intent image = shadowOf(details).getNextStartedActivity();
        EventImageActivity screen = open(EventImageActivity.class, image);
        assertEquals("Impressionist Masters",
                ((TextView) screen.findViewById(R.id.txt_image_title)).getText().toString());
        // The image extra carries the path exactly as served, without a scheme.
        assertEquals("img.example/events/109.jpg", image.getStringExtra("cat_image"));
    }

    @Test
    public void directionsRunFromTheUserToTheEvent() throws Exception {
        EventDetailsActivity details = openDetails(0);

        details.findViewById(R.id.event_detail_map).performClick();
        Intent maps = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // saddr is the user's position and daddr the event's, each written with four decimals, as
        // in 38.5770.
        assertEquals("http://maps.google.com/maps?saddr=38.5816,-121.4944&daddr=38.5770,-121.5067",
                maps.getDataString());
    }

    @Test
    public void shareHandsTheEventLinkToFacebook() throws Exception {
        EventDetailsActivity details = openDetails(0);

        details.findViewById(R.id.share_event).performClick();
        Intent share = shadowOf(details).getNextStartedActivity();
        // The share button starts the Facebook activity directly, with a feed action whose link is
        // the app's store page.
        assertEquals("com.facebook.FacebookActivity", share.getComponent().getClassName());
        Bundle feed = share.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
        assertEquals("feed", feed.getString("action"));
        assertEquals("https://play.google.com/store/apps/details?id=com.prinebex.eventhubsacramento&hl=en",
                feed.getBundle("params").getString("link"));
    }

    @Test
    public void rideHandsUberAndLyftTheUserAndTheEvent() throws Exception {
        EventDetailsActivity details = openDetails(0);

        details.findViewById(R.id.ride_btn).performClick();
        // The ride button opens a dialog. Each of its buttons starts an intent whose URI carries
        // the pickup and the destination as query parameters.
        Dialog rides = ShadowDialog.getLatestDialog();
        rides.findViewById(R.id.uber_button).performClick();
        Uri uber = shadowOf(details).getNextStartedActivity().getData();
        assertEquals("uber", uber.getScheme());
        assertEquals("38.5816", uber.getQueryParameter("pickup[latitude]"));
        // Unlike the maps link's 38.5770, this latitude comes as 38.577, with the trailing zero
        // dropped.
        assertEquals("38.577", uber.getQueryParameter("dropoff[latitude]"));
        assertEquals("216 O St, Sacramento, CA", uber.getQueryParameter("dropoff[formatted_address]"));

        rides.findViewById(R.id.lyft_button).performClick();
        Uri lyft = shadowOf(details).getNextStartedActivity().getData();
        assertEquals("lyft", lyft.getScheme());
        assertEquals("-121.4944", lyft.getQueryParameter("pickup[longitude]"));
        assertEquals("-121.5067", lyft.getQueryParameter("destination[longitude]"));
    }

    @Test
    public void withGpsOffARideAsksForTheLocationSettings() throws Exception {
        EventDetailsActivity details = openDetails(0);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched off after the details have opened, so the check happens at the tap on a
        // ride button.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        details.findViewById(R.id.ride_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.uber_button).performClick();
        assertEquals("GPS Location access is currently disabled. Turn access on?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Only the alert appears, and no ride intent is started.
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }
}
