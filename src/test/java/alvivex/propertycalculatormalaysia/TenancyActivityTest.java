/*
 * Checks the tenancy screen's moving-in costs: a monthly rental is typed, Calculate is pressed,
 * and the rows are compared. One test also reads the PDF report. The other walks through the input
 * checks, the legal fee switch, a longer term and Reset.
 */
package alvivex.propertycalculatormalaysia;

import static alvivex.propertycalculatormalaysia.ScreenDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TenancyActivityTest {

    /**
     * A new screen is built for each test, so every test starts from the default form: a one-year
     * term, a 300 fee and the legal fee off.
     */
    private final TenancyActivity screen = Robolectric.buildActivity(TenancyActivity.class).setup().get();

    @Test
    public void movingInCostsAndTheirReport() throws Exception {
        type(screen, R.id.ET_monthly_rental_income, "2000");
        // Stamp duty: 24,000 − 2,400 = 21,600, which is 86.4 blocks of 250, so 87 blocks are
        // started. Total: 2,000 + 4,000 + 1,000 + 300 + 0 + 97 = 7,397.
        press(screen, R.id.b_calculate);
        // 1 year, 2 + 0.5 months' deposits, fee 300; stamp duty on 24,000 a year: 87 started 250s above 2,400, + 10
        assertEquals(Arrays.asList("Earnest Deposit = 2,000.00", "Security Deposit = 4,000.00", "Utility Deposit = 1,000.00",
                "Agreement Fee = 300.00", "Others = 0.00", "Stamp Duty = 97.00", "Total = 7,397.00"), rows(screen));
        assertTrue(scrollsToTheBottom(screen));
        // Index 0 of the explanation extras is the title of the tapped row.
        assertEquals("Total", explain(screen, 6)[0]);

        String report = createReport(screen);
        assertTrue(report, report.matches("(?s).*Report for Tenancy.*Details.*Monthly Rental 2,000.00.*Tenancy Period 1 Year\\(s\\)"
                + ".*Security Deposit 2 Month\\(s\\).*Utility Deposit 0.5 Month\\(s\\).*Summary.*Stamp Duty 97.00.*Total 7,397.00.*"));
    }

    @Test
    public void legalFeeAndLongerTermAddToTheCost() {
        assertTrue(info(screen).startsWith("The cost of moving in"));
        press(screen, R.id.b_calculate);
        assertEquals("This field is required", ((EditText) screen.findViewById(R.id.ET_monthly_rental_income)).getError().toString());
        // "0.0" is not empty, so it passes the required check and reaches the zero check, which
        // answers with a toast.
        type(screen, R.id.ET_monthly_rental_income, "0.0");
        press(screen, R.id.b_calculate);
        assertEquals("Monthly Rental cannot be zero", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.ET_monthly_rental_income, "2000");
        press(screen, R.id.S_include_legal_fee);
        // The legal fee row goes in at index 1, moving Stamp Duty to 6 and Total to 7. The total
        // becomes 2,000 + 600 + 4,000 + 1,000 + 300 + 0 + 184 = 8,084.
        choose(screen, R.id.autoCompleteTenancy, 3);
        press(screen, R.id.b_calculate);
        // legal fee 30% of 2,000; a 3-year term pays 2 per 250: 87 × 2 + 10
        assertEquals(Arrays.asList("Legal Fee Payable = 600.00", "Stamp Duty = 184.00", "Total = 8,084.00"),
                Arrays.asList(rows(screen).get(1), rows(screen).get(6), rows(screen).get(7)));

        press(screen, R.id.b_reset);
        assertEquals("", ((TextView) screen.findViewById(R.id.ET_monthly_rental_income)).getText().toString());
        assertEquals("300", ((TextView) screen.findViewById(R.id.ET_agreement_fee)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.autoCompleteTenancy)).getText().toString());
        assertFalse(((SwitchMaterial) screen.findViewById(R.id.S_include_legal_fee)).isChecked());
    }
}
