/*
 * Robolectric tests of the rm screen. They type into its fields and press calculate or reset. They
 * check the RESULT array in the Intent started for rmr, the error set on an empty field and the
 * defaults that reset restores. The last test runs under a German locale, whose decimal separator
 * is a comma, to check that the default rate and years still reach the array as 4 and 30.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class rmTest {

    private static EditText field(rm screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void sendsTheLoansToTheResults() {
        rm screen = Robolectric.buildActivity(rm.class).setup().get();
        field(screen, R.id.ET_current_monthly_instalment).setText("2000");
        field(screen, R.id.ET_current_outstanding_amount).setText("300000");
        field(screen, R.id.ET_estimated_market_price).setText("500000");
        ((AutoCompleteTextView) screen.findViewById(R.id.autoCompleteLockinPenalty)).setText("2", false);
        screen.findViewById(R.id.b_calculate).performClick();
        // The 90 in the array is the margin list's default entry, sent as a percent beside the
        // picked lock-in of 2.
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(rmr.class.getName(), sent.getComponent().getClassName());
        // instalment, outstanding, lock-in %, market price, margin % (item 2), rate, years
        assertArrayEquals(new double[]{2000, 300000, 2, 500000, 90, 4, 30}, sent.getDoubleArrayExtra("RESULT"), 0);
    }

    @Test
    public void emptyFieldStopsAndResetRestoresDefaults() {
        rm screen = Robolectric.buildActivity(rm.class).setup().get();
        field(screen, R.id.ET_current_monthly_instalment).setText("2000");
        field(screen, R.id.ET_current_outstanding_amount).setText("300000");
        // The years field is cleared as well, but the assertion checks only the market price
        // field, also left empty.
        field(screen, R.id.ET_year).setText("");
        screen.findViewById(R.id.b_calculate).performClick();
        assertEquals(screen.getString(R.string.err_text), field(screen, R.id.ET_estimated_market_price).getError());
        // No activity starts while a required field is empty.
        assertNull(shadowOf(screen).getNextStartedActivity());

        ((AutoCompleteTextView) screen.findViewById(R.id.autoCompleteLoanMargin)).setText("70", false);
        // The margin was moved to 70 first, so reset is seen restoring 90 and not just keeping it.
        screen.findViewById(R.id.b_reset).performClick();
        assertEquals("", field(screen, R.id.ET_current_monthly_instalment).getText().toString());
        // Reset also clears the error left by the failed calculate.
        assertNull(field(screen, R.id.ET_estimated_market_price).getError());
        assertEquals("4.00", field(screen, R.id.ET_interest_rate).getText().toString());
        assertEquals("30", field(screen, R.id.ET_year).getText().toString());
        // The dropdowns are read as EditText, which AutoCompleteTextView extends.
        assertEquals("0", ((EditText) screen.findViewById(R.id.autoCompleteLockinPenalty)).getText().toString());
        assertEquals("90", ((EditText) screen.findViewById(R.id.autoCompleteLoanMargin)).getText().toString());
    }

    @Test
    public void resetDefaultsStayFourPercentAndThirtyYearsInACommaDecimalLocale() {
        // The default locale is process-wide, so it is saved and restored in finally to keep the
        // other tests unaffected.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            rm screen = Robolectric.buildActivity(rm.class).setup().get();
            // Reset runs under the comma locale and rewrites the default texts, so calculate must
            // still read them back as 4 and 30.
            screen.findViewById(R.id.b_reset).performClick();
            field(screen, R.id.ET_current_monthly_instalment).setText("2000");
            field(screen, R.id.ET_current_outstanding_amount).setText("300000");
            field(screen, R.id.ET_estimated_market_price).setText("500000");
            screen.findViewById(R.id.b_calculate).performClick();
            assertArrayEquals(new double[]{2000, 300000, 0, 500000, 90, 4, 30},
                    shadowOf(screen).getNextStartedActivity().getDoubleArrayExtra("RESULT"), 0);
        } finally {
            Locale.setDefault(saved);
        }
    }
}
