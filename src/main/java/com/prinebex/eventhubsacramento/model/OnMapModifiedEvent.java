package com.prinebex.eventhubsacramento.model;

/**
 * Bus message: carries one word to the subscribers.
 */
public class OnMapModifiedEvent {
    private final String message;

    public OnMapModifiedEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
