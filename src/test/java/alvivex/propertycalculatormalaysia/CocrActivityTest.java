/*
 * Tests the cash-on-cash return screen. The loan amount is filled through its dialog from a price
 * and a down-payment percentage, the other fields are typed in, and calculate and reset are
 * pressed. The second test walks the required-field checks one at a time and the case where no
 * cash goes in.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CocrActivityTest {

    private static EditText field(CocrActivity screen, int id) {
        return screen.findViewById(id);
    }

    /** Taps the loan field and fills its dialog with a price and a down payment in percent. */
    private static void enterLoan(CocrActivity screen, String price, String downPercent) {
        // A click on the loan field opens the dialog; getLatestAlertDialog picks it up.
        field(screen, R.id.ET_loan_amount).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.ET_purchase_price)).setText(price);
        ((EditText) dialog.findViewById(R.id.ET_down_payment)).setText(downPercent);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the dialog's button updates the field before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cashOnCashReturnOfTheExample() {
        CocrActivity screen = Robolectric.buildActivity(CocrActivity.class).setup().get();
        enterLoan(screen, "500000", "20");
        // 500,000 less 20% down leaves 400,000.
        assertEquals("400,000.00", field(screen, R.id.ET_loan_amount).getText().toString());
        field(screen, R.id.ET_monthly_rental_income).setText("2000");
        field(screen, R.id.ET_monthly_expenses).setText("500");
        field(screen, R.id.ET_yearly_expenses).setText("1000");
        field(screen, R.id.ET_total_cash_invested).setText("20000");
        screen.findViewById(R.id.b_calculate).performClick();
        // (18,000 rent less expenses - 16,000 interest - 1,000) / (100,000 down + 20,000) = 0.83%
        assertEquals("0.83% p.a", field(screen, R.id.ET_result).getText().toString());

        screen.findViewById(R.id.b_reset).performClick();
        // Reset puts back the 4.00 default rate, which the example used without typing it.
        assertEquals("4.00", field(screen, R.id.ET_interest_rate).getText().toString());
        assertEquals("", field(screen, R.id.ET_result).getText().toString());
    }

    @Test
    public void requiredFieldsAndNoCashIn() {
        CocrActivity screen = Robolectric.buildActivity(CocrActivity.class).setup().get();
        screen.findViewById(R.id.b_calculate).performClick();
        // Only the first missing field is flagged per press: loan amount, then rate, then rental
        // income.
        assertEquals(screen.getString(R.string.err_text), field(screen, R.id.ET_loan_amount).getError());

        enterLoan(screen, "500000", "0");
        // A 0% down payment still fills a valid loan and clears the error.
        assertNull(field(screen, R.id.ET_loan_amount).getError());
        field(screen, R.id.ET_interest_rate).setText("");
        screen.findViewById(R.id.b_calculate).performClick();
        assertEquals(screen.getString(R.string.err_text), field(screen, R.id.ET_interest_rate).getError());
        field(screen, R.id.ET_interest_rate).setText("4");
        screen.findViewById(R.id.b_calculate).performClick();
        assertEquals(screen.getString(R.string.err_text), field(screen, R.id.ET_monthly_rental_income).getError());

        field(screen, R.id.ET_monthly_rental_income).setText("2000");
        screen.findViewById(R.id.b_calculate).performClick();
        // With 0% down and no cash invested entered, the screen shows a toast and leaves the
        // result empty instead of printing a figure.
        assertEquals("0 down payment? How about other expenses?", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(screen, R.id.ET_result).getText().toString());
    }
}
