/*
 * Shows an explanation screen whose title, description and figures all arrive as a nine-string
 * array under the "EXPLANATION" intent extra. onCreate reads the array into fields, and the type
 * code in slot 2 picks what is shown. F, O, A and D fill a ResultsAdapter list of labelled
 * amounts, X reveals a hidden container, and C draws a two-slice pie chart. drawPieChart reuses
 * the same amount fields by parsing their display strings back into numbers, and the nested
 * PieValueFormatter turns slice values into percent labels. The Up button closes the screen.
 */
package alvivex.propertycalculatormalaysia;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import app.calculator.ui.ResultsAdapter;
import app.calculator.ui.RpgtRateTable;
import app.calculator.ui.ThousandsTextWatcher;
import util.ListViewHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import alvivex.propertycalculatormalaysia.models.Results;

public class Explanation extends MyCommonActivity {
    private TextView titleView;
    private TextView descriptionView;
    private TextView calculationTitleView;
    private ListView resultList;
    List<Results> results;
    LinearLayout container;
    /**
     * Slots 3 to 8 are positional, and their meaning changes with the type: for type A, slot 6
     * (valuationAmount) holds the total, while for type O slot 5 (feeAmount) does.
     */
    String[] explanationArgs;
    String title;
    String description;
    String explanationType;
    String loanAmount;
    String interestAmount;
    String feeAmount;
    String valuationAmount;
    String otherAmount;
    String totalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explanation);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.back_24dp);
        ab.setDisplayHomeAsUpEnabled(true);

        //find views
        resultList = (ListView)findViewById(R.id.LV_result);
        results = new ArrayList();
        container = (LinearLayout)findViewById(R.id.LL_x);
        titleView = (TextView)findViewById(R.id.TV_title);
        descriptionView = (TextView)findViewById(R.id.TV_description);
        calculationTitleView = (TextView)findViewById(R.id.TV_calculation_title);

        //get explanation
        explanationArgs = getIntent().getExtras().getStringArray("EXPLANATION");
        title = explanationArgs[0];
        description = explanationArgs[1];
        explanationType = explanationArgs[2];
        loanAmount = explanationArgs[3];
        interestAmount = explanationArgs[4];
        feeAmount = explanationArgs[5];
        valuationAmount = explanationArgs[6];
        otherAmount = explanationArgs[7];
        totalAmount = explanationArgs[8];

        titleView.setText(title);
        descriptionView.setText(description);
        // The type is compared with String.equals, so the match is case-sensitive, and an
        // unrecognised code sets only the title and description.
        if(explanationType.equals("F")){
            calculationTitleView.setText(getString(R.string.financed_into_loan_amount));
            results.clear();
            results.add(new Results(getString(R.string.loan_legal_fees),getString(R.string.loan_legal_fees), loanAmount,"", RpgtRateTable.defaultData,"N,N,N"));
            results.add(new Results(getString(R.string.disbursements),getString(R.string.disbursements_i), interestAmount,"", RpgtRateTable.defaultData,"N,N,N"));
            results.add(new Results(getString(R.string.loan_stamp_duty),getString(R.string.stamp_duty_i), feeAmount,"", RpgtRateTable.defaultData,"N,N,N"));
            results.add(new Results(getString(R.string.valuation_fee),getString(R.string.valuation_fee_i), valuationAmount,"", RpgtRateTable.defaultData,"N,N,N"));
            results.add(new Results(getString(R.string.other_financed_fees),getString(R.string.other_financed_fees_i), otherAmount,"", RpgtRateTable.defaultData,"N,N,N"));
            // The total row is the only one passed "N,N,T" as its last argument instead of
            // "N,N,N", and the last row of every list type below follows the same pattern.
            results.add(new Results(getString(R.string.total),getString(R.string.total), totalAmount,"", RpgtRateTable.defaultData,"N,N,T"));

            ResultsAdapter resultsAdapter = new ResultsAdapter(this,
                    R.layout.results_view, results);
            resultList.setAdapter(resultsAdapter);

            ListViewHelper.adjustHeight(resultList);
        }else if(explanationType.equals("O")){
            calculationTitleView.setText(getString(R.string.outstanding_loan));
            results.clear();
            results.add(new Results(getString(R.string.loan_amount),getString(R.string.loan_legal_fees), loanAmount,"", RpgtRateTable.defaultData,"N,N,N"));
            // The principal paid is wrapped in parentheses, so "5,000.00" is shown as
            // "(5,000.00)", marking it as deducted from the loan amount above.
            results.add(new Results(getString(R.string.total_principal_paid),getString(R.string.total_principal_paid), "("+interestAmount+")","", RpgtRateTable.defaultData,"N,N,N"));
            // For this type, slot 5 carries the outstanding balance, not a fee.
            results.add(new Results(getString(R.string.total_outstanding_loan),getString(R.string.total_outstanding_loan), feeAmount,"", RpgtRateTable.defaultData,"N,N,T"));
            ResultsAdapter resultsAdapter = new ResultsAdapter(this,
                    R.layout.results_view, results);
            resultList.setAdapter(resultsAdapter);

            ListViewHelper.adjustHeight(resultList);
        }else if(explanationType.equals("A")){
            calculationTitleView.setText(getString(R.string.acquisition_costs));
            results.clear();
            results.add(new Results(getString(R.string.spa_costs),getString(R.string.loan_legal_fees), loanAmount,"", RpgtRateTable.defaultData,"N,N,N"));
            results.add(new Results(getString(R.string.loan_costs),getString(R.string.valuation_fee_i), interestAmount,"", RpgtRateTable.defaultData,"N,N,N"));
            results.add(new Results(getString(R.string.other_cost),getString(R.string.other_financed_fees_i), feeAmount,"", RpgtRateTable.defaultData,"N,N,N"));
            // Here slot 6 carries the total, and slots 7 and 8 are read but not shown.
            results.add(new Results(getString(R.string.total),getString(R.string.total), valuationAmount,"", RpgtRateTable.defaultData,"N,N,T"));

            ResultsAdapter resultsAdapter = new ResultsAdapter(this,
                    R.layout.results_view, results);
            resultList.setAdapter(resultsAdapter);

            ListViewHelper.adjustHeight(resultList);
        }else if(explanationType.equals("D")){
            calculationTitleView.setText(getString(R.string.disposal_costs));
            results.clear();
            results.add(new Results(getString(R.string.spa_costs),getString(R.string.legal_fees), loanAmount,"", RpgtRateTable.defaultData,"N,N,N"));
            // The agent fee row is the only one on this screen given a fixed rate string, "3%", as
            // its fourth argument.
            results.add(new Results(getString(R.string.agent_fees),getString(R.string.agent_fees), interestAmount,"3%", RpgtRateTable.defaultData,"N,N,N"));
            results.add(new Results(getString(R.string.other_cost),getString(R.string.other_cost), feeAmount,"", RpgtRateTable.defaultData,"N,N,N"));
            results.add(new Results(getString(R.string.total),getString(R.string.total), valuationAmount,"", RpgtRateTable.defaultData,"N,N,T"));

            ResultsAdapter resultsAdapter = new ResultsAdapter(this,
                    R.layout.results_view, results);
            resultList.setAdapter(resultsAdapter);

            ListViewHelper.adjustHeight(resultList);
        }else if(explanationType.equals("X")){
            // Type X shows only the container: the list gets no adapter, and the calculation title
            // keeps its layout text.
            container.setVisibility(View.VISIBLE);
        }else if(explanationType.equals("C")){
            calculationTitleView.setText(getString(R.string.chart));
            // For the chart, loanAmount and interestAmount become the two slices and feeAmount
            // becomes the centre total.
            drawPieChart();
        }
    }

    /**
     * Builds a pie of loan amount against interest paid, with each slice labelled by its share of
     * the whole and the overall total in the centre. Each map key is a label string followed by ":
     * " and the amount as displayed, and each value is that amount parsed to a double.
     */
    private void drawPieChart() {
        PieChart pieChart = (PieChart) findViewById(R.id.piechart);
        pieChart.setVisibility(View.VISIBLE);
        ArrayList<PieEntry> entries = new ArrayList<>();
        Map<String, Double> typeAmountMap = new HashMap<>();

        // Double.parseDouble rejects grouping commas, so each display string is stripped of
        // thousands separators before parsing, while the original strings are kept for the labels.
        String LA = ThousandsTextWatcher.removeThousandsSeparators(loanAmount);
        String IP = ThousandsTextWatcher.removeThousandsSeparators(interestAmount);
        String TF = ThousandsTextWatcher.removeThousandsSeparators(feeAmount);
        typeAmountMap.put(getString(R.string.total_loan_amount)+": "+loanAmount, Double.parseDouble(LA));
        typeAmountMap.put(getString(R.string.total_interest_paid)+": "+interestAmount, Double.parseDouble(IP));

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.colorPrimary));
        colors.add(getResources().getColor(R.color.orange));

        // HashMap iteration order is not the put order, so which of the two colours each slice
        // gets follows the map's order.
        for (String type : typeAmountMap.keySet()) {
            entries.add(new PieEntry(typeAmountMap.get(type).floatValue(), type));
        }

        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextSize(14);
        // The centre text is the third amount re-formatted with grouping and two decimals, so
        // 123456.7 becomes "RM123,456.70".
        pieChart.setCenterText("RM"+String.format("%,.02f", Double.parseDouble(TF)));

        PieDataSet pieDataSet = new PieDataSet(entries, "");


        pieDataSet.setValueTextSize(10);
        pieDataSet.setValueTextColor(getResources().getColor(R.color.black));
        pieDataSet.setColors(colors);
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieData = new PieData(pieDataSet);
        // Passing the chart lets the formatter check whether percent mode is on when it labels a
        // slice.
        pieData.setValueFormatter(new PieValueFormatter(pieChart));

        pieChart.animateXY(600, 600);

        pieChart.getDescription().setEnabled(false);

        pieChart.setEntryLabelColor(getResources().getColor(R.color.black));
        pieChart.setEntryLabelTextSize(10);
        pieChart.setHoleRadius(85);
        pieChart.setDrawEntryLabels(true);
        pieChart.getLegend().setEnabled(false);

        // With percent values on, the chart hands the formatter each slice's share rather than its
        // amount: slices of 300000 and 100000 get 75 and 25, shown as "75.00%" and "25.00%".
        pieChart.setUsePercentValues(true);
        pieChart.setData(pieData);
        pieChart.invalidate();
        pieChart.setExtraOffsets(12, 12, 12, 12);
    }

    /**
     * Formats slice values with grouping and exactly two decimals, adding a percent sign when the
     * chart is in percent mode.
     */
    class PieValueFormatter extends ValueFormatter {
        public DecimalFormat formatter = new DecimalFormat("###,###,##0.00");

        private PieChart chart;

        /**
         * Without a chart reference, getPieLabel always takes the plain-number branch.
         */
        public PieValueFormatter() {

        }

        public PieValueFormatter(PieChart chart) {
            this.chart = chart;
        }

        @Override
        public String getFormattedValue(float value) {

            // Always appends "%", so 12.5 is shown as "12.50%", and getPieLabel calls this only in
            // percent mode.
            return formatter.format(value) + "%";
        }

        // shows a percentage when the chart uses percent values, the plain value otherwise
        @Override
        public String getPieLabel(float value, PieEntry entry) {
            if (chart != null && chart.isUsePercentValuesEnabled()) {
                return getFormattedValue(value);
            } else {
                return formatter.format(value);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up closes this screen and returns to the one below it on the back stack rather
                // than starting a new parent.
                finish();
                return true;
            default:
                // If we got here, the user's action was not recognized.
                // so, let Android handle it.
                return super.onOptionsItemSelected(item);
        }
    }



}
