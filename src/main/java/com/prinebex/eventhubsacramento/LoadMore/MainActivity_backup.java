/*
 * Shows a vertical list of event categories fetched from a REST service and arranged into up to
 * three levels of EventApi items, which are kept in the shared EventsActivity.eventApi. onCreate
 * builds the toolbar and list and reads the device id. When online, it then reads a rounded GPS
 * position and calls loadEventHubList. For category "-1" that request counts the nearby events,
 * stores the count in preferences and only then calls loadCategoriesList, which parses the tree,
 * puts an "Events Near Me" row first and swaps in a new adapter. Each request sends latitudeText
 * and longitudeText, so getCurLatLng has to run before any load.
 */
package com.prinebex.eventhubsacramento.LoadMore;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.prinebex.eventhubsacramento.EventsActivity;
import com.prinebex.eventhubsacramento.R;
import com.prinebex.eventhubsacramento.adapter.CategoryListAdapter;
import com.prinebex.eventhubsacramento.fragment.EventHubListFragment;
import com.prinebex.eventhubsacramento.model.EventApi;
import com.prinebex.eventhubsacramento.model.Events;
import com.prinebex.eventhubsacramento.service.EventHubApiService;
import com.prinebex.eventhubsacramento.service.GPSTracker;
import com.prinebex.eventhubsacramento.utils.PrefUtils;
import com.prinebex.eventhubsacramento.utils.Utility;
import com.google.gson.JsonObject;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainActivity_backup extends AppCompatActivity {
    public static String TAG = "MainActivity_backup";
    public static int myPreviousGroupClicked = -1, myCurrentGroupClicked = -1;
    /**
     * Count shown on the "Events Near Me" row: set from events.size() in loadEventHubList, read
     * back from preferences in loadCategoriesList, then replaced by the response entry whose id is
     * -1 if there is one.
     */
    public int EventCount;
    String categoryCount, deviceId;
    /**
     * Has exactly ten slots; savesharedpreference writes every slot followed by a comma, so the
     * saved string always holds ten entries.
     */
    String[] eventImages = new String[10];
    int selectedIndex = 0;
    /**
     * "-1" stands for all nearby events; loadEventHubList parses it as an int, and its success
     * callbacks go on to loadCategoriesList only while it still equals "-1".
     */
    String categoryId = "-1";
    AVLoadingIndicatorView loadingIndicator;
    AlertDialog errorDialog;
    @SuppressLint("StaticFieldLeak")
    public RecyclerView categoryListView;
    @SuppressLint("StaticFieldLeak")
    public CategoryListAdapter categoryAdapter;

    GPSTracker gpsTracker;
    double latitude, longitude;
    String latitudeText, longitudeText;
    boolean gpsEnabled;
    LocationManager locationManager;
    /**
     * Cleared by showSettingsAlert, so the GPS prompt appears at most once for each instance of
     * this activity, even though getCurLatLng runs again on every onResume.
     */
    boolean showGpsAlert = true;

    /**
     * Eight drawables and seven colours, passed unchanged to each CategoryListAdapter built here;
     * how they map to rows is decided inside the adapter.
     */
    public int[] images = {R.drawable.check_image_kb, R.drawable.check_image_kb_charity,
            R.drawable.check_image_kb_dining, R.drawable.check_image_kb_family,
            R.drawable.check_image_kb_festival, R.drawable.check_image_kb_free_event,
            R.drawable.check_image_kb_live_music, R.drawable.arts_2};

    public int[] color = {R.color.event_category_color1, R.color.event_category_color2,
            R.color.event_category_color3, R.color.event_category_color4, R.color.event_category_color5,
            R.color.event_category_color6, R.color.event_category_color1};

    /**
     * Reads the GPS provider state. If it is off, prompts once; if it is on, takes the position
     * from GPSTracker and rounds each coordinate to four decimals, both as a double and as the
     * text sent to the server.
     */
    @SuppressLint("DefaultLocale")
    private void getCurLatLng() {
        try {
            // If this throws, gpsEnabled keeps its earlier value, which starts out false and so
            // leads to the settings prompt below.
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
//for location/gps Alert Builder
        if (!gpsEnabled) {
            if (showGpsAlert) {
                showSettingsAlert("GPS");
            }

        } else {
            gpsTracker.getLocation();
            gpsTracker.getLatitude();
            gpsTracker.getLongitude();

            latitude = gpsTracker.getLatitude();

            // Locale.US forces '.' as the decimal separator, which Double.parseDouble needs; a
            // locale using ',' would make the parse throw. Example: 38.581572 formats as "38.5816"
            // and parses back to 38.5816.
            Double value1 = Double.parseDouble(new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US)).format(latitude));
            latitude = value1;
            // Always four decimals, e.g. 38.58 becomes "38.5800"; the grouping flag never adds a
            // separator because latitudes and longitudes stay below 1000 in magnitude. Until this
            // runs, latitudeText is null.
            latitudeText = String.format(Locale.US, "%1$,.4f", latitude);
            Log.i("curLatitude", latitudeText + "");
            Log.i("value1", "" + value1);
            longitude = gpsTracker.getLongitude();

            Double value = Double.parseDouble(new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US)).format(longitude));
            longitude = value;
            longitudeText = String.format(Locale.US, "%1$,.4f", longitude);
            Log.i("value1", "" + value);
            Log.i("curLongitude", longitude + "");
        }

    }

    /**
     * Needs setContentView to have run, since every view here is looked up by id. Binds the list
     * to whatever EventsActivity.eventApi holds at this moment, so earlier data shows until a load
     * replaces it, and registers the connectivity receiver that onDestroy unregisters.
     */
    private void initialiseControls() {
        Log.d("~~~~~~~~~~", "Main Activity here 2 ");
        // Resets the static scroll position kept by EventHubListFragment each time this activity
        // is created.
        EventHubListFragment.last_Position = 0;
        Log.e("~~~here0", String.valueOf(EventsActivity.eventApi));
        loadingIndicator = findViewById(R.id.avi_loader);
        categoryListView = findViewById(R.id.category_list_view);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(MainActivity_backup.this.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        categoryListView.setLayoutManager(layoutManager1);
        categoryListView.setNestedScrollingEnabled(false);
        categoryAdapter = new CategoryListAdapter(this, EventsActivity.eventApi, images, color);
        categoryListView.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(connectionReceiver, intentFilter);
    }

    /**
     * Registered for connectivity-change broadcasts in initialiseControls and looks up the active
     * network on each broadcast.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            }
        }
    };

    /**
     * Shows the loading indicator, seeds EventCount from preferences and requests the category
     * tree for the current coordinate text. Retrofit delivers these callbacks on the Android main
     * thread, which is what lets them update views directly.
     */
    private void loadCategoriesList() {
        Log.e("~~~~~~~~~~", "here 3 ");
        loadingIndicator.setVisibility(View.VISIBLE);
        // An earlier load may have faded and moved the indicator away.
        loadingIndicator.setAlpha(1f);
        loadingIndicator.setTranslationY(0);
        // Value stored by loadEventHubList just before it calls this method; the retry button in
        // errorAlertDialog calls here directly, so it reuses the last stored count.
        EventCount = PrefUtils.geteventCount(MainActivity_backup.this);
        Log.e(TAG, "EventCount~~: " + EventCount);
        try {
            String EVENTHUB_API_BASE_URL = "http://api.example";

            // FULL logs headers and bodies of both the request and the response.
            RestAdapter adapter = new RestAdapter.Builder().setEndpoint(EVENTHUB_API_BASE_URL)
                    .setLogLevel(RestAdapter.LogLevel.FULL).build();

            EventHubApiService eventHubService = adapter.create(EventHubApiService.class);
            // Fetching event categories from server
            eventHubService.getEventCategoriesList(latitudeText,longitudeText,new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    try {
                        // Turns the Gson tree into org.json text to get keys() and
                        // getJSONObject(); categoryCount counts every top-level key, including the
                        // id -1 entry.
                        JSONObject object = new JSONObject(jsonObject.toString());
                        categoryCount = String.valueOf(object.length());
                        Log.e("~~~~strCategorysize~~~", "" + categoryCount);
                        // Replaces the shared tree before parsing; the current adapter still holds
                        // the old object until a new adapter is set below.
                        EventsActivity.eventApi = new EventApi();
                        Iterator<String> iterator = object.keys();
                        List<EventApi> listExpandedItems = new ArrayList<EventApi>();
                        Log.e("~~~~listsize~~~", String.valueOf(listExpandedItems.size()));
                        // Up to three levels of categories; entries without events are skipped
                        while (iterator.hasNext()) {
                            // Each top-level value must be a JSON object; anything else throws,
                            // and the catch below ends the whole parse.
                            JSONObject subObject1 = object.getJSONObject(iterator.next());
                            EventApi subItem1 = null;

                            // The id -1 entry never becomes a row; its event_count_all feeds the
                            // "Events Near Me" row instead. Example:
                            // {"id":-1,"event_count_all":42} sets EventCount to 42, and getString
                            // plus parseInt accepts the count as either a number or a string.
                            if (subObject1.getInt("id") != -1) {

                                // A category with no events leaves subItem1 null; its children are
                                // still parsed, but every null check below then drops them with
                                // it.
                                if (subObject1.getInt("event_count_all") != 0) {
                                    subItem1 = new EventApi();
                                    subItem1.setId(subObject1.getString("id"));
                                    subItem1.setName(subObject1.getString("name"));
                                    subItem1.setEvent_count(subObject1.getInt("event_count"));
                                    subItem1.setEvent_count_all(subObject1.getInt("event_count_all"));
                                    subItem1.setEvent_images(subObject1.getString("event_image"));
                                }

                            } else {
                                EventCount = Integer.parseInt(subObject1.getString("event_count_all"));
                            }

                            // Without a "leaf" key the entry must contain an "items" object, or
                            // getJSONObject throws; a "leaf" key with any value marks the item as
                            // a leaf.
                            if (!subObject1.has("leaf")) {
                                JSONObject items1 = subObject1.getJSONObject("items");
                                Iterator<String> iterator1 = items1.keys();
                                List<EventApi> listSubItem1 = new ArrayList<EventApi>();
                                while (iterator1.hasNext()) {
                                    JSONObject subObject2 = items1.getJSONObject(iterator1.next());
                                    EventApi subItem2 = null;

                                    // Same zero-count rule as the top level: subItem2 stays null,
                                    // and the null checks below drop it along with its children.
                                    if (subObject2.getInt("event_count_all") != 0) {
                                        subItem2 = new EventApi();
                                        subItem2.setId(subObject2.getString("id"));
                                        subItem2.setName(subObject2.getString("name"));
                                        subItem2.setEvent_count(subObject2.getInt("event_count"));
                                        subItem2.setEvent_count_all(subObject2.getInt("event_count_all"));
                                        subItem2.setEvent_image(subObject2.getString("event_image"));
                                    }
                                    // Same "leaf"/"items" rule one level down.
                                    if (!subObject2.has("leaf")) {

                                        List<EventApi> listSubItem2 = new ArrayList<EventApi>();
                                        JSONObject items2 = subObject2.getJSONObject("items");
                                        Iterator<String> iterator2 = items2.keys();

                                        while (iterator2.hasNext()) {

                                            JSONObject subObject3 = items2.getJSONObject(iterator2.next());

                                            // Third-level entries are always marked as leaves, and
                                            // any "items" they carry is ignored.
                                            if (subObject3.getInt("event_count_all") != 0) {

                                                EventApi subItem3 = new EventApi();
                                                subItem3.setId(subObject3.getString("id"));
                                                subItem3.setName(subObject3.getString("name"));
                                                subItem3.setEvent_count(subObject3.getInt("event_count"));
                                                subItem3.setEvent_count_all(subObject3.getInt("event_count_all"));
                                                subItem3.setEvent_image(subObject3.getString("event_image"));
                                                subItem3.setLeaf(true);

                                                listSubItem2.add(subItem3);
                                            }
                                        }
                                        // Ordering comes from EventApi's natural ordering; the
                                        // sort runs even when subItem2 is null and the list is
                                        // then thrown away.
                                        Collections.sort(listSubItem2);
                                        if (subItem2 != null) {
                                            subItem2.setItems(listSubItem2);
                                        }
                                    } else {
                                        if (subItem2 != null) {
                                            subItem2.setLeaf(true);
                                        }
                                    }
                                    // Only categories with events are kept at this level.
                                    if (subItem2 != null) {
                                        listSubItem1.add(subItem2);
                                    }
                                }
                                Collections.sort(listSubItem1);
                                if (subItem1 != null) {
                                    subItem1.setItems(listSubItem1);
                                }
                            } else {
                                if (subItem1 != null) {
                                    subItem1.setLeaf(true);
                                }
                            }
                            if (subItem1 != null) {
                                listExpandedItems.add(subItem1);
                            }
                        }
                        // Stores the joined image string before the tree is attached.
                        savesharedpreference();
                        // The sort and the insertion of the "Events Near Me" row below act on this
                        // same list object after it has been handed to setItems.
                        EventsActivity.eventApi.setItems(listExpandedItems);
                        // Sorting before the insert keeps "Events Near Me" at index 0, whatever
                        // EventApi's ordering is.
                        Collections.sort(listExpandedItems);
                        // Uses id "-1", which matches the categoryId value meaning all nearby
                        // events, together with the count gathered above.
                        EventApi event = new EventApi("-1", "Events Near Me", true, EventCount);
                        listExpandedItems.add(0, event);
                        // A new adapter is built because EventsActivity.eventApi now points to a
                        // new object and the old adapter still holds the previous one.
                        categoryAdapter = new CategoryListAdapter(MainActivity_backup.this, EventsActivity.eventApi, images, color);
                        categoryListView.setAdapter(categoryAdapter);
                        categoryAdapter.notifyDataSetChanged();

                        // Slides the indicator down by its own height while fading it over 300 ms;
                        // it is set to GONE only in onAnimationEnd so the fade stays visible.
                        // loadCategoriesList resets alpha and translation on its next call.
                        loadingIndicator.animate()
                                .translationY(loadingIndicator.getHeight())
                                .alpha(0.0f)
                                .setDuration(300)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        loadingIndicator.setVisibility(View.GONE);
                                    }
                                });
                    } catch (Exception e) {
                        // A parse error is only logged; the indicator animation above is skipped
                        // in that case.
                        e.printStackTrace();
                        Log.e("trycatch", String.valueOf(e));
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    try {
                        String errorDescription;
                        // Dismisses any earlier error dialog so repeated failures do not stack
                        // dialogs.
                        if (errorDialog != null)
                            errorDialog.dismiss();

                        loadingIndicator.animate()
                                .translationY(loadingIndicator.getHeight())
                                .alpha(0.0f)
                                .setDuration(300)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        loadingIndicator.setVisibility(View.GONE);
                                    }
                                });
                        // A NETWORK-kind error maps to the no-internet message, an HTTP 404 to
                        // not-found, and any other error to the generic message.
                        if (retrofitError.getKind().equals(RetrofitError.Kind.NETWORK)) {
                            errorDescription = getString(R.string.no_internet_msg);
                        } else if (retrofitError.getResponse().getStatus() == 404) {
                            errorDescription = getString(R.string.not_found);
                        } else {
                            errorDescription = getString(R.string.sorry_unable_to_connect_at_this_time);
                        }
                        // The same text goes into a non-cancelable dialog and a short toast.
                        errorDialog = errorAlertDialog(errorDescription);
                        Toast.makeText(MainActivity_backup.this, errorDescription, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins eventImages with a comma after each entry, e.g. slots "a","b" followed by eight empty
     * slots give "a,b,null,…," with ten entries; StringBuilder writes a null slot as the text
     * "null".
     */
    private void savesharedpreference() {
        Log.e("Array Images~~~", Arrays.toString(eventImages));
        StringBuilder builder = new StringBuilder();
        for (String s : eventImages) {
            builder.append(s);
            builder.append(",");
        }
        String str = builder.toString();
        Log.e("Array string images~~~", str);
        PrefUtils.setgeteventimages(MainActivity_backup.this, str);
    }

    /**
     * For categoryId "-1", fetches all nearby events and uses their number as EventCount before
     * the categories are loaded, so the category list appears only after this first request
     * succeeds.
     */
    private void loadEventHubList() {
        try {
            // A non-numeric categoryId throws here and is only logged by the catch at the end.
            int EventSingleId = Integer.parseInt(categoryId);

            Log.e("~~~~~~~~!!!", "My deviceId is :: " + deviceId);

            Log.e("~~~~~~~~!!!", "My cat strEventSingleId is :: " + categoryId);
            Log.e("~~~~~~~~!!!", "My cat strEventSingleId is :getcurlat-----: " + latitudeText);
            Log.e("~~~~~~~~!!!", "My cat strEventSingleId is :getcurlong-----: " + longitudeText);

            if (EventSingleId == -1) {
                Log.e(TAG, "loadEventHubList: ----------------------->>Inside1");
                String EVENTHUB_API_BASE_URL = "http://api.example";

                RestAdapter adapter = new RestAdapter.Builder().setEndpoint(EVENTHUB_API_BASE_URL)
                        .setLogLevel(RestAdapter.LogLevel.BASIC).build();


                EventHubApiService eventHubService = adapter.create(EventHubApiService.class);


                // Fetching all event hubs from server
                eventHubService.getAllEventHubList(deviceId,latitudeText,longitudeText, new Callback<ArrayList<Events>>() {
                    @Override
                    public void success(ArrayList<Events> events, Response response) {
                        if (categoryId.equalsIgnoreCase("-1")) {
                            // Example: 25 returned events give EventCount 25, which is saved and
                            // then read back at the start of loadCategoriesList.
                            EventCount = events.size();
                            PrefUtils.seteventCount(MainActivity_backup.this, EventCount);
                            loadCategoriesList();

                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        try {
                            if (errorDialog != null)
                                errorDialog.dismiss();
                            // This path hides the separate progressBar view from the layout, not
                            // loadingIndicator.
                            findViewById(R.id.progressBar).setVisibility(View.GONE);
                            String errorDescription;
                            if (retrofitError.getKind().equals(RetrofitError.Kind.NETWORK)) {
                                errorDescription = getString(R.string.no_internet_msg);
                            } else if (retrofitError.getResponse().getStatus() == 404) {
                                errorDescription = getString(R.string.not_found);
                            } else {
                                errorDescription = getString(R.string.sorry_unable_to_connect_at_this_time);
                            }
                            if (errorDescription != null) {
                                errorDialog = errorAlertDialog(errorDescription);
                                return;
                            } else
                                return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            else {
                Log.e(TAG, "loadEventHubList: ----------------------->>Inside2");
                String EVENTHUB_API_BASE_URL = "http://api.example";

                RestAdapter adapter = new RestAdapter.Builder().setEndpoint(EVENTHUB_API_BASE_URL)
                        .setLogLevel(RestAdapter.LogLevel.FULL).build();


                EventHubApiService eventHubService = adapter.create(EventHubApiService.class);

                // A coordinate equals 0.0 when getCurLatLng never stored a position, because
                // double fields start at zero; the request then sends an empty string as its last
                // argument.
                if(latitude == 0 || longitude == 0) {
                    eventHubService.getEventHubList(deviceId, latitudeText, longitudeText, categoryId, "", new Callback<ArrayList<Events>>() {
                        @Override
                        public void success(ArrayList<Events> events, Response response) {
                            Log.e("events.size()~else~", String.valueOf(events.size()));
                            if (categoryId.equalsIgnoreCase("-1")) {
                            EventCount = events.size();
                            PrefUtils.seteventCount(MainActivity_backup.this, EventCount);
                            loadCategoriesList();

                        }
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            if (errorDialog != null)
                                errorDialog.dismiss();

                            findViewById(R.id.progressBar).setVisibility(View.GONE);
                            String errorDescription;
                            if (retrofitError.getKind().equals(RetrofitError.Kind.NETWORK)) {
                                Log.e(TAG, "loadEventHubList network error", retrofitError);
                                errorDescription = getString(R.string.no_internet_msg);
                            } else if (retrofitError.getResponse().getStatus() == 404) {
                                errorDescription = getString(R.string.not_found);
                            } else {
                                errorDescription = getString(R.string.sorry_unable_to_connect_at_this_time);
                            }
                            if (errorDescription != null) {
                                errorDialog = errorAlertDialog(errorDescription);
                                return;
                            } else
                                return;
                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.e("loadError", "exception " + e.getMessage());
        }
    }

    /**
     * Builds and shows a dialog that Back cannot cancel and returns it, so callers can keep it in
     * errorDialog and dismiss it before showing the next one.
     */
    public AlertDialog errorAlertDialog(String message) {
        return new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(getString(R.string.quit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity closes this activity together with the activities below
                        // it in the task that share its affinity.
                        MainActivity_backup.this.finishAffinity();
                    }
                })
                .setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retries only the category request, not loadEventHubList, so the count
                        // comes from the last value saved in preferences.
                        MainActivity_backup.this.loadCategoriesList();
                    }
                })
                .show();
    }

    /**
     * Asks for confirmation before leaving; "Yes" closes the task's activities as the quit button
     * does, and "No" only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialog.setTitle("Exit");

        // Setting Dialog Message
        alertDialog.setMessage("Are you sure want to exit?");

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MainActivity_backup.this.finishAffinity();
            }
        });

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        // Showing Alert Message
        alertDialog.create().show();
    }

    /**
     * The order matters: the layout is set before the toolbar and controls look up their views,
     * and gpsTracker and locationManager are created before getCurLatLng uses them. When offline,
     * only the error dialog is shown and nothing is loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("~~~~~~~~~~~~~", "Main Activity on create");
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            setToolbar();
            initialiseControls();

            // Stored earlier in preferences and sent with each event-list request.
            deviceId = PrefUtils.getPrefForAndroidDeviceId(MainActivity_backup.this);
            Log.e(TAG, "onCreate: ~~~~~~~~~~~~~~~~"+ deviceId);
            gpsTracker = new GPSTracker(MainActivity_backup.this);
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            if (Utility.isOnline(getApplicationContext())) {
                getCurLatLng();
                loadEventHubList();
            } else
                errorDialog = errorAlertDialog(getString(R.string.no_internet_msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("~~~~~~~~~~", "here 1 ");
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
     * for example when onCreate failed before initialiseControls, so the call is wrapped in
     * try/catch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(connectionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs right after onCreate too, so on launch the location is read twice; it also re-reads the
     * position after the user comes back from location settings, but it does not reload either
     * list.
     */
    @Override
    protected void onResume() {
        Log.d("~~~~~~~~~~", "here 4 ");
        super.onResume();
        if (Utility.isOnline(getApplicationContext())) {
            getCurLatLng();
        } else {
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
            // Replaces any open error dialog so only one no-internet dialog stays on screen.
            errorDialog = errorAlertDialog(getString(R.string.no_internet_msg));
        }
    }

    /**
     * The navigation icon opens EventsActivity on the "Events Near Me" category and finishes this
     * activity, so it is not left on the back stack.
     */
    public void setToolbar() {
        Toolbar myToolbar = findViewById(R.id.eventhub_toolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_back_24dp);
        myToolbar.setTitle("");
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("~~~~~~~~~~~~~", "MainActivity on back press");
                Intent i = new Intent(MainActivity_backup.this, EventsActivity.class);
                i.putExtra(EventsActivity.CAT_ID, "-1");
                i.putExtra(EventsActivity.CAT_NAME, "Events Near Me");
                i.putExtra(EventsActivity.RB_SELECT, "-1");
                i.putExtra("EventDetailBack", "1");
                // -1 is passed as the event count, unlike the stored EventCount used in the list
                // rows.
                i.putExtra(EventsActivity.CAT_EventCount, -1);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Clears showGpsAlert before building the dialog so later getCurLatLng calls do not prompt
     * again; "YES" opens the system location settings, and returning from there triggers onResume,
     * which reads the location again.
     */
    public void showSettingsAlert(String provider) {
        showGpsAlert = false;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity_backup.this);
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage("GPS Location access is currently disabled. Turn access on?");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                MainActivity_backup.this.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
