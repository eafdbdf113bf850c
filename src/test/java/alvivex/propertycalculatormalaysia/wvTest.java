/*
 * Robolectric test of the wv screen: launched with URL and URL_TITLE extras, it is expected to
 * show the title in its action bar and load the URL in its WebView.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class wvTest {

    @Test
    public void loadsTheUrlUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), wv.class)
                .putExtra("URL", "https://www.bnm.gov.my/monetary-stability/opr-decisions")
                .putExtra("URL_TITLE", "Overnight Policy Rate Decisions");
        wv screen = Robolectric.buildActivity(wv.class, intent).setup().get();
        assertEquals("Overnight Policy Rate Decisions", screen.getSupportActionBar().getTitle());
        WebView webView = screen.findViewById(R.id.webView);
        // Robolectric's WebView shadow only records the URL given to loadUrl, so the test needs no
        // network.
        assertEquals("https://www.bnm.gov.my/monetary-stability/opr-decisions", shadowOf(webView).getLastLoadedUrl());
    }
}
