/*
 * Checks the extra-payment screen under Robolectric. open() builds it from the five-number RESULT
 * extra and a start date. Each test then types an extra monthly amount (or leaves it empty),
 * clicks calculate and compares the four result rows that me_rTest.rows reads from the list.
 * Pinning both a shortened schedule and an unchanged one catches changes to month counting,
 * rounding or date formatting.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExtraPaymentTest {

    /**
     * setup() takes the activity through create, start and resume, so it has already read both
     * extras when returned. The array order must match the order in which ExtraPayment reads them.
     */
    static ExtraPayment open() {
        // as me_r sends it: 30 years at 4%, instalment, total interest and loan of 450,000
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExtraPayment.class)
                .putExtra("RESULT", new double[]{30, 4, 2148.368829594542, 323412.7786540352, 450000})
                .putExtra("RESULT_S", new String[]{"1-1-2024"});
        return Robolectric.buildActivity(ExtraPayment.class, intent).setup().get();
    }

    @Test
    public void extraMonthlyPaymentShortensTheLoanAndSavesInterest() {
        ExtraPayment screen = open();
        ((EditText) screen.findViewById(R.id.ET_extra_payment)).setText("500");
        // Interest saved is the old total less the new one: 323,412.78 − 215,000.47 = 108,412.31.
        screen.findViewById(R.id.b_calculate).performClick();
        // 2,648.37 a month repays the loan in the 252nd month, 21 years from January 2024
        assertEquals(Arrays.asList(
                "New Loan Tenure: 252 Month(s) | 21.00 Year(s)",
                "New Total Interest: 215,000.47",
                "Interest Saved: 108,412.31",
                "New Last Payment Date: 1 Dec, 2044"), me_rTest.rows(screen.getWindow().getDecorView(), R.id.LV_result));
    }

    @Test
    public void noExtraPaymentKeepsTheLoanAsItIs() {
        ExtraPayment screen = open();
        // With no extra amount the original 360-month schedule comes back unchanged. Its last
        // payment is 359 months after January 2024, which is December 2053.
        screen.findViewById(R.id.b_calculate).performClick();
        assertEquals(Arrays.asList(
                "New Loan Tenure: 360 Month(s) | 30.00 Year(s)",
                "New Total Interest: 323,412.78",
                "Interest Saved: 0.00",
                "New Last Payment Date: 1 Dec, 2053"), me_rTest.rows(screen.getWindow().getDecorView(), R.id.LV_result));
    }
}
