/*
 * Drives the ROI tab as a user would: each test types the purchase price, selling price and years,
 * presses Calculate, and reads the first row of the result dialog. A refused input shows no
 * dialog, and the test checks that instead. The activity and the tab's view are rebuilt before
 * every test, so no text or error carries over from one test to the next.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoiFragmentTest {
    lri screen;
    View tab;

    @Before
    public void openBasicTab() {
        // setup() takes the activity through create, start and resume, so the fragment is attached
        // and has a view when the next line reads it; the first fragment in the manager is taken
        // as the ROI tab.
        screen = Robolectric.buildActivity(lri.class).setup().get();
        tab = ((RoiFragment) screen.getSupportFragmentManager().getFragments().get(0)).getView();
    }

    EditText field(int id) {
        return tab.findViewById(id);
    }

    View calculate(String purchase, String selling, String years) {
        field(R.id.ET_purchase_price).setText(purchase);
        field(R.id.ET_selling_price).setText(selling);
        field(R.id.ET_year).setText(years);
        tab.findViewById(R.id.b_calculate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog stays null while no dialog has been shown in this test, which is how the
        // refusal checks see that Calculate stopped early.
        if (dialog == null) {
            return null;
        }
        ListView rows = dialog.findViewById(R.id.LV_result);
        // The first row's view is built straight from the adapter, because nothing lays the list
        // out here.
        return rows.getAdapter().getView(0, null, rows);
    }

    @Test
    public void yearlyGrowthShownInADialog() {
        View row = calculate("100000", "121000", "2");
        assertEquals("Return on Investment", ((TextView) row.findViewById(R.id.TV_title)).getText().toString());
        // 1.21 is 1.1 squared: 10% a year over two years
        assertEquals("10.00% p.a", ((TextView) row.findViewById(R.id.TV_calculation_result)).getText().toString());
    }

    @Test
    public void aLossIsRedAndBlankTenureIsOneYear() {
        TextView result = calculate("100000", "90000", "").findViewById(R.id.TV_calculation_result);
        // A blank tenure counts as one year, so the whole loss is the yearly rate: 90,000 /
        // 100,000 − 1 = −10%.
        assertEquals("-10.00% p.a", result.getText().toString());
        assertEquals(screen.getResources().getColor(R.color.red), result.getCurrentTextColor());
    }

    @Test
    public void missingOrZeroPricesAreRefusedAndResetClears() {
        assertNull(calculate("", "121000", "2"));
        assertEquals(screen.getString(R.string.err_text), field(R.id.ET_purchase_price).getError());
        assertNull(calculate("100000", "", "2"));
        assertEquals(screen.getString(R.string.err_text), field(R.id.ET_selling_price).getError());
        // "0.00" is not empty, so it passes the required-field check and reaches the zero check,
        // which answers with a toast instead of a field error.
        assertNull(calculate("0.00", "121000", "2"));
        assertEquals("Purchase Price cannot be zero!", ShadowToast.getTextOfLatestToast());

        tab.findViewById(R.id.b_reset).performClick();
        assertEquals("", field(R.id.ET_purchase_price).getText().toString());
        assertEquals("", field(R.id.ET_selling_price).getText().toString());
        assertEquals("1", field(R.id.ET_year).getText().toString());
        assertNull(field(R.id.ET_purchase_price).getError());
    }
}
