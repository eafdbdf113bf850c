/* Stand-in for MPAndroidChart (not served by a registry here): only the members the app calls, under
 * their real names. It keeps the data it is given; it draws nothing. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
    protected final List<T> dataSets = new ArrayList<>();
    private ValueFormatter formatter;

    /**
     * The formatter is only kept here, while MPAndroidChart also hands it to every data set.
     */
    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return formatter;
    }
}
