package com.prinebex.eventhubsacramento.utils;

/**
 * The server's answer to a like or unlike: "success", or why it was refused.
 */
public class UpdateLikeModel {
    private String message;

    public String getMessage() {
        return message;
    }
}
