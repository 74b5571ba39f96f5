// Stand-in for the Play services app that draws Google Maps, absent here: Robolectric shadows of
// the play-services-maps classes that keep what the app hands the map, and let a run tap a marker
// and its info window the way the map would. They draw nothing.
package shadows;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.robolectric.annotation.Implements;

/** A camera move: a target, a zoom or bounds, as CameraUpdateFactory made it. */
@Implements(value = CameraUpdate.class, isInAndroidSdk = false)
public class ShadowCameraUpdate {
    LatLng target;
    Float zoom;
    LatLngBounds bounds;

    public LatLng getTarget() {
        return target;
    }

    public Float getZoom() {
        return zoom;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }
}
