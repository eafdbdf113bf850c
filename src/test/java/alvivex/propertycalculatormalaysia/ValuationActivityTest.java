/*
 * Drives the valuation screen through the shared ScreenDriver helpers, which type into fields,
 * press buttons and read back result rows, explanations, the info text and the report. It checks
 * the fee scale with service tax, the report, price validation, the default for disbursements and
 * how ResultsAdapter renders rows from their option codes. JUnit builds a new test instance per
 * test, so the field initializer gives every test its own fully set-up activity and no typed value
 * carries over.
 */
package alvivex.propertycalculatormalaysia;

import static alvivex.propertycalculatormalaysia.ScreenDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import alvivex.propertycalculatormalaysia.models.Results;
import app.calculator.ui.ResultsAdapter;
import app.calculator.ui.RpgtRateTable;

@RunWith(RobolectricTestRunner.class)
public class ValuationActivityTest {

    /**
     * setup() runs the activity through create, start and resume, so its views and listeners exist
     * before any helper touches them.
     */
    private final ValuationActivity screen = Robolectric.buildActivity(ValuationActivity.class).setup().get();

    @Test
    public void valuationFeeWithServiceTaxAndItsReport() throws Exception {
        type(screen, R.id.ET_property_price, "500000");
        press(screen, R.id.b_calculate);
        // scale: 0.25% of 100,000 + 0.2% of 400,000 = 1,050; 6% of (1,050 + 500) = 93
        assertEquals(Arrays.asList("Valuation Fee = 1,050.00", "Disbursements = 500.00", "Service Tax = 93.00 (6%)",
                "Total = 1,643.00"), rows(screen));
        // The total of 1,643 is the fee of 1,050 plus disbursements of 500 plus tax of 93. Row
        // index 2 is the tax row, and the first entry of its explanation is that row's title.
        assertEquals("Service Tax", explain(screen, 2)[0]);

        String report = createReport(screen);
        // (?s) lets .* run across line breaks, so the pattern only checks that these pieces appear
        // in this order. The parentheses around 6% are escaped to match literally.
        assertTrue(report, report.matches("(?s).*Report for Valuation.*Details.*Property Price 500,000.00.*Summary"
                + ".*Valuation Fee 1,050.00.*Service Tax \\(6%\\) 93.00.*Total 1,643.00.*"));
    }

    @Test
    public void priceIsRequiredAndDisbursementsDefault() {
        assertTrue(info(screen).startsWith("The valuer's fee"));
        // With the price still empty, pressing calculate must set an error on the field.
        press(screen, R.id.b_calculate);
        assertEquals("This field is required", ((EditText) screen.findViewById(R.id.ET_property_price)).getError().toString());
        // "0.0" passes the required check, so the zero check reports through a toast rather than a
        // field error.
        type(screen, R.id.ET_property_price, "0.0");
        press(screen, R.id.b_calculate);
        assertEquals("Zero value is not allowed!", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.ET_property_price, "100000");
        // A cleared disbursements field falls back to 500 in the results.
        type(screen, R.id.ET_v_disbursement, "");
        press(screen, R.id.b_calculate);
        assertEquals("Disbursements = 500.00", rows(screen).get(1));
        // Reset writes 500 back into the field and hides the summary again.
        press(screen, R.id.b_reset);
        assertEquals("500", ((EditText) screen.findViewById(R.id.ET_v_disbursement)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.LL_summary).getVisibility());
    }

    @Test
    public void resultRowsTakeOptCodesWithEmptyTrailingFields() {
        // The last argument holds comma-separated codes, and both rows end in empty fields that
        // the adapter has to accept. ",," leaves every field empty.
        ResultsAdapter adapter = new ResultsAdapter(screen, R.layout.results_view, Arrays.asList(
                new Results("Fee", "", "1.00", "Note", RpgtRateTable.defaultData, "B,R,"),
                new Results("Fee", "", "1.00", "", RpgtRateTable.defaultData, ",,")));
        // Null for the recycled view makes the adapter inflate a fresh row. Row 0, with codes B
        // and R, shows its notes in red with the divider hidden.
        View row = adapter.getView(0, null, null);
        assertEquals(screen.getResources().getColor(R.color.red), ((TextView) row.findViewById(R.id.TV_notes)).getCurrentTextColor());
        assertEquals(View.GONE, row.findViewById(R.id.V_divider).getVisibility());
        // The divider is hidden even when every code is empty.
        assertEquals(View.GONE, adapter.getView(1, null, null).findViewById(R.id.V_divider).getVisibility());
    }
}
