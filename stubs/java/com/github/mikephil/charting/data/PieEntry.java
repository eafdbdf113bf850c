/* Stand-in for MPAndroidChart (not served by a registry here): only the members the app calls, under
 * their real names. It keeps the data it is given; it draws nothing. */
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float value;
    private final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
