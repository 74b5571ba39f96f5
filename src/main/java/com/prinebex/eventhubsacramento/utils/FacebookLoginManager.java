package com.prinebex.eventhubsacramento.utils;

import android.content.Intent;

import com.facebook.CallbackManager;

/**
 * Facebook login: hands the login screen's result to the Facebook SDK.
 */
public class FacebookLoginManager extends SocialLoginManager {
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
