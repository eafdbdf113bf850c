/* Stand-in for the Firebase Realtime Database (a server): the JSON file named by the system property
 * "firebase.database" is the database, read afresh for each listener. Only the members the app calls. */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            // Children come in the order JSONObject.keys gives, while Firebase orders them by key.
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                children.add(new DataSnapshot(((JSONObject) value).opt(keys.next())));
            }
        }
        return children;
    }

    /**
     * Makes the class through its no-arg constructor and fills each field whose name is a key of
     * the node; other keys are ignored and missing ones stay null.
     */
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof JSONObject)) {
            return value == null ? null : type.cast(value);
        }
        try {
            T result = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                Object item = ((JSONObject) value).opt(field.getName());
                // Only String fields are filled, with numbers as their text, while Firebase also
                // fills numeric, boolean and nested fields.
                if (item != null && field.getType() == String.class) {
                    field.setAccessible(true);
                    field.set(result, String.valueOf(item));
                }
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a public no-arg constructor", e);
        }
    }
}
