/* Stand-in for MPAndroidChart (not served by a registry here): only the members the app calls, under
 * their real names. It keeps the data it is given; it draws nothing. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet implements IPieDataSet {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override
    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /**
     * These four keep nothing in this stub, unlike MPAndroidChart, whose data set stores each
     * setting for drawing.
     */
    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }

    public void setXValuePosition(ValuePosition position) {
    }

    public void setYValuePosition(ValuePosition position) {
    }
}
