/* Stand-in for the Firebase Realtime Database (a server): the JSON file named by the system property
 * "firebase.database" is the database, read afresh for each listener. Only the members the app calls. */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
