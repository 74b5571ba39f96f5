package com.prinebex.eventhubsacramento.model;

/**
 * Bus message: carries one word to the subscribers.
 */
public class OnSearchModifiedEvent {
    private final String message;

    public OnSearchModifiedEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
