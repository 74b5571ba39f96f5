package com.prinebex.eventhubsacramento;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

public class CategoryBrowserTest extends AppTestBase {

    /** Home list, then its categories button, with the category tree loaded. */
    MainActivity openCategories() throws Exception {
        EventsActivity home = startApp();
        waitFor(() -> EventsActivity.eventApi != null);
        home.findViewById(R.id.categories_activity_event_list).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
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
        View music = row(browser.categoryListView, 5);
        assertEquals("2 subcategories (4) >", text(music, R.id.txtSubCategoryName));
        assertEquals("[ All (6) ]", text(music, R.id.textGO));
        View family = row(browser.categoryListView, 2);
        assertEquals("1 subcategory (1) >", text(family, R.id.txtSubCategoryName));
    }

    @Test
    public void subcategoryDialogsLeadToTheListOfALeafCategory() throws Exception {
        MainActivity browser = openCategories();

        row(browser.categoryListView, 5).findViewById(R.id.txtSubCategoryName).performClick();
        RecyclerView secondLevel = shownList();
        assertEquals(Arrays.asList("Concerts (1)", "Live Music (1)"),
                rowTexts(secondLevel, R.id.txtCategoryName));

        row(secondLevel, 0).findViewById(R.id.txtSubCategoryName).performClick();
        RecyclerView thirdLevel = shownList();
        assertEquals(Arrays.asList("Jazz (1)", "Rock (1)"), rowTexts(thirdLevel, R.id.txtCategoryName));

        row(thirdLevel, 0).findViewById(R.id.txtCategoryName).performClick();
        Intent jazz = shadowOf(browser).getNextStartedActivity();
        assertEquals("121", jazz.getStringExtra(EventsActivity.CAT_ID));
        assertEquals("", jazz.getStringExtra(EventsActivity.CAT_NAME_ALL));

        EventsActivity list = openList(jazz);
        assertEquals(Arrays.asList("Jazz on J Street"), rowTitles(list));
        waitFor(() -> !server.shownLists().isEmpty());
        Map<String, String> shown = server.shownLists().get(0);
        assertEquals("121", shown.get("cat_id"));
        assertEquals("103", shown.get("event_ids"));
    }
}
