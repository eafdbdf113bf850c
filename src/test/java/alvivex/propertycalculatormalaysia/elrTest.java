/*
 * Tests the base-rate screen against a local HttpServer set up through BnmApi helpers that serve a
 * stub file, serve a given JSON body, or never answer. BnmApi.awaitStatus waits until the screen's
 * status text is set and returns it. The tests cover the bank list, row and menu dialogs, the
 * error state with its redirect, and closing the loading dialog when the screen goes away. Every
 * test assigns server, so the @After method always has one to stop.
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
public class elrTest {

    private HttpServer server;

    @After
    public void stop() {
        // Stopping with no delay frees the server's port for the next test.
        server.stop(0);
    }

    @Test
    public void listsBanksThatHaveABaseRate() throws Exception {
        server = BnmApi.serve("stubs/server/bnm.json");
        elr screen = Robolectric.buildActivity(elr.class).setup().get();
        assertEquals("Updated on 2025-07-10", BnmApi.awaitStatus(screen));
        // A finished fetch dismisses the loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ListView list = screen.findViewById(R.id.listView);
        // five banks in the data, one of them without a base rate
        assertEquals(4, list.getCount());
        // Row 3 is built directly from the adapter to read its name, ELR and BR texts.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("RHB Bank Berhad", text(row, R.id.TV_bank_name));
        assertEquals("3.95%", text(row, R.id.TV_elr));
        assertEquals("BR: 2.75", text(row, R.id.TV_br));

        list.performItemClick(null, 3, 3);
        // Tapping a row shows its ELR and BR in an alert.
        assertEquals("ELR: 3.95%\nBR: 2.75", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(screen).clickMenuItem(R.id.action_detail);
        assertEquals(screen.getString(R.string.elr_info), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aBodyWithoutDataShowsTheErrorAndOpensTheRateTable() throws Exception {
        // The body has metadata but no data section, which the screen treats as an error.
        server = BnmApi.serveJson("{\"base-rate\": {\"meta\": {\"effective_date\": \"2025-07-10\"}}}");
        elr screen = Robolectric.buildActivity(elr.class).setup().get();
        assertEquals(screen.getString(R.string.error_bnm), BnmApi.awaitStatus(screen));
        // The status line turns red on error.
        assertEquals(screen.getResources().getColor(R.color.red), ((TextView) screen.findViewById(R.id.TV_updates)).getCurrentTextColor());
        View redirect = screen.findViewById(R.id.b_redirect);
        assertEquals(View.VISIBLE, redirect.getVisibility());
        redirect.performClick();
        // The redirect button opens a browser view on the host checked below.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("www.bnm.gov.my", open.getData().getHost());
    }

    @Test
    public void leavingDuringTheFetchClosesTheLoadingDialog() throws Exception {
        // The server never replies, so the loading dialog is still showing after setup.
        server = BnmApi.silent();
        ActivityController<elr> controller = Robolectric.buildActivity(elr.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Destroying the activity must dismiss the dialog; otherwise it would outlive its
        // activity.
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }
}
