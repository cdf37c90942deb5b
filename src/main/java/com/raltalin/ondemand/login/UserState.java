/*
 * Gson model of a user-state response: a session token plus two loosely typed maps, one for
 * verification status and one for profile status. The accessors read values from these maps by key
 * and cast them. getVerified and getProfileComplete throw IllegalStateException when their map is
 * missing, and return false when the key is absent.
 */
package com.raltalin.ondemand.login;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Covers the unchecked generic cast in getMissing.
 */
@SuppressWarnings("unchecked")
public class UserState {

    @SerializedName("sessiontoken")
    private String sessionToken;

    @SerializedName("verificationstatus")
    private HashMap<String, Object> verificationStatus;
    @SerializedName("profilestatus")
    private HashMap<String, Object> profileStatus;

    public ArrayList<String> getMissing() {
        // There is no null check here: with no profile map this throws NullPointerException, while
        // getProfileComplete throws IllegalStateException.
        return (ArrayList<String>)this.profileStatus.get("missing");
    }

    public boolean getProfileComplete() {
        if (this.profileStatus == null) {
            throw new java.lang.IllegalStateException("No profile status returned from API");
        }

        Boolean value = (Boolean)this.profileStatus.get("complete");
        // A missing or null "complete" value counts as false.
        return value != null && (boolean)value;
    }

    public HashMap<String, Object> getProfileStatus() {
        return this.profileStatus;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public HashMap<String, Object>  getVerificationStatus() {
        return this.verificationStatus;
    }

    public boolean getVerified() {
        if (this.verificationStatus == null) {
            throw new java.lang.IllegalStateException("Not verification status returned from API");
        }

        Boolean value = (Boolean)this.verificationStatus.get("emailVerified");
        return value != null && (boolean)value;

    }
}
