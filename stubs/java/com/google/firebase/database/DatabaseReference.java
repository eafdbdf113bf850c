/* Stand-in for the Firebase Realtime Database (a server): the JSON file named by the system property
 * "firebase.database" is the database, read afresh for each listener. Only the members the app calls. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private static final List<ValueEventListener> listeners = new ArrayList<>();
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String child) {
        // There is no path check here, while Firebase's child throws on '.', '#', '$', '[' or ']'.
        return new DatabaseReference(path.isEmpty() ? child : path + "/" + child);
    }

    /**
     * Reads the node once and posts the answer to the main looper, as the real client delivers it;
     * a listener removed before then hears nothing.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        // Here each listener hears at most once, while Firebase calls it again on every later
        // change until it is removed.
        listeners.add(listener);
        Object node = null;
        String error = null;
        try {
            String file = System.getProperty("firebase.database", "");
            node = new JSONObject(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
                }
            }
        } catch (Exception e) {
            error = "Unable to read the database: " + e.getMessage();
        }
        final Object value = node;
        final String message = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    return;
                }
                if (message != null) {
                    listener.onCancelled(new DatabaseError(message));
                } else {
                    listener.onDataChange(new DataSnapshot(value));
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
