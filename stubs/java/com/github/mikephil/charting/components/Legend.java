/* Stand-in for MPAndroidChart (not served by a registry here): only the members the app calls, under
 * their real names. It keeps the data it is given; it draws nothing. */
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    /**
     * Nothing reads the flag back here, while MPAndroidChart offers isEnabled.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
