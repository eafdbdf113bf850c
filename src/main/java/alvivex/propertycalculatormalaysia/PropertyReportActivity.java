/*
 * Collects property listing details from text fields, suggestion drop-downs and two switches,
 * turns them into label/value rows and hands them to PdfReportBuilder to write a PDF. onCreate
 * binds every view and wires the switches. The create-report click runs generatePdf, which checks
 * storage permission, picks the output path, builds the rows and passes this activity in as the
 * callback. When the builder calls onReportReady, a dialog offers to view or share the file
 * through a FileProvider URI. The reportPath field links the two steps, so it must be set before
 * the builder reports back.
 */
package alvivex.propertycalculatormalaysia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.appcompat.app.ActionBar;

import app.calculator.ui.ThousandsTextWatcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the builder's completion callback and as a click listener, so one instance ties together
 * the form, PDF generation and the result dialog.
 */
public class PropertyReportActivity extends MyCommonActivity implements PdfReportBuilder.PdfReportCallback, View.OnClickListener
{
    private static final String TAG = PdfReportBuilder.class.getSimpleName();

    private EditText projectNameInput,developerInput,areaInput,sizeInput,unitNoInput,floorLevelInput,sellingPriceInput,psftInput,maintenanceFeeInput,monthlyRentalInput,otherInfoInput;
    /**
     * Snapshots of the inputs, refreshed only in buildReportRows. Between reports they keep the
     * values from the last generation.
     */
    private String projectNameText,developerText,areaText,sizeText,unitNoText,floorLevelText,sellingPriceText,estimatedPriceText,maintenanceFeeText,rentalText,otherInfoText,locationText,carParkText,propertyTypeText,furnishingText,conditionText,landTypeText,landTitleText;
    private LinearLayout rentalLayout;
    private SwitchMaterial tenantedSwitch,landTitleSwitch;

    /**
     * Loaded once in onCreate from string-array resources and used only to feed the drop-down
     * adapters. AutoCompleteTextView still accepts free text, so report values need not come from
     * these lists.
     */
    private String[] locationOptions,propertyTypeOptions,conditionOptions,carParkOptions,furnishingOptions,landTypeOptions;

    AutoCompleteTextView locationInput,carParkInput,propertyTypeInput,conditionInput,furnishingInput,landTypeInput;

    /**
     * Set in generatePdf just before the builder runs and read back in onReportReady. It stays
     * null until the first generation.
     */
    String reportPath;

    /**
     * Mirrors landTitleSwitch. true yields the "Residential" land-title row, false yields "Non
     * Residential".
     */
    boolean residential = true;

    private String note = "";

    /**
     * Below Android R, without write permission this only asks for it and returns, and it does not
     * retry. The user has to tap again once the permission is granted.
     */
    private void generatePdf() {
        if (hasStoragePermission() == false) {
            requestStoragePermission();
            return;
        }

        // From Android R onward the report goes to the app-specific downloads directory, which
        // needs no storage permission; this matches hasStoragePermission returning true there.
        // Each run uses the same file name in the chosen directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            reportPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/PCMY_Report.pdf";
        } else {
            reportPath = Environment.getExternalStorageDirectory().toString() + "/PCMY_Report.pdf";
        }
        // Day without a leading zero, full month name, four-digit year, using the default locale.
        String date = new SimpleDateFormat("d MMMM, yyyy").format(new Date());
        // Cover data for the builder: the date, the share-info title and the details heading,
        // followed by four null entries.
        String[] reportCover = new String[]{
                date, getString(R.string.share_info), getString(R.string.details), null, null, null, null
        };

