package com.prinebex.eventhubsacramento.model;

import java.io.Serializable;

/**
 * One event as the server sends it (Gson fills the fields by name). Times are Unix seconds:
 * showtime the next show, number1 and number2 the first and last day, number5 the start time of
 * day and number6 the length. number4 is the feature level ("0" plain), string2 the weekdays
 * ("1" Monday to "7" Sunday, comma separated), body5 the venue and body6 the ticket link.
 * likeClick and selected are kept on the device only.
 */
public class Events implements Serializable, Comparable<Events> {
    private String id;
    private String title;
    private String name;
    private String category_id;
    private String category_name;
    private String address;
    private String country;
    private String locality;
    private String type;
    private String lat;
    private String lng;
    private String img_path;
    private String body1;
    private String body2;
    private String body5;
    private String body6;
    private String showtime;
    private String number1;
    private String number2;
    private String number4;
    private String number5;
    private String number6;
    private String string2;
    private String like_count;
    private String event_liked;
    private String likeClick;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getLocality() {
        return locality;
    }

    public String getType() {
        return type;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getBody1() {
        return body1;
    }

    public String getBody2() {
        return body2;
    }

    public String getBody5() {
        return body5;
    }

    public String getBody6() {
        return body6;
    }

    public String getShowtime() {
        return showtime;
    }

    public String getNumber1() {
        return number1;
    }

    public String getNumber2() {
        return number2;
    }

    public String getNumber4() {
        return number4;
    }

    public String getNumber5() {
        return number5;
    }

    public String getNumber6() {
        return number6;
    }

    public String getstring2() {
        return string2;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getEvent_liked() {
        return event_liked;
    }

    public void setEvent_liked(String event_liked) {
        this.event_liked = event_liked;
    }

    public String getLikeClick() {
        return likeClick;
    }

    public void setLikeClick(String likeClick) {
        this.likeClick = likeClick;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(Events other) {
        return String.valueOf(title).compareToIgnoreCase(String.valueOf(other.title));
    }

    /**
     * The text that search matches: title, category, venue and address.
     */
    @Override
    public String toString() {
        return title + " " + category_name + " " + body5 + " " + address;
    }
}
