// Stand-in for firebase-database (not served): gets a node's value or the read's failure.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