            try
            {
                // Rows are built here, so the report reflects the form exactly as it is at the
                // moment of the tap. Any exception thrown from this call only shows a short error
                // toast.
                PdfReportBuilder.generatePdf(getApplicationContext(), PropertyReportActivity.this, reportCover, buildReportRows(), null, null, null, null, reportPath, true);
            }
            catch (Exception e) {
                Toast.makeText(getApplicationContext(), getString(R.string.error_create_pdf), Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * Copies every input into the snapshot fields, then returns rows in a fixed order. The
     * tenanted branch adds one row either way, so there are always 18 rows, with "Land Title"
     * first and "Other Info" last.
     */
    private List<String[]> buildReportRows(){
        projectNameText = projectNameInput.getText().toString();
        developerText = developerInput.getText().toString();
        areaText = areaInput.getText().toString();
        sizeText = sizeInput.getText().toString();
        unitNoText = unitNoInput.getText().toString();
        floorLevelText = floorLevelInput.getText().toString();
        sellingPriceText = sellingPriceInput.getText().toString();
        estimatedPriceText = psftInput.getText().toString();
        maintenanceFeeText = maintenanceFeeInput.getText().toString();
        rentalText = monthlyRentalInput.getText().toString();
        otherInfoText = otherInfoInput.getText().toString();
        locationText = locationInput.getText().toString();
        carParkText = carParkInput.getText().toString();
        propertyTypeText = propertyTypeInput.getText().toString();
        conditionText = conditionInput.getText().toString();
        furnishingText = furnishingInput.getText().toString();
        landTypeText = landTypeInput.getText().toString();
        // Taken from the residential flag rather than the switch's displayed text, so the
        // localized switch label never reaches the report.
        if (residential) landTitleText = "Residential";
        else landTitleText = "Non Residential";

        List<String[]> reportRows = new ArrayList<>();
        reportRows.add(new String[]{"Land Title", landTitleText});

        reportRows.add(new String[]{"Project/ Development Name", projectNameText});
        reportRows.add(new String[]{"Developer", developerText});
        reportRows.add(new String[]{"Location", locationText});
        reportRows.add(new String[]{"Area", areaText});
        reportRows.add(new String[]{"Property Type", propertyTypeText});
        // Units are appended even to empty input. For example, "1200" becomes "1200ft²", and an
        // empty field gives just "ft²".
        reportRows.add(new String[]{"Size", sizeText + "ft\u00B2"});
        reportRows.add(new String[]{"Unit No", unitNoText});
        reportRows.add(new String[]{"Floor Level", floorLevelText});
        reportRows.add(new String[]{"Car Park", carParkText});
        reportRows.add(new String[]{"Condition", conditionText});
        reportRows.add(new String[]{"Furnishing", furnishingText});
        reportRows.add(new String[]{"Selling Price", "RM" + sellingPriceText});
        // The psft field is reported as "Estimated Price" per square foot. For example, "450"
        // becomes "RM450/ ft²".
        reportRows.add(new String[]{"Estimated Price", "RM" + estimatedPriceText + "/ ft\u00B2"});
        reportRows.add(new String[]{"Maintenance Fee", "RM" + maintenanceFeeText + "/ ft\u00B2"});
        reportRows.add(new String[]{"Types of Land", landTypeText});

        // Rental text is used only while the switch is on. Off gives "No", and the off branch of
        // the listener also empties the rental field.
        if (tenantedSwitch.isChecked()) {
            reportRows.add(new String[]{"Tenanted", "RM" + rentalText + "/ Month"});
        }else{
            reportRows.add(new String[]{"Tenanted", "No"});
        }

        reportRows.add(new String[]{"Other Info", otherInfoText});
        return reportRows;
    }

    /**
     * setChecked(true) runs before the listener is attached, so the listener does not fire for it.
     * That is why the flag and the label are set explicitly here.
     */
    private void setupLandTitleSwitch() {
        residential = true;
        landTitleSwitch.setChecked(true); // Initially checked for residential
        landTitleSwitch.setText(R.string.residential);

        landTitleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    residential = true;
                    landTitleSwitch.setText(R.string.residential);
                } else {
                    residential = false;
                    landTitleSwitch.setText(R.string.non_residential);
                }
            }
        });
    }
    /**
     * Binds tenantedSwitch itself, unlike the land-title switch, which is bound in onCreate. It
     * must run after rentalLayout and monthlyRentalInput are bound, because the listener uses
     * both. The initial switch state is not applied here; rentalLayout keeps its layout-defined
     * visibility until the first toggle.
     */
    public void setupTenantedSwitch() {
        tenantedSwitch = findViewById(R.id.S_tenanted); // Initialize the variable
        tenantedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rentalLayout.setVisibility(View.VISIBLE);
                } else {
                    // GONE also removes the row's space from the layout, not just its content.
                    rentalLayout.setVisibility(View.GONE);
                    // Clear the rental input when turning off.
                    monthlyRentalInput.setText("");

                }
            }
        });

    }

    @Override
    public void onReportReady(File pdfFile) {

            File reportFile = new File(reportPath);
            // The authority is the package name plus ".provider" and must match a provider
            // declared for the app. The URI is created before the existence check, and
            // getUriForFile throws if the file lies outside the provider's configured paths.
            final Uri uri = FileProvider.getUriForFile(PropertyReportActivity.this, this.getApplicationContext().getPackageName() + ".provider", reportFile);

            if (reportFile.exists()) {
                new AlertDialog.Builder(PropertyReportActivity.this)
                        .setTitle(getString(R.string.create_report))
                        .setIcon(R.drawable.ic_create_report_24dp)
                        .setMessage(getString(R.string.create_report_text))

                        .setNegativeButton(getString(R.string.view), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(uri, "application/pdf");
                                // The read grant lets the viewer open the content URI. NO_HISTORY
                                // keeps the viewer out of the back stack, so returning comes back
                                // to this form.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(intent);
                            }
                        })
                        .setPositiveButton(getString(R.string.share), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("application/pdf");
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                // Wrapping the send intent in a chooser shows the app picker each
                                // time rather than reusing a default target.
                                startActivity(Intent.createChooser(shareIntent, "Share the file now..."));

                            }
                        })

                        .create()
                        .show();

            } else {
                Toast.makeText(this, "The file not exists!", Toast.LENGTH_SHORT).show();
            }

    }

    @Override
    public void onClick(View v) {
        // Only the create-report button is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.b_create_report:
                onCreateReportClicked();
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_s);

        super.onCreate(savedInstanceState);


        ActionBar mActionBar = getSupportActionBar();
        // Sets a custom back icon. The home item it produces is handled in onOptionsItemSelected,
        // which finishes the activity.
        mActionBar.setHomeAsUpIndicator(R.drawable.back_24dp);

        mActionBar.setDisplayHomeAsUpEnabled(true);

    landTitleSwitch = findViewById(R.id.S_landTitle); // Initialize the switch
    projectNameInput = findViewById(R.id.ET_project_name);
        developerInput = findViewById(R.id.ET_developer);
        areaInput = findViewById(R.id.ET_area);
        sizeInput = findViewById(R.id.ET_size);
        unitNoInput = findViewById(R.id.ET_unit_no);
        floorLevelInput = findViewById(R.id.ET_floor_level);
        sellingPriceInput = findViewById(R.id.ET_selling_price);
        psftInput = findViewById(R.id.ET_psft);
        maintenanceFeeInput = findViewById(R.id.ET_maintenance_fee_psft);
        monthlyRentalInput = findViewById(R.id.ET_monthly_rental);
        otherInfoInput = findViewById(R.id.ET_other_info);


        // Each numeric field gets its own watcher instance bound to that field. The report uses
        // the text exactly as displayed.
        sizeInput.addTextChangedListener(new ThousandsTextWatcher(sizeInput));
        sellingPriceInput.addTextChangedListener(new ThousandsTextWatcher(sellingPriceInput));
        psftInput.addTextChangedListener(new ThousandsTextWatcher(psftInput));
        maintenanceFeeInput.addTextChangedListener(new ThousandsTextWatcher(maintenanceFeeInput));
        monthlyRentalInput.addTextChangedListener(new ThousandsTextWatcher(monthlyRentalInput));


        // Bound before setupTenantedSwitch, whose listener toggles its visibility.
        rentalLayout = findViewById(R.id.LL_monthly_rental);

        // Each drop-down follows the same three steps: load the resource array, wrap it in an
        // adapter using the list_item row layout, and attach it to its view.
        locationOptions = getResources().getStringArray(R.array.location);
        ArrayAdapter<String> arrayAdapterLocation = new ArrayAdapter<String>(this, R.layout.list_item, locationOptions);
        locationInput = findViewById(R.id.autoCompleteLocation);
        locationInput.setAdapter(arrayAdapterLocation);


        propertyTypeOptions = getResources().getStringArray(R.array.pt);
        ArrayAdapter<String> arrayAdapterPropertyType = new ArrayAdapter<String>(this, R.layout.list_item, propertyTypeOptions);
        propertyTypeInput = findViewById(R.id.autoCompletePropertyType);
        propertyTypeInput.setAdapter(arrayAdapterPropertyType);

        // Car-park suggestions reuse the generic numbers array.
        carParkOptions = getResources().getStringArray(R.array.numbers);
        ArrayAdapter<String> arrayAdapterCar = new ArrayAdapter<String>(this, R.layout.list_item, carParkOptions);
        carParkInput = findViewById(R.id.autoCompleteCarPark);
        carParkInput.setAdapter(arrayAdapterCar);

        conditionOptions = getResources().getStringArray(R.array.suggest_condition);
        ArrayAdapter<String> arrayAdapterCondition = new ArrayAdapter<String>(this, R.layout.list_item, conditionOptions);
        conditionInput = findViewById(R.id.autoCompleteCondition);
        conditionInput.setAdapter(arrayAdapterCondition);

        furnishingOptions = getResources().getStringArray(R.array.furnishing);
        ArrayAdapter<String> arrayAdapterFurnish = new ArrayAdapter<String>(this, R.layout.list_item, furnishingOptions);
        furnishingInput = findViewById(R.id.autoCompleteFurnish);
        furnishingInput.setAdapter(arrayAdapterFurnish);

        landTypeOptions = getResources().getStringArray(R.array.land_types);
        ArrayAdapter<String> arrayAdapterLandTypes = new ArrayAdapter<String>(this, R.layout.list_item, landTypeOptions);
        landTypeInput = findViewById(R.id.autoCompleteLandTypes);
        landTypeInput.setAdapter(arrayAdapterLandTypes);

        // Both setups run last, after every view they touch has been bound.
        setupLandTitleSwitch();
        setupTenantedSwitch();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        getMenuInflater().inflate(R.menu.menu, menu);
        // Items from this menu are dispatched in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_detail:

                // An informational dialog only; OK just cancels it, and it can also be dismissed
                // by tapping outside or pressing back.
                new AlertDialog.Builder(PropertyReportActivity.this)
                        .setTitle(getString(R.string.share_info))
                        .setIcon(R.drawable.share_info)
                        .setMessage(getString(R.string.share_info_info))

                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                })
                        .create()
                        .show();

                return true;
            case android.R.id.home:
                // Closes this activity instead of navigating to a declared parent.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Always true on R and above, so the permission is only ever checked and requested on older
     * versions.
     */
    private boolean hasStoragePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void onCreateReportClicked() {
        generatePdf();
    }

    private void requestStoragePermission() {
        // Request code 200 identifies this request in the permission-result callback. generatePdf
        // returns without waiting for the result.
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
    }

}
