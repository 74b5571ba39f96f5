/*
 * Pages through a fixed set of help images with a ViewPager. ViewPagerAdapter receives the support
 * fragment manager, this context and the drawable ids.
 */
package com.prinebex.eventhubsacramento;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.prinebex.eventhubsacramento.adapter.ViewPagerAdapter;

/**
 * The help pages, one image a page.
 */
public class HelpActivity extends AppCompatActivity {
    /**
     * The order of these drawable ids is the order handed to the adapter.
     */
    private final int[] pages = {R.drawable.help_page_1, R.drawable.help_page_2, R.drawable.help_page_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ViewPager pager = findViewById(R.id.help_pager);
        pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), this, pages));
    }
}
