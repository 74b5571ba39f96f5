/*
 * Checks the home list against the served event data. It looks at the first three titles in
 * show-time order, the first row's category, address, like count and unliked star, and the "(20)"
 * total in the title. With no events served, it checks the failure text instead. Waits are used
 * where a value appears only after loading finishes.
 */
package com.prinebex.eventhubsacramento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.like.LikeButton;

import org.junit.Test;

import java.util.Arrays;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsAllEventsByShowTimeAndTheTotalInTheTitle() throws Exception {
        EventsActivity activity = startApp();

        // the data file's earliest shows come first
        assertEquals(Arrays.asList("Impressionist Masters", "Acoustic Sundays", "Kings Tip-Off Night"),
                rowTitles(activity).subList(0, 3));
        View first = row((RecyclerView) activity.findViewById(R.id.events_list), 0);
        assertEquals("Galleries", text(first, R.id.row_event_list_txtcategory));
        assertEquals("216 O St, Sacramento, CA", text(first, R.id.row_event_list_txtAddress));
        // The like count is shown wrapped in parentheses.
        assertEquals("(15)", text(first, R.id.tv_like_count));
        assertFalse(((LikeButton) first.findViewById(R.id.star_button)).isLiked());
        // the time label depends on today's date
        assertFalse(text(first, R.id.row_event_list_txtUpComing).isEmpty());

        // The total is appended to the title after loading finishes, so the test polls until it
        // appears.
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.textCatName).endsWith("(20)"));
        assertEquals("Events Near Me (20)", text(activity.getWindow().getDecorView(), R.id.textCatName));
    }

    @Test
    public void withNoEventsTheHomeListShowsTheFailureText() throws Exception {
        // The server is set to zero events before the launcher opens, so the first load returns an
        // empty list.
        serveEvents(0);
        Activity launcher = open(LauncherActivity.class, null);
        EventsActivity activity = open(EventsActivity.class, shadowOf(launcher).getNextStartedActivity());

        // The failure message view is polled until it becomes VISIBLE, after which its text is
        // checked.
        waitFor(() -> activity.findViewById(R.id.textFailureMessage).getVisibility() == View.VISIBLE);
        assertEquals("No events found.", text(activity.getWindow().getDecorView(), R.id.textFailureMessage));
    }
}
