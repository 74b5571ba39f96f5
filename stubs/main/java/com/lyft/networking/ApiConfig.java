// Stand-in for Lyft's Android SDK, which no registry serves: the app's Lyft client id and token.
package com.lyft.networking;

public class ApiConfig {
    private final String clientId;
    private final String clientToken;

    private ApiConfig(String clientId, String clientToken) {
        this.clientId = clientId;
        this.clientToken = clientToken;
    }

    public static class Builder {
        private String clientId;
        private String clientToken;

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setClientToken(String clientToken) {
            this.clientToken = clientToken;
            return this;
        }

        public ApiConfig build() {
            return new ApiConfig(clientId, clientToken);
        }
    }
}
