/*
 * Robolectric tests of the ry screen, driven through its fields, the area dialog, the advanced
 * switch and the calculate and reset buttons. Each calculate is read back as the values of the
 * results list joined by " | ", so one string pins every figure and its formatting. The tests
 * follow one rent through no area, square feet, square metres and added yearly costs. They then
 * check which missing or zero inputs stop the results.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import alvivex.propertycalculatormalaysia.models.Results;

@RunWith(RobolectricTestRunner.class)
public class ryTest {

    private static EditText field(ry screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * Presses calculate before reading LV_result, so each call reflects the fields as they are; an
     * empty string means the list has no rows.
     */
    private static String results(ry screen) {
        screen.findViewById(R.id.b_calculate).performClick();
        ListView list = screen.findViewById(R.id.LV_result);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            text.append(((Results) list.getItemAtPosition(i)).getResult()).append(" | ");
        }
        return text.toString();
    }

    /** Opens the area dialog, types the area, sets the unit switch and presses OK or cancels. */
    private static void area(ry screen, String area, boolean sqft, boolean ok) {
        // The area field opens a dialog on click instead of taking typed input.
        field(screen, R.id.ET_area).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.ET_area_prompt)).setText(area);
        ((SwitchMaterial) dialog.findViewById(R.id.S_area)).setChecked(sqft);
        if (ok) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else {
            dialog.cancel();
        }
        // Idle lets the dialog's posted work update the area field and its suffix before the
        // caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void yieldAndCashFlowOfARent() {
        ry screen = Robolectric.buildActivity(ry.class).setup().get();
        field(screen, R.id.ET_monthly_rental_income).setText("2000");
        // 2,000 x 12 = 24,000 a year, which is 4.80% of 500,000.
        field(screen, R.id.ET_purchase_price).setText("500000");
        // no area and no instalment: the divisions by zero show 0
        assertEquals("RM24,000.00 | 4.80% | RM0.00/ ft² | 0.00 | RM2,000.00/ Month | ", results(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LL_summary).getVisibility());

        area(screen, "1000", true, true);
        // 2,000 / 1,000 ft² = RM2.00.
        assertEquals("RM24,000.00 | 4.80% | RM2.00/ ft² | 0.00 | RM2,000.00/ Month | ", results(screen));
        // 100 m² = 1,076.4 ft²; a cancelled dialog keeps the unit
        area(screen, "100", false, true);
        area(screen, "", true, false);
        assertEquals("100.00", field(screen, R.id.ET_area).getText().toString());
        assertEquals("m²", ((TextInputLayout) screen.findViewById(R.id.customEditTextArea)).getSuffixText().toString());
        // 2,000 / 1,076.4 = 1.858, shown as 1.86: the area stays in m², but the rate is still per
        // ft².
        assertEquals("RM24,000.00 | 4.80% | RM1.86/ ft² | 0.00 | RM2,000.00/ Month | ", results(screen));

        ((SwitchMaterial) screen.findViewById(R.id.S_advanced)).setChecked(true);
        field(screen, R.id.ET_monthly_installment).setText("2500");
        // -6,600 / 500,000 = -1.32%, -6,600 / 12 = -550 a month, -550 / 1,076.4 = -0.51 per ft²,
        // and 2,000 / 2,500 = 0.80.
        field(screen, R.id.ET_quit_rent).setText("600");
        // 24,000 - 600 - 12 x 2,500 = -6,600 a year
        assertEquals("RM-6,600.00 | -1.32% | RM-0.51/ ft² | 0.80 | -RM550.00/ Month | ", results(screen));

        ((SwitchMaterial) screen.findViewById(R.id.S_advanced)).setChecked(false);
        // Turning advanced off clears the instalment entered under it.
        assertEquals("", field(screen, R.id.ET_monthly_installment).getText().toString());
        screen.findViewById(R.id.b_reset).performClick();
        // Reset hides the summary again and clears the price.
        assertEquals(View.GONE, screen.findViewById(R.id.LL_summary).getVisibility());
        assertEquals("", field(screen, R.id.ET_purchase_price).getText().toString());
    }

    @Test
    public void priceAndRentAreRequiredAndPriceNotZero() {
        ry screen = Robolectric.buildActivity(ry.class).setup().get();
        field(screen, R.id.ET_monthly_rental_income).setText("2000");
        // Calculate with no price marks the price field.
        results(screen);
        assertEquals(screen.getString(R.string.err_text), field(screen, R.id.ET_purchase_price).getError());
        field(screen, R.id.ET_monthly_rental_income).setText("");
        field(screen, R.id.ET_purchase_price).setText("500000");
        results(screen);
        assertEquals(screen.getString(R.string.err_text), field(screen, R.id.ET_monthly_rental_income).getError());
        field(screen, R.id.ET_monthly_rental_income).setText("2000");
        field(screen, R.id.ET_purchase_price).setText("0");
        // The error is cleared by hand, so the next assertion proves the zero check sets it
        // itself.
        field(screen, R.id.ET_purchase_price).setError(null);
        // A zero price gives no rows at all.
        assertEquals("", results(screen));
        assertEquals(screen.getString(R.string.err_text), field(screen, R.id.ET_purchase_price).getError());
        assertEquals(View.GONE, screen.findViewById(R.id.LL_summary).getVisibility());
    }
}
