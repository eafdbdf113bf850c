/*
 * Activity that reads monthly commitments, net income and a debt service ratio from its launching
 * intent and shows them as a pie chart. From an interest rate, a tenure and a chosen percentage of
 * net income, it works out the instalment still affordable, the loan that instalment supports and
 * a matching property price. Button clicks go through onClick to calculate, which fills the
 * results list, or to report generation, which hands row arrays to PdfReportBuilder with this
 * activity as the callback. The numeric fields are shared state, so the report shows whatever
 * calculate last stored, or zeros before it runs.
 */
package alvivex.propertycalculatormalaysia;

import android.Manifest;
import android.app.AlertDialog;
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

public class dso_r extends MyCommonActivity implements PdfReportBuilder.PdfReportCallback {
    
    private static final String TAG = PdfReportBuilder.class.getSimpleName();
    double[] result;
    /**
     * Written by calculate and read by buildLoanRows, so the PDF reflects the most recent
     * calculation.
     */
    double purchasePrice, loanYears, loanMonths, loanEligibility, monthlyInstalment = 0;
    /**
     * monthlyCommitments, netIncome and dsr come from the intent in onCreate. fbmsBalance and
     * maxCommitment are derived in calculate.
     */
    double fbmsBalance, dsr, netIncome, monthlyCommitments, maxCommitment;
    double interestRate;
    double maxPercent;
    private ListView loanEligibilityList;
    List<Results> results, displayResults;
    LinearLayout resultsLayout;
    Animation animation;
    ArrayAdapter<String> percentAdapter;
    /* required for pdf report */
    String reportPath;
    /**
     * Set once in onCreate from getDsrStatus(dsr). It is used both as the chart's centre text and
     * in the report's DSR row.
     */
    String dsrLabel;
    int centerTextColor;

    private ScrollView scrollView;
    private LoanCalculator calculator;
    private EditText interestRateInput, yearInput;
    String maxPercentText;
    AutoCompleteTextView maxPercentInput;
    private String[] maxPercentOptions;

