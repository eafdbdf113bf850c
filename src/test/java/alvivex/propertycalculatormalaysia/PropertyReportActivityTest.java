/*
 * Exercises the property report form: typing the particulars, the tenanted switch that shows and
 * clears the rent row, and the PDF written to the app's Downloads folder. Report tests first call
 * ScreenDriver.forgetReportRoots() to drop any report roots remembered from earlier tests. They
 * then read page 1 back with iText's PdfTextExtractor and look for the typed values in it. The
 * follow-up dialog is driven to check that viewing hands the file on as application/pdf.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PropertyReportActivityTest {

    private PropertyReportActivity open() {
        // setup() runs the activity through resume, so views and listeners are ready for typing
        // and clicks.
        return Robolectric.buildActivity(PropertyReportActivity.class).setup().get();
    }

    private void type(PropertyReportActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void reportHoldsTheParticularsAndOffersViewAndShare() throws Exception {
        ScreenDriver.forgetReportRoots();
        // With write permission already granted, the click must still put the file under
        // getExternalFilesDir.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PropertyReportActivity screen = open();
        type(screen, R.id.ET_project_name, "Sunrise Residence");
        type(screen, R.id.ET_developer, "Acme Land");
        type(screen, R.id.autoCompleteLocation, "Selangor");
        type(screen, R.id.ET_selling_price, "650000");
        ((CompoundButton) screen.findViewById(R.id.S_landTitle)).setChecked(false);
        ((CompoundButton) screen.findViewById(R.id.S_tenanted)).setChecked(true);
        // Turning tenanted on reveals the rental row before it is typed into.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LL_monthly_rental).getVisibility());
        type(screen, R.id.ET_monthly_rental, "2500");
        screen.findViewById(R.id.b_create_report).performClick();

        File pdf = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "PCMY_Report.pdf");
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
        assertTrue(text, text.contains("Report for Share Info"));
        assertTrue(text, text.contains("Sunrise Residence"));
        assertTrue(text, text.contains("Acme Land"));
        assertTrue(text, text.contains("Selangor"));
        // Amounts come out with an RM prefix and thousands separators, and the rent gets a "/
        // Month" suffix.
        assertTrue(text, text.contains("RM650,000"));
        // The land title switch turned off shows as Non Residential.
        assertTrue(text, text.contains("Non Residential"));
        assertTrue(text, text.contains("RM2,500/ Month"));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.create_report_text), shadowOf(dialog).getMessage());
        // The negative button is the one that opens the PDF for viewing. The looper is drained so
        // the started intent exists before it is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void turningTenantedOffHidesAndClearsTheRent() {
        PropertyReportActivity screen = open();
        CompoundButton tenanted = screen.findViewById(R.id.S_tenanted);
        tenanted.setChecked(true);
        type(screen, R.id.ET_monthly_rental, "2500");
        tenanted.setChecked(false);
        // Turning tenanted off must both hide the row and empty the rent field.
        assertEquals(View.GONE, screen.findViewById(R.id.LL_monthly_rental).getVisibility());
        assertEquals("", ((EditText) screen.findViewById(R.id.ET_monthly_rental)).getText().toString());
    }

    @Test
    public void withoutStoragePermissionTheReportIsWrittenToTheAppFolder() throws Exception {
        ScreenDriver.forgetReportRoots();
        PropertyReportActivity screen = open();
        // Even with every field empty and no permission granted, the click writes a non-empty
        // file.
        screen.findViewById(R.id.b_create_report).performClick();
        // No permission request is made, because the app folder needs none.
        assertEquals(null, shadowOf(screen).getLastRequestedPermission());
        assertTrue(new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "PCMY_Report.pdf").length() > 0);
    }
}
