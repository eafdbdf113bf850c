/*
 * Drives the affordability screen under Robolectric by typing into its fields and reading the
 * computed fields straight after. No button is pressed, so the assertions show that results follow
 * each text change. The second test checks how blank fields fall back to defaults and how an
 * oversized margin is capped.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AffordabilityActivityTest {

    /**
     * Reads a field's current text as the formatted string the screen wrote.
     */
    private static String text(AffordabilityActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void instalmentGivesLoanAndPriceAsYouType() {
        AffordabilityActivity screen = Robolectric.buildActivity(AffordabilityActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.ET_monthly_instalment)).setText("1000");
        // 1,000 a month at 4% for 360 months repays 209,461.24, rounded up; 209,462 / 0.9 = 232,735.56
        assertEquals("209,462.00", text(screen, R.id.ET_loan_amount));
        assertEquals("232,736.00", text(screen, R.id.ET_epp));
        // Total payment is 1,000 × 360 months.
        assertEquals("360,000.00", text(screen, R.id.ET_total_payment));
        // The interest uses the rounded-up loan: 360,000 − 209,462 = 150,538.
        assertEquals("150,538.00", text(screen, R.id.ET_total_interest_payable));

        shadowOf(screen).clickMenuItem(R.id.action_detail);
        // The detail menu action must open a dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void emptyInputFallsBackAndMarginIsCappedAt100() {
        AffordabilityActivity screen = Robolectric.buildActivity(AffordabilityActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.ET_monthly_instalment)).setText("1000");
        ((EditText) screen.findViewById(R.id.ET_loan_margin)).setText("150");
        // A 150% margin is treated as 100%, so the price equals the loan, 209,462.00.
        assertEquals("209,462.00", text(screen, R.id.ET_epp));
        ((EditText) screen.findViewById(R.id.ET_loan_margin)).setText("");
        ((EditText) screen.findViewById(R.id.ET_interest_rate)).setText("");
        ((EditText) screen.findViewById(R.id.ET_year)).setText("");
        // Blank margin, rate and years fall back to defaults that give the same price as the first
        // test.
        assertEquals("232,736.00", text(screen, R.id.ET_epp));
        ((EditText) screen.findViewById(R.id.ET_monthly_instalment)).setText("");
        // A blank instalment yields a zero loan rather than an error.
        assertEquals("0.00", text(screen, R.id.ET_loan_amount));
    }
}
