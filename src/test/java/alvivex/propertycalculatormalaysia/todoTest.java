package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class todoTest {

    private todo open() {
        return Robolectric.buildActivity(todo.class).setup().get();
    }

    /**
     * The dialog's input is the first child of the AppCompat custom frame; typed text is appended,
     * so the prefilled suggestion stays in front of it.
     */
    private void add(todo screen, String text) {
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.add_appointment));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // the user types after the suggestion, or clears it
        if (text.isEmpty()) input.setText(""); else input.append(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle lets the positive button's work finish before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list(todo screen) {
        return screen.findViewById(R.id.list_todo);
    }

    @Test
    public void appointmentsAreKeptSharedAndDeleted() {
        todo screen = open();
        add(screen, "Mont Kiara, 3pm");
        add(screen, "the show unit, Monday 10am");
        // A fresh activity sees both entries, so they are stored outside the first activity.
        screen = open();
        ListView list = list(screen);
        assertEquals(2, list.getAdapter().getCount());
        // Each entry keeps the Viewing at prefix from the suggestion, in the order added.
        assertEquals("Viewing at Mont Kiara, 3pm", list.getAdapter().getItem(0));
        assertEquals("Viewing at the show unit, Monday 10am", list.getAdapter().getItem(1));

        // Tapping row 1 shows a dialog whose positive button shares that entry.
        list.performItemClick(null, 1, 1);
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The started Intent is a chooser wrapping the ACTION_SEND Intent.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Viewing at the show unit, Monday 10am", sent.getStringExtra(Intent.EXTRA_TEXT));

        // The row view is built straight from the adapter, and its second child is the delete
        // control.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        row.getChildAt(1).performClick();
        assertEquals("Appointment is deleted!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Viewing at the show unit, Monday 10am", list.getAdapter().getItem(0));
    }

    @Test
    public void anEmptyEntryIsNotAdded() {
        todo screen = open();
        // Clearing the suggestion leaves nothing, which is refused with a toast.
        add(screen, "");
        assertEquals("Kindly enter something to add, thanks", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(screen).getAdapter().getCount());
    }
}
