/*
 * Gson targets for a geocoder answer: Geocoder holds the status and the result list, and each
 * Result holds only its formatted address. Other JSON fields are not read into these classes.
 */
package com.prinebex.eventhubsacramento.utils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The parts of Google's geocoder answer that the app reads.
 */
public class GeoCoderGetAddress {

    public static class Geocoder {
        private String status;
        private List<Viewport.Result> results;

        public String getStatus() {
            return status;
        }

        public List<Viewport.Result> getResults() {
            return results;
        }
    }

    public static class Viewport {

        public static class Result {
            /**
             * The JSON key is in snake case, so this annotation maps it onto the camel-case field.
             */
            @SerializedName("formatted_address")
            private String formattedAddress;

            public String getFormattedAddress() {
                return formattedAddress;
            }
        }
    }
}
