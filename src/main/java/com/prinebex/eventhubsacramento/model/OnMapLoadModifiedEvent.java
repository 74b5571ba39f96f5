package com.prinebex.eventhubsacramento.model;

import java.util.ArrayList;

/**
 * Bus message: the events the list shows after a search, for the map.
 */
public class OnMapLoadModifiedEvent {
    private final ArrayList<Events> arrayList;

    public OnMapLoadModifiedEvent(ArrayList<Events> arrayList) {
        this.arrayList = arrayList;
    }

    public ArrayList<Events> getarrayList() {
        return arrayList;
    }
}
