/*
 * Shared Robolectric helpers that the screen tests import statically. Every helper that clicks
 * follows the click with idle(), because the main looper runs posted work only when told to.
 * type() and choose() do not idle, since they only set text or call a listener directly.
 * createReport() chains the others: it presses Create report, works through the dialog's buttons,
 * checks the intents they start, and reads the written PDF back as text.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputLayout;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.SimpleTextExtractionStrategy;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import alvivex.propertycalculatormalaysia.models.Results;

/**
 * Drives the calculator screens as a user does: types, picks dates, presses buttons, taps rows and
 * creates the PDF report.
 */
final class ScreenDriver {

    static void idle() {
        // Runs every task already due on the paused main looper, such as the work a click posts;
        // delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void press(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** Picks the dropdown's entry at position, as a tap on it does: its text, then the listener. */
    static void choose(Activity screen, int id, int position) {
        AutoCompleteTextView dropdown = screen.findViewById(id);
        // Passing false keeps the filter from running, so setting the text does not open the
        // dropdown list.
        dropdown.setText(dropdown.getAdapter().getItem(position).toString(), false);
        if (dropdown.getOnItemClickListener() != null) {
            // setText fires no item click, so the listener is called by hand, with no parent view
            // and the position also used as the row id.
            dropdown.getOnItemClickListener().onItemClick(null, dropdown, position, position);
        }
    }

    /** Opens the field's date picker, types the date (MM/dd/yyyy) in its text mode and confirms. */
    static void pickDate(FragmentActivity screen, int fieldId, String date) {
        press(screen, fieldId);
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        // The picker is taken to be the fragment added last, the one the press on the field just
        // showed.
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) fragments.get(fragments.size() - 1);
        // The picker opens in calendar mode; the header toggle switches it to the text field, and
        // idle() lets that view appear before it is looked up.
        picker.requireView().findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick();
        idle();
        TextInputLayout input = picker.requireView().findViewById(com.google.android.material.R.id.mtrl_picker_text_input_date);
        input.getEditText().setText(date);
        picker.requireView().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        idle();
    }

    /**
     * 300 ms after a result the screen scrolls smoothly to the bottom. Nothing draws here, so the
     * scroll is stepped by hand.
     */
    static boolean scrollsToTheBottom(Activity screen) {
        // One second of looper time lets the 300 ms delay run the scroll call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ScrollView scroll = screen.findViewById(R.id.scrollView);
        // computeScroll() moves the view to the scroller's current position. The check then
        // requires a non-zero offset equal to the maximum, which is the content height minus the
        // viewport height.
        scroll.computeScroll();
        return scroll.getScrollY() > 0 && scroll.getScrollY() == scroll.getChildAt(0).getHeight() - scroll.getHeight();
    }

    /** Each result row as "title = result (notes)". */
    static List<String> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.LV_result);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Results row = (Results) list.getAdapter().getItem(i);
            // Notes are added in parentheses only when non-empty, e.g. "RPGT Payable = 48,600.00
            // (30% @ Year 3)"; a row without notes reads "Total = 7,397.00".
            rows.add(row.getTitle() + " = " + row.getResult() + (row.getNotes().isEmpty() ? "" : " (" + row.getNotes() + ")"));
        }
        return rows;
    }

    /** The message of the info dialog that the action bar's info item opens. */
    static String info(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.action_detail);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Taps a result row and returns the explanation the screen starts. */
    static String[] explain(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.LV_result);
        // The row view is built from the adapter and passed with its position, so the screen's
        // item-click listener runs as if the row had been tapped.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The started intent is only recorded, not run, so its extras can be read without opening
        // Explanation.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Explanation.class.getName(), intent.getComponent().getClassName());
        return intent.getStringArrayExtra("EXPLANATION");
    }

    /**
     * FileProvider keeps the storage roots it found in a static cache, and each test has new storage
     * dirs: a test that writes a report forgets them first.
     */
    static void forgetReportRoots() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * The report goes to the app's own Downloads folder, so Create report writes it without asking
     * for the storage permission, and the dialog's View and Share start a viewer and a chooser for
     * it. Returns the report's text.
     */
    static String createReport(Activity screen) throws Exception {
        File report = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "PCMY_Report.pdf");
        // Emptying the queue of started intents first means the next two reads return exactly the
        // View and Share intents.
        shadowOf(screen).clearNextStartedActivities();
        forgetReportRoots();
        press(screen, R.id.b_create_report);
        // No permission may have been requested on the way to writing the report.
        assertEquals(null, shadowOf(screen).getLastRequestedPermission());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Share starts a chooser; the ACTION_SEND intent it wraps must carry the same content URI
        // that View opened.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(view.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));

        PdfReader reader = new PdfReader(report.getPath());
        StringBuilder text = new StringBuilder();
        // iText numbers pages from 1; a newline after each page keeps text from different pages
        // from running together.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page, new SimpleTextExtractionStrategy())).append('\n');
        }
        reader.close();
        return text.toString();
    }
}
