/*
 * Shows a paged, searchable list of events in a RecyclerView and keeps a map view in step through
 * an Otto bus. onCreateView reads the starting list, location and category ids from the fragment
 * arguments. initializeView then builds the views, and setData puts the events whose getNumber4()
 * is "0" into a new EventListAdapter. Swipe-to-refresh, scrolling to the end, closing a search and
 * row callbacks all lead to loadEventHubList. Its Retrofit response is sorted, stored in
 * EventsActivity.eventsMain and pushed to the adapter according to listMode. State is shared
 * through static fields here and on EventListAdapter, and the loading and stillavailable flags
 * with mCurrentPage decide whether another page is requested.
 */
package com.prinebex.eventhubsacramento.fragment;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinebex.eventhubsacramento.EventDetailsActivity;
import com.prinebex.eventhubsacramento.EventsActivity;
import com.prinebex.eventhubsacramento.R;
import com.prinebex.eventhubsacramento.adapter.EventListAdapter;
import com.prinebex.eventhubsacramento.model.EventBus;
import com.prinebex.eventhubsacramento.model.Events;
import com.prinebex.eventhubsacramento.model.OnLikeModifiedEvent;
import com.prinebex.eventhubsacramento.model.OnMapLoadModifiedEvent;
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
 * Implements OnRefreshListener for the pull gesture and EventListAdapter.SuccessResponse, so list
 * rows report back through onSuccess.
 */
public class EventHubListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        EventListAdapter.SuccessResponse {

    /**
     * Static, so every instance shares these: eventNoFeatureListAdapter is the adapter on the
     * RecyclerView and is rebuilt by each setData call, and eventSearchFeatureListAdapter is
     * rebuilt for each search. eventsArrayList below is static too, and is reassigned from the
     * arguments, EventsActivity.eventsMain, server responses and row callbacks.
     */
    public static EventListAdapter eventFeatureListAdapter, eventNoFeatureListAdapter,
            eventNumber2Adapter, eventNumber3Adapter, eventSearchFeatureListAdapter;
    // Variable declaration and initialization
    public static ArrayList<Events> eventsArrayList;
    public static int last_Position;
    /**
     * Scroll bookkeeping filled in onScrolled: rows attached, rows in the adapter and the first
     * visible position.
     */
    int totalItemCount, firstVisibleItem, visibleItemCount;
    /**
     * All come from the fragment arguments except eventsPos, which onSuccess takes from a row
     * callback; categoryId must parse as an int, and -1 chooses the all-events endpoint.
     */
    String deviceId, curLat, curLng, eventDetailBack, eventsPos, categoryId, categoryIdAll, eventId;
    EditText searchEdit;
    TextView searchText;
    TextView failureMessage;
    RelativeLayout backgroundLayout, searchContainer;
    RecyclerView eventsList;
    ProgressBar progressBar;
    AVLoadingIndicatorView loadingIndicator;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Set in initializeView before any adapter is built, since each EventListAdapter is
     * constructed with it.
     */
    SetSearchListner searchListener;
    /**
     * Both hold the same EventBus singleton; refreshBus carries OnMapRefreshModifiedEvent enable
     * or disable, and mapBus carries search results for the map.
     */
    Bus refreshBus, mapBus;
    OnMapLoadModifiedEvent mapLoadEvent;
    OnMapRefreshModifiedEvent mapRefreshEvent;
    String logTag = EventHubListFragment.class.getSimpleName();
    /**
     * Mode read by callAdapterNotify and onLike: "1" at start, "2" while a search query is active,
     * and "3" after a refresh, a like or closing the search.
     */
    String listMode = "1";
    /**
     * Not a page number but the position sent as the page argument: 1 when fewer than 50 events
     * are held, otherwise the count plus one, and it grows by each response's size. For example,
     * 50 held gives 51, and a further 50-event page gives 101.
     */
    private int mCurrentPage;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * stillavailable and loading are set together: true when the last list or response held 50 or
     * more events, false otherwise. onScrolled clears loading when it sends a request, so one
     * scroll burst sends only one, and a failed "load" sets it true again.
     */
    private boolean stillavailable = true;
    private boolean loading = true;
    boolean active = true;

    // Constructor



    public EventHubListFragment() {
    }

