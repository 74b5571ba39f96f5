/*
 * Shows events for one category, or for all categories when the category id is "-1", in a two-tab
 * pager that holds a list fragment and a map fragment. onCreate builds the screen from the intent
 * extras, asks for location permission and, when online, reads the position and starts
 * LoadEventsTask, which posts loadEventHubList to the main thread. That method calls one of two
 * Retrofit endpoints, sorts the events by showtime, stores them in the static eventsMain and
 * installs a new PagerAdapter whose fragments read that list from their arguments. In the
 * all-events case it also saves the count and fetches the category tree. Search text and the
 * near-me toggle go out as events on the shared Otto bus; the bottom filter buttons restart this
 * activity with new extras; a failed load shows a dialog whose retry runs the load again.
 */
package com.prinebex.eventhubsacramento;

import android.Manifest;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinebex.eventhubsacramento.fragment.EventHubListFragment;
import com.prinebex.eventhubsacramento.fragment.MapEventFragment;
import com.prinebex.eventhubsacramento.model.EventApi;
import com.prinebex.eventhubsacramento.model.EventBus;
import com.prinebex.eventhubsacramento.model.Events;
import com.prinebex.eventhubsacramento.model.OnMapModifiedEvent;
import com.prinebex.eventhubsacramento.model.OnSearchModifiedEvent;
import com.prinebex.eventhubsacramento.service.EventHubApiService;
import com.prinebex.eventhubsacramento.service.GPSTracker;
import com.prinebex.eventhubsacramento.utils.PrefUtils;
import com.prinebex.eventhubsacramento.utils.Utility;
import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.squareup.otto.Bus;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;

