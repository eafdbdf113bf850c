/*
 * Exercises the ds_x screen, which is opened with a double array under "RESULT" in the same shape
 * dsx sends it. It checks the income breakdown, the pie chart label, the loan-eligibility sums,
 * the explanation it opens, validation, the shortfall toast, reset, and a comma-decimal locale.
 * The static open, rows and click helpers are reused by dso_rTest.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;



import alvivex.propertycalculatormalaysia.models.Results;

@RunWith(RobolectricTestRunner.class)
public class ds_xTest {

    /** Started as dsx starts it: gross 5,000 single with EPF, commitments 1,500. */
    static <T extends MyCommonActivity> T open(Class<T> screen, double... result) {
        // The varargs doubles travel as a double array extra. The generic bound lets both ds_x and
        // dso_r be opened this way.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("RESULT", result);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String[] rows(MyCommonActivity screen, int list) {
        ListView view = screen.findViewById(list);
        // Rows are read from the adapter's Results items rather than from the drawn views, so row
        // layout never affects the strings.
        String[] rows = new String[view.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            Results row = (Results) view.getAdapter().getItem(i);
            // Notes are appended in parentheses only when non-empty, giving "title=result" for
            // rows without notes.
            rows[i] = row.getTitle() + "=" + row.getResult() + (row.getNotes().isEmpty() ? "" : " (" + row.getNotes() + ")");
        }
        return rows;
    }

    static void click(MyCommonActivity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling the main looper runs any work the click posted before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ds_x job() {
        // The values are commitments, gross, EPF, SOCSO, EIS, PCB, net and DSR. Net is 5,000 − 550
        // − 24.75 − 9.9 − 110 = 4,305.35, and the last value, 1,500 × 100 / 4,305.35 ≈ 34.84, is
        // the current DSR that dsxTest shows for these inputs.
        return open(ds_x.class, 1500, 5000, 550, 24.75, 9.9, 110, 4305.35, 150000 / 4305.35);
    }

    @Test
    public void incomeBreakdownAndLoanEligibility() throws Exception {
        ds_x screen = job();
        assertArrayEquals(new String[]{"Gross Monthly Income=5,000.00", "EPF (Employee)=(550.00)",
                "SOCSO (Employee)=(24.75)", "EIS (Employee)=(9.90)",
                "PCB (Monthly Tax Deduction)=(110.00) (Budget 2023 (24th Feb))", "Net Income=4,305.35"},
                rows(screen, R.id.LV_dsr));
        // 34.84 rounds to the 35% shown in the chart centre.
        assertEquals("Healthy\n35%", ((PieChart) screen.findViewById(R.id.piechart)).getCenterText().toString());

        // The report button stays hidden until a calculation has succeeded.
        assertFalse(screen.findViewById(R.id.b_create_report).isShown());
        // 4.00%, 30 years and the default 70% of net income
        click(screen, R.id.b_calculate);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LL_results).getVisibility());
        // 70% of 4,305.35 is 3,013.745, and 1,500 of it is already committed, which leaves
        // 1,513.75 for the instalment. The free balance of 1,291.61 is the remaining 30% of net
        // income. The loan is about 90% of the eligible property price.
        assertArrayEquals(new String[]{"Monthly Instalment=1,513.75", "Free Balance of Monthly Salary=1,291.61",
                "Eligible Property Price=352,302.00", "Housing Loan Eligibility=317,071.00"},
                rows(screen, R.id.LV_loan_eligibility));

        ListView list = screen.findViewById(R.id.LV_loan_eligibility);
        // Position 3 is the Housing Loan Eligibility row. Clicking it starts Explanation with that
        // row's title as the first entry of the EXPLANATION array.
        list.performItemClick(null, 3, 3);
        Intent explanation = shadowOf(screen).getNextStartedActivity();
        assertEquals(Explanation.class.getName(), explanation.getComponent().getClassName());
        assertEquals("Housing Loan Eligibility", explanation.getStringArrayExtra("EXPLANATION")[0]);

        // Only checks that building the report does not throw; its text is not inspected here.
        ScreenDriver.createReport(screen);
    }

    @Test
    public void emptyFieldsShortfallAndReset() {
        ds_x screen = job();
        EditText rate = screen.findViewById(R.id.ET_interest_rate);
        EditText years = screen.findViewById(R.id.ET_year);
        rate.setText("");
        click(screen, R.id.b_calculate);
        assertEquals("This field is required", rate.getError().toString());
        // The error is cleared first so the next assertion proves that "." sets it again.
        rate.setError(null);
        rate.setText(".");
        click(screen, R.id.b_calculate);
        assertEquals("This field is required", rate.getError().toString());
        rate.setText("4");
        years.setText("");
        click(screen, R.id.b_calculate);
        assertEquals("This field is required", years.getError().toString());

        // at 30% the allowed 1,291.61 is less than the 1,500 already committed
        years.setText("30");
        ((AutoCompleteTextView) screen.findViewById(R.id.autoCompleteMaxPercent)).setText("30", false);
        click(screen, R.id.b_calculate);
        // A failed check hides the results rather than leaving the previous ones showing.
        assertEquals("Kindly restructure your financial position and try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.LL_results).getVisibility());

        rate.setText("5");
        // Reset restores the 4.00 rate and 30 years even though the rate had been changed to 5.
        click(screen, R.id.b_reset);
        assertEquals("4.00", rate.getText().toString());
        assertEquals("30", years.getText().toString());
    }

    @Test
    public void commaDecimalLocaleOpensAndResetsToDefaultsThatCalculate() {
        Locale saved = Locale.getDefault();
        // A German default locale formats decimals with a comma. Reset must still write "4.00",
        // and calculate must still parse the defaults. The finally block restores the locale for
        // other tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            ds_x screen = job();
            EditText rate = screen.findViewById(R.id.ET_interest_rate);
            rate.setText("5");
            click(screen, R.id.b_reset);
            assertEquals("4.00", rate.getText().toString());
            click(screen, R.id.b_calculate);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.LL_results).getVisibility());
        } finally {
            Locale.setDefault(saved);
        }
    }
}
