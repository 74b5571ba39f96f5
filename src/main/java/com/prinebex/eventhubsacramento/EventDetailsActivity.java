/*
 * Shows one event, passed in as a serialized Events object, and lets the user like it, share it,
 * buy tickets, get directions or book an Uber or Lyft ride to it. onCreate reads the intent
 * extras, reports a view to the server, inflates the layout and then wires the controls in
 * initializeControls. A like goes through callUpdateLike, then loadEventHubList reloads the first
 * list page, keepLaterPages merges in the later pages from the shared EventsActivity.eventsMain,
 * and updateCountsDatas posts a like or unlike message on the Otto bus. getCurLatLng fills
 * latitude, longitude and gpsEnabled, and fills formattedAddress later, for the ride and map
 * actions.
 */
package com.prinebex.eventhubsacramento;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinebex.eventhubsacramento.model.EventBus;
import com.prinebex.eventhubsacramento.model.Events;
import com.prinebex.eventhubsacramento.model.OnLikeModifiedEvent;
import com.prinebex.eventhubsacramento.service.EventHubApiService;
import com.prinebex.eventhubsacramento.service.GPSTracker;
import com.prinebex.eventhubsacramento.utils.FacebookLoginManager;
import com.prinebex.eventhubsacramento.utils.GeoCoderGetAddress.Geocoder;
import com.prinebex.eventhubsacramento.utils.PrefUtils;
import com.prinebex.eventhubsacramento.utils.SocialLoginManager;
import com.prinebex.eventhubsacramento.utils.UpdateLikeModel;
import com.prinebex.eventhubsacramento.utils.Utility;
import com.facebook.CallbackManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.lyft.deeplink.DeepLink;
import com.lyft.deeplink.DeepLinkParams;
import com.lyft.lyftbutton.LyftButton;
import com.lyft.lyftbutton.LyftStyle;
import com.lyft.networking.ApiConfig;
import com.squareup.otto.Bus;
import com.uber.sdk.android.rides.RequestDeeplink;
import com.uber.sdk.android.rides.RideParameters;
import com.uber.sdk.android.rides.RideRequestButton;
import com.uber.sdk.core.client.SessionConfiguration;
import com.wang.avi.AVLoadingIndicatorView;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Listens for social login results, which drive the Branch share sheet. It also takes Google API
 * client callbacks for the location client built at the end of initializeControls.
 */
