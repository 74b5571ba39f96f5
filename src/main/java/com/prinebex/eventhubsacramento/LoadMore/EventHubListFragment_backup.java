/*
 * Shows a scrolling list of events, starting from a list passed in the fragment's arguments and
 * extending it page by page from a REST service as the user scrolls down. The incoming list is
 * grouped by each event's number4 value, and the "0" group goes into a shared adapter. Scroll
 * loads, swipe refreshes, Otto bus search and like messages, and row callbacks from that adapter
 * lead into loadEventHubList, setData or callAdapterNotify; row callbacks may also open the detail
 * screen. Static fields here, the adapter's static successResponse hook and
 * EventsActivity.eventsMain carry state between these paths, so the order of their assignments
 * decides what each redraw shows. mCurrentPage, loading and stillavailable together decide when
 * the next page is requested.
 */
package com.prinebex.eventhubsacramento.LoadMore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinebex.eventhubsacramento.EventDetailsActivity;
import com.prinebex.eventhubsacramento.EventsActivity;
import com.prinebex.eventhubsacramento.R;
import com.prinebex.eventhubsacramento.model.EventBus;
import com.prinebex.eventhubsacramento.model.Events;
import com.prinebex.eventhubsacramento.model.OnLikeModifiedEvent;
import com.prinebex.eventhubsacramento.model.OnMapRefreshModifiedEvent;
import com.prinebex.eventhubsacramento.model.OnSearchModifiedEvent;
import com.prinebex.eventhubsacramento.service.EventHubApiService;
import com.prinebex.eventhubsacramento.utils.MyApplication;
import com.prinebex.eventhubsacramento.utils.PrefUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Besides handling swipe refresh, the class receives row actions through onSuccess once
 * initializeView installs it as the adapter's static successResponse hook.
 */
public class EventHubListFragment_backup extends Fragment implements SwipeRefreshLayout.OnRefreshListener, EventListAdapter_backup.SuccessResponse {
    String logTag = EventHubListFragment_backup.class.getSimpleName();
    /**
     * These adapters are static, so they outlive any one fragment instance; setData replaces
     * eventNoFeatureListAdapter, and the "load" case appends pages to whichever instance was
     * stored last.
     */
    public static EventListAdapter_backup eventFeatureListAdapter, eventNoFeatureListAdapter, eventSearchFeatureListAdapter, eventNumber2Adapter, eventNumber3Adapter;
    /**
     * Static list of the events loaded so far: taken from the arguments, grown by scroll loads,
     * cleared on refresh, and reassigned by onSuccess, onLike and callAdapterNotify, so it can be
     * the very object held in EventsActivity.eventsMain.
     */
    public static ArrayList<Events> eventsArrayList;
    /**
     * eventsPos holds a row index as text, or "-1" when the callback names no row.
     */
    String eventId, eventsPos, curLat, curLng, deviceId, detailBack, catId, catIdAll;
    /**
     * Scroll metrics, refreshed on each downward scroll in onScrolled.
     */
    int firstVisiblePosition, childCount, itemCount;
    SetSearchListner searchListener;
    SetLikeListner likeListener;
    RelativeLayout backgroundLayout, searchContainer;
    Bus bus;
    TextView searchText, failureText;
    EditText searchEdit;
    AVLoadingIndicatorView loadingIndicator;
    private SwipeRefreshLayout swipeRefreshLayout;
    OnMapRefreshModifiedEvent mapRefreshEvent;
    RecyclerView eventsList;
    public static int last_Position;
    /**
     * "1" until the first search or refresh, "2" while a search is shown, "3" after a refresh or a
     * closed search; callAdapterNotify branches on it.
     */
    String listMode = "1";
    RecyclerView.LayoutManager layoutManager;
    /**
     * One-based offset of the next event to request. It starts at the list size plus one, is reset
     * to 1 by a refresh and grows by each response's size; 50 preloaded events give 51.
     */
    private int mCurrentPage;
    /**
     * True while the last batch was full (50 or more events), meaning more may be waiting on the
     * server.
     */
    private boolean stillavailable = true;
    /**
     * Lets one scroll trigger one request: it is cleared as the request is fired and set again
     * only when a full batch arrives or a scroll load fails.
     */
    private boolean loading = true;
    boolean enabled = true;

