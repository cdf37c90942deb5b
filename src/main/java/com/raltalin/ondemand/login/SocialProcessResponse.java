/*
 * Gson model that reads the "social_process" key into an AuthResponseWrapper, returned by
 * getResponseWrapper or null if absent.
 */
package com.raltalin.ondemand.login;

import com.google.gson.annotations.SerializedName;

public class SocialProcessResponse {

    @SerializedName("social_process")
    private AuthResponseWrapper socialProcess;

    public AuthResponseWrapper getResponseWrapper() {
        return this.socialProcess;
    }

}
