// Stand-in for Lyft's Android SDK, which no registry serves: what a Lyft deep link carries.
package com.lyft.deeplink;

public class DeepLinkParams {
    final String clientId;
    final String rideType;
    final Double pickupLatitude;
    final Double pickupLongitude;
    final Double dropoffLatitude;
    final Double dropoffLongitude;

    private DeepLinkParams(Builder builder) {
        clientId = builder.clientId;
        rideType = builder.rideType;
        pickupLatitude = builder.pickupLatitude;
        pickupLongitude = builder.pickupLongitude;
        dropoffLatitude = builder.dropoffLatitude;
        dropoffLongitude = builder.dropoffLongitude;
    }

    public static class Builder {
        private String clientId;
        private String rideType;
        private Double pickupLatitude;
        private Double pickupLongitude;
        private Double dropoffLatitude;
        private Double dropoffLongitude;

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setRideType(String rideType) {
            this.rideType = rideType;
            return this;
        }

        public Builder setPickupLocation(double latitude, double longitude) {
            pickupLatitude = latitude;
            pickupLongitude = longitude;
            return this;
        }

        public Builder setDropoffLocation(double latitude, double longitude) {
            dropoffLatitude = latitude;
            dropoffLongitude = longitude;
            return this;
        }

        public DeepLinkParams build() {
            return new DeepLinkParams(this);
        }
    }
}
