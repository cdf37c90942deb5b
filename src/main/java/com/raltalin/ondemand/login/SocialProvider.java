/*
 * Lists the two supported social sign-in providers, each with the lowercase id string returned by
 * getSocialId.
 */
package com.raltalin.ondemand.login;

public enum SocialProvider {
    FACEBOOK("facebook"),
    GOOGLE("google");

    private String socialId;

    SocialProvider(String id) {
        this.socialId = id;
    }

    public String getSocialId() {
        return this.socialId;
    }
}
