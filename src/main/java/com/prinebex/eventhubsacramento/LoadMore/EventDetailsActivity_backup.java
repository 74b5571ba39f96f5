/*
 * Shows one event passed in through the intent, lays out its times, weekdays, venue, description
 * and like count, and offers ride requests through the Uber and Lyft SDKs, a map route, a ticket
 * page, and sharing through Facebook and Branch. onCreate must read the event, category ids and
 * device id from the intent and preferences before initializeControls runs, because that method
 * and the network calls read these fields without null checks. Toggling the star only changes the
 * shown count and records likeState. Leaving through the back key or the toolbar sends the final
 * like status, reloads the event list into the static EventsActivity.eventsMain, posts an
 * OnLikeModifiedEvent on the shared bus and then finishes.
 */
package com.prinebex.eventhubsacramento.LoadMore;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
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

import com.prinebex.eventhubsacramento.BuyTickets;
import com.prinebex.eventhubsacramento.EventImageActivity;
import com.prinebex.eventhubsacramento.EventDetailsActivity;
import com.prinebex.eventhubsacramento.EventsActivity;
import com.prinebex.eventhubsacramento.R;
import com.prinebex.eventhubsacramento.model.EventBus;
import com.prinebex.eventhubsacramento.model.Events;
import com.prinebex.eventhubsacramento.model.OnLikeModifiedEvent;
import com.prinebex.eventhubsacramento.service.EventHubApiService;
import com.prinebex.eventhubsacramento.service.GPSTracker;
import com.prinebex.eventhubsacramento.utils.FacebookLoginManager;
import com.prinebex.eventhubsacramento.utils.GeoCoderGetAddress.Geocoder;
import com.prinebex.eventhubsacramento.utils.GeoCoderGetAddress.Viewport;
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
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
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

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Google API connection callbacks are implemented empty. The social login callback is the one
 * that opens the Branch share sheet.
 */
