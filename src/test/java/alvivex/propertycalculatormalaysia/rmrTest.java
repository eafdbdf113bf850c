/*
 * Robolectric tests of rmr, opened directly with the seven-value RESULT array in the order rm
 * sends it. They read each list row as title, result and notes, along with the pie chart's centre
 * text and entries, the explanation Intent for a tapped row and the PDF report flow. Two cases are
 * covered: a new loan larger than the outstanding one gives cash-out, and a smaller one gives
 * pay-off.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Locale;

import alvivex.propertycalculatormalaysia.models.Results;

@RunWith(RobolectricTestRunner.class)
public class rmrTest {

    private static rmr open(double... values) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), rmr.class).putExtra("RESULT", values);
        return Robolectric.buildActivity(rmr.class, intent).setup().get();
    }

    /**
     * Writes every row as title, result and notes on its own line; empty notes leave a trailing
     * space before the newline.
     */
    private static String rows(rmr screen, int listId) {
        ListView list = screen.findViewById(listId);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            Results row = (Results) list.getItemAtPosition(i);
            text.append(row.getTitle()).append(' ').append(row.getResult()).append(' ').append(row.getNotes()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void newLoanCashOutAndSwitchingCosts() {
        // 90% of 500,000 gives the 450,000 new loan.
        rmr screen = open(2000, 300000, 2, 500000, 90, 4, 30);
        // 450,000 at 4% over 30 years: 2,148.37 a month, 148.37 (7%) more than 2,000
        assertEquals("RM148\n7% more", ((PieChart) screen.findViewById(R.id.piechart)).getCenterText().toString());
        // 773,412.78 is about 360 payments of 2,148.37, the difference is that less 300,000, and
        // cash-out is 450,000 − 300,000. In the costs list, lock-in is 2% of 300,000 and 5,625 +
        // 2,500 + 2,250 + 6,000 + 1,643 = 18,018.
        assertEquals("Current Loan Total Cost 300,000.00 \n"
                + "New Loan Total Cost 773,412.78 \n"
                + "Total Loan Cost Difference 473,412.78 \n"
                + "Cash-out 150,000.00 \n", rows(screen, R.id.LV_result));
        // legal 1.25% of 450,000; stamp duty 0.5%; valuation (250 + 400,000 x 0.2% + 500) x 1.06
        assertEquals("Loan Legal Fees 5,625.00 \n"
                + "Disbursements 2,500.00 \n"
                + "Loan Stamp Duty 2,250.00 \n"
                + "Lock-in Penalty 6,000.00 2%\n"
                + "Valuation Fee 1,643.00 \n"
                + "Total 18,018.00 \n", rows(screen, R.id.LV_new_loan_cost));

        ListView costs = screen.findViewById(R.id.LV_new_loan_cost);
        // Position 5 is the Total row, and a null view still reaches the item click listener.
        costs.performItemClick(null, 5, 5);
        Intent explanation = shadowOf(screen).getNextStartedActivity();
        assertEquals(Explanation.class.getName(), explanation.getComponent().getClassName());
        // The Total row's explanation is marked T and carries no figures.
        assertArrayEquals(new String[]{"Total", screen.getString(R.string.total_i), "T", "", "", "", "", "", ""},
                explanation.getStringArrayExtra("EXPLANATION"));
    }

    @Test
    public void payOffAndALowerInstalmentWhenTheNewLoanIsSmaller() {
        rmr screen = open(3000, 500000, 0, 500000, 90, 4, 30);
        // The new 450,000 loan is 50,000 below the 500,000 outstanding, so the last row is
        // pay-off, not cash-out.
        assertTrue(rows(screen, R.id.LV_result).endsWith("Pay-off 50,000.00 \n"));
        // 2,148.37 is 851.63 less than 3,000, which is 28% of it
        assertEquals("RM852\n28% less", ((PieChart) screen.findViewById(R.id.piechart)).getCenterText().toString());
    }

    @Test
    public void chartSlicesInACommaDecimalLocale() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            rmr screen = open(2000, 300000, 2, 500000, 90, 4, 30);
            // The sum checks both slices as whole units under the comma locale without relying on
            // their order.
            IPieDataSet slices = ((PieChart) screen.findViewById(R.id.piechart)).getData().getDataSet();
            // the current 2,000 and the new 2,148.37 in whole units
            assertEquals(2000 + 2148, slices.getEntryForIndex(0).getValue() + slices.getEntryForIndex(1).getValue(), 0);
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void reportIsWrittenAndCanBeViewed() throws Exception {
        rmr screen = open(2000, 300000, 2, 500000, 90, 4, 30);
        ScreenDriver.forgetReportRoots();
        screen.findViewById(R.id.b_create_report).performClick();
        // The report is written without asking for any permission, into the app's own downloads
        // directory.
        assertEquals(null, shadowOf(screen).getLastRequestedPermission());
        File report = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "PCMY_Report.pdf");
        assertTrue(report.length() > 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shown after writing opens the file through its negative button; idle lets the
        // posted start run.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }
}
