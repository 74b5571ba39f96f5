/*
 * Checks how SeparatedListAdapter flattens its sections into one ListView: each section takes one
 * header position followed by its items. Two sections of 3 and 2 titles therefore span positions
 * 0–6, with headers at 0 and 4. It also checks the view types, which positions can be clicked, and
 * the header and item views the ListView actually creates.
 */
package com.prinebex.eventhubsacramento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prinebex.eventhubsacramento.adapter.SeparatedListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SeparatedListAdapterTest {

    @Test
    public void sectionsShowUnderTheirHeadersInAListView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SeparatedListAdapter adapter = new SeparatedListAdapter(activity);
        adapter.addSection("UpComing", new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("Zoo Lights", "Hamlet", "Jazz on J Street")), "");
        adapter.addSection("Featured", new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("Symphony Gala", "Rock the River")), "");
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(list).populateItems();

        // 7 = (1 header + 3 items) + (1 header + 2 items).
        assertEquals(7, list.getCount());
        assertEquals("UpComing", adapter.getItem(0));
        // Position 3 is the last item of the first section (header at 0, items at 1–3), and the
        // second header follows at 4.
        assertEquals("Jazz on J Street", adapter.getItem(3));
        assertEquals("Featured", adapter.getItem(4));
        assertEquals("Symphony Gala", adapter.getItem(5));
        // A position past the end, here 7, yields null rather than an exception.
        assertNull(adapter.getItem(7));

        // Three types: one for headers, plus one type for each section's item views. Items of the
        // first section report type 1 and items of the second report type 2.
        assertEquals(3, adapter.getViewTypeCount());
        assertEquals(SeparatedListAdapter.TYPE_SECTION_HEADER, adapter.getItemViewType(4));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(5));
        // Header positions are disabled and item positions are enabled.
        assertFalse(adapter.isEnabled(0));
        assertTrue(adapter.isEnabled(6));

        // Child 0 is the first header, expected to carry list_header_title and to be hidden
        // (GONE).
        View header = list.getChildAt(0);
        assertEquals(R.id.list_header_title, header.getId());
        assertEquals(View.GONE, header.getVisibility());
        // Child 2 is the second item of the first section; child 6 is the last item of the second
        // section.
        assertEquals("Hamlet", ((TextView) list.getChildAt(2)).getText().toString());
        assertEquals("Rock the River", ((TextView) list.getChildAt(6)).getText().toString());
    }
}
