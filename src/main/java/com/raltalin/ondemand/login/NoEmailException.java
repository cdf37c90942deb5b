/*
 * Exception raised when a social account's details give no usable email; it keeps the social
 * access token and the provider name for the handler.
 */
package com.raltalin.ondemand.login;

public class NoEmailException extends Exception {

    private String mAccessToken;
    private String mSocialProvider;

    public NoEmailException(String accessToken, String socialProvider) {
        super("User needs to provide email address first");
        mAccessToken = accessToken;
        mSocialProvider = socialProvider;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getSocialProvider() {
        return mSocialProvider;
    }
}
