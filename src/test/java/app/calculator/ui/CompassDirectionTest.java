/*
 * Robolectric test of CompassDirection.getDirection, which should print the whole-degree heading
 * followed by the nearest of eight compass points.
 */
package app.calculator.ui;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompassDirectionTest {

    @Test
    public void roundsToTheNearestOfEightPoints() {
        CompassDirection direction = new CompassDirection(RuntimeEnvironment.getApplication());
        assertEquals("0° North", direction.getDirection(0));
        assertEquals("90° East", direction.getDirection(90.7f));
        assertEquals("22° North", direction.getDirection(22));
        // The points lie 45° apart, so each name covers 22.5° either side of it: 22 stays North,
        // 23 turns North East, and from 338 it wraps back to North.
        assertEquals("23° North East", direction.getDirection(23));
        assertEquals("202° South", direction.getDirection(202));
        assertEquals("203° South West", direction.getDirection(203));
        assertEquals("337° North West", direction.getDirection(337));
        assertEquals("338° North", direction.getDirection(338));
        // Degrees print truncated, not rounded: 359.9 shows 359 and 90.7 shows 90.
        assertEquals("359° North", direction.getDirection(359.9f));
    }
}
