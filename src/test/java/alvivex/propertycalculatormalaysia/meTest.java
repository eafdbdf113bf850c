/*
 * Drives the mortgage input screen the way a user would and checks what it shows and what it hands
 * to the results screen. Small helpers open the activity, read a field, and fill the pop-up
 * dialogs behind the loan, developer discount and area fields, so each test goes through the same
 * dialog path as a tap. Results are read from the intent the screen starts: a nine-slot double
 * array, a one-slot date string array and a nine-slot flag array, whose meanings the tests fix by
 * position. One test also feeds that intent into me_r to check the cash total the user would see.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class meTest {

    /**
     * Builds the activity through create, start and resume, so its views and listeners are in
     * place before a test touches them.
     */
    static me open() {
        return Robolectric.buildActivity(me.class).setup().get();
    }

    /**
     * Works for any TextView by id, including an EditText, since that is a TextView.
     */
    static String text(me screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a field that opens a dialog, types into the dialog, sets its switch and presses OK. */
    static void dialog(me screen, int field, boolean switchOn, int[] inputs, String... values) {
        // The dialog opens from a click on the field itself, and inputs and values pair up by
        // position: values[i] goes into inputs[i].
        screen.findViewById(field).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < inputs.length; i++) {
            ((EditText) dialog.findViewById(inputs[i])).setText(values[i]);
        }
        // Each dialog holds only some of these switches, and findViewById returns null for the
        // rest, so one loop serves every dialog. switchOn picks percent over amount in the loan
        // and discount dialogs, and off is what gives the m² suffix in the area dialog.
        for (int id : new int[]{R.id.S_down_payment, R.id.S_developer_discount, R.id.S_area}) {
            if (dialog.findViewById(id) != null) {
                ((CompoundButton) dialog.findViewById(id)).setChecked(switchOn);
            }
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the OK handler posted, so the field text is settled
        // before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void loan(me screen, String price, String downPercent) {
        // The switch is on, so downPercent is a percent of price: 500000 and 10 give a loan of
        // 450,000.00.
        dialog(screen, R.id.ET_loan_amount, true, new int[]{R.id.ET_purchase_price, R.id.ET_down_payment}, price, downPercent);
    }

    static void discount(me screen, String value, boolean percent) {
        // With percent true the value stays a percent; with false it is an RM amount that the
        // screen turns into a percent of the loan dialog's price.
        dialog(screen, R.id.ET_developer_discount, percent, new int[]{R.id.ET_developer_discount_prompt}, value);
    }

    @Test
    public void loanDialogAndCalculateOpenTheResults() {
        me screen = open();
        loan(screen, "500000", "10");
        assertEquals("450,000.00", text(screen, R.id.ET_loan_amount));
        screen.findViewById(R.id.b_calculate).performClick();

        Intent results = shadowOf(screen).getNextStartedActivity();
        assertEquals(me_r.class.getName(), results.getComponent().getClassName());
        // Slots as set here: price 500,000, rate 4, 30 years and a down payment of 50,000 (10% of
        // the price), then zeros for discount, slot 5, area, rent and utilities.
        assertArrayEquals(new double[]{500000, 4, 30, 50000, 0, 0, 0, 0, 0}, results.getDoubleArrayExtra("RESULT"), 0);
        // The start date defaults to today in d-M-yyyy, so the expected string is built the same
        // way at run time.
        assertArrayEquals(new String[]{new SimpleDateFormat("d-M-yyyy").format(new Date())}, results.getStringArrayExtra("RESULT_S"));
        // Only slot 0 is set, from the New Launch default of the property type switch.
        assertArrayEquals(new boolean[]{true, false, false, false, false, false, false, false, false}, results.getBooleanArrayExtra("RESULT_B"));
        // Passing the same intent to me_r shows the user's result: 78,125 of cash on a 500,000
        // price is 15.625%, shown as 15.63%.
        me_r shown = Robolectric.buildActivity(me_r.class, results).setup().get();
        assertEquals("Total Cash Required: 78,125.00 | 15.63% of Purchase Price",
                me_rTest.rows(shown.getWindow().getDecorView(), R.id.LV_cash_required).get(7));
    }

    @Test
    public void emptyFieldsAndRejectedLoansInTheOrderChecked() {
        me screen = open();
        // Fields are checked in the order loan amount, interest rate, then years. Each step fills
        // the field just flagged and blanks the next one to reach the following check.
        screen.findViewById(R.id.b_calculate).performClick();
        assertEquals("This field is required", ((EditText) screen.findViewById(R.id.ET_loan_amount)).getError().toString());
        ((EditText) screen.findViewById(R.id.ET_loan_amount)).setText("450,000.00");
        ((EditText) screen.findViewById(R.id.ET_interest_rate)).setText("");
        screen.findViewById(R.id.b_calculate).performClick();
        assertEquals("This field is required", ((EditText) screen.findViewById(R.id.ET_interest_rate)).getError().toString());
        ((EditText) screen.findViewById(R.id.ET_interest_rate)).setText("4");
        ((EditText) screen.findViewById(R.id.ET_year)).setText("");
        screen.findViewById(R.id.b_calculate).performClick();
        assertEquals("This field is required", ((EditText) screen.findViewById(R.id.ET_year)).getError().toString());
        ((EditText) screen.findViewById(R.id.ET_year)).setText("30");

        // A 100% down payment leaves a zero loan, which is refused with a toast rather than a
        // field error.
        loan(screen, "500000", "100");
        screen.findViewById(R.id.b_calculate).performClick();
        assertEquals("Please input Loan Amount", ShadowToast.getTextOfLatestToast());

        loan(screen, "500000", "10");
        // A percent above 100 is capped in the field at 100.00, which calculate then rejects.
        discount(screen, "150", true);
        assertEquals("100.00", text(screen, R.id.ET_developer_discount));
        screen.findViewById(R.id.b_calculate).performClick();
        assertEquals("100% Developer Discount? Please re-input", ShadowToast.getTextOfLatestToast());

        // 460,000 off the 500,000 price is more than the 450,000 loan
        discount(screen, "460000", false);
        screen.findViewById(R.id.b_calculate).performClick();
        assertEquals("Total Loan Amount is less than 0? Please re-input", ShadowToast.getTextOfLatestToast());
        // None of the rejected presses started the results screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void discountAndAreaDialogsAreSentAsPercentAndUnit() {
        me screen = open();
        loan(screen, "500000", "10");
        // an amount becomes a percent of the dialog's price: 50,000 of 500,000 is 10%
        discount(screen, "50000", false);
        // Entering an amount switches the field's prefix to RM, while the value sent on is still
        // the derived percent.
        assertEquals("RM", ((TextInputLayout) screen.findViewById(R.id.customEditTextDD)).getPrefixText().toString());
        dialog(screen, R.id.ET_area, false, new int[]{R.id.ET_area_prompt}, "100");
        // With the area switch off, the area is in square metres: the field shows an m² suffix and
        // the value is sent with flag 7 false.
        assertEquals("m²", ((TextInputLayout) screen.findViewById(R.id.customEditTextArea)).getSuffixText().toString());
        ((EditText) screen.findViewById(R.id.ET_monthly_rental_income)).setText("2000");
        ((CompoundButton) screen.findViewById(R.id.S_free_spa)).setChecked(true);
        ((CompoundButton) screen.findViewById(R.id.S_test_monthly_eligibility)).setChecked(true);
        screen.findViewById(R.id.b_calculate).performClick();

        Intent results = shadowOf(screen).getNextStartedActivity();
        // Slot 4 is the 10% discount, slot 6 the area of 100 and slot 7 the rent of 2,000. The
        // small tolerance covers the division that produced the percent.
        assertArrayEquals(new double[]{500000, 4, 30, 50000, 10, 0, 100, 2000, 0}, results.getDoubleArrayExtra("RESULT"), 1e-9);
        // Flag 3 follows the free SPA switch and flag 8 follows the eligibility test switch.
        assertArrayEquals(new boolean[]{true, false, false, true, false, false, false, false, true}, results.getBooleanArrayExtra("RESULT_B"));
    }

    @Test
    public void cancelledDialogsKeepTheConfirmedModeAndAFractionalPercentStays() {
        me screen = open();
        loan(screen, "500000", "10");
        discount(screen, "50000", false);
        dialog(screen, R.id.ET_area, false, new int[]{R.id.ET_area_prompt}, "100");
        // reopened and cancelled: the amount and the square metres stand
        for (int field : new int[]{R.id.ET_developer_discount, R.id.ET_area}) {
            // Cancelling instead of pressing OK must leave the mode and value confirmed earlier
            // unchanged.
            screen.findViewById(field).performClick();
            ShadowAlertDialog.getLatestAlertDialog().cancel();
            shadowOf(Looper.getMainLooper()).idle();
        }
        screen.findViewById(R.id.b_calculate).performClick();
        Intent results = shadowOf(screen).getNextStartedActivity();
        // Still 10% after the cancels, and flag 7 is still false, which means square metres.
        assertEquals(10, results.getDoubleArrayExtra("RESULT")[4], 1e-9);
        assertEquals(false, results.getBooleanArrayExtra("RESULT_B")[7]);

        discount(screen, "2.5", true);
        // 2.5 is kept to two decimals rather than rounded to a whole percent, and it is sent on as
        // 2.5.
        assertEquals("2.50", text(screen, R.id.ET_developer_discount));
        screen.findViewById(R.id.b_calculate).performClick();
        assertEquals(2.5, shadowOf(screen).getNextStartedActivity().getDoubleArrayExtra("RESULT")[4], 1e-9);
    }

    @Test
    public void subsaleSwapsTheDeveloperPackageForLoanFinancingAndResetRestores() {
        me screen = open();
        CompoundButton propertyType = screen.findViewById(R.id.S_propertyType);
        assertEquals(View.GONE, screen.findViewById(R.id.S_finance_ldvc).getVisibility());
        // Unchecking the property type switch selects Subsale. That hides the developer package
        // block and shows the switch for financing the loan fees.
        propertyType.setChecked(false);
        assertEquals("Subsale", propertyType.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.LL_developer_package).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.S_finance_ldvc).getVisibility());
        ((CompoundButton) screen.findViewById(R.id.S_finance_ldvc)).setChecked(true);
        loan(screen, "500000", "10");
        ((EditText) screen.findViewById(R.id.ET_interest_rate)).setText("3.5");
        screen.findViewById(R.id.b_calculate).performClick();
        // Flag 0 false marks the subsale, and flag 2 is the financing switch turned on above.
        boolean[] flags = shadowOf(screen).getNextStartedActivity().getBooleanArrayExtra("RESULT_B");
        assertEquals(false, flags[0]);
        assertEquals(true, flags[2]);

        // Reset brings back the New Launch layout and the field defaults: rate 4.00, 30 years, an
        // empty loan amount and today as the start date.
        screen.findViewById(R.id.b_reset).performClick();
        assertEquals("New Launch", propertyType.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LL_developer_package).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.S_finance_ldvc).getVisibility());
        assertEquals("4.00", text(screen, R.id.ET_interest_rate));
        assertEquals("30", text(screen, R.id.ET_year));
        assertEquals("", text(screen, R.id.ET_loan_amount));
        assertEquals(new SimpleDateFormat("d-M-yyyy").format(new Date()), text(screen, R.id.ET_loan_start_date));
    }

    @Test
    public void infoMenuStartDatePickerAndUp() {
        me screen = open();
        shadowOf(screen).clickMenuItem(R.id.action_detail);
        assertEquals(screen.getString(R.string.mortgage_info), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        screen.findViewById(R.id.ET_loan_start_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date picker is shown as a fragment once the looper is idled, and it is the first
        // fragment in the support fragment manager.
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof MaterialDatePicker);
        // The home (up) item finishes the activity.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
