/*
 * Shows a list of Events as RecyclerView rows and treats any null entry as a load-more footer.
 * When the last position is bound, it asks an OnLoadMoreListener for another page. The adapter
 * keeps the list it was built with and a working copy, eventses, which the count, view type and
 * binding all read; filter, dataNotify, dataNotifys and updateAdapter rewrite that copy. Each data
 * row shows category, title, address, a Picasso image and a relative date label taken from the
 * event's show time. Row taps and successful like or unlike calls, sent through Retrofit, are
 * passed to the static successResponse as a HashMap message.
 */
package com.prinebex.eventhubsacramento.LoadMore;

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
import android.widget.Toast;

import com.prinebex.eventhubsacramento.R;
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

public class EventListAdapter_backup extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = EventListAdapter_backup.class.getSimpleName();
/**
 * Set true when onLoadMore is fired and cleared only by notifyDataChanged, so the last row can
 * trigger at most one request until the caller reports that the new page has arrived.
 */
boolean loadingMore = false;
    /**
     * The caller sets this false through setMoreDataAvailable once no pages remain, which stops
     * the trigger in onBindViewHolder for good.
     */
    boolean moreDataAvailable =true;
    private LayoutInflater vi;
    private int Resource;
    private ViewHolder holder;
    private Context context;
    private String deviceId;
    private String Event_search;
    private EventHubListFragment_backup.SetLikeListner likelistener;
    private EventHubListFragment_backup.SetSearchListner listener;
    private String values;
    private boolean flag = false;
    /**
     * getItemViewType returns TYPE_NORMAL for a real event and TYPE_LOAD for a null entry, and
     * onCreateViewHolder picks the row layout from these values.
     */
    public final int TYPE_NORMAL = 0;
    public final int TYPE_LOAD = 1;
    private String arrayName;

    /**
     * The Events objects are added to a new eventses list, so clearing or appending to eventses
     * leaves the caller's list as it was; the objects themselves are shared by both lists.
     */
    public EventListAdapter_backup(Context context, int resource, ArrayList<Events> eventsArrayList,
                                   EventHubListFragment_backup.SetSearchListner listener,
                                   EventHubListFragment_backup.SetLikeListner likelistener, String arrayName, String Event_search) {
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        EventListAdapter_backup.this.context = context;
        EventListAdapter_backup.this.eventsArrayList = eventsArrayList;
        EventListAdapter_backup.this.listener = listener;
        EventListAdapter_backup.this.likelistener = likelistener;
        eventses = new ArrayList<>();
        eventses.addAll(eventsArrayList);
        EventListAdapter_backup.this.arrayName = arrayName;
        EventListAdapter_backup.this.Event_search = Event_search;
    }

    static String getTag() {
    return TAG;
}

    /**
     * eventsArrayList is the constructor's list and is read only by filter; eventses is the list
     * the adapter counts, binds and sends out in messages.
     */
    private ArrayList<Events> eventsArrayList, eventses;
/**
 * Static, so one receiver is shared by every adapter instance; nothing in this class assigns it,
 * and while it is null all click and like messages are dropped.
 */
