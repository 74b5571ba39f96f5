/*
 * Shows one image in a pager page: newInstance stores the drawable resource id in the fragment's
 * arguments, and onCreateView reads it back and sets it on img_help, so the image is restored when
 * the fragment is recreated from its arguments.
 */
package com.prinebex.eventhubsacramento.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinebex.eventhubsacramento.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class ViewpagerFragment extends Fragment {

    private static final String ARG_SELECTED_IMAGE = "selected_image";
    ImageView helpImage;

    /**
     * imageResId is used directly as a drawable resource id.
     */
    public static ViewpagerFragment newInstance(int imageResId) {
        ViewpagerFragment myFragment = new ViewpagerFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_SELECTED_IMAGE, imageResId);
        myFragment.setArguments(args);

        return myFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.viewpager_image, container, false);
        helpImage= view. findViewById(R.id.img_help);
        // The fragment must have been made by newInstance; a fragment built with the plain
        // constructor has no arguments, and getArguments() returns null.
        int imageResId = getArguments().getInt(ARG_SELECTED_IMAGE);
        helpImage. setImageResource(imageResId);
        return view;
    }
}
