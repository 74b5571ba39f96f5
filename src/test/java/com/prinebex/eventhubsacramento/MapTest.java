/*
 * Robolectric tests of the Map tab and Near Me, run on shadow classes that record markers,
 * padding, camera updates and info windows. openMapTab starts the app, selects the second tab and
 * keeps the shadow of the map that the app receives. A tap on a marker yields the info window the
 * app built for it. A tap on that window either starts the details of one event, whose Events
 * extra names it, or, for a venue shared by several events, shows a list of them. Several tests
 * serve their own events built by gameAt to test how coordinates and venues group into markers.
 */
package com.prinebex.eventhubsacramento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.prinebex.eventhubsacramento.model.Events;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import shadows.ShadowCameraUpdate;
import shadows.ShadowGoogleMap;
import shadows.ShadowMapView;
import shadows.ShadowMarker;

/** The Map tab of the home list, and Near Me. */
public class MapTest extends AppTestBase {
    /**
     * The user's position from the base. Its marker is added besides the event markers.
     */
    static final LatLng USER = new LatLng(USER_LAT, USER_LNG);
    static final LatLng ZOO = new LatLng(38.5403, -121.5064);
    static final LatLng GOLDEN_1_CENTER = new LatLng(38.5802, -121.4997);

    EventsActivity home;
    /**
     * The shadow of the map that openMapTab waited for. Every helper below reads it.
     */
    ShadowGoogleMap map;

    void openMapTab() throws Exception {
        home = startApp();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        final ShadowMapView mapView = Shadow.extract(home.findViewById(R.id.mapview));
        // The map exists only once the tab's MapView has handed it over, so the helper waits for
        // it.
        waitFor(() -> mapView.getMap() != null);
        waitFor(() -> true);
        map = Shadow.extract(mapView.getMap());
    }

