// Stand-in for the Play services app that draws Google Maps, absent here: Robolectric shadows of
// the play-services-maps classes that keep what the app hands the map, and let a run tap a marker
// and its info window the way the map would. They draw nothing.
package shadows;

import com.google.android.gms.maps.UiSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The map's own buttons, which are not drawn here. */
@Implements(value = UiSettings.class, isInAndroidSdk = false)
public class ShadowUiSettings {

    @Implementation
    protected void setMyLocationButtonEnabled(boolean enabled) {
    }

    @Implementation
    protected void setMapToolbarEnabled(boolean enabled) {
    }
}
