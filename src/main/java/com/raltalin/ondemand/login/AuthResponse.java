/*
 * Holds the values Gson maps from the JSON keys access_token, capture_user and user_state. Gson
 * fills the private fields by reflection, so they need no setters, and capture_user stays an
 * untyped map of whatever values the JSON held.
 */
package com.raltalin.ondemand.login;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Deserialised object for the Auth endpoints
 */
class AuthResponse {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("capture_user")
    private HashMap<String, Object> captureUser;

    @SerializedName("user_state")
    private UserState userState;



    public HashMap<String, Object> getCaptureUser() {
        return captureUser;
    }

    public void setCaptureUser(HashMap<String, Object> captureUser) {
        this.captureUser = captureUser;
    }

    public UserState getUserState() {
        return userState;
    }

    String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
