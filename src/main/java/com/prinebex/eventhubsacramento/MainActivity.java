/*
 * Loads and shows a tree of event categories. onCreate builds the toolbar and the list view, then,
 * if online, reads the GPS position and requests the event list. When that call succeeds with the
 * "-1" selection, it saves the event count and calls loadCategoriesList, which fetches nested
 * category JSON. It builds up to three levels of EventApi objects from it, places them in the
 * shared EventsActivity.eventApi, and rebinds the adapter. Both requests send latitudeText and
 * longitudeText, which stay null until getCurLatLng has run with GPS enabled. Failed calls show a
 * dialog whose retry button reruns only the category load.
 */
package com.prinebex.eventhubsacramento;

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

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainActivity extends AppCompatActivity  {

    public static String TAG = "MainActivity";
    @SuppressLint("StaticFieldLeak")
    public RecyclerView categoryListView;
    @SuppressLint("StaticFieldLeak")
    public CategoryListAdapter categoryAdapter;
    public static int myCurrentGroupClicked = -1;
    public static int myPreviousGroupClicked = -1;
    AVLoadingIndicatorView loaderView;
    AlertDialog errorDialog;
    String categoryCountText;
    public int EventCount;

    String deviceId;

    LocationManager locationManager;
    GPSTracker gpsTracker;
    boolean gpsEnabled;

    String latitudeText;
    String longitudeText;
    double latitude;
    double longitude;
    /**
     * Handed to CategoryListAdapter together with color; which entry each row uses is decided by
     * the adapter.
     */
    public int[] images = {R.drawable.check_image_kb, R.drawable.check_image_kb_charity,
            R.drawable.check_image_kb_dining, R.drawable.check_image_kb_family,
            R.drawable.check_image_kb_festival, R.drawable.check_image_kb_free_event,
            R.drawable.check_image_kb_live_music, R.drawable.arts_2};

    public int[] color = {R.color.event_category_color1, R.color.event_category_color2,
            R.color.event_category_color3, R.color.event_category_color4,
            R.color.event_category_color5, R.color.event_category_color6, R.color.event_category_color1};



    /**
     * savesharedpreference joins these ten slots into one comma-separated preference string.
     */
    String[] eventImages = new String[10];
    int counter = 0;

    /**
     * Reads the provider state and, when GPS is on, rounds the tracker's position to four decimals
     * and stores it both as numbers and as text for the requests. If a provider check throws, the
     * exception is swallowed and gpsEnabled keeps its previous value, which is false before the
     * first successful check. When GPS is off, the settings alert appears at most once per
     * activity instance, because showSettingsAlert clears showGpsAlert.
     */
    @SuppressLint("DefaultLocale")
    private void getCurLatLng() {
        boolean networkEnabled = true;

        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch ( Exception ignored) {
        }
        try {
            networkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }

        if(!gpsEnabled) {
            if (showGpsAlert) {
                showSettingsAlert("GPS");
            }
        } else {
            gpsTracker.getLocation();

            latitude = gpsTracker.getLatitude();
            // Locale.US fixes '.' as the decimal separator, so parseDouble can read the result
            // back. Example: 38.581572 formats to "38.5816", which parses to 38.5816, and the
            // format call then gives "38.5816".
            DecimalFormat latitudeFormat = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
            latitude = Double.parseDouble(latitudeFormat.format(latitude));
            // The ',' flag would add grouping separators only at 1000 or more, which a latitude or
            // longitude never reaches. A longitude of -121.4944 therefore becomes "-121.4944".
            latitudeText = String.format(Locale.US, "%1$,.4f", latitude);
            Log.i("curLatitude", "" + latitudeText);
            Log.i("value1", "" + latitude);

            longitude = gpsTracker.getLongitude();
            DecimalFormat longitudeFormat = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
            longitude = Double.parseDouble(longitudeFormat.format(longitude));
            longitudeText = String.format(Locale.US, "%1$,.4f", longitude);
            Log.i("value1", "" + longitude);
            Log.i("curLongitude", "" + longitude);


        }
    }

    /**
     * Must run after setContentView, since it looks up views. It binds the adapter to whatever
     * EventsActivity.eventApi holds at that moment, so earlier data shows until loadCategoriesList
     * replaces it. It also registers connectionReceiver, which onDestroy unregisters.
     */
    private void initialiseControls() {
        Log.d("~~~~~~~~~~", "Main Activity here 2 ");
        EventHubListFragment.last_Position = 0;


        Log.e("~~~here0", String.valueOf(EventsActivity.eventApi));

        // initialise loader view.
        loaderView = findViewById(R.id.avi_loader);
        // categories list recylcerview.
        categoryListView = findViewById(R.id.category_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);

        categoryListView.setLayoutManager(linearLayoutManager);
        categoryListView.setNestedScrollingEnabled(false);
        categoryAdapter = new CategoryListAdapter(MainActivity.this, EventsActivity.eventApi, images, color);
        categoryListView.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();
        // to notify us of the newtork switch.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, filter);
    }


    /**
     * Starts at "-1". That value selects the all-events branch in loadEventHubList and lets the
     * success handlers there go on to loadCategoriesList.
     */
    String selectedEventId = "-1";
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A network counts as connected only if one is active and it is connected or still
            // connecting.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();


            if (isConnected) {
            }
        }
    };

    /**
     * Shows the loader and resets EventCount from preferences; loadEventHubList saves that value
     * before calling here. It then requests the category tree for the current position. The retry
     * button in errorAlertDialog also calls this method directly.
     */
    private void loadCategoriesList() {
        Log.e("~~~~~~~~~~", "here 3 ");
        loaderView.setVisibility(View.VISIBLE);
        // An earlier load may have faded and moved the loader away.
        loaderView.setAlpha(1f);
        loaderView.setTranslationY(0);
        EventCount = PrefUtils.geteventCount(MainActivity.this);
        Log.e(TAG, "EventCount~~: "+ EventCount);

        try {
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint("http://api.example")
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .build();

            EventHubApiService api = restAdapter.create(EventHubApiService.class);

            // Retrofit 1 runs this callback on the Android main thread, so the handlers below can
            // update views directly.
            api.getEventCategoriesList(latitudeText,longitudeText, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject categoryResponse, Response response) {
                    try {
                        // The Gson object is turned back into text and reparsed with org.json so
                        // its keys can be walked. Each top-level value is one category object.
                        org.json.JSONObject categories = new org.json.JSONObject(categoryResponse.toString());
                        // Counts every top-level key, including the "-1" total entry and
                        // categories with zero events.
                        categoryCountText=String.valueOf(categories.length());
                        Log.e("~~~~strCategorysize~~~", categoryCountText);

                        // Replaces the shared root right away, before parsing has finished. If
                        // parsing throws, the root stays without the items set at 296.
                        EventsActivity.eventApi = new EventApi();
                        Iterator key = categories.keys();
                        ArrayList<EventApi> categoriesArrayList = new ArrayList<>();
                        Log.e("~~~~listsize~~~", String.valueOf(categoriesArrayList.size()));

                        while (key.hasNext()){
                            JSONObject category = categories.getJSONObject((String) key.next());

                            EventApi parentCategory = null;
                            // An entry with id -1 is not a category: it only supplies the total
                            // for "Events Near Me", e.g. event_count_all "42" sets EventCount to
                            // 42. Any other entry whose event_count_all is 0 gets no parent
                            // object. Its children are still parsed, then dropped.
                            if(category.getInt("id")!=-1) {
                                if (category.getInt("event_count_all") != 0) {
                                    parentCategory = new EventApi();
                                    parentCategory.setId(category.getString("id"));
                                    parentCategory.setName(category.getString("name"));
                                    parentCategory.setEvent_count(category.getInt("event_count"));
                                    parentCategory.setEvent_count_all(category.getInt("event_count_all"));
                                    parentCategory.setEvent_images(category.getString("event_image"));
                                }
                            }
                            else {
                                // getString returns a numeric value's text as well, so the total
                                // may come as a number or as a string.
                                EventCount = Integer.parseInt(category.getString("event_count_all"));
                            }
                            // Any entry without a "leaf" key must have an "items" object. Without
                            // one, getJSONObject throws and the catch at 316 ends the whole parse
                            // before the adapter is rebuilt.
                            if(!category.has("leaf")) {
                                JSONObject treelevel_zero = category.getJSONObject("items");
                                Iterator key2 = treelevel_zero.keys();

                                ArrayList<EventApi> treeLevelZero = new ArrayList<>();
                                while (key2.hasNext()) {
                                    JSONObject treeLevel1 = treelevel_zero.getJSONObject((String) key2.next());

                                    EventApi subCategory = null;
                                    // Second level: entries with zero events get no object. Their
                                    // children are still read further down, then discarded at 260.
                                    if (treeLevel1.getInt("event_count_all") != 0) {
                                        subCategory = new EventApi();
                                        subCategory.setId(treeLevel1.getString("id"));
                                        subCategory.setName(treeLevel1.getString("name"));
                                        subCategory.setEvent_count(treeLevel1.getInt("event_count"));
                                        subCategory.setEvent_count_all(treeLevel1.getInt("event_count_all"));
                                        subCategory.setEvent_image(treeLevel1.getString("event_image"));
                                    }


                                    // Third level: every kept entry is marked leaf, and its own
                                    // "items" are never read, so the tree stops at three levels.
                                    if (!treeLevel1.has("leaf")) {


                                        ArrayList<EventApi> treelevel1 = new ArrayList<>();

                                        JSONObject treelevel_one = treeLevel1.getJSONObject("items");
                                        Iterator key3 = treelevel_one.keys();

                                        while (key3.hasNext()) {
                                            JSONObject treeLevel2 = treelevel_one.getJSONObject((String) key3.next());

                                            EventApi childCategory;
                                            if (treeLevel2.getInt("event_count_all") != 0) {

                                                childCategory = new EventApi();
                                                childCategory.setId(treeLevel2.getString("id"));
                                                childCategory.setName(treeLevel2.getString("name"));
                                                childCategory.setEvent_count(treeLevel2.getInt("event_count"));
                                                childCategory.setEvent_count_all(treeLevel2.getInt("event_count_all"));
                                                childCategory.setEvent_image(treeLevel2.getString("event_image"));
                                                childCategory.setLeaf(true);

                                                treelevel1.add(childCategory);
                                            }
                                        }
                                        // Order comes from EventApi's compareTo. The same ordering
                                        // is used for each level at 274 and 297.
                                        Collections.sort(treelevel1);
                                        if (subCategory != null) {
                                            subCategory.setItems(treelevel1);

                                        }
                                    } else {

                                        if (subCategory != null) {
                                            subCategory.setLeaf(true);
                                        }
                                    }
                                    if(subCategory!=null)
                                        treeLevelZero.add(subCategory);
                                }

                                    Collections.sort(treeLevelZero);


                                if (parentCategory != null) {
                                    parentCategory.setItems(treeLevelZero);
                                }
                            }

                            else {
                                if (parentCategory != null) {
                                    parentCategory.setLeaf(true);
                                }
                            }

                            if (parentCategory != null) {
                                categoriesArrayList.add(parentCategory);
                            }
                        }


                        // Runs before the adapter is rebuilt. If the preference write throws, the
                        // catch at 316 ends the update.
                        savesharedpreference();

                        EventsActivity.eventApi.setItems(categoriesArrayList);
                        Collections.sort(categoriesArrayList);
                        // Inserted after sorting so the total row is always first. Example: sorted
                        // [Arts, Music] becomes [Events Near Me (42), Arts, Music]. The 42 comes
                        // from the -1 entry, or from the saved preference if there was none.
                        categoriesArrayList.add(0,  new EventApi("-1", "Events Near Me", true, EventCount));


                        // A new adapter is built so it reads the freshly replaced
                        // EventsActivity.eventApi rather than the root bound in
                        // initialiseControls.
                        categoryAdapter = new CategoryListAdapter(MainActivity.this, EventsActivity.eventApi, images, color);
                        categoryListView.setAdapter(categoryAdapter);
                        categoryAdapter.notifyDataSetChanged();
                        loaderView.animate()
                                .translationY(loaderView.getHeight())
                                .alpha(0f)
                                .setDuration(300)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        super.onAnimationEnd(animator);
                                        loaderView.setVisibility(View.GONE);
                                    }
                                });

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("trycatch", String.valueOf(e));
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    try {
                        // Dismisses the previous error dialog first, so a retry that fails again
                        // leaves only one dialog on screen.
                        if (errorDialog != null )
                            errorDialog.dismiss();

                        loaderView.animate()
                                .translationY(loaderView.getHeight())
                                .alpha(0f)
                                .setDuration(300)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        super.onAnimationEnd(animator);
                                        loaderView.setVisibility(View.GONE);
                                    }
                                });

                        String msg;
                        // Network failures map to the no-internet message, HTTP 404 to not-found,
                        // and any other failure to the generic message.
                        if (error.getKind().equals(RetrofitError.Kind.NETWORK))
                            msg = getString(R.string.no_internet_msg);
                        else if (error.getResponse().getStatus() == 404) {
                            msg = getString(R.string.not_found);
                        } else {
                            msg = getString(R.string.sorry_unable_to_connect_at_this_time);
                        }
                        // The same text appears both in the modal dialog and as a short toast.
                        errorDialog = errorAlertDialog(msg);
                        Toast.makeText(MainActivity.this,msg,Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * A non-numeric selectedEventId makes parseInt throw, and the catch at 461 only logs it. With
     * "-1", all events near the position are fetched. With any other id, getEventHubList is called
     * only when latitude or longitude is exactly 0.0, and no request is made otherwise. The
     * category load starts only from a success handler, so it always waits for the event list to
     * arrive.
     */
    private void loadEventHubList() {

        try {
            int EventId = Integer.parseInt(selectedEventId);

            Log.e("~~~~~~~~!!!", "My deviceId is :: " + deviceId);
            Log.e("~~~~~~~~!!!", "My cat strEventSingleId is :: " + selectedEventId);
            Log.e("~~~~~~~~!!!", "My cat strEventSingleId is :getcurlat-----: " + latitudeText);
            Log.e("~~~~~~~~!!!", "My cat strEventSingleId is :getcurlong-----: " + longitudeText);

            if(EventId == -1) {
                Log.e(TAG, "loadEventHubList: ----------------------->>Inside1");
                RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint("http://api.example")
                    .setLogLevel(RestAdapter.LogLevel.BASIC)
                    .build();

                EventHubApiService api = restAdapter.create(EventHubApiService.class);

                api.getAllEventHubList(deviceId, latitudeText, longitudeText, new Callback<ArrayList<Events>>() {
                    @Override
                    public void success(ArrayList<Events> events, Response response) {
                        // The number of events returned becomes the saved total that
                        // loadCategoriesList reads back at 174 before the categories are fetched.
                        if (selectedEventId.equalsIgnoreCase("-1")) {
                            EventCount = events.size();
                            PrefUtils.seteventCount(MainActivity.this, EventCount);
                            loadCategoriesList();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        try {
                            if (errorDialog != null)
                                errorDialog.dismiss();

                            // Hides progressBar, a separate view from the loader that
                            // loadCategoriesList animates.
                            findViewById(R.id.progressBar).setVisibility(View.GONE);
                            String strError = null;
                            if (error.getKind().equals(RetrofitError.Kind.NETWORK))
                                strError = getString(R.string.no_internet_msg);
                            else if (error.getResponse().getStatus() == 404) {
                                strError = getString(R.string.not_found);
                            } else {
                                strError = getString(R.string.sorry_unable_to_connect_at_this_time);
                            }

                            if (strError != null) {
                                errorDialog = errorAlertDialog(strError);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }else{
                Log.e(TAG, "loadEventHubList: ----------------------->>Inside2");
                RestAdapter restAdapter = new RestAdapter.Builder()
                        .setEndpoint("http://api.example")
                        .setLogLevel(RestAdapter.LogLevel.FULL)
                        .build();

                EventHubApiService api = restAdapter.create(EventHubApiService.class);
                // 0.0 is the value these fields keep when getCurLatLng never read a position, for
                // example with GPS disabled.
                if (latitude == 0.0 || longitude == 0.0) {
                    api.getEventHubList(deviceId, latitudeText, longitudeText, selectedEventId, "", new Callback<ArrayList<Events>>() {
                        @Override
                        public void success(ArrayList<Events> events, Response response) {
                            Log.e("events.size()~else~", String.valueOf(events.size()));
                            // In this branch selectedEventId is not "-1", unless another thread
                            // changes it, so success normally only logs the count.
                            if (selectedEventId.equalsIgnoreCase("-1")) {
                                EventCount = events.size();
                                PrefUtils.seteventCount(MainActivity.this, EventCount);
                                loadCategoriesList();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (errorDialog != null)
                                errorDialog.dismiss();

                            findViewById(R.id.progressBar).setVisibility(View.GONE);
                            String strError = null;
                            if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                                Log.e(TAG, "loadEventHubList network error", error);
                                strError = getString(R.string.no_internet_msg);
                            } else if (error.getResponse().getStatus() == 404) {
                                strError = getString(R.string.not_found);
                            } else {
                                strError = getString(R.string.sorry_unable_to_connect_at_this_time);
                            }

                            if (strError != null) {
                                errorDialog = errorAlertDialog(strError);
                            }
                        }
                    });
                }
            }
        }catch (Exception e){
            Log.e("vigsa", "exception " + e.getMessage());
        }

    }

    /**
     * Each element is followed by a comma, so ["a","b"] becomes "a,b,". A null element is written
     * as the text "null".
     */
    private void savesharedpreference() {
        Log.e("Array Images~~~", Arrays.toString(eventImages));

        StringBuilder stringBuilder = new StringBuilder();
        for (String element : eventImages) {
            stringBuilder.append(element).append(",");
        }
        Log.e("Array string images~~~", stringBuilder.toString());
        PrefUtils.setgeteventimages(MainActivity.this, stringBuilder.toString());
    }

    /**
     * Builds and shows a dialog that cannot be cancelled, and returns it so callers can dismiss it
     * later. Quit closes every activity in this task through finishAffinity. Try again reruns only
     * loadCategoriesList; it does not reload the location or the event list.
     */
    public AlertDialog errorAlertDialog(String strMessage) {
        return new AlertDialog.Builder(this)
                .setMessage(strMessage)
                .setCancelable(false)
                .setNegativeButton(this.getString(R.string.quit),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finishAffinity();
                            }
                        })
                .setPositiveButton(R.string.try_again,
                         new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                loadCategoriesList();
                            }
                        })
                .show();
    }
    /**
     * super is not called, so Back never closes the screen directly. Only the Yes button ends the
     * task, through finishAffinity.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Exit");
        builder.setMessage("Are you sure want to exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishAffinity();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // close dialog
                dialog.dismiss();
            }
        });

        builder.create().show();
    }
    /**
     * The order matters: views must exist before setToolbar and initialiseControls look them up,
     * and gpsTracker and locationManager must be set before getCurLatLng uses them. Any exception
     * is only printed, leaving the activity open in whatever state it reached.
     */
    @Override
    protected void onCreate(Bundle sacramentoBundle) {
        Log.d("~~~~~~~~~~~~~", "Main Activity on create");
        try {
            super.onCreate(sacramentoBundle);
            setContentView(R.layout.activity_main);
            setToolbar();
            initialiseControls();
            deviceId = PrefUtils.getPrefForAndroidDeviceId(MainActivity.this);
            Log.e(TAG, "onCreate: ~~~~~~~~~~~~~~~~"+ deviceId);
            gpsTracker = new GPSTracker(MainActivity.this);
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

            if (Utility.isOnline(getApplicationContext())) {
                getCurLatLng();
                loadEventHubList();
            } else {
                errorDialog = errorAlertDialog(getString(R.string.no_internet_msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("~~~~~~~~~~", "here 1 ");
    }


    /**
     * If the receiver was never registered, for example because onCreate threw earlier,
     * unregisterReceiver throws IllegalArgumentException. The catch absorbs it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try
        {
            unregisterReceiver(connectionReceiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();

    }
    /**
     * Runs after onCreate as well, so the location is read twice at launch. After the user returns
     * from the location settings screen, this picks up the new GPS state, but it does not reload
     * either list. When offline, it replaces any open error dialog with the no-internet one.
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
            errorDialog = errorAlertDialog(getString(R.string.no_internet_msg));
        }
    }

    /**
     * Cleared by the first settings alert and never set again, which keeps the GPS prompt to once
     * per activity instance.
     */
    boolean showGpsAlert = true;
    /**
     * The navigation button opens EventsActivity for the "-1" category ("Events Near Me") and
     * finishes this screen, so Back from there does not return here.
     */
    public void setToolbar() {

        // action bar initialization
        Toolbar toolbar = findViewById(R.id.eventhub_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_24dp);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("~~~~~~~~~~~~~","MainActivity on back press");
                Intent gotoEventhubActivity = new Intent(MainActivity.this, EventsActivity.class);
                gotoEventhubActivity.putExtra(EventsActivity.CAT_ID, "-1");
                gotoEventhubActivity.putExtra(EventsActivity.CAT_NAME, "Events Near Me");
                gotoEventhubActivity.putExtra(EventsActivity.RB_SELECT, "-1");
                gotoEventhubActivity.putExtra("EventDetailBack", "1");
                gotoEventhubActivity.putExtra(EventsActivity.CAT_EventCount, -1);
                startActivity(gotoEventhubActivity);
                finish();
            }
        });
    }

    /**
     * YES opens the system location settings; onResume re-reads the position when the user comes
     * back. No just closes the dialog.
     */
    public void showSettingsAlert(String provider) {
        showGpsAlert = false;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle(R.string.app_name);
        alertDialog
                .setMessage("GPS Location access is currently disabled. Turn access on?");
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        // Showing Alert Message
        alertDialog.show();
    }
}
