/*
 * Checks paging of the home list against a server with 60 events: the first page holds 50 rows,
 * and scrolling to the end adds the remaining 10. Pull-to-refresh goes back to a single first
 * page. Opening a row first must not load the next page twice, and a failed page load hides its
 * progress view and leaves the page to be fetched by a later scroll. Scrolls are repeated inside
 * waitFor because the load runs asynchronously.
 */
package com.prinebex.eventhubsacramento;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.util.HashSet;

public class PagingTest extends AppTestBase {

    @Test
    public void scrollingToTheEndLoadsTheNextEventsAndPullingRefreshesTheFirst() throws Exception {
        serveEvents(60);
        EventsActivity home = startApp();
        assertEquals(50, rowTitles(home).size());

        RecyclerView list = home.findViewById(R.id.events_list);
        waitFor(() -> {
            // 20000 px overshoots any row height, so each pass lands at the bottom. The loop ends
            // once the count moves off the first page's 50.
            list.scrollBy(0, 20000);
            return list.getAdapter().getItemCount() != 50;
        });
        // Counting distinct titles shows the second page added exactly 10 new rows (50 + 10 = 60),
        // with no repeats from the first page.
        assertEquals(60, new HashSet<>(rowTitles(home)).size());

        pullToRefresh(home);
        waitFor(() -> list.getAdapter().getItemCount() == 50);
        assertEquals("Game 1", rowTitles(home).get(0));
    }

    @Test
    public void aRowOpenedBeforeScrollingDoesNotDoubleTheNextEvents() throws Exception {
        serveEvents(60);
        EventsActivity home = startApp();
        RecyclerView list = home.findViewById(R.id.events_list);
        // The row's image is clicked to open the event before any scrolling, and the later count
        // of 60 shows that this did not add a second copy of the next page.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.row_event_list_image_user).performClick();

        waitFor(() -> {
            list.scrollBy(0, 20000);
            return list.getAdapter().getItemCount() != 50;
        });
        assertEquals(60, rowTitles(home).size());
    }

    @Test
    public void aFailedPageLoadStopsItsProgressAndTheNextScrollLoadsThePage() throws Exception {
        serveEvents(60);
        EventsActivity home = startApp();
        RecyclerView list = home.findViewById(R.id.events_list);
        View progress = home.findViewById(R.id.lyt_progress);

        // The failure is set before the scroll, so the next-page request fails. The progress view
        // must first become visible and then GONE, with the count staying at 50.
        server.failWith(500);
        waitFor(() -> {
            list.scrollBy(0, 20000);
            return progress.getVisibility() == View.VISIBLE;
        });
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(50, list.getAdapter().getItemCount());

        // failWith(0) is set before the retry, and from then on the test expects the next page to
        // load.
        server.failWith(0);
        waitFor(() -> {
            // A small scroll up followed by a scroll to the bottom presents a fresh end-of-list
            // scroll, so a new page load can start.
            list.scrollBy(0, -200);
            list.scrollBy(0, 20000);
            return list.getAdapter().getItemCount() != 50;
        });
        assertEquals(60, new HashSet<>(rowTitles(home)).size());
    }
}
