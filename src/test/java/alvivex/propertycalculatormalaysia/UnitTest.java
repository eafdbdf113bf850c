/*
 * Tests the unit converter's two pager tabs, area and length. Each calculation types a value, sets
 * the source unit without filtering and presses Calculate. The list then holds one row per unit,
 * read as its result text followed by its title. Tapping an area row opens a dialog that states
 * the equivalence and can share it through a chooser. Reset clears the error and restores the
 * default unit.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UnitTest {

    private Unit screen;
    private View area, length;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(Unit.class).setup().get();
        // Idling lets the pager attach its fragments, so their views exist when they are read
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = screen.findViewById(R.id.pager);
        Unit.UnitPagerAdapter tabs = (Unit.UnitPagerAdapter) pager.getAdapter();
        assertEquals("Length", tabs.getPageTitle(1));
        area = tabs.getItem(0).getView();
        length = tabs.getItem(1).getView();
    }

    @Test
    public void infoMenuExplainsTheConverter() {
        shadowOf(screen).clickMenuItem(R.id.action_detail);
        assertEquals(screen.getString(R.string.unit_info), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private ListView calculate(View page, int input, int type, String value, String unit) {
        ((EditText) page.findViewById(input)).setText(value);
        ((AutoCompleteTextView) page.findViewById(type)).setText(unit, false);
        page.findViewById(R.id.b_calculate).performClick();
        return page.findViewById(R.id.LV_result);
    }

    private String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // The empty string turns both CharSequences into one String with nothing inserted between
        // them, giving for example "87,120.0000 ft² (Square foot)".
        return ((TextView) row.findViewById(R.id.TV_result)).getText() + "" + ((TextView) row.findViewById(R.id.TV_title)).getText();
    }

    @Test
    public void areaInAcresIsListedInTenUnitsAndARowIsShared() {
        ListView list = calculate(area, R.id.ET_area, R.id.autoCompleteAreaType, "2", "ac (Acre)");
        assertEquals(View.VISIBLE, area.findViewById(R.id.LL_summary).getVisibility());
        assertEquals(10, list.getCount());
        // 2 ac × 4,046.8564224 m² = 8,093.7128448, shown to four places.
        assertEquals("8,093.7128 m² (Square meter)", row(list, 2));
        // 2 ac × 43,560 ft² = 87,120 ft².
        assertEquals("87,120.0000 ft² (Square foot)", row(list, 5));

        // A null view is enough, because the row is chosen by its position.
        list.performItemClick(null, 5, 5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String text = "2.0000 ac (Acre) is equivalent to 87,120.0000 ft² (Square foot)";
        assertEquals(text, shadowOf(dialog).getMessage().toString());
        // The positive button shares: the chooser wraps a send intent whose text is the dialog
        // message, a blank line and the provided string.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text + "\n\n" + screen.getString(R.string.provided), send.getStringExtra(Intent.EXTRA_TEXT));

        // a unit picked after the calculation does not change what the rows were worked out from
        ((AutoCompleteTextView) area.findViewById(R.id.autoCompleteAreaType)).setText("ha (Hectare)", false);
        list.performItemClick(null, 5, 5);
        assertEquals(text, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void smallAreaUnitsConvertWithExactFactors() {
        // 1 mi² = 640 ac = 3,097,600 yd² = 27,878,400 ft² = 102,400 rod²; 1 ft² = 0.09290304 m²
        ListView list = calculate(area, R.id.ET_area, R.id.autoCompleteAreaType, "27878400", "ft² (Square foot)");
        assertEquals("640.0000 ac (Acre)", row(list, 0));
        // 27,878,400 × 0.09290304 = 2,589,988.110336 m², which is 258.9988 ha at 10,000 m² per
        // hectare.
        assertEquals("258.9988 ha (Hectare)", row(list, 1));
        assertEquals("1.0000 mi² (Square mile)", row(list, 4));
        list = calculate(area, R.id.ET_area, R.id.autoCompleteAreaType, "3097600", "yd² (Square yard)");
        assertEquals("640.0000 ac (Acre)", row(list, 0));
        assertEquals("258.9988 ha (Hectare)", row(list, 1));
        assertEquals("1.0000 mi² (Square mile)", row(list, 4));
        list = calculate(area, R.id.ET_area, R.id.autoCompleteAreaType, "102400", "rod² (Square rod)");
        assertEquals("1.0000 mi² (Square mile)", row(list, 4));
        // At 10 ch² per acre, 6,400 ch² is 640 ac, which is one square mile.
        list = calculate(area, R.id.ET_area, R.id.autoCompleteAreaType, "6400", "ch² (Square chain)");
        assertEquals("1.0000 mi² (Square mile)", row(list, 4));
        // 10,000,000 / 2,589,988.110336 = 3.86102...; 10,000,000 / 4,046.8564224 = 2,471.0538...
        list = calculate(area, R.id.ET_area, R.id.autoCompleteAreaType, "10000000", "m² (Square meter)");
        assertEquals("2,471.0538 ac (Acre)", row(list, 0));
        assertEquals("3.8610 mi² (Square mile)", row(list, 4));
    }

    @Test
    public void emptyAreaIsRefusedAndResetRestoresTheForm() {
        calculate(area, R.id.ET_area, R.id.autoCompleteAreaType, "1", "ha (Hectare)");
        EditText input = area.findViewById(R.id.ET_area);
        // The empty input is refused with the field error, and the summary is hidden again even
        // though the earlier calculation had shown it.
        calculate(area, R.id.ET_area, R.id.autoCompleteAreaType, "", "ha (Hectare)");
        assertEquals(screen.getString(R.string.err_text), input.getError());
        assertEquals(View.GONE, area.findViewById(R.id.LL_summary).getVisibility());
        // Clearing the error first means the next assertion proves that "-" sets it anew, not that
        // the old error remained.
        input.setError(null);
        // "-" is not empty but is not a number, and it is refused with the same error.
        calculate(area, R.id.ET_area, R.id.autoCompleteAreaType, "-", "ha (Hectare)");
        assertEquals(screen.getString(R.string.err_text), input.getError());

        area.findViewById(R.id.b_reset).performClick();
        assertEquals(null, input.getError());
        assertEquals("ac (Acre)", ((TextView) area.findViewById(R.id.autoCompleteAreaType)).getText().toString());
    }

    @Test
    public void lengthInChainsIsListedInThirteenUnits() {
        ListView list = calculate(length, R.id.ET_length, R.id.autoCompleteLengthType, "2", "ch (Chain)");
        assertEquals(13, list.getCount());
        // At 66 ft per chain, 2 ch = 132 ft, and 132 × 0.3048 = 40.2336 m.
        assertEquals("132.0000 ft (Foot)", row(list, 2));
        assertEquals("40.2336 m (Meter)", row(list, 8));

        for (String number : new String[]{"", "-"}) {
            ((EditText) length.findViewById(R.id.ET_length)).setError(null);
            calculate(length, R.id.ET_length, R.id.autoCompleteLengthType, number, "ch (Chain)");
            assertEquals(screen.getString(R.string.err_text), ((EditText) length.findViewById(R.id.ET_length)).getError());
        }
    }
}