public class EventDetailsActivity_backup extends AppCompatActivity implements
        SocialLoginManager.SocialLoginListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "EventDetailsActivity";

    /**
     * Every Uber ride request built on this screen is sent with this product id.
     */
    private static final String UBERX_PRODUCT_ID = "X2N0DLvs9lkQUWSuI9kaMC3_68y_NBBGlPKQPbCx";
    /**
     * The event shown on this screen, read from the intent's EventsActivity.EVENTS extra. It stays
     * null when the intent has no extras, yet initializeControls and the network calls dereference
     * it directly.
     */
    Events strEventSingleId;
    LocationManager locationManager;
    /**
     * Set by getCurLatLng: true only when the GPS provider was enabled at the last check. Both
     * ride buttons read it to choose between building a ride and showing the settings alert.
     */
    boolean isGPSEnable;
    /**
     * Coordinates read from gpsTracker in getCurLatLng. They stay 0.0 until GPS is found enabled,
     * and are also sent as the position when the event list is reloaded.
     */
    double lat;
    double lng;
    GPSTracker gpsTracker;
    RideRequestButton uberButton;
    LyftButton lyftButton;
    RelativeLayout rl_uber;
    ImageView iv_uber_badge;

    Button uber_button;
    /**
     * Cleared by showSettingsAlert, so getCurLatLng prompts about disabled GPS at most once per
     * screen. The ride buttons still call showSettingsAlert directly on every tap while GPS is
     * off.
     */
    boolean alertStatus = true;
    ShareDialog shareDialog;
    Uri imageUri;

    String userEmail;
    String firstName;
    String lastName;
    /**
     * Origin coordinates handed in by the launching screen. They are used only to build the map
     * route URL.
     */
    String curLat;
    String curLng;
    /**
     * Filled asynchronously by getAddressFromLatLng. It can still be null, or hold an older
     * address, when a ride is built right after a location refresh.
     */
    String pickupAddress;
    /**
     * Category ids from the intent. catId is parsed as an int in loadEventHubList, where -1
     * selects the all-events endpoint, and it is also sent with the view count.
     */
    String catIdAll;
    String catId;
    String eventTitle;
    String eventsPos;

    String eventId;
    String eventDetailBack;
    /**
     * Device id read from preferences. It is sent with the like update and with both list reloads
     * so the server can report this device's liked state.
     */
    String deviceId;

    ImageView ivLike;
    TextView tvLikeCount;
    AVLoadingIndicatorView aviLoader;
    LikeButton starButton;
    OnLikeModifiedEvent likeModifiedEvent;
    /**
     * The shared event bus from EventBus.getInstance(). updateCountsDatas posts the like or unlike
     * event on it.
     */
    Bus bus;
    EventsActivity eventsActivity = new EventsActivity();

    Context context;

    private FacebookLoginManager mFacebookLoginManager;
    private CallbackManager callbackManager;

    private String android_id = UUID.randomUUID().toString();
    /**
     * Built and connected once in initializeControls. settingsrequest needs it for the location
     * settings check, and onDestroy disconnects it.
     */
    GoogleApiClient googleApiClient = null;

    // "1" = like state untouched, "2" = liked, "3" = unliked on this screen
    String likeState = "1";

    /**
     * Shows the loader and sends the given status ("1" for liked, "-1" for unliked, as the callers
     * pass it) with the event id and device id. Only a reply whose message is exactly "success"
     * moves on to loadEventHubList with the same status. Any other message leaves the loader
     * visible and the screen open. A network failure hides the loader and finishes without posting
     * anything on the bus.
     */
    private void callUpdateLike(final String strStatus) {

        aviLoader.setVisibility(View.VISIBLE);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("http://backend.example")
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
        EventHubApiService eventHubApiService = restAdapter.create(EventHubApiService.class);
        eventHubApiService.doUpdateLike(strEventSingleId.getId(), strStatus, deviceId, new retrofit.Callback<UpdateLikeModel>() {
            @Override
            public void success(UpdateLikeModel eventsMain, Response response) {
                try {

                    Log.e(TAG, "onResponse: 123456789 ~~~~~" + eventsMain.getMessage());
                    // A null message throws here. The catch below logs it, so the loader stays
                    // visible and nothing else happens.
                    if (eventsMain.getMessage().equals("success")) {
                        loadEventHubList(strStatus);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "success: ~~~~~~" + e.toString());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                aviLoader.setVisibility(View.GONE);
                finish();
            }
        });
    }

    /**
     * Reverse-geocodes the given position through the Google Geocoding API and keeps the first
     * result's formatted address as the Uber pickup address. The position is sent as a single
     * "lat,lng" string: 38.5 and -121.4 become "38.5,-121.4".
     */
    private void getAddressFromLatLng(final double strLat, final double strLng) {

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://maps.googleapis.com/maps/api/").addConverterFactory(GsonConverterFactory.create()).build();
        EventHubApiService eventHubApiService = retrofit.create(EventHubApiService.class);
        eventHubApiService.getaddress(strLat + "," + strLng, getResources().getString(R.string.map_api_key)).enqueue(new retrofit2.Callback<Geocoder>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call<Geocoder> call, retrofit2.Response<Geocoder> response) {

                Log.i("onsuccess", response.body() != null ? response.body().getStatus() : response.message());

                // A non-OK status or a null body clears the address to "". An OK reply with no
                // results leaves the previous value. A transport failure only logs and also leaves
                // it unchanged.
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("OK")) {

                    if (!response.body().getResults().isEmpty()) {
                        // The results list is cast element by element, so every entry must be a
                        // Viewport.Result.
                        pickupAddress = ((Viewport.Result) response.body().getResults().get(0)).getFormattedAddress();
                        Log.i("enter address in formatted address", pickupAddress);
                    }
                } else {
                    pickupAddress = "";
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(Call<Geocoder> call, Throwable t) {
                Log.e("onfailure~~~getAddressFromLatLng~~", String.valueOf(t));
            }
        });
    }

    /**
     * Refreshes the device position, but only from GPS. When the GPS provider is off, isGPSEnable
     * becomes false and the settings alert appears if it has not been shown yet. When GPS is on,
     * lat and lng come from gpsTracker and the pickup address lookup starts. That lookup answers
     * later, so callers building a ride right after this see the coordinates immediately but
     * possibly not the address.
     */
    private void getCurLatLng() {

        boolean isGpsProviderEnabled = false;
        try {
            // isProviderEnabled errors are swallowed, which leaves the flag false and sends the
            // code down the disabled path.
            isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }


        if (!isGpsProviderEnabled) {

            isGPSEnable = false;
            if (alertStatus) {
                showSettingsAlert("GPS");
            }

        } else if (isGpsProviderEnabled) {

            Log.v("Tag", "GPS Enable");
            isGPSEnable = true;
            // Asks the tracker to refresh its fix before the latitude and longitude are read.
            gpsTracker.getLocation();
            gpsTracker.getLatitude();
            gpsTracker.getLongitude();
            lat = gpsTracker.getLatitude();
            lng = gpsTracker.getLongitude();
            try {
                getAddressFromLatLng(lat, lng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Classifies an event time against now by comparing day-of-month (Calendar.DATE) values in the
     * default time zone, falling back to week-of-month and then year. With today the 10th: an
     * event on the 10th gives "Today_only", the 11th gives "Tomorrow " (with a trailing space),
     * and the 5th gives "Today". The only caller tests equalsIgnoreCase("Today"), so "Today_only"
     * takes that caller's first branch.
     */
    @SuppressLint("LongLogTag")
    private String getFormattedDate(long milliseconds) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.setTimeInMillis(milliseconds);

        Calendar current = Calendar.getInstance();

        if (current.get(Calendar.DATE) == calendar.get(Calendar.DATE)) {
            return "Today_only";
        } else if (current.get(Calendar.DATE) >= calendar.get(Calendar.DATE)) {
            return "Today";
        } else if ((current.get(Calendar.DATE) - calendar.get(Calendar.DATE)) == -1) {
            return "Tomorrow ";
        } else if ((calendar.get(Calendar.WEEK_OF_MONTH) == current.get(Calendar.WEEK_OF_MONTH))) {
            return "This Week";
        } else if (calendar.get(Calendar.WEEK_OF_MONTH) >= current.get(Calendar.WEEK_OF_MONTH)) {
            return "After Next Week";
        } else if (current.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            return "Today";
        } else {
            return "After Next Week";
        }
    }

    /**
     * Reports one view of this event as a single-object JSON array holding udid, event_id, time in
     * whole seconds and cat_id. For example, 1234567890123 ms becomes "1234567890". The server
     * reply is ignored. When offline it opens errorAlertDialog, whose "try again" button calls
     * this method again.
     */
    private void increaseEventView() {


        if (Utility.isOnline(EventDetailsActivity_backup.this)) {

            Long time = System.currentTimeMillis() / 1000;
            String timestamp = time.toString();
            // The id sent here is the platform's Settings.Secure.ANDROID_ID, read fresh, not the
            // random UUID field of the same name.
            String android_id = Settings.Secure.getString(EventDetailsActivity_backup.this.getContentResolver(), Settings.Secure.ANDROID_ID);
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint("http://backend.example")
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .build();
            EventHubApiService eventHubApiService = restAdapter.create(EventHubApiService.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("udid", android_id);
                jsonObject.put("event_id", strEventSingleId.getId());
                jsonObject.put("time", timestamp);
                jsonObject.put("cat_id", catId);
                Log.e("!!!!!!!!!!!!", catId + "");
                JSONArray array = new JSONArray();
                array.put(jsonObject);
                eventHubApiService.increaseView(array, new retrofit.Callback<Response>() {
                    @Override
                    public void success(Response jsonObject, Response response) {
                    }

                    @Override
                    public void failure(RetrofitError error) {

                        Log.d("Tag", "fail ");
                    }
                });
            } catch (JSONException e) {

            }
        } else {
            errorAlertDialog(getString(R.string.no_internet_msg));
        }
    }

    /**
     * Binds every view to the event and wires all click handlers. It needs setContentView done and
     * strEventSingleId set. Several event fields (like count, showtime, number1, number2, number5,
     * number6) are parsed without guards, so a missing or non-numeric value throws out of
     * onCreate.
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    private void initializeControls() {

        shareDialog = new ShareDialog(EventDetailsActivity_backup.this);

        context = EventDetailsActivity_backup.this;
        gpsTracker = new GPSTracker(EventDetailsActivity_backup.this);


        SimpleDraweeView draweeView = findViewById(R.id.activity_event_detail_image_user);
        TextView title = findViewById(R.id.txt_event_title);
        TextView location = findViewById(R.id.activity_event_detail_location);
        TextView time = findViewById(R.id.textStartTime);
        TextView time1 = findViewById(R.id.txt_start_end_Time);
        TextView venue = findViewById(R.id.textvenue);
        TextView venues = findViewById(R.id.textvenues);
        TextView country = findViewById(R.id.activity_event_detail_country);
        TextView locality = findViewById(R.id.activity_event_detail_locality);
        TextView type = findViewById(R.id.activity_event_detail_type);
        TextView strMonthTV = findViewById(R.id.txtmonth);
        TextView txtdate = findViewById(R.id.txtdate);

        tvLikeCount = findViewById(R.id.tv_like_count);
        ivLike = findViewById(R.id.iv_like);
        aviLoader = findViewById(R.id.avi_loader);
        starButton = findViewById(R.id.star_button);

        // Stops the screen with an exception while the Uber client id resource still holds its
        // placeholder text.
        if (getString(R.string.client_id).equals("insert_your_client_id_here")) {
            throw new IllegalArgumentException("Please enter your client ID in client_id in res/values/strings.xml");
        }

        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);


        // First location check when the screen opens. It may show the GPS alert before any ride
        // button is tapped.
        getCurLatLng();
        uber_button = findViewById(R.id.ride_btn);
        // Each tap inflates a fresh ride chooser dialog and rebinds the uberButton, lyftButton and
        // badge fields to that dialog's views. setUpLyftButton therefore has to run after
        // lyftButton is bound.
        uber_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dlg = new Dialog(EventDetailsActivity_backup.this);
                dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dlg.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dlg.setContentView(R.layout.dialog_choose_ride);
                dlg.show();
                uberButton = dlg.findViewById(R.id.uber_button);
                lyftButton = dlg.findViewById(R.id.lyft_button);
                rl_uber = dlg.findViewById(R.id.rl_uber);
                iv_uber_badge = dlg.findViewById(R.id.iv_uber_badge);

                setUpLyftButton();

                // Tapping the Uber badge image is forwarded as a click on the Uber button itself.
                iv_uber_badge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uberButton.performClick();
                    }
                });
                uberButton.setOnClickListener(new View.OnClickListener() {

                    @SuppressLint("LongLogTag")
                    @Override
                    public void onClick(View view) {
                        Log.i(TAG, "onClick: in the button click--->");
                        // The location is refreshed on every tap, so the pickup reflects where the
                        // device is now rather than where it was when the screen opened.
                        getCurLatLng();
                        if (isGPSEnable) {
                            // Pickup is the current GPS fix plus whatever geocoded address has
                            // arrived. Drop-off is the event's coordinates, parsed from strings,
                            // and its address. A non-numeric event coordinate throws from
                            // parseDouble. The String.valueOf round trip returns the same double.
                            RideParameters rideParams = new RideParameters.Builder()
                                    .setProductId(UBERX_PRODUCT_ID)
                                    // lat (Double), lng (Double), nickname (String), formatted address (String)
                                    .setPickupLocation(Double.parseDouble(String.valueOf(lat)), Double.parseDouble(String.valueOf(lng)), "", pickupAddress)
                                    .setDropoffLocation(
                                            Double.parseDouble(strEventSingleId.getLat()), Double.parseDouble(strEventSingleId.getLng()), "", strEventSingleId.getAddress())
                                    .build();

                            uberButton.setRideParameters(rideParams);

                            SessionConfiguration config = new SessionConfiguration.Builder().setClientId(getString(R.string.client_id)).build();

                            // The deeplink is executed with the same parameters set on the button,
                            // using a session configured only with the client id resource.
                            new RequestDeeplink.Builder(context).setSessionConfiguration(config).setRideParameters(rideParams).build().execute();
                        } else {
                            showSettingsAlert("gps");
                        }

                    }
                });


            }
        });
        Button strBuyTicket = findViewById(R.id.button_ticket);

        if (strEventSingleId.getImg_path() != null && !strEventSingleId.getImg_path().isEmpty()) {

            draweeView.setImageURI("http://" + strEventSingleId.getImg_path());
        }

        // likeClick tells how to adjust the server count for a change made on another screen: "1"
        // adds one, "-1" subtracts one, and "0" shows the count as is. For example, like_count "4"
        // with likeClick "1" shows "( 5 )". A result of zero blanks the text. The "0" case shows
        // the number without parentheses. A null or any other value leaves the text untouched.
        if (strEventSingleId.getLikeClick() != null) {

            switch (strEventSingleId.getLikeClick()) {

                case "1":

                    int count = Integer.parseInt(strEventSingleId.getLike_count());
                    count = count + 1;
                    if (count != 0) {

                        tvLikeCount.setText("( " + String.valueOf(count) + " )");
                    } else {


                        tvLikeCount.setText("");
                    }
                    break;
                case "-1":

                    count = Integer.parseInt(strEventSingleId.getLike_count());
                    count = count - 1;
                    if (count != 0) {

                        tvLikeCount.setText("( " + String.valueOf(count) + " )");
                    } else {

                        tvLikeCount.setText("");
                    }
                    break;


                case "0":

                    if (!strEventSingleId.getLike_count().equals("0")) {
                        tvLikeCount.setText(strEventSingleId.getLike_count());
                    } else {
                        tvLikeCount.setText("");
                    }
                    break;

            }

        }

        // The star starts in the event's selected state, independent of the likeClick adjustment
        // above.
        if (strEventSingleId.isSelected())
            starButton.setLiked(true);
        else
            starButton.setLiked(false);

        // These handlers only change the shown count and likeState. The server hears about the
        // change when the screen is left. Liking when the server says event_liked is "0" shows the
        // count plus one, so like_count "0" becomes "( 1 )". If the server already counts this
        // device's like, the stored count is shown as is.
        starButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                likeState = "2";
                if (strEventSingleId.getEvent_liked().equals("0")) {
                    int count = Integer.parseInt(strEventSingleId.getLike_count());

                    count = count + 1;
                    if (count != 0) {
                        tvLikeCount.setText("( " + String.valueOf(count) + " )");
                    } else {
                        tvLikeCount.setText("");
                    }
                } else {

                    if (!strEventSingleId.getLike_count().equals("0")) {
                        tvLikeCount.setText("( " + strEventSingleId.getLike_count() + " )");
                    } else {
                        tvLikeCount.setText("");
                    }
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {

                // Mirror of liked: when the server had this device's like ("1"), one is
                // subtracted, so like_count "1" becomes 0 and the text is blanked. Otherwise the
                // stored count is shown.
                likeState = "3";
                if (strEventSingleId.getEvent_liked().equals("1")) {

                    int stringCount = Integer.parseInt(strEventSingleId.getLike_count());
                    stringCount = stringCount - 1;
                    if (stringCount != 0) {
                        tvLikeCount.setText("( " + String.valueOf(stringCount) + " )");
                    } else {
                        tvLikeCount.setText("");
                    }
                } else {

                    if (!strEventSingleId.getLike_count().equals("0")) {
                        tvLikeCount.setText("( " + strEventSingleId.getLike_count() + " )");
                    } else {
                        tvLikeCount.setText("");
                    }
                }
            }
        });
        // The star is disabled on move or cancel and enabled again on down or up. Returning false
        // lets the LikeButton receive every touch event itself.
        starButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                Log.e(TAG, "onTouch: " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        Log.e("test", "ACTION_CANCEL");
                        starButton.setEnabled(false);

                        break;

                    case MotionEvent.ACTION_MOVE:
                        Log.e("test", "ACTION_MOVE");
                        starButton.setEnabled(false);

                        break;
                    case MotionEvent.ACTION_DOWN:
                        Log.e("test", "ACTION_DOWN");
                        starButton.setEnabled(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        Log.e("test", "ACTION_UP");
                        starButton.setEnabled(true);
                        break;
                }


                return false;
            }

        });
        // Tapping the header image opens the full-image screen with the image path and the event
        // title.
        draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent feedDetailActivity = new Intent(EventDetailsActivity_backup.this, EventImageActivity.class);
                feedDetailActivity.putExtra("cat_image", strEventSingleId.getImg_path());
                feedDetailActivity.putExtra("cat_name", strEventSingleId.getTitle());
                startActivity(feedDetailActivity);
            }
        });
        title.setText(strEventSingleId.getTitle());
        eventTitle = strEventSingleId.getTitle();

        location.setText(strEventSingleId.getAddress());

        LinearLayout ll_week_start_point = findViewById(R.id.ll_week_start_point);

        TextView txt_mon = findViewById(R.id.txt_mon);
        TextView txt_tue = findViewById(R.id.txt_tue);
        TextView txt_wed = findViewById(R.id.txt_wed);
        TextView txt_thr = findViewById(R.id.txt_thr);
        TextView txt_fri = findViewById(R.id.txt_fri);
        TextView txt_sat = findViewById(R.id.txt_sat);
        TextView txt_sun = findViewById(R.id.txt_sun);

        // Showtime and number1 are Unix seconds and are scaled to milliseconds for Date.
        Long showtime = Long.valueOf(strEventSingleId.getShowtime());
        Long number1 = Long.valueOf(strEventSingleId.getNumber1());

        Long milliSeconds_showtime = showtime * 1000;
        Long milliSeconds_number1 = number1 * 1000;


        Long timestamp_number5 = Long.valueOf(strEventSingleId.getNumber5());

        // The end time is number5 plus number6 seconds, formatted as a clock time in GMT. For
        // example, number5 68400 and number6 7200 give 75600, which is 21:00, so time1 reads
        // "07:00 PM - 09:00 PM". The int sum requires both strings to fit in an int.
        int firstInt = Integer.parseInt(strEventSingleId.getNumber5());
        int secondInt = Integer.parseInt(strEventSingleId.getNumber6());
        int sum = firstInt + secondInt;
        String timestamp_string_number5_number6 = String.valueOf(sum);
        Long timestamp_number5_number6 = Long.valueOf(timestamp_string_number5_number6);

        long milliSeconds_number5_number6 = timestamp_number5_number6 * 1000;

        Date date_number5_number6 = new Date(milliSeconds_number5_number6);
        SimpleDateFormat serverDateFormat_number5_number6 = new SimpleDateFormat("hh:mm a");
        serverDateFormat_number5_number6.setTimeZone(TimeZone.getTimeZone("GMT"));
        String finalDate_number5_number6 = serverDateFormat_number5_number6.format(date_number5_number6);


        Date date_number5 = new Date(timestamp_number5 * 1000);
        SimpleDateFormat serverDateFormat_number5 = new SimpleDateFormat("hh:mm a");
        serverDateFormat_number5.setTimeZone(TimeZone.getTimeZone("GMT"));
        final String finalDate_number5 = serverDateFormat_number5.format(date_number5);



        time1.setText(finalDate_number5 + " - " + finalDate_number5_number6);

        // Highlight the event's weekdays, "1" = Monday ... "7" = Sunday
        try {

            // Each comma-separated token from "1" to "7" turns its weekday red and makes
            // ll_week_start_point INVISIBLE, which keeps its space. Any other token, including the
            // single "" produced by an empty string, makes it GONE and shows the venue in the
            // alternate venues view. For example, "1,3" colours Monday and Wednesday. The last
            // token decides the layout's visibility. A null day string throws, and the catch only
            // logs it.
            String[] days_strings = strEventSingleId.getstring2().split(",");
            for (int i = 0; i < days_strings.length; ++i) {
                String daysString = days_strings[i];
                if (daysString.equalsIgnoreCase("1")) {
                    txt_mon.setTextColor(getResources().getColor(R.color.red_A700));
                    ll_week_start_point.setVisibility(View.INVISIBLE);
                } else if (daysString.equalsIgnoreCase("2")) {
                    txt_tue.setTextColor(getResources().getColor(R.color.red_A700));
                    ll_week_start_point.setVisibility(View.INVISIBLE);
                } else if (daysString.equalsIgnoreCase("3")) {
                    txt_wed.setTextColor(getResources().getColor(R.color.red_A700));
                    ll_week_start_point.setVisibility(View.INVISIBLE);
                } else if (daysString.equalsIgnoreCase("4")) {
                    txt_thr.setTextColor(getResources().getColor(R.color.red_A700));
                    ll_week_start_point.setVisibility(View.INVISIBLE);
                } else if (daysString.equalsIgnoreCase("5")) {
                    txt_fri.setTextColor(getResources().getColor(R.color.red_A700));
                    ll_week_start_point.setVisibility(View.INVISIBLE);
                } else if (daysString.equalsIgnoreCase("6")) {
                    txt_sat.setTextColor(getResources().getColor(R.color.red_A700));
                    ll_week_start_point.setVisibility(View.INVISIBLE);
                } else if (daysString.equalsIgnoreCase("7")) {
                    txt_sun.setTextColor(getResources().getColor(R.color.red_A700));
                    ll_week_start_point.setVisibility(View.INVISIBLE);

                } else {
                    ll_week_start_point.setVisibility(View.GONE);
                    venues.setText("Venue: " + strEventSingleId.getBody5());
                    venues.setVisibility(View.VISIBLE);
                    venue.setVisibility(View.GONE);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // number1 is the start date shown on the left of the date range.
        Date ending_date_milliseconds = new Date(milliSeconds_number1);


        String day_last = getFormattedDate(milliSeconds_showtime);

        if (!day_last.equalsIgnoreCase("Today")) {

            // Showtime and number2 pass through Integer.parseInt, so both must fit in an int
            // before being widened to seconds.
            long timestamp = Integer.parseInt(String.valueOf(Integer.parseInt(strEventSingleId.getShowtime())));
            long timestamp_first = Integer.parseInt(String.valueOf(Integer.parseInt(strEventSingleId.getNumber2())));


            Date date = new Date(timestamp * 1000);
            Date date_first = new Date(timestamp_first * 1000);

            // Showtime is formatted in Los Angeles time as "MMM dd, yyyy hh:mm:ss z". Splitting on
            // spaces gives the month abbreviation in the first token and "dd," in the second,
            // whose comma is then removed for the day view.
            SimpleDateFormat serverDateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss z");
            SimpleDateFormat serverDateFormat_first = new SimpleDateFormat("MM/dd/yyyy");
            serverDateFormat_first.setTimeZone(TimeZone.getTimeZone("GMT"));

            serverDateFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            String finalDate = serverDateFormat.format(date);
            String[] data = finalDate.split(" ");
            String getMonth = data[0];
            String getDate = data[1];      //used

            // The date range is number1 in the device's default time zone followed by number2 in
            // GMT, both as MM/dd/yyyy.
            String first_finalDate = new SimpleDateFormat("MM/dd/yyyy").format(ending_date_milliseconds);
            String first_ending_finalDate = serverDateFormat_first.format(date_first);

            strMonthTV.setText(getMonth);
            txtdate.setText(getDate.replaceAll(",", ""));
            time.setText(first_finalDate + " - " + first_ending_finalDate);
        } else {

            // Fills the same three views from the same fields as the branch above, with Long
            // values in place of long.
            Calendar current_date_one = Calendar.getInstance();
            current_date_one.setTime(new Date(System.currentTimeMillis()));

            Long timestamp1 = Long.parseLong(String.valueOf(Integer.parseInt(strEventSingleId.getShowtime())));
            Long timestamp_first = Long.parseLong(String.valueOf(Integer.parseInt(strEventSingleId.getNumber2())));

            Date date_again_one = new Date(timestamp1 * 1000);
            Date date_again_again = new Date(timestamp_first * 1000);


            SimpleDateFormat serverDateFormat_again = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss z");
            SimpleDateFormat serverDateFormat_again_1 = new SimpleDateFormat("MM/dd/yyyy");
            serverDateFormat_again_1.setTimeZone(TimeZone.getTimeZone("GMT"));

            serverDateFormat_again.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            String finalDate_again = serverDateFormat_again.format(date_again_one);

            String[] data_again = finalDate_again.split(" ");
            String getMonth_again = data_again[0];
            String getDate_again = data_again[1];       //used

            String first_finalDate_again = new SimpleDateFormat("MM/dd/yyyy").format(ending_date_milliseconds);
            String first_ending_finalDate_again = serverDateFormat_again_1.format(date_again_again);

            strMonthTV.setText(getMonth_again);
            txtdate.setText(getDate_again.replaceAll(",", ""));


            time.setText(first_finalDate_again + " - " + first_ending_finalDate_again);
        }

        // The venue text is set regardless of the weekday branch, which may have hidden this view
        // in favour of the alternate one.
        venue.setText("Venue: " + strEventSingleId.getBody5());
        country.setText(strEventSingleId.getCountry());
        locality.setText(strEventSingleId.getLocality());
        type.setText(strEventSingleId.getType());

        WebView description = findViewById(R.id.webview_description);
        // ACTION_MOVE events are consumed so the description WebView does not scroll on drags. All
        // other actions pass through to it.
        description.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        return true;
                    default:
                        return false;
                }
            }
        });


        // The ticket button is shown only when body6 holds a ticket URL. That URL is passed as a
        // string extra to the in-app ticket screen.
        if (strEventSingleId.getBody6() != null && !strEventSingleId.getBody6().isEmpty()) {
            strBuyTicket.setVisibility(View.VISIBLE);
            strBuyTicket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri web_ticket_one = Uri.parse(strEventSingleId.getBody6());
                    Intent feedDetailActivity = new Intent(EventDetailsActivity_backup.this, BuyTickets.class);
                    feedDetailActivity.putExtra("uri", String.valueOf(web_ticket_one));
                    startActivity(feedDetailActivity);
                }
            });
        } else {
            strBuyTicket.setVisibility(View.GONE);
        }
        // body1 and body2 are joined with a newline, and every "\r\n" or "\n" becomes "<br />",
        // because the text is loaded as HTML where raw newlines collapse. For example, "Doors
        // open\nBring ID" renders on two lines. A null part appears as the text "null".
        String final_body_text = strEventSingleId.getBody1() + "\n" + strEventSingleId.getBody2();
        String final_adjust_body_text = final_body_text.replaceAll("(\r\n|\n)", "<br />");

        description.loadData(final_adjust_body_text, "text/html", "UTF-8");

        View mapBtn = findViewById(R.id.event_detail_map);
        // Opens a Google Maps route from the origin passed in the intent to the event's
        // coordinates. A missing extra is concatenated as the text "null".
        mapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e(">>>>>>lat c", curLat + "," + curLng);
                Log.e(">>>>>>lat d", strEventSingleId.getLat() + "," + strEventSingleId.getLng());


                String map_url = "http://maps.google.com/maps?saddr=" + curLat + "," + curLng + "&daddr=" + strEventSingleId.getLat() + "," + strEventSingleId.getLng();
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(map_url));
                startActivity(intent);
            }
        });

        // Kept for onLoginSuccess, which builds its share photo from this URI.
        imageUri = Uri.parse("http://" + strEventSingleId.getImg_path());
        final View shareEvent = findViewById(R.id.share_event);
        // Shares a link to the app's store page titled with the event, together with its image.
        // When the Facebook dialog cannot show link content, the tap is only logged.
        shareEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharePhoto photo = new SharePhoto.Builder()
                        .setImageUrl(Uri.parse("http://" + strEventSingleId.getImg_path()))
                        .build();
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent shareContent = new ShareLinkContent.Builder()
                            .setContentTitle("#PrineBex")
                            .setImageUrl(Uri.parse("http://" + strEventSingleId.getImg_path()))
                            .setContentDescription(
                                    strEventSingleId.getTitle())

                            .setContentUrl(
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.prinebex.eventhubsacramento&hl=en"))
                            .build();
                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();

                    Log.e(TAG, "onClick:------------------------------>>>>>>>>>>>> " + shareContent);
                    shareDialog.show(shareContent);
                } else {
                    Log.d("devtag", "noooooooooo");
                }
            }
        });

        // The client is built once per activity instance and connected right away. onDestroy
        // disconnects it.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(EventDetailsActivity_backup.this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            googleApiClient.connect();
        }
    }

    /**
     * Reloads the first page of events after a like change, passing the like status through as
     * type. catId must parse as an int. A null or non-numeric catId lands in the outer catch,
     * which only logs, so the loader stays and the screen stays open. Both success paths hand the
     * list and this event's id to EventDetailsActivity.keepLaterPages before publishing it as
     * EventsActivity.eventsMain.
     */
    private void loadEventHubList(String type) {

        try {

            int cat_id_final = Integer.parseInt(catId);


            Log.i("~~~~~~~~!!!~~~Detaild", "My deviceId is :: " + deviceId);
            Log.e("~~~~~~~~!!!~~~Detaild", "My cat strEventSingleId is :: " + cat_id_final);
            Log.e("~~~~~~~~!!!~~~Detaild", "My cat All is :: +" + catIdAll + " ");
            Log.e("~~~~~~~~~!!!~~~Detaild", "My cat strEventSingleId is :getcurlat: " + String.valueOf(lat));
            Log.e("~~~~~~~~!!!~~~Detaild", "My cat strEventSingleId is :getcurlong: " + String.valueOf(lng));

            // A category id of -1 selects the all-events endpoint, which takes no category
            // arguments. Any other value queries by catId and catIdAll.
            if (cat_id_final == -1) {
                RestAdapter restAdapter = new RestAdapter.Builder()
                        .setEndpoint("http://backend.example")
                        .setLogLevel(RestAdapter.LogLevel.BASIC)
                        .build();
                EventHubApiService eventHubApiService = restAdapter.create(EventHubApiService.class);
                eventHubApiService.getAllEventHubLists("1", deviceId, String.valueOf(lat), String.valueOf(lng), new retrofit.Callback<ArrayList<Events>>() {
                    @SuppressLint({"LongLogTag", "SetTextI18n"})
                    @Override
                    public void success(ArrayList<Events> eventsMain, Response response) {
                        try {

                            Log.e("@@@@@@@@EventDetails@@@@@@@@@", "Event size is :: " + eventsMain.size());
                            Log.e(">>>>res", eventsMain.size() + "");
                            if (eventsMain.size() > 0) {
                                Log.e(">>>>res~~~Event_liked~~~", eventsMain.get(0).getEvent_liked() + "");
                                Log.e(">>>>res~~~Like_count~~~", eventsMain.get(0).getLike_count() + "");
                            }

                            // This branch publishes the list and calls updateCountsDatas even when
                            // the list is empty.
                            if (eventsMain != null) {
                                EventDetailsActivity.keepLaterPages(eventsMain, strEventSingleId.getId(), type);
                                EventsActivity.eventsMain = eventsMain;

                            }

                            aviLoader.setVisibility(View.GONE);

                            // Posts the like or unlike event and finishes the screen.
                            updateCountsDatas(type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        aviLoader.setVisibility(View.GONE);
                        // The like is stored: the shared list takes it without the reload.
                        ArrayList<Events> kept = new ArrayList<>();
                        EventDetailsActivity.keepLaterPages(kept, strEventSingleId.getId(), type);
                        if (!kept.isEmpty()) EventsActivity.eventsMain = kept;
                        updateCountsDatas(type);
                    }
                });

            } else {
                RestAdapter restAdapter = new RestAdapter.Builder()
                        .setEndpoint("http://backend.example")
                        .setLogLevel(RestAdapter.LogLevel.FULL)
                        .build();
                EventHubApiService eventHubApiService = restAdapter.create(EventHubApiService.class);
                eventHubApiService.getEventHubLists("1", deviceId, String.valueOf(lat), String.valueOf(lng), catId, catIdAll, new retrofit.Callback<ArrayList<Events>>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void success(ArrayList<Events> eventsMain, Response response) {
                        Log.e("events.size()~else~", String.valueOf(eventsMain.size()));

                        Log.e("@@@@@@@@@@@@@@@@@", "Event size is :: " + eventsMain.size());

                        if (eventsMain != null) {
                            try {
                                // Unlike the all-events branch, an empty list skips the update
                                // entirely. The loader stays visible and the screen does not
                                // finish.
                                if (eventsMain.size() > 0) {

                                    for (int i = 0; i < eventsMain.size(); i++) {
                                        System.out.println("Events  Info 2 : " + eventsMain.get(i).getCategory_name() + "   " + eventsMain.get(i).getCategory_id() + "    " + eventsMain.get(i).getId() + "   " + eventsMain.get(i).getTitle());
                                    }

                                    EventDetailsActivity.keepLaterPages(eventsMain, strEventSingleId.getId(), type);
                                    EventsActivity.eventsMain = eventsMain;
                                    aviLoader.setVisibility(View.GONE);
                                    updateCountsDatas(type);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        aviLoader.setVisibility(View.GONE);
                        // The like is stored: the shared list takes it without the reload.
                        ArrayList<Events> kept = new ArrayList<>();
                        EventDetailsActivity.keepLaterPages(kept, strEventSingleId.getId(), type);
                        if (!kept.isEmpty()) EventsActivity.eventsMain = kept;
                        updateCountsDatas(type);
                    }
                });
            }

        } catch (Exception e) {
            Log.e("devtag", "exception " + e.getMessage());
        }
    }

    /**
     * Configures the Lyft button from the current ride dialog with the client id and token
     * resources. On tap it refreshes the location and, with GPS on, deep-links into the Lyft app
     * for a "lyft_line" ride from the current fix to the event's coordinates. No pickup address is
     * sent, so the asynchronous geocode does not matter here.
     */
    private void setUpLyftButton() {
        ApiConfig apiConfig =
                new ApiConfig.Builder()
                        .setClientId(getString(R.string.lyft_client_id))
                        .setClientToken(getString(R.string.lyft_client_token))
                        .build();

        lyftButton.setLyftStyle(LyftStyle.HOT_PINK);
        lyftButton.setApiConfig(apiConfig);


        lyftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getCurLatLng();
                if (isGPSEnable) {
                    com.lyft.deeplink.DeepLinkParams deepLinkParams =
                            new com.lyft.deeplink.DeepLinkParams.Builder()
                                    .setClientId(getString(R.string.lyft_client_id))
                                    .setRideType("lyft_line")
                                    .setPickupLocation(lat, lng)
                                    .setDropoffLocation(Double.valueOf(strEventSingleId.getLat()), Double.valueOf(strEventSingleId.getLng()))
                                    .build();

                    DeepLink.launchLyftApp(EventDetailsActivity_backup.this, deepLinkParams);
                } else {
                    showSettingsAlert("gps");
                }

            }
        });
    }

    /**
     * Sends the logged-in user's email and "first last" name as a one-object JSON array. The reply
     * is only logged. Names that were never filled in are concatenated as "null null". Offline, it
     * shows the same retry dialog as the view count.
     */
    private void shareDataAPI() {


        if (Utility.isOnline(EventDetailsActivity_backup.this)) {

            Long time = System.currentTimeMillis() / 1000;
            String timestamp = time.toString();
            String android_id = Settings.Secure.getString(EventDetailsActivity_backup.this.getContentResolver(), Settings.Secure.ANDROID_ID);
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint("http://backend.example")
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .build();
            EventHubApiService eventHubApiService = restAdapter.create(EventHubApiService.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("email", userEmail);
                jsonObject.put("name", firstName + " " + lastName);

                JSONArray array = new JSONArray();
                array.put(jsonObject);
                eventHubApiService.share(array, new retrofit.Callback<Response>() {
                    @Override
                    public void success(Response jsonObject, Response response) {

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
        } else {
            errorAlertDialog(getString(R.string.no_internet_msg));
        }
    }

    /**
     * A status of "1" posts "like" and any other value posts "unlike". Errors from posting are
     * swallowed, and the screen finishes in every case.
     */
    @SuppressLint("SetTextI18n")
    private void updateCountsDatas(String type_status) {

        if (type_status.equals("1")) {
            try {
                likeModifiedEvent = new OnLikeModifiedEvent("like");
                bus.post(likeModifiedEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                likeModifiedEvent = new OnLikeModifiedEvent("unlike");
                bus.post(likeModifiedEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        finish();

    }

    /**
     * A non-cancelable offline dialog. Quit finishes this activity and every one below it in the
     * same task. Try again reruns increaseEventView, which opens another dialog while still
     * offline.
     */
    public AlertDialog errorAlertDialog(String strMessage) {

        AlertDialog alertDialog = new AlertDialog.Builder(EventDetailsActivity_backup.this)
                .setMessage(strMessage)
                .setCancelable(false)
                .setNegativeButton(getString(R.string.quit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finishAffinity();
                    }
                })
                .setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        increaseEventView();
                    }
                }).show();
        return alertDialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Every result goes to the Facebook callback manager first. Request code 1695 then sends
        // the share data, and 1694 goes to the Facebook login manager when one is present.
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
     * With no star change (likeState "1") the screen just closes. After a change, the final star
     * state decides the status, whatever the toggle order was: liked then unliked leaves likeState
     * "3" and isLiked false, so "-1" is sent. super.onBackPressed runs before the update call, so
     * the activity is already finishing when the reply arrives.
     */
    @Override
    public void onBackPressed() {

        if (likeState.equals("2") || likeState.equals("3")) {

            if (starButton.isLiked()) {

                super.onBackPressed();
                callUpdateLike("1");
            } else {
                super.onBackPressed();
                callUpdateLike("-1");
            }

        } else {

            super.onBackPressed();

            finish();
        }


    }

    /**
     * Required by the Google API client interfaces. The connection outcome is not acted on.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Ordering matters: the event, device id, category ids and bus are read before
     * initializeControls uses them, and Fresco is initialized before setContentView inflates the
     * SimpleDraweeView. The view count is sent before the layout exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null) {
            // The event arrives as a Serializable extra keyed by EventsActivity.EVENTS.
            strEventSingleId = (Events) getIntent().getSerializableExtra(EventsActivity.EVENTS);
        }

        deviceId = PrefUtils.getPrefForAndroidDeviceId(EventDetailsActivity_backup.this);

        Log.e(TAG, "onCreate: ~~~~~~~~~~~~~~~~" + deviceId);

        Intent dataIntent = getIntent();
        curLat = dataIntent.getStringExtra(EventsActivity.CUR_LAT); // lat
        curLng = dataIntent.getStringExtra(EventsActivity.CUR_LNG); // lng
        eventDetailBack = dataIntent.getStringExtra("EventDetailBack");
        catId = dataIntent.getStringExtra("cat_id");
        catIdAll = dataIntent.getStringExtra("cat_id_all");
        eventsPos = dataIntent.getStringExtra("EventsPos");
        eventId = dataIntent.getStringExtra("id");

        bus = EventBus.getInstance();


        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
                .setResizeAndRotateEnabledForNetwork(true)
                .setDownsampleEnabled(true)
                .build()
        );

        callbackManager = CallbackManager.Factory.create();


        if (Utility.isOnline(EventDetailsActivity_backup.this)) {
            increaseEventView();
            Log.e("``````!!!!", "execute");
        } else {
            errorAlertDialog(getString(R.string.no_internet_msg));
        }

        setContentView(R.layout.activity_event_detail);
        setToolbar();
        initializeControls();


    }

    /**
     * Leaves the shared bus and disconnects the location client before the activity is torn down.
     */
    @Override
    protected void onDestroy() {

        Log.e(TAG, "onDestroy: ~~~~~~~~");
        EventBus.getInstance().unregister(this);
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }

        super.onDestroy();
    }

    @Override
    public void onLoginFailure(int errorCode) {

    }

    @Override
    public void onLoginStart() {
    }

    /**
     * Keeps the email and names from the login result under the keys "email", "first_name" and
     * "last_name". It then opens a Branch share sheet for this event, with Facebook preferred and
     * the event's name and id attached as control parameters. imageUri is set in
     * initializeControls, which has already run by the time a login completes.
     */
    @Override
    public void onLoginSuccess(HashMap<String, String> resultHashMap, String email) {

        userEmail = resultHashMap.get("email");
        firstName = resultHashMap.get("first_name");
        lastName = resultHashMap.get("last_name");
        Log.e(">>>>data", userEmail + firstName);

        SharePhoto photo = new SharePhoto.Builder()
                .setImageUrl(imageUri)
                .build();

        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setTitle("#PrineBex")
                .setContentImageUrl("http://" + strEventSingleId.getImg_path())
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);


        LinkProperties linkProperties = new LinkProperties()
                .addTag("prinebex1")
                .setFeature("sharing1")
                .setStage("1")
                .addControlParameter("$event_title", strEventSingleId.getName())
                .addControlParameter("$event_id", strEventSingleId.getId());
        Log.d("Tag", "$event_title" + strEventSingleId.getName() + " $event_id " + strEventSingleId.getId());

        branchUniversalObject.getTitle();
        ShareSheetStyle shareSheetStyle = new ShareSheetStyle(EventDetailsActivity_backup.this, "Share Event", "share this event on facebook")
                .setCopyUrlStyle(getResources().getDrawable(android.R.drawable.ic_menu_send), "https://share.example", "https://share.example")
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK);


        branchUniversalObject.showShareSheet(EventDetailsActivity_backup.this,
                linkProperties,
                shareSheetStyle,
                null);
    }

    /**
     * Leaves the shared bus whenever the screen goes to the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {

        EventBus.getInstance().unregister(this);
        super.onResume();
    }


    /**
     * Only logs the tap.
     */
    public void rideOut() {
        Log.v("Tag", "On click");
    }

    /**
     * Sets the back icon, blanks the built-in title and shows the app title in the custom toolbar
     * TextView. The back arrow follows the same like rules as onBackPressed but does not finish
     * first, so the screen closes only after the update path finishes it. A non-"success" reply
     * keeps it open.
     */
    public void setToolbar() {

        Toolbar strEventSingleIdToolbar = findViewById(R.id.event_detail_toolbar);

        strEventSingleIdToolbar.setNavigationIcon(R.drawable.ic_back_24dp);
        strEventSingleIdToolbar.setTitle("");
        TextView toolbarTV = strEventSingleIdToolbar.findViewById(R.id.toolbar_title);
        toolbarTV.setText(getString(R.string.app_title));

        strEventSingleIdToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (likeState.equals("2") || likeState.equals("3")) {

                    if (starButton.isLiked()) {

                        callUpdateLike("1");
                    } else {

                        callUpdateLike("-1");
                    }

                } else {

                    finish();
                }
            }
        });
    }

    /**
     * Asks Play services whether high-accuracy location (5 s interval, 3 s fastest) is satisfied,
     * with the dialog always shown. If a resolution is required, the system dialog is started with
     * request code 2. onActivityResult has no branch for code 2, so only the Facebook callback
     * manager sees that result.
     */
    public void settingsrequest() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5 * 1000);
        locationRequest.setFastestInterval(3 * 1000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {

                final Status status = result.getStatus();
                Log.i("ssssss", "statusss" + status);
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:

                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(EventDetailsActivity_backup.this, 2);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                }
            }
        });
    }

    /**
     * Marks the alert as shown so getCurLatLng stops prompting on its own. The message is fixed
     * whatever provider name is passed. YES opens the system location settings, and No just
     * dismisses the dialog. Nothing rechecks GPS on return until the next ride tap.
     */
    public void showSettingsAlert(String strProvider) {
        alertStatus = false;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(EventDetailsActivity_backup.this);
        String value = getResources().getString(R.string.app_name);
        alertDialog.setTitle(value);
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
     * A non-cancelable message whose OK button dismisses the dialog and closes the screen.
     */
    public AlertDialog successAlertDialog(String strMessage) {

        AlertDialog alertDialog = new AlertDialog.Builder(EventDetailsActivity_backup.this)
                .setMessage(strMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
        return alertDialog;
    }

}
