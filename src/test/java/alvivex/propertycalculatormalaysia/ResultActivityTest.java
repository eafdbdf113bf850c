/*
 * Builds ResultActivity from intent extras and reads rows back from its details and result lists.
 * The extras are a type and label in RESULT_S, numbers in RESULT, dates in RESULT_S1 and one flag
 * in RESULT_B. row() appends an item's notes after a space when they are not empty, so rate and
 * year notes are part of the compared text. The tests cover the RPGT and Balance types, including
 * the RPGT report PDF.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import alvivex.propertycalculatormalaysia.models.Results;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * The single flag is sent as a one-element boolean array. Dates may be null for types that do
     * not use them.
     */
    private ResultActivity start(String type, double[] result, String[] dates, boolean flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("RESULT_S", new String[]{type, "Unit A-1-2"})
                .putExtra("RESULT", result)
                .putExtra("RESULT_S1", dates)
                .putExtra("RESULT_B", new boolean[]{flag});
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private String row(ResultActivity screen, int list, int position) {
        ListView listView = screen.findViewById(list);
        Results item = (Results) listView.getAdapter().getItem(position);
        return item.getResult() + (item.getNotes().isEmpty() ? "" : " " + item.getNotes());
    }

    @Test
    public void rpgtShowsTheGainTaxAndWritesItsReport() throws Exception {
        // resident individual, held into the 2nd year: 30%; gain 180,000, exemption 10% = 18,000
        ResultActivity screen = start("RPGT", new double[]{400000, 600000, 20000, 0},
                new String[]{"1-1-2024", "1-6-2025"}, true);
        assertEquals("RPGT", screen.getSupportActionBar().getTitle());
        // The true flag makes the details row read Residential.
        assertEquals("Individual (Citizen / Permanent Resident) Residential", row(screen, R.id.LV_details, 0));
        assertEquals("180,000.00", row(screen, R.id.LV_result, 3));
        assertEquals("18,000.00", row(screen, R.id.LV_result, 4));
        assertEquals("162,000.00", row(screen, R.id.LV_result, 5));
        // 162,000 × 30% = 48,600. January 2024 to June 2025 falls in year 2.
        assertEquals("48,600.00 30% @ Year 2", row(screen, R.id.LV_result, 6));

        ScreenDriver.forgetReportRoots();
        // Clearing the remembered report roots first keeps the file under the app's own Downloads
        // folder.
        screen.findViewById(R.id.b_create_report).performClick();
        File pdf = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "PCMY_Report.pdf");
        assertTrue(pdf.length() > 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Create Report", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void rpgtCompanyHasNoExemptionAndPaysTheSixthYearRate() {
        // 2015 to mid-2025 falls in year 11, which takes the 10% rate.
        ResultActivity screen = start("RPGT", new double[]{400000, 600000, 20000, 2},
                new String[]{"1-1-2015", "1-6-2025"}, true);
        assertEquals("0.00", row(screen, R.id.LV_result, 4));
        // With no exemption, the full 180,000 gain is taxed: 180,000 × 10% = 18,000.
        assertEquals("18,000.00 10% @ Year 11", row(screen, R.id.LV_result, 6));
    }

    @Test
    public void balanceRetainsThreePercentOnlyUpToSevenPercentEarnest() {
        ResultActivity screen = start("Balance", new double[]{500000, 2}, null, true);
        // RESULT is price and earnest percent: 2% of 500,000 is 10,000, and the 3% retention is
        // 15,000.
        assertEquals("10,000.00 2%", row(screen, R.id.LV_result, 0));
        assertEquals("15,000.00 3%", row(screen, R.id.LV_result, 1));
        assertEquals("25,000.00", row(screen, R.id.LV_result, 2));
        // Row 3 is 450,000, which is 90% of the price.
        assertEquals("450,000.00", row(screen, R.id.LV_result, 3));

        screen = start("Balance", new double[]{500000, 8}, null, true);
        // At 8% earnest, above the 7% named in the test, the retention row reads 0.00.
        assertEquals("0.00 3%", row(screen, R.id.LV_result, 1));
        assertEquals("10,000.00", row(screen, R.id.LV_result, 2));
    }
}
