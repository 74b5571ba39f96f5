/*
 * Shows the child entries of one EventApi node as category rows, each with a background image, a
 * name with event counts and tap actions that open EventsActivity with the chosen category id and
 * name. Entries with no children are flagged as leaves and show only their name and count. Other
 * entries also show an "All" link and a subcategory link, which opens a bottom dialog hosting
 * another instance of this adapter built over that entry's own children, so deeper levels reuse
 * the same code. The dialog is created in onCreateViewHolder and kept in a single field, so each
 * subcategory tap shows the dialog of the most recently created holder. imageIndex is shared
 * across all binds, so the fallback image a row gets depends on the order rows are bound, not on
 * their position.
 */
package com.prinebex.eventhubsacramento.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinebex.eventhubsacramento.EventsActivity;
import com.prinebex.eventhubsacramento.R;
import com.prinebex.eventhubsacramento.model.EventApi;
import com.facebook.drawee.view.SimpleDraweeView;

import static com.prinebex.eventhubsacramento.EventsActivity.CAT_ID;
import static com.prinebex.eventhubsacramento.EventsActivity.CAT_NAME;
import static com.prinebex.eventhubsacramento.EventsActivity.CAT_NAME_ALL;

public class SecondLevelCategoryAdapter extends RecyclerView.Adapter<SecondLevelCategoryAdapter.MyViewHolder> {

    private EventApi eventApi;
    private Activity activity;
    private Dialog dialog;
    /**
     * Local drawable ids, cycled through for rows whose entry has no usable remote image.
     */
    private int[] images;
    /**
     * Color resource ids indexed by row position and read only for rows 0 to 5; may be null, in
     * which case no background color is set.
     */
    private int[] color;
    /**
     * imageIndex persists between binds and is only ever advanced or wrapped to 0, never reset per
     * pass.
     */
    private int counter = 0, imageIndex = 0;

    /**
     * Package-private because it is only built here, both by the owning screen and by the
     * subcategory dialog for the next level.
     */
    SecondLevelCategoryAdapter(Activity activity, EventApi eventApi, int[] images, int[] color) {
        this.activity = activity;
        this.eventApi = eventApi;
        this.images = images;
        this.color = color;
    }

    @Override
    public int getItemCount() {
        // The adapter's rows are the children of the node it was given, so one EventApi type
        // serves as both a node and the holder of its sub-list.
        return eventApi.getItems().size();
    }

    @SuppressLint({"SetTextI18n", "LongLogTag"})
    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final EventApi event = eventApi.getItems().get(position);
        Log.d("Inside second level", "--*****--");
        // A non-null, non-empty image string is loaded by the Fresco view as a URI; a null or
        // empty one falls back to the next drawable in images.
        if (event.getEvent_image() != null) {
            if (!event.getEvent_image().equals("")) {
                holder.backgroundImageView.setImageURI(event.getEvent_image());
            } else {
                if (eventApi.getItems().size() >= 0) {
                    if (imageIndex >= 5) {
                        imageIndex = 0;
                    }
                    holder.backgroundImageView.setImageResource(images[imageIndex]);
                    imageIndex++;
                }
            }
        } else {
            if (eventApi.getItems().size() >= 0) {
                // Here the wrap point is the end of images.
                if (imageIndex >= images.length) {
                    imageIndex = 0;
                }
                holder.backgroundImageView.setImageResource(images[imageIndex]);
                imageIndex++;
            }
        }

        if (position < 6 && color != null) {
            holder.backgroundColorView.setBackgroundResource(color[position]);
        }
        // The leaf flag is written onto the model itself, so it outlives this bind and every later
        // isLeaf check in this method reads it.
        if (eventApi.getItems().get(position).getItems().size() == 0) {
            eventApi.getItems().get(position).setLeaf(true);
        }

