/*
 * Runs the dashboard under Robolectric against a local JSON file named in the "firebase.database"
 * system property. The tests check the two tool grids, the news card, the error toast and the
 * contact labels. start() writes the JSON, points the property at it, builds the activity through
 * resume and drains the main looper, so queued database callbacks run before any assertion. The
 * property is cleared after every test so one test's file never feeds the next.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each call writes a new temp file. Calling it twice in one test starts a second activity
     * against the second file.
     */
    private MainActivity start(String database) throws Exception {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), database.getBytes("UTF-8"));
        System.setProperty("firebase.database", file.getPath());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds a one-item news database in which only the show value varies. The fixed title and url
     * are read back by the news tests.
     */
    private static String news(String show) {
        return "{\"news\":{\"title\":\"OPR unchanged\",\"content\":\"<p>Kept</p>\",\"date\":\"6 Nov\",\"show\":\""
                + show + "\",\"url\":\"https://example.com/opr\"}}";
    }

    @After
    public void clearDatabase() {
        System.clearProperty("firebase.database");
    }

    @Test
    public void everyTileOpensItsScreen() throws Exception {
        MainActivity activity = start(news("N"));
        // Order matters: the class at index i must be the screen started by tapping tile i.
        Class<?>[] tools = {me.class, dsx.class, CompareActivity.class, rm.class, lad.class, Unit.class,
                ValuationActivity.class, AffordabilityActivity.class, legal_fees_landing.class, RpgtActivity.class,
                TenancyActivity.class, BalanceRelease.class, CocrActivity.class, lri.class, ry.class};
        Class<?>[] others = {elr.class, PropertyReportActivity.class, todo.class, CompassActivity.class, opr.class,
                Resources.class, SearchActivity.class, getFX.class};
        // Both grids are checked on the same activity. This relies on getNextStartedActivity
        // removing each intent as it is read.
        assertOpens(activity, (GridView) activity.findViewById(R.id.GV_tools), tools);
        assertOpens(activity, (GridView) activity.findViewById(R.id.GV_others), others);
    }

    private static void assertOpens(MainActivity activity, GridView grid, Class<?>[] screens) {
        // The count is checked first, so an added or removed tile fails even when the leading
        // tiles still match.
        assertEquals(screens.length, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // The view is null and the position doubles as the id. Each click must start exactly
            // the activity read on the next line.
            grid.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void newsCardShowsOnlyWhenAskedAndOpensTheNews() throws Exception {
        // " y ", with spaces and in lower case, still shows the card, just as "Y" does in the
        // pause test.
        MainActivity activity = start(news(" y "));
        View card = activity.findViewById(R.id.CV_news);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("OPR unchanged", ((TextView) activity.findViewById(R.id.TV_title)).getText().toString());
        card.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(view_news.class.getName(), intent.getComponent().getClassName());
        // The news url travels as the fourth element of the INFO string array.
        assertEquals("https://example.com/opr", intent.getStringArrayExtra("INFO")[3]);

        // "N" keeps the card hidden on a fresh activity started against a second file.
        activity = start(news("N"));
        assertEquals(View.GONE, activity.findViewById(R.id.CV_news).getVisibility());
    }

    @Test
    public void newsWithoutShowOrWithoutNewsKeepsTheCardHidden() throws Exception {
        // Without a show field the title is still filled in, but the card stays hidden.
        MainActivity activity = start("{\"news\":{\"title\":\"OPR unchanged\"}}");
        assertEquals("OPR unchanged", ((TextView) activity.findViewById(R.id.TV_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.CV_news).getVisibility());
        // With no news node at all, the card also stays hidden.
        activity = start("{}");
        assertEquals(View.GONE, activity.findViewById(R.id.CV_news).getVisibility());
    }

    @Test
    public void aPausedDashboardTakesNoNewsAndReloadsItOnResume() throws Exception {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), news("Y").getBytes("UTF-8"));
        System.setProperty("firebase.database", file.getPath());
        // The activity is paused before the looper is drained. The data arrives while paused and
        // must leave the card hidden until resume loads it again.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume().pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, controller.get().findViewById(R.id.CV_news).getVisibility());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.CV_news).getVisibility());
    }

    @Test
    public void unreadableDatabaseToastsTheError() throws Exception {
        start("not json");
        // Only the prefix is compared, since the rest of the toast text is not fixed here.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("d.java:onCancelled: "));
    }

    @Test
    public void labelOpensItsDialogAndSendsItsIntent() throws Exception {
        MainActivity activity = start(news("N"));
        LinearLayout labels = activity.findViewById(R.id.labelsContainer);
        // There are four labels. The one at index 1 opens a dialog whose message is the d_note1
        // string.
        assertEquals(4, labels.getChildCount());
        labels.getChildAt(1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.d_note1), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Draining the looper lets any work posted by the button run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser, and the email intent travels inside it as EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("contact@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
