/*
 * Binds a list of event records to row views in a RecyclerView, shows a relative day label for
 * each event's show time, and sends like and unlike requests for a device to a REST endpoint. Two
 * lists are kept: the caller's list, which is the source for text filtering, and a working copy
 * that rows are drawn from and that filter, dataNotify and updateAdapter change. Row clicks and
 * finished like requests are reported through the static successResponse hook as a map keyed by
 * "Action", "LikeKey", "EventsPos" and "ArrayList<Events>". The device id read when rows are
 * created goes with every like request.
 */
package com.prinebex.eventhubsacramento.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinebex.eventhubsacramento.R;
import com.prinebex.eventhubsacramento.fragment.EventHubListFragment;
import com.prinebex.eventhubsacramento.model.Events;
import com.prinebex.eventhubsacramento.service.EventHubApiService;
import com.prinebex.eventhubsacramento.utils.PrefUtils;
import com.prinebex.eventhubsacramento.utils.UpdateLikeModel;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressWarnings("ALL")
public class EventListAdapter_normal extends RecyclerView.Adapter<EventListAdapter_normal.ViewHolder> {

    private static final String TAG = EventListAdapter_normal.class.getSimpleName();
    /**
     * The list handed to the constructor, kept by reference; filter rebuilds the shown rows from
     * it, so changes the caller makes to it show up at the next filter.
     */
    private ArrayList<Events> eventsArrayList;
    /**
     * The rows actually displayed and counted by getItemCount; every position in the bind, click
     * and like code indexes into this list.
     */
    private ArrayList<Events> eventses;
    private EventHubListFragment.SetSearchListner listener;
    private Context context;
    private LayoutInflater vi;
    private int Resource;
    private ViewHolder holder;
    /**
     * Set by filter; when it equals "2", a successful like is reported with Action "filter"
     * instead of "success".
     */
    private String values;
    private boolean flag = false;
    /**
     * deviceId is loaded in onCreateViewHolder and sent with each like request, so it is only set
     * once at least one row has been created.
     */
    private String deviceId, arrayName,Event_search;
    /**
     * Static, so one listener is shared by every instance of this adapter; whichever screen set it
     * last receives all row clicks and like results, and nothing is sent while it is null.
     */
    public static SuccessResponse successResponse;


    /**
     * The displayed list starts as a separate copy of events, so clearing or filtering it leaves
     * the caller's list untouched.
     */
    public EventListAdapter_normal(Context context, int resource, ArrayList<Events> events, EventHubListFragment.SetSearchListner listner, String array_nm,String Event_listsearch) {
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        this.context = context;
        this.eventsArrayList = events;
        this.listener = listner;
        eventses = new ArrayList<>();
        // copy all the Event into a array
        this.eventses.addAll(eventsArrayList);
        this.arrayName=array_nm;
        this.Event_search=Event_listsearch;
    }

