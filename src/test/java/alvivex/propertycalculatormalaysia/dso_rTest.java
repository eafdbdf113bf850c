/*
 * Exercises dso_r, the loan-eligibility screen reached from an entered net income. It is opened
 * through ds_xTest.open with a three-value RESULT of commitments, net and DSR, and is read and
 * clicked through ds_xTest's helpers. The tests check the chart label, the eligibility rows, the
 * report, the shortfall stop and the chart values under a comma-decimal locale.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class dso_rTest {

    @Test
    public void loanEligibilityFromEnteredNetIncome() throws Exception {
        // net 4,900, commitments 1,600, as dsx sends them
        dso_r screen = ds_xTest.open(dso_r.class, 1600, 4900, 160000 / 4900.0);
        // 1,600 × 100 / 4,900 ≈ 32.65, shown rounded as 33%.
        assertEquals("Healthy\n33%", ((PieChart) screen.findViewById(R.id.piechart)).getCenterText().toString());
        assertFalse(screen.findViewById(R.id.b_create_report).isShown());
        ds_xTest.click(screen, R.id.b_calculate);
        // 70% of 4,900 is 3,430; 1,830 is left for the instalment, which repays 383,314.07 at 4% over 30 years
        assertArrayEquals(new String[]{"Monthly Instalment=1,830.00", "Free Balance of Monthly Salary=1,470.00",
                "Eligible Property Price=425,905.00", "Housing Loan Eligibility=383,315.00"},
                ds_xTest.rows(screen, R.id.LV_loan_eligibility));
        // Only checks that the report builds without throwing.
        ScreenDriver.createReport(screen);

        // at 30% the allowed 1,470 is less than the 1,600 already committed
        ((AutoCompleteTextView) screen.findViewById(R.id.autoCompleteMaxPercent)).setText("30", false);
        ds_xTest.click(screen, R.id.b_calculate);
        assertEquals("Kindly restructure your financial position and try again", ShadowToast.getTextOfLatestToast());
        // A failed check leaves the results section hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.LL_results).getVisibility());
    }

    @Test
    public void chartSlicesInACommaDecimalLocale() {
        Locale saved = Locale.getDefault();
        // Under a German locale the slice values must still parse correctly, not be dropped or
        // misread at the decimal comma. The finally block restores the locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            dso_r screen = ds_xTest.open(dso_r.class, 1600, 4900, 160000 / 4900.0);
            IPieDataSet slices = ((PieChart) screen.findViewById(R.id.piechart)).getData().getDataSet();
            // net income balance 4,900 - 1,600 = 3,300 and commitments 1,600
            assertEquals(3300 + 1600, slices.getEntryForIndex(0).getValue() + slices.getEntryForIndex(1).getValue(), 0);
        } finally {
            Locale.setDefault(saved);
        }
    }
}
