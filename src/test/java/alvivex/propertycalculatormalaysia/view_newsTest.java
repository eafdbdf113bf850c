/*
 * Robolectric tests of the view_news screen, opened from a four-item "INFO" array holding the
 * title, HTML body, date and source URL in that order. The tests check the text views and that the
 * source button starts wv with the trimmed URL and the title. They also check that the button is
 * gone when the URL is empty.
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
public class view_newsTest {

    private view_news open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), view_news.class)
                .putExtra("INFO", new String[]{"OPR unchanged", "<p>Kept at <b>2.75%</b></p>", "6 Nov", url});
        return Robolectric.buildActivity(view_news.class, intent).setup().get();
    }

    @Test
    public void showsTheNewsAndOpensItsSource() {
        // The trailing space must be gone from the URL passed to wv.
        view_news screen = open("https://example.com/opr ");
        assertEquals("OPR unchanged", ((TextView) screen.findViewById(R.id.TV_title)).getText().toString());
        assertEquals("Kept at 2.75%", ((TextView) screen.findViewById(R.id.TV_content)).getText().toString().trim());
        assertEquals("Updated on: 6 Nov", ((TextView) screen.findViewById(R.id.TV_date)).getText().toString());
        screen.findViewById(R.id.b_source).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(wv.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.com/opr", intent.getStringExtra("URL"));
        assertEquals("OPR unchanged", intent.getStringExtra("URL_TITLE"));
    }

    @Test
    public void hidesTheSourceButtonWithoutAUrl() {
        // Here it is an empty string, not a missing extra, that hides the button.
        assertEquals(View.GONE, open("").findViewById(R.id.b_source).getVisibility());
    }
}