import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventsActivity extends AppCompatActivity {

    public static String TAG = "EventsActivity";

    /**
     * Last loaded event list. It is static, so every instance of this activity shares it. Each
     * successful non-empty load replaces it before a new PagerAdapter is built, and getItem puts
     * it into each fragment's arguments.
     */
    public static ArrayList<Events> eventsMain;
    /**
     * Keys used both as intent extras (CAT_ID, CAT_NAME, CAT_NAME_ALL, RB_SELECT) and as fragment
     * argument keys (EVENTS_LIST, CUR_LAT, CUR_LNG).
     */
    public static String EVENTS_LIST = "eventsList";
    public static String CAT_NAME = "catName";
    public static String CAT_ID = "catId";
    public static String CAT_NAME_ALL = "catNameAll";
    public static String EVENTS = "events";
    /**
     * Total event count shown in the title. It is first read back from preferences in the category
     * callback, then overwritten by the event_count_all of the category node whose id is -1, and
     * in the all-events load it is set to the size of the returned list.
     */
    public int EventCount;
    public static String CAT_EventCount = "EventCount";
    public static String CUR_LAT = "currentlatitude";
    public static String CUR_LNG = "currentlongitude";
    /**
     * Root category node; loadCategoriesList replaces it on each successful category fetch and
     * gives it the top-level categories as items.
     */
    public static EventApi eventApi;
    public static String RB_SELECT = "RB_Select";
    private final long DELAY = 1000;
    /**
     * Cleared once the first non-empty all-events list has been installed in the pager.
     */
    public boolean first = true;
    public int[] images = new int[]{R.drawable.check_image_kb, R.drawable.check_image_kb_charity, R.drawable.check_image_kb_dining,
            R.drawable.check_image_kb_family, R.drawable.check_image_kb_festival, R.drawable.check_image_kb_free_event,
            R.drawable.check_image_kb_live_music, R.drawable.arts_2};
    public int[] color = new int[]{R.color.event_category_color1, R.color.event_category_color2, R.color.event_category_color3,
            R.color.event_category_color4, R.color.event_category_color5, R.color.event_category_color6, R.color.event_category_color1};
    public Menu menu;
    /**
     * Starts as "-1" but is overwritten by the CAT_ID extra in initialiseControls, so it can
     * become null. The value "-1" selects the all-events endpoint in loadEventHubList.
     */
    String catId = "-1";
    String catIdAll = "";
    /**
     * Set false by showSettingsAlert, so the GPS settings prompt appears at most once per activity
     * instance even though getCurLatLng runs on every resume.
     */
    boolean gpsPromptEnabled = true;
    /**
     * Near-me filter state, flipped only by callRadioButtonClickMapFilterAction and kept equal to
     * the checked state of rbNear.
     */
    public boolean b_near = false;
    TabLayout tabLayout;
    /**
     * Four-decimal coordinate strings sent as request parameters. They stay null until
     * getCurLatLng has read a fix with GPS switched on.
     */
    String latitudeText;
    String longitudeText;
    ViewPager pager;
    PagerAdapter pagerAdapter;
    TextView catNameView;
    TextView failureText;
    ImageView categoriesButton;
    ImageView backButton;
    ImageView searchButton;
    ImageView searchCloseButton;
    RelativeLayout categoryLayout;
    EventHubApiService apiService;
    AVLoadingIndicatorView loadingIndicator;
    Context activityContext;
    String categoryCount;
    String[] categoryNames;
    boolean gpsEnabled;
    LocationManager gpsLocationManager;
    ImageView gpsFlagView;
    /**
     * Coordinates rounded to four decimals. They are 0 until a fix is read, and that is why
     * loadEventHubList treats 0,0 as "no position".
     */
    double currentLatitude;
    double currentLongitude;
    GPSTracker gpsTracker;
    LinearLayout logoLayout, searchLayout;
    EditText searchEdit;
    /**
     * All three buses are assigned from EventBus.getInstance() in initialiseControls; the search
     * and map events are posted through them.
     */
    Bus searchBus, mapBus, mainBus;
    OnMapModifiedEvent mapEvent;
    OnSearchModifiedEvent searchEvent;
    LocationManager locationService;
    String rbSelect;
    String catName;
    private LinearLayout NearMeLyt;
    private String strEventCount = "-1";
    private Timer timer = new Timer();
    /**
     * Registered for connectivity changes in initialiseControls and unregistered in onDestroy. It
     * works out from the active NetworkInfo whether a network is connected or connecting.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, so the null check must
            // come first.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (isConnected) {
            }
        }

    };
    private RadioButton rbNear;
    private RadioButton rbFree;
    private RadioButton rbFamily;
    private RadioButton rbMore;
    private String strEventId;
    private String strEventSearch;
    private String strSearchKey;
    String bestProvider;
    String deviceId;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise the location-permission answer.
     */
    public final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    int pendingCount = 0;
    /**
     * Most recent load task. onPause, onStop and onDestroy cancel it, and the retry button in
     * errorAlertDialog replaces it.
     */
    AsyncTask loadTask;
    /**
     * The single error dialog held at a time. Each failure handler dismisses the previous one
     * before creating the next, so repeated failures do not stack dialogs.
     */
    AlertDialog errorDialog;

    /**
     * Updates gpsEnabled and the current position. With the GPS provider off it marks GPS disabled
     * and, the first time only, opens the settings prompt. With it on it asks GPSTracker for a
     * fresh fix and rounds both coordinates to four decimals. Example: 38.581572 formats with
     * "##.####" to "38.5816", parses back to 38.5816, and "%1$,.4f" yields the text "38.5816". The
     * grouping flag adds no separator because coordinates never reach 1000 in magnitude.
     */
    @SuppressLint("DefaultLocale")
    private void getCurLatLng() {

        // Any exception from the provider query leaves this false, so the disabled branch runs.
        boolean isGPSEnabled = false;
        try {
            isGPSEnabled = gpsLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
        }  // GPS Provider

        try {
            gpsLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
        } // Network Provider
        // On this path latitudeText and longitudeText keep their earlier values, which are null on
        // the first call.
        if (!isGPSEnabled) {
            // GPS provider is disabled
            gpsEnabled = false;
            if (gpsPromptEnabled) {
                showSettingsAlert("GPS");
            }

        } else if (isGPSEnabled) {
            try {
                gpsEnabled = true;
                // The fix is refreshed before latitude and longitude are read so that both come
                // from the same reading.
                gpsTracker.getLocation();

                currentLatitude = gpsTracker.getLatitude();
                // Locale.US forces a '.' decimal separator. Without it, a locale using ',' would
                // produce text that Double.parseDouble rejects.
                DecimalFormat latitudeFormat = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
                currentLatitude = Double.parseDouble(latitudeFormat.format(currentLatitude));
                latitudeText = String.format(Locale.US, "%1$,.4f", currentLatitude);
                Log.i("curLatitude", "" + latitudeText);
                Log.i("value1", "" + currentLatitude);

                currentLongitude = gpsTracker.getLongitude();
                DecimalFormat longitudeFormat = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
                currentLongitude = Double.parseDouble(longitudeFormat.format(currentLongitude));
                longitudeText = String.format(Locale.US, "%1$,.4f", currentLongitude);
                Log.i("value1", "" + currentLongitude);
                Log.i("curLongitude", "" + currentLongitude);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches the filter by starting a new instance of this activity with the new category id,
     * title and radio selection, then finishing the current one. The new screen therefore goes
     * through onCreate and reloads. The "EventDetailBack" value "1" makes the new instance hide
     * its back button and makes More open MainActivity.
     */
    private void BottomCategorySelector(String strCatid, String strCatName, String strRBSelect) {
        Intent intent = new Intent(EventsActivity.this, EventsActivity.class);
        intent.putExtra(EventsActivity.CAT_ID, strCatid);
        intent.putExtra(CAT_NAME, strCatName);
        intent.putExtra(EventsActivity.RB_SELECT, strRBSelect);
        intent.putExtra("EventDetailBack", "1");
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Toggles the near-me filter and posts "enable" or "disable" on the map bus. The button is
     * checked explicitly in both directions because a RadioButton click alone can check it but
     * never uncheck it.
     */
    private void callRadioButtonClickMapFilterAction() {

        if (b_near) {
            b_near = false;
            rbNear.setChecked(false);
            try {
                mapEvent = new OnMapModifiedEvent("disable");
                mapBus.post(mapEvent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            b_near = true;
            rbNear.setChecked(true);
            try {
                mapEvent = new OnMapModifiedEvent("enable");
                mapBus.post(mapEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Formats an epoch time in milliseconds with the given pattern, using the default locale and
     * time zone. Example: 3600000 with "HH:mm" gives "01:00" when the zone is UTC.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout. It reads the intent extras, sets the initial radio states and title, creates the
     * tabs, and wires the search, filter, navigation and pager listeners.
     */
    @SuppressLint("SetTextI18n")
    private void initialiseControls() {
        activityContext = this;
        gpsTracker = new GPSTracker(EventsActivity.this);
        deviceId = PrefUtils.getPrefForAndroidDeviceId(this);
        Log.e(TAG, "onCreate: ~~~~~~~~~~~~~~~~" + deviceId);
        locationService = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Getting the name of the provider that meets the criteria
        bestProvider = locationService.getBestProvider(new Criteria(), false);

        categoriesButton = findViewById(R.id.categories_activity_event_list);
        backButton = findViewById(R.id.imgbacks);
        catNameView = findViewById(R.id.textCatName);
        searchButton = findViewById(R.id.imgsearch);
        searchCloseButton = findViewById(R.id.img_search_close);
        loadingIndicator = findViewById(R.id.avi_loader);
        logoLayout = findViewById(R.id.layout_logo);
        searchLayout = findViewById(R.id.layout_search);
        categoryLayout = findViewById(R.id.layout_category);
        rbNear = findViewById(R.id.Rb_AllNearMe);
        rbFree = findViewById(R.id.Rb_Freee);
        rbFamily = findViewById(R.id.Rb_Family);
        rbMore = findViewById(R.id.Rb_More);
        NearMeLyt = findViewById(R.id.nav_nearme);
        LinearLayout freeLyt = findViewById(R.id.nav_free);
        LinearLayout familyLyt = findViewById(R.id.nav_family);
        LinearLayout moreLyt = findViewById(R.id.nav_more);
        searchEdit = findViewById(R.id.editsearch);
        gpsLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        gpsFlagView = findViewById(R.id.img_gps_flag);
        gpsFlagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makePopupMenu(activityContext, v);
            }
        });

        // Builds the shared API service. The load methods below build their own adapters instead.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("http://backend.example")
                .build();
        apiService = adapter.create(EventHubApiService.class);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroy; a second registration without that would
        // leak the receiver.
        activityContext.registerReceiver(connectionReceiver, filter);
        // getStringExtra returns null for any missing key, so each of these fields may be null.
        if (getIntent() != null) {
            rbSelect = getIntent().getStringExtra(RB_SELECT);
            catId = getIntent().getStringExtra(CAT_ID);
            catIdAll = getIntent().getStringExtra(CAT_NAME_ALL);
            catName = getIntent().getStringExtra(CAT_NAME);
            strEventId = getIntent().getStringExtra("ID_");
            strEventSearch = getIntent().getStringExtra("EventDetailBack");
            Log.e("~~~``````", "strCatId : " + catId + "//strCatIdAll-" + catIdAll +
                    "//strCatName" + catName + "// strEventId : " + strEventId +
                    "//strRBSelectAction: " + rbSelect + "//strEventSearch~" + strEventSearch);
            Log.e(TAG, "initialiseControls: ---" + categoryCount + "~~~~~" + strEventCount);
        }
        // RB_SELECT takes priority over the category id: "2" checks Free, "3" checks Family, and
        // any other value checks neither.
        if (rbSelect != null) {
            switch (rbSelect) {
                case "2":
                    rbFree.setChecked(true);
                    rbFamily.setChecked(false);
                    break;
                case "3":
                    rbFree.setChecked(false);
                    rbFamily.setChecked(true);
                    break;
                default:
                    rbFree.setChecked(false);
                    rbFamily.setChecked(false);
                    break;
            }
        } else {
            // catId must be non-null here, because a switch on a null String throws
            // NullPointerException. The ids "27" and "66" are the ones the Free and Family buttons
            // pass to BottomCategorySelector.
            switch (catId) {
                case "27":
                    rbFree.setChecked(true);
                    rbFamily.setChecked(false);
                    break;
                case "66":
                    rbFree.setChecked(false);
                    rbFamily.setChecked(true);
                    break;
                default:
                    rbFree.setChecked(false);
                    rbFamily.setChecked(false);
                    break;
            }
        }
        rbMore.setChecked(false);
        // Shows the plain name for now. loadCategoriesList later appends the total in parentheses
        // when it finds the -1 node.
        catNameView.setText(catName);
        tabLayout = findViewById(R.id.tab_layout);
        // Tab order must match PagerAdapter.getItem: position 0 is the list and position 1 is the
        // map. The tab count becomes the adapter's page count.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_event)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_map)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        pager = findViewById(R.id.pager);
        failureText = findViewById(R.id.textFailureMessage);
        wrapTabIndicatorToTitle(tabLayout, 80, 80);
        // Together with the tab-selected listener below, this keeps tabs and pages in sync in both
        // directions: swiping moves the tab indicator, and tapping a tab moves the pager.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                pager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // hide the soft keyboard while the pager is scrolled
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                View view = getCurrentFocus();

                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Runs on every scroll callback so that the keyboard closes as soon as a swipe
                    // starts.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // Swaps the category header for the search bar, with a default layout animation.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchLayout.setVisibility(View.VISIBLE);
                categoryLayout.setVisibility(View.GONE);
                LayoutTransition l = new LayoutTransition();
                searchLayout.setLayoutTransition(l);
            }
        });
        //Creating objects to pass data from this activity to map Fragment.
        searchBus = EventBus.getInstance();
        mapBus = EventBus.getInstance();
        mainBus = EventBus.getInstance();
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Posts the trimmed text on every change, including the empty string after the field
            // is cleared, so subscribers filter as the user types.
            @Override
            public void afterTextChanged(Editable editable) {

                strSearchKey = searchEdit.getText().toString().trim();
                try {
                    Log.i("EventbusonTextchange-", strSearchKey);
                    Log.i("Editablechange-", String.valueOf(editable));
                    searchEvent = new OnSearchModifiedEvent(strSearchKey);
                    searchBus.post(searchEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        searchCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyBoard();
                searchLayout.setVisibility(View.GONE);
                // Clearing the field fires the text watcher, which posts an empty search before
                // the "close" event below is posted.
                searchEdit.setText("");
                searchEdit.setHint("Search");
                categoryLayout.setVisibility(View.VISIBLE);
                try {
                    Log.i("EventbusonTextchange-", strSearchKey);
                    searchEvent = new OnSearchModifiedEvent("close");
                    searchBus.post(searchEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The near-me row and its radio button share the same toggle, so tapping either gives the
        // same result.
        NearMeLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callRadioButtonClickMapFilterAction();
            }
        });
        freeLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomCategorySelector("27", "Free Event", "2");
            }
        });
        familyLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomCategorySelector("66", "Family and Kids", "3");
            }
        });
        // More and the categories icon open MainActivity only when the EventDetailBack extra was
        // supplied.
        moreLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (strEventSearch != null) {
                    Goto_Category_PG();
                }
            }
        });
        categoriesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (strEventSearch != null) {
                    Goto_Category_PG();
                }
            }
        });
        // The back button is shown, and finishes this screen, only when EventDetailBack is present
        // and is not "1". Otherwise, including when it is null, the button is hidden.
        if (strEventSearch != null && !strEventSearch.equalsIgnoreCase("1")) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            backButton.setVisibility(View.GONE);
        }
        rbNear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callRadioButtonClickMapFilterAction();
            }
        });

        rbFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomCategorySelector("27", "Free Event", "2");
            }
        });
        rbFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomCategorySelector("66", "Family and Kids", "3");
            }
        });
        // With EventDetailBack set to "1", More opens MainActivity. Any other non-null value just
        // finishes this screen, and null does nothing.
        rbMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (strEventSearch != null) {
                    if (strEventSearch.equalsIgnoreCase("1")) {
                        Goto_Category_PG();
                    } else {
                        finish();
                    }
                }
            }
        });
        // The logo resets to all events: id "-1", the title "EventHub" and no radio button
        // selected.
        logoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomCategorySelector("-1", "EventHub", "-1");
            }
        });
    }

    /**
     * Passing 0 as flags hides the keyboard even if the user opened it explicitly, unlike the
     * HIDE_NOT_ALWAYS call in the pager listener.
     */
    public void hideKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens MainActivity with a vertical slide and finishes this screen, so Back from there does
     * not return here.
     */
    private void Goto_Category_PG() {
        Intent nav = new Intent(EventsActivity.this, MainActivity.class);
        startActivity(nav);
        overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
        finish();
    }

    /**
     * Fetches the category tree for the current position. It is called only after an all-events
     * load succeeds. The response is an object whose values are categories, nested up to three
     * levels under "items". Nodes with an event_count_all of 0 are dropped, the -1 node only
     * supplies the title's total, and every level is sorted. Finally a synthetic "Events Near Me"
     * node carrying the total is placed first.
     */
    private void loadCategoriesList() {

        Log.e("~~~~~~~~~~", "here 3 ");
        try {
            RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint("http://backend.example")
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .build();
            // latitudeText and longitudeText go out as null if no GPS fix has been read.
            adapter.create(EventHubApiService.class).getEventCategoriesList(latitudeText, longitudeText, new retrofit.Callback<JsonObject>() {
                @Override
                public void failure(RetrofitError error) {
                    try {
                        if (errorDialog != null) {
                            errorDialog.dismiss();

                        }
                        String msg;
                        // Message choice: a network failure gives the no-internet text, HTTP 404
                        // gives not-found, and any other failure gives the generic connection
                        // message.
                        if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                            msg = getString(R.string.no_internet_msg);
                        } else if (error.getResponse().getStatus() == 404) {
                            msg = getString(R.string.not_found);
                        } else {
                            msg = getString(R.string.sorry_unable_to_connect_at_this_time);
                        }
                    // errorAlertDialog shows the dialog before returning it, so the assignment
                    // only keeps it for a later dismiss.
                    errorDialog = errorAlertDialog(msg);

                    } catch (Exception e) {
                         e.printStackTrace();
                    }

                }

                @SuppressLint("SetTextI18n")
                @Override
                public void success(JsonObject result, Response response) {
                    try {
                        JSONObject obj = new JSONObject(result.toString());
                        // Counts only the top-level keys, not the nested items.
                        categoryCount = String.valueOf(obj.length());
                        Log.e("~~~~strCategorysize~~~", categoryCount);
                        eventApi = new EventApi();
                        categoryNames = new String[obj.length()];
                        Iterator iterator = obj.keys();
                        ArrayList<EventApi> events = new ArrayList<>();
                        // Starts from the count that loadEventHubList saved just before calling
                        // this method.
                        EventCount = PrefUtils.geteventCount(EventsActivity.this);
                        Log.e(TAG, "EventCount~~: "+EventCount );

                        while (iterator.hasNext()) {
                            EventApi catevents = null;
                            Object key = iterator.next();
                            JSONObject catObj = obj.getJSONObject((String) key);
                            // The node with id -1 is never added as a category; it only provides
                            // the total count.
                            if (catObj.getInt("id") != -1) {
                                // A zero count leaves catevents null. Its children are still
                                // parsed below but are thrown away, because every setItems and add
                                // is guarded by a null check.
                                if (catObj.getInt("event_count_all") != 0) {
                                    catevents = new EventApi();
                                    catevents.setId(catObj.getString("id"));
                                    catevents.setName(catObj.getString("name"));
                                    catevents.setEvent_count(catObj.getInt("event_count"));
                                    catevents.setEvent_count_all(catObj.getInt("event_count_all"));
                                    catevents.setEvent_images(catObj.getString("event_image"));
                                }
                            } else {
                                // Example: an event_count_all of "42" with the title "EventHub"
                                // gives "EventHub (42)".
                                EventCount = Integer.parseInt(catObj.getString("event_count_all"));
                                catNameView.setText(catName + " (" + EventCount + ")");
                            }
                            // A "leaf" key marks a node without children. Any other node must have
                            // an "items" object, otherwise getJSONObject throws JSONException,
                            // which the outer catch logs, and the rest of the parse is abandoned.
                            if (!catObj.has("leaf")) {
                                JSONObject children = catObj.getJSONObject("items");
                                Iterator iteratorItems = children.keys();
                                ArrayList<EventApi> childevents = new ArrayList<>();
                                while (iteratorItems.hasNext()) {
                                    EventApi childevents_new = null;
                                    Object KeyItems = iteratorItems.next();
                                    JSONObject itemObj = children.getJSONObject((String) KeyItems);
                                    if (itemObj.getInt("event_count_all") != 0) {
                                        childevents_new = new EventApi();
                                        childevents_new.setId(itemObj.getString("id"));
                                        childevents_new.setName(itemObj.getString("name"));
                                        childevents_new.setEvent_count(itemObj.getInt("event_count"));
                                        childevents_new.setEvent_count_all(itemObj.getInt("event_count_all"));
                                        childevents_new.setEvent_image(itemObj.getString("event_image"));
                                    }
                                    // Third-level nodes are all marked as leaves, so the tree is
                                    // never deeper than three levels.
                                    if (!itemObj.has("leaf")) {
                                        JSONObject childIteams = itemObj.getJSONObject("items");
                                        ArrayList<EventApi> childSites = new ArrayList<>();
                                        Iterator iteratorChildItems = childIteams.keys();
                                        EventApi childeventsSites = null;
                                        while (iteratorChildItems.hasNext()) {
                                            Object KeyChildItems = iteratorChildItems.next();
                                            JSONObject childOjb = childIteams.getJSONObject((String) KeyChildItems);
                                            if (childOjb.getInt("event_count_all") != 0) {
                                                childeventsSites = new EventApi();
                                                childeventsSites.setId(childOjb.getString("id"));
                                                childeventsSites.setName(childOjb.getString("name"));
                                                childeventsSites.setEvent_count(childOjb.getInt("event_count"));
                                                childeventsSites.setEvent_count_all(childOjb.getInt("event_count_all"));
                                                childeventsSites.setEvent_image(childOjb.getString("event_image"));
                                                childeventsSites.setLeaf(true);
                                                childSites.add(childeventsSites);
                                            }
                                        }
                                        // Sorts by EventApi's natural ordering, and the same
                                        // applies to each level above.
                                        Collections.sort(childSites);
                                        if (childevents_new != null)
                                            childevents_new.setItems(childSites);
                                    } else {
                                        if (childevents_new != null)
                                            childevents_new.setLeaf(true);
                                    }
                                    if (childevents_new != null)
                                        childevents.add(childevents_new);
                                }
                                Collections.sort(childevents);
                                if (catevents != null)
                                    catevents.setItems(childevents);
                            } else {
                                if (catevents != null)
                                    catevents.setLeaf(true);
                            }
                            if (catevents != null)
                                events.add(catevents);
                        }
                        eventApi.setItems(events);
                        Collections.sort(events);
                        // Inserted after sorting so that "Events Near Me" stays at index 0
                        // whatever the ordering of the real categories.
                        events.add(0, new EventApi("-1", "Events Near Me", true, EventCount));

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("trycatch", String.valueOf(e));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * doInBackground does no loading itself. It only posts loadEventHubList to the main thread,
     * where the Retrofit callbacks do the real work. A true result therefore means the work was
     * posted, not that events loaded.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadEventsTask extends AsyncTask<String, Void, Boolean> {
        private Context context;
        private EventsActivity activity;
        private ProgressDialog dialog;

        /**
         * The dialog created here is replaced by a new one in onPreExecute.
         */
        LoadEventsTask(EventsActivity activity) {
            this.activity = activity;
            context = activity;
            dialog = new ProgressDialog(context);
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(context);
            dialog.setMessage("loading...");
            dialog.setIndeterminate(false);
            dialog.setCancelable(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // The list's views may only be touched on the main thread once the window shows.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadEventHubList();
                    }
                });
                return true;
            } catch (Exception ex) {
                Log.e("doInBackground", "failed", ex);
                return false;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * After cancel(true), AsyncTask calls this instead of onPostExecute, so reportResult is
         * skipped for a cancelled task.
         */
        @Override
        protected void onCancelled(Boolean result) {
            handleCancelled(result);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            reportResult(result);
        }

        protected void handleCancelled(Boolean result)
        {
            super.onCancelled(result);
        }

        /**
         * Dismisses only when the dialog is showing and the activity is neither finishing nor
         * destroyed, because dismissing against a dead window can throw. Activity.isDestroyed
         * needs API 17.
         */
        protected void reportResult(Boolean result) {
            if (dialog!=null && dialog.isShowing() &&  !activity.isFinishing() && !activity.isDestroyed())
            {
                try{
                    dialog.dismiss();

                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            if (result)
            {
                System.out.print("success");
            }
            else
            {
                System.out.print("failure");
            }
        }

    }

    /**
     * With flag -1, collects the distinct category ids and all event ids into a dialog builder and
     * makes no request. With any other flag, joins the event ids into a comma list and sends it
     * with the device id, category id and coordinates. Example: ids "5" and "9" become "5,9," and
     * then "5,9".
     */
    public void sendDataToServer(int catIdInt, ArrayList<Events> events, int flag) {
        if (flag == -1) {
            // A HashSet drops duplicate category ids, so mixed-category lists show each id once.
            Set cat = new HashSet();
            ArrayList<String> id = new ArrayList<>();
            for (int i = 0; i < events.size(); i++) {
                cat.add(events.get(i).getCategory_id());
                id.add(events.get(i).getId());
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
            builder.setTitle("API is not Called For This Case Only As we have Multiple Cat Ids.");
            builder.setMessage("Cat Id's are : " + cat + "\n" + "events id's are : " + id);
            builder.setCancelable(false);
            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        } else {
            try {
                String deviceId = PrefUtils.getPrefForAndroidDeviceId(this);
                String eventid = "";
                for (int i = 0; i < events.size(); i++) {
                    String strevent_id = events.get(i).getId();
                    eventid += strevent_id + ",";
                }
                // The guard is needed because an empty list leaves the string empty, and
                // substring(0, -1) would throw.
                if (eventid.length() > 0) {
                    eventid = eventid.substring(0, eventid.length() - 1);
                }
                RestAdapter adapter = new RestAdapter.Builder()
                        .setEndpoint("http://backend.example")
                        .setLogLevel(RestAdapter.LogLevel.BASIC)
                        .build();
                EventHubApiService service = adapter.create(EventHubApiService.class);

                service.sendListEventToTheServer(deviceId, "" + catIdInt, eventid, latitudeText, longitudeText, new retrofit.Callback<ArrayList<String>>() {
                    @Override
                    public void failure(RetrofitError error) {
                        Log.e("##############", "Fail to sendDataToServer");
                    }

                    @Override
                    public void success(ArrayList<String> results, Response response) {
                        // A null body is ignored. Otherwise every returned id is logged and the
                        // result is put into a dialog builder.
                        if (results == null) return;
                        for (int i = 0; i < results.size(); i++) {
                            Log.e("##############", results.get(i));
                        }
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
                        builder.setTitle("Cat Id is : " + catIdInt);
                        builder.setMessage("events id's are : " + results);
                        builder.setCancelable(false);
                        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                    }
                });

            } catch (Exception e) {
                Log.e("EventsTrace", "exception " + e.getMessage());
            }
        }
    }

    /**
     * Parses catId and picks the endpoint: -1 loads all events, and any other number loads that
     * category together with catIdAll. A null or non-numeric catId throws NumberFormatException in
     * the parse, which the outer catch logs. In that case no request is made and the spinner is
     * never shown. Both success paths sort by showtime and rebuild the pager, and both failure
     * paths show the error dialog.
     */
    private void loadEventHubList() {
        int catInt;
        try {
            catInt = Integer.parseInt(catId);
            Log.d("~~~~~~~~!!!", "My deviceId is :: " + deviceId);
            Log.d("~~~~~~~~!!!", "My cat strEventSingleId is :: " + catId);
            Log.d("~~~~~~~~!!!", "My cat strEventSingleId is :getcurlat: " + latitudeText);
            Log.d("~~~~~~~~!!!", "My cat strEventSingleId is :getcurlong: " + longitudeText);
            // Both branches make the spinner visible before the request, and each callback hides
            // it again.
            if (catInt == -1) {
                loadingIndicator.setVisibility(View.VISIBLE);
                RestAdapter adapter = new RestAdapter.Builder()
                        .setEndpoint("http://backend.example")
                        .setLogLevel(RestAdapter.LogLevel.BASIC)
                        .build();
                EventHubApiService service = adapter.create(EventHubApiService.class);
                service.getAllEventHubLists("1", deviceId, latitudeText, longitudeText, new retrofit.Callback<ArrayList<Events>>() {
                    public void failure(RetrofitError error) {
                        try {
                            if (errorDialog != null) {
                                errorDialog.dismiss();

                            }
                            loadingIndicator.setVisibility(View.GONE);
                            String msg = null;
                            if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                                msg = getString(R.string.no_internet_msg);
                            } else if (error.getResponse().getStatus() == 404) {
                                msg = getString(R.string.not_found);
                            } else {
                                msg = getString(R.string.sorry_unable_to_connect_at_this_time);
                            }
                            if (msg != null)
                                errorDialog = errorAlertDialog(msg);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @SuppressLint("SetTextI18n")
                    public void success(ArrayList<Events> events, Response response) {

                        try {
                            Log.e("@@@@@@@@@@@@@@@@@", "Event size is :: " + events.size());
                            Log.e("@@@@@@@@@@@@@@@@@", "Event size is :: " + EventCount);
                            // Only when a position is known: 0,0 means getCurLatLng never stored a
                            // fix. Flag -1 makes sendDataToServer build the multi-category dialog
                            // instead of posting.
                            if (currentLatitude != 0 || currentLongitude != 0) {
                                sendDataToServer(catInt, events, -1);
                            }

                            Log.e(">>>>res", "" + events.size());
                            // The natural sort followed by the showtime sort works because
                            // Collections.sort is stable: events with equal showtimes keep their
                            // natural order from the first pass.
                            Collections.sort(events);
                            Collections.sort(events, new Comparator<Events>() {
                                @Override
                                public int compare(Events a, Events b) {
                                    return a.getShowtime().compareTo(b.getShowtime());
                                }
                            });
                            // Must be set before the adapter is created, because getItem reads
                            // eventsMain when it builds the fragments.
                            eventsMain = events;
                            if (events.size() > 0) {
                                failureText.setVisibility(View.GONE);
                                first = false;
                                // A fresh adapter on each load forces both fragments to be rebuilt
                                // with the new list. If the list is empty the pager keeps its old
                                // adapter and the failure text is shown instead.
                                pagerAdapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                                pager.setAdapter(pagerAdapter);
                            } else {
                                failureText.setVisibility(View.VISIBLE);
                            }
                            loadingIndicator.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The test is on the string, so an id such as "-01", which parses to -1
                        // and takes this branch, skips the count and category fetch.
                        if (catId.equalsIgnoreCase("-1")) {
                            EventCount = (events.size());
                            // Saved so that loadCategoriesList, called next, can start from this
                            // count.
                            PrefUtils.seteventCount(EventsActivity.this, EventCount);
                            loadCategoriesList();
                        }
                    }
                });

            } else {
                loadingIndicator.setVisibility(View.VISIBLE);
                RestAdapter adapter = new RestAdapter.Builder()
                        .setEndpoint("http://backend.example")
                        .setLogLevel(RestAdapter.LogLevel.FULL)
                        .build();

                EventHubApiService service = adapter.create(EventHubApiService.class);

                // Category load: catIdAll is sent along with catId and may be null if the extra
                // was missing.
                service.getEventHubLists("1", deviceId, latitudeText, longitudeText, catId, catIdAll, new retrofit.Callback<ArrayList<Events>>() {
                    public void failure(RetrofitError error) {


                        if (errorDialog != null) {
                            errorDialog.dismiss();
                        }
                        loadingIndicator.setVisibility(View.GONE);

                        String msg = null;
                        // Same message choice as the other failure handlers: network, then HTTP
                        // 404, then generic.
                        if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                            Log.e(TAG, "loadEventHubList network error", error);
                            msg = getString(R.string.no_internet_msg);
                        } else if (error.getResponse().getStatus() == 404) {
                            msg = getString(R.string.not_found);
                        } else {
                            msg = getString(R.string.sorry_unable_to_connect_at_this_time);
                        }
                        if (msg != null)
                            errorDialog = errorAlertDialog(msg);

                    }

                    @SuppressLint("SetTextI18n")
                    public void success(ArrayList<Events> events, Response response) {
                        Log.e("events.size()~else~", String.valueOf(events.size()));
                        Log.e("@@@@@@@@@@@@@@@@@", "Event size is :: " + events.size());
                        Log.e("@@@@@@@@@@@@@@@@@", "Event size is :: " + EventCount);
                        try {
                            Collections.sort(events);
                            Collections.sort(events, new Comparator<Events>() {
                                @Override
                                public int compare(Events a, Events b) {
                                    return a.getShowtime().compareTo(b.getShowtime());
                                }
                            });
                            if (events.size() > 0) {
                                failureText.setVisibility(View.GONE);
                                for (int i = 0; i < events.size(); i++) {
                                    System.out.println("Events  Info 2 : " + events.get(i).getCategory_name() + "   " + events.get(i).getCategory_id() + "    " + events.get(i).getId() + "   " + events.get(i).getTitle());
                                }
                                // Flag 0 sends the loaded event ids to the server for this
                                // category.
                                sendDataToServer(catInt, events, 0);
                                eventsMain = events;
                                pagerAdapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                                pager.setAdapter(pagerAdapter);
                            } else {
                                failureText.setVisibility(View.VISIBLE);
                            }
                            loadingIndicator.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (catId.equalsIgnoreCase("-1")) {
                            EventCount = (events.size());
                            PrefUtils.seteventCount(EventsActivity.this, EventCount);
                            loadCategoriesList();
                        }

                    }
                });
            }
        } catch (Exception e) {
            Log.e("EventsTrace", "Load Home exception ~~~~~~~~" + e.toString());
        }

    }

    /**
     * Joins categoryNames with a trailing comma and stores the result in preferences. Example:
     * {"a","b"} gives "a,b,". categoryNames must be non-null, because the for-each loop throws on
     * a null array.
     */
    private void savesharedpreference() {
        Log.e("Array Images~~~", Arrays.toString(categoryNames));
        String stringimages;
        StringBuilder sb = new StringBuilder();
        for (String s : categoryNames) {
            sb.append(s);
            sb.append(",");
        }
        stringimages = sb.toString();
        Log.e("Array string images~~~", stringimages);
        PrefUtils.setgeteventimages(EventsActivity.this, stringimages);

    }

    /**
     * Order matters here. The Facebook SDK is initialised before the layout is inflated, and the
     * views exist before initialiseControls wires them. The permission request is asynchronous, so
     * getCurLatLng may run before the user has answered. Offline, a dialog is shown instead of a
     * load. Any exception aborts the remaining steps and is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            FacebookSdk.sdkInitialize(EventsActivity.this);
            setContentView(R.layout.activity_event_list);
            setToolbar();
            initialiseControls();
            // Registers on the shared bus. onResume, onPause and onDestroy each unregister this
            // activity.
            EventBus.getInstance().register(this);
            checkLocationPermission();
            if (Utility.isOnline(getApplicationContext())) {
                getCurLatLng();
            loadTask =   new LoadEventsTask(EventsActivity.this).execute();
            } else {
                errorDialog = errorAlertDialog(getString(R.string.no_internet_msg));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true if fine location is already granted. Otherwise it starts the system request and
     * returns false; the answer arrives in onRequestPermissionsResult under request code 99.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            return false;
        } else
            return true;
    }

    /**
     * A cancelled request arrives with empty result arrays, which the length check covers. A grant
     * does not reload anything here; the position is next read by getCurLatLng in onResume.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {

                Log.e(TAG, "onRequestPermissionsResult: ~~~~~~~~~~~~~~~~~>>>>>>>>>>>>>>>>>>>>>");
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                }
                return;
            }
        }
    }

    /**
     * Only looks up the toolbar and gives it a content description. It is not installed as the
     * action bar here.
     */
    public void setToolbar() {
        Log.v(TAG, "Toolbar Called");
        Toolbar toolbar = findViewById(R.id.eventlist_toolbar);
        toolbar.setNavigationContentDescription(R.string.app_name);
    }

    /**
     * Refreshes the position when online, so on first start getCurLatLng runs both in onCreate and
     * here. When offline it replaces any existing error dialog with a no-internet one.
     */
    @Override
    protected void onResume() {
        Log.d("EventsTrace", "resume of activity");
        if (Utility.isOnline(getApplicationContext())) {
            getCurLatLng();
        } else {
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
            errorDialog = errorAlertDialog(getString(R.string.no_internet_msg));
        }
        EventBus.getInstance().unregister(this);
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        super.onResume();
    }

    /**
     * cancel(true) on a task that has already finished returns false and has no effect, so calling
     * it here and in onStop is harmless.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        Log.d("EventsTrace", "onPause of activity");
        EventBus.getInstance().unregister(this);
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void onStop() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onStop();

    }
    /**
     * Returns the tracker's raw value, without the four-decimal rounding applied to
     * currentLatitude.
     */
    public double getLati() {
        return gpsTracker.getLatitude();
    }

    public double getLongi() {
        return gpsTracker.getLongitude();
    }

    /**
     * Builds and immediately shows a dialog that cannot be dismissed by Back or by tapping
     * outside. Quit finishes this task's activities through finishAffinity. Try again starts a new
     * LoadEventsTask with the last stored coordinates, without reading the position again.
     */
    public AlertDialog errorAlertDialog(String msg) {
        return (new AlertDialog.Builder(this))
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(getString(R.string.quit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finishAffinity();
                    }
                }).
                        setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                             loadTask =   new LoadEventsTask(EventsActivity.this).execute();
                            }
                        })
                .show();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered, and
     * the catch absorbs it. Any steps after the call that threw do not run in that case.
     */
    @Override
    protected void onDestroy() {

        try {
            Log.e(TAG, "onDestroy: ~~~~~~~~" );
            unregisterReceiver(connectionReceiver);
            EventBus.getInstance().unregister(this);
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
            // Cancels the timer's background thread; the Timer instance cannot be reused after
            // this.
            timer.cancel();
            super.onDestroy();
        } catch (IllegalArgumentException e) {

        }
    }

    /**
     * Inflates the overflow menu and stores it in the menu field so that setMenuItem can set the
     * GPS item's title before the popup shows. Only the help and gpsOnOff items choose an intent:
     * help opens HelpActivity and gpsOnOff opens the system location settings.
     */
    public void makePopupMenu(final Context context, View v) {
        try {
            PopupMenu popup = new PopupMenu(context, v);
            popup.getMenuInflater().inflate(R.menu.menu_event_list, popup.getMenu());
            menu = popup.getMenu();
            setMenuItem();
            popup.show();
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    Intent intent = null;
                    switch (item.getItemId()) {
                        case R.id.help:
                            intent = new Intent(context, HelpActivity.class);
                            break;
                        case R.id.gpsOnOff:
                            intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            break;
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slid_in, R.anim.slid_out);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation. Yes closes every activity of this task through finishAffinity, not
     * just this screen.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Exit");
        alert.setMessage("Are you sure want to exit?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); //Remove dialog.
                finishAffinity();

            }
        });

        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); // Remove dialog.
            }
        });
        alert.create().show();

    }

    /**
     * The title offers to enable GPS when the last getCurLatLng found it off, and to disable it
     * otherwise. The menu is null until the popup has been built once.
     */
    private void setMenuItem() {
        try {
            if (menu != null) {
                menu.findItem(R.id.gpsOnOff).setTitle(!gpsEnabled
                        ? getString(R.string.enable_gps)
                        : getString(R.string.disable_gps));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both buttons close the dialog; "Settings" also opens the system location settings screen.
     */
    public void showGPSAlert(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle(R.string.app_name);

        // set dialog message
        alertDialogBuilder
                .setMessage(msg)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);

                    }
                });
        alertDialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Turns off further prompts before showing, so getCurLatLng, which runs on every resume, will
     * not show this dialog again for this activity instance.
     */
    public void showSettingsAlert(String provider) {
        gpsPromptEnabled = false;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(EventsActivity.this);
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage("GPS Location access is currently disabled. Turn access on?");
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });

        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    /**
     * On API 17 and above, start and end margins mirror in right-to-left layouts. Older versions
     * only have left and right margins.
     */
    @SuppressLint("ObsoleteSdkInt")
    private void setMargin(ViewGroup.MarginLayoutParams p, int startMargin, int endMargin) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            p.setMarginStart(startMargin);
            p.setMarginEnd(endMargin);
        } else {
            p.leftMargin = startMargin;
            p.rightMargin = endMargin;
        }
    }

    /**
     * Treats the first child of the TabLayout as the strip that holds the tab views. Each tab
     * loses its minimum width and side padding so the indicator matches the title width. The outer
     * edges get externalMargin and the gaps get internalMargin. Example with two tabs and 80/80:
     * tab 0 gets start 80 and end 80, and tab 1 gets start 80 and end 80. With one tab only the i
     * == 0 branch runs.
     */
    public void wrapTabIndicatorToTitle(TabLayout tabLayout, int externalMargin, int internalMargin) {
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            int childCount = tabStripGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tabView = tabStripGroup.getChildAt(i);
                //set minimum width to 0 for instead for small texts, indicator is not wrapped as expected
                tabView.setMinimumWidth(0);
                // set padding to 0 for wrapping indicator as title
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                // setting custom margin between tabs
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    if (i == 0) {
                        // left
                        setMargin(layoutParams, externalMargin, internalMargin);
                    } else if (i == childCount - 1) {
                        // right
                        setMargin(layoutParams, internalMargin, externalMargin);
                    } else {
                        // internal
                        setMargin(layoutParams, internalMargin, internalMargin);
                    }
                }
            }

            // Margin changes on existing views take effect only after a new layout pass, which
            // this call requests.
            tabLayout.requestLayout();
        }
    }

    // Supplies the event list and map tabs
    public class PagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Builds the list and map fragments for the pager from eventsMain and the current
         * position. Its page count comes from the tab count, which is 2.
         */
        int pageCount;

        public PagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        /**
         * FragmentStatePagerAdapter calls this whenever it needs a fragment, so the arguments
         * capture eventsMain and the coordinates at that moment. The list tab gets the coordinates
         * as strings and the map tab gets them as doubles under the same keys.
         */
        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    EventHubListFragment tab1 = new EventHubListFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable(EVENTS_LIST, eventsMain);
                    bundle1.putString(CUR_LAT, String.valueOf(currentLatitude));
                    bundle1.putString(CUR_LNG, String.valueOf(currentLongitude));
                    bundle1.putString("EVENT_ID_", strEventId);
                    bundle1.putString("cat_id_all", catIdAll);
                    bundle1.putString("cat_id", catId);
                    Log.e("~~~~~~~~!!!", "My cat strEventSingleId is ::::::  " + catId + "all///" + catIdAll + "   ///  eventId  ::::  " + strEventId);
                    Log.e("~~~~~~~~!!!", "Curt_latlng:::" + String.valueOf(currentLatitude) +
                            String.valueOf(currentLongitude));
                    tab1.setArguments(bundle1);
                    return tab1;

                case 1:
                    MapEventFragment tab2 = new MapEventFragment();
                    Bundle bundle2 = new Bundle();
                    Log.e("~~~~~~~~!!!", "Curt_latlng:::" + String.valueOf(currentLatitude) + String.valueOf(currentLongitude));
                    bundle2.putSerializable(EVENTS_LIST, eventsMain);
                    bundle2.putDouble(CUR_LAT, currentLatitude);
                    bundle2.putDouble(CUR_LNG, currentLongitude);
                    bundle2.putString(CAT_ID, catId);
                    bundle2.putString("EVENT_ID_", strEventId);
                    bundle2.putString("cat_id_all", catIdAll);
                    bundle2.putString("cat_id", catId);
                    tab2.setArguments(bundle2);
                    return tab2;
                // Never reached through the pager, which asks only for positions below getCount.
                default:
                    return null;
            }
        }

        /**
         * Must equal the number of tabs, otherwise the tabs and pages fall out of sync.
         */
        @Override
        public int getCount() {

            return pageCount;
        }

    }
}
