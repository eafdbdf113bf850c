/*
 * Exercises the late-delivery damages screen through the ScreenDriver helpers, where pickDate
 * takes month-first strings and the field shows day-month-year. It checks the day count and
 * amount, the report, date handling west of UTC, that the dates survive a recreate, and validation
 * with a capped rate. The controller is kept so a test can recreate the activity, after which
 * screen must be fetched again because the old instance is destroyed.
 */
package alvivex.propertycalculatormalaysia;

import static alvivex.propertycalculatormalaysia.ScreenDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ladTest {

    private final ActivityController<lad> controller = Robolectric.buildActivity(lad.class).setup();
    private lad screen = controller.get();

    @Test
    public void lateDeliveryDamagesAndTheirReport() throws Exception {
        pickDate(screen, R.id.ET_completion_date, "01/01/2024");
        pickDate(screen, R.id.ET_actual_vp_date, "01/31/2024");
        // The day-first text in the field shows how a picked date is displayed.
        assertEquals("31-01-2024", ((EditText) screen.findViewById(R.id.ET_actual_vp_date)).getText().toString());
        type(screen, R.id.ET_purchase_price, "500000");
        press(screen, R.id.b_calculate);
        // both days count: 31 days at 500,000 × 10% / 365 = 136.986... a day
        assertEquals(Arrays.asList("Days of Delay = 31 Day", "Estimated Daily Interest = 136.99", "LAD Amount = 4,246.58"), rows(screen));
        // 31 × 136.986... = 4,246.58, computed from the unrounded daily figure, since 31 × 136.99
        // would give 4,246.69. Row 2 is the LAD row.
        assertEquals("LAD Amount", explain(screen, 2)[0]);

        String report = createReport(screen);
        assertTrue(report, report.contains("Report for LAD"));
        // inputs under Details, results under Summary
        assertTrue(report, report.matches("(?s).*Details.*Purchase Price 500,000.00.*Interest Rate 10.00%.*Summary.*Days of Delay 31 Day.*LAD Amount 4,246.58.*"));
    }

    @Test
    public void westOfUtcTheDatesAreTheDaysPicked() {
        TimeZone zone = TimeZone.getDefault();
        // In a zone behind UTC, a date handled as UTC midnight would fall on the previous local
        // day. The fields must still show the days picked. The finally block restores the zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            pickDate(screen, R.id.ET_completion_date, "01/01/2024");
            pickDate(screen, R.id.ET_actual_vp_date, "01/31/2024");
            assertEquals("01-01-2024", ((EditText) screen.findViewById(R.id.ET_completion_date)).getText().toString());
            assertEquals("31-01-2024", ((EditText) screen.findViewById(R.id.ET_actual_vp_date)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aRotationKeepsTheDates() {
        pickDate(screen, R.id.ET_completion_date, "01/01/2024");
        pickDate(screen, R.id.ET_actual_vp_date, "01/31/2024");
        type(screen, R.id.ET_purchase_price, "500000");
        // recreate() destroys and rebuilds the activity, so the dates and price have to survive
        // that for the calculation to succeed.
        controller.recreate();
        screen = controller.get();
        press(screen, R.id.b_calculate);
        // 1 to 31 January, both days counted
        assertEquals("Days of Delay = 31 Day", rows(screen).get(0));
    }

    @Test
    public void datesAndEmptyFieldsAreChecked() {
        assertTrue(info(screen).startsWith("Liquidated Ascertained Damages"));
        press(screen, R.id.b_calculate);
        // With no dates, calculate stops with a toast before any field is checked.
        assertEquals("Please input Completion Date or Actual VP Date", ShadowToast.getTextOfLatestToast());
        pickDate(screen, R.id.ET_completion_date, "02/01/2024");
        pickDate(screen, R.id.ET_actual_vp_date, "01/31/2024");
        press(screen, R.id.b_calculate);
        // A completion date later than the actual date counts as no delay.
        assertEquals("No late delivery, kindly check your Completion date & Actual VP Date", ShadowToast.getTextOfLatestToast());

        pickDate(screen, R.id.ET_actual_vp_date, "02/01/2024");
        // Equal dates pass the date check, so the next stop is the empty purchase price.
        press(screen, R.id.b_calculate);
        assertEquals("This field is required", ((EditText) screen.findViewById(R.id.ET_purchase_price)).getError().toString());
        // a rate above 100 is capped and written back
        type(screen, R.id.ET_purchase_price, "365000");
        // With the rate capped at 100, 365,000 × 100% / 365 = 1,000 a day. Equal dates count as
        // one day, giving 1,000.
        type(screen, R.id.ET_interest_rate, "150");
        press(screen, R.id.b_calculate);
        assertEquals("100", ((EditText) screen.findViewById(R.id.ET_interest_rate)).getText().toString());
        assertEquals("LAD Amount = 1,000.00", rows(screen).get(2));
    }
}