public static SuccessResponse successResponse;

    /**
     * Returns the absolute gap in whole days, truncated; for example 36 hours gives 1. The
     * argument order doesn't matter, and it returns 0 when either calendar is null.
     */
    private static Integer differenceInDaysMonths(Calendar dateOne, Calendar dateTwo) {
        int diffInDays = 0;
        if (dateOne != null && dateTwo != null) {
            long timeOne = dateTwo.getTimeInMillis();
            long timeTwo = dateOne.getTimeInMillis();
            long difference = Math.abs(timeTwo - timeOne);
            long differenceDates = difference / (24 * 60 * 60 * 1000);
            Log.e(TAG, "differenceInDays: ~~" + differenceDates);
            diffInDays = (int) differenceDates;
        }
        return diffInDays;
    }

    /**
     * Gives the gap between two calendars in whole weeks and logs it; returns 0 when either
     * calendar is null.
     */
    @SuppressLint("NewApi")
    private static Integer differenceInWeek(Calendar dateOne, Calendar dateTwo) {
        int weeks = 0;
        if (dateOne != null && dateTwo != null) {
            long timeOne = dateOne.getTimeInMillis();
            long timeTwo = dateTwo.getTimeInMillis();
            long difference = Math.abs(timeTwo - timeOne);
            long differenceWeeks = difference / (7 * 24 * 60 * 60 * 1000L);
            weeks = (int) difference / (7 * 24 * 60 * 60 * 1000);
            Log.e(TAG, "differenceInWeek: " + differenceWeeks);
        }
        return weeks;
    }

    /**
     * Formats epoch milliseconds as MM/dd/yyyy in the America/Los_Angeles zone, whatever the
     * device zone; returns "xx" if formatting throws.
     */
    private String getDate(long time) {
        String date = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            sdf.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            date = sdf.format(new Date(time));
        } catch (Exception e) {
            // present a placeholder string if formatting fails
            date = "xx";
        }
        return date;
    }

    /**
     * Converts hours to fractional days, e.g. 36 hours gives 1.5.
     */
    private static double getDays(double hour) {
        return hour / (24);
    }

    /**
     * Takes a time in seconds and returns a label that ends with a space. Inside the current
     * Monday-first week it returns Today, Yesterday, Tomorrow or This Week. Outside that week it
     * returns Tomorrow or Yesterday when the whole-day gap is one, and Coming up otherwise.
     */
    @SuppressLint({"LongLogTag", "NewApi"})
    private String getFormattedDate(long unixtime) {
        TimeZone utcZone = TimeZone.getTimeZone("GMT-07:00");

        Date date = new Date(unixtime * 1000L); // *1000 is to convert seconds to milliseconds

        Calendar calendarDate = Calendar.getInstance(utcZone);
        calendarDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendarDate.setTimeInMillis(unixtime);
        calendarDate.setFirstDayOfWeek(Calendar.MONDAY);

        // From here calendarDate holds the seconds value read as milliseconds. Monday was set as
        // the first day beforehand, so WEEK_OF_YEAR below counts weeks the same way for both
        // calendars.
        calendarDate.setTime(date);

        // The current moment is read in the device's default zone, while the event calendar uses a
        // fixed GMT-07:00 offset.
        Calendar todayDate = Calendar.getInstance(TimeZone.getDefault());
        todayDate.setFirstDayOfWeek(Calendar.MONDAY);
        Date todays = todayDate.getTime();
        todayDate.setTime(todays);

        int todaysWeek = todayDate.get(Calendar.WEEK_OF_YEAR);

        int calendarDateWeek = calendarDate.get(Calendar.WEEK_OF_YEAR);

        // The week-year is compared as well as the week number, so a week that spans the year end
        // matches only itself and not the same week number in another year.
        if (todayDate.getWeekYear() == calendarDate.getWeekYear() && todaysWeek == calendarDateWeek) {
            System.out.println("The current date" + todayDate.get(Calendar.DAY_OF_MONTH) + " " + calendarDate.get(Calendar.DAY_OF_MONTH));
            // Within the week, a day-of-month difference of 0, 1 or -1 decides the label. For
            // example, today the 14th and an event on the 15th gives 14 - 15 = -1, so Tomorrow.
            if (todayDate.get(Calendar.DAY_OF_MONTH) == calendarDate.get(Calendar.DAY_OF_MONTH)) {
                return "Today ";
            } else if ((todayDate.get(Calendar.DAY_OF_MONTH) - calendarDate.get(Calendar.DAY_OF_MONTH)) == 1) {
                return "Yesterday ";
            } else if ((todayDate.get(Calendar.DAY_OF_MONTH) - calendarDate.get(Calendar.DAY_OF_MONTH)) == -1) {
                return "Tomorrow ";
            } else if (getNumberofDaysBetweenTwoDates(todays, date) == -1) {
                return "Tomorrow ";
            } else if (getNumberofDaysBetweenTwoDates(todays, date) == 0) {
                return "Today ";
            } else if (getNumberofDaysBetweenTwoDates(todays, date) == 1) {
                return "Yesterday ";
            }
            return "This Week ";
        } else if (getNumberofDaysBetweenTwoDates(todays, date) == -1) {
            return "Tomorrow ";
        } else if (getNumberofDaysBetweenTwoDates(todays, date) == 1) {
            return "Yesterday ";
        }
        return "Coming up ";
    }

    /**
     * Converts minutes to fractional hours.
     */
    private static double getHours(double minute) {
        return minute / 60;
    }

    /**
     * Used with getHours and getDays to turn milliseconds into fractional days.
     */
    private static double getMinutes(double seconds) {
        return seconds / 60;  // calculate minutes out of seconds
    }

    // whole days of currentDate minus whole days of futureDate
    @SuppressLint("LongLogTag")
    private static int getNumberofDaysBetweenTwoDates(Date currentDate, Date futureDate) {
        long startDate = futureDate.getTime();
        long endDate = currentDate.getTime();

        double startHours = getHours(getMinutes(getSeconds(startDate)));
        double endHours = getHours(getMinutes(getSeconds(endDate)));

        double startDays = getDays(startHours);
        double endDays = getDays(endHours);

        double actualDays = startDays - endDays;
        actualDays = Math.ceil(Math.abs(actualDays));

        long milliSeconds = endDate;
        // Each date is floored to whole UTC days since the epoch by integer division by
        // 86,400,000. The result therefore counts UTC day boundaries crossed, not 24-hour spans:
        // 00:30 on one day minus 23:30 on the day before gives 1. A positive result means
        // futureDate is earlier than currentDate.
        int days = (int) (milliSeconds / (1000 * 60 * 60 * 24));

        milliSeconds = startDate;
        int days2 = (int) (milliSeconds / (1000 * 60 * 60 * 24));  // calculate days

        days = days - days2;
        return days;
    }

    /**
     * Divides by 1000.0 so that fractional seconds are kept.
     */
    private static double getSeconds(long milliseconds) {
        return milliseconds / 1000.0;
    }

    private static boolean isDateInCurrentWeek(Calendar date) {
        Date today = date.getTime();

        Date currentWeekStart = date.getTime();

        Date currentWeekEnd = new Date(currentWeekStart.getTime() + (7 * 24 * 60 * 60 * 1000));
        return today.after(currentWeekStart) && today.before(currentWeekEnd);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        protected ViewHolder() {
            super(null);
        }
    }

    /**
     * Appends to the displayed list only, so a later filter rebuilds its results from the
     * constructor's list and does not see these rows.
     */
    public void dataNotify(ArrayList<Events> events) {
        eventses.addAll(events);
        notifyDataSetChanged();
    }

    /**
     * Replaces the displayed rows with the given list and redraws.
     */
    public void dataNotifys(ArrayList<Events> events) {
        eventses.clear();
        eventses.addAll(events);
        notifyDataSetChanged();
    }

    /**
     * Lower-cases the query in the default locale and rebuilds eventses from the constructor's
     * list, keeping events whose toString contains the query. An empty query restores every event,
     * and a null query throws. No redraw happens here: the result goes to
     * listener.updatelistAdapter.
     */
    public void filter(String charText, String values) {
        charText = charText.toLowerCase(Locale.getDefault());
        eventses.clear();
        if (charText.length() == 0) {
            eventses.addAll(eventsArrayList);
        } else {
            for (Events event : eventsArrayList) {
                if (event.toString().toLowerCase(Locale.getDefault()).contains(charText)) {
                    eventses.add(event);
                }
            }
        }
        // The same eventses object is handed over, not a copy. values is stored afterwards, and
        // callUpdateLike reads it to choose the Action in its message.
        listener.updatelistAdapter(eventses);
        this.values = values;
    }

    /**
     * Today and Yesterday are chosen by comparing Calendar.DATE, the day of the month. For
     * example, now the 10th and the time on the 9th gives "Yesterday 3:05 PM". Other times in the
     * current year are shown with the weekday and month, and other years also show the year.
     */
    public String getFormattedDates(Context context, long smsTimeInMilis) {
        Calendar smsTime = Calendar.getInstance();
        smsTime.setTimeInMillis(smsTimeInMilis);

        Calendar now = Calendar.getInstance();

        final String timeFormatString = "h:mm aa";
        final String dateTimeFormatString = "EEEE, MMMM d, h:mm aa";
        if (now.get(Calendar.DATE) == smsTime.get(Calendar.DATE)) {
            return "Today " + DateFormat.format(timeFormatString, smsTime);
        } else if (now.get(Calendar.DATE) - smsTime.get(Calendar.DATE) == 1) {
            return "Yesterday " + DateFormat.format(timeFormatString, smsTime);
        } else if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR)) {
            return DateFormat.format(dateTimeFormatString, smsTime).toString();
        } else {
            return DateFormat.format("MMMM dd yyyy, h:mm aa", smsTime).toString();
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null footer entries, so the footer occupies a position of its own.
        return eventses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is how the caller marks the footer row.
        return eventses.get(position) == null ? TYPE_LOAD : TYPE_NORMAL;
    }

    /**
     * The caller should call this after appending a page; clearing loadingMore lets the next bind
     * of the last row ask for more again.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        loadingMore = false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.i(TAG, "onBindViewHolder: loadmore outside-->" + moreDataAvailable + " " + loadingMore + " ");
        if (loadMoreListener != null) {
            Log.i(TAG, "onBindViewHolder: loadMoreListener not null");
        }
        // Fires when the last position is bound. For example, with 20 entries, binding position 19
        // calls onLoadMore once, and later binds of that row do nothing while loadingMore is true.
        if (position >= getItemCount() - 1 && moreDataAvailable && !loadingMore && loadMoreListener != null) {
            Log.i(TAG, "onBindViewHolder: loadmore");

            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
        // Footer rows get no data binding; their LoadHolder only shows the load-more layout.
        if (getItemViewType(position) == TYPE_NORMAL)
            ((DataListHolder) holder).bindData(holder, eventses, eventses.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_event_list, parent, false);
        // deviceId is refreshed from preferences each time a holder is created, and callUpdateLike
        // sends it with every like request.
        deviceId = PrefUtils.getPrefForAndroidDeviceId(context);

        LayoutInflater infalter = LayoutInflater.from(context);
        Log.i(TAG, "onCreateViewHolder: " + viewType);
        if (viewType == TYPE_NORMAL) {
            return new EventListAdapter_backup.DataListHolder(infalter.inflate(R.layout.row_event_list, parent, false));
        } else {
            return new EventListAdapter_backup.LoadHolder(infalter.inflate(R.layout.layout_load_more, parent, false));
        }
    }

    /**
     * Appends to the displayed rows just like dataNotify; the constructor's list is left
     * unchanged.
     */
    public void updateAdapter(ArrayList<Events> eventses) {
        this.eventses.addAll(eventses);
        notifyDataSetChanged();
    }

    /**
     * Without a listener the load-more trigger never fires, whatever moreDataAvailable says.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        this.moreDataAvailable = moreDataAvailable;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    OnLoadMoreListener loadMoreListener;

    /**
     * Gets messages keyed "LikeKey", "EventsPos", "ArrayList<Events>" and "Action"; Action is
     * "detail" for taps, and "filter" or "success" after a like call.
     */
    public interface SuccessResponse {
        void onSuccess(HashMap<String, Object> messageObject);
    }

    /**
     * An inner class, not static, so each holder reads the adapter's context, deviceId, values,
     * eventses and arrayName directly.
     */
    class DataListHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView category;
        TextView title;
        TextView address;
        TextView upComing;
        TextView feature;

        ImageView image;
        ImageView likeIcon;
        TextView likeCount;
        LinearLayout viewsLayout;
        com.like.LikeButton starButton;
        AVLoadingIndicatorView loader;
        DataListHolder(View itemView) {

            super(itemView);
            cardView = itemView.findViewById(R.id.card_view_event);
            category = itemView.findViewById(R.id.row_event_list_txtcategory);
            title = itemView.findViewById(R.id.row_event_list_txtTitle);
            address = itemView.findViewById(R.id.row_event_list_txtAddress);
            upComing = itemView.findViewById(R.id.row_event_list_txtUpComing);
            feature = itemView.findViewById(R.id.row_event_list_txtfeature);
            image = itemView.findViewById(R.id.row_event_list_image_user);
            likeIcon = itemView.findViewById(R.id.iv_like);
            likeCount = itemView.findViewById(R.id.tv_like_count);
            viewsLayout = itemView.findViewById(R.id.ll_views);
            starButton = itemView.findViewById(R.id.star_button);
            loader = itemView.findViewById(R.id.avi_loader);
        }

        /**
         * Shows the row's loader and builds a new RestAdapter on every call, then sends the event
         * id, the action ("1" to like, "-1" to unlike) and the device id. Retrofit's Callback runs
         * on the Android main thread, so the row's views are changed directly in success and
         * failure.
         */
        private void callUpdateLike(final Events events, String id, final String user_action, final int position) {
            Log.e(getTag(), "callUpdateLike: ~~~~~~~~~~~deviceId~~~~~~~~~~~~~~~" + deviceId);
            Log.e(getTag(), "callUpdateLike: ~~~~~~~~~~~~~~~~~~~~~~~~~~" + id);
            loader.setVisibility(View.VISIBLE);
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint("http://api.example")
                    .setLogLevel(RestAdapter.LogLevel.BASIC)
                    .build();
            EventHubApiService eventHubApiService = restAdapter.create(EventHubApiService.class);
            eventHubApiService.doUpdateLike(id, user_action, deviceId, new Callback<UpdateLikeModel>() {
                @Override
                @SuppressLint("SetTextI18n")
                public void success(UpdateLikeModel UpdateLikeModel, Response response) {

                    try {
                        Log.e(getTag(), "onResponse: Adapter Like or unlike ~~~~~" + UpdateLikeModel.getMessage());
                        Log.e(getTag(), "onResponse: Adapter values ~~~~~" + values);
                        // The loader is hidden and the button re-enabled on a "success" message
                        // or a transport failure. Any other message shows the toast. A null
                        // message or a non-numeric like count throws into the catch below.
                        if (UpdateLikeModel.getMessage().equals("success")) {
                            loader.setVisibility(View.GONE);
                            starButton.setEnabled(true);

                            // The message carries the whole eventses list and the tapped position,
                            // so the receiver finds the event by index.
                            HashMap messageObject = new HashMap();
                            messageObject.put("LikeKey", user_action);
                            messageObject.put("EventsPos", position);
                            messageObject.put("ArrayList<Events>", eventses);
                            // Action is "filter" when values is null or "2", and "success" for any
                            // other value.
                            messageObject.put("Action", values != null ? values.equals("2") ? "filter" : "success" : "filter");
                            if (successResponse != null)
                                successResponse.onSuccess(messageObject);

                            // The shown count comes from the event's stored like_count and
                            // event_liked, and the model count is not changed. For example,
                            // event_liked "0", count "4" and a like shows "(5)"; if event_liked
                            // was already "1", the stored count is shown as it is.
                            if (user_action.equals("1")) {
                                if (eventses.get(position).getEvent_liked().equals("0")) {
                                    int updateCount = Integer.parseInt(eventses.get(position).getLike_count()) + 1;
                                    if (updateCount != 0) {
                                        likeCount.setText("(" + String.valueOf(updateCount) + ")");
                                    } else {
                                        likeCount.setText("");
                                    }
                                } else {
                                    if (eventses.get(position).getLike_count().equals("0")) {
                                        likeCount.setText("");
                                    } else {
                                        likeCount.setText("(" + eventses.get(position).getLike_count() + ")");
                                    }
                                }
                                // The selected flag and like-click marker are set on the Events
                                // object passed in, which is the one at this position when the row
                                // was bound.
                                events.setSelected(true);
                                events.setLikeClick("1");
                            } else {
                                // For an unlike, event_liked "1" and count "1" gives 0, so the
                                // count text is cleared instead of showing "(0)".
                                if (eventses.get(position).getEvent_liked().equals("1")) {
                                    int updateCount = Integer.parseInt(eventses.get(position).getLike_count()) - 1;
                                    if (updateCount != 0) {
                                        likeCount.setText("(" + String.valueOf(updateCount) + ")");
                                    } else {
                                        likeCount.setText("");
                                    }
                                } else {
                                    if (eventses.get(position).getLike_count().equals("0")) {
                                        likeCount.setText("");
                                    } else {
                                        likeCount.setText("(" + eventses.get(position).getLike_count() + ")");
                                    }
                                }
                                events.setSelected(false);
                                events.setLikeClick("-1");
                            }
                        } else {
                            // Any message other than "success" reaches this branch.
                            Toast.makeText(context, "Already like the event", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(getTag(), "success: ~~~~~~" + e.toString());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A transport or HTTP error ends up here, not in success.
                    Log.e(getTag(), "failure: ~~~~~~" + error.toString());
                    loader.setVisibility(View.GONE);
                    // The server still holds the state from before this like or unlike.
                    starButton.setLiked(user_action.equals("-1"));
                    starButton.setEnabled(true);
                }
            });
        }
        /**
         * Binds the event at position in events (the adapter's eventses) into this row and
         * replaces the row's listeners; position is captured, so the listeners act on the index
         * the row had when it was bound.
         */
        @SuppressLint("SetTextI18n")
        void bindData(final RecyclerView.ViewHolder holder, final ArrayList<Events> events, Events eventses1, final int position) {
            // The featured list shows the feature tag. Any list other than "UpComing" shows the
            // date view and hides the tag, and for "UpComing" neither view is changed here.
            if (arrayName.equals(context.getString(R.string.event_list_feature))) {
                feature.setVisibility(View.VISIBLE);
                feature.setText(R.string.event_list_feature);
                feature.setTextColor(context.getResources().getColor(R.color.card_color_highlight_violet));
            } else if (!arrayName.equals("UpComing")) {
                upComing.setVisibility(View.VISIBLE);
                feature.setVisibility(View.GONE);
            }
            // The category view is shown only when the id is neither null nor the text "null";
            // this method never hides it again.
            if (events.get(position).getCategory_id() != null && !events.get(position).getCategory_id().equals("null")) {

                events.get(position).getCategory_id().equals("-1");
                category.setVisibility(View.VISIBLE);
            }

            // getShowtime must be a whole number of seconds; Integer.parseInt throws on anything
            // else, and that throw happens outside the try below.
            long unixSeconds;
            // show time shifted back by seven hours
            long timeTotal = Integer.parseInt(events.get(position).getShowtime()) - 25200;
            unixSeconds = Long.valueOf(String.valueOf(timeTotal));
            upComing.setVisibility(View.VISIBLE);
            // If building the label throws, the error is only printed and upComing keeps whatever
            // text it had.
            try {
                upComing.setText(getFormattedDate(unixSeconds));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A count of "0" shows no text, and any other count shows it in brackets. The
            // like-click marker is reset to "0" only when the count is nonzero.
            if (!events.get(position).getLike_count().equals("0")) {
                likeCount.setText("(" + events.get(position).getLike_count() + ")");
                events.get(position).setLikeClick("0");
            } else {
                likeCount.setText("");
            }
            // Only event_liked "0" counts as not liked; any other value shows the button as liked.
            if (events.get(position).getEvent_liked().equals("0")) {
                starButton.setLiked(false);
                events.get(position).setSelected(false);
            } else {
                starButton.setLiked(true);
                events.get(position).setSelected(true);
            }

            // A new listener replaces the old one on every bind. The button is disabled before
            // each request, so a second tap can't send another request while one is in flight.
            starButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {


                    starButton.setEnabled(false);
                    callUpdateLike(events.get(position), events.get(position).getId(), "1", position);


                }

                @Override
                public void unLiked(LikeButton likeButton) {

                    starButton.setEnabled(false);

                    callUpdateLike(events.get(position), events.get(position).getId(), "-1", position);

                }
            });

            category.setText(events.get(position).getCategory_name());
            title.setText(events.get(position).getTitle());
            address.setText(events.get(position).getAddress());

            if (events.get(position).getImg_path() != null && !events.get(position).getImg_path().isEmpty()) {

                Picasso.with(context).load("http://" + events.get(position).getImg_path()).placeholder(R.drawable.img_no_image).error(R.drawable.img_no_image).resize(2048, 1600).onlyScaleDown().into(image);
            } else {
                // Cancelling first stops an earlier request for this recycled ImageView from
                // loading another event's picture over the placeholder.
                Picasso.with(context).cancelRequest(image);
                image.setImageResource(R.drawable.img_no_image);
            }
            // Tapping the image and tapping the views area send the same "detail" message with
            // this row's position.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap messageObject = new HashMap();
                    messageObject.put("Action", "detail");
                    messageObject.put("LikeKey", "");
                    messageObject.put("EventsPos", position);
                    messageObject.put("ArrayList<Events>", eventses);
                    if (successResponse != null)
                        successResponse.onSuccess(messageObject);
                }
            });
            viewsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap messageObject = new HashMap();
                    messageObject.put("Action", "detail");
                    messageObject.put("LikeKey", "");
                    messageObject.put("EventsPos", position);
                    messageObject.put("ArrayList<Events>", eventses);
                    if (successResponse != null)
                        successResponse.onSuccess(messageObject);
                }
            });

        }
    }

    /**
     * Holder for the load-more footer; it shows the layout_load_more row and is never bound to
     * data.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);
        }
    }


}
