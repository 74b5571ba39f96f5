package com.prinebex.eventhubsacramento.utils;

import java.util.HashMap;

/**
 * What a social login reports to its screen.
 */
public class SocialLoginManager {

    public interface SocialLoginListener {
        void onLoginStart();

        void onLoginSuccess(HashMap<String, String> userObj, String firebaseAuthToken);

        void onLoginFailure(int error);
    }
}
