/*
 * Holds one category node for the screens and parsing code to fill, with both event counts and the
 * child list. compareTo orders nodes by name, ignoring case, so lists of siblings can be sorted
 * alphabetically.
 */
package com.prinebex.eventhubsacramento.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the category tree: its own event count, the count with its subcategories, an image
 * and its children (a leaf has none). The root built by the screens holds the top level.
 */
public class EventApi implements Comparable<EventApi> {
    private String id;
    private String name;
    private int event_count;
    private int event_count_all;
    private String event_image;
    private boolean leaf;
    /**
     * Starts empty, so a node built by either constructor has a non-null child list until setItems
     * replaces it.
     */
    private List<EventApi> items = new ArrayList<>();

    public EventApi() {
    }

    /**
     * Both counts start at eventCount; the total with subcategories differs only after
     * setEvent_count_all is called.
     */
    public EventApi(String id, String name, boolean leaf, int eventCount) {
        this.id = id;
        this.name = name;
        this.leaf = leaf;
        this.event_count = eventCount;
        this.event_count_all = eventCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEvent_count() {
        return event_count;
    }

    public void setEvent_count(int event_count) {
        this.event_count = event_count;
    }

    public int getEvent_count_all() {
        return event_count_all;
    }

    public void setEvent_count_all(int event_count_all) {
        this.event_count_all = event_count_all;
    }

    public String getEvent_image() {
        return event_image;
    }

    public void setEvent_image(String event_image) {
        this.event_image = event_image;
    }

    /**
     * Plural-named alias for the image accessors; getter and setter both go through the single
     * event_image field.
     */
    public String getEvent_images() {
        return getEvent_image();
    }

    public void setEvent_images(String event_images) {
        setEvent_image(event_images);
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public List<EventApi> getItems() {
        return items;
    }

    public void setItems(List<EventApi> items) {
        this.items = items;
    }

    @Override
    public int compareTo(EventApi other) {
        // String.valueOf turns a null name into the text "null", so unnamed nodes sort under that
        // word instead of throwing; "music" and "Music" compare as equal (0).
        return String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
    }
}
