/* Stand-in for Firebase Authentication (a sign-in service): no sign-in happens here. There is a user
 * only when the system property "firebase.user" names one; "firebase.user.verified" says whether
 * its email is verified. Only the members the app calls. */
package com.google.firebase.auth;

public class FirebaseUser {
    private final boolean emailVerified;

    FirebaseUser(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    /**
     * No refresh happens here, while Firebase's reload returns a Task.
     */
    public void reload() {
    }
}
