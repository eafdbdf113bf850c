/*
 * Computes a property valuation bill from a price and a disbursement amount, shows it as a
 * tappable list, and can export it to a PDF. Button taps arrive at onClick, which routes them to
 * calculate, reset or the report path. calculate stores the price, fee, disbursements, 6% SST and
 * total in fields, and the PDF row builders read those same fields. A report therefore shows
 * whatever the last successful calculation left there, or zeros before any. generateReport sets
 * path and hands the rows to PdfReportBuilder with this activity as callback, and onReportReady
 * reopens the file at that path to offer view or share.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.calculator.ui.AnimationCache;
import app.calculator.ui.ResultsAdapter;
import app.calculator.ui.RpgtRateTable;
import app.calculator.ui.ThousandsTextWatcher;

import util.ListViewHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import alvivex.propertycalculatormalaysia.models.Results;

public class ValuationActivity extends MyCommonActivity implements PdfReportBuilder.PdfReportCallback, View.OnClickListener {

    private static final String TAG = PdfReportBuilder.class.getSimpleName();

    /**
     * Written only by calculate and read by buildPriceRows and buildValuationRows. A rejected
     * input returns early and leaves the previous values in place.
     */
    private double propertyPrice, valuationFee, total, disbursements, sst;

    private EditText propertyPriceInput, disbursementInput;
    private LinearLayout summaryLayout;
    private ListView resultsList;
    Animation fadeInAnimation;
    private LoanCalculator calculator;
    /**
     * Set by generateReport and read again in onReportReady, so the callback relies on
     * generateReport having run first.
     */
    String path;
    /**
     * The same list backs the adapter and the item click listener, so a click always reads the
     * rows from the latest calculation.
     */
    List<Results> results;

    // ----------------------------------------------------------------------
    // PDF report helpers
    // ----------------------------------------------------------------------

    private void generateReport() {

        // Below API 30, when the permission is missing, this tap only asks for it and builds no report.
        if (!hasStoragePermission()) {
            requestStoragePermission();
        } else {
            // On API 30 and above the app-specific Downloads directory is used, which is why
            // hasStoragePermission needs no permission there. Below that, the shared external
            // storage root is used. The fixed file name is overwritten on each report.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/PCMY_Report.pdf";
            }else {
                path = Environment.getExternalStorageDirectory().toString() + "/PCMY_Report.pdf";
            }

            String currentDate = new SimpleDateFormat("d MMMM, yyyy").format(new Date());

            // Seven header slots: date, title, details heading and summary heading, with the
            // remaining three passed as null.
            String head[] = new String[]{currentDate,getString(R.string.valuation),getString(R.string.details),getString(R.string.summary),null,null,null};

            try {
                // Only the price rows and valuation rows are supplied, and the other three row
                // lists are null. Passing this as the PdfReportCallback is how onReportReady gets
                // called.
                PdfReportBuilder.generatePdf(getApplicationContext(), this,head, buildPriceRows(), buildValuationRows(), null, null, null, path, true);
            } catch (Exception x) {
                x.printStackTrace();
                Log.e(TAG, getString(R.string.error_create_pdf));
                Toast.makeText(getApplicationContext(), getString(R.string.error_create_pdf), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // ----------------------------------------------------------------------
    // Calculation logic
    // ----------------------------------------------------------------------

    private void calculate() {

        // Hiding the summary first means any early return below leaves no stale results on screen.
        summaryLayout.setVisibility(View.GONE);

        // Both fields carry a ThousandsTextWatcher, so their text goes through
        // removeThousandsSeparators before Double.parseDouble sees it.
        String propertyPriceText = ThousandsTextWatcher.removeThousandsSeparators(propertyPriceInput.getText().toString());
        String disbursementText = ThousandsTextWatcher.removeThousandsSeparators(disbursementInput.getText().toString());

        if (propertyPriceText.trim().isEmpty()) {
            propertyPriceInput.setError(getString(R.string.err_text));
            return;
        } else {
            // The price must be strictly positive. Zero or a negative value shows a toast and
            // returns before any field changes.
            if (Double.parseDouble(propertyPriceText) > 0) {
                propertyPrice = Double.parseDouble(propertyPriceText);
            } else {
                Toast.makeText(getApplicationContext(),"Zero value is not allowed!", Toast.LENGTH_LONG).show();
                return;
            }
        }

        valuationFee = calculator.valuationFee(Double.parseDouble(propertyPriceText));

        // An empty disbursement field falls back to 500, the same figure reset writes into the
        // field.
        if (disbursementText.trim().isEmpty()) {
            disbursements = 500;
        } else {
            disbursements = Double.parseDouble(disbursementText);
        }

        // SST is 6% of fee plus disbursements. For example, a fee of 1,000 with 500 disbursements
        // gives an SST of 90 and a total of 1,590.
        sst = (valuationFee + disbursements) * 0.06;

        total = valuationFee + disbursements + sst;

        // Rows always come in this order: fee, disbursements, SST, total. The third field of the
        // opt string is "T" only for the total row and "N" for the others. The click listener
        // passes that field on as the step.
        results.clear();
        results.add(new Results(getString(R.string.valuation_fee),getString(R.string.valuation_fee_i),String.format("%,.02f", valuationFee),"", RpgtRateTable.defaultData, "N,N,N"));
        results.add(new Results(getString(R.string.disbursements),getString(R.string.v_disbursements_i),String.format("%,.02f", disbursements),"", RpgtRateTable.defaultData, "N,N,N"));
        results.add(new Results(getString(R.string.sst),getString(R.string.sst_i),String.format("%,.02f", sst),"6%", RpgtRateTable.defaultData, "N,N,N"));
        results.add(new Results(getString(R.string.total),getString(R.string.total_i),String.format("%,.02f", total),"", RpgtRateTable.defaultData, "N,N,T"));

        // A new adapter is built on every calculation. adjustHeight runs after it is set, so the
        // list is sized to the four rows just added.
        ResultsAdapter adapter = new ResultsAdapter(this, R.layout.results_view, results);
        resultsList.setAdapter(adapter);
        ListViewHelper.adjustHeight(resultsList);
        resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Results data = results.get(position);

                String title = data.getTitle();
                String description = data.getDescription();
                // Takes the third comma-separated field of opt, which is "N" or "T" as set above.
                String step = data.getOpt().split(",")[2];

                String stand, trans, dis, re, dev, sub;

                // Reads the first six entries of getData(), so RpgtRateTable.defaultData must hold
                // at least six.
                stand = data.getData()[0];
                trans = data.getData()[1];
                dis = data.getData()[2];
                re = data.getData()[3];
                dev = data.getData()[4];
                sub = data.getData()[5];

                Bundle bundle = new Bundle();
                // Explanation receives these nine strings by position under the "EXPLANATION" key,
                // so their order must not change.
                bundle.putStringArray("EXPLANATION", new String[]{title,description,step,stand,trans,dis,re,dev,sub});

                Intent intent = new Intent(ValuationActivity.this, Explanation.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        summaryLayout.startAnimation(fadeInAnimation);
        summaryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The two input-side rows of the report. "%,.02f" adds grouping and two decimals, so 1250000
     * becomes "1,250,000.00".
     */
    private List<String[]> buildPriceRows() {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{getString(R.string.property_price), String.format("%,.02f", propertyPrice)});
        rows.add(new String[]{getString(R.string.disbursements), String.format("%,.02f", disbursements)});
        return rows;
    }

    /**
     * Mirrors the four on-screen rows, with the SST label extended by "(6%)".
     */
    private List<String[]> buildValuationRows() {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{getString(R.string.valuation_fee), String.format("%,.02f", valuationFee)});
        rows.add(new String[]{getString(R.string.disbursements), String.format("%,.02f", disbursements)});
        rows.add(new String[]{getString(R.string.sst) + " (6%)", String.format("%,.02f", sst)});
        rows.add(new String[]{getString(R.string.total), String.format("%,.02f", total)});
        return rows;
    }

    /**
     * Only the inputs and the summary visibility are reset. The computed fields keep their values,
     * so a report created after reset still shows the last calculation.
     */
    private void reset() {
        propertyPriceInput.setError(null);
        summaryLayout.setVisibility(View.GONE);
        propertyPriceInput.setText("");
        // "%,.00f" formats with no decimals, so the field shows "500".
        disbursementInput.setText(String.format("%,.00f", 500.0));
    }

    // ----------------------------------------------------------------------
    // PdfReportCallback implementation
    // ----------------------------------------------------------------------

    @Override
    public void onReportReady(File file) {
        // The file argument is not used. The file is rebuilt from path instead. The ".provider"
        // authority suffix must match the FileProvider declared for this package, or getUriForFile
        // throws.
        final File myfile = new File(path);
        final Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", myfile);

        if (myfile.exists()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.create_report))
                    .setIcon(R.drawable.ic_create_report_24dp)
                    .setMessage(getString(R.string.create_report_text))
                    .setNegativeButton(getString(R.string.view), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The read grant lets the external PDF viewer open the content URI.
                            // NO_HISTORY keeps the viewer out of the back stack.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(uri, "application/pdf");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
                            startActivity(intent);
                        }
                    })
                    .setPositiveButton(getString(R.string.share), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the same content URI through a chooser, with a read grant, so
                            // the receiving app can read it.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("application/pdf");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(intent, "Share the file now..."));
                        }
                    }).create();

            alertDialog.show();
        } else {
            Toast.makeText(this, getString(R.string.error_not_exist), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {

        // The keyboard is hidden for every button, using the price field's window token whichever
        // view was tapped.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(propertyPriceInput.getWindowToken(), 0);

        final int id = view.getId();
        // Any other view id is ignored.
        switch (id) {
            case R.id.b_create_report:
                onCreateReportClicked();
                break;
            case R.id.b_calculate:
                calculate();
                break;
            case R.id.b_reset:
                reset();
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_v);
        super.onCreate(savedInstanceState);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // This one animation instance is reused for every calculate.
        fadeInAnimation = AnimationCache.getFadeIn(this);

        calculator = new LoanCalculator();
        summaryLayout = (LinearLayout) findViewById(R.id.LL_summary);
        resultsList = findViewById(R.id.LV_result);
        // Created once here and only cleared and refilled afterwards, so the adapter and the click
        // listener always share it.
        results = new ArrayList<>();

        // -- Property Price --
        propertyPriceInput = (EditText) findViewById(R.id.ET_property_price);

        disbursementInput = (EditText) findViewById(R.id.ET_v_disbursement);

        // These watchers format input while typing, and calculate strips their separators before
        // parsing.
        propertyPriceInput.addTextChangedListener(new ThousandsTextWatcher(propertyPriceInput));
        disbursementInput.addTextChangedListener(new ThousandsTextWatcher(disbursementInput));

    }

    @Override//To create the menu
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                //Go back
                finish();
                return true;
            // Shows a static information dialog. Its OK button only cancels it.
            case R.id.action_detail:
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.valuation))
                        .setIcon(R.drawable.valuation)
                        .setMessage(getString(R.string.valuation_info))
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .create();

                alertDialog.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // ----------------------------------------------------------------------
    // Runtime permissions
    // ----------------------------------------------------------------------

    private boolean hasStoragePermission() {
        // API 30 and above reports true without a check, because generateReport then writes to
        // app-specific storage. Below that, WRITE_EXTERNAL_STORAGE must be granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void onCreateReportClicked() {
        generateReport();
    }

    private void requestStoragePermission() {
        // Request code 200 identifies this storage request.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
    }
}
