// Stand-in for firebase-database (not served): a database whose tree is read over HTTP, Firebase
// REST style, from the address in the system property sports.database_url.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase sInstance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDatabase();
        }
        return sInstance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    /**
     * Every read goes to the server, so there is no offline copy to keep.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }
}
