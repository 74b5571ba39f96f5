package com.prinebex.eventhubsacramento.model;

import com.squareup.otto.Bus;

/**
 * The one bus that the screens and fragments share.
 */
public final class EventBus {
    private static final Bus BUS = new Bus();

    private EventBus() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
