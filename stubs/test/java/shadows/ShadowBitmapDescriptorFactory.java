// Stand-in for the Play services app that draws Google Maps, absent here: Robolectric shadows of
// the play-services-maps classes that keep what the app hands the map, and let a run tap a marker
// and its info window the way the map would. They draw nothing.
package shadows;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** Marker icons from the app's drawables. */
@Implements(value = BitmapDescriptorFactory.class, isInAndroidSdk = false)
public class ShadowBitmapDescriptorFactory {

    @Implementation
    protected static BitmapDescriptor fromResource(int resourceId) {
        return Shadow.newInstanceOf(BitmapDescriptor.class);
    }
}
