/*
 * Merges several named sections, each backed by its own Adapter, into one list in which a header
 * row comes before each section's items. sections and headers are filled in the same order, so a
 * section's index in the map's iteration matches its header's index in the ArrayAdapter. Each
 * position lookup walks the sections in order, subtracting each section's item count plus one for
 * its header until the position falls inside one. View type 0 is reserved for headers, and each
 * section's own types are shifted past those of the sections before it.
 */
package com.prinebex.eventhubsacramento.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.prinebex.eventhubsacramento.R;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("CanBeFinal")
public class SeparatedListAdapter extends BaseAdapter {

    /**
     * A LinkedHashMap keeps sections in insertion order, which every position walk depends on.
     */
    public final Map<String, Adapter> sections = new LinkedHashMap<>();
    public final ArrayAdapter<String> headers;
    Context context;
    public final static int TYPE_SECTION_HEADER = 0;

    public SeparatedListAdapter(Context context) {
        this.context=context;
        headers= new ArrayAdapter<>(context, R.layout.list_header);

    }

    /**
     * Appends the section name to the headers and its adapter to the map, keeping the two in step.
     */
    public void addSection(String section, Adapter adapter, String title) {
        this.headers.add(section);
        this.sections.put(section, adapter);
    }

    public boolean areAllItemsSelectable() {
        return false;
    }

    /**
     * Sections of 3 and 2 items give 3+1 + 2+1 = 7 rows.
     */
    public int getCount() {
        // total together all sections, plus one for each section header
        int total=0;
        for (Adapter adapter : this.sections.values()) {
            total += adapter.getCount() + 1;
        }
        return total;
    }


    /**
     * With sections A of 3 items and B of 2, position 4 is past A's 4 rows, becomes 0 and returns
     * "B", while position 5 becomes 1 and returns B's item 0. Positions past the end return null.
     */
    public Object getItem(int position) {
        for (Object section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            // check if position inside this section
            if (position == 0)
                return section;
            if (position < size)
                return adapter.getItem(position - 1);

            // otherwise jump into next section
            position -= size;
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }


    /**
     * If A has 1 view type and B has 2, A's items get type 1 plus their own type and B's items get
     * 2 plus theirs. Positions past the end return -1.
     */
    public int getItemViewType(int position) {
        int type = 1;
        for (Object section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            // check if position inside this section
            if (position == 0)
                return TYPE_SECTION_HEADER;
            if (position < size)
                return type + adapter.getItemViewType(position - 1);

            // otherwise jump into next section
            position -= size;
            type += adapter.getViewTypeCount();
        }
        return -1;
    }


    /**
     * One type for headers plus the sum of every section's own type count.
     */
    public int getViewTypeCount() {
        int total= 1;

        for (Adapter adapter : this.sections.values()) {
            total += adapter.getViewTypeCount();
        }
        return total;
    }


    /**
     * Header rows are built by the headers ArrayAdapter at the section's index; item rows are
     * delegated to that section's adapter with the position made local.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionnum = 0;
        for (Object section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            // check if position inside this section
            if (position == 0){
                convertView = headers.getView(sectionnum, convertView, parent);
                // Header color depends on the section name, with "UpComing" and the empty name
                // sharing one color; the title view is then hidden.
                if(section.equals("UpComing")||section.equals("")){
                    convertView.findViewById(R.id.list_header_title).setBackgroundColor(context.getResources().getColor(R.color.on_going));
                }else{
                    convertView.findViewById(R.id.list_header_title).setBackgroundColor(context.getResources().getColor(R.color.featured_color));
                }
                convertView.findViewById(R.id.list_header_title).setVisibility(View.GONE);

                return convertView;
            }
            if (position == 0)
                return headers.getView(sectionnum, convertView, parent);
            if (position < size)
                return adapter.getView(position - 1, convertView, parent);

            // otherwise jump into next section
            position -= size;
            sectionnum++;
        }
        return null;
    }

    /**
     * Header rows are not clickable; every other row is.
     */
    public boolean isEnabled(int position) {
        return (getItemViewType(position) != TYPE_SECTION_HEADER);
    }
    @SuppressWarnings("WeakerAccess")
    public void removeSection(String section){

        // Removes the named header and its section.
        headers.remove(section);
        sections.remove(section);
    }
}
