/*
 * Plots the events in the shared static list EventHubListFragment.eventsArrayList on a Google map.
 * It also adds a marker for the user's position when one was passed in, and opens
 * EventDetailsActivity, or a venue list dialog, when an info window is tapped. onCreateView copies
 * the arguments into that list and into currentLat and currentLng, groups events with identical
 * coordinate strings into venueGroups, and requests the map. onMapReady stores the map and calls
 * bound_calling, where addMarker plots the markers and installs the listeners before the camera is
 * fitted to them. Each event marker's title holds its list index, which the info window adapter
 * and click listener parse back; the two also share venueTitle.
 */
package com.prinebex.eventhubsacramento.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinebex.eventhubsacramento.EventDetailsActivity;
import com.prinebex.eventhubsacramento.EventsActivity;
import com.prinebex.eventhubsacramento.R;
import com.prinebex.eventhubsacramento.adapter.DialogSameVenueAdapter;
import com.prinebex.eventhubsacramento.model.EventBus;
import com.prinebex.eventhubsacramento.model.Events;
import com.prinebex.eventhubsacramento.model.OnLikeModifiedEvent;
import com.prinebex.eventhubsacramento.model.OnMapLoadModifiedEvent;
import com.prinebex.eventhubsacramento.model.OnMapModifiedEvent;
import com.prinebex.eventhubsacramento.model.OnMapRefreshModifiedEvent;
import com.prinebex.eventhubsacramento.utils.MyApplication;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Receives the map through onMapReady after getMapAsync, and taps on rows of the same-venue dialog
 * through onEventClick.
 */
public class MapEventFragment extends Fragment implements DialogSameVenueAdapter.OnEventClickListener, OnMapReadyCallback {

    /**
     * The map view needs each lifecycle call forwarded to it, which onCreateView, onResume,
     * onPause, onLowMemory and onDestroy do.
     */
    MapView mapView;
    /**
     * Null until onMapReady runs; the bus handlers use it inside try blocks, so an event that
     * arrives earlier only prints a stack trace.
     */
    GoogleMap googleMap;
    ImageView zoomImage;
    String logTag= MapEventFragment.class.getSimpleName();
    /**
     * 0.0 stands for no known position: onCreateView never copies a zero argument, and the zoom
     * button and addMarker test for the text "0.0".
     */
    double currentLat;
    double currentLng;
    /**
     * Created anew in each bound_calling; addMarker includes every plotted event position but not
     * the current-location marker, so the fitted bounds cover events only.
     */
    private LatLngBounds.Builder builder;
    private LatLngBounds bounds;
    /**
     * Null until the first addMarker call, which then always sets it, even when no
     * current-location marker is drawn; any marker at its position is treated as the current
     * location.
     */
    MarkerOptions currentMarkerOptions;
    /**
     * Written by the info window adapter for the marker whose window it last built, and read by
     * the info window click listener, which relies on that window being the one tapped.
     */
    private String venueTitle;
    String categoryId, categoryIdAll;
    /**
     * Index-aligned with the events list: entry i is event i's latitude string, possibly null.
     */
    private ArrayList<String> mLatList = new ArrayList<>();
    private ArrayList<String> mLongList = new ArrayList<>();
    /**
     * Maps an event's getBody5() value to the titles of events at exactly the same latitude and
     * longitude strings; a marker whose getBody5() is a key gets the venue-style window and opens
     * the list dialog instead of details.
     */
    Map<String, ArrayList<String>> venueGroups = new LinkedHashMap<>();
    boolean hasSameVenue = false;
    /**
     * Request code passed to ActivityCompat.requestPermissions; because the request is made on the
     * activity, the answer reaches the activity's onRequestPermissionsResult.
     */
    public final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    public MapEventFragment() {
    }

