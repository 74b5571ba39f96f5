/*
 * Shows a list of events as markers on a Google map inside a fragment, with an extra marker at the
 * user's position when one was passed in. onCreateView takes the events and position from the
 * arguments and stores the events in the static EventHubListFragment.eventsArrayList, which the
 * rest of the code reads. It also groups events with identical coordinates into venueEventsMap and
 * asks the MapView for its map. onMapReady then calls bound_calling, which plots markers through
 * addMarker, fits the camera to them, and installs the info window and click handlers. Marker
 * titles hold list indexes, so the markers match only while that static list is unchanged. Bus
 * events received through @Subscribe re-center, redraw or rebuild the map once it is ready.
 */
package com.prinebex.eventhubsacramento.LoadMore;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.prinebex.eventhubsacramento.fragment.EventHubListFragment;
import com.prinebex.eventhubsacramento.model.EventBus;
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

public class MapEventFragment_backup extends Fragment implements DialogSameVenueAdapter.OnEventClickListener, OnMapReadyCallback {

    /**
     * Gets the host's lifecycle calls forwarded in onCreateView, onResume, onPause, onDestroy and
     * onLowMemory, as a MapView requires.
     */
    MapView mapView;
    String tag = MapEventFragment_backup.class.getSimpleName();
    /**
     * Recreated by each bound_calling, so the bounds hold only the event markers of that pass;
     * addMarker adds to it, and the current-location marker is never included.
     */
    private LatLngBounds.Builder builder;
    private LatLngBounds bounds;
    /**
     * Null until onMapReady; when a bus handler uses it before then, it throws and its catch block
     * swallows the exception.
     */
    GoogleMap googleMap;

    /**
     * Set only when a non-zero current position exists; the info window and click handlers
     * recognize the current-location marker by comparing positions with it.
     */
    MarkerOptions currentMarker;
    ImageView zoomImage;
    /**
     * Filled by getVenueAndTitleList with each event's raw lat string, nulls included,
     * index-aligned with eventsArrayList; mLongList does the same for lng.
     */
    private ArrayList<String> mLatList = new ArrayList<String>();

