package com.raltalin.ondemand.login;

/**
 * Deserialised object for the Auth endpoints
 */
public class AuthResponseWrapper {

    /**
     * With no SerializedName, this field name must match the JSON key.
     */
    private AuthResponse response;

    public AuthResponse getResponse() {
        return response;
    }
}
