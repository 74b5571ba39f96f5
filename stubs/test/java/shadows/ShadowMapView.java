// Stand-in for the Play services app that draws Google Maps, absent here: Robolectric shadows of
// the play-services-maps classes that keep what the app hands the map, and let a run tap a marker
// and its info window the way the map would. They draw nothing.
package shadows;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;

/** The map view: its map is ready right after the caller's turn on the main thread. */
@Implements(value = MapView.class, isInAndroidSdk = false)
public class ShadowMapView extends ShadowViewGroup {
    private GoogleMap map;

    @Implementation
    protected void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) {
            map = Shadow.newInstanceOf(GoogleMap.class);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /** The map handed to the app, or null before getMapAsync. */
    public GoogleMap getMap() {
        return map;
    }
}
