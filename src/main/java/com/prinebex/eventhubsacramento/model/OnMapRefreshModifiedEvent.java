package com.prinebex.eventhubsacramento.model;

/**
 * Bus message: carries one word to the subscribers.
 */
public class OnMapRefreshModifiedEvent {
    private final String message;

    public OnMapRefreshModifiedEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
