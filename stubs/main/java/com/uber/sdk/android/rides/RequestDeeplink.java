// Stand-in for Uber's rides-android SDK, which no registry serves: builds the Uber app's deep link
// for a ride and hands it to Android as a VIEW intent.
package com.uber.sdk.android.rides;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.uber.sdk.core.client.SessionConfiguration;

public class RequestDeeplink {
    private final Context context;
    private final Uri uri;

    private RequestDeeplink(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public void execute() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static class Builder {
        private final Context context;
        private SessionConfiguration sessionConfiguration;
        private RideParameters rideParameters;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSessionConfiguration(SessionConfiguration sessionConfiguration) {
            this.sessionConfiguration = sessionConfiguration;
            return this;
        }

        public Builder setRideParameters(RideParameters rideParameters) {
            this.rideParameters = rideParameters;
            return this;
        }

        public RequestDeeplink build() {
            Uri.Builder uri = Uri.parse("uber://").buildUpon()
                    .appendQueryParameter("client_id", sessionConfiguration.getClientId())
                    .appendQueryParameter("action", "setPickup");
            if (rideParameters.productId != null) {
                uri.appendQueryParameter("product_id", rideParameters.productId);
            }
            place(uri, "pickup", rideParameters.pickup);
            place(uri, "dropoff", rideParameters.dropoff);
            return new RequestDeeplink(context, uri.build());
        }

        private static void place(Uri.Builder uri, String name, RideParameters.Place place) {
            if (place == null) {
                return;
            }
            uri.appendQueryParameter(name + "[latitude]", String.valueOf(place.latitude))
                    .appendQueryParameter(name + "[longitude]", String.valueOf(place.longitude));
            if (place.nickname != null) {
                uri.appendQueryParameter(name + "[nickname]", place.nickname);
            }
            if (place.address != null) {
                uri.appendQueryParameter(name + "[formatted_address]", place.address);
            }
        }
    }
}
