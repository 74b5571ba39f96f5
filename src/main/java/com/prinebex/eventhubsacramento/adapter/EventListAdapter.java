/*
 * Feeds a RecyclerView with event cards from a displayed list (eventses) that starts as a copy of
 * the constructor's list and is then appended to, replaced or filtered by the public update
 * methods. Null entries in that list render as a progress row, and binding the last position asks
 * the load-more listener for another page once, until notifyDataChanged clears the loading flag.
 * Each card shows a relative day label computed in the Los Angeles zone, a like count and a like
 * button. Toggling the button posts to the API through Retrofit, reports the result to the static
 * SuccessResponse listener and updates the item's like fields. Taps on the image or the views area
 * reach the same listener as a "detail" action, gated by the static isClick flag.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prinebex.eventhubsacramento.DebouncedOnClickListener;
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

public class EventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "EventListAdapter";
    private boolean flag = false;
    /**
     * Static, so all adapter instances share it. onClick sets it false and no code here sets it
     * back, so whoever handles the "detail" action must reset it to true before another tap is
     * accepted.
     */
    public static boolean isClick = true;
    /**
     * Static and shared by every instance. Like results and detail taps are both delivered through
     * it; while it is null those events are dropped.
     */
    public static SuccessResponse successResponse;
    /**
     * getItemViewType picks TYPE_NORMAL for a real event and TYPE_LOAD for a null entry in
     * eventses.
     */
    public final int TYPE_NORMAL = 0;
    public final int TYPE_LOAD = 1;
    /**
     * Set true when onBindViewHolder fires onLoadMore and reset only by notifyDataChanged, so at
     * most one page request is outstanding; moreDataAvailable false stops requests altogether.
     */
    boolean loadingMore = false;
    boolean moreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;


    /**
     * eventsArrayList is the caller's list, kept by reference as the source for filter; eventses
     * is the displayed list that counts, binds and clicks read. filter rebuilds eventses from
     * eventsArrayList only, so pages appended through dataNotify or updateAdapter appear in filter
     * results only if the caller also added them to its own list.
     */
    private ArrayList<Events> eventsArrayList, eventses;
    private EventHubListFragment.SetSearchListner listener;
    private Context context;
    private int Resource;
    private LayoutInflater vi;
    /**
     * arrayName chooses the label treatment in bind. values holds the last value passed to filter:
     * "2" makes like results report "success", while null or anything else reports "filter".
     */
    private String arrayName;
    private String Event_search;
    private String values;
    /**
     * Read from preferences in every onCreateViewHolder call and sent with each like update.
     */
    private String deviceId;
    private ViewHolder holder;

    /**
     * Copies the given list into eventses, so clearing the displayed list later leaves the
     * caller's list intact.
     */
    public EventListAdapter(Context context, int Resource, ArrayList<Events> eventsArrayList, EventHubListFragment.SetSearchListner listener, String mNamed, String event_search) {

        this.vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.Resource = Resource;
        this.context = context;
        this.eventsArrayList = eventsArrayList;
        this.listener = listener;

        this.eventses = new ArrayList<>();
        this.eventses.addAll(eventsArrayList);


        this.arrayName = mNamed;
        this.Event_search = event_search;
    }

    /**
     * Absolute gap in whole days, truncated toward zero, so 36 hours gives 1; a null argument
     * gives 0.
     */
    private static Integer differenceInDaysMonths(Calendar sdate, Calendar edate) {
        int i = 0;
        if (sdate != null && edate != null) {
            long toMillis = edate.getTimeInMillis();
            long fromMillis = sdate.getTimeInMillis();
            long milliDays = (Math.abs(toMillis - fromMillis));
            long differenceInDays = milliDays / (24 * 60 * 60 * 1000);
            Log.e(TAG, "differenceInDays: ~~" + differenceInDays);
            i = (int) differenceInDays;
        }

        return i;
    }

    @SuppressLint("NewApi")
    private static Integer differenceInWeek(Calendar sdate, Calendar edate) {
        int weeks = 0;
        if (sdate != null && edate != null) {
            long toMillis = sdate.getTimeInMillis();
            long fromMillis = edate.getTimeInMillis();
            long milliDays = (Math.abs(fromMillis - toMillis));
            long differenceInDays = milliDays / (7 * 24 * 60 * 60 * 1000);
            Log.e(TAG, "differenceInWeek: " + differenceInDays);
            weeks = (int) milliDays / (7 * 24 * 60 * 60 * 1000);

        }
        return weeks;
    }

    /**
     * Appends a page to the displayed list only. It does not reset loadingMore, so
     * notifyDataChanged is still needed to allow the next page request.
     */
    public void dataNotify(ArrayList<Events> list) {

        eventses.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the displayed contents with the given list without touching the master list.
     */
    public void dataNotifys(ArrayList<Events> list) {

        eventses.clear();

        this.eventses.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * An empty keyword restores the whole master list. Otherwise the match is a case-insensitive
     * substring test on each event's toString, so "Jazz" becomes "jazz" and matches an event whose
     * text holds "JAZZ Night".
     */
    public void filter(String keyword, String values) {

        keyword = keyword.toLowerCase(Locale.getDefault());
        eventses.clear();
        if (keyword.length() == 0) {
            eventses.addAll(eventsArrayList);
        } else {

            for (Events event : eventsArrayList) {
                String s = event.toString();
                if (s.toLowerCase(Locale.getDefault()).contains(keyword)) {
                    eventses.add(event);
                }
            }
        }
        // The result goes to the fragment listener instead of notifyDataSetChanged here; values is
        // stored only after that call returns.
        listener.updatelistAdapter(eventses);

        this.values = values;
    }

    /**
     * Checks day-of-month before year. The same day number gives "Today" plus the time, a day
     * number one lower gives "Yesterday", another date in the same year gives weekday and date,
     * and any other year gives the full date.
     */
    public String getFormattedDates(Context context, long smsTimeInMilis) {
        Calendar smsTime = Calendar.getInstance();
        smsTime.setTimeInMillis(smsTimeInMilis);
        Calendar now = Calendar.getInstance();

        if (now.get(Calendar.DATE) == smsTime.get(Calendar.DATE)) {
            return "Today " + DateFormat.format("h:mm aa", smsTime);
        } else if (now.get(Calendar.DATE) - smsTime.get(Calendar.DATE) == 1) {
            return "Yesterday " + DateFormat.format("h:mm aa", smsTime);
        } else if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR)) {

            return DateFormat.format("EEEE, MMMM d, h:mm aa", smsTime).toString();

        } else {
            return DateFormat.format("MMMM dd yyyy, h:mm aa", smsTime).toString();
        }


    }

    /**
     * Callers insert a null entry to show the progress row at that position.
     */
    @Override
    public int getItemViewType(int position) {

        return eventses.get(position) != null ? TYPE_NORMAL : TYPE_LOAD;
    }

    public void setLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {

        loadMoreListener = onLoadMoreListener;
    }

    /**
     * Call this once a requested page has been added, because it is what lets onBindViewHolder
     * request the next page.
     */
    public void notifyDataChanged() {

        notifyDataSetChanged();
        loadingMore = false;
    }

    /**
     * Passing false stops onBindViewHolder from calling onLoadMore until it is set true again.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        this.moreDataAvailable = moreDataAvailable;
    }

    /**
     * Same behaviour as dataNotify: it appends and redraws but keeps loadingMore as it is.
     */
    public void updateAdapter(ArrayList<Events> list) {

        eventses.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return eventses.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // deviceId is set here, so like updates carry a value only after at least one holder has
        // been created.
        deviceId = PrefUtils.getPrefForAndroidDeviceId(context);


        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.row_event_list, parent, false);
            viewHolder = new DataListHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_load_more, parent, false);
            viewHolder = new LoadHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Log.i(TAG, "onBindViewHolder: loadmore outside-->" + moreDataAvailable + " " + loadingMore + " ");
        if (loadMoreListener != null) {
            Log.i(TAG, "onBindViewHolder: loadMoreListener not null");
        }
        // Fires when the last row is bound. With 20 items, binding position 19 calls onLoadMore
        // once, and later binds skip this branch until notifyDataChanged clears loadingMore.
        if (position >= getItemCount() - 1 && moreDataAvailable && !loadingMore && loadMoreListener != null) {
            Log.i(TAG, "onBindViewHolder: loadmore");
            loadingMore = true;
            loadMoreListener.onLoadMore();

        }

        if (holder instanceof DataListHolder) {
            // Null placeholder entries never reach bind, so bind can read the event fields
            // directly.
            if (getItemViewType(position) == TYPE_NORMAL) {
                DataListHolder dataListHolder = (DataListHolder) holder;
                dataListHolder.bind(holder, eventses, eventses.get(position), position);
            }
        } else {
            LoadHolder loadHolder = (LoadHolder) holder;
            loadHolder.progressBar.setIndeterminate(true);
        }
    }

    @SuppressLint({"LongLogTag", "NewApi"})
    private String getFormattedDate(final long ntpTime) {

        TimeZone timezoneID = TimeZone.getTimeZone("America/Los_Angeles");

        Date currentTime = new Date(ntpTime * 1000);
        //Instantiate and initialize the android Calendar object to Monday
        Calendar cal = Calendar.getInstance(timezoneID);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.setTimeInMillis(ntpTime);
        // Both calendars count weeks from Monday in the zone the details screen uses.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setTime(currentTime);

        // cal_present holds the current instant in the same zone, and writing its own time back
        // leaves it unchanged.
        Calendar cal_present = Calendar.getInstance(timezoneID);
        cal_present.setFirstDayOfWeek(Calendar.MONDAY);
        Date today = cal_present.getTime();
        cal_present.setTime(today);

        int getCurrentWeek = cal_present.get(Calendar.WEEK_OF_YEAR);
        // Week of the given date
        int getDateWeek = cal.get(Calendar.WEEK_OF_YEAR);
        String status_date = null;
        // The same week of the same week-year. Within one week the day-of-month checks run before
        // the whole-day count, so they decide first.
        if (cal_present.getWeekYear() == cal.getWeekYear() && getCurrentWeek == getDateWeek) {
            System.out.println("The current date" + cal_present.get(Calendar.DAY_OF_MONTH) + " " + cal.get(Calendar.DAY_OF_MONTH));
            if (cal_present.get(Calendar.DAY_OF_MONTH) == (cal.get(Calendar.DAY_OF_MONTH))) {
                status_date = "Today ";
            } else if ((cal_present.get(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH)) == 1) {
                status_date = "Yesterday ";
            } else if ((cal_present.get(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH)) == -1) {

                status_date = "Tomorrow ";
            } else if (getNumberofDaysBetweenTwoDates(today, currentTime) == -1) {

                status_date = "Tomorrow ";
            } else if (getNumberofDaysBetweenTwoDates(today, currentTime) == 0) {

                status_date = "Today ";
            } else if (getNumberofDaysBetweenTwoDates(today, currentTime) == 1) {

                status_date = "Yesterday ";
            } else {
                //within the current week
                status_date = "This Week ";
            }
        } else {


            // Outside the current week, everything except the day before or after is labelled
            // "Coming up".
            if (getNumberofDaysBetweenTwoDates(today, currentTime) == -1) {
                status_date = "Tomorrow ";
            } else if (getNumberofDaysBetweenTwoDates(today, currentTime) == 1) {

                status_date = "Yesterday ";
            } else {
                status_date = "Coming up ";
            }

        }
        return status_date;
    }


    @SuppressLint("LongLogTag")
    private static int getNumberofDaysBetweenTwoDates(Date date1, Date date2) {

        // Both times are cut to whole days in the zone the details screen uses. The result is
        // date1's day minus date2's day; it is positive when date2 is earlier.
        TimeZone zone = TimeZone.getTimeZone("America/Los_Angeles");
        // Adding the zone offset before dividing by 86400000 ms moves day boundaries to local
        // midnight. Date1 at 10:00 on day N and date2 at 09:00 on day N+1 give N minus (N+1),
        // which is -1.
        long diff = (date2.getTime() + zone.getOffset(date2.getTime())) / 86400000;
        int numOfDays = (int) ((date1.getTime() + zone.getOffset(date1.getTime())) / 86400000) - (int) diff;
        return numOfDays;
    }

    private static boolean isDateInCurrentWeek(Calendar dt) {
        Date date = dt.getTime();
        Date todayss = dt.getTime();

        Date nextWeek = new Date(todayss.getTime() + (1000 * 60 * 60 * 24 * 7));
        return (date.after(todayss)) && (date.before(nextWeek));
    }

    /**
     * Takes milliseconds, not seconds, and formats them as MM/dd/yyyy in the Los Angeles zone; any
     * exception yields "xx".
     */
    private String getDate(long time) {
        String date;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

            formatter.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));

            Date netDate = (new Date(time));

            date = formatter.format(netDate);


        } catch (Exception e) {
            date = "xx";
        }
        return date;
    }

    /**
     * Holds one card's views. Clicks on the image and the views area route to onClick, and the
     * like listener is reattached on every bind.
     */
    class DataListHolder extends RecyclerView.ViewHolder implements DebouncedOnClickListener.OnClickListener {


        CardView cardView;
        TextView txtCategory;
        TextView txtUpComing;
        TextView txtFeature;
        TextView txtTitle;
        TextView txtAddress, txtLikeCount;
        ImageView userImage, likeIcon;
        LinearLayout viewsLayout;
        LikeButton likeButton;
        AVLoadingIndicatorView loader;


        DataListHolder(View item) {
            super(item);
            cardView = item.findViewById(R.id.card_view_event);
            txtCategory = item.findViewById(R.id.row_event_list_txtcategory);
            txtTitle = item.findViewById(R.id.row_event_list_txtTitle);
            txtAddress = item.findViewById(R.id.row_event_list_txtAddress);
            txtUpComing = item.findViewById(R.id.row_event_list_txtUpComing);
            txtFeature = item.findViewById(R.id.row_event_list_txtfeature);
            userImage = item.findViewById(R.id.row_event_list_image_user);
            likeIcon = item.findViewById(R.id.iv_like);
            txtLikeCount = item.findViewById(R.id.tv_like_count);
            viewsLayout = item.findViewById(R.id.ll_views);
            likeButton = item.findViewById(R.id.star_button);
            loader = item.findViewById(R.id.avi_loader);


            // onClick reads the position from the view tag that bind sets on these two views.
            userImage.setOnClickListener(new DebouncedOnClickListener(this));

            viewsLayout.setOnClickListener(new DebouncedOnClickListener(this));


        }

        /**
         * Builds a new RestAdapter on each call. LikeKey "1" means like and "-1" means unlike, and
         * position and item are the values captured when the card was bound.
         */
        private void callUpdateLike(final Events item, String EventId, final String LikeKey, final int position) {

            Log.e(TAG, "callUpdateLike: ~~~~~~~~~~~deviceId~~~~~~~~~~~~~~~" + deviceId);
            Log.e(TAG, "callUpdateLike: ~~~~~~~~~~~~~~~~~~~~~~~~~~" + EventId);


            loader.setVisibility(View.VISIBLE);
            RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("http://api.example").setLogLevel(RestAdapter.LogLevel.BASIC).build();
            EventHubApiService service = restAdapter.create(EventHubApiService.class);
            service.doUpdateLike(EventId, LikeKey, deviceId, new Callback<UpdateLikeModel>() {
                @Override
                public void success(UpdateLikeModel updateLikeModel, Response response) {
                    try {

                        Log.e(TAG, "onResponse: Adapter Like or unlike ~~~~~" + updateLikeModel.getMessage());
                        Log.e(TAG, "onResponse: Adapter values ~~~~~" + values);

                        // Any message other than "success" shows a toast and re-enables the
                        // button. The item's fields stay unchanged, while the button keeps the
                        // state the user toggled it to.
                        if (updateLikeModel.getMessage().equals("success")) {
                            loader.setVisibility(View.GONE);
                            likeButton.setEnabled(true);

                            HashMap<String, Object> hashMap = new HashMap();
                            hashMap.put("LikeKey", LikeKey);
                            hashMap.put("EventsPos", position);
                            hashMap.put("ArrayList<Events>", eventses);
                            // values "2" gives "success", while null or any other value gives
                            // "filter".
                            hashMap.put("Action", values != null ? values.equals("2") ? "filter" : "success" : "filter");

                            // The listener is notified before the item's like fields change below,
                            // so reading the list synchronously sees the previous state.
                            if (successResponse != null)
                                successResponse.onSuccess(hashMap);

                            if (LikeKey.equals("1")) {

                                // The count moves only when the stored flag differs from the
                                // request. With like_count "4", event_liked "0" and LikeKey "1",
                                // the count becomes 5 and shows "(5)".
                                if (eventses.get(position).getEvent_liked().equals("0")) {

                                    int count = Integer.parseInt(eventses.get(position).getLike_count()) + 1;
                                    item.setLike_count(String.valueOf(count));

                                    if (count != 0) {
                                        txtLikeCount.setText("(" + String.valueOf(count) + ")");
                                    } else {
                                        txtLikeCount.setText("");
                                    }

                                } else {
                                    if (!eventses.get(position).getLike_count().equals("0")) {
                                        txtLikeCount.setText("(" + eventses.get(position).getLike_count() + ")");
                                    } else {
                                        txtLikeCount.setText("");
                                    }
                                }
                                item.setSelected(true);
                                item.setLikeClick("1");
                                item.setEvent_liked("1");

                            } else {

                                if (eventses.get(position).getEvent_liked().equals("1")) {

                                    // Unliking an item with like_count "1" gives 0, which clears
                                    // the text instead of showing "(0)".
                                    int count = Integer.parseInt(eventses.get(position).getLike_count()) - 1;
                                    item.setLike_count(String.valueOf(count));

                                    if (count != 0) {
                                        txtLikeCount.setText("(" + String.valueOf(count) + ")");
                                    } else {
                                        txtLikeCount.setText("");
                                    }
                                } else {
                                    if (!eventses.get(position).getLike_count().equals("0")) {
                                        txtLikeCount.setText("(" + eventses.get(position).getLike_count() + ")");
                                    } else {
                                        txtLikeCount.setText("");
                                    }
                                }
                                item.setSelected(false);
                                item.setLikeClick("-1");
                                item.setEvent_liked("0");
                            }


                        } else {

                            Toast.makeText(context, "Already like the event", Toast.LENGTH_SHORT).show();

                            loader.setVisibility(View.GONE);
                            likeButton.setEnabled(true);
                            likeButton.setClickable(true);

                        }

                    } catch (Exception e) {
                        // Any exception here, such as a null message or a non-numeric like_count,
                        // is only logged, and the loader and disabled button are left as they
                        // were.
                        e.printStackTrace();
                        Log.e(TAG, "success: ~~~~~~" + e.toString());
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e(TAG, "failure: ~~~~~~" + error.toString());

                    loader.setVisibility(View.GONE);
                    // The server still holds the state from before this like or unlike.
                    likeButton.setLiked(LikeKey.equals("-1"));
                    likeButton.setEnabled(true);

                }
            });
        }

        @SuppressLint("SetTextI18n")
        void bind(final RecyclerView.ViewHolder holder, final ArrayList<Events> items, final Events events, final int position) {


            // The "UpComing" branch changes no visibility, so a recycled card keeps the label
            // visibility from its previous bind.
            if (arrayName.equals(context.getString(R.string.event_list_feature))) {

                txtFeature.setVisibility(View.VISIBLE);
                txtFeature.setText(context.getString(R.string.event_list_feature));
                txtFeature.setTextColor(context.getResources().getColor(R.color.card_color_highlight_violet));
            } else if (arrayName.equals("UpComing")) {

            } else {
                txtUpComing.setVisibility(View.VISIBLE);
                txtFeature.setVisibility(View.GONE);

            }

            // The category label is shown when the id is neither null nor the text "null"; it is
            // never hidden here.
            if (items.get(position).getCategory_id() != null && !items.get(position).getCategory_id().equals("null")) {

                txtCategory.setVisibility(View.VISIBLE);


            }

            // Show time in seconds
            long timeStampLong = Integer.parseInt(items.get(position).getShowtime());

            txtUpComing.setVisibility(View.VISIBLE);
            // Only the label formatting is guarded; the integer parse of showtime above runs
            // outside this try.
            try {

                txtUpComing.setText(getFormattedDate(timeStampLong));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A count of "0" shows an empty label, while any other count shows "(n)" and resets
            // likeClick to "0".
            if (!items.get(position).getLike_count().equals("0")) {


                txtLikeCount.setText("(" + items.get(position).getLike_count() + ")");


                items.get(position).setLikeClick("0");

            } else {

                txtLikeCount.setText("");
            }

            // Any value other than "0" counts as liked.
            if (items.get(position).getEvent_liked().equals("0")) {

                likeButton.setLiked(false);
                items.get(position).setSelected(false);


            } else {

                likeButton.setLiked(true);
                items.get(position).setSelected(true);
            }
            // Replacing the listener on each bind keeps a recycled holder pointed at its current
            // item and position.
            likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {

                    // The button stays disabled until the server's answer re-enables it.
                    DataListHolder.this.likeButton.setEnabled(false);
                    callUpdateLike(items.get(position), items.get(position).getId(), "1", position);
                }

                @Override
                public void unLiked(LikeButton likeButton) {

                    DataListHolder.this.likeButton.setEnabled(false);
                    callUpdateLike(items.get(position), items.get(position).getId(), "-1", position);
                }
            });


            txtCategory.setText(items.get(position).getCategory_name());

            txtTitle.setText(items.get(position).getTitle());
            txtAddress.setText(items.get(position).getAddress());


            // A null or empty path leaves the view showing whatever it had from an earlier bind.
            // onlyScaleDown shrinks larger images to fit 2048x1600 and leaves smaller ones at
            // their size.
            if (items.get(position).getImg_path() != null) {
                if (!items.get(position).getImg_path().isEmpty()) {

                    Picasso
                            .with(context)
                            .load("http://" + items.get(position).getImg_path()
                            )
                            .placeholder(R.drawable.img_no_image)
                            .error(R.drawable.img_no_image)
                            .resize(2048, 1600).onlyScaleDown()

                            .into(userImage);
                }
            }

            // Holders are recycled, so the tags must be rewritten on every bind for onClick to
            // report the current position.
            userImage.setTag(position);
            viewsLayout.setTag(position);

        }

        @Override
        public void onClick(View view) {

            // The first tap sets isClick false even when no listener is set, and later taps are
            // ignored until it is reset elsewhere.
            if (isClick) {
                isClick = false;
                int pos = (int) view.getTag();

                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("Action", "detail");
                hashMap.put("LikeKey", "");
                hashMap.put("EventsPos", pos);
                hashMap.put("ArrayList<Events>", eventses);

                if (successResponse != null)
                    successResponse.onSuccess(hashMap);

            }
        }
    }


    /**
     * The map carries "Action" ("detail", "success" or "filter"), "LikeKey", "EventsPos" and
     * "ArrayList<Events>", the last being the displayed list itself.
     */
    public interface SuccessResponse {
        void onSuccess(HashMap<String, Object> hashMap);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder() {
            super(null);

        }
    }

    /**
     * Called from onBindViewHolder during binding. The implementer adds the next page and then
     * calls notifyDataChanged, or calls setMoreDataAvailable(false) when there are no more pages.
     */
    public interface OnLoadMoreListener {


        void onLoadMore();
    }

    class LoadHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        LoadHolder(View view) {
            super(view);
            // onBindViewHolder sets this progress bar to indeterminate each time the row is bound.
            progressBar = view.findViewById(R.id.progressBar);
        }
    }
}
