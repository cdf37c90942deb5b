/*
 * Gson model that maps the "social_authenticate" key of a response to an AuthResponseWrapper;
 * getResponseWrapper returns null if the key was absent.
 */
package com.raltalin.ondemand.login;

import com.google.gson.annotations.SerializedName;

public class SocialAuthResponse {

    @SerializedName("social_authenticate")
    private AuthResponseWrapper socialAuthenticate;

    public AuthResponseWrapper getResponseWrapper() {
        return this.socialAuthenticate;
    }
}
