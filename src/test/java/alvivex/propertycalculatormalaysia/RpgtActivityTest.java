/*
 * Exercises the RPGT screen through ScreenDriver: dates are picked in the date picker, prices are
 * typed, Calculate is pressed, and the seven result rows are compared as "title = result (notes)"
 * strings. JUnit builds a new instance for each test, so every test starts from a fresh screen.
 * The controller is kept so one test can recreate the activity, as a rotation does. Rows 4 to 6
 * hold the exemption, the net chargeable gain and the payable amount, which change with the
 * category, the property type and the holding year.
 */
package alvivex.propertycalculatormalaysia;

import static alvivex.propertycalculatormalaysia.ScreenDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RpgtActivityTest {

    private final ActivityController<RpgtActivity> controller = Robolectric.buildActivity(RpgtActivity.class).setup();
    /**
     * This field is not final because recreate() replaces the activity instance, and the test must
     * then read the new one.
     */
    private RpgtActivity screen = controller.get();

    /**
     * Dates are typed as MM/dd/yyyy in the picker's text mode; the report prints them back as
     * dd-MM-yyyy.
     */
    private void sell(String bought, String sold, String buy, String sell) {
        pickDate(screen, R.id.ET_purchase_date, bought);
        pickDate(screen, R.id.ET_selling_date, sold);
        type(screen, R.id.ET_purchase_price, buy);
        type(screen, R.id.ET_selling_price, sell);
    }

    @Test
    public void gainsTaxOfACitizenWithinThreeYearsAndItsReport() throws Exception {
        // The sale falls exactly two years after the purchase, and the screen counts that as year
        // 3 of ownership.
        sell("01/15/2023", "01/15/2025", "400000", "600000");
        type(screen, R.id.ET_permitted_expenses, "20000");
        press(screen, R.id.b_calculate);
        // gain 180,000; exemption 10% of it; 30% of 162,000
        assertEquals(Arrays.asList("Selling Price = 600,000.00", "Purchase Price = 400,000.00", "Permitted Expenses = 20,000.00",
                "Chargeable Gain = 180,000.00", "Exemption = 18,000.00", "Net Chargeable Gain = 162,000.00",
                "RPGT Payable = 48,600.00 (30% @ Year 3)"), rows(screen));
        assertTrue(scrollsToTheBottom(screen));
        // the payable row explains with the rate table
        assertEquals("X", explain(screen, 6)[2]);

        // createReport presses View and Share and returns the PDF's text. The (?s) flag lets .*
        // cross line breaks, so only the order of the fragments is checked.
        String report = createReport(screen);
        assertTrue(report, report.matches("(?s).*Report for RPGT.*Summary.*Sell on 15-01-2025 600,000.00"
                + ".*Purchased on 15-01-2023 400,000.00.*Exemption 18,000.00.*RPGT Payable \\(30% @ Year 3\\) 48,600.00.*"));
    }

    @Test
    public void rateAndExemptionFollowSellerCategoryAndYear() {
        // sold in the 6th year
        sell("01/15/2020", "01/15/2025", "400000", "600000");
        press(screen, R.id.b_calculate);
        // Five years to the day puts the sale in year 6, where a citizen's rate is 0%, so nothing
        // is payable.
        assertEquals("RPGT Payable = 0.00 (0% @ Year 6)", rows(screen).get(6));
        SwitchMaterial type = screen.findViewById(R.id.S_property_type);
        // Pressing the switch turns the property to Non Residential, and with that the calculation
        // gives no exemption.
        press(screen, R.id.S_property_type);
        assertEquals("Non Residential", type.getText().toString());
        press(screen, R.id.b_calculate);
        assertEquals("Exemption = 0.00", rows(screen).get(4));
        // a company has no exemption; a non-citizen has it, and a gain under 100,000 exempts 10,000
        choose(screen, R.id.autoCompleteRPGTCategory, 2);
        press(screen, R.id.b_calculate);
        assertEquals(Arrays.asList("Exemption = 0.00", "Net Chargeable Gain = 200,000.00",
                "RPGT Payable = 20,000.00 (10% @ Year 6)"), rows(screen).subList(4, 7));
        choose(screen, R.id.autoCompleteRPGTCategory, 1);
        // The gain is 450,000 − 400,000 = 50,000, which is under 100,000, so 10,000 is exempt; 10%
        // of the remaining 40,000 is 4,000.
        type(screen, R.id.ET_selling_price, "450000");
        press(screen, R.id.b_calculate);
        assertEquals(Arrays.asList("Exemption = 10,000.00", "Net Chargeable Gain = 40,000.00",
                "RPGT Payable = 4,000.00 (10% @ Year 6)"), rows(screen).subList(4, 7));

        // Reset restores the citizen category and checks the switch again, the state it had before
        // the press turned it to Non Residential.
        press(screen, R.id.b_reset);
        assertEquals("Individual (Citizen / Permanent Resident)", ((TextView) screen.findViewById(R.id.autoCompleteRPGTCategory)).getText().toString());
        assertTrue(type.isChecked());
    }

    @Test
    public void aRotationKeepsTheDatesAndTheCategory() throws Exception {
        sell("01/15/2020", "01/15/2025", "400000", "600000");
        choose(screen, R.id.autoCompleteRPGTCategory, 2);
        // recreate() destroys the activity and rebuilds it from its saved state. The prices are
        // not typed again either, so the 200,000 gain shows that they survive as well.
        controller.recreate();
        screen = controller.get();
        press(screen, R.id.b_calculate);
        // a company in the 6th year: 10% of the whole 200,000 gain
        assertEquals(Arrays.asList("Exemption = 0.00", "Net Chargeable Gain = 200,000.00",
                "RPGT Payable = 20,000.00 (10% @ Year 6)"), rows(screen).subList(4, 7));
        String report = createReport(screen);
        assertTrue(report, report.matches("(?s).*Sell on 15-01-2025 600,000.00.*Purchased on 15-01-2020 400,000.00.*"));
    }

    @Test
    public void datesAndPricesAreChecked() {
        assertTrue(info(screen).startsWith("Real Property Gains Tax"));
        // The checks run in a fixed order: purchase date, selling date, required prices, the price
        // pair, and only then the date order. Each step supplies just the input the previous
        // message asked for.
        press(screen, R.id.b_calculate);
        assertEquals("Please input Purchase Date", ShadowToast.getTextOfLatestToast());
        pickDate(screen, R.id.ET_purchase_date, "01/15/2025");
        press(screen, R.id.b_calculate);
        assertEquals("Please input Selling Date", ShadowToast.getTextOfLatestToast());
        // This selling date comes before the purchase date, but that is reported only once the
        // prices pass their own checks.
        pickDate(screen, R.id.ET_selling_date, "01/14/2024");
        press(screen, R.id.b_calculate);
        assertEquals("This field is required", ((EditText) screen.findViewById(R.id.ET_purchase_price)).getError().toString());
        type(screen, R.id.ET_purchase_price, "4000");
        type(screen, R.id.ET_selling_price, "4999");
        press(screen, R.id.b_calculate);
        assertEquals("Purchase Price = 4000 and Selling Price = 4999 only? Kindly provide valid inputs.", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.ET_selling_price, "500000");
        press(screen, R.id.b_calculate);
        assertEquals("Selling Date is before Purchase Date Year? Kindly provide the valid inputs.", ShadowToast.getTextOfLatestToast());
    }
}
