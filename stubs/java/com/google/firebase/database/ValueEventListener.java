/* Stand-in for the Firebase Realtime Database (a server): the JSON file named by the system property
 * "firebase.database" is the database, read afresh for each listener. Only the members the app calls. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
