/*
 * Opens the legal fees screen through its full activity lifecycle. It checks that the two tabs
 * read Purchaser then Vendor, and that the info menu item shows a dialog whose title and text come
 * from the legal fees string resources.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class legal_fees_landingTest {

    @Test
    public void purchaserAndVendorTabsAndTheInfoDialog() {
        legal_fees_landing screen = Robolectric.buildActivity(legal_fees_landing.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals("Purchaser", tabs.getTabAt(0).getText());
        assertEquals("Vendor", tabs.getTabAt(1).getText());

        // Robolectric records every dialog shown, so the latest alert dialog is the one this menu
        // click opened.
        shadowOf(screen).clickMenuItem(R.id.action_detail);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.legal_fees), shadowOf(info).getTitle());
        assertEquals(screen.getString(R.string.legal_fees_info), shadowOf(info).getMessage());
    }
}
