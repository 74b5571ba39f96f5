// Stand-in for the Play services app that draws Google Maps, absent here: Robolectric shadows of
// the play-services-maps classes that keep what the app hands the map, and let a run tap a marker
// and its info window the way the map would. They draw nothing.
package shadows;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** A marker: the options it was added with, its title and the info window shown for it. */
@Implements(value = Marker.class, isInAndroidSdk = false)
public class ShadowMarker {
    @RealObject
    private Marker realMarker;
    private MarkerOptions options;
    private ShadowGoogleMap map;
    private String title;
    private View infoWindow;

    void place(MarkerOptions options, ShadowGoogleMap map) {
        this.options = options;
        this.map = map;
        this.title = options.getTitle();
    }

    @Implementation
    protected LatLng getPosition() {
        return options.getPosition();
    }

    @Implementation
    protected String getTitle() {
        return title;
    }

    @Implementation
    protected void setTitle(String title) {
        this.title = title;
    }

    /** Asks the map's info-window adapter for the window, as the map does; null: the default one. */
    @Implementation
    protected void showInfoWindow() {
        infoWindow = null;
        if (map.getInfoWindowAdapter() != null) {
            infoWindow = map.getInfoWindowAdapter().getInfoWindow(realMarker);
            if (infoWindow == null) {
                infoWindow = map.getInfoWindowAdapter().getInfoContents(realMarker);
            }
        }
    }

    /** The window the adapter gave, or null when the map would draw its default one. */
    public View getInfoWindow() {
        return infoWindow;
    }
}
