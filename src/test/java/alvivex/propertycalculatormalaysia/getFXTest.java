/*
 * Tests the exchange-rate screen against a local HttpServer served through BnmApi helpers, waiting
 * on its status text with BnmApi.awaitStatus. It covers the currency list and its row formatting,
 * the info dialog, the error state with a redirect to the rates page, and dismissing the loading
 * dialog when the screen is destroyed mid-fetch. Every test assigns server so that the @After
 * method can stop it.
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
public class getFXTest {

    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void listsCurrenciesWithAllThreeRatesAndTheSession() throws Exception {
        server = BnmApi.serve("stubs/server/bnm.json");
        getFX screen = Robolectric.buildActivity(getFX.class).setup().get();
        // The status line includes both the update time and the session.
        assertEquals("Updated on 2025-12-15 12:00:00 [Session 1200]", BnmApi.awaitStatus(screen));
        ListView list = screen.findViewById(R.id.listView);
        // XDR has a middle rate only
        assertEquals(4, list.getCount());
        View yen = list.getAdapter().getView(3, null, list);
        // The currency cell holds the symbol and the unit on two lines, and rates are shown with
        // four decimals. In this data the middle rate lies halfway between sell and buy.
        assertEquals("JPYMYR=X\n100 JPY", text(yen, R.id.TV_ccy));
        assertEquals("2.6500", text(yen, R.id.TV_sell_rate));
        assertEquals("2.6180", text(yen, R.id.TV_buy_rate));
        assertEquals("2.6340", text(yen, R.id.TV_mid_rate));
        shadowOf(screen).clickMenuItem(R.id.action_detail);
        // The info menu item shows the fx_info string.
        assertEquals(screen.getString(R.string.fx_info), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aServerErrorShowsTheErrorAndOpensTheRatesPage() throws Exception {
        // the data file has no exchange-rate section: the stand-in answers 500
        server = BnmApi.serveJson("{}");
        getFX screen = Robolectric.buildActivity(getFX.class).setup().get();
        // Any failed fetch shows the error_bnm text as the status.
        assertEquals(screen.getString(R.string.error_bnm), BnmApi.awaitStatus(screen));
        View redirect = screen.findViewById(R.id.b_redirect);
        assertEquals(View.VISIBLE, redirect.getVisibility());
        redirect.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The redirect opens the exchange-rates page.
        assertEquals("https://www.bnm.gov.my/exchange-rates", open.getDataString());
    }

    @Test
    public void leavingDuringTheFetchClosesTheLoadingDialog() throws Exception {
        // The server never answers, so the loading dialog stays up until the screen is torn down.
        server = BnmApi.silent();
        ActivityController<getFX> controller = Robolectric.buildActivity(getFX.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Destroying the activity must dismiss the dialog so it does not outlive its activity.
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }
}
