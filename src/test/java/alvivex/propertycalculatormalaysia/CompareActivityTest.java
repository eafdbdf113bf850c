/*
 * Tests the two-loan comparison screen. Typing a loan amount updates its instalment, totals and
 * fees at once, and the note lines state the gap between loan #1 and #2. Filling loan #2 through
 * the price dialog adds the fees that depend on the purchase price. The second test checks that
 * state saved from one screen gives each loan its own amount when restored.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CompareActivityTest {

    private static String text(CompareActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void twoLoansSideBySide() {
        CompareActivity screen = Robolectric.buildActivity(CompareActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.ET_total_loan_amount1)).setText("400000");
        // 400,000 over the defaults; 2,148.37 for 450,000 at 4% over 30 years scales to this
        // figure.
        assertEquals("1,909.66", text(screen, R.id.ET_monthly_instalment1));
        assertEquals("687,478.03", text(screen, R.id.ET_total_payment1));
        // 687,478.03 − 400,000 = 287,478.03.
        assertEquals("287,478.03", text(screen, R.id.ET_total_interest_paid1));
        // no purchase price from the dialog: the SPA legal fee is the 500 minimum and no SPA duty
        assertEquals("500.00", text(screen, R.id.ET_spa_legal_fee1));
        assertEquals("0.00", text(screen, R.id.ET_spa_duty1));
        // The legal fee is 1.25% of 400,000 and the stamp duty 0.5% of it.
        assertEquals("5,000.00", text(screen, R.id.ET_loan_legal_fee1));
        assertEquals("2,000.00", text(screen, R.id.ET_loan_stamp_duty1));
        assertEquals("12,500.00", text(screen, R.id.ET_total_cash_required1));
        // Loan #2 is still empty, so its total cash counts as 0.
        assertEquals("#1 is RM12,500.00 more than #2", text(screen, R.id.TV_notes_total_cash_required));

        // loan #2 from its dialog: 500,000 with 10% down
        screen.findViewById(R.id.ET_total_loan_amount2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.ET_purchase_price)).setText("500000");
        ((EditText) dialog.findViewById(R.id.ET_down_payment)).setText("10");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 500,000 − 10% down = 450,000.
        assertEquals("450,000.00", text(screen, R.id.ET_total_loan_amount2));
        // With a price, the SPA legal fee is 1.25% of 500,000.
        assertEquals("6,250.00", text(screen, R.id.ET_spa_legal_fee2));
        assertEquals("9,000.00", text(screen, R.id.ET_spa_duty2));
        assertEquals("28,125.00", text(screen, R.id.ET_total_cash_required2));
        // 28,125 − 12,500 = 15,625.
        assertEquals("#1 is RM15,625.00 less than #2", text(screen, R.id.TV_notes_total_cash_required));
        // 2,148.37 − 1,909.66 = 238.71.
        assertEquals("#1 is RM238.71 less than #2", text(screen, R.id.TV_notes_monthly_instalment));
        assertEquals("#1 paid RM35,934.75 less than #2", text(screen, R.id.TV_notes_total_interest_paid));
        // The 50,000 gap in loan amounts plus the 35,934.75 interest gap.
        assertEquals("#1 paid RM85,934.75 less than #2", text(screen, R.id.TV_notes_total_payment));
    }

    @Test
    public void savedStateKeepsEachLoanApart() {
        ActivityController<CompareActivity> first = Robolectric.buildActivity(CompareActivity.class).setup();
        ((EditText) first.get().findViewById(R.id.ET_total_loan_amount1)).setText("400000");
        ((EditText) first.get().findViewById(R.id.ET_total_loan_amount2)).setText("450000");
        Bundle state = new Bundle();
        // Saves both typed amounts into the bundle that the next screen is created from.
        first.saveInstanceState(state);

        // created from the saved values alone, before the fields restore their text
        CompareActivity screen = Robolectric.buildActivity(CompareActivity.class).create(state).get();
        ((EditText) screen.findViewById(R.id.ET_year2)).setText("30");
        assertEquals("1,909.66", text(screen, R.id.ET_monthly_instalment1));
        assertEquals("2,148.37", text(screen, R.id.ET_monthly_instalment2));
    }
}
