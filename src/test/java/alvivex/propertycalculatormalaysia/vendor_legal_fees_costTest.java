/*
 * Robolectric tests of the vendor tab in legal_fees_landing, the second fragment the manager
 * holds. Calculate is checked through the Intent for sp_xsr: price, vendors and the two fixed
 * costs go as doubles, and four switches go as a boolean array. Refusals are checked through the
 * field error, a toast and no started activity, and reset through the default values.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class vendor_legal_fees_costTest {
    /**
     * Both fields are rebuilt before each test, so switch states do not carry over.
     */
    legal_fees_landing screen;
    View tab;

    @Before
    public void openVendorTab() {
        screen = Robolectric.buildActivity(legal_fees_landing.class).setup().get();
        // Index 1 assumes the purchaser tab sits at 0.
        tab = ((vendor_legal_fees_cost) screen.getSupportFragmentManager().getFragments().get(1)).getView();
    }

    EditText field(int id) {
        return tab.findViewById(id);
    }

    @Test
    public void priceAndFlagsGoToTheResults() {
        field(R.id.ET_purchase_price).setText("500000");
        ((CompoundButton) tab.findViewById(R.id.S_buyerType)).setChecked(false);
        ((CompoundButton) tab.findViewById(R.id.S_joint_lawyer)).setChecked(true);
        ((CompoundButton) tab.findViewById(R.id.S_leasehold)).setChecked(true);
        // Vendors, reimbursements and disbursements stay at their defaults of 1, 700 and 700.
        tab.findViewById(R.id.b_calculate).performClick();

        // Individual title goes as false because buyer type was turned off; existing loan was left
        // off.
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(sp_xsr.class.getName(), sent.getComponent().getClassName());
        // price, vendors, reimbursements, disbursements
        assertArrayEquals(new double[]{500000, 1, 700, 700}, sent.getDoubleArrayExtra("RESULT"), 0);
        // joint lawyer, individual title, existing loan, leasehold
        assertArrayEquals(new boolean[]{true, false, false, true}, sent.getBooleanArrayExtra("RESULT_B"));
    }

    @Test
    public void noPriceOrZeroPriceIsRefused() {
        // An empty price gets the field error, while a zero price, even written 0.00, passes that
        // check and is refused with a toast.
        tab.findViewById(R.id.b_calculate).performClick();
        assertEquals(screen.getString(R.string.err_text), field(R.id.ET_purchase_price).getError());
        field(R.id.ET_purchase_price).setText("0.00");
        tab.findViewById(R.id.b_calculate).performClick();
        assertEquals("Kindly input a valid Purchase Price.", ShadowToast.getTextOfLatestToast());
        // Neither press started an activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void resetRestoresTheDefaults() {
        field(R.id.ET_purchase_price).setText("500000");
        field(R.id.ET_number_of_vendor).setText("2");
        // The cleared reimbursements field shows reset restoring 700, not just keeping it.
        field(R.id.ET_reimbursements).setText("");
        CompoundButton buyerType = tab.findViewById(R.id.S_buyerType);
        buyerType.setChecked(false);
        ((CompoundButton) tab.findViewById(R.id.S_existing_loan)).setChecked(true);

        tab.findViewById(R.id.b_reset).performClick();
        assertEquals("", field(R.id.ET_purchase_price).getText().toString());
        // Reset also turns buyer type back on and existing loan off, besides restoring the counts
        // and costs.
        assertEquals("1", field(R.id.ET_number_of_vendor).getText().toString());
        assertEquals("700", field(R.id.ET_disbursements).getText().toString());
        assertEquals("700", field(R.id.ET_reimbursements).getText().toString());
        assertTrue(buyerType.isChecked());
        assertFalse(((CompoundButton) tab.findViewById(R.id.S_existing_loan)).isChecked());
    }
}
