/*
 * Tests the category browser reached through the home list's categories button. It covers the
 * top-level rows with their own and total counts, the nested subcategory dialogs down to a leaf,
 * and the list that leaf opens with the shown-list post it sends. It also covers a German default
 * locale and rows that stay correct while long lists scroll and reuse their views. The first three
 * tests use the server's data file; the other two serve categories generated with category and
 * gameIn.
 */
package com.prinebex.eventhubsacramento;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CategoryBrowserTest extends AppTestBase {

    /** Home list, then its categories button, with the category tree loaded. */
    MainActivity openCategories() throws Exception {
        EventsActivity home = startApp();
        // The tree must already be in the static EventsActivity.eventApi before the button is
        // pressed.
        waitFor(() -> EventsActivity.eventApi != null);
        home.findViewById(R.id.categories_activity_event_list).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the browser is opened
        // from the recorded intent and counts as ready once its loader view is gone.
        final MainActivity browser = open(MainActivity.class, next);
        waitFor(() -> browser.loaderView.getVisibility() == View.GONE);
        return browser;
    }

    @Test
    public void categoriesButtonShowsTheTreeWithItsCounts() throws Exception {
        MainActivity browser = openCategories();

        assertEquals(Arrays.asList("Events Near Me (20)", "Arts and Theatre (1)", "Family and Kids (2)",
                "Food and Drink (1)", "Free Event (2)", "Music (2)", "Sports (2)"),
                rowTexts(browser, R.id.category_list_view, R.id.txtCategoryName));
        // Music holds 2 events itself and 4 in its 2 subcategories, hence All (6) = 2 + 4, while
        // its title shows only its own 2.
        View music = row(browser.categoryListView, 5);
        assertEquals("2 subcategories (4) >", text(music, R.id.txtSubCategoryName));
        assertEquals("[ All (6) ]", text(music, R.id.textGO));
        View family = row(browser.categoryListView, 2);
        // A single subcategory takes the singular word.
        assertEquals("1 subcategory (1) >", text(family, R.id.txtSubCategoryName));
    }

    @Test
    public void underACommaLocaleTheBrowserStillShowsTheTree() throws Exception {
        // Germany writes decimal numbers with a comma, and the browser must still build all seven
        // rows: the home entry plus six categories.
        Locale.setDefault(Locale.GERMANY);
        MainActivity browser = openCategories();
        assertEquals(7, rowTexts(browser, R.id.category_list_view, R.id.txtCategoryName).size());
    }

    @Test
    public void subcategoryDialogsLeadToTheListOfALeafCategory() throws Exception {
        MainActivity browser = openCategories();

        // Row 5 is Music, and clicking its summary opens a dialog listing the second level.
        row(browser.categoryListView, 5).findViewById(R.id.txtSubCategoryName).performClick();
        RecyclerView secondLevel = shownList();
        assertEquals(Arrays.asList("Concerts (1)", "Live Music (1)"),
                rowTexts(secondLevel, R.id.txtCategoryName));

        // Concerts has subcategories of its own, so its summary opens a third-level dialog.
        row(secondLevel, 0).findViewById(R.id.txtSubCategoryName).performClick();
        RecyclerView thirdLevel = shownList();
        assertEquals(Arrays.asList("Jazz (1)", "Rock (1)"), rowTexts(thirdLevel, R.id.txtCategoryName));

        // Clicking a leaf's name starts EventsActivity for that category, here Jazz with id 121.
        row(thirdLevel, 0).findViewById(R.id.txtCategoryName).performClick();
        Intent jazz = shadowOf(browser).getNextStartedActivity();
        assertEquals("121", jazz.getStringExtra(EventsActivity.CAT_ID));
        assertEquals("", jazz.getStringExtra(EventsActivity.CAT_NAME_ALL));

        EventsActivity list = openList(jazz);
        assertEquals(Arrays.asList("Jazz on J Street"), rowTitles(list));
        // Showing the list makes the app post the ids it shows. The server keeps each posted form,
        // and the first one must name category 121 and its only event, 103.
        waitFor(() -> !server.shownLists().isEmpty());
        Map<String, String> shown = server.shownLists().get(0);
        assertEquals("121", shown.get("cat_id"));
        assertEquals("103", shown.get("event_ids"));
    }

    /**
     * Built without an items key; in the generated trees below, such a category stands for a leaf.
     */
    static JsonObject category(String id, String name) {
        JsonObject category = new JsonObject();
        category.addProperty("id", id);
        category.addProperty("name", name);
        category.addProperty("event_image", "");
        return category;
    }

    /**
     * All generated events share one show time, unlike those from serveEvents.
     */
    static JsonObject gameIn(int i, String categoryId) {
        JsonObject event = game(i, 1798761600);
        event.addProperty("category_id", categoryId);
        return event;
    }

    @Test
    public void rowsScrolledAwayAndBackShowTheirOwnCategory() throws Exception {
        // Cat 01 to Cat 18, each with an event, in turn: a leaf; a parent with one subcategory
        // with an event; a parent with no subcategories
        JsonArray categories = new JsonArray();
        List<JsonObject> events = new ArrayList<>();
        // Ids run from 101 to 118, and a subcategory's id puts a 2 in front, so Cat 02's child is
        // 2102 and holds event 2002.
        for (int i = 1; i <= 18; i++) {
            String id = String.valueOf(100 + i);
            JsonObject category = category(id, String.format("Cat %02d", i));
            if (i % 3 != 1) {
                category.add("items", new JsonArray());
            }
            if (i % 3 == 2) {
                category.getAsJsonArray("items").add(category("2" + id, "Sub " + i));
                events.add(gameIn(2000 + i, "2" + id));
            }
            // Every category also gets its own event, 1000 + i. These 18 plus the 6 in
            // subcategories (i = 2, 5, 8, 11, 14, 17) make the 24 that the home entry shows.
            events.add(gameIn(1000 + i, id));
            categories.add(category);
        }
        serve(categories, events);
        MainActivity browser = openCategories();
        RecyclerView list = browser.categoryListView;

        // Scrolling far down and back up makes RecyclerView reuse row views, so each bind must
        // reset everything an earlier bind changed.
        list.scrollBy(0, 100000);
        assertRowsShowTheirOwnCategory(browser);
        list.scrollBy(0, -100000);
        assertRowsShowTheirOwnCategory(browser);
    }

    @Test
    public void aLongSubcategoryDialogShowsEachRowAsItsOwn() throws Exception {
        // Big holds Sub 01 to Sub 20, in turn two leaves with an event and a parent whose one
        // subcategory holds the event
        JsonObject big = category("100", "Big");
        big.add("items", new JsonArray());
        List<JsonObject> events = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            String id = String.valueOf(100 + i);
            JsonObject sub = category(id, String.format("Sub %02d", i));
            // Every third sub (03, 06, up to 18) is a parent whose event sits in its inner
            // category, whose id is 2 followed by the sub's own id.
            if (i % 3 == 0) {
                sub.add("items", new JsonArray());
                sub.getAsJsonArray("items").add(category("2" + id, "Inner " + i));
            }
            events.add(gameIn(1000 + i, (i % 3 == 0 ? "2" : "") + id));
            big.getAsJsonArray("items").add(sub);
        }
        JsonArray categories = new JsonArray();
        categories.add(big);
        serve(categories, events);
        MainActivity browser = openCategories();
        row(browser.categoryListView, 1).findViewById(R.id.txtSubCategoryName).performClick();
        RecyclerView list = shownList();

        for (int step = 0; step < 30; step++) {
            // Thirty steps of 70 pixels each; waitFor with a true condition idles the looper once
            // so that layout catches up before the attached rows are checked.
            list.scrollBy(0, 70);
            waitFor(() -> true);
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                View row = holder.itemView;
                // Visibilities print as ints: 0 is VISIBLE and 8 is GONE.
                String shown = text(row, R.id.txtCategoryName) + (row.findViewById(R.id.txtCategoryName).isEnabled() ? "" : " disabled")
                        + "|" + row.findViewById(R.id.txtSubCategoryName).getVisibility() + "|" + row.findViewById(R.id.textGO).getVisibility();
                // Position p shows Sub p+1. Numbers divisible by 3 are parents, with the name
                // disabled and the summary and All showing; the rest are leaves with count 1 and
                // both hidden.
                int number = holder.getAdapterPosition() + 1;
                assertEquals(number % 3 == 0 ? String.format("Sub %02d disabled|0|0", number)
                        : String.format("Sub %02d (1)|8|8", number), shown);
            }
        }
    }

    static void assertRowsShowTheirOwnCategory(MainActivity browser) throws Exception {
        waitFor(() -> true);
        RecyclerView list = browser.categoryListView;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            int position = holder.getAdapterPosition();
            View row = holder.itemView;
            // Backgrounds cycle through five entries of browser.color by adapter position, so row
            // 7 uses color[2].
            int color = browser.getResources().getColor(browser.color[position % 5]);
            assertEquals(color, ((ColorDrawable) row.findViewById(R.id.bg_color_category).getBackground()).getColor());
            String name = text(row, R.id.txtCategoryName);
            String summary = row.findViewById(R.id.txtSubCategoryName).getVisibility() == View.VISIBLE
                    ? text(row, R.id.txtSubCategoryName) : "";
            String all = row.findViewById(R.id.textGO).getVisibility() == View.VISIBLE ? text(row, R.id.textGO) : "";
            String shown = name + (row.findViewById(R.id.txtCategoryName).isEnabled() ? "" : " disabled") + "|"
                    + summary + "|" + all + "|" + (row.findViewById(R.id.imageView).getVisibility() == View.VISIBLE);
            // Position 0 is the home entry with 24 events, and position p is Cat p, so p % 3 gives
            // its generated kind. Kind 1 is a leaf; kind 2 is a parent with one subcategory and
            // All (2) = 1 + 1; kind 0 is a parent with no subcategories, its name disabled and All
            // (1).
            int kind = position % 3;
            String wanted = position == 0 ? "Events Near Me (24)|||true"
                    : kind == 1 ? String.format("Cat %02d (1)|||true", position)
                    : kind == 2 ? String.format("Cat %02d (1)|1 subcategory (1) >|[ All (2) ]|false", position)
                    : String.format("Cat %02d disabled||[ All (1) ]|false", position);
            assertEquals(wanted, shown);
        }
    }
}