    Marker markerAt(LatLng position) {
        // Positions are compared with equals, so only an exact match is found, and the first
        // matching marker is returned. No match fails the test.
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition().equals(position)) {
                return marker;
            }
        }
        throw new AssertionError("no marker at " + position);
    }

    /** The info window that a tap on the marker at this position shows. */
    View windowAt(LatLng position) {
        Marker marker = markerAt(position);
        // The tap makes the app build its info window. The shadow marker keeps that window, or
        // null where the default window is used.
        map.tapMarker(marker);
        return ((ShadowMarker) Shadow.extract(marker)).getInfoWindow();
    }

    /** The title of the event whose details the home screen opened last. */
    String openedTitle() {
        // Consumes the next intent started from home, so each call reads a newer one.
        return ((Events) shadowOf(home).getNextStartedActivity().getSerializableExtra(EventsActivity.EVENTS)).getTitle();
    }

    ShadowCameraUpdate lastCamera() {
        List<CameraUpdate> updates = map.getCameraUpdates();
        // The last update is the camera position the map ends on.
        return Shadow.extract(updates.get(updates.size() - 1));
    }

    @Test
    public void mapTabShowsEveryEventAndTheUserFramedOnTheEvents() throws Exception {
        openMapTab();

        // One marker per event, even where events share a spot, plus the user's marker.
        assertEquals(21, map.getMarkers().size());
        markerAt(USER);
        // The padding is 65 on the left and right and 5 at the top and bottom.
        assertTrue(Arrays.equals(new int[]{65, 5, 65, 5}, map.getPadding()));
        ShadowCameraUpdate camera = lastCamera();
        for (Marker marker : map.getMarkers()) {
            // Only event markers must lie in the camera bounds. The user's marker may fall outside
            // them.
            if (!marker.getPosition().equals(USER)) {
                assertTrue(camera.getBounds().contains(marker.getPosition()));
            }
        }
    }

    @Test
    public void withoutLocationPermissionTheMapStillShowsTheEvents() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        openMapTab();

        assertEquals("Zoo Lights", windowTitleAt(ZOO));
    }

    @Test
    public void anEventsMarkerShowsItsWindowWhichOpensItsDetails() throws Exception {
        openMapTab();
        View window = windowAt(ZOO);
        assertEquals("Zoo Lights", text(window, R.id.txt_title));
        assertEquals("3930 W Land Park Dr, Sacramento, CA", text(window, R.id.txt_location_address));
        // A lone event's window shows its image and hides the drop icon. A shared venue's window
        // does the reverse and takes the venue's name as its title.
        assertEquals(View.VISIBLE, window.findViewById(R.id.info_window_user_image).getVisibility());
        assertEquals(View.GONE, window.findViewById(R.id.drop_icon).getVisibility());

        map.tapInfoWindow(markerAt(ZOO));
        assertEquals("Zoo Lights", openedTitle());
    }

    @Test
    public void aSharedVenueListsItsEventsAndEachOpensItsDetails() throws Exception {
        openMapTab();
        View window = windowAt(GOLDEN_1_CENTER);
        assertEquals("Golden 1 Center", text(window, R.id.txt_title));
        assertEquals(View.VISIBLE, window.findViewById(R.id.drop_icon).getVisibility());
        assertEquals(View.GONE, window.findViewById(R.id.info_window_user_image).getVisibility());

        map.tapInfoWindow(markerAt(GOLDEN_1_CENTER));
        RecyclerView events = shownList();
        List<String> titles = new ArrayList<>(rowTexts(events, R.id.event_title));
        Collections.sort(titles);
        assertEquals(Arrays.asList("Kings Tip-Off Night", "Winter Pop Concert"), titles);

        waitFor(() -> events.findViewHolderForAdapterPosition(0) != null);
        View first = events.findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.event_l_layout).performClick();
        // Whichever event the list shows first, its row opens that event's details.
        assertEquals(text(first, R.id.event_title), openedTitle());
    }

    @Test
    public void theUsersOwnMarkerShowsTheDefaultWindowAndOpensNothing() throws Exception {
        openMapTab();
        Marker user = markerAt(USER);

        // The user's marker has no custom window, is titled Current Location, and a tap on its
        // window starts nothing.
        map.tapMarker(user);
        assertNull(((ShadowMarker) Shadow.extract(user)).getInfoWindow());
        assertEquals("Current Location", user.getTitle());
        map.tapInfoWindow(user);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void nearMeCentresOnTheUserAndBackToTheFullView() throws Exception {
        openMapTab();

        // Near Me centres on the user at zoom 15. nav_nearme returns to bounds holding the events
        // with all markers kept, and imageZoom centres on the user again.
        home.findViewById(R.id.Rb_AllNearMe).performClick();
        assertEquals(USER, lastCamera().getTarget());
        assertEquals(15f, lastCamera().getZoom(), 0);

        home.findViewById(R.id.nav_nearme).performClick();
        assertTrue(lastCamera().getBounds().contains(ZOO));
        assertEquals(21, map.getMarkers().size());

        home.findViewById(R.id.imageZoom).performClick();
        assertEquals(USER, lastCamera().getTarget());
        assertEquals(15f, lastCamera().getZoom(), 0);
    }

    /** Event i at its own spot, or at the spot and venue given. */
    static JsonObject gameAt(int i, String lat, String lng, String venue) {
        // Each game shows one day (86400 s) after the one before. The address is built from i and
        // the venue, so rows at the same venue can be told apart.
        JsonObject event = game(i, 1798761600 + i * 86400L);
        event.addProperty("lat", lat);
        event.addProperty("lng", lng);
        event.addProperty("body5", venue);
        event.addProperty("address", i + " " + venue + " Way");
        return event;
    }

    String windowTitleAt(LatLng position) {
        return text(windowAt(position), R.id.txt_title);
    }

    @Test
    public void afterTheNextPageAndARefreshTheMapShowsAndOpensEventsOfTheListAsItIs() throws Exception {
        List<JsonObject> events = new ArrayList<>();
        for (int i = 1; i <= 60; i++) {
            // Game i sits at latitude 38.5 + i/1000, for example game 5 at 38.505, so each game
            // has its own spot.
            events.add(gameAt(i, String.valueOf(38.5 + i / 1000.0), "-121.5", "Park " + i));
        }
        // game 55, on the second page, shares a spot and venue with games 3 and 4; games 56 and
        // 57 share one too, whose venue game 6 names at its own spot
        for (int i : new int[]{3, 4, 55}) {
            events.set(i - 1, gameAt(i, "38.7", "-121.4", "Arena"));
        }
        events.set(55, gameAt(56, "38.8", "-121.3", "Stadium"));
        events.set(56, gameAt(57, "38.8", "-121.3", "Stadium"));
        // Game 6 names Stadium as its venue but keeps its own spot at 38.506, so it is not grouped
        // with games 56 and 57.
        events.get(5).addProperty("body5", "Stadium");
        serve(events);
        openMapTab();
        RecyclerView list = home.findViewById(R.id.events_list);
        waitFor(() -> {
            // Scrolls until all 60 events, including the second page, are loaded.
            list.scrollBy(0, 20000);
            return list.getAdapter().getItemCount() == 60;
        });

        assertEquals("Game 5", windowTitleAt(new LatLng(38.505, -121.5)));
        // Game 58 is on the second page yet has a marker, so the map follows the list as loaded.
        assertEquals("Game 58", windowTitleAt(new LatLng(38.558, -121.5)));
        map.tapInfoWindow(markerAt(new LatLng(38.505, -121.5)));
        assertEquals("Game 5", openedTitle());
        assertEquals("Arena", windowTitleAt(new LatLng(38.7, -121.4)));
        map.tapInfoWindow(markerAt(new LatLng(38.7, -121.4)));
        // The Arena list joins games 3 and 4 from the first page with game 55 from the second, in
        // list order.
        assertEquals(Arrays.asList("Game 3", "Game 4", "Game 55"), rowTexts(shownList(), R.id.event_title));

        pullToRefresh(home);
        // The refresh leaves only the first 50 events, so the second page's markers must go.
        waitFor(() -> list.getAdapter().getItemCount() == 50);
        // the 50 listed events and the user
        assertEquals(51, map.getMarkers().size());
        // With games 56 and 57 no longer loaded, game 6's marker shows its own title at its spot.
        assertEquals("Game 6", windowTitleAt(new LatLng(38.506, -121.5)));
    }

    @Test
    public void venuesAndCoordinatesGiveOneMarkerWindowAndRowPerEvent() throws Exception {
        List<JsonObject> events = Arrays.asList(
                gameAt(1, "38.58", "-121.51", "Raley Field"),
                gameAt(2, "38.59", "-121.52", "Raley Field"),
                gameAt(3, "38.57", "-121.49", "Sutter Park"),
                gameAt(4, "38.57", "-121.49", "Sutter Park"),
                gameAt(5, "", "-121.53", "Nowhere"),
                gameAt(6, "38.6", "-121.53", "Nowhere"),
                gameAt(7, "38.61", "-121.55", "Nowhere"));
        events.get(5).remove("lat");
        events.get(6).remove("lng");
        // Games 3 and 4 share a title and a spot, so only their addresses tell their rows apart.
        events.get(2).addProperty("title", "Doubleheader");
        events.get(3).addProperty("title", "Doubleheader");
        serve(events);
        openMapTab();

        // games 5 and 6 have no latitude, game 7 no longitude: only the four others and the user
        assertEquals(5, map.getMarkers().size());

        // game 2 is alone at its spot, though game 1 names the same venue
        assertEquals("Game 2", windowTitleAt(new LatLng(38.59, -121.52)));
        map.tapInfoWindow(markerAt(new LatLng(38.59, -121.52)));
        assertEquals("Game 2", openedTitle());
        // Exactly one intent was started: a lone event opens directly, even though game 1 names
        // the same venue at another spot.
        assertNull(shadowOf(home).getNextStartedActivity());

        assertEquals("Sutter Park", windowTitleAt(new LatLng(38.57, -121.49)));
        map.tapInfoWindow(markerAt(new LatLng(38.57, -121.49)));
        RecyclerView rows = shownList();
        assertEquals(Arrays.asList("Doubleheader", "Doubleheader"), rowTexts(rows, R.id.event_title));
        // The rows follow list order, game 3 before game 4.
        assertEquals(Arrays.asList("3 Sutter Park Way", "4 Sutter Park Way"), rowTexts(rows, R.id.event_add));
    }
}
