/*
 * Binds the top-level event categories held by an EventApi to RecyclerView rows and opens
 * EventsActivity or a subcategory popup when a row is tapped. Each row shows a background image
 * and a color picked by position. A leaf row shows its name and count. Any other row shows a
 * subcategory summary and an "All" link. onCreateViewHolder also rebuilds the bottom dialog field,
 * and the subcategory click later fills that dialog with a SecondLevelCategoryAdapter for the
 * row's child items. Every EventsActivity launch passes an id, a name, a count and "2" under
 * "EventDetailBack"; CAT_NAME_ALL is "all" only for the "All" link.
 */
package com.prinebex.eventhubsacramento.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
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
import com.prinebex.eventhubsacramento.MainActivity;
import com.prinebex.eventhubsacramento.R;
import com.prinebex.eventhubsacramento.model.EventApi;
import com.prinebex.eventhubsacramento.utils.PrefUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.MyViewHolder> {
    private ArrayList<EventApi> listFeedItems = new ArrayList<>();
    private EventApi eventApi;
    private Activity activity;
    /**
     * Drawable ids handed in by the caller; onBindViewHolder never reads them, since row images
     * come from each item's URI.
     */
    private int image[];
    /**
     * Color resource ids that onBindViewHolder uses as row backgrounds, indexed by position.
     */
    private int color[];
    private String images;
    private String getimages;

    private int colorIndex = 0;
    /**
     * Replaced by a new Dialog on every onCreateViewHolder call. Subcategory clicks read this
     * field when they fire, so they use the dialog built by the latest call.
     */
    private Dialog dialog;

    /**
     * The color array needs at least five entries, because onBindViewHolder picks color[0..4] by
     * position.
     */
    public CategoryListAdapter(Activity activity, EventApi eventApi, int[] image, int[] color) {
        this.activity = activity;
        this.eventApi = eventApi;

        this.images = images;
        this.image =image;
        this.color =color;

        Log.e("listFeed--",String.valueOf(eventApi.getItems().size()));
    }


    @Override
    public int getItemCount() {
        // Row count is the size of the EventApi's item list, and each row's position indexes that
        // same list.
        return eventApi.getItems().size();
    }

    @SuppressLint({"LongLogTag", "SetTextI18n"})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The category for this row; its own getItems() list holds the subcategories used below.
        final EventApi event=eventApi.getItems().get(position);
        Log.e("onBindViewHolder:[0] ", String.valueOf(eventApi.getItems().get(0).getName()));

        //Category row
        if (eventApi.getItems().size() >= 0){
        // The color follows the row's position, so color[0..4] rotate.
        holder.backgroundColor.setBackgroundResource(color[position % 5]);
        }

        // The SimpleDraweeView loads the image from the string URI, so the image is set for leaf
        // and non-leaf rows alike.
        holder.backgroundImage.setImageURI(event.getEvent_images());

        if (!eventApi.getItems().get(position).isLeaf()){
            Log.e("onBindViewHolder: ", "!Leaf");
        }else {
            holder.categoryName.setText(event.getName()+" ("+ event.getEvent_count()+")");
            // A leaf row shows just its name and count, enabled, whatever this holder showed before.
            holder.categoryName.setEnabled(true);
            // Hides the subcategory text and "All" link that a recycled non-leaf row may have
            // shown, and shows the icon that the non-leaf branch hides.
            holder.subCategoryName.setVisibility(View.GONE);
            holder.goText.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
        }

        //Sub Category Area>>

        if (!eventApi.getItems().get(position).isLeaf()){
        //SubCategory row
            final String name = eventApi.getItems().get(position).getName();

            // The category has no subcategories, e.g. a list of size 0 gives "0", so the row shows
            // the bare name, disabled, with no summary line.
            if (String.valueOf(event.getItems().size()).equals("0")){
                holder.categoryName.setText(name);
                holder.categoryName.setEnabled(false);
                holder.subCategoryName.setVisibility(View.GONE);
            }else {
                holder.subCategoryName.setVisibility(View.VISIBLE);
                // This counts events that sit only in subcategories, e.g. 12 in total minus 5 of
                // its own gives 7.
                int subcategoryEventCount= event.getEvent_count_all()- event.getEvent_count();

                Log.e("Counts---->>>>>", "onBindViewHolder: "+ subcategoryEventCount);
                // Only when the category has events of its own does its name get a count and a
                // click that opens EventsActivity for just those events.
                if (!String.valueOf(event.getEvent_count()).equals("0")){
                    holder.categoryName.setText(event.getName()+" ("+ event.getEvent_count()+")");
                    holder.categoryName.setEnabled(true);

                    // The position goes in the view's tag so the listener can record which row was
                    // tapped.
                    holder.categoryName.setTag(position);
                    holder.categoryName.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            int clickedPos = (Integer) v.getTag();
                            Log.d("@@@@@@@@@@@@@@NOT Leaf``--","CategoryListAdapter List click on ..........");
                            MainActivity.myPreviousGroupClicked = clickedPos;

                            Intent i = new Intent(activity, EventsActivity.class);
                            // The id, name and count come from the event captured at bind time,
                            // not from a lookup by the tagged position.
                            i.putExtra(EventsActivity.CAT_ID, event.getId());
                            i.putExtra(EventsActivity.CAT_NAME, event.getName());
                            i.putExtra(EventsActivity.CAT_NAME_ALL,"");
                            i.putExtra("EventDetailBack","2"); //2 for key under category adapter
                            i.putExtra(EventsActivity.CAT_EventCount, String.valueOf(event.getEvent_count()));
                            activity.startActivity(i);
                        }
                    });

                }else {
                    // A parent with no events of its own shows its name without a count and is
                    // disabled, so its events are reached only through subcategories or the "All"
                    // link.
                    holder.categoryName.setText(event.getName());
                    holder.categoryName.setEnabled(false);
                }

                // Subcategory summary text; clicking it opens the popup
                if (event.getItems().size() == 1){
                    // One child gives the singular form; e.g. 3 children holding 7 events give "3
                    // subcategories (7) >".
                    holder.subCategoryName.setText(event.getItems().size()+" subcategory ("+subcategoryEventCount+") >");
                }else {
                    holder.subCategoryName.setText(event.getItems().size()+" subcategories ("+subcategoryEventCount+") >");
                }

            }//else close

            // Every non-leaf row shows the "All" link with event_count_all, even one with no
            // subcategories, and hides the icon that leaf rows show.
            holder.goText.setText("[ All ("+ event.getEvent_count_all()+") ]");
            holder.goText.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);

            //Dialog open for sub category adapter
            holder.subCategoryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // These views come from the dialog's content layout, set in
                    // onCreateViewHolder, so they must be looked up on each click.
                    ImageView back = dialog.findViewById(R.id.back);
                    TextView  subCategoryNameText  = dialog.findViewById(R.id.txtSubCategoryName);
                    RecyclerView recyclerView=dialog.findViewById(R.id.recycler_view1);

                    subCategoryNameText.setText(name);
                    // Fixed drawable and color resources for the second-level rows, seven entries
                    // in each array.
                    int image[]={  R.drawable.check_image_kb,
                            R.drawable.check_image_kb_charity,
                            R.drawable.check_image_kb_dining,
                            R.drawable.check_image_kb_family,
                            R.drawable.check_image_kb_festival,
                            R.drawable.check_image_kb_free_event,
                            R.drawable.check_image_kb_live_music};

                    int color[] ={R.color.event_category_color1,R.color.event_category_color2,R.color.event_category_color3,R.color.event_category_color4,R.color.event_category_color5,R.color.event_category_color6,R.color.event_category_color1  };

                    LinearLayoutManager layoutManager= new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL, false);


                    // The child adapter receives the parent item at this row's position, whose
                    // nested items become the popup's rows.
                    SecondLevelCategoryAdapter secondLevelCategoryAdapter=new SecondLevelCategoryAdapter(activity, eventApi.getItems().get(position),image,color);

                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(secondLevelCategoryAdapter);
                    secondLevelCategoryAdapter.notifyDataSetChanged();

                    // The back listener is set again on each open, replacing the one from the
                    // previous open, and closes the same dialog.
                    dialog.show();
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                }

            });

        }

        //Button GO
        holder.goText.setTag(position);
        // This listener is set on every row, including leaf rows where the link is hidden.
        holder.goText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int clickedPos = (Integer) v.getTag();
                Log.d("~~~~~~~~~~~~~~","click in category list adapter");
                Intent i = new Intent(activity, EventsActivity.class);
                // Unlike the category click above, this reads the item again through the tagged
                // position when tapped.
                i.putExtra(EventsActivity.CAT_ID, eventApi.getItems().get(clickedPos).getId());
                i.putExtra(EventsActivity.CAT_NAME, eventApi.getItems().get(clickedPos).getName());
                i.putExtra(EventsActivity.CAT_NAME_ALL,"all");
                i.putExtra("EventDetailBack","2"); //2 for key under category adapter
                // The "All" path passes the total count including subcategories, where the name
                // click passes only the category's own count.
                i.putExtra(EventsActivity.CAT_EventCount, String.valueOf(eventApi.getItems().get(clickedPos).getEvent_count_all()));
                activity.startActivity(i);
            }
        });


        //Category click event
        if (eventApi.getItems().get(position).isLeaf()){
            // Only leaf rows get this listener, which looks the item up through the tagged
            // position and records that position in MainActivity.myPreviousGroupClicked.
            holder.categoryName.setTag(position);
            holder.categoryName.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    Log.d("@@@@@@@@@@@@@@","CategoryListAdapter List click on ..........");
                    MainActivity.myPreviousGroupClicked = pos;

                    Intent i = new Intent(activity, EventsActivity.class);
                    i.putExtra(EventsActivity.CAT_ID, eventApi.getItems().get(pos).getId());
                    i.putExtra(EventsActivity.CAT_NAME, eventApi.getItems().get(pos).getName());
                    i.putExtra(EventsActivity.CAT_NAME_ALL,"");
                    i.putExtra("EventDetailBack","2"); //2 for key under category adapter
                    i.putExtra(EventsActivity.CAT_EventCount, String.valueOf(eventApi.getItems().get(pos).getEvent_count()));
                    activity.startActivity(i);
                }
            });
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_list, parent, false);

        // Reads the shared preference into the getimages field each time a holder is created.
        getimages= PrefUtils.geteventimagesshared(activity);


        // A bottom-aligned dialog with no title, a transparent window background and a slide
        // animation. Its content layout must be set here so the click handler can find its views.
        dialog = new Dialog(activity, R.style.AppThemes);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setContentView(R.layout.dialog_sub_category_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimationLR);




        return new MyViewHolder(view);
    }

    /**
     * Caches the row's views once, so binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName;
        TextView subCategoryName;
        TextView goText;
        ImageView imageView;
        SimpleDraweeView backgroundImage;
        ImageView backgroundColor;

        MyViewHolder(View itemView) {
            super(itemView);

            categoryName = itemView.findViewById(R.id.txtCategoryName);
            subCategoryName  = itemView.findViewById(R.id.txtSubCategoryName);
            goText = itemView.findViewById(R.id.textGO);
            imageView = itemView.findViewById(R.id.imageView);
            backgroundImage=itemView.findViewById(R.id.bg_img_category);
            backgroundColor=itemView.findViewById(R.id.bg_color_category);


        }
    }
}
