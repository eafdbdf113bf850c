/*
 * Drives the advanced tab of lri, the fragment at index 1 in its fragment manager, through a
 * purchase, letting and sale. The calculate button sends a RESULT double array to ri_xr, and the
 * tests check its slots by index. example() sets the dates, derives the loan from price and down
 * payment through the loan dialog, and types the sale price and rent. calculate() clicks, checks
 * the target class and returns the array. The indices asserted here are the layout the fragment
 * produces, so reordering it breaks these tests.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealEstateCalculatorFragmentTest {
    /**
     * These fields are reassigned after a recreate, so the helpers always point at the live
     * activity, fragment and view.
     */
    ActivityController<lri> controller;
    lri screen;
    RealEstateCalculatorFragment form;
    View tab;

    @Before
    public void openAdvancedTab() {
        controller = Robolectric.buildActivity(lri.class).setup();
        screen = controller.get();
        // Index 1 is taken to be the advanced tab, so a change in tab order breaks every test.
        form = (RealEstateCalculatorFragment) screen.getSupportFragmentManager().getFragments().get(1);
        tab = form.getView();
    }

    EditText field(int id) {
        return tab.findViewById(id);
    }

    // the pickers store the date and show it in the field
    void dates(String purchase, String selling) {
        form.purchaseDate = purchase;
        field(R.id.ET_purchase_date).setText(purchase);
        form.sellingDate = selling;
        field(R.id.ET_selling_date).setText(selling);
    }

    // bought for 500,000 with 10% down on 1 Jan 2020, sold for 600,000 on 1 Jan 2024, let at 2,000 a month
    void example() {
        dates("01-01-2020", "01-01-2024");
        // Clicking the loan field opens a dialog rather than taking typed text.
        field(R.id.ET_loan_amount).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.ET_purchase_price)).setText("500000");
        ((EditText) dialog.findViewById(R.id.ET_down_payment)).setText("10");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Draining the looper lets the dialog's result reach the loan field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        field(R.id.ET_selling_price).setText("600000");
        field(R.id.ET_monthly_rental_income).setText("2000");
    }

    double[] calculate() {
        tab.findViewById(R.id.b_calculate).performClick();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ri_xr.class.getName(), sent.getComponent().getClassName());
        return sent.getDoubleArrayExtra("RESULT");
    }

    @Test
    public void returnOnAHeldAndLetPropertyWithoutCosts() {
        example();
        // 500,000 less 10% down gives 450,000, shown with two decimals.
        assertEquals("450,000.00", field(R.id.ET_loan_amount).getText().toString());
        double[] r = calculate();
        // 49 months started, in the 5th year: a citizen pays 15% of the gain less the 10% exemption
        assertEquals(49, r[5], 0);
        assertEquals(5, r[8], 0);
        assertEquals(15, r[7], 0);
        // (100,000 − 10,000) × 15% = 13,500.
        assertEquals(13500, r[9], 1e-6);
        // 450,000 at 4% over 30 years is 2,148.37 a month; after 49 of them 415,550.35 is still owed
        assertEquals(70820.42, r[3], 0.005);
        // Principal repaid is the loan less what is still owed: 450,000 − 415,550.35.
        assertEquals(34449.65, r[6], 0.005);
        assertEquals(415550.35, r[2], 0.005);
        // Rent is 49 × 2,000, and r[11] adds it to the 600,000 sale price.
        assertEquals(98000, r[4], 1e-6);
        assertEquals(698000, r[11], 1e-6);
        // owed + RPGT + interest; the gain is what the rent and sale leave over that
        assertEquals(499870.77, r[10], 0.005);
        assertEquals(198129.23, r[12], 0.005);
        // The return is the gain over the outlay in r[10]: 198,129.23 / 499,870.77 × 100 ≈ 39.64.
        assertEquals(39.64, r[13], 0.005);
    }

    @Test
    public void acquisitionAndDisposalCostsCountAgainstTheGain() {
        example();
        ((CompoundButton) tab.findViewById(R.id.S_acq_costs)).setChecked(true);
        ((CompoundButton) tab.findViewById(R.id.S_dis_costs)).setChecked(true);
        double[] r = calculate();
        // SPA: fee 6,250 + duty 9,000 + 2,500; loan: fee 5,625 + duty 2,250 + 2,500
        assertEquals(17750, r[18], 1e-6);
        assertEquals(10375, r[19], 1e-6);
        // r[0] is the SPA and loan costs together: 17,750 + 10,375.
        assertEquals(28125, r[0], 1e-6);
        // sale: fee 7,250 + 2,000, agent 3% of 600,000
        assertEquals(9250, r[21], 1e-6);
        assertEquals(18000, r[22], 1e-6);
        // r[1] is the sale costs together: 9,250 + 18,000.
        assertEquals(27250, r[1], 1e-6);
        // gain 44,625 less the 10,000 exemption, at 15%
        assertEquals(5193.75, r[9], 1e-6);
        // 415,550.35 + 5,193.75 + 70,820.42 + 28,125 + 27,250 = 546,939.52. The gain of 151,060.48
        // over that is 27.62%.
        assertEquals(546939.52, r[10], 0.005);
        assertEquals(27.62, r[13], 0.005);
    }

    @Test
    public void aCompanyHasNoExemptionAndResetGoesBackToTheFirstCategory() {
        example();
        AutoCompleteTextView category = tab.findViewById(R.id.autoCompleteRPGTCategory);
        // The listener is called directly with position 2. The text box itself is not changed.
        category.getOnItemClickListener().onItemClick(null, null, 2, 2);
        // 15% in the 5th year on the whole 100,000 gain
        assertEquals(15000, calculate()[9], 1e-6);

        // Reset must restore the first category, the 4.00 rate and 30.00 years, empty the dates
        // and price, and turn the cost switches off.
        tab.findViewById(R.id.b_reset).performClick();
        assertEquals("Individual (Citizen / Permanent Resident)", category.getText().toString());
        assertEquals("4.00", field(R.id.ET_interest_rate).getText().toString());
        assertEquals("30.00", field(R.id.ET_year).getText().toString());
        assertEquals("", field(R.id.ET_purchase_date).getText().toString());
        assertEquals("", field(R.id.ET_selling_price).getText().toString());
        assertFalse(((CompoundButton) tab.findViewById(R.id.S_acq_costs)).isChecked());
        example();
        // After reset the citizen exemption applies again, giving 13,500.
        assertEquals(13500, calculate()[9], 1e-6);
    }

    @Test
    public void aRotationKeepsTheDatesTheLoanAndTheCategory() {
        example();
        // This goes through ScreenDriver.choose, so unlike the direct listener call the choice is
        // made as a user would make it.
        ScreenDriver.choose(screen, R.id.autoCompleteRPGTCategory, 2);
        // After recreation the old fragment and view are gone, so the fields must be pointed at
        // the new ones before clicking.
        controller.recreate();
        openAdvancedTabOf(controller.get());
        double[] r = calculate();
        assertEquals(49, r[5], 0);
        assertEquals(415550.35, r[2], 0.005);
        // a company: 15% in the 5th year on the whole 100,000 gain
        assertEquals(15000, r[9], 1e-6);
    }

    void openAdvancedTabOf(lri recreated) {
        screen = recreated;
        form = (RealEstateCalculatorFragment) screen.getSupportFragmentManager().getFragments().get(1);
        tab = form.getView();
    }

    @Test
    public void missingInputsAndASaleBeforeThePurchaseAreRefused() {
        // Inputs are checked in order: the purchase date first, then the selling date, then the
        // loan.
        tab.findViewById(R.id.b_calculate).performClick();
        assertEquals("Please input the Purchase Date", ShadowToast.getTextOfLatestToast());
        field(R.id.ET_purchase_date).setText("01-01-2020");
        tab.findViewById(R.id.b_calculate).performClick();
        assertEquals("Please input the Selling Date", ShadowToast.getTextOfLatestToast());
        dates("01-01-2020", "01-01-2024");
        tab.findViewById(R.id.b_calculate).performClick();
        // A missing loan shows as an error on its field rather than as a toast.
        assertEquals(screen.getString(R.string.err_text), field(R.id.ET_loan_amount).getError());

        example();
        field(R.id.ET_monthly_rental_income).setText("");
        tab.findViewById(R.id.b_calculate).performClick();
        // An empty rent is refused in the same way as the loan.
        assertEquals(screen.getString(R.string.err_text), field(R.id.ET_monthly_rental_income).getError());
        field(R.id.ET_monthly_rental_income).setText("2000");
        dates("01-01-2024", "01-01-2020");
        tab.findViewById(R.id.b_calculate).performClick();
        assertEquals("Selling Date is before Purchase Date Year? Kindly provide valid inputs", ShadowToast.getTextOfLatestToast());
        // None of the refused clicks started ri_xr.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
