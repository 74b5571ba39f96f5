// Stand-in for Uber's rides-android SDK, which no registry serves: the product and the pickup
// and drop-off of a ride request.
package com.uber.sdk.android.rides;

public class RideParameters {
    final String productId;
    final Place pickup;
    final Place dropoff;

    private RideParameters(Builder builder) {
        productId = builder.productId;
        pickup = builder.pickup;
        dropoff = builder.dropoff;
    }

    static class Place {
        final Double latitude;
        final Double longitude;
        final String nickname;
        final String address;

        Place(Double latitude, Double longitude, String nickname, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.nickname = nickname;
            this.address = address;
        }
    }

    public static class Builder {
        private String productId;
        private Place pickup;
        private Place dropoff;

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setPickupLocation(Double latitude, Double longitude, String nickname, String address) {
            pickup = new Place(latitude, longitude, nickname, address);
            return this;
        }

        public Builder setDropoffLocation(Double latitude, Double longitude, String nickname, String address) {
            dropoff = new Place(latitude, longitude, nickname, address);
            return this;
        }

        public RideParameters build() {
            return new RideParameters(this);
        }
    }
}
