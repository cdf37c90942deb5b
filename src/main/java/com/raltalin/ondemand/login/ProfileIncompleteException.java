/*
 * Exception signalling an incomplete profile. It holds the access token from the sign-in attempt
 * and the list of missing entries, and its package-private constructor limits creation to this
 * package.
 */
package com.raltalin.ondemand.login;

import java.util.ArrayList;

public class ProfileIncompleteException extends Exception {

    private String accessToken;
    private ArrayList<String> missing;

    ProfileIncompleteException(String accessToken, ArrayList<String> missing) {
        super("Profile is incomplete");

        this.accessToken = accessToken;
        this.missing = missing;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public ArrayList<String> getMissing() {
        return missing;
    }
}
