/*
 * Splits a property purchase price into the deposit parts and the remaining balance, lists them,
 * and can export them as a PDF report. The price field, the earnest-percent dropdown and the
 * retention switch feed calculateBreakdown, which stores the figures in fields, shows them in a
 * list whose rows open an Explanation screen, and reveals the results block. createReport later
 * reads those same fields through buildReportRows and hands them to PdfReportBuilder, whose
 * callback onReportReady lets the user view or share the file at reportPath. A report therefore
 * reflects the last successful calculation.
 */
package alvivex.propertycalculatormalaysia;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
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
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.switchmaterial.SwitchMaterial;

import util.ListViewHelper;
import app.calculator.ui.AnimationCache;
import app.calculator.ui.ResultsAdapter;
import app.calculator.ui.RpgtRateTable;
import app.calculator.ui.ThousandsTextWatcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import alvivex.propertycalculatormalaysia.models.Results;

/**
 * Serves as the click listener for the calculate, reset and report buttons and as the
 * PdfReportCallback passed to PdfReportBuilder.
 */
public class BalanceRelease extends MyCommonActivity implements PdfReportBuilder.PdfReportCallback, View.OnClickListener {

    private static final String TAG = PdfReportBuilder.class.getSimpleName();
    private LinearLayout resultsContainer;
    private EditText priceInput;
    private AutoCompleteTextView earnestDropdown;
    private ArrayAdapter<String> numbersAdapter;
    Animation fadeInAnimation;
    private String[] numbers;
    private SwitchMaterial retentionSwitch;
    /**
     * Set only inside calculateBreakdown; until a positive price has been calculated they stay
     * zero and earnestPercent stays null, which is what buildReportRows would then read.
     */
    private double purchasePrice, earnestDeposit, tenPercentDeposit, retentionSum, balanceDeposit, balancePurchasePrice;
    private String earnestPercent;
    String reportPath;
    private ListView resultsList;
    /**
     * One list reused across calculations: it is cleared and refilled, and the row click handler
     * reads it by position.
     */
    List<Results> results;

    @Override
    public void onClick(View view) {
        // Hides the keyboard before acting on any button.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(priceInput.getWindowToken(), 0);

        // Views with other ids get no action beyond the keyboard being hidden.
        switch (view.getId()) {
            case R.id.b_calculate:
                calculateBreakdown();
                break;
            case R.id.b_reset:
                resetForm();
                break;
            case R.id.b_create_report:
                createReport();
                break;
        }
    }

    @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The layout is set before any findViewById call below, which all depend on it.
            setContentView(R.layout.activity_balance_release);
            super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

            fadeInAnimation = AnimationCache.getFadeIn(this);
            resultsList = findViewById(R.id.LV_result);
            results = new ArrayList<>();
            resultsContainer = findViewById(R.id.LL_results);
            retentionSwitch = findViewById(R.id.S_retention_sum_to_irb);

            priceInput = findViewById(R.id.ET_purchase_price);

