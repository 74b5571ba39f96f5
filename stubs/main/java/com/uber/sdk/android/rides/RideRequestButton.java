// Stand-in for Uber's rides-android SDK, which no registry serves: the button that holds the ride
// to request.
package com.uber.sdk.android.rides;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RideRequestButton extends Button {
    private RideParameters rideParameters;

    public RideRequestButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ride with Uber");
    }

    public void setRideParameters(RideParameters rideParameters) {
        this.rideParameters = rideParameters;
    }
}
