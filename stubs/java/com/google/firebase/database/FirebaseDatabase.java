/* Stand-in for the Firebase Realtime Database (a server): the JSON file named by the system property
 * "firebase.database" is the database, read afresh for each listener. Only the members the app calls. */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    /**
     * The path is not checked here, while Firebase rejects invalid path characters.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
