/*
 * Pages through an array of image resource ids, with one ViewpagerFragment per id, so the page
 * count is always the array length.
 */
package com.prinebex.eventhubsacramento.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prinebex.eventhubsacramento.fragment.ViewpagerFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    Context context;

    int[] images;

    public ViewPagerAdapter(FragmentManager fm, Context context, int[] images) {
        super(fm);
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The images array must be non-null, since its length is read on every call.
        return images.length;

    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position exists yet,
        // creating a page from that position's image id.
        return ViewpagerFragment.newInstance(images[position]);
    }

}
