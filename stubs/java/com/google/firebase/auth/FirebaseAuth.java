/* Stand-in for Firebase Authentication (a sign-in service): no sign-in happens here. There is a user
 * only when the system property "firebase.user" names one; "firebase.user.verified" says whether
 * its email is verified. Only the members the app calls. */
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        String user = System.getProperty("firebase.user");
        return user == null ? null : new FirebaseUser(Boolean.getBoolean("firebase.user.verified"));
    }

    /**
     * The listener is told the current state at once, as Firebase does.
     */
    public void addAuthStateListener(AuthStateListener listener) {
        listener.onAuthStateChanged(this);
    }

    /**
     * Nothing is held here to remove. With Firebase, a listener also hears each later sign-in or
     * sign-out.
     */
    public void removeAuthStateListener(AuthStateListener listener) {
    }
}