    /**
     * When permission is missing, this only requests it and returns, so a later call must produce
     * the report once permission is granted.
     */
    private void generateReport() {
        if (!hasStoragePermission())
            requestStoragePermission();
        else {
            // From Android 10 the app-specific downloads folder is used, which needs no storage
            // permission. Older versions write to the root of shared external storage, which is
            // why hasStoragePermission checks WRITE_EXTERNAL_STORAGE only below Q.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                reportPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/PCMY_Report.pdf";
            } else {
                reportPath = Environment.getExternalStorageDirectory().toString() + "/PCMY_Report.pdf";
            }
            // The month name follows the device's default locale, for example "5 March, 2024" in
            // English.
            String currentDate = new SimpleDateFormat("d MMMM, yyyy").format(new Date());


            // Seven header slots. The last three are left null for this report type.
            String[] header = new String[]{currentDate, getString(R.string.dsr_loan_eligibility),
                    getString(R.string.dsr), getString(R.string.ele), null, null, null};
            try {
                // The builder reports success through onReportReady on this activity. Any
                // exception thrown here becomes a short error toast, and no dialog appears.
                PdfReportBuilder.generatePdf(getApplicationContext(), this, header, buildIncomeRows(), buildLoanRows(), null, null,
                        null, reportPath, true);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getString(R.string.error_create_pdf), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Results are hidden first, so a failed validation or a non-positive instalment leaves nothing
     * visible from an earlier run.
     */
    private void calculate() {
        resultsLayout.setVisibility(View.GONE);
        String interestRateText = interestRateInput.getText().toString();
        String yearText = yearInput.getText().toString();
        maxPercentText = maxPercentInput.getText().toString();

        if (interestRateText.isEmpty()) {
            interestRateInput.setError(getString(R.string.err_text));
        } else if (yearText.isEmpty()) {
            yearInput.setError(getString(R.string.err_text));
        } else {
            // Inputs must be plain numbers. maxPercentText must also be a whole number, because
            // Integer.parseInt throws on text such as "60.5".
            interestRate = Double.parseDouble(interestRateText);
            loanYears = Double.parseDouble(yearText);
            loanMonths = loanYears * 12.0;
            maxPercent = Integer.parseInt(maxPercentText);
            // Example: net income 5,000 at 60% gives maxCommitment 3,000. With commitments of
            // 1,000, the instalment left for the loan is 2,000.
            maxCommitment = netIncome * maxPercent / 100.0;
            monthlyInstalment = maxCommitment - monthlyCommitments;
            loanEligibility = calculator.loanFromInstalment(monthlyInstalment, interestRate, loanYears);
            // property price for which the eligible loan covers 90%
            purchasePrice = Math.ceil(loanEligibility * 100.0 / 90.0);
            // The example gives 5,000 − 1,000 − 2,000 = 2,000. Every field is assigned before the
            // check below, so a report made after a rejected calculation still shows these values.
            fbmsBalance = netIncome - monthlyCommitments - monthlyInstalment;

            // Zero or negative means existing commitments already reach the chosen share of
            // income, so no loan can be supported.
            if (monthlyInstalment <= 0.0) {
                Toast.makeText(this, "Kindly restructure your financial position and try again", Toast.LENGTH_SHORT).show();
            } else {
                displayResults.clear();
                // Each row shares the same explanation data. The click handler reads items 0 to 5
                // of it, so it must hold at least six entries.
                String[] data = RpgtRateTable.defaultData;
                displayResults.add(new Results(getString(R.string.monthly_instalment),
                        getString(R.string.monthly_instalment_i), String.format("%,.02f", monthlyInstalment), "", data,
                        "N,N,N"));
                displayResults.add(new Results(getString(R.string.fbms), getString(R.string.fbms_i),
                        String.format("%,.02f", fbmsBalance), "", data, "N,N,N"));
                displayResults.add(new Results(getString(R.string.epp), getString(R.string.epp_i),
                        String.format("%,.02f", purchasePrice), "", data, "N,N,N"));
                displayResults.add(new Results(getString(R.string.hle), getString(R.string.hle_i),
                        String.format("%,.02f", Math.ceil(loanEligibility)), "", data, "N,N,T"));

                ResultsAdapter adapter = new ResultsAdapter(this, R.layout.results_view, displayResults);
                loanEligibilityList.setAdapter(adapter);
                // Resizes the list to its content, since it sits inside a ScrollView.
                ListViewHelper.adjustHeight(loanEligibilityList);
                loanEligibilityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Results item = dso_r.this.displayResults.get(position);
                        // Index 2 is read without a length check, so the flag string set above
                        // must keep three parts.
                        String[] options = item.getOpt().split(",");
                        Bundle bundle = new Bundle();
                        bundle.putStringArray("EXPLANATION",
                                new String[]{item.getTitle(), item.getDescription(), options[2], item.getData()[0],
                                        item.getData()[1], item.getData()[2], item.getData()[3], item.getData()[4],
                                        item.getData()[5]});
                        Intent intent = new Intent(dso_r.this, Explanation.class);
                        intent.putExtras(bundle);
                        dso_r.this.startActivity(intent);
                    }
                });

                resultsLayout.startAnimation(animation);
                resultsLayout.setVisibility(View.VISIBLE);
                // The scroll is posted after 300 ms, which gives the newly shown layout time to be
                // measured before fullScroll moves to the bottom.
                if (resultsLayout.getVisibility() == View.VISIBLE) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dso_r.this.scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 300L);
                }
            }
        }
    }

    /**
     * The DSR uses "%,.00f", which rounds to a whole percent. For example, 45.6 becomes "46%
     * (label)".
     */
    private List<String[]> buildIncomeRows() {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{getString(R.string.monthly_commitments), String.format("%,.02f", monthlyCommitments)});
        rows.add(new String[]{getString(R.string.net_income), String.format("%,.02f", netIncome)});
        rows.add(new String[]{getString(R.string.dsr), String.format("%,.00f", dsr) + "% (" + dsrLabel + ")"});
        return rows;
    }

    private List<String[]> buildLoanRows() {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{getString(R.string.interest_rate_), String.format("%,.02f", interestRate) + "%"});
        // The tenure cell holds two lines: whole years, then whole months. For example, 30 years
        // gives "30 … \n360 …".
        rows.add(new String[]{getString(R.string.loan_tenure),
                String.format("%,.00f", loanYears) + " " + getString(R.string.period) + "\n"
                        + String.format("%,.00f", loanMonths) + " " + getString(R.string.month)});
        rows.add(new String[]{getString(R.string.max_percentage_of_net_income), String.format("%,.00f", maxPercent) + "%"});
        rows.add(new String[]{getString(R.string.monthly_instalment), String.format("%,.02f", monthlyInstalment)});
        rows.add(new String[]{getString(R.string.fbms), String.format("%,.02f", fbmsBalance)});
        rows.add(new String[]{getString(R.string.epp), String.format("%,.02f", purchasePrice)});
        rows.add(new String[]{getString(R.string.hle), String.format("%,.02f", Math.ceil(loanEligibility))});
        return rows;
    }

    /**
     * Draws two slices: the gap between income and commitments, and the commitments themselves.
     * Math.abs keeps the balance slice non-negative when commitments exceed income. For example,
     * income 3,000 and commitments 3,800 give a slice of 800.
     */
    private void setupPieChart() {
        double balance = Math.abs(netIncome - monthlyCommitments);
        PieChart chart = (PieChart) findViewById(R.id.piechart);
        ArrayList<PieEntry> entries = new ArrayList<>();
        Map<String, Integer> values = new HashMap<>();
        // Formatting to whole numbers and then removing separators lets Integer.parseInt accept
        // the text: 3,800.6 becomes "3,801" and then "3801". Amounts beyond int range throw
        // NumberFormatException. Locale.US keeps the separator a comma in every locale.
        String balanceText = ThousandsTextWatcher.removeThousandsSeparators(String.format(Locale.US, "%,.00f", balance));
        String commitmentsText = ThousandsTextWatcher.removeThousandsSeparators(String.format(Locale.US, "%,.00f", monthlyCommitments));
        values.put("Net Income Balance", Integer.parseInt(balanceText));
        values.put(getString(R.string.monthly_commitments), Integer.parseInt(commitmentsText));

        ArrayList<Integer> colors = new ArrayList<>();
        // Colours are applied to slices in the order the entries are added.
        colors.add(getResources().getColor(R.color.colorPrimary));
        colors.add(getResources().getColor(R.color.orange));

        for (String label : values.keySet()) {
            entries.add(new PieEntry(values.get(label).floatValue(), label));
        }

        chart.setDrawCenterText(true);
        chart.setCenterTextSize(14.0F);
        chart.setCenterTextColor(centerTextColor);
        // The centre text shows the DSR label above the rounded ratio, drawn in the colour chosen
        // in onCreate.
        chart.setCenterText(dsrLabel + "\n" + String.format("%,.00f", dsr) + "%");

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setValueTextSize(10.0F);
        dataSet.setColors(colors);
        PieDataSet.ValuePosition position = PieDataSet.ValuePosition.OUTSIDE_SLICE;
        dataSet.setXValuePosition(position);
        dataSet.setYValuePosition(position);

        PieData data = new PieData(dataSet);
        // Percent values are disabled below, so the formatter's getPieLabel takes its plain branch
        // and slices show grouped whole amounts with no "%" sign.
        data.setValueFormatter(new PercentValueFormatter(chart));

        chart.animateXY(600, 600);
        chart.getDescription().setEnabled(false);
        chart.setEntryLabelColor(getResources().getColor(R.color.black));
        chart.setEntryLabelTextSize(10.0F);
        // A hole radius of 85 leaves a thin ring and room for the two-line centre text.
        chart.setHoleRadius(85.0F);
        chart.setDrawEntryLabels(true);
        chart.setUsePercentValues(false);
        chart.getLegend().setEnabled(false);
        chart.setData(data);
        chart.invalidate();
        chart.setExtraOffsets(12.0F, 12.0F, 12.0F, 12.0F);
    }

    @Override
    public void onReportReady(File file) {
        // The dialog works from reportPath, set by generateReport before the PDF was requested.
        // The URI needs a FileProvider registered under the package name plus ".provider".
        File reportFile = new File(reportPath);
        final Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", reportFile);
        if (reportFile.exists()) {
            new AlertDialog.Builder(this).setTitle(getString(R.string.create_report))
                    .setIcon(R.drawable.ic_create_report_24dp)
                    .setMessage(getString(R.string.create_report_text))
                    .setNegativeButton(getString(R.string.view), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // FLAG_GRANT_READ_URI_PERMISSION lets the viewing app open the content
                            // URI. NO_HISTORY keeps the viewer out of the back stack.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(uri, "application/pdf");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            dso_r.this.startActivity(intent);
                        }
                    }).setPositiveButton(getString(R.string.share), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The share chooser receives the same URI as a stream extra, with read
                            // permission granted.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("application/pdf");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            dso_r.this.startActivity(Intent.createChooser(intent, "Share the file now..."));
                        }
                    }).create().show();
        } else {
            Toast.makeText(this, "The file not exists!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the keyboard before acting, so results or dialogs are not covered. Then it dispatches
     * on the clicked view's id.
     */
    public void onClick(View view) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(interestRateInput.getWindowToken(), 0);
        int id = view.getId();
        if (id == R.id.b_calculate) {
            calculate();
        } else if (id == R.id.b_create_report) {
            createReport();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dso_r);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        animation = AnimationCache.getFadeIn(this);
        calculator = new LoanCalculator();
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        resultsLayout = (LinearLayout) findViewById(R.id.LL_results);
        loanEligibilityList = (ListView) findViewById(R.id.LV_loan_eligibility);
        interestRateInput = (EditText) findViewById(R.id.ET_interest_rate);
        yearInput = (EditText) findViewById(R.id.ET_year);
        results = new ArrayList<>();
        displayResults = new ArrayList<>();

        // The launching intent must carry a "RESULT" double array of at least three values, in
        // order: monthly commitments, net income and DSR. Without extras, this line throws.
        result = getIntent().getExtras().getDoubleArray("RESULT");
        monthlyCommitments = result[0];
        netIncome = result[1];
        dsr = result[2];

        // Both inputs get the thousands watcher, so calculate parses whatever text the watcher
        // leaves in them.
        interestRateInput.addTextChangedListener(new ThousandsTextWatcher(interestRateInput));
        yearInput.addTextChangedListener(new ThousandsTextWatcher(yearInput));

        dsrLabel = getDsrStatus(dsr);
        // A DSR of exactly 50 still counts as acceptable and gets the accent colour. Anything
        // above 50 is shown in red.
        if (dsr <= 50.0) {
            centerTextColor = getResources().getColor(R.color.colorAccent);
        } else {
            centerTextColor = getResources().getColor(R.color.red);
        }

        maxPercentOptions = getResources().getStringArray(R.array.max_percentage_of_net_income);
        percentAdapter = new ArrayAdapter<>(this, R.layout.list_item, maxPercentOptions);
        maxPercentInput = (AutoCompleteTextView) findViewById(R.id.autoCompleteMaxPercent);
        maxPercentInput.setAdapter(percentAdapter);
        // Preselects the ninth entry of the resource array without filtering the dropdown. The
        // array therefore needs at least nine items.
        maxPercentInput.setText(percentAdapter.getItem(8), false);

        // The chart is drawn once here from the intent values, and calculate does not redraw it.
        setupPieChart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(interestRateInput.getWindowToken(), 0);
        // Up navigation closes this screen. The event is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean hasStoragePermission() {
        // On Android 10 and later, no check is made, because reports go to the app-specific
        // folder.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void createReport() {
        generateReport();
    }

    private void requestStoragePermission() {
        // Request code 200 identifies this request in any permission result delivered to the
        // activity.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
    }

    /**
     * Inner class, so it can be built only with an instance of this activity. It formats pie
     * values as whole numbers grouped by thousands.
     */
    class PercentValueFormatter extends ValueFormatter {
        /**
         * The pattern drops decimals and groups by three. For example, 3801.4 becomes "3,801".
         */
        public DecimalFormat decimalFormat = new DecimalFormat("###,###,###");
        private PieChart pieChart;

        /**
         * This constructor leaves pieChart null, so getPieLabel always uses the plain format.
         */
        public PercentValueFormatter() {
        }

        public PercentValueFormatter(PieChart pieChart) {
            this();
            this.pieChart = pieChart;
        }

        @Override
        public String getPieLabel(float value, PieEntry entry) {
            // Appends "%" only when the chart displays percent values. Otherwise the raw amount is
            // formatted without a sign.
            if (pieChart != null && pieChart.isUsePercentValuesEnabled()) {
                return getFormattedValue(value);
            }
            return decimalFormat.format(value);
        }

        @Override
        public String getFormattedValue(float value) {
            return decimalFormat.format(value) + "%";
        }
    }

}
