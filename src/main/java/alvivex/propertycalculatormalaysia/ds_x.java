/*
 * Takes eight income figures from the launching intent, lists the gross-to-net deductions and
 * draws a ring chart of monthly commitments against the rest of net income, with the debt service
 * ratio and its status in the centre. On calculate, the rate, the tenure and a chosen share of net
 * income become the monthly instalment still affordable. LoanCalculator turns that instalment into
 * a loan amount, and the code adds the amount of which that loan is 90% and the income left over.
 * These results stay in fields that buildSummaryRows and buildLoanRows read when a PDF is
 * requested, and PdfReportBuilder answers through onReportReady, which offers to view or share the
 * file.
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
import android.os.Handler;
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
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import app.calculator.ui.AnimationCache;
import app.calculator.ui.ResultsAdapter;
import app.calculator.ui.RpgtRateTable;
import app.calculator.ui.ThousandsTextWatcher;
import util.ListViewHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import alvivex.propertycalculatormalaysia.models.Results;

/**
 * Implements PdfReportBuilder.PdfReportCallback so that a finished report comes back to
 * onReportReady.
 */
public class ds_x extends MyCommonActivity implements PdfReportBuilder.PdfReportCallback {

    private ScrollView scrollView;
    private ListView dsrListView;
    private ListView loanListView;
    private LinearLayout resultsLayout;
    private EditText interestRateInput;
    private EditText yearInput;
    private String[] maxPercentOptions;
    private LoanCalculator calculator;
    /**
     * Set by calculate to the allowed share of net income minus existing commitments; zero or
     * below means no loan fits and no loan results are shown.
     */
    private double monthlyInstalment = 0;
    private double eppAmount;
    /**
     * Raw loan amount from LoanCalculator, kept unrounded; it is rounded up with Math.ceil only
     * where it is displayed.
     */
    private double maxLoanEligibility;
    /**
     * Net income minus commitments minus the new instalment, which reduces to net income minus
     * maxCommitment.
     */
    private double fbmsBalance;
    /**
     * Set once in onCreate: the accent colour when the DSR is at most 50%, red above that. For
     * example, 50.0 gives the accent colour and 50.5 gives red. The chart uses it for its centre
     * text.
     */
    int dsrColor;
    String dsrStatus;
    String maxPercentText;
    double interestRate;
    double loanYears, loanMonths, maxPercentNet;
    double maxCommitment;
    /**
     * Eight figures from the "RESULT" extra, in this order: commitments, gross income, EPF, SOCSO,
     * EIS, PCB, net income and DSR percent.
     */
    double[] resultValues;
    List<Results> summaryItems, loanItems;
    ArrayAdapter<String> maxPercentAdapter;
    AutoCompleteTextView maxPercentInput;
    Animation resultsAnimation;
    String reportPath;
    double monthlyCommitments, grossIncome, epfContribution, socsoContribution, pcbContribution, eisContribution,
            netIncome, dsrPercent;
    private static final String TAG = PdfReportBuilder.class.getSimpleName();

