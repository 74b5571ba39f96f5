/*
 * Sets up and drives Robolectric tests of the app's screens. Before each test it builds an
 * EventServer with useAsProxy, grants location permissions and simulates a GPS fix; after the test
 * it closes the screens, stops the server and restores the locale. Subclasses shape the data with
 * serveEvents, game and serve, reach screens with startApp and openList, and read lists with
 * rowTexts. Because the server answers on other threads, every check goes through waitFor.
 */
package com.prinebex.eventhubsacramento;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinebex.eventhubsacramento.fragment.EventHubListFragment;
import com.prinebex.eventhubsacramento.service.EventHubApiService;
import com.prinebex.eventhubsacramento.utils.PrefUtils;
import com.prinebex.eventhubsacramento.utils.UpdateLikeModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.StringReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import eventserver.EventServer;
import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Each test gets a fresh stand-in event server, location permission and a GPS fix downtown.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Position of the simulated fix, which the app reads back as the last known GPS location.
     */
    static final double USER_LAT = 38.5816;
    static final double USER_LNG = -121.4944;
    protected EventServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /** Restored after each test, so a test may set another default locale. */
    private final Locale locale = Locale.getDefault();

    @Before
    public void startServerAndDevice() throws Exception {
        server = EventServer.withDataFile().useAsProxy();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled and the fix stamped with the current time before
        // simulateLocation makes it the last known location; GPSTracker keeps the newest fix by
        // that time.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(USER_LAT);
        fix.setLongitude(USER_LNG);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
    }

    @After
    public void closeScreensAndServer() {
        for (ActivityController<?> controller : opened) {
            controller.close();
        }
        server.stop();
        // Undoes any Locale.setDefault made inside a test, such as the German locale one test
        // sets.
        Locale.setDefault(locale);
    }

    /** Opens a screen; screens that have finished meanwhile are closed first, as Android would. */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Removal goes through the iterator, because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        for (Iterator<ActivityController<?>> it = opened.iterator(); it.hasNext(); ) {
            ActivityController<?> controller = it.next();
            if (controller.get().isFinishing()) {
                controller.close();
                it.remove();
            }
        }
        // setup runs create, start, postCreate, resume and visible, so the screen returned is
        // already showing.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** A server holding this many events, each a day apart. */
    void serveEvents(int count) throws Exception {
        List<JsonObject> events = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // The long literal keeps the sum in long, since with int arithmetic 1798761600 + i *
            // 86400 passes Integer.MAX_VALUE once i exceeds 4036. Event 1 shows at 1798848000 and
            // event 2 at 1798934400.
            events.add(game(i, 1798761600 + i * 86400L));
        }
        serve(events);
    }

    /** Event i, "Game i" of Sports at Raley Field, at this show time (Unix seconds). */
    static JsonObject game(int i, long showtime) {
        JsonObject event = new JsonObject();
        event.addProperty("id", String.valueOf(i));
        event.addProperty("title", "Game " + i);
        event.addProperty("category_id", "4");
        event.addProperty("category_name", "Sports");
        event.addProperty("address", "400 Ballpark Dr");
        event.addProperty("lat", "38.5804");
        event.addProperty("lng", "-121.5136");
        event.addProperty("body5", "Raley Field");
        event.addProperty("img_path", "");
        event.addProperty("number4", "0");
        // number1 and number2 both equal the show time, so each game lasts one day. Per the field
        // meanings in Events, number5 of 64800 seconds starts it at 18:00 and number6 of 7200
        // seconds makes it two hours long.
        event.addProperty("showtime", String.valueOf(showtime));
        event.addProperty("number1", String.valueOf(showtime));
        event.addProperty("number2", String.valueOf(showtime));
        event.addProperty("number5", "64800");
        event.addProperty("number6", "7200");
        event.addProperty("like_count", "0");
        return event;
    }

    /** A server holding just these events, in the one category Sports. */
    void serve(List<JsonObject> events) throws Exception {
        // Id "4" matches the category_id that game gives every event, so all the served events
        // fall in this category.
        JsonObject sports = new JsonObject();
        sports.addProperty("id", "4");
        sports.addProperty("name", "Sports");
        sports.addProperty("event_image", "");
        JsonArray categories = new JsonArray();
        categories.add(sports);
        serve(categories, events);
    }

    void serve(JsonArray categories, List<JsonObject> events) throws Exception {
        JsonObject data = new JsonObject();
        data.add("categories", categories);
        JsonArray served = new JsonArray();
        for (JsonObject event : events) {
            served.add(event);
        }
        data.add("events", served);
        // The running server is stopped first so only one proxy is active; the new server reads
        // the categories and events from the JSON text.
        server.stop();
        server = new EventServer(new StringReader(data.toString())).useAsProxy();
    }

    /** Runs the main looper until the condition holds; the server answers on other threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds, each 20 ms of looper time and 10 ms of real sleep: about 5 s of real
        // waiting and 10 s of looper time in all.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so one that came true during the last
        // sleep passes instead of failing.
        assertTrue("timed out waiting", condition.call());
    }

    /** The app's start: the launcher, then the screen it opens, with the home list loaded. */
    EventsActivity startApp() throws Exception {
        // LauncherActivity finishes in onCreate, so the intent it started is read from its shadow;
        // open closes the finished launcher when the next screen opens.
        Activity launcher = open(LauncherActivity.class, null);
        return openList(shadowOf(launcher).getNextStartedActivity());
    }

    EventsActivity openList(Intent intent) throws Exception {
        final EventsActivity activity = open(EventsActivity.class, intent);
        // The list counts as loaded once it has a row, so an empty server makes this wait time
        // out.
        waitFor(() -> !rowTitles(activity).isEmpty());
        return activity;
    }

    /** Likes an event for this device through the app's own service, as another screen would. */
    static void likeAsThisDevice(String eventId) throws Exception {
        // A one-element array is used because the callback can capture only effectively final
        // locals and must still hand the answer out.
        final UpdateLikeModel[] answer = new UpdateLikeModel[1];
        // This is a separate RestAdapter, not the app's own. The device id comes from PrefUtils,
        // so the like is sent under the same id the app uses.
        new RestAdapter.Builder().setEndpoint("http://api.example").build().create(EventHubApiService.class)
                .doUpdateLike(eventId, "1", PrefUtils.getPrefForAndroidDeviceId(RuntimeEnvironment.getApplication()),
                        new Callback<UpdateLikeModel>() {
                            public void success(UpdateLikeModel model, Response response) {
                                answer[0] = model;
                            }

                            // A failure leaves the slot null, so the wait below times out and
                            // fails the test.
                            public void failure(RetrofitError error) {
                            }
                        });
        waitFor(() -> answer[0] != null);
    }

    /** A pull to refresh on the home list. */
    static void pullToRefresh(EventsActivity home) {
        // onRefresh is called directly on every attached EventHubListFragment, without any touch
        // gesture.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EventHubListFragment) {
                ((EventHubListFragment) fragment).onRefresh();
            }
        }
    }

    static List<String> rowTitles(Activity activity) {
        return rowTexts(activity, R.id.events_list, R.id.row_event_list_txtTitle);
    }

    /** The text of one view in every row of a list, each row bound as the list binds it. */
    static List<String> rowTexts(Activity activity, int listId, int textId) {
        RecyclerView list = activity.findViewById(listId);
        // A missing list, or one with no adapter yet, counts as no rows, so waitFor can poll
        // before the list is ready.
        return list == null || list.getAdapter() == null ? new ArrayList<String>() : rowTexts(list, textId);
    }

    static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), textId));
        }
        return texts;
    }

    /** The list in the dialog shown last. */
    static RecyclerView shownList() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view1);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder is created and bound at the position, outside RecyclerView's layout and
        // recycling; the view is never attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
