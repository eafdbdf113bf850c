/*
 * Robolectric tests of the view_info screen. open puts a five-item "INFO" string array on the
 * launching intent and runs the activity through setup. The tests then read the action bar, the
 * title, content and date views, and the intents that the source button and the share menu item
 * start. Started intents queue in the shadow activity, so a test must read them in the order its
 * clicks made them.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class view_infoTest {

    private view_info open(String source) {
        // As the assertions read it, item 0 is the action bar title, 1 the article title and 2 the
        // HTML body. Item 3 is the source, used for the subtitle, link and share text, and item 4
        // is the date shown after "Updated on: ".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), view_info.class)
                .putExtra("INFO", new String[]{"Tax", "RPGT rates", "<p>Sold within <b>3 years</b>: 30%</p>", source, "15 January 2026"});
        // setup takes the activity through create, start and resume and makes it visible, so the
        // views and the options menu exist before any click.
        return Robolectric.buildActivity(view_info.class, intent).setup().get();
    }

    private String sharedText(view_info screen) {
        shadowOf(screen).clickMenuItem(R.id.share);
        // Gives the oldest started intent not yet read. In the first test the source button's
        // intent was read before this, so this one is the chooser.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser carries the share intent under EXTRA_INTENT, and that intent's EXTRA_TEXT
        // holds the text.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void showsTheArticleAndOpensItsSource() {
        // The spaces around the source show which outputs trim it. The subtitle and the shared
        // text keep them, while the URL handed to wv drops them.
        view_info screen = open(" https://www.hasil.gov.my ");
        assertEquals("Tax", screen.getSupportActionBar().getTitle());
        assertEquals(" https://www.hasil.gov.my ", screen.getSupportActionBar().getSubtitle());
        assertEquals("RPGT rates", ((TextView) screen.findViewById(R.id.TV_title)).getText().toString());
        assertEquals("Sold within 3 years: 30%", ((TextView) screen.findViewById(R.id.TV_content)).getText().toString().trim());
        assertEquals("Updated on: 15 January 2026", ((TextView) screen.findViewById(R.id.TV_date)).getText().toString());

        screen.findViewById(R.id.b_source).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(wv.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.hasil.gov.my", web.getStringExtra("URL"));
        assertEquals("RPGT rates", web.getStringExtra("URL_TITLE"));
        // The expected text is the title, then " | read in ", then the untrimmed source, hence the
        // two spaces before the address.
        assertEquals("RPGT rates | read in  https://www.hasil.gov.my ", sharedText(screen));
    }

    @Test
    public void ownArticleHidesTheSourceAndSharesTheStoreLink() {
        // With "PCMY" as the source, the screen is expected to hide the source button and share
        // the app's store address instead.
        view_info screen = open("PCMY");
        assertEquals(View.GONE, screen.findViewById(R.id.b_source).getVisibility());
        assertEquals("RPGT rates | read in http://play.google.com/store/apps/details?id=alvivex.propertycalculatormalaysia",
                sharedText(screen));
    }
}
