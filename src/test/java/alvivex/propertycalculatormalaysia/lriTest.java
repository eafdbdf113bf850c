/*
 * Opens the LRI screen through its full activity lifecycle. It checks that the two tabs read Basic
 * then Advanced, and that the info menu item shows the matching dialog.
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
public class lriTest {

    @Test
    public void basicAndAdvancedTabsAndTheInfoDialog() {
        lri screen = Robolectric.buildActivity(lri.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals("Basic", tabs.getTabAt(0).getText());
        assertEquals("Advanced", tabs.getTabAt(1).getText());

        shadowOf(screen).clickMenuItem(R.id.action_detail);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        // The title comes from the d_roi string and the message from lri_info, so both resources
        // are checked on their own.
        assertEquals(screen.getString(R.string.d_roi), shadowOf(info).getTitle());
        assertEquals(screen.getString(R.string.lri_info), shadowOf(info).getMessage());
    }
}