public class EventDetailsActivity extends AppCompatActivity implements SocialLoginManager.SocialLoginListener,
        com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "EventDetailsActivity";
    /**
     * Shows the like count as "( n )", or as an empty string when the count would be zero or less.
     */
    TextView likeCountView;
    ImageView likeImage , uberBadge;
    AVLoadingIndicatorView loadingIndicator;
    /**
     * Holds the most recent like or unlike message posted on the bus by updateCountsDatas.
     */
    OnLikeModifiedEvent likeModifiedEvent;
    Context context;
    /**
     * The event being shown, read from the EventsActivity.EVENTS extra. Most of initializeControls
     * dereferences it, so the screen needs that extra to start.
     */
    Events event;
    Uri imageUri;
    private FacebookLoginManager mFacebookLoginManager;
    LikeButton likeButton;
    ShareDialog shareDialog;
    /**
     * Filled by onLoginSuccess and read later by shareDataAPI when the share result comes back.
     */
    String email, firstName, lastName;
    /**
     * "-1" selects the all-events list endpoint in loadEventHubList. Any other number selects the
     * per-category endpoint.
     */
    String categoryId;
    String categoryIdAll;
    String eventTitle;
    String eventsPosition;
    /**
     * Device id from PrefUtils, sent with like updates and list reloads. It is separate from the
     * ANDROID_ID read in increaseEventView and shareDataAPI.
     */
    String deviceId;
    RelativeLayout uberLayout;

    Bus eventBus;
    LocationManager locationManager;
    /**
     * Result of the last GPS provider check in getCurLatLng. The ride buttons only build a ride
     * request while it is true.
     */
    boolean gpsEnabled;
    /**
     * Last fix from gpsTracker. It stays 0.0 until a check finds GPS enabled.
     */
    double latitude;
    double longitude;
    GPSTracker gpsTracker;
    /**
     * Set asynchronously by getAddressFromLatLng, so the Uber pickup uses the address from the
     * last lookup that has completed.
     */
    String formattedAddress;
    Button rideButton;
    LyftButton lyftButton;
    RideRequestButton uberButton;

    private CallbackManager callbackManager;
    /**
     * Lets getCurLatLng raise the GPS prompt by itself only once. showSettingsAlert clears this
     * flag, and nothing shown here sets it back to true.
     */
    boolean alertEnabled = true;
    /**
     * Used only to reach the shared eventsMain list when assigning the reloaded events.
     */
    EventsActivity eventsActivity = new EventsActivity();

    /**
     * A fresh random value for each instance of the activity.
     */
    private String android_id = UUID.randomUUID().toString();

    GoogleApiClient googleApiClient = null;

    //for uber

    private static final String UBERX_PRODUCT_ID = "X2N0DLvs9lkQUWSuI9kaMC3_68y_NBBGlPKQPbCx";

    /**
     * Set to "2" on like and "3" on unlike by the like listener.
     */
    String likeAction = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The order below matters. The event has to be read before increaseEventView uses its id,
        // Fresco has to be initialized before setContentView inflates the SimpleDraweeView, and
        // initializeControls needs the inflated layout for findViewById.
        super.onCreate(savedInstanceState);

        // With no extras, event stays null and initializeControls later fails on its first event
        // access.
        if (getIntent().getExtras() != null) {
            Intent intent = getIntent();
            event = (Events) intent.getSerializableExtra(EventsActivity.EVENTS);
        }

        deviceId = PrefUtils.getPrefForAndroidDeviceId(EventDetailsActivity.this);
        Log.e(TAG, "onCreate: ~~~~~~~~~~~~~~~~" + deviceId);

        Intent intent1 = getIntent();

        // These may be null when the caller did not send them. A null categoryId makes
        // loadEventHubList fall into its catch and skip the refresh.
        categoryId = intent1.getStringExtra("cat_id");
        categoryIdAll = intent1.getStringExtra("cat_id_all");
        eventsPosition = intent1.getStringExtra("EventsPos");

        eventBus = EventBus.getInstance();

        // Progressive JPEG decoding plus network resize and downsampling let the large event image
        // load in steps at reduced size.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
                .setResizeAndRotateEnabledForNetwork(true)
                .setDownsampleEnabled(true)
                .build());

        // Collects Facebook activity results. onActivityResult forwards every result to it before
        // checking the request codes.
        callbackManager = CallbackManager.Factory.create();

        // Offline, this shows the retry dialog instead of reporting the view. The layout is still
        // built afterwards.
        if (Utility.isOnline(this)) {
            increaseEventView();
            Log.e("``````!!!!", "execute");
        } else {
            errorAlertDialog(getString(R.string.no_internet_msg));
        }

        setContentView(R.layout.activity_event_detail);

        setToolbar();

        initializeControls();

    }


    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy: ~~~~~~~~");
        // Unregisters from the shared bus and disconnects the location client created in
        // initializeControls.
        EventBus.getInstance().unregister(this);
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops bus delivery while the screen is in the background.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        EventBus.getInstance().unregister(this);
        super.onResume();
        // The image is disabled while its full-screen view is open
        findViewById(R.id.activity_event_detail_image_user).setEnabled(true);
    }

    /**
     * Reports a view of this event to the server
     */
    private void increaseEventView() {

        // Check Internet connection
        if (Utility.isOnline(this)) {

            String timeStamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();

            String udid = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // A new REST adapter is built for each call. FULL logging writes the request and
            // response bodies to the log.
            RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("http://api.example").setLogLevel(RestAdapter.LogLevel.FULL).build();

            EventHubApiService restClient = restAdapter.create(EventHubApiService.class);

            JSONObject json = new JSONObject();

            try {

                // Populate the JSON object
                json.put("udid", udid);
                // If event is null, this throws a NullPointerException, which this catch does not
                // handle.
                json.put("event_id",event.getId());
                json.put("time",timeStamp);
                json.put("cat_id",categoryId);
                Log.e("!!!!!!!!!!!!", "" + categoryId);



                JSONArray array = new JSONArray();
                array.put(json);

                restClient.increaseView(array, new retrofit.Callback<Response>() {
                    @Override
                    public void success(Response s, Response response) {
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("Tag", "fail ");
                    }
                });



            } catch (JSONException e) {

            }
        }

        // If no Internet
        else {
            errorAlertDialog(getString(R.string.no_internet_msg));
        }

    }

    /**
     * Initializing views and click, loop listeners
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    private void initializeControls() {

        shareDialog = new ShareDialog(this);
        context = EventDetailsActivity.this;

        gpsTracker = new GPSTracker(EventDetailsActivity.this);

        SimpleDraweeView eventUserImage = findViewById(R.id.activity_event_detail_image_user);
        final TextView eventTitle = findViewById(R.id.txt_event_title);
        TextView eventLocation = findViewById(R.id.activity_event_detail_location);
        TextView eventTime = findViewById(R.id.textStartTime);
        TextView startTime_EndTime = findViewById(R.id.txt_start_end_Time);
        TextView venuesTxt = findViewById(R.id.textvenue);
        TextView venueList = findViewById(R.id.textvenues);
        TextView eventCountry = findViewById(R.id.activity_event_detail_country);
        TextView eventLocality = findViewById(R.id.activity_event_detail_locality);
        TextView eventType = findViewById(R.id.activity_event_detail_type);
        TextView month = findViewById(R.id.txtmonth);
        TextView date = findViewById(R.id.txtdate);
        likeCountView = findViewById(R.id.tv_like_count);
        likeImage = findViewById(R.id.iv_like);
        loadingIndicator = findViewById(R.id.avi_loader);
        likeButton = findViewById(R.id.star_button);

        // A client_id left at its placeholder value stops the activity here with an exception,
        // before any ride code runs.
        if( getString(R.string.client_id).equals("insert_your_client_id_here") ) {
            throw new IllegalArgumentException("Please enter your client ID in client_id in res/values/strings.xml");
        }

        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Runs the first location check, which may open the GPS prompt while the screen is still
        // loading.
        getCurLatLng();

        rideButton = findViewById(R.id.ride_btn);
        // Each tap builds a new choice dialog and rebinds the Uber and Lyft fields to that
        // dialog's views. The listeners below therefore always act on the dialog that is showing.
        rideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(EventDetailsActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.setContentView(R.layout.dialog_choose_ride);
                dialog.show();

                uberButton = dialog.findViewById(R.id.uber_button);
                lyftButton = dialog.findViewById(R.id.lyft_button);
                uberLayout = dialog.findViewById(R.id.rl_uber);
                uberBadge = dialog.findViewById(R.id.iv_uber_badge);

                setUpLyftButton();

                // The Uber badge image forwards its taps to the Uber button so both share one
                // handler.
                uberBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        uberButton.performClick();
                    }
                });

                uberButton.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onClick(View v) {

                        Log.i(TAG, "onClick: in the button click--->");
                        // Refreshes the location on each tap. If GPS is off, this also clears the
                        // flag checked just below.
                        getCurLatLng();

                        if (gpsEnabled) {
                            // Pickup is the current fix plus the last geocoded address. Drop-off
                            // is the event's lat and lng, parsed from strings, so a non-numeric
                            // value throws NumberFormatException here.
                            RideParameters rideParameters = new RideParameters.Builder()
                                    .setProductId(UBERX_PRODUCT_ID)
                                    // lat (Double), lng (Double), nickname (String), formatted address (String)
                                    .setPickupLocation(Double.parseDouble(String.valueOf(latitude)), Double.parseDouble(String.valueOf(longitude)), "", formattedAddress)
                                    // lat (Double), lng (Double), nickname (String), formatted address (String)
                                    .setDropoffLocation(Double.parseDouble(event.getLat()), Double.parseDouble(event.getLng()), "", event.getAddress())
                                    .build();
                            // set parameters for the RideRequestButton instance
                            uberButton.setRideParameters(rideParameters);

                            // The session carries only the client id from resources. The deep link
                            // then opens the ride request with the same parameters set on the
                            // button.
                            SessionConfiguration config = new SessionConfiguration.Builder()
                                    .setClientId(getString(R.string.client_id))
                                    .build();

                            RequestDeeplink deeplink = new RequestDeeplink
                                    .Builder(context)
                                    .setSessionConfiguration(config)
                                    .setRideParameters(rideParameters)
                                    .build();

                            deeplink.execute();

                        } else {
                            showSettingsAlert("gps");
                        }
                    }
                });

            }
        });


        Button ticket_btn = findViewById(R.id.button_ticket);




        if (event.getImg_path() != null && !event.getImg_path().isEmpty()) {
            eventUserImage.setImageURI("http://" + event.getImg_path());
        }


        // The likeClick value picks the starting count. "0" shows the stored count, "1" adds one
        // and "-1" subtracts one. For example, count "5" with "1" shows "( 6 )", and count "1"
        // with "-1" gives 0, which shows an empty string.
        if (event.getLikeClick() != null) {
            switch (event.getLikeClick()) {
                case "0":
                    if (!event.getLike_count().equals("0"))
                        likeCountView.setText("( " + event.getLike_count() + " )");
                    else
                        likeCountView.setText("");
                    break;
                case "1": //increase likecount on like click
                    int likeCount1 = Integer.parseInt(event.getLike_count()) + 1;
                    if (likeCount1 == 0)
                        likeCountView.setText("");
                    else
                        likeCountView.setText("( " + String.valueOf(likeCount1) + " )");
                    break;
                case "-1": //decrease likecount on unlike click
                    int likeCount = Integer.parseInt(event.getLike_count()) - 1;
                    if (likeCount <= 0)
                        likeCountView.setText("");
                    else
                        likeCountView.setText("( " + String.valueOf(likeCount) + " )");
                    break;
            }

        }

        /*like button reflects the event's selected state*/
        if(!event.isSelected()){
            likeButton.setLiked(false);
        }
        else {
            likeButton.setLiked(true);
        }

         /*like and unlike*/

        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                likeAction = "2";
                callUpdateLike("1");

            }

            @Override
            public void unLiked(LikeButton likeButton) {

                likeAction = "3";
                callUpdateLike("-1");
            }
        });

        // Every case re-enables the button and returns false, so the LikeButton still gets the
        // touch and runs its own like animation and listener.
        likeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.e(TAG, "onTouch: "+ event.getAction() );

                  switch (event.getAction()) {
                      case MotionEvent.ACTION_DOWN:
                          Log.e("test", "ACTION_DOWN");
                          likeButton.setEnabled(true);
                          return false;
                      case MotionEvent.ACTION_UP:
                          Log.e("test", "ACTION_UP");
                          likeButton.setEnabled(true);
                          return  false;

                      case MotionEvent.ACTION_MOVE:
                          Log.e("test", "ACTION_MOVE");
                          likeButton.setEnabled(true);
                          return  false;

                      case MotionEvent.ACTION_CANCEL:
                          Log.e("test", "ACTION_CANCEL");
                          likeButton.setEnabled(true);
                          return  false;
                  }

                return false;
            }
        });



        //open the event image full screen
        eventUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled first so a second tap cannot open another copy. onResume enables it
                // again.
                eventUserImage.setEnabled(false);
                Intent intent = new Intent(EventDetailsActivity.this, EventImageActivity.class);
                intent.putExtra("cat_image", event.getImg_path());
                intent.putExtra("cat_name", event.getTitle());
                startActivity(intent);


            }
        });

        eventTitle.setText(event.getTitle());
        this.eventTitle = event.getTitle();
        eventLocation.setText(event.getAddress());

        LinearLayout week_start_point = findViewById(R.id.ll_week_start_point);

        TextView mon = findViewById(R.id.txt_mon);
        TextView tue = findViewById(R.id.txt_tue);
        TextView wed = findViewById(R.id.txt_wed);
        TextView thu = findViewById(R.id.txt_thr);
        TextView fri = findViewById(R.id.txt_fri);
        TextView sat = findViewById(R.id.txt_sat);
        TextView sun = findViewById(R.id.txt_sun);

        // showtime, number1, number2, number5 and number6 all hold seconds. They are multiplied by
        // 1000 where they become Dates.
        long timestamp = Long.valueOf(event.getShowtime());

        long starttimestamp = Long.valueOf(event.getNumber1());

        Date date2 = new Date(starttimestamp * 1000L); // *1000 is to convert seconds to milliseconds

        SimpleDateFormat sdft = new SimpleDateFormat("hh:mm a");
        sdft.setTimeZone(TimeZone.getTimeZone("GMT"));


        // number5 and number6 are read as a start offset and a duration in seconds, formatted in
        // GMT as times of day. For example, 66600 and 7200 give a start of 06:30 PM and an end of
        // 73800, which is 08:30 PM.
        int temp_sTime = Integer.parseInt(event.getNumber5());
        int temp_dTime = Integer.parseInt(event.getNumber6());

        int temp = temp_sTime + temp_dTime;

        long timestamp1 = Long.valueOf(String.valueOf(temp));
        Date date7 = new Date(timestamp1 * 1000L);

        String endtime = sdft.format(date7);

        //---->.start time

        long timestampStart = Long.parseLong(event.getNumber5());
        Date dateStart = new Date(timestampStart * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
        sdf1.setTimeZone(TimeZone.getTimeZone("GMT"));
        String starttime = sdf1.format(dateStart);



        startTime_EndTime.setText(starttime + " - " + endtime);
        try {
            // The string2 value is a comma list of weekday codes, "1" for Monday through "7" for
            // Sunday. Each listed day is drawn in red, so "1,3" marks Monday and Wednesday. Any
            // other token hides the week row and shows the venue line in its place.
            String[] daymultiple = event.getstring2().split(",");
            for (String dayMultyArray : daymultiple) {
                if (dayMultyArray.equalsIgnoreCase("1")) {
                    week_start_point.setVisibility(View.INVISIBLE);
                    mon.setTextColor(getResources().getColor(R.color.red_A700));
                } else if (dayMultyArray.equalsIgnoreCase("2")) {
                    week_start_point.setVisibility(View.INVISIBLE);
                    tue.setTextColor(getResources().getColor(R.color.red_A700));
                } else if (dayMultyArray.equalsIgnoreCase("3")) {
                    week_start_point.setVisibility(View.INVISIBLE);
                    wed.setTextColor(getResources().getColor(R.color.red_A700));
                } else if (dayMultyArray.equalsIgnoreCase("4")) {
                    week_start_point.setVisibility(View.INVISIBLE);
                    thu.setTextColor(getResources().getColor(R.color.red_A700));
                } else if (dayMultyArray.equalsIgnoreCase("5")) {
                    week_start_point.setVisibility(View.INVISIBLE);
                    fri.setTextColor(getResources().getColor(R.color.red_A700));
                } else if (dayMultyArray.equalsIgnoreCase("6")) {
                    week_start_point.setVisibility(View.INVISIBLE);
                    sat.setTextColor(getResources().getColor(R.color.red_A700));
                } else if (dayMultyArray.equalsIgnoreCase("7")) {
                    week_start_point.setVisibility(View.INVISIBLE);
                    sun.setTextColor(getResources().getColor(R.color.red_A700));
                } else {
                    week_start_point.setVisibility(View.GONE);
                    venueList.setText("Venue: " + event.getBody5());
                    venueList.setVisibility(View.VISIBLE);
                    venuesTxt.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String eventsTime;

        // getFormattedDate's label chooses the branch. Each branch writes the month and day tiles
        // from showtime and then the start-to-end date range.
        if (!getFormattedDate(timestamp * 1000L).equalsIgnoreCase("Today")) {

            long timestamp2 = Long.parseLong(String.valueOf(Integer.parseInt(event.getShowtime())));
            Date showDate = new Date(timestamp2 * 1000L); // *1000 is to convert seconds to milliseconds

            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss z");
            sdf.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            // In the Los Angeles time zone, the first space-separated token is the short month
            // name. The second is the two-digit day followed by a comma, and the comma is stripped
            // before display.
            String[] startdt_list = sdf.format(showDate).split(" ");

            String month_home = startdt_list[0];
            String date_home = startdt_list[1];

            month.setText(month_home);
            date.setText(date_home.replaceAll(",", ""));

            long timestamp3 = Long.parseLong(String.valueOf(Integer.parseInt(event.getNumber2())));
            Date endDate = new Date(timestamp3 * 1000L);

            SimpleDateFormat sdf3 = new SimpleDateFormat("MM/dd/yyyy");
            sdf3.setTimeZone(TimeZone.getTimeZone("GMT"));

            // The range start is number1, formatted in the device's default zone because no zone
            // is set. The end is number2, formatted in GMT.
            String startdt = new SimpleDateFormat("MM/dd/yyyy").format(date2);

            eventsTime = startdt + " - " + sdf3.format(endDate);
        } else {

            long timestamp2 = Long.parseLong(String.valueOf(Integer.parseInt(event.getShowtime())));
            Date showDate = new Date(timestamp2 * 1000L); // *1000 is to convert seconds to milliseconds

            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss z");
            sdf.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            String[] startdt_list = sdf.format(showDate).split(" ");

            String month_home = startdt_list[0];
            String date_home = startdt_list[1];

            month.setText(month_home);
            date.setText(date_home.replaceAll(",", ""));

            long timestamp3 = Long.parseLong(String.valueOf(Integer.parseInt(event.getNumber2())));
            Date endDate = new Date(timestamp3 * 1000L);

            SimpleDateFormat sdf3 = new SimpleDateFormat("MM/dd/yyyy");
            sdf3.setTimeZone(TimeZone.getTimeZone("GMT"));

            String startdt = new SimpleDateFormat("MM/dd/yyyy").format(date2);

            eventsTime = startdt + " - " + sdf3.format(endDate);
        }

        eventTime.setText(eventsTime);

        venuesTxt.setText("Venue: " + event.getBody5());
        eventCountry.setText(event.getCountry());
        eventLocality.setText(event.getLocality());
        eventType.setText(event.getType());
        WebView webviewDesc = findViewById(R.id.webview_description);
        // Returning true only for ACTION_MOVE consumes drag events, so the description does not
        // scroll itself. Taps still reach the WebView.
        webviewDesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        // The ticket button shows only when body6 holds a URL. BuyTickets gets that URL as a
        // string extra.
        if (event.getBody6() != null && !event.getBody6().isEmpty()) {
            ticket_btn.setVisibility(View.VISIBLE);
            ticket_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri path = Uri
                            .parse(event.getBody6());

                    Intent intent = new Intent(EventDetailsActivity.this, BuyTickets.class);
                    intent.putExtra("uri", String.valueOf(path));
                    startActivity(intent);
                }
            });
        } else {
            ticket_btn.setVisibility(View.GONE);
        }
        // body1 and body2 are joined by a newline, and every CRLF or LF becomes "<br />", so
        // "A\r\nB" renders as "A" and "B" on two lines.
        String cleanHtml = (event.getBody1() + "\n" + event.getBody2()).replaceAll("(\r\n|\n)", "<br />");
        webviewDesc.loadData(cleanHtml, "text/html", "UTF-8");


        // Refreshes the location, then opens a Google Maps directions URL from the current fix to
        // the event's coordinates. With GPS off, the start stays at the previous or 0,0 values.
        findViewById(R.id.event_detail_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getCurLatLng();

                Log.e(">>>>>>lat c", latitude + "," + longitude);
                Log.e(">>>>>>lat d", event.getLat() + "," + event.getLng());

                String uri = "http://maps.google.com/maps?saddr="
                        + latitude + "," + longitude + "&daddr=" + event.getLat() + "," + event.getLng();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            }
        });


        imageUri = Uri.parse("http://" + event.getImg_path());


        findViewById(R.id.share_event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The Facebook share shows the event image and title and links to the app's store
                // page. Nothing happens, apart from a log line, when the dialog cannot show link
                // content.
                if (ShareDialog.canShow(ShareLinkContent.class)) {


                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentTitle("#PrineBex")
                            .setImageUrl(Uri.parse("http://" + event.getImg_path()))
                            .setContentDescription(event.getTitle())
                            .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.prinebex.eventhubsacramento&hl=en"))
                            .build();

                    Log.e("EventDetailsActivity", "onClick:------------------------------>>>>>>>>>>>> " + content);
                    shareDialog.show(content);

                } else {
                    Log.d("vigsa", "noooooooooo");
                }
            }
        });
        // The client is built and connected once. settingsrequest depends on it, and onDestroy
        // disconnects it.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
            googleApiClient.connect();
        }


    }

    @SuppressLint("LongLogTag")
    private String getFormattedDate(long milliSeconds) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        mCalendar.setTimeInMillis(milliSeconds);

        Calendar mCalendar2 = Calendar.getInstance();

        if (mCalendar2.get(Calendar.DAY_OF_MONTH) == mCalendar.get(Calendar.DAY_OF_MONTH)) {
            return "Today_only";
        } else if (mCalendar2.get(Calendar.DAY_OF_MONTH) >= mCalendar.get(Calendar.DAY_OF_MONTH)) {
            return "Today";
        }
        if ((mCalendar2.get(Calendar.DAY_OF_MONTH) - mCalendar.get(Calendar.DAY_OF_MONTH)) == -1)
            return "Tomorrow ";
        if (mCalendar.get(Calendar.WEEK_OF_MONTH) == mCalendar2.get(Calendar.WEEK_OF_MONTH))
            return "This Week";
        if ((mCalendar.get(Calendar.WEEK_OF_MONTH) >= mCalendar2.get(Calendar.WEEK_OF_MONTH)))
            return "After Next Week";
        if ((mCalendar2.get(Calendar.YEAR) == mCalendar.get(Calendar.YEAR)))
            return "Today";
        else
            return "After Next Week";

    }

    /**
     * Showing error message when error occurred and provide Try Again and Quit
     * options
     */
    public AlertDialog errorAlertDialog(String errorMsg) {
        // The dialog cannot be cancelled, so the user must pick one of the two buttons. Quit calls
        // finishAffinity, which closes this activity and the ones below it in the task, and Try
        // Again calls increaseEventView again.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
                EventDetailsActivity.this);

        alertBuilder
                .setMessage(errorMsg)
                .setCancelable(false)
                .setNegativeButton(getString(R.string.quit),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finishAffinity();
                            }
                        })
                .setPositiveButton(R.string.try_again,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                increaseEventView();
                            }
                        });

        AlertDialog alertDialog = alertBuilder.show();

        return alertDialog;
    }

    /**
     * Showing a message with an Okay option that closes the screen
     */
    public AlertDialog successAlertDialog(String errorMsg) {
        // Also non-cancellable. Its single Okay button dismisses the dialog and closes this
        // screen.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
                EventDetailsActivity.this);

        alertBuilder
                .setMessage(errorMsg)
                .setCancelable(false)
                .setPositiveButton(R.string.okay,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });

        AlertDialog alertDialog = alertBuilder.show();

        return alertDialog;
    }

    /**
     * Must run after setContentView, because it looks up the toolbar in the inflated layout. The
     * back arrow finishes the activity.
     */
    public void setToolbar() {
        // *** Setting Toolbars
        Toolbar toolbar = findViewById(R.id.event_detail_toolbar);
        // *** Settting toolbar icon
        toolbar.setNavigationIcon(R.drawable.ic_back_24dp);

        //**** Setting Empty Title ****
        toolbar.setTitle("");

        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);

        //**** Setting Title Text ****
        toolbarTitle.setText(getString(R.string.app_title));

        //**** Toolbar OnClick ****
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * The location client needs no work on connect, suspend or failure. It is only used when
     * settingsrequest checks the location settings.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook gets every result first. Then 1695 sends the share record to the server, and
        // 1694 reaches the Facebook login manager only once one has been created.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1695) {
            shareDataAPI();
        }
        if (requestCode == 1694) {
            if (mFacebookLoginManager != null) {
                mFacebookLoginManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The provider argument is not used. Calling this clears alertEnabled, so getCurLatLng will
     * not raise the prompt by itself again. YES opens the system location settings and No only
     * closes the dialog.
     */
    public void showSettingsAlert(String provider) {
        alertEnabled = false;
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);

        alertDialog.setTitle(R.string.app_name);

        alertDialog.setMessage("GPS Location access is currently disabled. Turn access on?");

        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);

            }
        });


        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Shows the loader and sends the like ("1") or unlike ("-1") for this event and device. On
     * "success", it updates the count and starts the list refresh, and the loader is hidden later
     * in loadEventHubList's callbacks. Any other message shows a toast and closes the screen.
     */
    private void callUpdateLike(final String action) {
        loadingIndicator.setVisibility(View.VISIBLE);
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("http://api.example").setLogLevel(RestAdapter.LogLevel.BASIC).build();
        final EventHubApiService restClient = restAdapter.create(EventHubApiService.class);

        restClient.doUpdateLike(event.getId(), action, deviceId, new retrofit.Callback<UpdateLikeModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void success(UpdateLikeModel s, Response response) {
                try {
                    Log.e(TAG, "onResponse: 123456789 ~~~~~" + s.getMessage());

                    if (s.getMessage().equals("success")) {
                        //For Like
                        if (action.equals("1")) {
                            // event_liked tells whether the loaded count already includes this
                            // user's like. A value other than "0" shows the stored count, while
                            // "0" adds one, so count "4" becomes "( 5 )".
                            if (!event.getEvent_liked().equals("0")) {
                                if (!event.getLike_count().equals("0"))
                                    likeCountView.setText("( " + event.getLike_count() + " )");
                                else
                                    likeCountView.setText("");
                            } else {
                                int likeCount1 = Integer.parseInt(event.getLike_count()) + 1;       //increase likecount on like click
                                if (likeCount1 == 0)
                                    likeCountView.setText("");
                                else
                                    likeCountView.setText("( " + String.valueOf(likeCount1) + " )");
                            }

                        }
                        //for unlike
                        else {
                            // This mirrors the like case. Only when the loaded count includes this
                            // user's like ("1") is one subtracted, so count "1" becomes 0 and
                            // shows an empty string.
                            if (!event.getEvent_liked().equals("1")) {
                                if (!event.getLike_count().equals("0"))
                                    likeCountView.setText("( " + event.getLike_count() + " )");
                                else
                                    likeCountView.setText("");
                            } else {
                                int likeCount = Integer.parseInt(event.getLike_count()) - 1;        //decrease likecount on unlike click
                                if (likeCount <= 0)
                                    likeCountView.setText("");
                                else
                                    likeCountView.setText("( " + String.valueOf(likeCount) + " )");
                            }
                        }

                        //for refresh

                        loadEventHubList(action);

                    } else {
                        Toast.makeText(context, "Already like this event", Toast.LENGTH_SHORT).show();
                        finish();
                    }


                } catch (Exception e) {
                    // A null message or a non-numeric count lands here, and the loader stays
                    // visible.
                    e.printStackTrace();
                    Log.e(TAG, "success: ~~~~~~" + e.toString());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loadingIndicator.setVisibility(View.GONE);
                // The server still holds the state from before this like or unlike.
                likeButton.setLiked(action.equals("-1"));
                Toast.makeText(context, "The like could not be saved", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /* load the first page of the event list for particular category into eventsMain in EventsActivity*/
    private void loadEventHubList(final String action) {

        try {

            // A null or non-numeric categoryId throws here. The outer catch only logs it, so no
            // refresh happens and no bus message is sent.
            if (Integer.parseInt(categoryId) == -1) {
                RestAdapter restAdapter = new RestAdapter.Builder()
                        .setEndpoint("http://api.example")
                        .setLogLevel(RestAdapter.LogLevel.BASIC)
                        .build();
                EventHubApiService restClient = restAdapter.create(EventHubApiService.class);
                restClient.getAllEventHubLists("1", deviceId, String.valueOf(latitude), String.valueOf(longitude), new retrofit.Callback<ArrayList<Events>>() {

                    @Override
                    public void success(ArrayList<Events> eventsMain, Response response) {
                        try {

                            if (eventsMain != null) {
                                // Merges first and assigns after, so the shared list keeps its
                                // later pages.
                                keepLaterPages(eventsMain, event.getId(), action);
                                eventsActivity.eventsMain = eventsMain;
                            }
                            loadingIndicator.setVisibility(View.GONE);
                            updateCountsDatas(action);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        loadingIndicator.setVisibility(View.GONE);
                        // The like is stored: the shared list takes it without the reload.
                        ArrayList<Events> kept = new ArrayList<>();
                        keepLaterPages(kept, event.getId(), action);
                        if (!kept.isEmpty()) eventsActivity.eventsMain = kept;
                        updateCountsDatas(action);
                    }
                });
            } else {

                RestAdapter restAdapter = new RestAdapter.Builder()
                        .setEndpoint("http://api.example")
                        .setLogLevel(RestAdapter.LogLevel.FULL)
                        .build();

                EventHubApiService restClient = restAdapter.create(EventHubApiService.class);

                restClient.getEventHubLists("1", deviceId, String.valueOf(latitude), String.valueOf(longitude), categoryId, categoryIdAll, new retrofit.Callback<ArrayList<Events>>() {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void success(ArrayList<Events> eventsMain, Response response) {
                        try {
                            if (eventsMain != null) {
                                // An empty or null reply skips the merge, the loader and the bus
                                // message.
                                if (eventsMain.size() > 0) {

                                    for (int i = 0; i < eventsMain.size(); i++) {
                                        System.out.println("Events  Info 2 : " + eventsMain.get(i).getCategory_name() + "   " + eventsMain.get(i).getCategory_id() + "    " + eventsMain.get(i).getId() + "   " + eventsMain.get(i).getTitle());

                                    }

                                    keepLaterPages(eventsMain, event.getId(), action);
                                    eventsActivity.eventsMain = eventsMain;

                                    loadingIndicator.setVisibility(View.GONE);
                                    updateCountsDatas(action);
                                }

                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        loadingIndicator.setVisibility(View.GONE);
                        // The like is stored: the shared list takes it without the reload.
                        ArrayList<Events> kept = new ArrayList<>();
                        keepLaterPages(kept, event.getId(), action);
                        if (!kept.isEmpty()) eventsActivity.eventsMain = kept;
                        updateCountsDatas(action);
                    }
                });
            }
        } catch (Exception e) {
            Log.e("vigsa", "exception " + e.getMessage());
        }

    }

    /* The reload holds the first page only: the events of the pages loaded after it stay in the
       shared list, the liked event with its new like. The earlier details screen uses it too. */
    public static void keepLaterPages(ArrayList<Events> reloaded, String likedId, String action) {
        if (EventsActivity.eventsMain == null) return;
        ArrayList<String> reloadedIds = new ArrayList<>();
        for (Events one : reloaded) reloadedIds.add(one.getId());
        // Any action other than "1" counts as an unlike and stores "0".
        String liked = action.equals("1") ? "1" : "0";
        for (Events loaded : EventsActivity.eventsMain) {
            if (reloadedIds.contains(loaded.getId())) continue;
            // This only changes the event when its stored state differs from the new one, so the
            // count is adjusted once. Adding Integer.parseInt(action) means "1" adds one and "-1"
            // removes one.
            if (loaded.getId().equals(likedId) && !loaded.getEvent_liked().equals(liked)) {
                loaded.setLike_count(String.valueOf(Integer.parseInt(loaded.getLike_count()) + Integer.parseInt(action)));
                loaded.setEvent_liked(liked);
            }
            reloaded.add(loaded);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateCountsDatas(final String action) {
        try {

            // Any action other than "1" posts "unlike". Subscribers registered on the same bus
            // instance receive the message.
            if (action.equals("1")) {
                likeModifiedEvent = new OnLikeModifiedEvent("like");
                eventBus.post(likeModifiedEvent);

            }
            else {
                likeModifiedEvent = new OnLikeModifiedEvent("unlike");
                eventBus.post(likeModifiedEvent);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginStart() {
    }

    @Override
    public void onLoginFailure(int error) {
    }


    @Override
    public void onLoginSuccess(HashMap<String, String> userObj, String firebaseAuthToken) {


        // Kept in fields for shareDataAPI, which runs later from onActivityResult.
        email = userObj.get("email");
        firstName = userObj.get("first_name");
        lastName = userObj.get("last_name");

        Log.e(">>>>data", email + "" + firstName);

        // The Branch share sheet carries the event image and passes the event name and id as
        // control parameters, with Facebook listed as the preferred option.
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setTitle("#PrineBex")
                .setContentImageUrl("http://" + event.getImg_path())
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);


        LinkProperties linkProperties = new LinkProperties()
                .addTag("prinebex1")
                .setFeature("sharing1")
                .setStage("1")
                .addControlParameter("$event_title", event.getName())
                .addControlParameter("$event_id", event.getId());

        Log.d("Tag", "$event_title"+event.getName()+" $event_id "+event.getId());

        branchUniversalObject.showShareSheet(this,
                linkProperties,
                new ShareSheetStyle(this, "Share Event", "share this event on facebook")
                        .setCopyUrlStyle(getResources().getDrawable(android.R.drawable.ic_menu_send), "https://links.example", "https://links.example")
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK),
                null);
    }


    /**
     * Sends the logged-in user's email and full name as a one-element JSON array. A missing name
     * part is joined in as the text "null". When offline, it shows the same retry dialog as
     * increaseEventView.
     */
    private void shareDataAPI() {

        if (Utility.isOnline(this)) {

            String timeStamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();

            String udid = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("http://api.example").setLogLevel(RestAdapter.LogLevel.FULL).build();

            EventHubApiService restClient = restAdapter.create(EventHubApiService.class);

            JSONObject json = new JSONObject();

            try {

                // Populate the JSON object
                json.put("email", email);
                json.put("name", firstName + " " + lastName);
                JSONArray array = new JSONArray();
                array.put(json);

                restClient.share(array, new retrofit.Callback<Response>() {
                    @Override
                    public void success(Response s, Response response) {
                        Log.e(">>>>", "success ");
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(">>>>", "fail ");
                    }
                });


            } catch (JSONException e) {
                Log.e(">>>>exp", e.getMessage());
            }
        }

        // If no Internet
        else {
            errorAlertDialog(getString(R.string.no_internet_msg));
        }

    }

    /**
     * Only writes a log line.
     */
    public void rideOut() {

        Log.v("Tag", "On click");

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity, so the extra finish has no further
        // effect.
        super.onBackPressed();
        finish();
    }

    /**
     * Asks Play services to check the settings for a high-accuracy request, every 5 s and at
     * fastest every 3 s. The client built in initializeControls must exist first. When the user
     * has to fix a setting, the system dialog opens with request code 2, which onActivityResult
     * does not handle.
     */
    public void settingsrequest() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(3000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                Log.i("ssssss", "statusss" + status);
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(EventDetailsActivity.this, 2);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;

                }
            }
        });
    }

    /**
     * Reads the Lyft client id and token from resources. Each tap refreshes the location and, with
     * GPS on, opens the Lyft app for a "lyft_line" ride from the current fix to the event's
     * coordinates.
     */
    private void setUpLyftButton() {
        ApiConfig apiConfig = new ApiConfig.Builder()
                .setClientId(getString(R.string.lyft_client_id))
                .setClientToken(getString(R.string.lyft_client_token))
                .build();
        lyftButton.setLyftStyle(LyftStyle.HOT_PINK);
        lyftButton.setApiConfig(apiConfig);

        lyftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCurLatLng();

                if (gpsEnabled) {
                    DeepLinkParams lyftParams = new DeepLinkParams.Builder()
                            .setClientId(getString(R.string.lyft_client_id))
                            .setRideType("lyft_line")
                            .setPickupLocation(latitude, longitude)
                            .setDropoffLocation(Double.valueOf(event.getLat()), Double.valueOf(event.getLng()))
                            .build();
                    DeepLink.launchLyftApp(EventDetailsActivity.this, lyftParams);

                } else {
                    showSettingsAlert("gps");
                }
            }
        });
    }

    /**
     * Uses a retrofit2 client against the Google Maps base URL for reverse geocoding. On status
     * "OK", formattedAddress takes the first result's address. An "OK" reply with no results
     * leaves the old value, a non-OK reply or empty body clears it to "", and a network failure is
     * only logged.
     */
    private void getAddressFromLatLng(double lat, double lon) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com/maps/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        EventHubApiService restClient = retrofit.create(EventHubApiService.class);

        // The coordinates are sent as "lat,lon", for example "38.58,-121.49".
        String latlang = lat + "," + lon;
        restClient.getaddress(latlang, getResources().getString(R.string.map_api_key)).enqueue(new retrofit2.Callback<Geocoder>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(retrofit2.Call<Geocoder> call, retrofit2.Response<Geocoder> response) {
                Log.i("onsuccess", response.body() != null ? response.body().getStatus() : response.message());

                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("OK")) {
                    if (!response.body().getResults().isEmpty()) {


                        formattedAddress = response.body().getResults().get(0).getFormattedAddress();
                        Log.i("enter address in formatted address", formattedAddress);


                    }

                } else {
                    formattedAddress = "";
                }


            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(retrofit2.Call<Geocoder> call, Throwable t) {
                Log.e("onfailure~~~getAddressFromLatLng~~", String.valueOf(t));
            }
        });
    }

    /**
     * The GPS provider alone decides the result. When GPS is off, gpsEnabled is cleared and the
     * settings prompt may open once. When it is on, the tracker's fix is copied into latitude and
     * longitude and an address lookup starts. A provider check that throws counts as disabled.
     */
    private void getCurLatLng() {
        boolean isGpsEnabled = false;
        try {
            isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        boolean isNetworkEnabled = false;
        try {
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (!isGpsEnabled) {
            gpsEnabled = false;
            if (alertEnabled) {
                showSettingsAlert("GPS");
            }
        }

        if (isGpsEnabled) {
            Log.v("Tag", "GPS Enable");
            gpsEnabled = true;
            gpsTracker.getLocation();
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            try {
                // The lookup runs asynchronously, so formattedAddress is not yet updated when this
                // method returns.
                getAddressFromLatLng(latitude, longitude);
            }catch (Exception ex){
                ex.printStackTrace();
            }


        }
    }

}
