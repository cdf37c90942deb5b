/*
 * Checked exception that carries the email and login token, plus a social token from the
 * three-argument constructor (null otherwise). Its package-private fields let code in the same
 * package read them directly.
 */
package com.raltalin.ondemand.login;

public class ValidationRequiredException extends Exception {
    String socialToken;
    String email;
    String loginToken;


    ValidationRequiredException(String email, String loginToken) {
        this.email = email;
        this.loginToken = loginToken;
    }

    ValidationRequiredException(String email, String socialToken, String loginToken) {
        this.email = email;
        this.socialToken = socialToken;
        this.loginToken = loginToken;
    }
}
