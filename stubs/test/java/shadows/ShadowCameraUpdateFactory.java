// Stand-in for the Play services app that draws Google Maps, absent here: Robolectric shadows of
// the play-services-maps classes that keep what the app hands the map, and let a run tap a marker
// and its info window the way the map would. They draw nothing.
package shadows;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** Makes the camera moves the app asks for. */
@Implements(value = CameraUpdateFactory.class, isInAndroidSdk = false)
public class ShadowCameraUpdateFactory {

    private static CameraUpdate update(LatLng target, Float zoom, LatLngBounds bounds) {
        CameraUpdate update = Shadow.newInstanceOf(CameraUpdate.class);
        ShadowCameraUpdate shadow = Shadow.extract(update);
        shadow.target = target;
        shadow.zoom = zoom;
        shadow.bounds = bounds;
        return update;
    }

    @Implementation
    protected static CameraUpdate zoomTo(float zoom) {
        return update(null, zoom, null);
    }

    @Implementation
    protected static CameraUpdate newCameraPosition(CameraPosition position) {
        return update(position.target, position.zoom, null);
    }

    @Implementation
    protected static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return update(target, zoom, null);
    }

    @Implementation
    protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return update(null, null, bounds);
    }
}
