/*
 * Fills the balance-release screen through the ScreenDriver helpers and checks the split of the
 * 10% deposit. The rows are earnest deposit, retention sum and balance deposit, followed by the
 * remaining purchase price. It also checks the generated report, the reset defaults and the
 * validation of the price field.
 */
package alvivex.propertycalculatormalaysia;

import static alvivex.propertycalculatormalaysia.ScreenDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BalanceReleaseTest {

    /**
     * JUnit builds a new instance per test method, so each test gets its own freshly set-up
     * screen.
     */
    private final BalanceRelease screen = Robolectric.buildActivity(BalanceRelease.class).setup().get();

    @Test
    public void depositSplitWithRetentionAndItsReport() throws Exception {
        type(screen, R.id.ET_purchase_price, "500000");
        // The switch starts off, so one press turns the retention on.
        press(screen, R.id.S_retention_sum_to_irb);
        press(screen, R.id.b_calculate);
        // earnest 2% by default; 10% deposit 50,000 - 15,000 retention - 10,000 earnest
        assertEquals(Arrays.asList("Earnest Deposit = 10,000.00 (2%)", "Retention Sum to IRB = 15,000.00 (3%)",
                "Balance Deposit = 25,000.00", "Balance Purchase Price = 450,000.00"), rows(screen));
        // Index 2 is the third result row; the first element of its explanation is the row's
        // title.
        assertEquals("Balance Deposit", explain(screen, 2)[0]);

        String report = createReport(screen);
        // (?s) lets . match across report lines; the report is the failure message so a mismatch
        // prints it.
        assertTrue(report, report.matches("(?s).*Report for Balance.*Summary.*Purchase Price 500,000.00"
                + ".*Earnest Deposit \\(2%\\) 10,000.00.*Retention Sum to IRB \\(3%\\) 15,000.00.*Balance Deposit 25,000.00.*"));
    }

    @Test
    public void earnestAboveSevenPercentLeavesNoRoomForRetention() {
        // The explanation text is there before any calculation.
        assertTrue(info(screen).startsWith("How the 10% deposit is split"));
        SwitchMaterial retention = screen.findViewById(R.id.S_retention_sum_to_irb);
        retention.setChecked(true);
        choose(screen, R.id.autoCompleteEarnestDeposit, 8);
        // With 8% earnest the retention switch is hidden, even though it was checked.
        assertEquals(View.GONE, retention.getVisibility());
        type(screen, R.id.ET_purchase_price, "500000");
        press(screen, R.id.b_calculate);
        // 8% of 500,000 is 40,000; retention shows 0.00 though the switch was left checked, so the
        // balance is 50,000 − 40,000 = 10,000.
        assertEquals(Arrays.asList("Earnest Deposit = 40,000.00 (8%)", "Retention Sum to IRB = 0.00 (3%)",
                "Balance Deposit = 10,000.00", "Balance Purchase Price = 450,000.00"), rows(screen));

        // Reset restores the 2% earnest and shows the switch again, unchecked.
        press(screen, R.id.b_reset);
        assertEquals("2", ((TextView) screen.findViewById(R.id.autoCompleteEarnestDeposit)).getText().toString());
        assertEquals(View.VISIBLE, retention.getVisibility());
        assertFalse(retention.isChecked());
        // an empty price is marked, a zero price shows nothing
        press(screen, R.id.b_calculate);
        assertEquals("This field is required", ((EditText) screen.findViewById(R.id.ET_purchase_price)).getError().toString());
        type(screen, R.id.ET_purchase_price, "0");
        press(screen, R.id.b_calculate);
        // The results block stays hidden for a zero price, without an error on the field.
        assertEquals(View.GONE, screen.findViewById(R.id.LL_results).getVisibility());
    }
}
