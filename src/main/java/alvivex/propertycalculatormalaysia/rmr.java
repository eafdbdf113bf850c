/*
 * Compares an existing home loan with a refinanced one and shows the results as a pie chart, two
 * result lists and an optional PDF report. onCreate reads seven numbers from the "RESULT" intent
 * extra and derives every other figure into fields. setupPieChart, both list views,
 * buildSummaryRows and buildNewLoanCostRows all read those fields, so onCreate must finish its
 * calculations first. The report button leads to createReport, which sets reportPath and hands row
 * arrays to PdfReportBuilder. PdfReportBuilder then calls onReportReady, which reopens reportPath
 * and offers to view or share the PDF.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import util.ListViewHelper;
import app.calculator.ui.ResultsAdapter;
import app.calculator.ui.RpgtRateTable;
import app.calculator.ui.ThousandsTextWatcher;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import alvivex.propertycalculatormalaysia.models.Results;

public class rmr extends MyCommonActivity
        implements PdfReportBuilder.PdfReportCallback,
        View.OnClickListener {
    /**
     * Takes PdfReportBuilder's simple name, not this activity's.
     */
    private static final String TAG = PdfReportBuilder.class.getSimpleName();
    private double currentLoanTotalCost;
    private double currentMonthlyInstalment;
    private double interestRate;
    private double loanTermYears;
    private double loanTermMonths;
    private double legalFees;
    private double disbursements;
    /**
     * Passed unchanged to legalFee on every call.
     */
    private final double legalFeeFactor = 1.0;
    private double loanToValue;
    private double newLoanAmount;
    private double newMonthlyInstalment;
    private double newLoanTotalCost;
    private double totalLoanCostDifference;
    private double cashOut;
    private double monthlyDifference;
    private double propertyValue;
    private double stampDuty;
    private double valuationFee;
    private double totalCost;
    private double lockInPenaltyPercent;
    private double lockInPenaltyAmount;
    /**
     * Like monthlyDifference after onCreate, this holds a non-negative magnitude;
     * monthlyDifferenceDirection carries the sign as "more" or "less".
     */
    private double monthlyDifferencePercent;
    private ListView resultListView;
    private ListView newLoanCostListView;
    List<Results> resultItems;
    List<Results> newLoanCostItems;
    /**
     * Absolute gap between the new loan amount and the current loan total cost, set in onCreate.
     */
    private double payOffAmount;
    String monthlyDifferenceDirection = "";
    int chartCenterTextColor;
    /**
     * Written by createReport and read back by onReportReady, so the callback depends on
     * createReport having set it first.
     */
    String reportPath;

    /**
     * If the storage permission is missing, this only asks for it and returns, so no report is
     * made on that call. Otherwise it builds the summary and cost rows from the fields and passes
     * them, with this activity as the callback, to PdfReportBuilder.
     */
    private void createReport() {
        // check write runtime permission
        if (!hasStoragePermission()) {
            requestStoragePermission();
            return;
        }

        //----------------------------------------------------------------
        // prepare data to create report
        // ---------------------------------------------------------------
        // data to create PDF
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 the report goes to the app's own Downloads directory, which is why
            // hasStoragePermission skips the check on those versions.
            reportPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/PCMY_Report.pdf";
        } else {
            // Older versions write to the root of shared external storage, which needs
            // WRITE_EXTERNAL_STORAGE.
            reportPath = Environment.getExternalStorageDirectory().toString() + "/PCMY_Report.pdf";
        }
        // Day without a leading zero, full month name and four-digit year, in the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("d MMMM, yyyy");
        Date date = new Date();
        // Only the date, the report title and two section titles are filled. The last three slots
        // stay null, as do the three detail lists below, so only the summary and new-loan-cost
        // tables carry rows.
        String[] pdfHeaders = {formatter.format(date),
                getString(R.string.refinance),
                getString(R.string.summary),
                getString(R.string.new_loan_costs), null, null, null};
        List<String[]> rmrResults = buildSummaryRows();
        List<String[]> refinanceCosts = buildNewLoanCostRows();
        List<String[]> stampDuties = null;
        List<String[]> valuationCosts = null;
        List<String[]> legalFeeCosts = null;

        try {
            PdfReportBuilder.generatePdf(getApplicationContext(),
                    this,
                    pdfHeaders,
                    rmrResults, refinanceCosts, stampDuties, valuationCosts, legalFeeCosts,
                    reportPath, true);
        } catch (Exception e) {
            // Any failure in generation ends here with a toast; reportPath keeps the value set
            // above.
            Toast.makeText(getApplicationContext(), getString(R.string.error_create_pdf), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Matches newLoanCostItems in onCreate row for row, in the same order and with the same
     * formatting, so a change to one list needs the same change in the other.
     */
    private List<String[]> buildNewLoanCostRows() {
        List<String[]> refinance = new ArrayList<>();
        refinance.add(new String[]{getString(R.string.loan_legal_fees), String.format("%,.02f", legalFees)});
        refinance.add(new String[]{getString(R.string.disbursements), String.format("%,.02f", disbursements)});
        refinance.add(new String[]{getString(R.string.loan_stamp_duty), String.format("%,.02f", stampDuty)});
        // The percent in the label is rounded to a whole number with half-up rounding, so 2.5
        // shows as "3%".
        refinance.add(new String[]{getString(R.string.lock_in_penalty) + " (" + String.format("%,.00f", lockInPenaltyPercent) + "%)", String.format("%,.02f", lockInPenaltyAmount)});
        refinance.add(new String[]{getString(R.string.valuation_fee), String.format("%,.02f", valuationFee)});
        refinance.add(new String[]{getString(R.string.total), String.format("%,.02f", totalCost)});
        return refinance;
    }

    /**
     * Builds the same four rows as resultItems, then adds three instalment rows that the screen
     * lists do not show.
     */
    private List<String[]> buildSummaryRows() {
        List<String[]> summary = new ArrayList<>();
        summary.add(new String[]{getString(R.string.current_loan_total_cost), String.format("%,.02f", currentLoanTotalCost)});
        summary.add(new String[]{getString(R.string.new_loan_total_cost), String.format("%,.02f", newLoanTotalCost)});
        summary.add(new String[]{getString(R.string.total_loan_cost_difference), String.format("%,.02f", totalLoanCostDifference)});
        // Same test as in onCreate. With a current total of 300,000 and a new loan of 250,000 the
        // pay-off row shows 50,000. With a new loan of 350,000 the cash-out row shows 50,000.
        if (currentLoanTotalCost > newLoanAmount) {
            summary.add(new String[]{getString(R.string.pay_off), String.format("%,.02f", payOffAmount)});
        } else {
            summary.add(new String[]{getString(R.string.cash_out), String.format("%,.02f", cashOut)});
        }
        // Instalments are rounded to whole units here, while the totals above keep two decimals.
        summary.add(new String[]{getString(R.string.current_monthly_instalment), String.format("%,.00f", currentMonthlyInstalment)});
        summary.add(new String[]{getString(R.string.new_monthly_instalment), String.format("%,.00f", newMonthlyInstalment)});
        // Both the percent and the amount are magnitudes; the trailing "more" or "less" gives the
        // direction.
        summary.add(new String[]{getString(R.string.monthly_difference) + " (" + String.format("%,.00f", monthlyDifferencePercent) + "%)", String.format("%,.00f", monthlyDifference) + " " + monthlyDifferenceDirection});
        return summary;
    }

    /**
     * Draws two slices, current and new monthly instalment, with the monthly difference in the
     * centre. It reads fields set in onCreate, so it must run after the sign flip and direction
     * choice there.
     */
    private void setupPieChart() {
        PieChart pieChart = findViewById(R.id.piechart);
        ArrayList<PieEntry> yEntrys = new ArrayList<>();
        // HashMap iteration does not follow insertion order, so the order of the two entries, and
        // so which slice gets which colour, follows the keys' hash order.
        HashMap<String, Integer> yData = new HashMap<String, Integer>();

        // Rounding to whole units and then stripping separators lets Integer.parseInt accept the
        // text, e.g. 2,345.67 becomes "2,346" and then 2346. Locale.US keeps the separator a
        // comma in every locale.
        String currentMonthly = ThousandsTextWatcher.removeThousandsSeparators(
                String.format(Locale.US, "%,.00f", currentMonthlyInstalment)
        );
        String newMonthly = ThousandsTextWatcher.removeThousandsSeparators(
                String.format(Locale.US, "%,.00f", newMonthlyInstalment)
        );
        yData.put(getString(R.string.current_monthly_instalment), Integer.parseInt(currentMonthly));
        yData.put(getString(R.string.new_monthly_instalment), Integer.parseInt(newMonthly));

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.colorPrimary));
        colors.add(getResources().getColor(R.color.orange));

        // Colours are applied by entry index, so the first entry from the map gets colorPrimary
        // and the second gets orange.
        for (String key : yData.keySet()) {
            yEntrys.add(new PieEntry(yData.get(key), key));
        }

        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextSize(14);
        pieChart.setCenterTextColor(chartCenterTextColor);
        // With a current instalment of 2,000 and a new one of 1,850, this reads "RM150", then a
        // new line, then "8% less": 7.5 rounds half-up to 8.
        pieChart.setCenterText("RM" + String.format("%,.00f",monthlyDifference) + "\n" + String.format("%,.00f",monthlyDifferencePercent) + "% " + monthlyDifferenceDirection);
        PieDataSet pieDataSet = new PieDataSet(yEntrys, "");
        pieDataSet.setValueTextSize(10);
        pieDataSet.setColors(colors);
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieData = new PieData(pieDataSet);
        // The formatter asks the chart whether percent values are on. Because
        // setUsePercentValues(false) is called below, slice labels come out as plain grouped whole
        // numbers.
        pieData.setValueFormatter(new PieValueFormatter(pieChart));
        pieChart.animateXY(600, 600);
        Description description = pieChart.getDescription();
        description.setEnabled(false);
        pieChart.setEntryLabelColor(getResources().getColor(R.color.black));
        pieChart.setEntryLabelTextSize(10f);
        pieChart.setHoleRadius(85);
        pieChart.setDrawEntryLabels(true);
        pieChart.setUsePercentValues(false);
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
        pieChart.setData(pieData);
        pieChart.invalidate();
        pieChart.setExtraOffsets(12, 12, 12, 12);
    }

    /**
     * The file argument is not read; the report is found again through reportPath. The
     * FileProvider authority must be the package name plus ".provider", or getUriForFile throws.
     * The URI is built before the existence check.
     */
    @Override
    public void onReportReady(File file) {
        File report = new File(reportPath);
        final Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", report);
        if (report.exists()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(getString(R.string.create_report));
            alertDialog.setIcon(R.drawable.ic_create_report_24dp);
            alertDialog.setMessage(getString(R.string.create_report_text));

            alertDialog.setNegativeButton(getString(R.string.view), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/pdf");
                    // The grant lets the chosen PDF viewer read the content URI. NO_HISTORY keeps
                    // that viewer off the back stack once the user leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                }
            });

            alertDialog.setPositiveButton(getString(R.string.share), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("application/pdf");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The same read grant goes with the stream URI so the share target can open
                    // the file.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "Share the file now..."));
                }
            });

            AlertDialog alert = alertDialog.create();
            alert.show();

        } else {
            // Reached when the path set by createReport has no file behind it.
            Toast.makeText(this, "The file not exists!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Any other view id is ignored.
        if (v.getId() == R.id.b_create_report)
            onCreateReportClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rmr);
        super.onCreate(savedInstanceState);

        // Get support action bar
        ActionBar actionBar = getSupportActionBar();

        // Set back icon and function
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        LoanCalculator calculator = new LoanCalculator();
        resultListView = findViewById(R.id.LV_result);
        newLoanCostListView = findViewById(R.id.LV_new_loan_cost);
        resultItems = new ArrayList<>();
        newLoanCostItems = new ArrayList<>();

        // Get values passed in the intent
        Bundle extras = getIntent().getExtras();
        // The extras and a "RESULT" array of at least seven entries must be present, or these
        // lines throw.
        double[] values = extras.getDoubleArray("RESULT");
        currentMonthlyInstalment = values[0];
        currentLoanTotalCost = values[1];
        lockInPenaltyPercent = values[2];
        propertyValue = values[3];
        loanToValue = values[4];
        interestRate = values[5];
        loanTermYears = values[6];
        loanTermMonths = loanTermYears * 12;
        // loanToValue is a percentage. A property value of 500,000 at 90 gives a new loan of
        // 450,000.
        newLoanAmount = propertyValue * loanToValue / 100;
        // cashOut and payOffAmount start as the same signed difference; the two checks below clamp
        // one to zero and make the other absolute.
        cashOut = newLoanAmount - currentLoanTotalCost;
        newMonthlyInstalment = calculator.monthlyInstalment(newLoanAmount, interestRate, loanTermYears);
        monthlyDifference = newMonthlyInstalment - currentMonthlyInstalment;
        // Instalment times months, with no fees: 2,000 over 30 years is 2,000 × 360 = 720,000.
        newLoanTotalCost = (newMonthlyInstalment * loanTermMonths);
        // A magnitude, like monthlyDifference once its sign is flipped further down; the word
        // "more" or "less" beside it gives the direction.
        monthlyDifferencePercent = (Math.abs(monthlyDifference) / currentMonthlyInstalment) * 100;
        payOffAmount = newLoanAmount - currentLoanTotalCost;
        totalLoanCostDifference = newLoanTotalCost - currentLoanTotalCost;

        // For a new loan of 250,000 against a current total of 300,000, the difference is −50,000,
        // so payOffAmount becomes 50,000 and cashOut becomes 0.
        if (payOffAmount < 0) payOffAmount = -payOffAmount;
        if (cashOut < 0) cashOut = 0;

        // A difference of exactly zero takes the "less" branch with the accent colour. After this
        // block monthlyDifference is never negative.
        if (monthlyDifference > 0) {
            monthlyDifferenceDirection = "more";
            chartCenterTextColor = getResources().getColor(R.color.red);
        } else {
            monthlyDifferenceDirection = "less";
            chartCenterTextColor = getResources().getColor(R.color.colorAccent);
            monthlyDifference = -monthlyDifference;
        }

        // The penalty is a percentage of the current loan total cost: 2% of 300,000 is 6,000.
        lockInPenaltyAmount = currentLoanTotalCost * (lockInPenaltyPercent / 100);
        legalFees = calculator.legalFee(newLoanAmount, legalFeeFactor);
        disbursements = 2500;
        // Half a percent of the new loan: 450,000 gives 2,250.
        stampDuty = newLoanAmount * 0.005;
        // The calculator's fee plus 500, scaled by 1.06: a fee of 1,000 gives 1,500 × 1.06 =
        // 1,590.
        valuationFee = (calculator.valuationFee(propertyValue) + 500.0) * 1.06;
        // The sum of the five cost rows listed below, so the Total row agrees with the rows above
        // it.
        totalCost = legalFees + disbursements + stampDuty + valuationFee + lockInPenaltyAmount;
        setupPieChart();

        // Create new result list
        resultItems.clear();
        // Each row gets RpgtRateTable.defaultData and an option string; only the third
        // comma-separated option is passed on when a row is tapped.
        resultItems.add(new Results(getString(R.string.current_loan_total_cost),
                getString(R.string.current_loan_total_cost_i), String.format("%,.02f", currentLoanTotalCost), "", RpgtRateTable.defaultData, "N,N,N"));
        resultItems.add(new Results(getString(R.string.new_loan_total_cost),
                getString(R.string.new_loan_total_cost_i), String.format("%,.02f", newLoanTotalCost), "", RpgtRateTable.defaultData, "N,N,N"));
        resultItems.add(new Results(getString(R.string.total_loan_cost_difference),
                getString(R.string.total_loan_cost_difference_i), String.format("%,.02f", totalLoanCostDifference), "", RpgtRateTable.defaultData, "N,N,N"));
        // When the current total exceeds the new loan, the pay-off row is shown; otherwise the
        // cash-out row is shown, which reads 0 when the new loan equals the current total.
        if (currentLoanTotalCost > newLoanAmount) {
            resultItems.add(new Results(getString(R.string.pay_off),
                    getString(R.string.pay_off_i), String.format("%,.02f", payOffAmount), "", RpgtRateTable.defaultData, "N,N,N"));
        } else {
            resultItems.add(new Results(getString(R.string.cash_out),
                    getString(R.string.cash_out_i), String.format("%,.02f", cashOut), "", RpgtRateTable.defaultData, "N,N,N"));
        }

        ResultsAdapter resultAdapter = new ResultsAdapter(this, R.layout.results_view, resultItems);
        resultListView.setAdapter(resultAdapter);

        // Create new loan cost list
        newLoanCostItems.clear();
        newLoanCostItems.add(new Results(getString(R.string.loan_legal_fees),
                getString(R.string.legal_fees_i), String.format("%,.02f", legalFees), "", RpgtRateTable.defaultData, "N,N,N"));
        newLoanCostItems.add(new Results(getString(R.string.disbursements),
                getString(R.string.disbursements_i), String.format("%,.02f", disbursements), "", RpgtRateTable.defaultData, "N,N,N"));
        newLoanCostItems.add(new Results(getString(R.string.loan_stamp_duty),
                getString(R.string.stamp_duty_i), String.format("%,.02f", stampDuty), "", RpgtRateTable.defaultData, "N,N,N"));
        newLoanCostItems.add(new Results(getString(R.string.lock_in_penalty),
                getString(R.string.lock_in_penalty_i), String.format("%,.02f", lockInPenaltyAmount), String.format("%,.00f", lockInPenaltyPercent) + "%", RpgtRateTable.defaultData, "N,N,N"));
        newLoanCostItems.add(new Results(getString(R.string.valuation_fee),
                getString(R.string.valuation_fee_i), String.format("%,.02f", valuationFee), "", RpgtRateTable.defaultData, "N,N,N"));
        // Only the total row carries "T" as its third option, which reaches Explanation through
        // opt[2].
        newLoanCostItems.add(new Results(getString(R.string.total),
                getString(R.string.total_i), String.format("%,.02f", totalCost), "", RpgtRateTable.defaultData, "N,N,T"));

        ResultsAdapter newLoanCostAdapter = new ResultsAdapter(this, R.layout.results_view, newLoanCostItems);
        newLoanCostListView.setAdapter(newLoanCostAdapter);

        // Set listview height
        ListViewHelper.adjustHeight(resultListView);
        ListViewHelper.adjustHeight(newLoanCostListView);

        // OnClick listener
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes the same list that backs the adapter. The option string
                // needs at least three comma-separated parts, and getData needs at least six
                // entries.
                Results item = resultItems.get(position);
                String[] opt = item.getOpt().split(",");
                Bundle b = new Bundle();
                b.putStringArray("EXPLANATION", new String[]{item.getTitle(), item.getDescription(), opt[2],
                        item.getData()[0], item.getData()[1], item.getData()[2], item.getData()[3], item.getData()[4], item.getData()[5]});
                Intent i = new Intent(rmr.this, Explanation.class);
                i.putExtras(b);
                startActivity(i);
            }
        });

        // Same hand-off as above, but reads from the new-loan-cost list.
        newLoanCostListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Results item = newLoanCostItems.get(position);
                String[] opt = item.getOpt().split(",");
                Bundle b = new Bundle();
                b.putStringArray("EXPLANATION", new String[]{item.getTitle(), item.getDescription(), opt[2],
                        item.getData()[0], item.getData()[1], item.getData()[2], item.getData()[3], item.getData()[4], item.getData()[5]});
                Intent i = new Intent(rmr.this, Explanation.class);
                i.putExtras(b);
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar's up arrow closes this screen instead of navigating up.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Labels pie slices as grouped whole numbers, adding a percent sign only when the chart it
     * holds shows percent values.
     */
    class PieValueFormatter extends ValueFormatter {

        private PieChart chart;

        /**
         * Leaves chart null, so getPieLabel always takes the plain-number branch.
         */
        public PieValueFormatter() {
        }

        public PieValueFormatter(PieChart pieChart) {
            this.chart = pieChart;
        }

        /**
         * No fraction digits, so values are rounded to whole numbers with grouping: 2346.0 becomes
         * "2,346".
         */
        public DecimalFormat decimalFormat = new DecimalFormat("###,###,###");

        @Override
        public String getFormattedValue(float value) {
            return decimalFormat.format(value) + "%";
        }

        @Override
        public String getPieLabel(float value, PieEntry pieEntry) {
            // Append a percent sign only when the chart shows percent values
            if (chart != null && chart.isUsePercentValuesEnabled()) {
                return getFormattedValue(value);
            } else {
                return decimalFormat.format(value);
            }
        }

    }

    /**
     * Always true from API 30, since the report then goes to app-specific storage.
     */
    private boolean hasStoragePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void onCreateReportClick() {
        createReport();
    }

    private void requestStoragePermission() {
        // Request code 200 is what the permission result will carry.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
    }
}
