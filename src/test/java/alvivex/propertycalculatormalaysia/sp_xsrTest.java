/*
 * Robolectric test of sp_xsr, opened with the array and flag orders the vendor tab sends: price,
 * vendors, reimbursements and disbursements, then four flags. It checks that the flags appear as
 * notes and that the total is the legal fee plus the two fixed costs.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertArrayEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class sp_xsrTest {

    @Test
    public void vendorPaysTheScaleFeeAndShowsTheFlags() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), sp_xsr.class)
                .putExtra("RESULT", new double[]{500000, 2, 300, 700})
                .putExtra("RESULT_B", new boolean[]{true, false, true, false});
        sp_xsr screen = Robolectric.buildActivity(sp_xsr.class, intent).setup().get();
        // With individual title false, the price note reads Master Title; the true joint-lawyer
        // and existing-loan flags show on the vendors row.
        assertArrayEquals(new String[]{"Purchase Price Master Title", "Number of Vendors Joint Lawyer, Existing Loan"},
                sp_xrTest.shown(screen.findViewById(R.id.LV_details), true));
        // 1.25% of 500,000 is 6,250, and 6,250 + 700 + 300 = 7,250; disbursements are listed
        // before reimbursements, the reverse of the array.
        assertArrayEquals(new String[]{"Legal Fees 6,250.00", "Disbursements 700.00", "Reimbursements 300.00", "Total 7,250.00"},
                sp_xrTest.shown(screen.findViewById(R.id.LV_result), false));
    }
}