    @SuppressLint("LongLogTag")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.event_fragment, container, false);
        try {
            // Registration lets onSearchFilter and onLike receive posts; a failure is only logged,
            // so the view is still built, without bus updates.
            EventBus.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception in Eventbus", String.valueOf(e));
        }
        bus = EventBus.getInstance();
        deviceId = PrefUtils.getPrefForAndroidDeviceId(getActivity());
        Log.e(logTag, "EventHubListFragment: ~~~~~~~~~~~~~~~~" + deviceId);
        // eventId is read only when a list argument is present, which is what onSuccess relies on
        // when it checks eventId for null.
        if (getArguments().getSerializable(EventsActivity.EVENTS_LIST) != null) {
            eventId = getArguments().getString("EVENT_ID_");
        }
        curLat = getArguments().getString(EventsActivity.CUR_LAT);
        curLng = getArguments().getString(EventsActivity.CUR_LNG);
        detailBack = getArguments().getString("EventDetailBack");
        // The argument list becomes the static shared list, so every other path starts from the
        // events the creator passed in.
        eventsArrayList = (ArrayList<Events>) getArguments().getSerializable(EventsActivity.EVENTS_LIST);
        assert eventsArrayList != null;
        mCurrentPage = eventsArrayList.size() + 1;
        catId = getArguments().getString("cat_id");
        catIdAll = getArguments().getString("cat_id_all");
        Log.e("CCCCCCCc", catId + "~~~~~~~~" + catIdAll);
        // Arguments must be read first, because initializeView draws the list at once from
        // eventsArrayList and hands detailBack to each adapter.
        initializeView(view);
        try {
            // Asks bus listeners to stop map refreshes; a later scroll load posts "enable".
            mapRefreshEvent = new OnMapRefreshModifiedEvent("disable");
            bus.post(mapRefreshEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(logTag, "onPause: Fragments~~~~~~~~~~~~~~~");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView, so a fragment without a view no longer reacts
        // to search or like posts.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        // Each return to the screen empties the search field and records a screen view under a
        // fixed name.
        searchEdit.setText("");
        MyApplication.getInstance().trackScreenView("EventHub List Fragment");
        super.onResume();

    }

    private void initializeView(View view) {
        searchContainer = view.findViewById(R.id.search_container);
        searchEdit = view.findViewById(R.id.editSearch);
        failureText = view.findViewById(R.id.textFailureMessage);
        searchText = view.findViewById(R.id.textsearch);
        eventsList = view.findViewById(R.id.events_list);
        backgroundLayout = view.findViewById(R.id.rl_bg_event_list);
        loadingIndicator = view.findViewById(R.id.avi_loader);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The static hook means the most recently built fragment receives every adapter's row
        // callbacks.
        EventListAdapter_backup.successResponse = this;
        // Both listeners feed the lists they get into setData, so search results and like updates
        // are redrawn through the same grouping by number4.
        setSetSearchListner(new EventHubListFragment_backup.SetSearchListner() {
            @Override
            public void updatelistAdapter(ArrayList<Events> events) {
                setData(events);
            }
        });

        setSetLikeListner(new EventHubListFragment_backup.SetLikeListner() {
            @Override
            public void updatelistAdapters(ArrayList<Events> likeEvents) {
                setData(likeEvents);
            }
        });

        // The initial list is drawn before the layout manager and scroll listener are attached.
        callCommonArrayList();
        layoutManager = new LinearLayoutManager(getActivity());
        eventsList.setLayoutManager(layoutManager);
        eventsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // Upward and sideways scrolls are ignored; only scrolling toward the end can ask
                // for more.
                if (dy > 0) //check for scroll down
                {
                    childCount = layoutManager.getChildCount();
                    itemCount = layoutManager.getItemCount();
                    firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    if (loading) {
                        // Fires when the last visible row reaches the end: with 8 rows on screen
                        // starting at position 42 and 50 items, 8 + 42 = 50 ≥ 50.
                        if ((childCount + firstVisiblePosition) >= itemCount) {
                            // Cleared before the request so later scroll events cannot queue
                            // duplicate requests while one is in flight.
                            loading = false;

                            // After a short batch stillavailable is false, so no further scroll
                            // loads happen until a refresh or setData sets it again.
                            if (mCurrentPage != 0 && stillavailable) {
                                Log.v("Scroll true", "true");
                                loadEventHubList("load", "0");

                            } else
                                Log.v(logTag, "onScrolled: else ~~~");


                        }
                    }
                }
            }
        });
    }

    /**
     * The action decides what happens to the response: "success" redraws, "refresh" restarts at
     * offset 1 and redraws, "filter" only stores nothing and shows nothing, "load" appends a page.
     * The outer try covers only work done before the request is queued; Retrofit 1 runs the
     * callbacks later, on Android's main thread, which lets them touch views.
     */
    private void loadEventHubList(final String action, String likeKey) {
        try {
            if (action.equals("refresh")) {
                // A refresh always asks again from the first event.
                mCurrentPage = 1;
            }
            Log.e(logTag, "loadEventHubList: ~~~~~~~~~mCurrentPage~~~~~~~~~~~" + mCurrentPage);
            loadingIndicator.setVisibility(View.VISIBLE);


            // A category id of -1 selects the all-categories endpoint; any other number is sent
            // with catIdAll as a filter. A null or non-numeric catId throws NumberFormatException
            // here, which the outer catch logs, and no request is sent.
            if (Integer.parseInt(catId) == -1) {

                final RestAdapter restAdapter = new RestAdapter.Builder()
                        .setEndpoint("http://api.example")
                        .setLogLevel(RestAdapter.LogLevel.BASIC)
                        .build();
                EventHubApiService api = restAdapter.create(EventHubApiService.class);


                // mCurrentPage goes out as text, so the server receives an event offset rather
                // than a page count.
                api.getAllEventHubLists(String.valueOf(mCurrentPage), deviceId, String.valueOf(curLat), String.valueOf(curLng), new Callback<ArrayList<Events>>() {
                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(logTag, "failure: ~~~1~~~~~~~~~" + error.toString());
                        loadingIndicator.setVisibility(View.GONE);
                        // A failed page may be asked for again by the next scroll.
                        if (action.equals("load")) loading = true;
                    }

                    @Override
                    public void success(ArrayList<Events> eventsMain, Response response) {
                        try {

                            if (eventsMain != null && !action.equals("filter")) {

                                // EventsActivity.eventsMain holds the latest response batch, or
                                // after a scroll load every loaded event. In modes "1" and "3",
                                // callAdapterNotify displays it. A like's reload ("filter") shows
                                // nothing and leaves it as it is.
                                EventsActivity.eventsMain = eventsMain;
                            }

                            // Collections.sort is stable, so after the second sort events are in
                            // showtime order and ties keep the order from Events' own compareTo.
                            Collections.sort(eventsMain);
                            Collections.sort(eventsMain, new Comparator<Events>() {
                                @Override
                                public int compare(Events _first, Events _second) {
                                    return _first.getShowtime().compareTo(_second.getShowtime());
                                }
                            });

                            switch (action) {
                                case "success":
                                    callAdapterNotify();
                                    break;

                                case "refresh":
                                    // Example: a refresh sets the offset to 1; a 50-event batch
                                    // then gives 51 and allows scroll loads, while a 20-event
                                    // batch gives 21 and stops them.
                                    mCurrentPage = mCurrentPage + eventsMain.size();

                                    // A batch of 50 or more is taken as a full page, so more
                                    // events may exist.
                                    if (eventsMain.size() != 0 && eventsMain.size() >= 50) {
                                        loading = true;

                                        stillavailable = true;
                                    } else {
                                        loading = false;
                                        stillavailable = false;
                                    }

                                    callAdapterNotify();
                                    break;

                                case "filter":
                                    break;
                                case "load":

                                    // The new page is appended to the adapter already on screen
                                    // rather than replacing it.
                                    eventNoFeatureListAdapter.updateAdapter(eventsMain);
                                    eventNoFeatureListAdapter.notifyDataSetChanged();
                                    // The static list keeps every loaded event. Search filtering
                                    // and the detail lookup in onSuccess read from it.
                                    // After a row's callback the shared list is the shown one,
                                    // which already holds the page.
                                    if (!eventsArrayList.containsAll(eventsMain)) eventsArrayList.addAll(eventsMain);
                                    EventsActivity.eventsMain = eventsArrayList;

                                    Log.e(logTag, "onCreateView: ~~~~~~store~4~~~eventsArrayList~~" + eventsArrayList.size());


                                    mCurrentPage = mCurrentPage + eventsMain.size();

                                    if (eventsMain.size() != 0 && eventsMain.size() >= 50) {
                                        loading = true;

                                        stillavailable = true;
                                    } else {
                                        loading = false;
                                        stillavailable = false;
                                    }

                                    try {
                                        // Map refreshes, turned off in onCreateView, are turned
                                        // back on once a page has been appended.
                                        mapRefreshEvent = new OnMapRefreshModifiedEvent("enable");
                                        bus.post(mapRefreshEvent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;

                            }

                            // Each action that gets through its case without an exception hides
                            // the indicator here.
                            loadingIndicator.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(logTag, "Exception: ~~~~~");
                            // A null body ends here too.
                            loadingIndicator.setVisibility(View.GONE);
                        }
                    }
                });


            } else {

                final RestAdapter restAdapter = new RestAdapter.Builder()
                        .setEndpoint("http://api.example")
                        .setLogLevel(RestAdapter.LogLevel.FULL)
                        .build();
                EventHubApiService api = restAdapter.create(EventHubApiService.class);

                // Same offset and coordinates as the all-categories call, plus the two category
                // values.
                api.getEventHubLists(String.valueOf(mCurrentPage), deviceId, String.valueOf(curLat), String.valueOf(curLng), catId, catIdAll, new Callback<ArrayList<Events>>() {
                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(logTag, "failure: ~~~2~~~~~~~~~" + error.toString());
                        loadingIndicator.setVisibility(View.GONE);
                        if (action.equals("load")) loading = true;
                    }

                    @Override
                    public void success(ArrayList<Events> eventsMain, Response response) {
                        try {

                            // In this branch an empty or null batch skips sorting, storing and the
                            // action switch, and only the indicator is hidden below.
                            if (eventsMain != null && eventsMain.size() > 0) {

                                for (int i = 0; i < eventsMain.size(); i++) {
                                    System.out.println("Events  Info 2 : " + eventsMain.get(i).getCategory_name() + "   " + eventsMain.get(i).getCategory_id() + "    " + eventsMain.get(i).getId() + "   " + eventsMain.get(i).getTitle());
                                }

                                // An empty or null result, or a like's reload ("filter"),
                                // leaves the list and EventsActivity.eventsMain unchanged.
                                if (!action.equals("filter")) EventsActivity.eventsMain = eventsMain;
                                // The second, stable sort leaves events in showtime order, with
                                // ties in natural order.
                                Collections.sort(eventsMain);
                                Collections.sort(eventsMain, new Comparator<Events>() {
                                    @Override
                                    public int compare(Events _first, Events _second) {
                                        return _first.getShowtime().compareTo(_second.getShowtime());
                                    }
                                });
                                switch (action) {
                                    case "success":
                                        callAdapterNotify();
                                        break;

                                    case "refresh":
                                        // Same offset and flag update as the all-categories
                                        // refresh.
                                        mCurrentPage = mCurrentPage + eventsMain.size();

                                        if (eventsMain.size() != 0 && eventsMain.size() >= 50) {
                                            loading = true;

                                            stillavailable = true;
                                        } else {
                                            loading = false;
                                            stillavailable = false;
                                        }

                                        callAdapterNotify();
                                        break;

                                    case "filter":
                                        break;
                                    case "load":


                                        // Appends the page to the shown adapter, then advances the
                                        // offset by its size.
                                        eventNoFeatureListAdapter.updateAdapter(eventsMain);
                                        eventNoFeatureListAdapter.notifyDataSetChanged();
                                        mCurrentPage = mCurrentPage + eventsMain.size();

                                        // After a row's callback the shared list is the shown one,
                                        // which already holds the page.
                                        if (!eventsArrayList.containsAll(eventsMain)) eventsArrayList.addAll(eventsMain);
                                        EventsActivity.eventsMain = eventsArrayList;
                                        Log.e(logTag, "onCreateView: ~~~~~~store~5~~~eventsArrayList~~" + eventsArrayList.size());


                                        // A batch of 50 or more keeps scroll loading on; a shorter
                                        // one ends it.
                                        if (eventsMain.size() != 0 && eventsMain.size() >= 50) {
                                            loading = true;

                                            stillavailable = true;
                                        } else {
                                            loading = false;
                                            stillavailable = false;
                                        }

                                        try {
                                            mapRefreshEvent = new OnMapRefreshModifiedEvent("enable");
                                            bus.post(mapRefreshEvent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        break;

                                }
                            }
                            // Runs for empty batches too, so the indicator never stays up after a
                            // response that throws nothing.
                            loadingIndicator.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(logTag, "Exception: ~~~~~");
                        }
                    }
                });

            }
        } catch (Exception e) {
            Log.e("EventHubLoad", "exception " + e.getMessage());
        }
    }


    /**
     * Any message other than "close" is treated as search text.
     */
    @Subscribe
    public void onSearchFilter(OnSearchModifiedEvent event) {
        Log.i("event.teamName--", event.getMessage());
        if (getActivity() != null) {
            if (!event.getMessage().equals("close")) {

                // A fresh adapter is built over all loaded events and handed the search listener,
                // the route by which lists come back into setData.
                eventSearchFeatureListAdapter = new EventListAdapter_backup(getActivity(), R.layout.row_event_list, eventsArrayList, searchListener, likeListener, "", detailBack);

                // The query is lowercased with the default locale before filtering in mode "2".
                eventSearchFeatureListAdapter.filter(event.getMessage().toLowerCase(Locale.getDefault()), "2");
                searchText.setText(event.getMessage());
                // Search mode makes later refreshes and likes refilter instead of reloading the
                // full list.
                listMode = "2";
            } else {
                // Closing the search empties the loaded list and reloads from offset 1; the
                // refresh response is then shown through mode "3".
                listMode = "3";
                eventsArrayList.clear();
                loadEventHubList("refresh", "0");
            }
        }

    }

    @Override
    public void onRefresh() {

        // The swipe spinner stops at once; loadingIndicator shows progress while the request runs.
        swipeRefreshLayout.setRefreshing(false);
        // In search mode the loaded list is kept so the refresh can refilter it; otherwise it is
        // emptied before reloading.
        if (listMode != null && !listMode.equals("2")) {
            listMode = "3";
            eventsArrayList.clear();
        }
        loadEventHubList("refresh", "0");
    }

    @SuppressLint("LongLogTag")
    private void setData(ArrayList<Events> _eventsArrayList) {

        if (_eventsArrayList.size() > 0) {

            failureText.setVisibility(View.GONE);
            eventsList.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.GONE);
            final ArrayList<Events> eventNumber1Array = new ArrayList<>();
            final ArrayList<Events> eventNumber0Array = new ArrayList<>();
            final ArrayList<Events> eventNumber2Array = new ArrayList<>();
            final ArrayList<Events> eventNumber3Array = new ArrayList<>();


            Log.i("eventsnumbersize~~setData", _eventsArrayList.size() + "");
            for (int i = 0; i < _eventsArrayList.size(); i++) {
                Events mEvents = _eventsArrayList.get(i);
                // Groups events by number4; values other than "0" to "3" are dropped.
                switch (mEvents.getNumber4()) {
                    case "0":
                        eventNumber0Array.add(mEvents);
                        break;
                    case "1":
                        eventNumber1Array.add(mEvents);
                        break;
                    case "2":
                        eventNumber2Array.add(mEvents);
                        break;
                    case "3":
                        eventNumber3Array.add(mEvents);
                        break;

                }
            }


            // Only group "0" is displayed, under the "UpComing" label, and this becomes the shared
            // adapter that later pages append to.
            eventNoFeatureListAdapter = new EventListAdapter_backup(getActivity(), R.layout.row_event_list, eventNumber0Array, searchListener, likeListener, "UpComing", detailBack);
            // With no group "0" events the RecyclerView keeps its previous adapter, though the
            // static field already points at the new one.
            if (eventNumber0Array.size() > 0) {
                eventsList.setAdapter(eventNoFeatureListAdapter);
            }

            loadingIndicator.setVisibility(View.GONE);

            // The offset is reset from every loaded event, not just the shown or searched ones.
            // For example, 50 events give 51.
            mCurrentPage = eventsArrayList.size() + 1;

            // Uses the size of the list passed in: 50 or more re-enables scroll loading, fewer
            // disables it.
            if (_eventsArrayList.size() != 0 && _eventsArrayList.size() >= 50) {
                loading = true;

                stillavailable = true;
            } else {
                loading = false;
                stillavailable = false;
            }

        } else {

            // An empty adapter is attached so old rows do not stay behind the "not found" message.
            EventListAdapter_backup eventNoFeatureListAdapters = new EventListAdapter_backup(getActivity(), R.layout.row_event_list, _eventsArrayList, searchListener, likeListener, "", detailBack);
            eventsList.setAdapter(eventNoFeatureListAdapters);

            failureText.setVisibility(View.VISIBLE);
            failureText.setText(R.string.not_found);
            eventsList.setVisibility(View.GONE);

        }
    }


    @Override
    public void onSuccess(HashMap<String, Object> hashmap) {
        String action = String.valueOf(hashmap.get("Action"));
        String likeKey = String.valueOf(hashmap.get("LikeKey"));
        eventsPos = String.valueOf(hashmap.get("EventsPos"));
        // The adapter's list replaces the static list, so later lookups index into the list the
        // adapter held.
        eventsArrayList = (ArrayList<Events>) hashmap.get("ArrayList<Events>");
        Log.e(logTag, "onSuccess: ~~~~~~~Action~~~~~~~" + action);
        switch (action) {
            case "success":
            case "filter":
                // Both actions reload from the current offset without resetting it; the "filter"
                // response is not displayed.
                loadEventHubList(action, likeKey);
                break;

            default:
                // eventId is set only when the fragment was created with an events list argument.
                // It opens only when no row was chosen.
                if (eventId != null && Integer.parseInt(eventsPos) == -1) {
                    // Each event whose id matches opens its own detail screen.
                    for (int i = 0; i < eventsArrayList.size(); i++) {
                        if (eventsArrayList.get(i).getId().equals(eventId)) {
                            Intent intent = new Intent(getActivity(), EventDetailsActivity.class);
                            intent.putExtra(EventsActivity.EVENTS, eventsArrayList.get(i));
                            intent.putExtra(EventsActivity.CUR_LAT, curLat);
                            intent.putExtra(EventsActivity.CUR_LNG, curLng);
                            intent.putExtra("EventsPos", eventsPos);
                            intent.putExtra("EventDetailBack", detailBack);
                            intent.putExtra("cat_id", catId);
                            intent.putExtra("cat_id_all", catIdAll);
                            intent.putExtra("id", eventsArrayList.get(i).getId());
                            startActivity(intent);
                        }
                    }
                }
                // The position is an index into the adapter's list: an EventsPos of "3" opens the
                // fourth event.
                if (Integer.parseInt(eventsPos) != -1) {
                    Intent intent = new Intent(getActivity(), EventDetailsActivity.class);
                    intent.putExtra(EventsActivity.EVENTS, eventsArrayList.get(Integer.parseInt(eventsPos)));
                    intent.putExtra(EventsActivity.CUR_LAT, curLat);
                    intent.putExtra(EventsActivity.CUR_LNG, curLng);
                    intent.putExtra("EventsPos", eventsPos);
                    intent.putExtra("EventDetailBack", detailBack);
                    intent.putExtra("cat_id", catId);
                    intent.putExtra("cat_id_all", catIdAll);
                    intent.putExtra("id", eventsArrayList.get(Integer.parseInt(eventsPos)).getId());
                    startActivity(intent);
                }

        }

    }

    /**
     * Redraws according to listMode, taking the shared list from EventsActivity.eventsMain in
     * modes "1" and "3".
     */
    private void callAdapterNotify() {
        Log.e(logTag, "callAdapterNotify: ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        Log.e(logTag, "callAdapterNotify:~~~~~" + listMode);
        switch (listMode) {

            case "1":
                eventsArrayList = EventsActivity.eventsMain;

                // Skipped once the fragment has left its activity, since a response can arrive
                // after that.
                if (getActivity() != null) {
                    eventNoFeatureListAdapter.dataNotify(eventsArrayList);
                }
                break;

            case "2":
                // Search mode rebuilds the search adapter over the current list and refilters it
                // with the trimmed text in searchText.
                eventSearchFeatureListAdapter = new EventListAdapter_backup(getActivity(), R.layout.row_event_list, eventsArrayList, searchListener, likeListener, "", detailBack);

                eventSearchFeatureListAdapter.filter(searchText.getText().toString().trim(), "2");
                break;
            case "3":
                eventsArrayList = EventsActivity.eventsMain;
                if (getActivity() != null) {
                    // Mode "3" hands the list to dataNotifys, a separate adapter method from mode
                    // "1"'s dataNotify.
                    eventNoFeatureListAdapter.dataNotifys(eventsArrayList);
                }
                break;
            default:
                if (getActivity() != null) {
                    eventNoFeatureListAdapter.dataNotify(eventsArrayList);
                }
                break;
        }

    }

    /**
     * Draws the static list through setData when it exists, or shows only the failure text when it
     * is null.
     */
    private void callCommonArrayList() {

        if (eventsArrayList != null) {
            failureText.setVisibility(View.GONE);
            eventsList.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.GONE);
            eventSearchFeatureListAdapter = new EventListAdapter_backup(getActivity(), R.layout.row_event_list, eventsArrayList, searchListener, likeListener, "", detailBack);

            setData(eventsArrayList);
            // The list drops touches that arrive while another window covers it.
            eventsList.setFilterTouchesWhenObscured(true);

        } else {
            loadingIndicator.setVisibility(View.GONE);

            searchContainer.setVisibility(View.GONE);
            failureText.setVisibility(View.VISIBLE);
            eventsList.setVisibility(View.GONE);
        }

    }

    @Subscribe
    public void onLike(OnLikeModifiedEvent event) {

        try {
            if (event.getMessage().equals("like")) {
                eventsArrayList = EventsActivity.eventsMain;

                if (listMode.equals("2"))
                    callAdapterNotify();
                else
                    callCommonArrayList();
            } else {
                eventsArrayList = EventsActivity.eventsMain;

                if (listMode.equals("2"))
                    callAdapterNotify();
                else
                    callCommonArrayList();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "onLike: ~~~~Exception");

        }

    }

    /**
     * The stored listener is handed to each adapter built afterwards; initializeView sets it
     * before the first adapters are created.
     */
    public void setSetLikeListner(SetLikeListner setLikeListner) {
        likeListener = setLikeListner;
    }

    /**
     * Set in initializeView before callCommonArrayList, so even the first search adapter receives
     * it.
     */
    public void setSetSearchListner(SetSearchListner setSearchListner) {
        searchListener = setSearchListner;
    }

    /**
     * Adapters call this with a list to show; this fragment's implementation passes it to setData.
     */
    public interface SetSearchListner {
        void updatelistAdapter(ArrayList<Events> events);
    }

    /**
     * Same role as the search callback, for lists that change after a like.
     */
    public interface SetLikeListner {
        void updatelistAdapters(ArrayList<Events> events);
    }

    /**
     * Must be called while the fragment is attached, because it reads the activity; it does
     * nothing when no view has focus.
     */
    public void hideKeyBoard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