        // The "All" link sends CAT_NAME_ALL as "all", while the name taps send an empty string,
        // which lets EventsActivity tell the two requests apart.
        holder.goView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(activity, EventsActivity.class);
                in.putExtra(CAT_ID, eventApi.getItems().get(position).getId());
                in.putExtra(CAT_NAME, eventApi.getItems().get(position).getName());
                in.putExtra(CAT_NAME_ALL, "all");
                in.putExtra("EventDetailBack", "2");
                activity.startActivity(in);
            }
        });


        if (eventApi.getItems().size() > 0) {
            if (eventApi.getItems().get(position).isLeaf()) {
                // For a leaf named "Music" with an event count of 12, the row reads "Music (12)".
                holder.categoryNameView.setText(eventApi.getItems().get(position).getName() + " (" + event.getEvent_count() + ")");
                // A leaf row shows just its name and count, enabled, whatever this holder showed before.
                holder.categoryNameView.setEnabled(true);
                holder.subCategoryNameView.setVisibility(View.GONE);
                holder.goView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
            }
        }


        // get sub category list and popup display

        if (!eventApi.getItems().get(position).isLeaf()) {


            // Captured as a final local so the dialog click handler can use it as the dialog
            // title.
            final String name = eventApi.getItems().get(position).getName();
            Log.i("GetName~~SecondLevel~~~", name);

            // Shows the count that includes subcategory events, for example "[ All (40) ]".
            holder.goView.setText("[ All (" + event.getEvent_count_all() + ") ]");
            holder.goView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);

            if (String.valueOf(event.getItems().size()).equals("0")) {
                holder.categoryNameView.setEnabled(false);
                holder.subCategoryNameView.setVisibility(View.GONE);
            } else {
                holder.subCategoryNameView.setVisibility(View.VISIBLE);

                // Events belonging only to the subcategories: with 40 in total and 12 of the
                // entry's own, this gives 28.
                int counter = event.getEvent_count_all() - event.getEvent_count();
                Log.e("Counts---->>>>>", "onBindViewHolder: "+counter);

                // Only an entry with events of its own gets a count in its name and a click
                // handler. With zero events the name is shown plain and disabled.
                if (!String.valueOf(event.getEvent_count()).equals("0")) {
                    holder.categoryNameView.setText(event.getName() + " (" + event.getEvent_count() + ")");
                    holder.categoryNameView.setEnabled(true);
                    // Tag the row with its position.
                    holder.categoryNameView.setTag(position);
                    holder.categoryNameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Log.d("@@@@@@@@@@@@@@", "SecondLevelCategoryAdapter List click on ..........");
                            Intent in = new Intent(activity, EventsActivity.class);
                            in.putExtra(CAT_ID, eventApi.getItems().get(position).getId());
                            in.putExtra(CAT_NAME, eventApi.getItems().get(position).getName());
                            in.putExtra(CAT_NAME_ALL, "");
                            in.putExtra("EventDetailBack", "2");
                            activity.startActivity(in);
                        }
                    });
                } else {


                    holder.categoryNameView.setText(event.getName());
                    holder.categoryNameView.setEnabled(false);

                }

                // Chooses singular or plural; three children with 28 events give "3 subcategories
                // (28) >".
                if (event.getItems().size() == 1) {
                    holder.subCategoryNameView.setText(eventApi.getItems().get(position).getItems().size() + " subcategory (" + counter + ") >");
                } else {
                    holder.subCategoryNameView.setText(eventApi.getItems().get(position).getItems().size() + " subcategories (" + counter + ") >");
                }
            }

            // Each tap rebuilds the nested list for this entry and shows the shared dialog. The
            // nested adapter creates its own dialogs as its rows are created.
            holder.subCategoryNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Fallback images for the nested level's rows.
                    int[] img = {
                            R.drawable.check_image_kb,
                            R.drawable.check_image_kb_charity,
                            R.drawable.check_image_kb_dining,
                            R.drawable.check_image_kb_family,
                            R.drawable.check_image_kb_festival,
                            R.drawable.check_image_kb_free_event,
                            R.drawable.check_image_kb_live_music
                    };

                    // These views come from dialog_sub_category_list, which was set as the
                    // dialog's content when it was created in onCreateViewHolder.
                    ImageView close = dialog.findViewById(R.id.back);
                    TextView txtSubCategoryName = dialog.findViewById(R.id.txtSubCategoryName);
                    RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view1);

                    txtSubCategoryName.setText(name);

                    recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    // The nested adapter is given this entry, so its rows are this entry's
                    // children. Only indices 0 to 5 of the color array are ever read.
                    SecondLevelCategoryAdapter subC = new SecondLevelCategoryAdapter(activity, eventApi.getItems().get(position), img, new int[]{R.color.event_category_color1, R.color.event_category_color2, R.color.event_category_color3, R.color.event_category_color4,
                            R.color.event_category_color5, R.color.event_category_color6, R.color.event_category_color1});
                    recyclerView.setAdapter(subC);
                    subC.notifyDataSetChanged();
                    dialog.show();
                    // The close listener is set again on each opening, replacing the previous one
                    // on the same dialog.
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                }
            });

        }
        // A leaf's name tap opens its events with an empty CAT_NAME_ALL, the same extras as a
        // non-leaf name tap.
        if (eventApi.getItems().get(position).isLeaf()) {

            holder.categoryNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d("@@@@@@@@@@@@@@", "SecondLevelCategoryAdapter List click on ..........");
                    Intent in = new Intent(activity, EventsActivity.class);
                    in.putExtra(CAT_ID, eventApi.getItems().get(position).getId());
                    in.putExtra(CAT_NAME, eventApi.getItems().get(position).getName());
                    in.putExtra(CAT_NAME_ALL, "");
                    in.putExtra("EventDetailBack", "2");
                    activity.startActivity(in);
                }
            });
            if (eventApi.getItems().get(position).getItems().size() > 0) {
                holder.categoryNameView.setText("          " + eventApi.getItems().get(position).getItems().get(position).getName());
            }

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sub_category_list, parent, false);

        // Every new holder creates a fresh dialog and overwrites the field, so only the latest one
        // is reachable from later taps.
        dialog = new Dialog(activity, R.style.AppThemes);

        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.setContentView(R.layout.dialog_sub_category_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimationLR);


        return new MyViewHolder(itemView);
    }

    /**
     * Caches the row's views from row_sub_category_list so binding does not repeat findViewById on
     * each recycle.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView categoryNameView, goView, subCategoryNameView;
        ImageView imageView, backgroundColorView;
        SimpleDraweeView backgroundImageView;

        MyViewHolder(View view) {
            super(view);
            categoryNameView = view.findViewById(R.id.txtCategoryName);
            subCategoryNameView = view.findViewById(R.id.txtSubCategoryName);
            goView = view.findViewById(R.id.textGO);
            imageView = view.findViewById(R.id.imageView);
            backgroundImageView = view.findViewById(R.id.bg_img_category);
            backgroundColorView = view.findViewById(R.id.bg_color_category);
        }
    }
}
