/*
 * Tests the post list. The app is fed a small JSON database through the firebase.database system
 * property, and the signed-in user is chosen through firebase.user and firebase.user.verified.
 * Only a verified user gets the posts listed. A stopped screen takes no further updates and loads
 * again when started. System properties are JVM-wide, so they are cleared after each test and no
 * test inherits another's user.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void signOut() {
        // Also called in the middle of a test to sign out, since it only clears the properties.
        System.clearProperty("firebase.database");
        System.clearProperty("firebase.user");
        System.clearProperty("firebase.user.verified");
    }

    private SearchActivity open(String user, boolean verified) throws Exception {
        return start(user, verified).get();
    }

    private ActivityController<SearchActivity> start(String user, boolean verified) throws Exception {
        // Each call makes a new file in the temporary folder, so a test that opens the screen
        // twice reads two separate files; the folder is deleted after the test.
        File database = folder.newFile();
        // Two posts under keys "a" and "b"; the second has no image or city, and its row is the
        // one read back below.
        Files.write(database.toPath(), ("{\"posts\": {"
                + "\"a\": {\"post_id\": \"P7\", \"image\": \"\", \"title\": \"Condo in Cheras\", \"price\": \"RM450,000\", \"city\": \"Kuala Lumpur\"},"
                + "\"b\": {\"post_id\": \"P8\", \"title\": \"Shop lot in Ipoh\", \"price\": \"RM1,100,000\"}}}").getBytes("UTF-8"));
        System.setProperty("firebase.database", database.getPath());
        // With a null user no user properties are set, which gives the signed-out case.
        if (user != null) {
            System.setProperty("firebase.user", user);
            System.setProperty("firebase.user.verified", String.valueOf(verified));
        }
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        // Idling after setup lets the loaded posts reach the list before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aVerifiedUserSeesEachPostsTitleIdAndPrice() throws Exception {
        SearchActivity screen = open("buyer@mail.example", true);
        ListView posts = screen.findViewById(R.id.LV_posts);
        assertEquals(2, posts.getAdapter().getCount());
        // Row 1 is the post stored under "b", so the rows follow the order of the keys in the
        // file.
        View row = posts.getAdapter().getView(1, null, posts);
        assertEquals("Shop lot in Ipoh", text(row, R.id.TV_title));
        assertEquals("P8", text(row, R.id.TV_post_id));
        assertEquals("RM1,100,000", text(row, R.id.TV_price));
    }

    @Test
    public void aStoppedScreenTakesNoMoreUpdatesAndReloadsWhenStartedAgain() throws Exception {
        ActivityController<SearchActivity> controller = start("buyer@mail.example", true);
        ListView posts = controller.get().findViewById(R.id.LV_posts);
        Object loaded = posts.getAdapter();
        // Once stopped, the screen must ignore anything still delivered: the idle below runs any
        // pending update, and the adapter must remain the same object.
        controller.stop().restart().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(loaded, posts.getAdapter());

        controller = start("buyer@mail.example", true);
        posts = controller.get().findViewById(R.id.LV_posts);
        loaded = posts.getAdapter();
        // Restarting and resuming loads the posts again, so a new adapter holding both posts
        // replaces the old one.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, posts.getAdapter().getCount());
        assertNotSame(loaded, posts.getAdapter());
    }

    @Test
    public void anUnverifiedOrSignedOutUserSeesNoPosts() throws Exception {
        SearchActivity screen = open("buyer@mail.example", false);
        // An unverified user gets this toast and no adapter at all, rather than an empty one.
        assertEquals("ProfileActivity: Logout", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) screen.findViewById(R.id.LV_posts)).getAdapter());
        signOut();
        screen = open(null, false);
        assertNull(((ListView) screen.findViewById(R.id.LV_posts)).getAdapter());
    }

    @Test
    public void filterIconOpensFiltersAndInfoShowsListings() throws Exception {
        // The screen is opened signed out, showing that the filter icon and the info item work
        // without a user.
        SearchActivity screen = open(null, false);
        screen.findViewById(R.id.ic_search).performClick();
        Intent filters = shadowOf(screen).getNextStartedActivity();
        assertEquals(FiltersActivity.class.getName(), filters.getComponent().getClassName());
        // FiltersActivity is built from the intent that was actually started, so it sees the
        // extras the app passed.
        FiltersActivity filterScreen = Robolectric.buildActivity(FiltersActivity.class, filters).setup().get();
        assertEquals("Filters", filterScreen.getSupportActionBar().getTitle());

        // The handler is called directly with a RoboMenuItem instead of clicking through the menu.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_detail));
        assertEquals(screen.getString(R.string.listings_info), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
