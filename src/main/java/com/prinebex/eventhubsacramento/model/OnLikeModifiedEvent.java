package com.prinebex.eventhubsacramento.model;

/**
 * Bus message: carries one word to the subscribers.
 */
public class OnLikeModifiedEvent {
    private final String message;

    public OnLikeModifiedEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