    /**
     * Callback handed to every EventListAdapter; the fragment's own implementation, set in
     * initializeView, shows filtered results through setData.
     */
    public interface SetSearchListner{
        void updatelistAdapter(ArrayList<Events> eventsArrayList);
    }

    /**
     * Pushes the current data into the adapter according to listMode, then posts a map "enable"
     * refresh. Modes "1" and "3" first take EventsActivity.eventsMain, and the adapter is touched
     * only while the fragment is attached.
     */
    private void callAdapterNotify() {



        Log.e(logTag, "callAdapterNotify: ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        Log.e(logTag, "callAdapterNotify:~~~~~" + listMode);
        switch (listMode) {
            case "1":   // Simple listview mode
                eventsArrayList = EventsActivity.eventsMain;
                if (getActivity() != null) {
                    eventNoFeatureListAdapter.dataNotify(eventsArrayList);
                }
                break;
            case "2":   // Filter search listview mode
                // Mode "2" re-runs the search over eventsArrayList with the query shown in
                // searchText; the new adapter gets searchListener, which shows results via setData
                // in search mode.
                eventSearchFeatureListAdapter = new EventListAdapter(getActivity(),
                        R.layout.row_event_list, eventsArrayList,searchListener,"",eventDetailBack);
                eventSearchFeatureListAdapter.filter(searchText.getText().toString().trim(), "2");
                break;
            case "3":
                eventsArrayList = EventsActivity.eventsMain;
                if (getActivity() != null) {
                    eventNoFeatureListAdapter.dataNotifys(eventsArrayList);
                }
                break;
            default:
                if (getActivity() != null) {
                    eventNoFeatureListAdapter.dataNotify(eventsArrayList);
                }
                break;
        }
        // After updating listview , update the map
        try {
            // A failed post is printed and swallowed, so the list update above stands either way.
            mapRefreshEvent = new OnMapRefreshModifiedEvent("enable");
            refreshBus.post(mapRefreshEvent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*-------------- Condition Arraylist empty or not ------*/
    private void callCommonArrayList() {
        // A null list shows the failure message instead; an empty one reaches setData, which shows
        // the not-found text.
        if (eventsArrayList != null) {
            failureMessage.setVisibility(View.GONE);
            eventsList.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.GONE);
            eventSearchFeatureListAdapter = new EventListAdapter(getActivity(),
                    R.layout.row_event_list, eventsArrayList,searchListener,"",eventDetailBack);
            setData(eventsArrayList, "normal");
            // Rows ignore touches while another window covers this one.
            eventsList.setFilterTouchesWhenObscured(true);
        } else {
            loadingIndicator.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
            failureMessage.setVisibility(View.VISIBLE);
            eventsList.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the views, wires the refresh and row callbacks, shows the starting list and installs
     * paging on scroll. onCreateView calls it only after the arguments are read, since
     * callCommonArrayList needs eventsArrayList.
     */
    private void initializeView(View v) {
        searchContainer = v.findViewById(R.id.search_container);
        searchEdit = v.findViewById(R.id.editSearch);
        failureMessage = v.findViewById(R.id.textFailureMessage);
        searchText = v.findViewById(R.id.textsearch);
        eventsList = v.findViewById(R.id.events_list);
        backgroundLayout = v.findViewById(R.id.rl_bg_event_list);
        loadingIndicator = v.findViewById(R.id.avi_loader);

        progressBar = v.findViewById(R.id.lyt_progress);
        swipeRefreshLayout = v.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Static hook: rows of every EventListAdapter report through onSuccess to whichever
        // fragment set it last.
        EventListAdapter.successResponse = this;
        // Must come before callCommonArrayList, whose adapters are built with searchListener;
        // filtered results go to setData in "search" mode, which also sends them to the map.
        setSetSearchListner(new SetSearchListner() {
            @Override
            public void updatelistAdapter(ArrayList<Events> eventsArrayList) {
                setData(eventsArrayList,"search");
            }
        });
        callCommonArrayList();
        // layoutManager is assigned before the scroll listener reads it.
        layoutManager = new LinearLayoutManager(getActivity());
        eventsList.setLayoutManager(layoutManager);

        // Drives paging: while scrolling down near the end of the list, at most one "load" request
        // is sent until a response or failure resets loading.
        eventsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                //  Only when scrolling down
                if (dy > 0) {
                    // For example, with 10 rows attached, first visible 40 and 50 in the adapter,
                    // 10 + 40 is not below 50, so the end is reached and a request may go out.
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();

                    if (loading) {
                        if ((visibleItemCount + firstVisibleItem) < totalItemCount) {
                            return;
                        }
                        // Cleared before the request so further scroll events don't send it again;
                        // the response or a failure sets it back.
                        loading = false;

                        // Only when the last list or response held 50 or more; otherwise loading
                        // stays false and scrolling sends nothing more.
                        if (mCurrentPage != 0 && stillavailable) {
                            // Load more data
                            Log.v("Scroll true", "true");
                            progressBar.setVisibility(View.VISIBLE);
                            // Service call to load more data
                            loadEventHubList("load", "0");
                            return;
                        }
                    }
                    Log.v(logTag, "onScrolled: else ~~~");
                }
            }
        });
    }

    // Service call to load data
    private void loadEventHubList( final String action, final String likeKey) {
        // Fetches events for the current position and location, then applies them by action:
        // "refresh" restarts at 1 and rebuilds, "load" appends the next page, and "filter" and
        // "success" come from row callbacks. The request is asynchronous, so the fields are read
        // again when the callback fires.
        try
        {
            // "refresh" resets the position and swaps the bottom progress bar for the full loader;
            // "load" keeps the bottom bar that onScrolled showed.
            if (action.equals("refresh")) {
                mCurrentPage = 1;
                loadingIndicator.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else if (action.equals("load")) {
                loadingIndicator.setVisibility(View.GONE);
            }
            else {
                loadingIndicator.setVisibility(View.VISIBLE);
            }
            Log.e(logTag, "loadEventHubList: ~~~~~~~~~mCurrentPage~~~~~~~~~~~" + mCurrentPage);

            // -1 picks the all-events endpoint; any other id also sends categoryId and
            // categoryIdAll. A null or non-numeric id throws here, and no request is made.
            if (Integer.parseInt(categoryId)==-1)
            {
                RestAdapter adapter = new RestAdapter.Builder().setEndpoint("http://service.example").
                        setLogLevel(RestAdapter.LogLevel.BASIC).build();
                EventHubApiService api = adapter.create(EventHubApiService.class);
                api.getAllEventHubLists(String.valueOf(mCurrentPage), deviceId
                        , String.valueOf(curLat), String.valueOf(curLng), new Callback<ArrayList<Events>>() {
                    @Override
                    public void success(ArrayList<Events> eventsMain, Response response) {
                        try {

                            // An empty or missing body only hides the loader and leaves every list
                            // and flag as it was.
                            if (eventsMain != null && eventsMain.size() > 0) {
                                // A like's reload while more pages remain fetches the next page,
                                // which the list doesn't take: the shared list stays whole then.
                                if (!action.equals("filter") || !loading) EventsActivity.eventsMain = eventsMain;
                                // Collections.sort is stable, so the result is ordered by show
                                // time, with the Events natural order kept among equal show times.
                                Collections.sort(eventsMain);
                                // Sort by show time
                                Collections.sort(eventsMain, new Comparator<Events>() {
                                    @Override
                                    public int compare(Events first, Events second) {
                                        return first.getShowtime().compareTo(second.getShowtime());
                                    }
                                });

                                switch (action) {
                                    case "filter":
                                        // Taken only while loading is false: the old list object
                                        // is emptied, and the sorted response becomes the shown
                                        // list.
                                        if (!loading) {
                                            eventsArrayList.clear();
                                            eventsArrayList = eventsMain;
                                            callAdapterNotify();
                                        }
                                        break;
                                    case "success":
                                        // The shown list is not replaced here; callAdapterNotify
                                        // reloads it from EventsActivity.eventsMain in modes "1"
                                        // and "3".
                                        callAdapterNotify();
                                        break;
                                    case "refresh":
                                        // mCurrentPage was reset to 1 before the call, so a
                                        // 50-event response gives 51 and keeps paging on, while 30
                                        // gives 31 and stops it.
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

                                    case "load":


                                        // The page goes to the shown adapter, then is merged into
                                        // eventsArrayList, which becomes the shared list.
                                        eventNoFeatureListAdapter.updateAdapter(eventsMain);
                                        eventNoFeatureListAdapter.notifyDataSetChanged();
                                        // After a row's callback the shared list is the shown one,
                                        // which already holds the page.
                                        if (!eventsArrayList.containsAll(eventsMain)) eventsArrayList.addAll(eventsMain);
                                        EventsActivity.eventsMain = eventsArrayList;
                                        Log.e(logTag, "onCreateView: ~~~~~~store~4~~~eventsArrayList~~" + eventsArrayList.size());

                                        // For example, with position 51 and a 50-event page, the
                                        // position becomes 101 and paging continues; a 20-event
                                        // page gives 71 and ends it.
                                        mCurrentPage = mCurrentPage + eventsMain.size();
                                        if (eventsMain.size() != 0 && eventsMain.size() >= 50) {
                                            loading = true;
                                            stillavailable = true;
                                        } else {
                                            loading = false;
                                            stillavailable = false;
                                        }

                                        // Hides the bottom bar that onScrolled showed.
                                        progressBar.setVisibility(View.GONE);
                                        // Update map after updateing listview
                                        try {
                                            mapRefreshEvent = new OnMapRefreshModifiedEvent("enable");
                                            refreshBus.post(mapRefreshEvent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                                loadingIndicator.setVisibility(View.GONE);
                            } else {
                                loadingIndicator.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Any exception while applying the response is printed and dropped,
                            // leaving whatever was already updated.
                            e.printStackTrace();
                            Log.e(logTag, "Exception: ~~~~~");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(logTag, "failure: ~~~1~~~~~~~~~" + error.toString());
                        // Both loaders are hidden, whatever the action.
                        loadingIndicator.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        // A failed page may be asked for again by the next scroll.
                        if (action.equals("load")) loading = true;

                    }
                });
            }
            else
            {

                RestAdapter adapter = new RestAdapter.Builder()
                        .setEndpoint("http://service.example")
                        .setLogLevel(RestAdapter.LogLevel.FULL).build();
                EventHubApiService api = adapter.create(EventHubApiService.class);
                api.getEventHubLists(String.valueOf(mCurrentPage), deviceId
                        , String.valueOf(curLat), String.valueOf(curLng), categoryId,categoryIdAll, new Callback<ArrayList<Events>>() {
                    @Override
                    public void success(ArrayList<Events> eventsMain, Response response) {
                        // Same handling as the all-events branch; each received event is first
                        // printed to standard output.
                        if (eventsMain != null) {
                            try {
                                if (eventsMain.size() > 0) {
                                    for(int z=0;z<eventsMain.size();z++)
                                    {
                                        System.out.println("Events  Info 2 : "+eventsMain.get(z).getCategory_name()+
                                                "   "+eventsMain.get(z).getCategory_id()+"    "+
                                                eventsMain.get(z).getId()+"   "+eventsMain.get(z).getTitle());
                                    }
                                    if (!action.equals("filter") || !loading) EventsActivity.eventsMain = eventsMain;
                                    Collections.sort(eventsMain);
                                    Collections.sort(eventsMain, new Comparator<Events>() {
                                        @Override
                                        public int compare(Events first, Events second) {
                                            return first.getShowtime().compareTo(second.getShowtime());
                                        }
                                    });
                                    switch (action) {
                                        case "filter":
                                            if (!loading) {
                                                eventsArrayList.clear();
                                                eventsArrayList = eventsMain;
                                                callAdapterNotify();
                                            }
                                            break;
                                        case "success":
                                            callAdapterNotify();
                                            break;
                                        case "refresh":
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
                                        case "load":

                                            eventNoFeatureListAdapter.updateAdapter(eventsMain);
                                            eventNoFeatureListAdapter.notifyDataSetChanged();
                                            mCurrentPage = mCurrentPage + eventsMain.size();
                                            // After a row's callback the shared list is the shown one,
                                            // which already holds the page.
                                            if (!eventsArrayList.containsAll(eventsMain)) eventsArrayList.addAll(eventsMain);
                                            EventsActivity.eventsMain = eventsArrayList;
                                            Log.e(logTag, "onCreateView: ~~~~~~store~5~~~eventsArrayList~~" + eventsArrayList.size());

                                            if (eventsMain.size() != 0 && eventsMain.size() >= 50) {
                                                loading = true;
                                                stillavailable = true;
                                            } else {
                                                loading = false;
                                                stillavailable = false;
                                            }


                                            progressBar.setVisibility(View.GONE);

                                            try {
                                                mapRefreshEvent = new OnMapRefreshModifiedEvent("enable");
                                                refreshBus.post(mapRefreshEvent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                    }
                                    loadingIndicator.setVisibility(View.GONE);
                                } else {
                                    loadingIndicator.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e(logTag, "Exception: ~~~~~");
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(logTag, "failure: ~~~2~~~~~~~~~" + error.toString());
                        loadingIndicator.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        if (action.equals("load")) loading = true;
                    }
                });
            }

        } catch (Exception e) {
            // Only the message is logged, for example a NumberFormatException from parsing
            // categoryId.
            Log.e("vigsa", "exception " +e.getMessage());
        }
    }


    // Set data to view
    @SuppressLint("LongLogTag")
    private void setData(ArrayList<Events> eventsArrayList, String mode) {
        // Rebuilds the shown adapter from the given list and resets paging from its size; "search"
        // mode also sends the list to the map. Events are grouped by getNumber4() values "0" to
        // "3", and any other value matches no case.
        if (eventsArrayList.size() > 0) {

            failureMessage.setVisibility(View.GONE);
            eventsList.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.GONE);
            ArrayList<Events> eventsFeature = new ArrayList<>();
            ArrayList<Events> eventsNoFeature = new ArrayList<>();
            ArrayList<Events> eventsFeature2 = new ArrayList<>();
            ArrayList<Events> eventsFeature3 = new ArrayList<>();
            Log.i("eventsnumbersize~~setData", "" + eventsArrayList.size());
            for (int i = 0; i < eventsArrayList.size(); i++) {
                Events events = eventsArrayList.get(i);
                switch (events.getNumber4()) {
                    case "0":
                        eventsNoFeature.add(events);
                        break;
                    case "1":
                        eventsFeature.add(events);
                        break;
                    case "2":
                        eventsFeature2.add(events);
                        break;
                    case "3":
                        eventsFeature3.add(events);
                        break;
                }
            }

            // Only the "0" group feeds the adapter, tagged "UpComing"; if that group is empty, the
            // RecyclerView keeps whatever adapter it had.
            eventNoFeatureListAdapter = new EventListAdapter(getActivity(), R.layout.row_event_list,
                    eventsNoFeature,searchListener,"UpComing",eventDetailBack);

            // Adapter set to listview
            if (eventsNoFeature.size() > 0)
            eventsList.setAdapter(eventNoFeatureListAdapter);
            loadingIndicator.setVisibility(View.GONE);
            // Same rule as onCreateView: 75 events give position 76, and 30 give 1.
            if (eventsArrayList.size() >= 50) {
                mCurrentPage = eventsArrayList.size() + 1;
            } else
                mCurrentPage = 1;
            if (eventsArrayList.size() != 0 && eventsArrayList.size() >= 50) {
                loading = true;
                stillavailable = true;
            } else {
                loading = false;
                stillavailable = false;
            }

            if (mode.equals("search")) {

                try {
                    // The whole given list, not only the "0" group, goes to the map.
                    mapLoadEvent = new OnMapLoadModifiedEvent(eventsArrayList);
                    mapBus.post(mapLoadEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // An empty list still replaces the adapter before the not-found text is shown and the
            // list hidden.
            eventNoFeatureListAdapter = new EventListAdapter(getActivity(), R.layout.row_event_list,
                    eventsArrayList,searchListener,"",eventDetailBack);
            eventsList.setAdapter(eventNoFeatureListAdapter);

            failureMessage.setVisibility(View.VISIBLE);
            failureMessage.setText(R.string.not_found);
            eventsList.setVisibility(View.GONE);

        }
    }

    // Hide keyboard in search mode
    public void hideKeyBoard() {
        // Check if no view has focus:
        View view = this.getActivity().getCurrentFocus();
        // Nothing to hide when no view has focus.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // Event Hub List Initialize
    @SuppressLint("LongLogTag")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers on the Otto bus for onLike and onSearchFilter, reads the arguments, then
        // builds the views; onDestroyView unregisters. A failed registration is logged and the
        // view is still built.
        View rootView = inflater.inflate(R.layout.event_fragment, container, false);
        try {
            EventBus.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception in Eventbus", String.valueOf(e));
        }
        refreshBus = EventBus.getInstance();
        mapBus = EventBus.getInstance();

        deviceId = PrefUtils.getPrefForAndroidDeviceId(getActivity());
        Log.e(logTag, "EventHubListFragment: ~~~~~~~~~~~~~~~~" + deviceId);
        // eventId, which onSuccess uses to find an event when the row position is -1, is read only
        // when a starting list was passed.
        if (getArguments().getSerializable(EventsActivity.EVENTS_LIST) != null) {
            eventId = getArguments().getString("EVENT_ID_");
        }

        curLat = getArguments().getString(EventsActivity.CUR_LAT);
        curLng = getArguments().getString(EventsActivity.CUR_LNG);
        eventDetailBack = getArguments().getString("EventDetailBack");
        eventsArrayList = (ArrayList<Events>) getArguments().getSerializable(EventsActivity.EVENTS_LIST);
        assert eventsArrayList != null;
        // For example, 50 starting events give position 51 for the first scroll request, and fewer
        // than 50 give 1.
        if(eventsArrayList.size()>=50)
        {
            mCurrentPage = eventsArrayList.size() + 1;
        }
        else
            mCurrentPage = 1;
        categoryId = getArguments().getString("cat_id");
        categoryIdAll = getArguments().getString("cat_id_all");
        Log.e("CCCCCCCc", categoryId+"~~~~~~~~"+ categoryIdAll+"~~~~~~~"+curLat+"~~~~"+curLng  );

        initializeView(rootView);

        // Disable map updates
        try {
            // Posted after initializeView has shown the list; later list updates post "enable".
            mapRefreshEvent = new OnMapRefreshModifiedEvent("disable");
            refreshBus.post(mapRefreshEvent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return rootView;
    }

    /**
     * Only adapters constructed after this call receive the new listener.
     */
    public void setSetSearchListner(SetSearchListner setSearchListner){
        this.searchListener  = setSearchListner;
    }

    /**
     * Any OnLikeModifiedEvent takes the same steps, "like" or not. It reloads from
     * EventsActivity.eventsMain; outside search mode it rebuilds the whole list via
     * callCommonArrayList while loading is true, or else switches to mode "3" and notifies the
     * adapter. In search mode the query is re-run.
     */
    @Subscribe
    public void onLike(OnLikeModifiedEvent event) {
        try {
            Log.e(logTag, "onLike: ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            if (event.getMessage().equals("like")) {
                eventsArrayList = EventsActivity.eventsMain;
                if (!listMode.equals("2")) {
                    if (loading) {
                        callCommonArrayList();
                    } else {
                        listMode = "3";
                        callAdapterNotify();
                    }
                } else {
                    callAdapterNotify();
                }

                // After updating listview , update the map
                try {
                    mapRefreshEvent = new OnMapRefreshModifiedEvent("enable");
                    refreshBus.post(mapRefreshEvent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                eventsArrayList = EventsActivity.eventsMain;
                if (!listMode.equals("2")) {
                    if (loading) {
                        callCommonArrayList();
                    } else {
                        listMode = "3";
                        callAdapterNotify();
                    }
                } else {
                    callAdapterNotify();
                }

                // After updating listview , update the map
                try {
                    mapRefreshEvent = new OnMapRefreshModifiedEvent("enable");
                    refreshBus.post(mapRefreshEvent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "onLike: ~~~~Exception");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(logTag, "onPause: Fragments~~~~~~~~~~~~~~~");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a destroyed view gets no more bus
        // events.
        EventBus.getInstance().unregister(this);
    }

    // Swipe refresh layout
    @Override
    public void onRefresh() {
        // The pull spinner stops at once; loadEventHubList shows the full loader instead.
        swipeRefreshLayout.setRefreshing(false);
        // Outside search mode the held list is emptied and mode "3" set, so callAdapterNotify
        // reloads from EventsActivity.eventsMain when the response arrives; in search mode the
        // list is kept and the query re-run.
        if (listMode != null && !listMode.equals("2")) {
            listMode = "3";
            eventsArrayList.clear();
        }
        // Service call
        loadEventHubList( "refresh","0");
    }

    // On Resume Method
    @Override
    public void onResume() {
        Log.e(logTag, "onResume: Fragments~~~~~~~~~~~~~~~");
        // Clears any typed query on each return; EventListAdapter's static isClick is set back to
        // true here.
        searchEdit.setText("");
        MyApplication.getInstance().trackScreenView("EventHub List Fragment");
        super.onResume();
        EventListAdapter.isClick = true;
    }

    // Eventbus subscriber class Featch Search List data
    @Subscribe
    public void onSearchFilter(OnSearchModifiedEvent event) {

        Log.i("event.teamName--", event.getMessage());
        // Ignored while detached. Any message other than "close" is a query: a new adapter over
        // eventsArrayList filters on its lowercase form, searchText keeps it for later re-runs,
        // and mode "2" is set.
        if (getActivity() != null) {
            if (!event.getMessage().equals("close")) {
                eventSearchFeatureListAdapter = new EventListAdapter(getActivity(),
                        R.layout.row_event_list, eventsArrayList,searchListener,"",eventDetailBack);
                eventSearchFeatureListAdapter.filter(event.getMessage().toLowerCase(Locale.getDefault()), "2");
                searchText.setText(event.getMessage());
                listMode = "2";
            } else {
                // "close" leaves search: mode "3", the list is emptied and a full refresh starts
                // from position 1.
                listMode = "3";
                eventsArrayList.clear();
                loadEventHubList( "refresh","0");
            }

        }
    }

    // Callback from list rows
    @Override
    public void onSuccess(HashMap<String, Object> stringObjectHashMap) {
        // String.valueOf turns a missing key into the text "null", so a map without "Action" takes
        // the default branch.
        String action = String.valueOf(stringObjectHashMap.get("Action"));
        String likeKey = String.valueOf(stringObjectHashMap.get("LikeKey"));
        eventsPos = String.valueOf(stringObjectHashMap.get("EventsPos"));
        // The row's list replaces eventsArrayList, so later merges in loadEventHubList work on it.
        eventsArrayList = (ArrayList<Events>) stringObjectHashMap.get("ArrayList<Events>");
        Log.e(logTag, "onSuccess: ~~~~~~~Action~~~~~~~" + String.valueOf(action));
        // "filter" and "success" trigger a reload with that action; anything else opens the detail
        // screen.
        switch (action) {
            case "filter":
            case "success":
                loadEventHubList( action, likeKey);
                break;
            default:
                // A position other than -1 opens that row's event. With -1 and a known eventId,
                // the event is looked up by id instead, starting one detail activity per match;
                // the extras pass on the location, back flag and category ids.
                if (Integer.parseInt(eventsPos) != -1) {
                    Intent eventDetailIntent = new Intent(getActivity(), EventDetailsActivity.class);
                    eventDetailIntent.putExtra(EventsActivity.EVENTS, eventsArrayList.get(Integer.parseInt(eventsPos)));
                    eventDetailIntent.putExtra(EventsActivity.CUR_LAT, curLat);
                    eventDetailIntent.putExtra(EventsActivity.CUR_LNG, curLng);
                    eventDetailIntent.putExtra("EventsPos", eventsPos);
                    eventDetailIntent.putExtra("EventDetailBack", eventDetailBack);
                    eventDetailIntent.putExtra("cat_id", categoryId);
                    eventDetailIntent.putExtra("cat_id_all", categoryIdAll);
                    eventDetailIntent.putExtra("id",eventsArrayList.get(Integer.parseInt(eventsPos)).getId());
                    startActivity(eventDetailIntent);
                } else if (eventId != null) {
                    for (int i = 0; i < eventsArrayList.size(); i++) {

                        if (eventsArrayList.get(i).getId().equals(eventId)) {
                            Intent eventDetailIntent = new Intent(getActivity(), EventDetailsActivity.class);
                            eventDetailIntent.putExtra(EventsActivity.EVENTS, eventsArrayList.get(i));
                            eventDetailIntent.putExtra(EventsActivity.CUR_LAT, curLat);
                            eventDetailIntent.putExtra(EventsActivity.CUR_LNG, curLng);
                            eventDetailIntent.putExtra("EventsPos", eventsPos);
                            eventDetailIntent.putExtra("EventDetailBack", eventDetailBack);
                            eventDetailIntent.putExtra("cat_id", categoryId);
                            eventDetailIntent.putExtra("cat_id_all", categoryIdAll);
                            eventDetailIntent.putExtra("id",eventsArrayList.get(i).getId());
                            startActivity(eventDetailIntent);
                        }
                    }
                }
                break;

        }
    }
}
