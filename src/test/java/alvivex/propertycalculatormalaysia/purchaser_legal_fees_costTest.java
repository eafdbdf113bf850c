/*
 * Robolectric tests of the purchaser tab inside legal_fees_landing. Each test builds the activity
 * and takes the first fragment's view. It enters a loan through the price dialog, then presses
 * calculate or reset. Calculate is checked through the Intent it starts for sp_xr: a double array
 * carries the values in a fixed order, and the three flags go as separate boolean extras. Refused
 * input shows as a field error, a toast or no started activity, and reset is checked against the
 * default field values and switch states.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class purchaser_legal_fees_costTest {
    /**
     * Both fields are rebuilt before every test, so no field or switch state carries from one test
     * to the next.
     */
    legal_fees_landing screen;
    View tab;

    @Before
    public void openPurchaserTab() {
        screen = Robolectric.buildActivity(legal_fees_landing.class).setup().get();
        // The purchaser tab is taken as the first fragment the manager holds; the vendor tests
        // take index 1.
        tab = ((purchaser_legal_fees_cost) screen.getSupportFragmentManager().getFragments().get(0)).getView();
    }

    /**
     * Fills the loan dialog with price, down payment and whether the down payment is a percent,
     * then presses OK, which writes the formatted loan back into the tab.
     */
    void enterLoan(String price, String downPayment, boolean percent) {
        // The loan field opens a dialog on click instead of taking typed input.
        tab.findViewById(R.id.ET_loan_amount).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.ET_purchase_price)).setText(price);
        ((EditText) dialog.findViewById(R.id.ET_down_payment)).setText(downPayment);
        ((CompoundButton) dialog.findViewById(R.id.S_down_payment)).setChecked(percent);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the OK press posted to the main looper, so the loan field and the scale
        // rate visibility are updated before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        return ((EditText) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void loanFromPriceAndDownPaymentGoesToTheResults() {
        // 10% of 500,000 is 50,000, which leaves 450,000.
        enterLoan("500000", "10", true);
        assertEquals("450,000.00", text(R.id.ET_loan_amount));
        ((CompoundButton) tab.findViewById(R.id.S_first_timer)).setChecked(true);
        tab.findViewById(R.id.b_calculate).performClick();

        // The fifth value is the down payment as an amount, 50,000, though it was entered as 10%;
        // 1.0 is the scale rate sent while the scale rate field stays hidden.
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(sp_xr.class.getName(), sent.getComponent().getClassName());
        // price, purchasers, reimbursements, disbursements, down payment, scale rate
        assertArrayEquals(new double[]{500000, 1, 700, 1150, 50000, 1.0}, sent.getDoubleArrayExtra("RESULT"), 0);
        // The defaults passed to getBooleanExtra are the opposite of the expected values, so each
        // assertion passes only if the extra was really sent.
        assertTrue(sent.getBooleanExtra("INDIVIDUAL_TITLE", false));
        assertTrue(sent.getBooleanExtra("FIRST_TIMER", false));
        assertFalse(sent.getBooleanExtra("LEASEHOLD", true));
    }

    @Test
    public void aboveSevenAndAHalfMillionTheScaleRateIsAskedAndSent() {
        View scaleRate = tab.findViewById(R.id.customEditTextLegalFeeScaleRate);
        // The field is hidden on a fresh tab; only the large purchase below brings it up.
        assertEquals(View.GONE, scaleRate.getVisibility());
        // an amount down payment: 8,000,000 less 400,000 leaves a loan of 7,600,000
        enterLoan("8000000", "400000", false);
        assertEquals("7,600,000.00", text(R.id.ET_loan_amount));
        assertEquals(View.VISIBLE, scaleRate.getVisibility());
        ((AutoCompleteTextView) tab.findViewById(R.id.autoCompleteLegalFeeScaleRate)).setText("0.5", false);
        tab.findViewById(R.id.b_calculate).performClick();
        // The picked 0.5 replaces the 1.0 seen for the smaller purchase, and the down payment is
        // sent as the 400,000 typed.
        assertArrayEquals(new double[]{8000000, 1, 700, 1150, 400000, 0.5},
                shadowOf(screen).getNextStartedActivity().getDoubleArrayExtra("RESULT"), 0);
    }

    @Test
    public void noLoanIsRefused() {
        // With the loan field empty, the field gets err_text and the toast path is not reached.
        tab.findViewById(R.id.b_calculate).performClick();
        assertEquals(screen.getString(R.string.err_text), ((EditText) tab.findViewById(R.id.ET_loan_amount)).getError());

        // a zero price leaves no loan; a percent above 100 counts as 100 and leaves none either
        enterLoan("0", "10", true);
        tab.findViewById(R.id.b_calculate).performClick();
        assertEquals("Please input Loan Amount", ShadowToast.getTextOfLatestToast());
        enterLoan("500000", "150", true);
        // The loan shows as 0.00, not a negative amount, so calculate refuses it like the zero
        // price.
        assertEquals("0.00", text(R.id.ET_loan_amount));
        tab.findViewById(R.id.b_calculate).performClick();
        // getNextStartedActivity consumes intents, and no press in this test started one.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void resetRestoresTheDefaults() {
        // A price of 9,000,000 makes the scale rate field visible, so the last assertion proves
        // that reset hides it again.
        enterLoan("9000000", "10", true);
        CompoundButton buyerType = tab.findViewById(R.id.S_buyerType);
        buyerType.setChecked(false);
        // The switch text follows its state, and off shows Master Title.
        assertEquals("Master Title", buyerType.getText());
        ((CompoundButton) tab.findViewById(R.id.S_leasehold)).setChecked(true);
        ((EditText) tab.findViewById(R.id.ET_disbursements)).setText("");

        tab.findViewById(R.id.b_reset).performClick();
        // Reset clears the loan and restores the defaults with thousands separators, even for the
        // disbursements field that was emptied.
        assertEquals("", text(R.id.ET_loan_amount));
        assertEquals("1", text(R.id.ET_number_of_purchaser));
        assertEquals("1,150", text(R.id.ET_disbursements));
        assertEquals("700", text(R.id.ET_reimbursements));
        assertTrue(buyerType.isChecked());
        assertEquals("Individual Title", buyerType.getText());
        assertFalse(((CompoundButton) tab.findViewById(R.id.S_leasehold)).isChecked());
        assertEquals(View.GONE, tab.findViewById(R.id.customEditTextLegalFeeScaleRate).getVisibility());
    }
}
