// Stand-in for Lyft's Android SDK, which no registry serves: builds the Lyft app's deep link for
// a ride and hands it to Android as a VIEW intent.
package com.lyft.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class DeepLink {
    private DeepLink() {
    }

    public static void launchLyftApp(Context context, DeepLinkParams params) {
        Uri.Builder uri = Uri.parse("lyft://ridetype").buildUpon()
                .appendQueryParameter("id", params.rideType)
                .appendQueryParameter("partner", params.clientId);
        if (params.pickupLatitude != null) {
            uri.appendQueryParameter("pickup[latitude]", String.valueOf(params.pickupLatitude))
                    .appendQueryParameter("pickup[longitude]", String.valueOf(params.pickupLongitude));
        }
        if (params.dropoffLatitude != null) {
            uri.appendQueryParameter("destination[latitude]", String.valueOf(params.dropoffLatitude))
                    .appendQueryParameter("destination[longitude]", String.valueOf(params.dropoffLongitude));
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
    }
}
