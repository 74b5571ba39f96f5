/*
 * Shows three parallel lists (event titles, picture URLs and addresses) as RecyclerView rows and
 * reports the title of a tapped row to an OnEventClickListener. The lists are read at the same
 * position, but only the title list sets the row count, so the picture and address lists may be
 * shorter. A row past their end falls back to a placeholder image or to the first address.
 */
package com.prinebex.eventhubsacramento.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinebex.eventhubsacramento.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DialogSameVenueAdapter extends RecyclerView.Adapter<DialogSameVenueAdapter.TitleDataHolder> {
    private ArrayList<String> mEventTitleList;
    private ArrayList<String> mEventPicList;
    private ArrayList<String> mEventAddList;


    private OnEventClickListener mListener;

    public DialogSameVenueAdapter(ArrayList<String> mEventTitle,ArrayList<String> mEventPic,ArrayList<String> mEventAdd,OnEventClickListener mListener){
        this.mEventTitleList = mEventTitle;
        this.mEventPicList = mEventPic;
        this.mEventAddList = mEventAdd;

        this.mListener = mListener;
    }

    @Override
    public TitleDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.row_dilaog_same_venue, parent, false);
        return new TitleDataHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TitleDataHolder holder, final int position) {
        String defaultAddress;
        // The fallback is the first address, or null when the list is empty; e.g. 3 titles and 1
        // address give rows 1 and 2 the address of row 0.
        if (mEventAddList.size() != 0){
             defaultAddress = mEventAddList.get(0);

        }else {
             defaultAddress = null;
        }
        holder.mTitle.setText(mEventTitleList.get(position));

        try{
            // If get(position) throws because the picture list is shorter, the catch loads the
            // placeholder drawable instead.
            Picasso.with(holder.mEventPic.getContext()).load(mEventPicList.get(position)).placeholder(R.drawable.img_no_image).into(holder.mEventPic);
        }catch (Exception e){
            Picasso.with(holder.mEventPic.getContext()).load(R.drawable.img_no_image).into(holder.mEventPic);
        }
        try {

            // A position beyond the address list throws here, and the catch shows the default
            // address.
            holder.mEventAdd.setText(mEventAddList.get(position));
        }catch (Exception e){
            holder.mEventAdd.setText(defaultAddress);
        }

        holder.mEventLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the row's title, not its position or address, so it must
                // find the event by title.
                mListener.onEventClick(mEventTitleList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mEventTitleList.size();
    }

    public class TitleDataHolder extends RecyclerView.ViewHolder{
        private TextView mTitle;
        private TextView mEventAdd;
        private ImageView mEventPic;
        private LinearLayout mEventLayout;

        public TitleDataHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.event_title);
            mEventPic = itemView.findViewById(R.id.event_pic);
            mEventLayout = itemView.findViewById(R.id.event_l_layout);
            mEventAdd = itemView.findViewById(R.id.event_add);
        }
    }

    /**
     * Callback that receives the title of the tapped row.
     */
    public interface OnEventClickListener{
        void onEventClick(String title);
    }
}
