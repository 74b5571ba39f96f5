// Stand-in for the Play services app that draws Google Maps, absent here: Robolectric shadows of
// the play-services-maps classes that keep what the app hands the map, and let a run tap a marker
// and its info window the way the map would. They draw nothing.
package shadows;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

/** The map: keeps markers until cleared, listeners, the info-window adapter, padding and camera updates. */
@Implements(value = GoogleMap.class, isInAndroidSdk = false)
public class ShadowGoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private final List<CameraUpdate> cameraUpdates = new ArrayList<>();
    private UiSettings uiSettings;
    private GoogleMap.InfoWindowAdapter infoWindowAdapter;
    private GoogleMap.OnMarkerClickListener markerClickListener;
    private GoogleMap.OnInfoWindowClickListener infoWindowClickListener;
    private int[] padding = new int[4];

    @Implementation
    protected UiSettings getUiSettings() {
        if (uiSettings == null) {
            uiSettings = Shadow.newInstanceOf(UiSettings.class);
        }
        return uiSettings;
    }

    /** The map's own location dot is not drawn here. */
    @Implementation
    protected void setMyLocationEnabled(boolean enabled) {
    }

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        Marker marker = Shadow.newInstanceOf(Marker.class);
        ((ShadowMarker) Shadow.extract(marker)).place(options, this);
        markers.add(marker);
        return marker;
    }

    /** Forgets every marker. */
    @Implementation
    protected void clear() {
        markers.clear();
    }

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        cameraUpdates.add(update);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update) {
        cameraUpdates.add(update);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update, int durationMs, GoogleMap.CancelableCallback callback) {
        cameraUpdates.add(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Implementation
    protected void setPadding(int left, int top, int right, int bottom) {
        padding = new int[]{left, top, right, bottom};
    }

    @Implementation
    protected void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    @Implementation
    protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    @Implementation
    protected void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    GoogleMap.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /** A tap on a marker: its listener first; unless that consumes it, the map shows the window. */
    public void tapMarker(Marker marker) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
        }
    }

    /** A tap on a marker's shown info window. */
    public void tapInfoWindow(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<CameraUpdate> getCameraUpdates() {
        return cameraUpdates;
    }

    public int[] getPadding() {
        return padding;
    }
}
