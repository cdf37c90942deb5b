/*
 * Result of a profile check: whether the profile is complete, and the missing entries that
 * ProfileIncompleteException carries on when it is not.
 */
package com.raltalin.ondemand.login;

import java.util.ArrayList;

public class ProfileCheckResponse {

    private boolean complete;
    private ArrayList<String> missing;

    public ProfileCheckResponse(boolean complete, ArrayList<String> missing) {
        this.complete = complete;
        this.missing = missing;
    }

    public ArrayList<String> getMissing() {
        return missing;
    }

    public boolean isComplete() {
        return complete;
    }
}