            // Shows thousands separators while typing; calculateBreakdown strips them again before
            // parsing.
            priceInput.addTextChangedListener(new ThousandsTextWatcher(priceInput));
            // Must run after retentionSwitch is found, because the dropdown setup changes its
            // visibility.
            setupEarnestDropdown();

    }

    private void calculateBreakdown() {
        // Hiding first means a rejected or non-positive price leaves no stale results on screen.
        resultsContainer.setVisibility(View.GONE);
        String input = ThousandsTextWatcher.removeThousandsSeparators(priceInput.getText().toString());

        // A blank field shows an error on the input and nothing is calculated.
        if (input.trim().isEmpty()) {
            priceInput.setError(getString(R.string.err_text));
            return;
        }


        // A price of zero or less returns silently with results still hidden.
        if (Double.parseDouble(input) > 0) {
            purchasePrice = Double.parseDouble(input);
            earnestPercent = earnestDropdown.getText().toString();
            // Calculations
            retentionSum = retentionSwitch.isChecked() ? purchasePrice * 0.03 : 0;
            // The dropdown text must parse as a whole number. Example with price 500,000, 2%
            // earnest and the switch on: retention 15,000, earnest 10,000, ten percent deposit
            // 50,000, balance deposit 50,000 - 15,000 - 10,000 = 25,000, balance purchase price
            // 450,000.
            earnestDeposit = purchasePrice * Integer.parseInt(earnestPercent) / 100.00;
            tenPercentDeposit = purchasePrice * 0.1;
            balanceDeposit = tenPercentDeposit - retentionSum - earnestDeposit;
            balancePurchasePrice = purchasePrice - tenPercentDeposit;


            // Drops the previous run's rows so the list holds only these four.
            results.clear();

            // Each entry carries title, description, formatted amount, percent label, the shared
            // RpgtRateTable.defaultData and an opt string whose third comma part (N here, T on the
            // last entry) is what the click handler passes on.
            results.add(new Results(getString(R.string.total_earnest_deposit),
                    getString(R.string.total_earnest_deposit_i),
                    String.format("%,.02f", earnestDeposit),
                    earnestPercent + "%", RpgtRateTable.defaultData, "N,N,N"));

            results.add(new Results(getString(R.string.retention_sum_to_irb),
                    getString(R.string.retention_sum_to_irb_i),
                    String.format("%,.02f", retentionSum),
                    "3%", RpgtRateTable.defaultData, "N,N,N"));

            results.add(new Results(getString(R.string.balance_deposit),
                    getString(R.string.balance_deposit_i),
                    String.format("%,.02f", balanceDeposit),
                    "", RpgtRateTable.defaultData, "N,N,N"));

            results.add(new Results(getString(R.string.balance_purchase_price),
                    getString(R.string.balance_purchase_price_i),
                    String.format("%,.02f", balancePurchasePrice),
                    "", RpgtRateTable.defaultData, "N,N,T"));

            ResultsAdapter adapter = new ResultsAdapter(this, R.layout.results_view, results);
            resultsList.setAdapter(adapter);
            // Runs after the adapter is set so it works on the new rows.
            ListViewHelper.adjustHeight(resultsList);
            resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Results item = results.get(position);

                    // opt needs at least three comma parts and getData() at least six entries, or
                    // building the array below throws.
                    String[] optParts = item.getOpt().split(",");
                    Bundle bundle = new Bundle();
                    // Explanation receives nine strings in this order: title, description, the opt
                    // flag, then data entries 0 to 5.
                    bundle.putStringArray("EXPLANATION", new String[]{
                            item.getTitle(),
                            item.getDescription(),
                            optParts[2],
                            item.getData()[0],
                            item.getData()[1],
                            item.getData()[2],
                            item.getData()[3],
                            item.getData()[4],
                            item.getData()[5]
                    });
                    Intent intent = new Intent(BalanceRelease.this, Explanation.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            // Animation starts before the block becomes visible, so it fades in rather than
            // popping.
            resultsContainer.startAnimation(fadeInAnimation);
            resultsContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setupEarnestDropdown() {
        // Made visible here so a reset undoes any hiding done by the item listener below.
        retentionSwitch.setVisibility(View.VISIBLE);
        numbers = getResources().getStringArray(R.array.numbers);

        numbersAdapter = new ArrayAdapter<>(this,
                R.layout.list_item,
                numbers);

        earnestDropdown = findViewById(R.id.autoCompleteEarnestDeposit);
        earnestDropdown.setAdapter(numbersAdapter);
        // Preselects the third entry of the numbers array; false keeps the dropdown from filtering
        // its list to that text.
        earnestDropdown.setText(numbersAdapter.getItem(2), false);


        earnestDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hide the retention switch when an item after position 7 is selected
                if (position > 7) {
                    // Unchecking matters: calculateBreakdown reads isChecked, so a hidden but
                    // checked switch would still deduct the 3% retention.
                    retentionSwitch.setChecked(false);
                    retentionSwitch.setVisibility(View.GONE);
                } else {
                    retentionSwitch.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Five label/value pairs in display order, each value formatted with thousands separators and
     * two decimals from the last calculation's fields.
     */
    private List<String[]> buildReportRows() {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{getString(R.string.purchase_price), String.format("%,.02f", purchasePrice)});
        rows.add(new String[]{getString(R.string.total_earnest_deposit) + " (" + earnestPercent + "%)", String.format("%,.02f", earnestDeposit)});
        rows.add(new String[]{getString(R.string.retention_sum_to_irb) + " (3%)", String.format("%,.02f", retentionSum)});
        rows.add(new String[]{getString(R.string.balance_deposit), String.format("%,.02f", balanceDeposit)});
        rows.add(new String[]{getString(R.string.balance_purchase_price), String.format("%,.02f", balancePurchasePrice)});
        return rows;
    }

    private void resetForm() {
        // Rebuilding the dropdown restores the default percent and the switch's visibility; the
        // switch is then unchecked so the next calculation starts without retention.
        resultsContainer.setVisibility(View.GONE);
        priceInput.setError(null);
        priceInput.setText("");
        setupEarnestDropdown();
        retentionSwitch.setChecked(false);

    }
    @Override
    public void onReportReady(File file) {
        // Works from reportPath, which createReport set before starting the build.
        File reportFile = new File(reportPath);
        // The authority, package name plus ".provider", must match a FileProvider declared for the
        // app; the content URI lets other apps read the PDF through a granted permission.
        Uri path = FileProvider.getUriForFile(this,
                getApplicationContext()
                        .getPackageName() + ".provider", reportFile);

        // If the file is absent, only a toast is shown and no dialog opens.
        if (reportFile.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.create_report))
                    .setIcon(R.drawable.ic_create_report_24dp)
                    .setMessage(getString(R.string.create_report_text))
                    .setNegativeButton(getString(R.string.view), (dialog, which) -> {
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                        viewIntent.setDataAndType(path, "application/pdf");
                        // Grants the viewer read access to this URI; NO_HISTORY keeps the viewer
                        // out of the back stack once the user leaves it.
                        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);

                        startActivity(viewIntent);
                    })
                    .setPositiveButton(getString(R.string.share), (dialog, which) -> {
                        // Shares the same content URI through a chooser, with read access granted
                        // to the receiving app.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("application/pdf");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, path);
                        startActivity(Intent.createChooser(shareIntent, "Share the file now..."));
                    }).create()
                    .show();

        } else {
            Toast.makeText(this, "The file not exists!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the action_detail info item handled below.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        // Shows an explanatory dialog that closes on its OK button.
        if (itemId == R.id.action_detail) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(getString(R.string.balance))
                    .setIcon(R.drawable.balance)
                    .setMessage(getString(R.string.balance_info))
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.ok),
                            (dialog, id) -> dialog.cancel());

            AlertDialog alert = dialogBuilder.create();
            alert.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean hasStoragePermission() {
        // On API 30 and above this is true without any check, because the report then goes to the
        // app's own external files folder; below that the write permission must already be
        // granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    private void createReport() {
        // Below Android 11, without the write permission, this call only makes the request and builds no report.
        if (!hasStoragePermission()) {
            requestStoragePermission();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Same fixed file name each time: in the app's Downloads folder on API 30+, or at
                // the root of shared external storage below.
                reportPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/PCMY_Report.pdf";
            } else {
                reportPath = Environment.getExternalStorageDirectory().toString() + "/PCMY_Report.pdf";
            }

            // Formats today as day, full month name, comma and year in the default locale.
            String dateString = new SimpleDateFormat("d MMMM, yyyy").format(new Date());

            // Seven-slot header; only the date, the title and the summary label are filled here.
            String[] header = new String[]{dateString, getString(R.string.balance), getString(R.string.summary), null, null, null, null};
            generateReport(header);
        }
    }

    private void generateReport(String[] header) {
        try {
            // This activity is passed as the PdfReportCallback; an exception thrown during the
            // call only produces an error toast.
            PdfReportBuilder.generatePdf(getApplicationContext(), BalanceRelease.this, header, buildReportRows(), null, null, null, null, reportPath, true);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getString(R.string.error_create_pdf), Toast.LENGTH_SHORT).show();
        }
    }

    private void requestStoragePermission() {
        // Request code 200 identifies this request when the permission result comes back.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
    }
}
