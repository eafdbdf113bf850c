/*
 * Robolectric tests of sp_xr, opened with the six-value RESULT array and three flags that the
 * purchaser tab sends. They check the details and results lists row by row. They also check the
 * fees for a first-time buyer and for a purchase above 7,500,000 with a scale rate of 0.5, and the
 * explanation started when a result row is tapped. The shown helper is shared with the ri_xr and
 * sp_xsr tests.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alvivex.propertycalculatormalaysia.models.Results;

@RunWith(RobolectricTestRunner.class)
public class sp_xrTest {

    /**
     * Builds the screen for one purchaser with 700 reimbursements and 1,150 disbursements;
     * individual title and leasehold are always on, so only price, down payment, scale rate and
     * first-timer vary.
     */
    static sp_xr open(double price, double downPayment, double scaleRate, boolean firstTimer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), sp_xr.class)
                .putExtra("RESULT", new double[]{price, 1, 700, 1150, downPayment, scaleRate})
                .putExtra("INDIVIDUAL_TITLE", true).putExtra("FIRST_TIMER", firstTimer).putExtra("LEASEHOLD", true);
        return Robolectric.buildActivity(sp_xr.class, intent).setup().get();
    }

    /**
     * Reads rows through the adapter and pairs each title with its note or its result, as notes
     * chooses.
     */
    static String[] shown(ListView list, boolean notes) {
        String[] rows = new String[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            Results row = (Results) list.getAdapter().getItem(i);
            rows[i] = row.getTitle() + " " + (notes ? row.getNotes() : row.getResult());
        }
        return rows;
    }

    @Test
    public void feesAndDutiesOfAPurchaseWithALoan() {
        // The results total is 6,250 + 9,000 + 5,625 + 2,250 + 1,150 + 700 = 24,975.
        sp_xr screen = open(500000, 50000, 1.0, false);
        assertArrayEquals(new String[]{"Purchase Price 500,000.00", "Down Payment 50,000.00", "Loan Amount 450,000.00",
                "Number of Purchasers 1"}, shown(screen.findViewById(R.id.LV_details), false));
        // The note on the price row lists the title type and leasehold flags sent in the Intent.
        assertEquals("Purchase Price Individual Title, Leasehold", shown(screen.findViewById(R.id.LV_details), true)[0]);
        // 1.25% of 500,000; 1% of 100,000 + 2% of 400,000; 1.25% of 450,000; 0.5% of 450,000
        assertArrayEquals(new String[]{"SPA Legal Fees 6,250.00", "SPA Stamp Duty 9,000.00", "Loan Legal Fees 5,625.00",
                "Loan Stamp Duty 2,250.00", "Disbursements 1,150.00", "Reimbursements 700.00", "Total 24,975.00"},
                shown(screen.findViewById(R.id.LV_result), false));
    }

    @Test
    public void firstTimeBuyerReliefAndTheScaleRateAboveSevenAndAHalfMillion() {
        // up to 500,000 a first-time buyer pays no stamp duty
        String[] rows = shown(open(500000, 50000, 1.0, true).findViewById(R.id.LV_result), false);
        assertEquals("SPA Stamp Duty 0.00", rows[1]);
        assertEquals("Loan Stamp Duty 0.00", rows[3]);
        // Without either duty: 6,250 + 5,625 + 1,150 + 700 = 13,725.
        assertEquals("Total 13,725.00", rows[6]);
        // above 1,000,000 the duties stay whole; 76,250 + 0.5% of the part above 7,500,000
        rows = shown(open(8500000, 850000, 0.5, true).findViewById(R.id.LV_result), false);
        // 76,250 + 0.5% of 1,000,000 = 81,250; the loan of 7,650,000 gives 76,250 + 0.5% of
        // 150,000 = 77,000 and a duty of 0.5% of 7,650,000 = 38,250, with no first-timer relief at
        // this price.
        assertEquals("SPA Legal Fees 81,250.00", rows[0]);
        assertEquals("SPA Stamp Duty 324,000.00", rows[1]);
        assertEquals("Loan Legal Fees 77,000.00", rows[2]);
        assertEquals("Loan Stamp Duty 38,250.00", rows[3]);
    }

    @Test
    public void aTappedRowIsExplained() {
        sp_xr screen = open(500000, 50000, 1.0, false);
        ListView results = screen.findViewById(R.id.LV_result);
        shadowOf(results).performItemClick(0);
        Intent explanation = shadowOf(screen).getNextStartedActivity();
        assertEquals(Explanation.class.getName(), explanation.getComponent().getClassName());
        // Row 0 is SPA Legal Fees, marked N, with empty figure slots.
        assertArrayEquals(new String[]{"SPA Legal Fees", screen.getString(R.string.legal_fees_i), "N", "", "", "", "", "", ""},
                explanation.getStringArrayExtra("EXPLANATION"));
    }
}