    private ArrayList<String> mLongList = new ArrayList<String>();
    /**
     * Stay 0.0 unless the arguments carry non-zero values; addMarker treats 0.0 in either as no
     * current location.
     */
    double curLat, curLng;
    /**
     * Written by getInfoWindow with the shown event's getBody5() or "Current Location", and read
     * by onInfoWindowClick, so a click acts on the venue of the window rendered last.
     */
    private String venueTitle;
    /**
     * Maps a getBody5() value to the titles of events that share exact lat and lng strings; keys
     * keep their first insertion order.
     */
    Map<String, ArrayList<String>> venueEventsMap = new LinkedHashMap<String, ArrayList<String>>();
    /**
     * Reset on each info window click and set when the shown venue is a key of venueEventsMap.
     */
    boolean hasSameVenue = false;
    /**
     * Request code handed to requestPermissions; the result comes back with it to the host
     * activity's onRequestPermissionsResult.
     */
    public final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.map_fragment, null);
        // Registered once per view; onDestroyView unregisters, so both bus handlers run only while
        // the view exists.
        EventBus.getInstance().register(this);

        Log.e("Map category ~~~", getArguments().getString(EventsActivity.CAT_ID));

        // Replaces the static shared list when the arguments carry one; otherwise the list already
        // there is used, and it must be non-null for the size() call below.
        if (getArguments().getSerializable(EventsActivity.EVENTS_LIST) != null) {
            EventHubListFragment.eventsArrayList = (ArrayList) getArguments().getSerializable(EventsActivity.EVENTS_LIST);
        }
        // A 0.0 argument counts as absent and leaves the field as it was.
        if (getArguments().getDouble(EventsActivity.CUR_LAT) != 0.0)
            curLat = getArguments().getDouble(EventsActivity.CUR_LAT);
        if (getArguments().getDouble(EventsActivity.CUR_LNG) != 0.0)
            curLng = getArguments().getDouble(EventsActivity.CUR_LNG);
        Log.v(tag, "arraySizeIn fragment-->" + EventHubListFragment.eventsArrayList.size() + "~~" + curLat + "~~" + curLng);

        /** set venue and title in hashmap**/
        getVenueAndTitleList();
        /** get MapView from layout**/
        mapView = rootView.findViewById(R.id.mapview);
        zoomImage = rootView.findViewById(R.id.imageZoom);
        /** Initializing the MapView object*/
        mapView.onCreate(savedInstanceState);
        // onMapReady is called later with the map; the markers and listeners are set up only
        // there.
        mapView.getMapAsync(this);

        return rootView;
    }

    @Override
    public void onEventClick(String venue) {
        // Returns after the first event whose title equals the string the dialog passes, so with
        // duplicate titles the earliest one opens; no match does nothing.
        for (int i = 0; i < EventHubListFragment.eventsArrayList.size(); i++) {
            if (EventHubListFragment.eventsArrayList.get(i).getTitle().equals(venue)) {
                Intent intent = new Intent(getActivity(), EventDetailsActivity.class);
                intent.putExtra(EventsActivity.EVENTS, EventHubListFragment.eventsArrayList.get(i));
                startActivity(intent);
                return;
            }
        }
    }


    /**
     * Runs once the MapView has a map, and again from onMapFilter after a clear; each run re-plots
     * the markers and replaces the zoom button's listener.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        // setMyLocationEnabled needs a granted location permission, so without either one only it
        // is skipped; the markers and the zoom button need none.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(false);
        }

        MapsInitializer.initialize(getActivity());

        Log.e("eventsArrayList~MAP~~~", String.valueOf(EventHubListFragment.eventsArrayList.size()));
        // Must come after the field is stored, since addMarker draws through googleMap rather than
        // this parameter.
        bound_calling(googleMap);

        zoomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(tag, "onClick: ~~~~~~>>>>" + curLat + "~~~~" + curLng + ">>>");
                // Centers on the stored current position at zoom 15 with no animation; with no
                // position passed in, that is 0,0.
                LatLng rushCity = new LatLng(curLat, curLng);

                CameraPosition position;
                String lat = String.valueOf(curLat);
                String lng = String.valueOf(curLng);
                Log.e(tag, "onClick: ~~>>>" + rushCity);
                position = new CameraPosition.Builder().target(rushCity).zoom(15.0f).build();
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition((position)));
            }
        });


    }

    /**
     * Builds bounds from the event markers and animates to them with zero extra padding, inside
     * map padding of 65 px left and right and 5 px top and bottom. builder.build() throws
     * IllegalStateException when no event had coordinates, and a non-numeric lat or lng makes
     * addMarker throw partway through. Either exception is caught and logged; the camera is left
     * where addMarker moved it, and in the second case no listeners are set.
     */
    private void bound_calling(GoogleMap googleMap) {
        try {
            builder = new LatLngBounds.Builder();
            addMarker(curLat, curLng);
            bounds = builder.build();
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 0);
            googleMap.setPadding(65, 5, 65, 5);
            googleMap.animateCamera(cu);
        } catch (Exception e) {

            e.printStackTrace();
            Log.e(tag, "bound_calling: ~~~~" + e.toString());
        }
    }

    /**
     * Bus handler: the message enable re-centers on the current position at zoom 15, and any other
     * message clears the map and reruns onMapReady to redraw the markers. Before the map is ready,
     * googleMap is null and the resulting exception is caught.
     */
    @Subscribe
    public void onMapFilter(OnMapModifiedEvent target) {
        Log.i("map.filter--", target.getMessage());
        try {
            LatLng rushCity = new LatLng(curLat, curLng);
            CameraPosition position;
            String lat = String.valueOf(curLat);
            String lng = String.valueOf(curLng);
            if (target.getMessage().equals("enable")) {
                position = new CameraPosition.Builder().target(rushCity).zoom(15.0f).build();
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition((position)));
            } else {

                // The map is cleared first, so the markers are not added a second time.
                googleMap.clear();
                onMapReady(googleMap);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plots one marker per event with non-empty lat and lng, adds the current-location marker,
     * then installs the info window adapter and click listeners. The parameters shadow the fields
     * of the same names. Each event marker's title is its index in eventsArrayList, which the
     * handlers below parse back to find the event.
     */
    private void addMarker(Double curLat, Double curLng) {
        if (EventHubListFragment.eventsArrayList != null) {
            {
                // These are declared outside the loop. An event with a blank lat or lng is not
                // plotted below.
                double current_lat = 0.0;
                double current_lng = 0.0;
                for (int i = 0; i < EventHubListFragment.eventsArrayList.size(); i++) {
                    Log.e(tag, "addMarker: ~~~~~~~~~~~Inside~~~~~~~");
                    if (EventHubListFragment.eventsArrayList.get(i).getLat() != null && EventHubListFragment.eventsArrayList.get(i).getLat().length() > 0) {
                        // Double.parseDouble throws NumberFormatException on text that is not a
                        // number; nothing here catches it, so it ends this method and reaches
                        // bound_calling's catch.
                        current_lat = Double.parseDouble(EventHubListFragment.eventsArrayList.get(i).getLat());
                    }
                    if (EventHubListFragment.eventsArrayList.get(i).getLng() != null && EventHubListFragment.eventsArrayList.get(i).getLng().length() > 0) {
                        current_lng = Double.parseDouble(EventHubListFragment.eventsArrayList.get(i).getLng());
                    }
                    final MarkerOptions marker = new MarkerOptions().position(
                            new LatLng(current_lat, current_lng)).infoWindowAnchor(0.41f, 0.35f);
                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker));

                    // A marker is skipped when lat or lng is missing or empty.
                    if (TextUtils.isEmpty(EventHubListFragment.eventsArrayList.get(i).getLat()) || TextUtils.isEmpty(EventHubListFragment.eventsArrayList.get(i).getLng())) {
                    } else {

                        // getNumber4() must be non-null. Both branches plot the marker; for any
                        // value other than "0" the camera also jumps to it at zoom 15 and then
                        // animates to zoom 10 over 2000 ms, so each later such event moves it
                        // again.
                        if (EventHubListFragment.eventsArrayList.get(i).getNumber4().equals("0")) {
                            marker.title(String.valueOf(i));
                            googleMap.addMarker(marker);

                        } else {

                            marker.title(String.valueOf(i));
                            googleMap.addMarker(marker);
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(current_lat, current_lng), 15.0f));
                            googleMap.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
                        }
                        // Only plotted events enter the bounds.
                        builder.include(marker.getPosition());
                    }
                }
                String lat = String.valueOf(curLat);
                String lng = String.valueOf(curLng);
                // Compares the text, so the marker appears only when both values are non-zero; it
                // gets its own icon and the camera moves to it last, but it stays out of the
                // bounds.
                if (!lat.equals("0.0") && !lng.equals("0.0")) {
                    currentMarker = new MarkerOptions().position(new LatLng(curLat, curLng));
                    currentMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.imgpsh_fullsize));
                    googleMap.addMarker(currentMarker);
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(curLat, curLng), 15.0f));
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
                }

                try {
                    googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                        @Override
                        public View getInfoContents(Marker marker) {
                            return null;
                        }

                        @Override
                        public View getInfoWindow(Marker marker) {

                            // Returning null makes the map draw its default window, which shows
                            // the title set here.
                            if (currentMarker != null && marker.getPosition().equals(currentMarker.getPosition())) {
                                //it is my current location
                                marker.setTitle("Current Location");
                                return null;
                            }
                            View customInfoWindow = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);

                            ImageView userImage = customInfoWindow.findViewById(R.id.info_window_user_image);
                            ImageView dropIcon = customInfoWindow.findViewById(R.id.drop_icon);
                            TextView titleTxt = customInfoWindow.findViewById(R.id.txt_title);
                            TextView locationAddressTxt = customInfoWindow.findViewById(R.id.txt_location_address);
                            LinearLayout parentLayout = customInfoWindow.findViewById(R.id.ll_parent);

                            // Fixed height of 140 px, used only for the venue style below.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 140);

                            String title = null, locationAddress = null, imageUrl = "";

                            if (currentMarker != null && marker.getPosition().equals(currentMarker.getPosition())) {
                                Log.v(tag, "in current marker");
                                locationAddress = null;
                                venueTitle = "Current Location";
                            } else {
                                // The marker title is parsed back to a list index; if
                                // eventsArrayList has been replaced or shortened since the markers
                                // were added, this reads another event or throws
                                // IndexOutOfBoundsException.
                                title = EventHubListFragment.eventsArrayList.get(Integer.parseInt(marker.getTitle())).getTitle();
                                locationAddress = EventHubListFragment.eventsArrayList.get(Integer.parseInt(marker.getTitle())).getAddress();
                                venueTitle = EventHubListFragment.eventsArrayList.get(Integer.parseInt(marker.getTitle())).getBody5();
                                // Always non-empty here because of the prefix, so the image branch
                                // below runs for every event marker.
                                imageUrl = "http://" + EventHubListFragment.eventsArrayList.get(Integer.parseInt(marker.getTitle())).getImg_path();
                            }
                            boolean hasVenueSame = false;
                            // A venue that is a key of venueEventsMap gets the compact style: no
                            // image, a larger title showing the venue, and the drop icon. Matching
                            // is by getBody5() alone, so an event at other coordinates but with
                            // the same value also gets this style.
                            for (Map.Entry<String, ArrayList<String>> entry : venueEventsMap.entrySet()) {
                                if (venueTitle.equals(entry.getKey())) {
                                    userImage.setVisibility(View.GONE);
                                    titleTxt.setTextSize(16);
                                    titleTxt.setPadding(14, 0, 0, 0);
                                    titleTxt.setText(venueTitle);
                                    dropIcon.setVisibility(View.VISIBLE);
                                    parentLayout.setLayoutParams(params);
                                    hasVenueSame = true;
                                }
                            }
                            // Otherwise the event's image, title and address are shown; Picasso
                            // shows img_no_image while loading and on error.
                            if (!hasVenueSame) {
                                if (!imageUrl.isEmpty()) {
                                    dropIcon.setVisibility(View.GONE);
                                    userImage.setVisibility(View.VISIBLE);
                                    Picasso.with(getActivity()).load(imageUrl).placeholder(R.drawable.img_no_image)
                                            .error(R.drawable.img_no_image).into(userImage);

                                }
                                titleTxt.setText(title);
                                locationAddressTxt.setText(locationAddress);
                            }

                            Log.v(tag, "imageUrl ==" + imageUrl);
                            return customInfoWindow;
                        }
                    });

                    // Returning false keeps the map's default marker-click behaviour on top of
                    // showing the window.
                    googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            marker.showInfoWindow();
                            return false;
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.v(tag, e.getMessage());
                }


                // Uses the venueTitle left by the last getInfoWindow call. Outside a venue group
                // it opens the tapped event's details; for a venue it lists that venue's events in
                // a bottom dialog. Clicking the current-location window does nothing.
                googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        if (currentMarker != null && marker.getPosition().equals(currentMarker.getPosition())) {
                        } else {
                            hasSameVenue = false;
                            ArrayList<String> venueEventArray = new ArrayList<String>();
                            for (Map.Entry<String, ArrayList<String>> entry : venueEventsMap.entrySet()) {
                                if (venueTitle.equals(entry.getKey())) {
                                    venueEventArray = entry.getValue();
                                    hasSameVenue = true;
                                }
                            }
                            ArrayList<String> imageStrList = new ArrayList<String>();
                            if (!hasSameVenue) {
                                for (int i = 0; i < EventHubListFragment.eventsArrayList.size(); i++) {

                                    // The tapped marker's event opens; its title holds the list
                                    // index.
                                    if (i == Integer.parseInt(marker.getTitle())) {
                                        Intent intent = new Intent(getActivity(), EventDetailsActivity.class);
                                        intent.putExtra(EventsActivity.EVENTS, EventHubListFragment.eventsArrayList.get(i));
                                        startActivity(intent);

                                    }
                                }
                            } else {
                                ArrayList<String> eventImageUrl = new ArrayList<String>();
                                ArrayList<String> evntTitle = new ArrayList<String>();
                                // Events outer, titles inner: entries come in list order, and an
                                // event whose title appears twice in the group is added twice.
                                // Titles and image URLs are added together, so they stay
                                // index-aligned for the adapter.
                                for (int i = 0; i < EventHubListFragment.eventsArrayList.size(); i++) {
                                    for (int j = 0; j < venueEventArray.size(); j++) {
                                        if (venueEventArray.get(j).equals(EventHubListFragment.eventsArrayList.get(i).getTitle())) {
                                            imageStrList.add("http://" + EventHubListFragment.eventsArrayList.get(i).getImg_path());
                                            evntTitle.add(EventHubListFragment.eventsArrayList.get(i).getTitle());
                                        }
                                    }
                                }
                                // eventImageUrl collects getAddress() of every event whose
                                // getBody5() equals venueTitle; its count can differ from the
                                // title list when events share the venue name but not the
                                // coordinates.
                                for (int i = 0; i < EventHubListFragment.eventsArrayList.size(); i++) {
                                    if (EventHubListFragment.eventsArrayList.get(i).getBody5().equals(venueTitle)) {
                                        eventImageUrl.add(EventHubListFragment.eventsArrayList.get(i).getAddress());
                                    }
                                }
                                final Dialog dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.getWindow().setGravity(Gravity.BOTTOM);
                                dialog.setContentView(R.layout.dialog_same_venue);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
                                RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view1);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                // The fragment is the adapter's listener, so a pick in the list
                                // lands in onEventClick.
                                DialogSameVenueAdapter dialogSameVenueAdapter = new DialogSameVenueAdapter(evntTitle, imageStrList, eventImageUrl, MapEventFragment_backup.this);
                                recyclerView.setAdapter(dialogSameVenueAdapter);
                                dialog.show();

                            }

                        }

                    }
                });

            }
        }
    }

    /**
     * Groups events whose lat and lng strings are exactly equal. longMap holds, for each index,
     * the other indexes with the same non-null lng; countMap keeps from those only the ones with
     * the same lat. Each group member then writes under its getBody5() key, so with a shared key
     * the last member's list wins. Example: events 0, 1 and 2 at 38.5,-121.4 with one venue name
     * give entries for 0, 1 and 2, and the stored list ends as titles 2, 0, 1. Because strings are
     * compared, 38.50 and 38.5 do not match.
     */
    private void getVenueAndTitleList() {
        // Rebuilt from the list as it is now, also when the view is created again.
        mLatList.clear();
        mLongList.clear();
        venueEventsMap.clear();
        /*** Store the lat & lng in different variable and compare it**/
        for (int i = 0; i < EventHubListFragment.eventsArrayList.size(); i++) {
            mLatList.add(EventHubListFragment.eventsArrayList.get(i).getLat());
            mLongList.add(EventHubListFragment.eventsArrayList.get(i).getLng());
        }

        Map<Integer, ArrayList<Integer>> longMap = new LinkedHashMap<Integer, ArrayList<Integer>>();
        for (int i = 0; i < mLongList.size(); i++) {
            ArrayList<Integer> indexArray = new ArrayList<Integer>();
            for (int j = 0; j < mLongList.size(); j++) {
                if (i != j) {
                    if (mLongList.get(i) != null && mLongList.get(i).equals(mLongList.get(j))) {
                        indexArray.add(j);
                    }
                }
                // Sits inside the inner loop, so the same list is put again on each pass; the
                // final map is the same as putting it once.
                if (indexArray.size() != 0)
                    longMap.put(i, indexArray);
            }
        }

        Map<Integer, ArrayList<Integer>> countMap = new LinkedHashMap<Integer, ArrayList<Integer>>();
        for (Map.Entry<Integer, ArrayList<Integer>> lng_entry : longMap.entrySet()) {

            ArrayList<Integer> duplicateIndexArray = new ArrayList<Integer>();
            ArrayList<Integer> array = lng_entry.getValue();
            for (int i = 0; i < array.size(); i++) {
                if (mLatList.get(lng_entry.getKey()) != null && mLatList.get(lng_entry.getKey()).equals(mLatList.get(array.get(i)))) {
                    duplicateIndexArray.add(array.get(i));
                }
            }
            if (duplicateIndexArray.size() != 0) {
                countMap.put(lng_entry.getKey(), duplicateIndexArray);
            }
        }

        for (Map.Entry<Integer, ArrayList<Integer>> entry : countMap.entrySet()) {
            ArrayList<String> venueTitle = new ArrayList<String>();
            venueTitle.add(EventHubListFragment.eventsArrayList.get(entry.getKey()).getTitle());
            for (int i = 0; i < entry.getValue().size(); i++) {
                venueTitle.add(EventHubListFragment.eventsArrayList.get(entry.getValue().get(i)).getTitle());
            }
            venueEventsMap.put(EventHubListFragment.eventsArrayList.get(entry.getKey()).getBody5(), venueTitle);
        }

    }

    /**
     * Returns true when fine location is granted. Otherwise it asks for it, first through an
     * explanatory dialog when the system says a rationale should be shown, and returns false at
     * once; the answer arrives later with MY_PERMISSIONS_REQUEST_LOCATION.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Location Permission")
                        .setMessage("You don't have location permission.")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{
                                                android.Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                                android.Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onResume() {
        // The MapView is resumed before the fragment's own super call; the screen view is reported
        // to the tracker on every resume.
        mapView.onResume();
        super.onResume();
        MyApplication.getInstance().trackScreenView("Map Event Fragment");
        Log.d("jdoe", "on resume of Map");
    }


    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after onDestroyView, on the MapView still held in the field.
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }


    /**
     * Bus handler: the message enable clears the map and reruns bound_calling to re-plot markers
     * and listeners from the current static list. venueEventsMap is not rebuilt, so the venue
     * grouping stays as computed in onCreateView. Other messages are only logged.
     */
    @Subscribe
    public void OnMapRefreshModifiedEvent(OnMapRefreshModifiedEvent target) {
        Log.i("map.Refresh--", target.getMessage());
        try {
            if (target.getMessage().equals("enable")) {
                // Like onMapFilter, this runs before the map is ready only inside the catch below.
                // The old markers are cleared first, so they are not added a second time.
                googleMap.clear();
                bound_calling(googleMap);
            } else {
                Log.d(tag, "OnMapRefreshModifiedEvent: ~~Disable");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeMap(View rootView, Double lat, Double longitude) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
