/*
 * Runs the Resources screen against a JSON file named in the "firebase.database" property. Its
 * first tab lists articles from the file's article node, and tapping one opens view_info with the
 * article's fields in an INFO array. A missing file gives an empty list and an error toast, and
 * leaving mid-load must not leave the progress dialog showing. The Glossary tab builds its rows
 * from string arrays, shows shortened previews and shares the full text from a dialog. The
 * property is cleared after each test.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import alvivex.propertycalculatormalaysia.models.Articles;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @After
    public void clearDatabase() {
        System.clearProperty("firebase.database");
    }

    private Resources open(String database) {
        System.setProperty("firebase.database", database);
        Resources screen = Robolectric.buildActivity(Resources.class).setup().get();
        // Draining the main looper lets load callbacks and the dialog dismissal run before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Finds a tab's fragment by type rather than by index. It throws if no fragment of that type
     * is attached.
     */
    private ListView list(Resources screen, Class<? extends Fragment> tab) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.listView);
            }
        }
        throw new AssertionError(tab + " not shown");
    }

    @Test
    public void articlesTabListsTheDatabaseAndOpensTheTappedArticle() throws Exception {
        File database = File.createTempFile("firebase", ".json");
        // a2 is expected at position 1, so items keep the order of the file's keys.
        Files.write(database.toPath(), ("{\"article\": {"
                + "\"a1\": {\"type\": \"Guide\", \"title\": \"DSR explained\", \"content\": \"<p>Text</p>\", \"source\": \"PCMY\", \"date\": \"1 March 2026\"},"
                + "\"a2\": {\"type\": \"Tax\", \"title\": \"RPGT rates\", \"content\": \"<p>30%</p>\", \"source\": \"https://www.hasil.gov.my\", \"date\": \"15 January 2026\"}}}").getBytes());
        Resources screen = open(database.getPath());

        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals("Articles", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertEquals("Glossary", tabs.getTabAt(1).getText().toString());
        // Once the load has finished, the progress dialog must be dismissed.
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        ListView articles = list(screen, useful_info.class);
        assertEquals(2, articles.getAdapter().getCount());
        assertEquals("RPGT rates", ((Articles) articles.getAdapter().getItem(1)).getTitle());

        articles.performItemClick(null, 1, 1);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(view_info.class.getName(), opened.getComponent().getClassName());
        // The INFO order is type, title, content, source, date.
        assertEquals(new String[]{"Tax", "RPGT rates", "<p>30%</p>", "https://www.hasil.gov.my", "15 January 2026"},
                opened.getStringArrayExtra("INFO"));
    }

    @Test
    public void leavingWhileArticlesLoadCancelsTheLoadAndItsDialog() throws Exception {
        File database = File.createTempFile("firebase", ".json");
        Files.write(database.toPath(), "{\"article\": {\"a1\": {\"title\": \"DSR explained\"}}}".getBytes());
        System.setProperty("firebase.database", database.getPath());
        ActivityController<Resources> controller = Robolectric.buildActivity(Resources.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The articles open afresh, and the user leaves before they arrive.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new useful_info()).commitNow();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unreadableDatabaseShowsTheError() {
        // A path to a file that does not exist stands for an unreadable database.
        Resources screen = open(new File("no-such-database.json").getAbsolutePath());
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertEquals(0, list(screen, useful_info.class).getCount());
        assertEquals("Error: Unable to fetch data now! This could be server not responding or no internet connection. Please try again later",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void glossaryTabShowsPreviewsAndSharesTheFullText() {
        Resources screen = open(new File("no-such-database.json").getAbsolutePath());
        String[] headers = screen.getResources().getStringArray(R.array.glossary_header);
        ListView glossary = list(screen, GlossaryActivity.class);
        // One row per glossary header, whatever the database holds.
        assertEquals(headers.length, glossary.getCount());
        Map<String, String> first = (Map<String, String>) glossary.getAdapter().getItem(0);
        assertEquals("Sale and Purchase Agreement (SPA)", first.get("Title"));
        // The preview is the first 25 characters of the description followed by "...".
        assertEquals("The contract between buye...", first.get("Subtitle"));

        // Tapping row 3 opens a dialog titled with header 3 and showing description 3 in full.
        glossary.performItemClick(null, 3, 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String description = screen.getResources().getStringArray(R.array.glossary_descriptions)[3];
        assertEquals("Earnest Deposit", shadowOf(dialog).getTitle().toString());
        assertEquals(description, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a newline, the description, a blank line and the credit
        // line.
        assertEquals("Earnest Deposit\n" + description + "\n\nProvided by Property Calculator Malaysia",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