    static String getLogTag() {
        return TAG;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_event_list, parent, false);
        // Refreshed on every row creation so that callUpdateLike, which can only run from a bound
        // row, has the stored device id.
        deviceId = PrefUtils.getPrefForAndroidDeviceId(context);
        return new ViewHolder(itemView);
    }

    @SuppressWarnings("ResourceAsColor")
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The list name picks the header style: the featured name shows the violet feature label,
        // "UpComing" changes nothing, and any other name hides the feature label.
        if(arrayName.equals(context.getString(R.string.event_list_feature))){
            holder.featureText.setVisibility(View.VISIBLE);
            holder.featureText.setText(R.string.event_list_feature);
            holder.featureText.setTextColor(context.getResources().getColor(R.color.card_color_highlight_violet));
        }
        else if(arrayName.equals("UpComing")){

        }else {
            holder.upComingText.setVisibility(View.VISIBLE);
            holder.featureText.setVisibility(View.GONE);
        }

        // A category id that is null or the literal text "null" leaves the category label's
        // visibility as it was; any other id shows it.
        if (eventses.get(position).getCategory_id() != null && !eventses.get(position).getCategory_id().equals("null")) {
            if (eventses.get(position).getCategory_id().equals("-1")) {
            } else {
            }
            holder.categoryText.setVisibility(View.VISIBLE);

        }

        // show time from the server, shifted back by seven hours (25200 s)
        long showtime = Long.parseLong(String.valueOf(Integer.parseInt(eventses.get(position).getShowtime()) - 25200));
        holder.upComingText.setVisibility(View.VISIBLE);

        // Only the label formatting is guarded here; getFormattedDate receives seconds and returns
        // a word such as "Today " or "Coming up ", not a time.
        try {

            holder.upComingText.setText(getFormattedDate(showtime));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A count of "0" shows an empty label, any other count is wrapped in parentheses, so "3"
        // shows "(3)".
        if (!eventses.get(position).getLike_count().equals("0")) {
            holder.likeCountText.setText("(" + eventses.get(position).getLike_count() + ")");
        } else {
            holder.likeCountText.setText("");
        }

        if (eventses.get(position).getEvent_liked().equals("0")) {
            holder.likeButton.setLiked(false);
        } else {
            holder.likeButton.setLiked(true);
        }
        // The row position is stored on the button so the listener reads it when tapped, and the
        // button is disabled until the request finishes so a second tap cannot send an overlapping
        // request.
        holder.likeButton.setTag(position);
        holder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                Log.e(TAG, "liked: ~~~~~~" + likeButton.isLiked());
                holder.likeButton.setEnabled(false);
                int likeButtonTag = (int) likeButton.getTag();
                // "1" asks the server to add this device's like; the unLiked path below sends "-1"
                // to remove it.
                callUpdateLike(holder, eventses.get(likeButtonTag).getId(), "1", position);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                Log.e(TAG, "unLiked: ~~~~~~" + likeButton.isLiked());
                holder.likeButton.setEnabled(false);
                int likeButtonTag = (int) likeButton.getTag();
                callUpdateLike(holder, eventses.get(likeButtonTag).getId(), "-1", position);

            }
        });
        holder.categoryText.setText(eventses.get(position).getCategory_name());
        holder.titleText.setText(eventses.get(position).getTitle());
        holder.addressText.setText(eventses.get(position).getAddress());
        if (eventses.get(position).getImg_path() != null && !eventses.get(position).getImg_path().isEmpty()) {
            Picasso.with(context).load("http://" + eventses.get(position).getImg_path()).placeholder(R.drawable.img_no_image).error(R.drawable.img_no_image).into(holder.userImage);
        }
        holder.userImage.setTag(position);
        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the view tag set at bind time, so the reported index
                // matches the row that was last bound to this view.
                int position = (int) v.getTag();
                HashMap<String, Object> objectHashMap = new HashMap<>();
                objectHashMap.put("Action", "detail");
                objectHashMap.put("LikeKey", "");
                objectHashMap.put("EventsPos", position);
                // The map carries the working list itself, not a copy, so the receiver sees the
                // current filtered rows and can index them with EventsPos.
                objectHashMap.put("ArrayList<Events>", eventses);
                if (successResponse != null) {
                    successResponse.onSuccess(objectHashMap);
                }
                Log.e(TAG, "onClick: ~~~~~~~~~~~~~~~~~~" + eventses.get(position).getTitle());
            }
        });
        holder.viewsLayout.setTag(position);
        // Tapping the views area reports the same "detail" action as tapping the image.
        holder.viewsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                HashMap<String, Object> objectHashMap = new HashMap<>();
                objectHashMap.put("Action", "detail");
                objectHashMap.put("LikeKey", "");
                objectHashMap.put("EventsPos", position);
                objectHashMap.put("ArrayList<Events>", eventses);
                if (successResponse != null) {
                    successResponse.onSuccess(objectHashMap);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the working list, which after filter may be shorter than the caller's list.
        return eventses.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        CardView cardView;
        TextView categoryText;
        TextView titleText;
        TextView addressText;
        TextView upComingText;
        TextView likeCountText;
        TextView featureText;
        ImageView userImage;
        ImageView likeIcon;
        LinearLayout viewsLayout;
        LikeButton likeButton;
        AVLoadingIndicatorView loader;

        /**
         * Each view is looked up once per inflated row and reused on every rebind.
         */
        ViewHolder(View v) {
            super(v);
            cardView = itemView.findViewById(R.id.card_view_event);
            categoryText = v.findViewById(R.id.row_event_list_txtcategory);
            titleText = v.findViewById(R.id.row_event_list_txtTitle);
            addressText = v.findViewById(R.id.row_event_list_txtAddress);
            upComingText = v.findViewById(R.id.row_event_list_txtUpComing);
            featureText = v.findViewById(R.id.row_event_list_txtfeature);
            userImage = v.findViewById(R.id.row_event_list_image_user);
            likeIcon = v.findViewById(R.id.iv_like);
            likeCountText = v.findViewById(R.id.tv_like_count);
            viewsLayout = v.findViewById(R.id.ll_views);
            likeButton = v.findViewById(R.id.star_button);
            loader = v.findViewById(R.id.avi_loader);
        }
    }

    /**
     * Copies the given events into the existing working list, so the adapter keeps its own list
     * and later calls to filter do not touch the caller's list.
     */
    public void dataNotify(ArrayList<Events> events) {
        this.eventses.clear();
        this.eventses.addAll(events);
        notifyDataSetChanged();
    }

    /**
     * Swaps in the caller's list itself; after this, filter's clear() and add() change that list
     * directly.
     */
    public void updateAdapter(ArrayList<Events> events) {
        this.eventses = events;
        notifyDataSetChanged();
    }

    public void filter(String charText, String values) {
        // Matching is case-insensitive in the device locale and checks Events.toString(), so which
        // fields can match depends on that method. A null charText throws here.
        charText = charText.toLowerCase(Locale.getDefault());
        eventses.clear();
        if (charText.length() == 0) {
            // An empty query restores every event from the constructor's list, e.g. after typing
            // "jazz" and then erasing it.
            eventses.addAll(eventsArrayList);
        } else {
            for (Events pn : eventsArrayList) {
                if (pn.toString().toLowerCase(Locale.getDefault()).contains(charText)) {
                    eventses.add(pn);
                }
            }
        }
        // The listener is handed the working list itself so its screen can rebind from the
        // filtered rows.
        listener.updatelistAdapter(eventses);
        this.values = values;
    }

    /**
     * The two instants are compared in the device time zone by calendar year and day of year: day
     * 100 against an event on day 99 of the same year gives "Yesterday 3:15 PM", while an event in
     * another year gets a full date with the year.
     */
    public String getFormattedDates(Context ctx, long eventsTime) {

        Calendar messageTime = Calendar.getInstance();
        messageTime.setTimeInMillis(eventsTime);
        Calendar currentTime = Calendar.getInstance();
        if (currentTime.get(Calendar.YEAR) == messageTime.get(Calendar.YEAR) && currentTime.get(Calendar.DAY_OF_YEAR) == messageTime.get(Calendar.DAY_OF_YEAR)) {
            return "Today " + DateFormat.format("h:mm aa", messageTime);
        } else if (currentTime.get(Calendar.YEAR) == messageTime.get(Calendar.YEAR) && currentTime.get(Calendar.DAY_OF_YEAR) - messageTime.get(Calendar.DAY_OF_YEAR) == 1) {
            return "Yesterday " + DateFormat.format("h:mm aa", messageTime);
        } else if (currentTime.get(Calendar.YEAR) == messageTime.get(Calendar.YEAR)) {
            return DateFormat.format("EEEE, MMMM d, h:mm aa", messageTime).toString();
        } else {
            return DateFormat.format("MMMM dd yyyy, h:mm aa", messageTime).toString();
        }
    }

    @SuppressLint({"LongLogTag", "NewApi"})
    private String getFormattedDate(long date) {

        String currentWeek = "";

        // Instant in milliseconds is seconds times 1000; the final setTime decides what cal holds,
        // leaving cal at the show time in a fixed GMT-07:00 zone with weeks starting on Monday.
        TimeZone tzone = TimeZone.getTimeZone("GMT-07:00");
        java.util.Date showdate = new java.util.Date(date * 1000);
        Calendar cal = Calendar.getInstance(tzone);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.setTimeInMillis(date);
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setTime(showdate);
        // The current time is read in the device zone, so the week and day-of-month comparisons
        // below mix the two zones.
        Calendar currentweek = Calendar.getInstance(TimeZone.getDefault());
        Date currentTime = currentweek.getTime();
        currentweek.setTime(currentTime);
        int week2 = currentweek.get(Calendar.WEEK_OF_YEAR);
        int fromWeek = cal.get(Calendar.WEEK_OF_YEAR);
        // Both the week-based year and the week number must match, so the last days of December
        // and the first days of January are treated as one week when that week spans the new year.
        if (currentweek.getWeekYear() == cal.getWeekYear() && week2 == fromWeek) {
            System.out.println("The current date" + currentweek.get(Calendar.DATE) + " " + cal.get(Calendar.DATE));
            // Inside the same week the day of the month decides first: today the 15th and the
            // event on the 16th gives 15 − 16 = −1, so "Tomorrow ".
            if (currentweek.get(Calendar.DATE) == cal.get(Calendar.DATE)) {
                currentWeek = "Today ";
            } else if (currentweek.get(Calendar.DATE) - cal.get(Calendar.DATE) == 1) {
                currentWeek = "Yesterday ";
            } else if (currentweek.get(Calendar.DATE) - cal.get(Calendar.DATE) == -1) {
                currentWeek = "Tomorrow ";
            } else if (getNumberofDaysBetweenTwoDates(currentTime, showdate) == -1) {
                currentWeek = "Tomorrow ";
            } else if (getNumberofDaysBetweenTwoDates(currentTime, showdate) == 0) {
                currentWeek = "Today ";
            } else if (getNumberofDaysBetweenTwoDates(currentTime, showdate) == 1) {
                currentWeek = "Yesterday ";
            } else {
                currentWeek = "This Week ";
            }
        } else {
            // Outside the current week only yesterday gets its own word; every other date, past or
            // future, is labelled "Coming up ".
            if (currentweek.get(Calendar.DATE) - cal.get(Calendar.DATE) == 1) {
                currentWeek = "Yesterday ";
            } else if (getNumberofDaysBetweenTwoDates(currentTime, showdate) == 1) {
                currentWeek = "Yesterday ";
            } else {
                currentWeek = "Coming up ";
            }
        }
        return currentWeek;
    }

    /**
     * Builds a window of 604,800,000 ms, which is seven days, starting at the calendar's own
     * instant.
     */
    private static boolean isDateInCurrentWeek(Calendar date) {
        Date dateOne = date.getTime();
        Date dateTwo = date.getTime();
        Date dateThree = new Date(dateTwo.getTime() + 604800000L);
        if (dateOne.after(dateTwo) && dateOne.before(dateThree)) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressLint("NewApi")
    private static Integer differenceInWeek(Calendar fromDate, Calendar toDate) {
        long difference = 0;
        int noOfWeek = 0;
        // Returns 0 when either calendar is null; the order of the two calendars does not matter
        // because the absolute difference is used.
        if (fromDate != null && toDate != null) {
            difference = fromDate.getTimeInMillis();
            long to = toDate.getTimeInMillis();
            difference = Math.abs(to - difference);
            Log.e(TAG, "differenceInWeek: " + difference / (24 * 60 * 60 * 1000 * 7));
            noOfWeek = (int) difference / (24 * 60 * 60 * 1000 * 7);
        }
        return noOfWeek;
    }

    /**
     * Whole days between the two calendars, ignoring their order and truncating partial days, so
     * 36 hours gives 1. Either argument null gives 0.
     */
    private static Integer differenceInDaysMonths(Calendar fromDate, Calendar toDate) {
        long difference = 0;
        int noOfDays = 0;
        if (fromDate != null && toDate != null) {
            difference = toDate.getTimeInMillis();
            long to = fromDate.getTimeInMillis();
            difference = Math.abs(to - difference);
            noOfDays = (int) (difference / (24 * 60 * 60 * 1000));
            Log.e(TAG, "differenceInDays: ~~" + noOfDays);
        }
        return noOfDays;
    }

    /**
     * Formats a millisecond time as MM/dd/yyyy in the America/Los_Angeles zone; any formatting
     * exception yields the text "xx".
     */
    private String getDate(long time) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            sdf.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            String formattedDate = sdf.format(new java.util.Date(time));
            return formattedDate;
        } catch (Exception e) {
            return "xx";
        }

    }

    /**
     * Shows the row's loader, then sends the like value with the event id and device id; the
     * callback below is the only place that hides the loader and enables the button again.
     */
    private void callUpdateLike(final ViewHolder holder, String eventId, final String like, final int pos) {

        Log.e(TAG, "callUpdateLike: ~~~~~~~~~~~deviceId~~~~~~~~~~~~~~~" + deviceId);
        Log.e(TAG, "callUpdateLike: ~~~~~~~~~~~~~~~~~~~~~~~~~~" + eventId);
        holder.loader.setVisibility(View.VISIBLE);

        // A new RestAdapter and service proxy are built for every call, with basic request
        // logging.
        RestAdapter retrofit = new RestAdapter.Builder().setEndpoint("http://api.example").setLogLevel(RestAdapter.LogLevel.BASIC).build();
        EventHubApiService eventHubApiService = retrofit.create(EventHubApiService.class);
        eventHubApiService.doUpdateLike(eventId, like, deviceId, new Callback<UpdateLikeModel>() {
            @Override
            public void success(UpdateLikeModel updateLikeModel, Response response) {

                // Any exception in handling the reply, such as a null message or a like count that
                // is not a number, is logged and swallowed.
                try {
                    Log.e(TAG, "onResponse: Adapter Like or unlike ~~~~~" + updateLikeModel.getMessage());

                    // Only the message text "success" counts as done; any other message just
                    // restores the loader and button without touching the count.
                    if (updateLikeModel.getMessage().equals("success")) {
                        holder.loader.setVisibility(View.GONE);
                        holder.likeButton.setEnabled(true);
                        HashMap<String, Object> objectHashMap = new HashMap<>();
                        objectHashMap.put("LikeKey", like);
                        objectHashMap.put("EventsPos", pos);
                        objectHashMap.put("ArrayList<Events>", eventses);
                        // values is whatever the last filter call passed in; before any filter it
                        // is null and the action is "success".
                        if (values != null) {
                            if (values.equals("2")) {
                                objectHashMap.put("Action", "filter");
                            } else {
                                objectHashMap.put("Action", "success");
                            }
                        } else {
                            objectHashMap.put("Action", "success");
                        }
                        if (successResponse != null) {
                            successResponse.onSuccess(objectHashMap);
                        }
                        // The count shown is worked out from the event's stored fields, which this
                        // method does not change: with like_count "4" and event_liked "0", a like
                        // shows "(5)"; if event_liked is already non-zero, the stored count is
                        // shown unchanged.
                        if (like.equals("1")) {
                            if (!eventses.get(pos).getEvent_liked().equals("0")) {
                                if (!eventses.get(pos).getLike_count().equals("0")) {
                                    holder.likeCountText.setText("(" + eventses.get(pos).getLike_count() + ")");
                                } else {
                                    holder.likeCountText.setText("");
                                }
                            } else {
                                int likecount = Integer.parseInt(eventses.get(pos).getLike_count());
                                likecount = likecount + 1;
                                if (likecount != 0) {
                                    holder.likeCountText.setText("(" + String.valueOf(likecount) + ")");
                                } else {
                                    holder.likeCountText.setText("");
                                }
                            }
                        } else {
                            // On unlike a row stored as liked shows one less: "1" becomes 0 and
                            // the label is blanked, while a row not stored as liked keeps its
                            // stored count.
                            if (!eventses.get(pos).getEvent_liked().equals("1")) {
                                if (!eventses.get(pos).getLike_count().equals("0")) {
                                    holder.likeCountText.setText("(" + eventses.get(pos).getLike_count() + ")");
                                } else {
                                    holder.likeCountText.setText("");
                                }
                            } else {
                                int unLikeKey = Integer.parseInt(eventses.get(pos).getLike_count());
                                unLikeKey = unLikeKey - 1;
                                if (unLikeKey != 0) {
                                    holder.likeCountText.setText("(" + String.valueOf(unLikeKey) + ")");
                                } else {
                                    holder.likeCountText.setText("");
                                }
                            }
                        }
                    } else {
                        holder.loader.setVisibility(View.GONE);
                        holder.likeButton.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "success: ~~~~~~" + e.toString());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "failure: ~~~~~~" + error.toString());
                holder.loader.setVisibility(View.GONE);
                // The server still holds the state from before this like or unlike.
                holder.likeButton.setLiked(like.equals("-1"));
                holder.likeButton.setEnabled(true);
            }
        });
    }

    /***************************************** SET SUCCESS LISTENER ****************************************/

    public interface SuccessResponse {
        /**
         * Receives the action map; "Action" is "detail", "success" or "filter", "LikeKey" is ""
         * for clicks or the "1"/"-1" sent to the server, and "EventsPos" indexes the list under
         * "ArrayList<Events>".
         */
        void onSuccess(HashMap<String, Object> responseValue);

    }

    /**
     * Returns today's UTC day number minus the event's, each found by dividing milliseconds by
     * 86,400,000 and truncating, so an event earlier on the previous UTC day gives 1 and one on
     * the next UTC day gives −1.
     */
    private static int getNumberofDaysBetweenTwoDates(Date today, Date eventDate) {

        double today_seconds = getSeconds(today.getTime());
        double today_minutes = getMinutes(today_seconds);
        double today_hours = getHours(today_minutes);
        double today_days = getDays(today_hours);

        double second_date_seconds = getSeconds(eventDate.getTime());
        double second_date_minutes = getMinutes(second_date_seconds);
        double second_date_hours = getHours(second_date_minutes);
        double second_date_days = getDays(second_date_hours);

        double days = Math.abs(today_days - second_date_days);
        days = Math.ceil(days);


        int day_today = (int) (today.getTime() / (1000 * 60 * 60 * 24));
        int day_selectedDate = (int) (eventDate.getTime() / (1000 * 60 * 60 * 24));

        return day_today - day_selectedDate;

    }

    /**
     * These four helpers divide in steps from milliseconds down to fractional days, so 86,400,000
     * ms becomes 86,400 s, 1,440 min, 24 h and 1.0 day.
     */
    private static double getSeconds(long mills) {
        return mills / 1000.0;
    }

    private static double getMinutes(double seconds) {
        return seconds / 60;
    }

    private static double getHours(double minutes) {
        return minutes / 60;
    }

    private static double getDays(double hours) {
        return hours / 24;
    }

}