    /**
     * Closes the soft keyboard first, using the interest field's window token, then dispatches on
     * the clicked view's id. Any other id only closes the keyboard.
     */
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(interestRateInput.getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.b_calculate:
                calculate();
                break;
            case R.id.b_reset:
                resetInputs();
                break;
            case R.id.b_create_report:
                createReport();
                break;
        }
    }

    /**
     * Fills the deductions list, the percentage dropdown and the chart from the intent's figures.
     * The loan section stays as laid out until calculate succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ds_x);

        // Setup action bar
        ActionBar bar = getSupportActionBar();
        bar.setHomeAsUpIndicator(R.drawable.back_24dp);
        bar.setDisplayHomeAsUpEnabled(true);

        resultsAnimation = AnimationCache.getFadeIn(this);

        calculator = new LoanCalculator();

        // The launching intent must carry a double array under "RESULT" with at least eight
        // entries, because indexes 0 to 7 are read below.
        resultValues = getIntent().getExtras().getDoubleArray("RESULT");

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        resultsLayout = (LinearLayout) findViewById(R.id.LL_results);
        dsrListView = (ListView) findViewById(R.id.LV_dsr);
        loanListView = (ListView) findViewById(R.id.LV_loan_eligibility);
        summaryItems = new ArrayList<Results>();
        loanItems = new ArrayList<Results>();
        interestRateInput = (EditText) findViewById(R.id.ET_interest_rate);
        yearInput = (EditText) findViewById(R.id.ET_year);

        monthlyCommitments = resultValues[0];
        grossIncome = resultValues[1];
        epfContribution = resultValues[2];
        socsoContribution = resultValues[3];
        eisContribution = resultValues[4];
        pcbContribution = resultValues[5];
        netIncome = resultValues[6];
        dsrPercent = resultValues[7];
        dsrStatus = getDsrStatus(dsrPercent);
        // The status text and the colour are derived separately, from getDsrStatus and from this
        // 50% threshold.
        if (dsrPercent <= 50) {
            dsrColor = getResources().getColor(R.color.colorAccent);
        } else dsrColor = getResources().getColor(R.color.red);

        // Deductions are wrapped in parentheses to mark them as amounts taken from gross income.
        // Gross and net are shown bare.
        summaryItems.clear();
        summaryItems.add(new Results(getString(R.string.gross_monthly_income),"", String.format("%,.02f", grossIncome),"", RpgtRateTable.defaultData, "N,N,N"));
        summaryItems.add(new Results(getString(R.string.epf_contribution), "","(" + String.format("%,.02f", epfContribution) + ")","", RpgtRateTable.defaultData, "N,N,N"));
        summaryItems.add(new Results(getString(R.string.employee_socso),"", "(" + String.format("%,.02f", socsoContribution) + ")","", RpgtRateTable.defaultData, "N,N,N"));
        summaryItems.add(new Results(getString(R.string.employee_eis),"", "(" + String.format("%,.02f", eisContribution) + ")","", RpgtRateTable.defaultData, "N,N,N"));
        summaryItems.add(new Results(getString(R.string.pcb), "", "(" + String.format("%,.02f", pcbContribution) + ")","Budget 2023 (24th Feb)", RpgtRateTable.defaultData, "N,N,N"));
        // Only the net income row carries "T" as its third option field, matching the last row of
        // the loan list.
        summaryItems.add(new Results(getString(R.string.net_income),"", String.format("%,.02f", netIncome),"", RpgtRateTable.defaultData, "N,N,T"));

        ResultsAdapter resultsAdapter = new ResultsAdapter(ds_x.this,
                R.layout.results_view, summaryItems);
        dsrListView.setAdapter(resultsAdapter);
        ListViewHelper.adjustHeight(dsrListView);

        maxPercentOptions = getResources().getStringArray(R.array.max_percentage_of_net_income);
        maxPercentAdapter = new ArrayAdapter<String>(ds_x.this, R.layout.list_item, maxPercentOptions);
        maxPercentInput = findViewById(R.id.autoCompleteMaxPercent);
        maxPercentInput.setAdapter(maxPercentAdapter);
        // Index 8 needs the string array to have at least nine entries. Passing false skips
        // filtering, so the dropdown does not open on this programmatic text.
        maxPercentInput.setText(maxPercentAdapter.getItem(8), false); // preselect the default option

        drawPieChart();
    }

    /**
     * Closes the keyboard, and on the action bar's up arrow finishes the activity. The item is
     * still passed to the superclass either way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(interestRateInput.getWindowToken(), 0);
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Formats pie slice labels as whole numbers with grouping. A "%" suffix is added only when the
     * chart has percent values enabled.
     */
    class PieValueFormatter extends ValueFormatter {

        /**
         * With no fraction digits in the pattern, values round to whole numbers using
         * DecimalFormat's default HALF_EVEN mode. For example, 2000.6 becomes "2,001".
         */
        public DecimalFormat formatter = new DecimalFormat("###,###,###");
        private PieChart chart;

        public PieValueFormatter() {
        }

        public PieValueFormatter(PieChart chart) {
            this.chart = chart;
        }

        /**
         * drawPieChart turns percent values off, so labels take the else branch. For example, 2000
         * is shown as "2,000". With no chart set, the plain form is also used.
         */
        @Override
        public String getPieLabel(float value, PieEntry entry) {

            if (chart != null && chart.isUsePercentValuesEnabled()) {
                return getFormattedValue(value);
            } else {
                return formatter.format(value);
            }
        }

        /**
         * Used directly only when percent values are on; it appends "%" to the grouped whole
         * number.
         */
        @Override
        public String getFormattedValue(float value) {
            return formatter.format(value) + "%";
        }
    }

    /**
     * Each row is a {label, value} pair for the report's DSR section. The DSR is rounded to a
     * whole number, so 45.6 reads "46% (status)".
     */
    private List<String[]> buildSummaryRows() {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{
                getString(R.string.monthly_commitments),
                String.format("%,.02f", monthlyCommitments)
        });
        rows.add(new String[]{
                getString(R.string.net_income),
                String.format("%,.02f", netIncome)
        });
        rows.add(new String[]{
                getString(R.string.dsr),
                String.format("%,.00f", dsrPercent) + "% (" + dsrStatus + ")"
        });
        return rows;
    }

    /**
     * Reads the fields as the last calculate left them, including when the instalment came out at
     * zero or below. Before any calculate these are the fields' initial zero values.
     */
    private List<String[]> buildLoanRows() {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{
                getString(R.string.interest_rate_),
                String.format("%,.02f", interestRate) + "%"
        });
        // The tenure takes two lines. For example, 30 years gives "30 <period>" and then "360
        // <month>".
        rows.add(new String[]{
                getString(R.string.loan_tenure),
                String.format("%,.00f", loanYears) + " " + getString(R.string.period) + "\n" +
                        String.format("%,.00f", loanMonths) + " " + getString(R.string.month)
        });
        rows.add(new String[]{
                getString(R.string.max_percentage_of_net_income),
                String.format("%,.00f", maxPercentNet) + "%"
        });
        rows.add(new String[]{
                getString(R.string.monthly_instalment),
                String.format("%,.02f", monthlyInstalment)
        });
        rows.add(new String[]{
                getString(R.string.fbms),
                String.format("%,.02f", fbmsBalance)
        });
        rows.add(new String[]{
                getString(R.string.epp),
                String.format("%,.02f", eppAmount)
        });
        // Rounded up to match the on-screen list. For example, 250000.01 is shown as 250,001.00.
        rows.add(new String[]{
                getString(R.string.hle),
                String.format("%,.02f", Math.ceil(maxLoanEligibility))
        });
        return rows;
    }

    /**
     * Below Android 11, without the storage permission, this only asks for it; no report is built in this call.
     */
    private void generatePdfReport() {
        if (!hasStoragePermission()) {
            requestStoragePermission();
        } else {
            // From Android 11, the file goes to the app's own Downloads folder, which needs no
            // storage permission. Below that, it goes to the root of shared external storage. Both
            // use the same fixed file name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Build.VERSION_CODES.R = 30
                reportPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/PCMY_Report.pdf";
            } else {
                reportPath = Environment.getExternalStorageDirectory().toString() + "/PCMY_Report.pdf";
            }
            // The first entry is today's date, followed by the title and section headings. The
            // trailing nulls line up with the three sections passed as null to generatePdf.
            String[] headers = new String[]{
                    new SimpleDateFormat("d MMMM, yyyy").format(new Date()),
                    getString(R.string.dsr_loan_eligibility), getString(R.string.dsr), getString(R.string.ele),
                    null, null, null
            };
            try {
                // Success is reported asynchronously through onReportReady; only exceptions
                // thrown here reach the toast.
                PdfReportBuilder.generatePdf(getApplicationContext(), this, headers, buildSummaryRows(), buildLoanRows(), null, null, null, reportPath, true);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.error_create_pdf),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Always true from Android 11, because the report path then lies in app-specific storage.
     * Below that, the WRITE_EXTERNAL_STORAGE grant decides.
     */
    private boolean hasStoragePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestStoragePermission() {
        // 200 is the request code the system hands back with the user's answer. The user then has
        // to tap create report again.
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                200
        );
    }

    /**
     * Builds the report from whatever the fields hold at this moment, whether or not calculate has
     * run.
     */
    private void createReport() {
        generatePdfReport();
    }

    /**
     * Validates the inputs, then derives every loan figure into fields, and shows the loan list
     * only when the instalment is positive.
     */
    private void calculate() {
        // Hides the results first, so old figures do not stay on screen when validation fails or
        // the instalment is not positive.
        resultsLayout.setVisibility(View.GONE);

        String interestRateText = interestRateInput.getText().toString();
        String loanYearsText = yearInput.getText().toString();
        maxPercentText = maxPercentInput.getText().toString();

        // Only one field is flagged per tap: interest rate before tenure. A rate that is no
        // number, such as a lone ".", is flagged like an empty one.
        if (interestRateText.isEmpty()) {
            interestRateInput.setError(getString(R.string.err_text));
        } else if (loanYearsText.isEmpty()) {
            yearInput.setError(getString(R.string.err_text));
        } else {
        try {
            interestRate = Double.parseDouble(interestRateText);
        } catch (NumberFormatException e) {
            interestRateInput.setError(getString(R.string.err_text));
            return;
        }
        // Tenure is stored both in years and in months; loanMonths is used only for the report.
        loanYears = Double.parseDouble(loanYearsText);
        loanMonths = loanYears * 12;
        // The dropdown text is parsed as an integer before being stored as a double.
        maxPercentNet = Integer.parseInt(maxPercentText);
        // Example: net income 5000 at 60% gives a ceiling of 3000. With 1000 of existing
        // commitments, the instalment left is 2000.
        maxCommitment = ((netIncome * maxPercentNet) / 100);
        monthlyInstalment = maxCommitment - monthlyCommitments;
        maxLoanEligibility = calculator.loanFromInstalment(monthlyInstalment, interestRate, loanYears);
        // Grosses the loan up so that it is 90% of the result, rounded up. For example, 300000 ×
        // 100 / 90 = 333333.33…, which becomes 333334.
        eppAmount = (Math.ceil((maxLoanEligibility * 100) / (100 - 10)));
        // Continuing the example: 5000 − 1000 − 2000 = 2000, which is the same as net income minus
        // the 3000 ceiling.
        fbmsBalance = netIncome - monthlyCommitments - monthlyInstalment;

            // The fields above are already overwritten at this point, so a later report shows
            // these values even though no list is displayed.
            if (monthlyInstalment <= 0) {
                Toast.makeText(this, "Kindly restructure your financial position and try again", Toast.LENGTH_SHORT).show();
            } else {

                loanItems.clear();
                loanItems.add(new Results(getString(R.string.monthly_instalment), getString(R.string.monthly_instalment_i), String.format("%,.02f", monthlyInstalment), "", RpgtRateTable.defaultData, "N,N,N"));
                loanItems.add(new Results(getString(R.string.fbms), getString(R.string.fbms_i), String.format("%,.02f", fbmsBalance), "", RpgtRateTable.defaultData, "N,N,N"));
                loanItems.add(new Results(getString(R.string.epp), getString(R.string.epp_i), String.format("%,.02f", eppAmount), "", RpgtRateTable.defaultData, "N,N,N"));
                loanItems.add(new Results(getString(R.string.hle), getString(R.string.hle_i), String.format("%,.02f", Math.ceil(maxLoanEligibility)), "", RpgtRateTable.defaultData, "N,N,T"));

                ResultsAdapter loanAdapter = new ResultsAdapter(ds_x.this,
                        R.layout.results_view, loanItems);
                loanListView.setAdapter(loanAdapter);
                ListViewHelper.adjustHeight(loanListView);

                loanListView.setOnItemClickListener(new
                                                           AdapterView.OnItemClickListener() {
                                                               @Override
                                                               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                                   Results item = loanItems.get(position);
                                                                   // The third comma-separated option field ("N" or
                                                                   // "T") is passed to Explanation. The opt string must
                                                                   // have at least three fields.
                                                                   String[] parts = item.getOpt().split(",");

                                                                   Bundle extras = new Bundle();
                                                                   // The nine strings are title, description, the
                                                                   // option flag and the first six entries of the
                                                                   // item's data, so getData() must hold at least six.
                                                                   extras.putStringArray("EXPLANATION", new String[]{
                                                                           item.getTitle(),
                                                                           item.getDescription(),
                                                                           parts[2],
                                                                           item.getData()[0],
                                                                           item.getData()[1],
                                                                           item.getData()[2],
                                                                           item.getData()[3],
                                                                           item.getData()[4],
                                                                           item.getData()[5]
                                                                   });
                                                                   Intent explanationIntent = new Intent(ds_x.this, Explanation.class);
                                                                   explanationIntent.putExtras(extras);
                                                                   startActivity(explanationIntent);
                                                               }
                                                           });
                resultsLayout.startAnimation(resultsAnimation);
                resultsLayout.setVisibility(View.VISIBLE);

                if (resultsLayout.getVisibility() == View.VISIBLE) {
                    // The scroll is deferred by 300 ms so that it runs after the newly visible
                    // results have been laid out. Without the delay, the scroll would use the old
                    // height.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 300);
                }
            }
        }
    }

    private void resetInputs() {
        resultsLayout.setVisibility(View.GONE);
        // Clears any error marks left by a failed calculate. The max-percentage choice keeps its
        // current value.
        interestRateInput.setError(null);
        yearInput.setError(null);

        // Restores the default inputs: 4.00% interest over 30 years, with a dot decimal in any
        // locale, since calculate() parses them with Double.parseDouble.
        interestRateInput.setText(String.format(Locale.US, "%,.02f", 4.00));
        yearInput.setText(String.format(Locale.US, "%,.00f", 30.00));
    }

    private void drawPieChart() {
        // calculate the disposable income
        double disposableIncome = (netIncome - monthlyCommitments);
        // Uses the size of the gap, so a shortfall still draws a slice. For example, net 3000
        // against commitments 3500 gives a slice of 500.
        if (disposableIncome < 0) {
            disposableIncome = -disposableIncome;
        }

        PieChart pieChart = (PieChart) findViewById(R.id.piechart);
        ArrayList<PieEntry> pieEntries = new ArrayList<PieEntry>();
        // A HashMap keyed by label. Entries come out in hash iteration order, not in the order of
        // the put calls.
        Map<String, Integer> piechartData = new HashMap<String, Integer>();

        // Rounds to a whole number: the formatted text has its separators stripped so it can be
        // parsed as an int. Example: 3456.7 -> "3,457" -> 3457. Locale.US keeps the separator a
        // comma in every locale.
        String disIncString = ThousandsTextWatcher.removeThousandsSeparators(String.format(Locale.US, "%,.00f", disposableIncome));
        String commitmentsString = ThousandsTextWatcher.removeThousandsSeparators(String.format(Locale.US, "%,.00f", monthlyCommitments));

        piechartData.put("Net Income Balance", Integer.parseInt(disIncString));
        piechartData.put(getString(R.string.monthly_commitments), Integer.parseInt(commitmentsString));
        ArrayList<Integer> pieColor = new ArrayList<>();
        pieColor.add(getResources().getColor(R.color.colorPrimary));
        pieColor.add(getResources().getColor(R.color.orange));

        // The two colours are applied to slices in the order the entries are added here.
        for (String key : piechartData.keySet()) {

            pieEntries.add(new PieEntry(piechartData.get(key).floatValue(), key));
        }

        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextSize(14f);
        pieChart.setCenterTextColor(dsrColor);
        // For example, "<status>" on the first line and "46%" on the second for a DSR of 45.6.
        pieChart.setCenterText(dsrStatus + "\n" + String.format("%,.00f", dsrPercent) + "%");
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setValueTextSize(10f);
        dataSet.setColors(pieColor);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        // The chart is passed in so that the formatter can check whether percent values are
        // enabled.
        data.setValueFormatter(new PieValueFormatter(pieChart));

        pieChart.animateXY(600, 600);

        pieChart.getDescription().setEnabled(false);

        pieChart.setEntryLabelColor(getResources().getColor(R.color.black));
        pieChart.setEntryLabelTextSize(10f);
        // An 85% hole leaves a thin ring with room for the centre text.
        pieChart.setHoleRadius(85f);
        pieChart.setDrawEntryLabels(true);
        pieChart.setUsePercentValues(false);

        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);

        pieChart.setData(data);
        pieChart.invalidate();
        pieChart.setExtraOffsets(12, 12, 12, 12);
    }

    /**
     * Called by PdfReportBuilder once the PDF is written. It rebuilds the file from reportPath
     * instead of using the argument.
     */
    @Override
    public void onReportReady(File file) {

        File newFile = new File(reportPath);
        // The authority is the package name plus ".provider". getUriForFile throws if no provider
        // with that authority covers the path. This URI is built before the existence check below.
        Uri path = FileProvider.getUriForFile(ds_x.this, getApplicationContext().getPackageName() + ".provider", newFile);

        if (newFile.exists()) {
            AlertDialog alertDialog = new AlertDialog.Builder(ds_x.this)
                    .setTitle(getString(R.string.create_report))
                    .setIcon(R.drawable.ic_create_report_24dp)
                    .setMessage(getString(R.string.create_report_text))
                    .setNegativeButton(getString(R.string.view), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(path, "application/pdf");
                            // Grants the viewing app read access to the content URI. NO_HISTORY
                            // keeps the viewer off the back stack once the user leaves it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(intent);
                        }
                    })
                    .setPositiveButton(getString(R.string.share), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("application/pdf");
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, path);
                            // The chooser lets the user pick the target app. The read grant flag
                            // on the send intent lets that app open the stream URI.
                            startActivity(Intent.createChooser(shareIntent, "Share the file now..."));
                        }
                    })
                    .create();
            alertDialog.show();
        } else {
            Toast.makeText(ds_x.this, "The file not exists!", Toast.LENGTH_SHORT).show();
        }
    }
}
