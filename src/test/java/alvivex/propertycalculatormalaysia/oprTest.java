/*
 * Checks the interest rate decisions screen against a local HTTP server that serves a stub JSON
 * file, so no real network is used. Each check picks a year, presses the check button and waits on
 * the status line, then reads that year's decisions from the list, each with its rate and the
 * signed, coloured change from the previous one. Other tests stop the server to reach the error
 * path and the in-app redirect, or leave the screen in the middle of a request to check that the
 * loading dialog closes.
 */
package alvivex.propertycalculatormalaysia;

import static alvivex.propertycalculatormalaysia.BnmApi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class oprTest {

    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Clears the status line first, so the text awaited and read afterwards can only come from
     * this check. setText with false skips the dropdown filtering.
     */
    private ListView check(opr screen, String year) throws Exception {
        ((TextView) screen.findViewById(R.id.TV_updates)).setText("");
        ((AutoCompleteTextView) screen.findViewById(R.id.autoCompleteYear)).setText(year, false);
        screen.findViewById(R.id.b_check).performClick();
        BnmApi.awaitStatus(screen);
        return screen.findViewById(R.id.listView);
    }

    @Test
    public void checkListsThatYearsDecisionsWithSignedColouredChanges() throws Exception {
        server = BnmApi.serve("stubs/server/bnm.json");
        opr screen = Robolectric.buildActivity(opr.class).setup().get();
        assertEquals("2026", text(screen, R.id.autoCompleteYear));
        shadowOf(screen).clickMenuItem(R.id.action_detail);
        assertEquals(screen.getString(R.string.opr_info), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        assertEquals(6, check(screen, "2026").getCount());
        ListView list = check(screen, "2020");
        assertEquals("Updated on 2026-11-05 15:00:00", text(screen, R.id.TV_updates));
        assertEquals(6, list.getCount());
        View cut = list.getAdapter().getView(2, null, list);
        assertEquals("2020-05-05", text(cut, R.id.TV_date));
        assertEquals("2.00", text(cut, R.id.TV_opr));
        assertEquals("Change: -0.50", text(cut, R.id.TV_change_in_opr));
        // A cut shows its negative change in red. A rise shows a plus sign in the accent colour,
        // and no change shows 0.00.
        assertEquals(screen.getResources().getColor(R.color.red), ((TextView) cut.findViewById(R.id.TV_change_in_opr)).getCurrentTextColor());

        list = check(screen, "2022");
        assertEquals(6, list.getCount());
        for (int i = 0; i < 6; i++) {
            // Only decisions from the chosen year are listed.
            assertTrue(text(list.getAdapter().getView(i, null, list), R.id.TV_date).startsWith("2022-"));
        }
        assertEquals("Change: 0.00", text(list.getAdapter().getView(0, null, list), R.id.TV_change_in_opr));
        View rise = list.getAdapter().getView(5, null, list);
        assertEquals("Change: +0.25", text(rise, R.id.TV_change_in_opr));
        assertEquals(screen.getResources().getColor(R.color.colorAccent), ((TextView) rise.findViewById(R.id.TV_change_in_opr)).getCurrentTextColor());
    }

    @Test
    public void serverDownShowsTheErrorAndOpensTheDecisionsPageInApp() throws Exception {
        server = BnmApi.serve("stubs/server/bnm.json");
        // The server is stopped before the screen starts, so the request fails and the status line
        // shows the error string.
        server.stop(0);
        opr screen = Robolectric.buildActivity(opr.class).setup().get();
        check(screen, "2025");
        assertEquals(screen.getString(R.string.error_bnm), text(screen, R.id.TV_updates));
        screen.findViewById(R.id.b_redirect).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(wv.class.getName(), open.getComponent().getClassName());
        // The redirect opens the decisions page inside the app's wv activity, passing the address
        // as the URL extra.
        assertEquals("https://www.bnm.gov.my/monetary-stability/opr-decisions", open.getStringExtra("URL"));
    }

    @Test
    public void leavingDuringTheCheckClosesTheLoadingDialog() throws Exception {
        server = BnmApi.silent();
        ActivityController<opr> controller = Robolectric.buildActivity(opr.class).setup();
        controller.get().findViewById(R.id.b_check).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Destroying the activity while the request is still pending must dismiss the loading
        // dialog it showed.
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }
}
