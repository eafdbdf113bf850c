/*
 * Formats a compass azimuth as its whole degrees plus the nearest of eight direction names. Each
 * name is chosen by snapping the degree to the nearest multiple of 45 in DEGREES. The localized
 * names are static and loaded by the first instance constructed, so getDirection depends on a
 * constructor having run first.
 */
package app.calculator.ui;

import android.content.Context;

import alvivex.propertycalculatormalaysia.R;

public class CompassDirection {

    /**
     * Sorted ascending, and index i lines up with DIRECTIONS[i]. The extra 360 entry maps back to
     * north, so headings just below 360 snap to north, not northwest.
     */
    private static final int[] DEGREES = {0, 45, 90, 135, 180, 225, 270, 315, 360};
    private static String[] DIRECTIONS = null;

    public CompassDirection(Context context) {
        loadDirections(context);
    }

    /**
     * A binary search that returns early once degree lies between two neighbouring entries. For
     * 337, it moves past mid 4 (180) to mid 7 (315), then pickNearest(7, 8) picks 8, which is
     * north. Values outside 0–360 end at index 0 or 8, and both are north.
     */
    private static int findBracketIndex(int degree) {
        int low = 0;
        int high = DEGREES.length;
        int mid = 0;
        while (low < high) {
            mid = (low + high) / 2;
            if (degree < DEGREES[mid]) {
                if (mid > 0 && degree > DEGREES[mid - 1]) return pickNearest(mid - 1, mid, degree);
                high = mid;
            } else {
                if (mid < DEGREES.length - 1 && degree < DEGREES[mid + 1]) return pickNearest(mid, mid + 1, degree);
                low = mid + 1;
            }
        }
        return mid;
    }

    /**
     * The gaps are 45, an odd number, so whole-degree inputs never tie. For example, 22 is 22 from
     * 0 and 23 from 45, so it gets 0, while 23 gets 45.
     */
    private static int pickNearest(int lower, int upper, int degree) {
        return degree - DEGREES[lower] < DEGREES[upper] - degree ? lower : upper;
    }

    private void loadDirections(Context context) {
        // Filled only once per process. Later instances, even with a different Context, keep the
        // strings loaded first.
        if (DIRECTIONS == null) {
            DIRECTIONS = new String[]{
                    context.getString(R.string.sotw_north),
                    context.getString(R.string.sotw_northeast),
                    context.getString(R.string.sotw_east),
                    context.getString(R.string.sotw_southeast),
                    context.getString(R.string.sotw_south),
                    context.getString(R.string.sotw_southwest),
                    context.getString(R.string.sotw_west),
                    context.getString(R.string.sotw_northwest),
                    context.getString(R.string.sotw_north)};
        }
    }

    public String getDirection(float azimuth) {
        // The cast truncates toward zero, so 44.9 becomes 44. That is 1 away from 45, so it is
        // labelled northeast.
        int degree = (int) azimuth;
        int bracket = findBracketIndex(degree);

        // Display the degree and compass direction
        return degree + "\u00B0 " + DIRECTIONS[bracket];
    }
}
