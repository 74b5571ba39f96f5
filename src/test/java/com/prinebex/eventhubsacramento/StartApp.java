/*
 * Runs the app instead of checking it: it starts the home list, waits for the title to show its
 * count, and prints each row's title, category, address, time label and like count. It then draws
 * the window's decor view into a bitmap and writes it as a PNG. Native graphics mode makes that
 * drawing produce real pixels.
 */
package com.prinebex.eventhubsacramento;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app under Robolectric against the stand-in event server, prints what the home list
 * shows and saves the screen as target/home-list.png (README: "Start the app").
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        EventsActivity activity = startApp();
        View screen = activity.getWindow().getDecorView();
        // The title is polled until it ends with ")", because the count in parentheses appears
        // only after the list has loaded.
        waitFor(() -> text(screen, R.id.textCatName).endsWith(")"));
        System.out.println("Title: " + text(screen, R.id.textCatName));
        RecyclerView list = activity.findViewById(R.id.events_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            System.out.println(text(row, R.id.row_event_list_txtTitle) + " | "
                    + text(row, R.id.row_event_list_txtcategory) + " | "
                    + text(row, R.id.row_event_list_txtAddress) + " | "
                    + text(row, R.id.row_event_list_txtUpComing) + "| likes "
                    + text(row, R.id.tv_like_count));
        }
        // The bitmap takes the decor view's laid-out size, with 32-bit colour.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. FileOutputStream throws if target/ does
        // not exist, and try-with-resources closes the stream even when compress fails.
        try (OutputStream out = new FileOutputStream("target/home-list.png")) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/home-list.png");
    }
}
