/*
 * Shows one event's image full screen under a title. The title comes from the intent's "cat_name"
 * extra and the image address from "cat_image", which Fresco loads.
 */
package com.prinebex.eventhubsacramento;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * An event's image on its own screen, under the event's title.
 */
public class EventImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_image);
        ((TextView) findViewById(R.id.txt_image_title)).setText(getIntent().getStringExtra("cat_name"));
        ((SimpleDraweeView) findViewById(R.id.img_event_full)).setImageURI("http://" + getIntent().getStringExtra("cat_image"));
    }
}
