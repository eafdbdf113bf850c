/*
 * Exercises dsx, the DSR input screen, where income and commitments are entered through dialogs
 * opened by tapping fields, and tax category and number of children through dropdowns. Results
 * appear in a dialog, or, when the test-eligibility switch is on, as an intent to ds_x or dso_r.
 * The auto-net-income switch decides between typing net income directly and deriving it from gross
 * income less statutory deductions. @Before builds a fresh screen for every test.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import alvivex.propertycalculatormalaysia.models.Results;

@RunWith(RobolectricTestRunner.class)
public class dsxTest {
    private dsx screen;

    @Before
    public void openFromTheDsrTile() {
        screen = Robolectric.buildActivity(dsx.class).setup().get();
    }

    /** Taps a field that opens a dialog, types the values into the dialog's fields and confirms. */
    private void fillDialog(int field, int[] ids, String... values) {
        // Tapping the field opens the dialog, which is then fetched as the most recent one. The
        // values must line up with ids by position and be at least as many.
        screen.findViewById(field).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(values[i]);
        }
        // The positive button writes the dialog's totals back into the field. Idling lets any
        // posted work finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pick(int dropdown, int position) {
        // what a tap on a dropdown row does: the row's text, then the item click listener
        AutoCompleteTextView view = screen.findViewById(dropdown);
        // Passing false to setText keeps the dropdown from filtering or popping up. The listener
        // is then called with null parent and view, so it may rely only on the position.
        view.setText(view.getAdapter().getItem(position).toString(), false);
        view.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    /** The results dialog's rows as "title=result (notes)". */
    private String[] shownRows() {
        // Reads the rows of the most recent dialog, which is the results dialog after a
        // calculation.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.LV_result);
        String[] rows = new String[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            Results row = (Results) list.getAdapter().getItem(i);
            rows[i] = row.getTitle() + "=" + row.getResult() + (row.getNotes().isEmpty() ? "" : " (" + row.getNotes() + ")");
        }
        return rows;
    }

    /**
     * An empty string leaves that dialog field blank.
     */
    private void enterCommitments(String home, String vehicle, String card) {
        fillDialog(R.id.ET_monthly_commitments, new int[]{R.id.ET_home_loan, R.id.ET_vehicle_loan,
                R.id.ET_cc_outstanding_balance}, home, vehicle, card);
    }

    private void enterGross(String gross) {
        // Each call flips the switch. A later enterGross therefore needs a reset in between, or a
        // second click, to come back to the same mode.
        click(R.id.S_auto_calculate_net_income);
        fillDialog(R.id.ET_gross_monthly_income, new int[]{R.id.ET_gross_monthly_income_prompt}, gross);
    }

    @Test
    public void manualNetIncomeGivesCurrentAndNewDsr() {
        fillDialog(R.id.ET_monthly_income, new int[]{R.id.ET_total_basic_income, R.id.ET_total_fixed_allowance,
                R.id.ET_total_statutory_deduction}, "5,000", "500", "600");
        // Net is 5,000 + 500 − 600 = 4,900, written with two decimals.
        assertEquals("4,900.00", ((EditText) screen.findViewById(R.id.ET_monthly_income)).getText().toString());
        enterCommitments("1,000", "500", "2,000");
        // 1,600 rather than 3,500 means the card balance of 2,000 adds only 100 to the
        // commitments.
        assertEquals("1,600.00", ((EditText) screen.findViewById(R.id.ET_monthly_commitments)).getText().toString());
        ((EditText) screen.findViewById(R.id.ET_new_monthly_instalment)).setText("500");
        click(R.id.b_calculate);
        // The current DSR is 1,600 / 4,900 ≈ 32.65%, and the new one is (1,600 + 500) / 4,900 ≈
        // 42.86%.
        assertArrayEquals(new String[]{"Current DSR=32.65% (Healthy)", "New DSR=42.86% (Healthy)"}, shownRows());
    }

    @Test
    public void grossIncomeLessEpfSocsoEisAndPcbByCategory() {
        enterGross("5,000");
        // Category position 1 and children position 2 are the married, spouse-not-working,
        // two-children case traced below.
        pick(R.id.autoCompleteTaxCategory, 1);
        pick(R.id.autoCompleteNumberChild, 2);
        enterCommitments("1,500", "", "");
        click(R.id.b_calculate);
        // married, spouse not working, 2 children: 60,000 - 17,000 reliefs - 4,000 EPF = 39,000 chargeable
        assertEquals("PCB (Monthly Tax Deduction)=70.00 (Budget 2023 (24th Feb))", shownRows()[5]);
        // Net is 5,000 − 550 − 24.75 − 9.9 − 70 = 4,345.35.
        assertEquals("Net Monthly Income=4,345.35", shownRows()[6]);

        // reset puts the category back to single with no children, for the sums too
        click(R.id.b_reset);
        enterGross("5,000");
        enterCommitments("1,500", "", "");
        click(R.id.b_calculate);
        // Without a new instalment the new DSR equals the current one, 1,500 / 4,305.35 ≈ 34.84%.
        // These figures match what ds_xTest opens ds_x with.
        assertArrayEquals(new String[]{"Total Monthly Commitments=1,500.00", "Gross Monthly Income=5,000.00",
                "EPF (Employee)=550.00", "SOCSO (Employee)=24.75", "EIS (Employee)=9.90",
                "PCB (Monthly Tax Deduction)=110.00 (Budget 2023 (24th Feb))", "Net Monthly Income=4,305.35",
                "Current DSR=34.84% (Healthy)", "New DSR=34.84% (Healthy)"}, shownRows());
    }

    @Test
    public void testEligibilitySendsTheFiguresOn() {
        // With eligibility testing on, calculate starts another screen and passes the figures
        // along.
        click(R.id.S_test_eligibility);
        enterGross("5,000");
        enterCommitments("1,500", "", "");
        click(R.id.b_calculate);
        Intent auto = shadowOf(screen).getNextStartedActivity();
        assertEquals(ds_x.class.getName(), auto.getComponent().getClassName());
        // The auto path sends eight values, in the order ds_xTest.job uses.
        assertArrayEquals(new double[]{1500, 5000, 550, 24.75, 9.9, 110, 4305.35, 150000 / 4305.35},
                auto.getDoubleArrayExtra("RESULT"), 1e-9);

        // Switching auto off routes to dso_r with only commitments, net and DSR.
        click(R.id.S_auto_calculate_net_income);
        fillDialog(R.id.ET_monthly_income, new int[]{R.id.ET_total_basic_income}, "4,900");
        click(R.id.b_calculate);
        Intent manual = shadowOf(screen).getNextStartedActivity();
        assertEquals(dso_r.class.getName(), manual.getComponent().getClassName());
        assertArrayEquals(new double[]{1500, 4900, 150000 / 4900.0}, manual.getDoubleArrayExtra("RESULT"), 1e-9);
    }

    @Test
    public void missingIncomeAndFullDsrStop() {
        click(R.id.b_calculate);
        // In the default manual mode, an empty net income stops the calculation with a toast.
        assertEquals("Net Monthly Income is required", ShadowToast.getTextOfLatestToast());
        // The switch is now on, and the gross field is cleared so the gross check fires.
        enterGross("");
        ((EditText) screen.findViewById(R.id.ET_gross_monthly_income)).setText("");
        click(R.id.b_calculate);
        assertEquals("Gross Monthly Income is required", ShadowToast.getTextOfLatestToast());

        // Flips back to manual entry. A net of 1,000 against commitments of 1,000 gives a current
        // DSR of 100%, which stops the calculation.
        click(R.id.S_auto_calculate_net_income);
        fillDialog(R.id.ET_monthly_income, new int[]{R.id.ET_total_basic_income}, "1,000");
        enterCommitments("1,000", "", "");
        click(R.id.b_calculate);
        assertEquals("Current DSR is 100.00%. Kindly restructure your financial position and try again",
                ShadowToast.getTextOfLatestToast());

        // a new DSR of 100% or more is still shown, with the high label
        enterCommitments("500", "", "");
        ((EditText) screen.findViewById(R.id.ET_new_monthly_instalment)).setText("600");
        click(R.id.b_calculate);
        // 500 / 1,000 = 50%, and (500 + 600) / 1,000 = 110%.
        assertArrayEquals(new String[]{"Current DSR=50.00% (Healthy)", "New DSR=110.00% (High: banks may decline)"},
                shownRows());
    }

    @Test
    public void infoMenuExplainsTheScreen() {
        // The info menu item opens a dialog whose message is the lds_info string.
        shadowOf(screen).clickMenuItem(R.id.action_detail);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(screen.getString(R.string.lds_info), message.getText().toString());
    }
}