    @Subscribe
    public void OnMapLoadModifiedEvent(OnMapLoadModifiedEvent event){
        try {
            Log.d(logTag, "OnMapRefreshModifiedEvent: ~~search~~~~" + event.getarrayList().size());

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Subscribe
    public void OnMapRefreshModifiedEvent(OnMapRefreshModifiedEvent event){
        try {
            if (event.getMessage().equals("enable")){
                // The shared list already holds every loaded event. venueGroups is rebuilt from
                // it, and the old markers are cleared before the list is plotted again.
                getVenueAndTitleList();
                googleMap.clear();
                bound_calling(googleMap);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when fine location is already granted; otherwise it starts the request,
     * first showing an explanation dialog when the platform says one is due, and returns false
     * without waiting for the user's answer.
     */
    public boolean checkLocationPermission() {
        boolean check_permission;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                new AlertDialog.Builder(getActivity())
                        .setTitle("Location Permission")
                        .setMessage("You don't have location permission.")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The request is made only after the user taps Ok on the
                                // explanation dialog.
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();


            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            check_permission = false;
        } else {

            check_permission = true;
        }
        return check_permission;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.map_fragment, null);
        // Registers the @Subscribe handlers of this class for as long as the view exists;
        // onDestroyView unregisters them.
        EventBus.getInstance().register(this);

        // The fragment must be created with an arguments bundle; the two category ids are only
        // passed on to EventDetailsActivity.
        categoryId= getArguments().getString("cat_id");
        categoryIdAll= getArguments().getString("cat_id_all");
        Log.e("CCCCCCCc",categoryId+"~~~~~~~~"+categoryIdAll);

        // Replaces the static list shared with EventHubListFragment, so other readers see this
        // list too; without the argument, whatever list is already there gets plotted.
        if (getArguments().getSerializable(EventsActivity.EVENTS_LIST) != null) {
            EventHubListFragment.eventsArrayList = (ArrayList<Events>) getArguments().getSerializable(EventsActivity.EVENTS_LIST);
        }

        // getDouble yields 0.0 for a missing key, so a missing or zero coordinate leaves the field
        // at 0.0, the no-position value.
        if (getArguments().getDouble(EventsActivity.CUR_LAT) != 0.0) {
            currentLat = getArguments().getDouble(EventsActivity.CUR_LAT);
        }
        if (getArguments().getDouble(EventsActivity.CUR_LNG)!= 0.0) {
            currentLng = getArguments().getDouble(EventsActivity.CUR_LNG);
        }
        Log.v(logTag, "arraySizeIn fragment-->" + EventHubListFragment.eventsArrayList.size()+"~~"+currentLat+"~~"+currentLng);

        // Groups are built before the map exists, so they are ready when the first info window is
        // drawn.
        getVenueAndTitleList();

        mapView = rootView.findViewById(R.id.mapview);
        zoomImage = rootView.findViewById(R.id.imageZoom);
        // MapView needs onCreate before getMapAsync and before the other forwarded lifecycle
        // calls.
        mapView.onCreate(savedInstanceState);

        // onMapReady runs later, once the map is available; no marker is drawn before then.
        mapView.getMapAsync(this);
        return rootView;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {

        // Stored so the bus handlers can reach the map after this callback returns.
        MapEventFragment.this.googleMap = googleMap;
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        // setMyLocationEnabled would throw with neither fine nor coarse location granted, so it is
        // skipped then; the markers, bounds and zoom-button listener need no permission.
        if (ActivityCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(false);
        }
        // Initializes the Maps factories that bound_calling and addMarker use for marker icons and
        // camera updates.
        MapsInitializer.initialize(getActivity());

        // Plots the markers, installs the marker listeners and fits the camera to the event
        // markers.
        bound_calling(googleMap);
        
        
        // Reads currentLat and currentLng at click time, not when the listener is set.
        zoomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(logTag, "onClick: ~~~~~~>>>>"+currentLat+"~~~~"+currentLng +">>>" );
                LatLng loc = new LatLng(currentLat,currentLng);
                String lat = String.valueOf(currentLat);
                Log.e(logTag, "onClick: ~~>>>"+loc );
                // Only the latitude is tested: a latitude of 38.58 with a longitude of 0.0 still
                // centres on (38.58, 0.0), while a latitude of 0.0 returns at once.
                if (!lat.equals("0.0")){
                    loc = new LatLng(currentLat,currentLng);
                } else {
                    return;
                }
                // Centres on the stored current location at zoom 15; without one it does nothing.
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(loc).zoom(15F).build();
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        });
    }

    /**
     * Rebuilds the bounds builder, lets addMarker plot every marker and fill the builder, then
     * animates to the box around the event markers. Any exception, including one from addMarker,
     * is caught here and logged, leaving the camera where addMarker's own moves put it.
     */
    private void bound_calling(GoogleMap googleMap){
        try {
                builder = new LatLngBounds.Builder();
            addMarker(currentLat, currentLng);
                // LatLngBounds.Builder.build throws IllegalStateException when no position was
                // included, as when no event has both coordinates; the catch below then skips the
                // fit.
                bounds = builder.build();

                // No extra inset for the bounds fit; the map padding set next still applies.
                int padding = 0; // offset from edges of the map in pixels
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);

                // Insets of 65 pixels left and right and 5 pixels top and bottom, which also shift
                // where the bounds fit lands and where the map controls sit.
                googleMap.setPadding(65, 5, 65, 5);
                // Issued after addMarker's own moveCamera and animateCamera calls, so this fit is
                // the last camera change requested.
                googleMap.animateCamera(cu);
            }catch (Exception e){
            e.printStackTrace();
            Log.e(logTag, "bound_calling: ~~~~"+e.toString() );
        }
    }

    /**
     * Draws one marker per event with non-empty coordinates, plus the current-location marker when
     * both lat and lng are non-zero, and adds the event positions to builder. It then installs the
     * info window adapter and the two click listeners; the info window click listener passes lat
     * and lng on when it opens details.
     */
    private void addMarker(final Double lat, final Double lng) {
        Log.v(logTag, "addMarker~~~~~~" + EventHubListFragment.eventsArrayList.size());
        if (EventHubListFragment.eventsArrayList != null) {
            // Declared outside the loop: an event with an empty coordinate is not plotted below.
            double mLat = 0.0;
            double mLng = 0.0;
            for (int i = 0; i < EventHubListFragment.eventsArrayList.size(); i++) {

                // Double.parseDouble throws on a non-numeric string; the exception leaves
                // addMarker, so later events get no marker, no listeners are installed, and
                // bound_calling catches it.
                if (EventHubListFragment.eventsArrayList.get(i).getLat() != null && EventHubListFragment.eventsArrayList.get(i).getLat().length() > 0) {
                    mLat = Double.parseDouble(EventHubListFragment.eventsArrayList.get(i).getLat());
                }

                if (EventHubListFragment.eventsArrayList.get(i).getLng() != null && EventHubListFragment.eventsArrayList.get(i).getLng().length() > 0) {
                    mLng = Double.parseDouble(EventHubListFragment.eventsArrayList.get(i).getLng());
                }


                LatLng mMarker = new LatLng(mLat, mLng);
                // The anchor places the info window at 41% of the icon width and 35% of its
                // height, measured from the icon's top left.
                MarkerOptions markerOptions = new MarkerOptions().position(mMarker).infoWindowAnchor(0.41f, 0.35f);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker));

                // Plotted only when both coordinate strings are non-empty.
                if (!TextUtils.isEmpty(EventHubListFragment.eventsArrayList.get(i).getLat()) && !TextUtils.isEmpty(EventHubListFragment.eventsArrayList.get(i).getLng())) {
                    // A getNumber4() other than "0" also moves the camera to this event at zoom 15
                    // and then animates to zoom 10 over 2000 ms.
                    if (EventHubListFragment.eventsArrayList.get(i).getNumber4().equals("0")) {
                        // The title is the event's list index as text, such as "3"; the info
                        // window adapter and click listener parse it back with Integer.parseInt,
                        // so the list must keep its order while these markers are shown.
                        markerOptions.title(String.valueOf(i));
                        googleMap.addMarker(markerOptions);
                    } else {
                        markerOptions.title(String.valueOf(i));
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLat, mLng), 15));
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
                    }
                    builder.include(markerOptions.getPosition());
                }
            }
            String latStr = String.valueOf(lat);
            String lngStr = String.valueOf(lng);

            // String.valueOf of a zero Double gives "0.0", so both coordinates must be non-zero:
            // (38.58, -121.49) adds the marker and moves the camera there, while (38.58, 0.0) adds
            // none.
            if (!latStr.equals("0.0") && !lngStr.equals("0.0")) {
                currentMarkerOptions = new MarkerOptions().position(new LatLng(lat, lng));
                currentMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.imgpsh_fullsize));
                googleMap.addMarker(currentMarkerOptions);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
            } else {
                // No marker is drawn here, but currentMarkerOptions is still set to the given
                // position, so the adapter and click listener below still run; an event marker at
                // that position is handled as the current location.
                currentMarkerOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(latStr), Double.parseDouble(lngStr)));

            }

            try {
                // Returning null from getInfoWindow makes the map call getInfoContents, and null
                // there too leaves the map's default window showing the marker's title.
                googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                    @Override
                    public View getInfoWindow(Marker marker) {
                        String titleText = null;
                        String imgUrl = "";
                        String addressText = null;

                        try {
                            if (currentMarkerOptions != null) {
                                // The current-location marker keeps the default window, with its
                                // title set to "Current Location".
                                if (marker.getPosition().equals(currentMarkerOptions.getPosition())) {
                                    marker.setTitle("Current Location");
                                    return null;
                                } else {
                                    // A new view is inflated for each window; the map draws it as
                                    // a still image.
                                    View sessionView = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);
                                    ImageView imageUser = sessionView.findViewById(R.id.info_window_user_image);
                                    ImageView iv_dropdown = sessionView.findViewById(R.id.drop_icon);
                                    TextView title = sessionView.findViewById(R.id.txt_title);
                                    TextView address = sessionView.findViewById(R.id.txt_location_address);
                                    LinearLayout ll_parent = sessionView.findViewById(R.id.ll_parent);
                                    // Fixed 140-pixel height, applied only to the venue-style
                                    // window.
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 140);

                                    boolean hasVenue = false;
                                    if (marker.getPosition().equals(currentMarkerOptions.getPosition())) {
                                        Log.v(logTag, "in current marker");
                                        venueTitle = "Current Location";
                                    } else {
                                        // The marker title is the event index set in addMarker;
                                        // for example, "3" reads event 3's title, address,
                                        // getBody5() and image path.
                                        titleText = EventHubListFragment.eventsArrayList.get(Integer.parseInt(marker.getTitle())).getTitle();
                                        addressText = EventHubListFragment.eventsArrayList.get(Integer.parseInt(marker.getTitle())).getAddress();
                                        // Stored in the field, so the next info window click acts
                                        // on this marker's venue.
                                        venueTitle = EventHubListFragment.eventsArrayList.get(Integer.parseInt(marker.getTitle())).getBody5();
                                        String imgPath = EventHubListFragment.eventsArrayList.get(Integer.parseInt(marker.getTitle())).getImg_path();
                                        imgUrl = "http://" + imgPath;
                                    }


                                    // A key match switches the window to the venue style: image
                                    // hidden, dropdown icon shown and the venue name as the title;
                                    // the address view is left as the layout has it.
                                    for (Map.Entry<String, ArrayList<String>> venue : venueGroups.entrySet()) {
                                        if (venueTitle.equals(venue.getKey())) {

                                            imageUser.setVisibility(View.GONE);
                                            title.setTextSize(16f);
                                            title.setPadding(14, 0, 0, 0);
                                            title.setText(venueTitle);
                                            iv_dropdown.setVisibility(View.VISIBLE);
                                            ll_parent.setLayoutParams(params);
                                            hasVenue = true;
                                        }
                                    }

                                    // Event style: Picasso loads the event image, showing
                                    // img_no_image while it loads or if it fails, and the event's
                                    // title and address are filled in.
                                    if (!hasVenue) {
                                        if (!imgUrl.isEmpty()) {
                                            iv_dropdown.setVisibility(View.GONE);
                                            imageUser.setVisibility(View.VISIBLE);
                                            Picasso.with(getActivity())
                                                    .load(imgUrl)
                                                    .placeholder(R.drawable.img_no_image)
                                                    .error(R.drawable.img_no_image)
                                                    .into(imageUser);
                                        }

                                        title.setText(titleText);
                                        address.setText(addressText);
                                    }

                                    Log.v(logTag, "imageUrl ==" + imgUrl);
                                    return sessionView;


                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Log.e(logTag, "getInfoWindow: ~~~~~~~~~" + ex.toString());
                        }
                        return null;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        return null;
                    }
                });
                // Returning false keeps the map's default handling, which also centres the camera
                // on the marker and shows its window.
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        marker.showInfoWindow();
                        return false;
                    }
                });
                // Taps on the current-location window do nothing; any other window opens the
                // tapped event's details or, for a grouped venue, a list dialog.
                googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {

                        if (currentMarkerOptions != null) {
                            LatLng positionCur = currentMarkerOptions.getPosition();
                            if (!marker.getPosition().equals(positionCur)) {

                                hasSameVenue = false;
                                ArrayList<String> list = new ArrayList<>();
                                for (Map.Entry<String, ArrayList<String>> venue : venueGroups.entrySet()) {
                                    // venueTitle holds the value the adapter stored when it built
                                    // the tapped window.
                                    if (venueTitle.equals(venue.getKey())) {

                                        list = venue.getValue();
                                        hasSameVenue = true;
                                    }
                                }

                                ArrayList<String> imgList = new ArrayList<>();
                                // Without a group, the tapped marker's event opens; its title holds
                                // the list index.
                                if (!hasSameVenue) {
                                    for (int i = 0; i < EventHubListFragment.eventsArrayList.size(); i++) {
                                        if (i == Integer.parseInt(marker.getTitle())) {
                                            // Before details open, isSelected mirrors
                                            // getEvent_liked() ("0" means false), and likeClick is
                                            // reset to "0" when the like count is not "0";
                                            // onEventClick prepares events the same way.
                                            if (EventHubListFragment.eventsArrayList.get(i).getEvent_liked().equals("0")) {
                                                EventHubListFragment.eventsArrayList.get(i).setSelected(false);
                                            } else {
                                                EventHubListFragment.eventsArrayList.get(i).setSelected(true);
                                            }
                                            if (!EventHubListFragment.eventsArrayList.get(i).getLike_count().equals("0")) {

                                                EventHubListFragment.eventsArrayList.get(i).setLikeClick("0");
                                            }
                                            Intent detailIntent = new Intent(getActivity(), EventDetailsActivity.class);
                                            detailIntent.putExtra(EventsActivity.EVENTS, EventHubListFragment.eventsArrayList.get(i));
                                            detailIntent.putExtra("cat_id", categoryId);
                                            detailIntent.putExtra("cat_id_all", categoryIdAll);
                                            // These are addMarker's arguments, the currentLat and
                                            // currentLng values from when the markers were last
                                            // plotted.
                                            detailIntent.putExtra(EventsActivity.CUR_LAT, lat);
                                            detailIntent.putExtra(EventsActivity.CUR_LNG, lng);
                                            startActivity(detailIntent);
                                        }
                                    }

                                } else {
                                    ArrayList<String> titleList = new ArrayList<>();
                                    ArrayList<String> addList = new ArrayList<>();
                                    // Matches by title; each event with a listed title adds one
                                    // image and title entry.
                                    for (int i = 0; i < EventHubListFragment.eventsArrayList.size(); i++) {
                                        for (int j = 0; j < list.size(); j++) {
                                            if (list.get(j).equals(EventHubListFragment.eventsArrayList.get(i).getTitle())) {
                                                imgList.add("http://" + EventHubListFragment.eventsArrayList.get(i).getImg_path());
                                                titleList.add(EventHubListFragment.eventsArrayList.get(i).getTitle());
                                                break;

                                            }
                                        }
                                    }

                                    // Addresses come from every event whose getBody5() equals the
                                    // venue, in list order, separately from the title match above.
                                    for (int i = 0; i < EventHubListFragment.eventsArrayList.size(); i++) {
                                        if (EventHubListFragment.eventsArrayList.get(i).getBody5().equals(venueTitle)) {
                                            addList.add(EventHubListFragment.eventsArrayList.get(i).getAddress());

                                        }
                                    }

                                    //dialog box
                                    final Dialog dialog = new Dialog(getActivity());
                                    // The title bar is removed before the content is set; the
                                    // window sits at the bottom with a transparent background and
                                    // the DialogAnimation style.
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                                    dialog.setContentView(R.layout.dialog_same_venue);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);

                                    RecyclerView recycler_view = dialog.findViewById(R.id.recycler_view1);
                                    recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                    // The adapter gets this fragment as its listener, so tapping a
                                    // row calls onEventClick with that row's title.
                                    recycler_view.setAdapter(new DialogSameVenueAdapter(titleList, imgList, addList, MapEventFragment.this));
                                    //show dialog
                                    dialog.show();
                                }

                            }
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                Log.v(logTag, e.getMessage());
            }
        }
    }


    @Override
    public void onResume() {
        // The map view is resumed before the fragment itself, and trackScreenView is called with
        // this screen's name on each resume.
        mapView.onResume();
        super.onResume();
        MyApplication.getInstance().trackScreenView("Map Event Fragment");
        Log.d("vigsa", "on resume of Map");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events posted after the view is gone
        // reach no handler here.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initializeMap(View v, Double lati, Double lngi) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after the fragment's own onDestroy.
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwards the low-memory signal to the map view.
        mapView.onLowMemory();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view is paused after the fragment's own onPause.
        mapView.onPause();
    }

    /**
     * Fills the coordinate lists and venueGroups in passes over pairs of indexes, which is
     * quadratic in the number of events. Coordinates are compared as exact strings, so "38.5" and
     * "38.50" differ. Example: events 0 and 2 share ("38.5", "-121.4") and the getBody5() value
     * "Hall", and event 1 is elsewhere. longMap and countMap both become {0:[2], 2:[0]}, and
     * venueGroups gets "Hall" -> [title0, title2], which is then overwritten with [title2,
     * title0].
     */
    private void getVenueAndTitleList() {
        // Rebuilt from the list as it is now, also when the view is created again.
        mLatList.clear();
        mLongList.clear();
        venueGroups.clear();
        for (int i = 0; i < EventHubListFragment.eventsArrayList.size(); i++) {
            mLatList.add(EventHubListFragment.eventsArrayList.get(i).getLat());
            mLongList.add(EventHubListFragment.eventsArrayList.get(i).getLng());
        }

        // Index i maps to every other index whose longitude string equals i's; a null longitude at
        // i never matches.
        Map<Integer, ArrayList<Integer>> longMap = new LinkedHashMap<>();

        for (int i = 0; i < mLongList.size(); i++) {
            ArrayList<Integer> secArray = new ArrayList<>();
            for (int j = 0; j < mLongList.size(); j++) {

                if (i != j) {
                    if (mLongList.get(i) != null && mLongList.get(i).equals(mLongList.get(j))) {
                        secArray.add(j);
                    }

                }
                // The same list object is put again on each inner pass, so the final entry holds
                // all of i's matches; an index with no match gets no entry.
                if (secArray.size() != 0) {
                    longMap.put(i, secArray);
                }
            }
        }

        // Keeps only the longitude matches whose latitude string is equal too; an index whose list
        // ends up empty is dropped.
        Map<Integer, ArrayList<Integer>> countMap = new LinkedHashMap<>();
        for (Map.Entry entry :longMap.entrySet()){
            ArrayList<Integer> secArray1 = new ArrayList<>();
            for (Integer index:(ArrayList<Integer>)entry.getValue()){
                if (mLatList.get((Integer) entry.getKey()) != null && mLatList.get((Integer) entry.getKey()).equals(mLatList.get(index))){
                   secArray1.add(index);
                }
            }
            if (secArray1.size() != 0) {
                countMap.put((Integer) entry.getKey(), secArray1);
            }
        }

        // Each grouped index writes one entry under its event's getBody5(): the event's own title
        // first, then the matched titles. Events sharing a getBody5() value overwrite one another,
        // so the last write wins while the key keeps its first position.
        for (Map.Entry entry :countMap.entrySet()){
            ArrayList<String> secList = new ArrayList<>();
            secList.add(EventHubListFragment.eventsArrayList.get((Integer) entry.getKey()).getTitle());
            for (Integer index:(ArrayList<Integer>)entry.getValue()){
                    secList.add(EventHubListFragment.eventsArrayList.get(index).getTitle());
            }
            venueGroups.put(EventHubListFragment.eventsArrayList.get((Integer) entry.getKey()).getBody5(),secList);

        }
    }

    @Subscribe
    public void onLike(OnLikeModifiedEvent event) {
        try {
            Log.e(logTag, "onLike: ~~~Map~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens details for the first event whose title equals the tapped row. Unlike
     * onInfoWindowClick, it passes the currentLat and currentLng fields as they are now.
     */
    @Override
    public void onEventClick(String title) {
            for (int i = 0; i < EventHubListFragment.eventsArrayList.size(); i++) {
                if (EventHubListFragment.eventsArrayList.get(i).getTitle().equals(title)) {

                    if (EventHubListFragment.eventsArrayList.get(i).getEvent_liked().equals("0")) {
                        EventHubListFragment.eventsArrayList.get(i).setSelected(false);
                    } else {
                        EventHubListFragment.eventsArrayList.get(i).setSelected(true);
                    }
                    if (!EventHubListFragment.eventsArrayList.get(i).getLike_count().equals("0")) {

                        EventHubListFragment.eventsArrayList.get(i).setLikeClick("0");
                    }

                    Intent intent = new Intent(getActivity(), EventDetailsActivity.class);
                    intent.putExtra(EventsActivity.EVENTS, EventHubListFragment.eventsArrayList.get(i));
                    intent.putExtra("cat_id", categoryId);
                    intent.putExtra("cat_id_all", categoryIdAll);
                    intent.putExtra(EventsActivity.CUR_LAT, currentLat);
                    intent.putExtra(EventsActivity.CUR_LNG, currentLng);
                    startActivity(intent);
                    // Stops at the first match, so only one details screen starts.
                    break;
                }
            }

    }

    /**
     * "enable" centres on the current location at zoom 15. Any other message clears the map and
     * reruns the whole onMapReady setup, including the permission check, markers and bounds.
     */
    @Subscribe
    public void onMapFilter(OnMapModifiedEvent event) {
        Log.i("map.filter--",event.getMessage());
        try {
            LatLng loc = new LatLng(currentLat,currentLng);
            if (event.getMessage().equals("enable")){
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(loc).zoom(15F).build();
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }else {googleMap.clear(); onMapReady(googleMap);}
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
