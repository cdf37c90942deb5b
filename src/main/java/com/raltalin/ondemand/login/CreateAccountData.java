/*
 * Holds the sign-up form values and decides which wizard pages are unlocked. Page 2 opens once
 * both names are non-empty, and page 3 once email, password and display name are too. Section 3
 * needs a non-empty birth year and any non-null gender.
 */
package com.raltalin.ondemand.login;

class CreateAccountData {
    String firstName;
    String lastName;
    String gender;
    String yearOfBirth;

    String emailAddress;
    String password;
    String displayName;

    int getPageCount() {
        if (!getSection1Complete()) {
            return 1;
        } else if (!getSection2Complete()) {
            return 2;
        } else {
            return 3;
        }
    }

    int getTotalPages() {
        return 3;
    }

    boolean getSection3Complete() {
        return stringComplete(yearOfBirth) && gender != null;
    }

    private boolean getSection1Complete() {
        return stringComplete(firstName) && stringComplete(lastName);
    }

    private boolean getSection2Complete() {
        return stringComplete(emailAddress) && stringComplete(password) && stringComplete(displayName);
    }

    private boolean stringComplete(String str) {
        return str != null && str.length() > 0;
    }
}
