/*
 * Robolectric tests of ThousandsTextWatcher, covering its static helpers that add and strip comma
 * grouping. They also cover the watcher rewriting an EditText each time its text is set.
 */
package app.calculator.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThousandsTextWatcherTest {

    @Test
    public void groupsAndStripsThousands() {
        assertEquals("1,234,567.89", ThousandsTextWatcher.addThousandsSeparators("1234567.89"));
        // A trailing point is kept so that a decimal can still be typed. Everything from a second
        // point on is dropped, so "1.2.3" gives "1.2".
        assertEquals("1,234.", ThousandsTextWatcher.addThousandsSeparators("1234."));
        assertEquals("1.2", ThousandsTextWatcher.addThousandsSeparators("1.2.3"));
        assertEquals("123", ThousandsTextWatcher.addThousandsSeparators("123"));
        assertEquals("1234567", ThousandsTextWatcher.removeThousandsSeparators("1,234,567"));
    }

    @Test
    public void reformatsTheFieldAsItIsTyped() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new ThousandsTextWatcher(field));
        // setText fires the watcher, which is expected to write the grouped form back into the
        // field.
        field.setText("1234567");
        assertEquals("1,234,567", field.getText().toString());
        field.setText("0.5");
        assertEquals("0.5", field.getText().toString());
        // a leading zero not followed by a point clears the field
        field.setText("05");
        assertEquals("", field.getText().toString());
    }
}
