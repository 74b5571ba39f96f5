package com.prinebex.eventhubsacramento;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prinebex.eventhubsacramento.fragment.EventHubListFragment;

import org.junit.Test;

import java.io.StringReader;
import java.util.HashSet;

import eventserver.EventServer;

public class PagingTest extends AppTestBase {

    /** A server holding this many events, each a day apart. */
    void serveEvents(int count) throws Exception {
        JsonObject sports = new JsonObject();
        sports.addProperty("id", "4");
        sports.addProperty("name", "Sports");
        sports.addProperty("event_image", "");
        JsonArray categories = new JsonArray();
        categories.add(sports);
        JsonArray events = new JsonArray();
        for (int i = 1; i <= count; i++) {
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
            event.addProperty("showtime", String.valueOf(1798761600 + i * 86400));
            event.addProperty("like_count", "0");
            events.add(event);
        }
        JsonObject data = new JsonObject();
        data.add("categories", categories);
        data.add("events", events);
        server.stop();
        server = new EventServer(new StringReader(data.toString())).useAsProxy();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextEventsAndPullingRefreshesTheFirst() throws Exception {
        serveEvents(60);
        EventsActivity home = startApp();
        assertEquals(50, rowTitles(home).size());

        RecyclerView list = home.findViewById(R.id.events_list);
        waitFor(() -> {
            list.scrollBy(0, 20000);
            return list.getAdapter().getItemCount() != 50;
        });
        assertEquals(60, new HashSet<>(rowTitles(home)).size());

        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EventHubListFragment) {
                ((EventHubListFragment) fragment).onRefresh();
            }
        }
        waitFor(() -> list.getAdapter().getItemCount() == 50);
        assertEquals("Game 1", rowTitles(home).get(0));
    }
}
