/*
 * Robolectric tests of the home list's own controls. The bottom bar and the logo restart
 * EventsActivity with a CAT_ID extra, which the tests catch and open as a new list. Search and
 * likes act on the current list, and the tests check them through its rows and the server's
 * counts, waiting where the app updates after a reply. One test serves its own events to check the
 * day labels of rows against the Pacific calendar.
 */
package com.prinebex.eventhubsacramento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.like.LikeButton;
import com.prinebex.eventhubsacramento.fragment.EventHubListFragment;
import com.prinebex.eventhubsacramento.fragment.MapEventFragment;
import com.prinebex.eventhubsacramento.model.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The home list's own controls: bottom bar, search, likes from a row. */
public class HomeListTest extends AppTestBase {

    @Test
    public void freeReopensTheListOnItsCategoryAndTheLogoGoesHome() throws Exception {
        EventsActivity home = startApp();

        // Free does not filter in place: it starts a new list for category 27, whose Free button
        // is checked and whose Family button is not.
        home.findViewById(R.id.Rb_Freee).performClick();
        Intent free = shadowOf(home).getNextStartedActivity();
        assertEquals("27", free.getStringExtra(EventsActivity.CAT_ID));
        EventsActivity freeList = openList(free);
        List<String> titles = rowTitles(freeList);
        Collections.sort(titles);
        assertEquals(Arrays.asList("Capitol Free Tour", "Free Yoga in the Park"), titles);
        assertTrue(((RadioButton) freeList.findViewById(R.id.Rb_Freee)).isChecked());
        assertFalse(((RadioButton) freeList.findViewById(R.id.Rb_Family)).isChecked());

        freeList.findViewById(R.id.layout_logo).performClick();
        Intent logo = shadowOf(freeList).getNextStartedActivity();
        // The logo starts the list again with category -1, which shows all 20 default events.
        assertEquals("-1", logo.getStringExtra(EventsActivity.CAT_ID));
        assertEquals(20, rowTitles(openList(logo)).size());
    }

    @Test
    public void underACommaLocaleTheListReportsTheUserPositionWithPoints() throws Exception {
        // Under the German locale a default-locale number format writes decimal commas, yet the
        // list request must still send the position with points.
        Locale.setDefault(Locale.GERMANY);
        EventsActivity home = startApp();
        home.findViewById(R.id.Rb_Freee).performClick();
        openList(shadowOf(home).getNextStartedActivity());
        waitFor(() -> !server.shownLists().isEmpty());
        // shownLists records the parameters of each list request, and the first of them carries
        // the user's position.
        Map<String, String> shown = server.shownLists().get(0);
        assertEquals("38.5816", shown.get("lat"));
        assertEquals("-121.4944", shown.get("lng"));
    }

    @Test
    public void aClosedListLeavesTheBus() throws Exception {
        EventsActivity home = startApp();
        // The fragments are copied before the tap, so the loop below can still reach them after
        // the activity is destroyed.
        List<Fragment> fragments = new ArrayList<>(home.getSupportFragmentManager().getFragments());

        // Free opens a new list and closes this one
        home.findViewById(R.id.Rb_Freee).performClick();
        openList(shadowOf(home).getNextStartedActivity());
        assertTrue(home.isDestroyed());
        for (Fragment fragment : fragments) {
            if (fragment instanceof EventHubListFragment || fragment instanceof MapEventFragment) {
                try {
                    // unregister throws IllegalArgumentException for a fragment that is not on the
                    // bus. Reaching the catch means the list and map fragments left the bus when
                    // their screen closed, and a successful unregister means one was left behind.
                    EventBus.getInstance().unregister(fragment);
                    throw new AssertionError(fragment + " is still on the bus");
                } catch (IllegalArgumentException notRegistered) {
                    // as wanted
                }
            }
        }
    }

