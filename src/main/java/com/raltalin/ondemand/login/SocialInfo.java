/*
 * Package-private holder for a social token, provider name, email and token-validity flag, all set
 * by the constructor, which takes the flag before the email.
 */
package com.raltalin.ondemand.login;

class SocialInfo {
    String socialToken;
    String socialProvider;
    String email;
    boolean tokenValid;

    public SocialInfo(String token, String provider, boolean valid, String eml) {
        this.socialToken = token;
        this.socialProvider = provider;
        this.tokenValid = valid;
        this.email = eml;
    }
}