    @Test
    public void searchFiltersTheListAndClosingItReloadsAll() throws Exception {
        EventsActivity home = startApp();

        home.findViewById(R.id.imgsearch).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_search).getVisibility());
        // Typing "crocker" leaves only the two events at the Crocker Art Museum.
        home.searchEdit.setText("crocker");
        waitFor(() -> rowTitles(home).size() == 2);
        List<String> titles = rowTitles(home);
        Collections.sort(titles);
        assertEquals(Arrays.asList("Impressionist Masters", "Second Saturday Art Walk"), titles);

        // Closing the search hides its bar and loads all 20 events again.
        home.findViewById(R.id.img_search_close).performClick();
        waitFor(() -> rowTitles(home).size() == 20);
        assertEquals(View.GONE, home.findViewById(R.id.layout_search).getVisibility());
    }

    @Test
    public void likeAndUnlikeFromARowChangeTheCountOnceAndReloadTheList() throws Exception {
        EventsActivity home = startApp();
        RecyclerView list = home.findViewById(R.id.events_list);
        // the first row: Impressionist Masters, 15 likes
        View row = list.findViewHolderForAdapterPosition(0).itemView;

        // After each toggle, the holder is looked up again rather than kept, since a reload may
        // bind row 0 to a new view. The list must keep its 20 rows.
        row.findViewById(R.id.star_button).performClick();
        waitFor(() -> server.likeCount("109") == 16);
        waitFor(() -> text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_like_count).equals("(16)"));
        assertTrue(((LikeButton) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.star_button)).isLiked());
        assertEquals(20, rowTitles(home).size());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.star_button).performClick();
        waitFor(() -> server.likeCount("109") == 15);
        waitFor(() -> text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_like_count).equals("(15)"));
        assertEquals(20, rowTitles(home).size());
    }

    @Test
    public void aLikeTheServerAlreadyHasIsRefusedWithAToast() throws Exception {
        EventsActivity home = startApp();
        // this device liked the event elsewhere (its details screen) since the list loaded
        likeAsThisDevice("109");

        RecyclerView list = home.findViewById(R.id.events_list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.star_button).performClick();
        waitFor(() -> "Already like the event".equals(ShadowToast.getTextOfLatestToast()));
        // The server's count stays at the 16 that likeAsThisDevice set, so the refused like adds
        // nothing.
        assertEquals(16, server.likeCount("109"));
    }

    @Test
    public void rowsLabelTheDayOfTheShowByThePacificCalendar() throws Exception {
        ZoneId pacific = ZoneId.of("America/Los_Angeles");
        LocalDate today = LocalDate.now(pacific);
        // another day of this Monday-to-Sunday week, not next to today
        LocalDate thisWeek = today.plusDays(today.getDayOfWeek().getValue() <= 5 ? 2 : -2);
        // For example, a Friday picks Sunday and a Saturday picks Thursday, both two days away in
        // the same week. Hours 0 and 23 put shows at both edges of a day.
        Object[][] shows = {
                {today, 0, "Today"}, {today, 23, "Today"}, {today.plusDays(1), 0, "Tomorrow"},
                {today.minusDays(1), 23, "Yesterday"}, {thisWeek, 12, "This Week"},
                {today.plusMonths(1), 12, "Coming up"}, {today.plusMonths(1).minusDays(1), 12, "Coming up"},
                {today.plusYears(1), 12, "Coming up"}};
        List<JsonObject> events = new ArrayList<>();
        List<String> wanted = new ArrayList<>();
        for (int i = 0; i < shows.length; i++) {
            // Each show starts at half past its hour on its day, in Pacific time. A label computed
            // in another zone would put the hour-0 and hour-23 shows on a neighbouring day.
            long showtime = ((LocalDate) shows[i][0]).atTime((int) shows[i][1], 30).atZone(pacific).toEpochSecond();
            events.add(game(i + 1, showtime));
            wanted.add("Game " + (i + 1) + ": " + shows[i][2]);
        }
        serve(events);
        EventsActivity home = startApp();

        RecyclerView list = home.findViewById(R.id.events_list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            labels.add(text(row, R.id.row_event_list_txtTitle) + ": " + text(row, R.id.row_event_list_txtUpComing).trim());
        }
        // Both lists are sorted, so the order in which the list shows its rows does not matter.
        Collections.sort(wanted);
        Collections.sort(labels);
        assertEquals(wanted, labels);
    }

    @Test
    public void aLikeTheServerDoesNotAnswerLeavesTheStarAsTheServerHasIt() throws Exception {
        EventsActivity home = startApp();
        // With the server failing every request, the star is disabled while the like is in flight.
        // It comes back enabled and unliked, and the count stays at 15.
        server.failWith(500);
        RecyclerView list = home.findViewById(R.id.events_list);
        LikeButton star = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.star_button);

        star.performClick();
        assertFalse(star.isEnabled());
        waitFor(star::isEnabled);
        assertFalse(star.isLiked());
        assertEquals(15, server.likeCount("109"));
    }

    @Test
    public void aLikeInAListOfFiftyOrMoreSurvivesARebind() throws Exception {
        // Sixty events, more than one page of fifty.
        serveEvents(60);
        EventsActivity home = startApp();
        RecyclerView list = home.findViewById(R.id.events_list);
        LikeButton star = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.star_button);

        star.performClick();
        waitFor(() -> server.likeCount("1") == 1 && star.isEnabled());
        // row binds position 0 again, so the like must survive in the data the adapter binds from,
        // not only in the old view.
        View rebound = row(list, 0);
        assertEquals("(1)", text(rebound, R.id.tv_like_count));
        assertTrue(((LikeButton) rebound.findViewById(R.id.star_button)).isLiked());
    }
}
