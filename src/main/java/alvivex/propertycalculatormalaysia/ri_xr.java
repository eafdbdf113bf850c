/*
 * Formats a fixed set of figures passed in from another screen and shows them in two lists and a
 * pie chart. onCreate copies the 25 values of the "RESULT" double array into fields and builds one
 * list of amounts received and one of cost items, each ending in a total row. A tap on any row
 * starts Explanation with that row's texts and detail strings. buildPieChart runs last and reads
 * the filled fields to draw costs against net gain, with the return percent in the centre.
 * PercentValueFormatter supplies the slice value labels.
 */
package alvivex.propertycalculatormalaysia;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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

/**
 * Every numeric field below is set once in onCreate from resultValues and is only read after that,
 * by the row builders and buildPieChart.
 */
public class ri_xr extends MyCommonActivity {

    private ListView gainLossListView, costsListView;
    /**
     * Backing lists for the two adapters. The click listeners index them by the tapped position,
     * so the order rows are added here is the order shown and tapped.
     */
    List<Results> gainLossItems, costItems;
    /**
     * Raw extra; indexes 0 to 24 are copied into the named fields in onCreate.
     */
    private double[] resultValues;
    double totalAcqCosts;
    double totalDisCosts;
    double outstandingLoanSettlement;
    double totalInterestPaid;
    double estimatedRentalReceived; //rental received
    double rentalMonths;
    double loanAmount;
    double principalPaid;
    double totalMonthlyExpenses;
    double rpgtRate;
    double rpgtPayable;
    double totalRenovationCosts;
    double costsOfInvestment;
    double totalReceived;
    double totalNetGain;
    double returnPercent;
    double averageAnnualReturn;
    double disposalPrice;
    double rpgtYear;
    double acqSpaCosts;
    double acqLoanCosts;
    double acqOtherFees;
    double disSpaCosts;
    double disAgentFees;
    double disOtherCosts;

    /**
     * Draws two slices: costs of investment and total net gain. Slice colors are applied in entry
     * order, and entries follow the HashMap's key order rather than the order of the put calls.
     */
    private void buildPieChart() {
        PieChart chart = findViewById(R.id.piechart);
        ArrayList<PieEntry> entries = new ArrayList<>();
        Map<String, Integer> map = new HashMap<>();
        String costStr = ThousandsTextWatcher.removeThousandsSeparators(String.format("%,.00f", costsOfInvestment));
        String netGainStr = ThousandsTextWatcher.removeThousandsSeparators(String.format("%,.00f", totalNetGain));
        int textColor;

        // with a net loss the amounts go into the labels and the slices get fixed sizes
        if (totalNetGain < 0){
            // Values 1 and 0 make the cost slice fill the whole ring, and the centre text turns
            // red.
            textColor = getResources().getColor(R.color.red);
            map.put(getString(R.string.costs_of_investment) + ": " + String.format("%,.00f", costsOfInvestment), 1);
            map.put(getString(R.string.total_net_gain) + ": " + String.format("%,.00f", totalNetGain), 0);
        }
        else {
            textColor = getResources().getColor(R.color.colorAccent);
            // In the gain case each amount is rounded to a whole number by "%,.00f", stripped of
            // separators and parsed: 345,678.60 gives "345,679", then 345679. The ring then splits
            // by the ratio of the two amounts, e.g. 300,000 cost against 100,000 gain gives 3:1.
            map.put(getString(R.string.costs_of_investment), Integer.parseInt(costStr));
            map.put(getString(R.string.total_net_gain), Integer.parseInt(netGainStr));
        }
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.colorPrimary));
        colors.add(getResources().getColor(R.color.orange));

        for (String type : map.keySet())
        {
            entries.add(new PieEntry(map.get(type), type));
        }

        chart.setDrawCenterText(true);
        chart.setCenterTextSize(14);
        chart.setCenterTextColor(textColor);
        // Centre text is the return rounded to a whole percent, e.g. 12.6 shows as "13%".
        chart.setCenterText(String.format("%,.00f", returnPercent) + "%");

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setValueTextSize(10);
        dataSet.setColors(colors);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieData = new PieData(dataSet);
        // setUsePercentValues(false) is set below, so the formatter's getPieLabel takes its plain
        // branch and slice labels carry no "%".
        pieData.setValueFormatter(new PercentValueFormatter(chart));
        chart.animateXY(600, 600);
        chart.getDescription().setEnabled(false);
        chart.setEntryLabelColor(getResources().getColor(R.color.black));
        chart.setEntryLabelTextSize(10);
        // An 85 percent hole leaves a thin ring with room for the centre text.
        chart.setHoleRadius(85f);
        chart.setDrawEntryLabels(true);
        chart.setUsePercentValues(false);
        chart.getLegend().setEnabled(false);
        chart.setData(pieData);
        chart.invalidate();
        chart.setExtraOffsets(12, 12, 12, 12);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ri_xr);
        ActionBar actionBar=this.getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        gainLossListView = (ListView) findViewById(R.id.LV_gain_loss_overview);
        costsListView = (ListView) findViewById(R.id.LV_costs_of_investment);

        gainLossItems = new ArrayList<>();
        costItems = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        resultValues = bundle.getDoubleArray("RESULT");

        // Index order is a contract with the screen that built the array; indexes 10 to 14 include
        // the values the pie chart uses. An array with fewer than 25 values throws
        // ArrayIndexOutOfBoundsException here.
        totalAcqCosts = resultValues[0];
        totalDisCosts = resultValues[1];
        outstandingLoanSettlement = resultValues[2];
        totalInterestPaid = resultValues[3];
        estimatedRentalReceived = resultValues[4];
        rentalMonths = resultValues[5];
        principalPaid = resultValues[6];
        rpgtRate = resultValues[7];
        rpgtYear = resultValues[8];
        rpgtPayable = resultValues[9];
        costsOfInvestment = resultValues[10];
        totalReceived = resultValues[11];
        totalNetGain = resultValues[12];
        returnPercent = resultValues[13];
        averageAnnualReturn = resultValues[14];
        disposalPrice = resultValues[15];
        totalMonthlyExpenses = resultValues[16];
        totalRenovationCosts = resultValues[17];
        acqSpaCosts = resultValues[18];
        acqLoanCosts = resultValues[19];
        acqOtherFees = resultValues[20];
        disSpaCosts = resultValues[21];
        disAgentFees = resultValues[22];
        disOtherCosts = resultValues[23];
        loanAmount = resultValues[24];

        gainLossItems.clear();
        // The row value has two decimals. The second text is the month count as a whole number
        // plus " Month(s)". The last argument is an option string whose third token is later sent
        // to Explanation.
        gainLossItems.add(new Results(getString(R.string.estimated_rental_received), getString(R.string.estimated_rental_received_i),
                String.format("%,.02f", estimatedRentalReceived), String.format("%,.00f", rentalMonths) + " Month(s)",
                RpgtRateTable.defaultData, "N,N,N"));
        gainLossItems.add(new Results(getString(R.string.disposal_price), getString(R.string.disposal_price_i2),
                String.format("%,.02f", disposalPrice), "", RpgtRateTable.defaultData, "N,N,N"));
        // This total row shows totalReceived as passed in; it is not summed from the rows above
        // it.
        gainLossItems.add(new Results(getString(R.string.total), getString(R.string.total_i),
                String.format("%,.02f", totalReceived), "", RpgtRateTable.defaultData, "N,N,T"));
        ResultsAdapter gainLossAdapter = new ResultsAdapter(this, R.layout.results_view, gainLossItems);
        gainLossListView.setAdapter(gainLossAdapter);

        // detail values shown behind "view details"
        double outstandingLoan = loanAmount - principalPaid;
        // Each detail array holds exactly six strings, padded with "", because the click handlers
        // read data indexes 0 to 5. Outstanding loan example: a 500,000.00 loan minus 20,000.00
        // principal paid gives 480,000.00.
        String[] loanDetails = {String.format("%,.02f", loanAmount),
                String.format("%,.02f", principalPaid),
                String.format("%,.02f", outstandingLoan),
                "", "", ""};
        // Example: 17,750 SPA costs + 10,375 loan costs + 0 other gives 28,125.00 as the detail total.
        // This total is computed here, apart from totalAcqCosts shown on the row itself.
        double totalAcquisitionCost = acqSpaCosts + acqLoanCosts + acqOtherFees;
        String[] acquisitionDetails = {String.format("%,.02f", acqSpaCosts),
                String.format("%,.02f", acqLoanCosts),
                String.format("%,.02f", acqOtherFees),
                String.format("%,.02f", totalAcquisitionCost),
                "", ""};
        // Example: 20,000 SPA costs + 15,000 agent fees + 1,000 other gives 36,000.00, again apart
        // from the totalDisCosts shown on the row.
        double totalDisposalCost = disSpaCosts + disAgentFees + disOtherCosts;
        String[] disposalDetails = {String.format("%,.02f", disSpaCosts),
                String.format("%,.02f", disAgentFees),
                String.format("%,.02f", disOtherCosts),
                String.format("%,.02f", totalDisposalCost),
                "", ""};
        // Option strings for the three rows that carry detail arrays. Their third tokens O, A and
        // D are what Explanation receives for these rows, where the plain rows send N, T or X.
        String[] detailOpts = new String[] {"N,B,O", "N,B,A", "N,B,D"};

        costItems.clear();
        // The row's own amount is outstandingLoanSettlement from the array, while its details show
        // loanAmount minus principalPaid.
        costItems.add(new Results(getString(R.string.outstanding_loan_settlement), getString(R.string.outstanding_loan_settlement_i),
                String.format("%,.02f", outstandingLoanSettlement), getString(R.string.view_details), loanDetails, detailOpts[0]));
        costItems.add(new Results(getString(R.string.total_acq_costs), getString(R.string.total_acq_costs_i),
                String.format("%,.02f", totalAcqCosts), getString(R.string.view_details), acquisitionDetails, detailOpts[1]));
        costItems.add(new Results(getString(R.string.total_dis_costs), getString(R.string.total_dis_costs_i),
                String.format("%,.02f", totalDisCosts), getString(R.string.view_details), disposalDetails, detailOpts[2]));
        costItems.add(new Results(getString(R.string.total_interest_paid), getString(R.string.total_interest_payable_i),
                String.format("%,.02f", totalInterestPaid), "", RpgtRateTable.defaultData, "N,N,N"));
        costItems.add(new Results(getString(R.string.total_monthly_expenses), getString(R.string.total_monthly_expenses_i),
                String.format("%,.02f", totalMonthlyExpenses), "", RpgtRateTable.defaultData, "N,N,N"));
        costItems.add(new Results(getString(R.string.total_renovation_costs), getString(R.string.total_renovation_costs_i),
                String.format("%,.02f", totalRenovationCosts), "", RpgtRateTable.defaultData, "N,N,N"));
        // Second text example: rate 30 and year 3 give "30% @ Year 3".
        costItems.add(new Results(getString(R.string.rpgt_payable), getString(R.string.rpgt_payable_i),
                String.format("%,.02f", rpgtPayable), String.format("%,.00f", rpgtRate) + "% @ Year " + String.format("%,.00f", rpgtYear),
                RpgtRateTable.defaultData, "N,N,X"));
        // This total shows costsOfInvestment as passed in, the same value the cost slice uses.
        costItems.add(new Results(getString(R.string.total), getString(R.string.total_i),
                String.format("%,.02f", costsOfInvestment), "", RpgtRateTable.defaultData, "N,N,T"));
        ResultsAdapter costsAdapter = new ResultsAdapter(this, R.layout.results_view, costItems);
        costsListView.setAdapter(costsAdapter);

        // Runs after both adapters are set, so each list already has its rows.
        ListViewHelper.adjustHeight(gainLossListView);
        ListViewHelper.adjustHeight(costsListView);

        gainLossListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position maps straight into gainLossItems because that same list is the
                // adapter's data.
                Results rl = gainLossItems.get(position);

                String[] showValueList = rl.getOpt().split(",");

                Bundle bundle = new Bundle();

                // Explanation gets nine strings: title, description, the third option token, then
                // data entries 0 to 5. A data array shorter than six throws
                // ArrayIndexOutOfBoundsException here.
                String[] dataExtras = new String[]{rl.getTitle(), rl.getDescription(), showValueList[2],
                        rl.getData()[0], rl.getData()[1], rl.getData()[2], rl.getData()[3], rl.getData()[4],
                        rl.getData()[5]};
                bundle.putStringArray("EXPLANATION", dataExtras);

                Intent i = new Intent(ri_xr.this, Explanation.class);
                i.putExtras(bundle);
                startActivity(i);
            }
        });

        costsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Results rl = costItems.get(position);

                String[] showValueList = rl.getOpt().split(",");

                Bundle bundle = new Bundle();

                // Same nine-string payload as the gain list handler, built from costItems.
                String[] dataExtras = new String[]{rl.getTitle(), rl.getDescription(), showValueList[2],
                        rl.getData()[0], rl.getData()[1], rl.getData()[2], rl.getData()[3], rl.getData()[4],
                        rl.getData()[5]};
                bundle.putStringArray("EXPLANATION", dataExtras);

                Intent i = new Intent(ri_xr.this, Explanation.class);
                i.putExtras(bundle);
                startActivity(i);
            }
        });

        // Called last because it reads costsOfInvestment, totalNetGain and returnPercent, which
        // are set above.
        buildPieChart();
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            // The up arrow finishes this screen.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Formats pie values as grouped whole numbers, adding "%" only when the chart has percent
     * values turned on.
     */
    class PercentValueFormatter extends ValueFormatter {

        public DecimalFormat decimalFormat;
        private PieChart pieChart;

        /**
         * The pattern has no fraction digits, so 345679.0 gives "345,679" and 12.5 gives "12",
         * since DecimalFormat rounds half-even by default.
         */
        public PercentValueFormatter() { decimalFormat = new DecimalFormat("###,###,###"); }

        /**
         * Keeps the chart so getPieLabel can read its percent setting; the no-argument constructor
         * leaves it null, which always selects the plain format.
         */
        public PercentValueFormatter(PieChart pieChart) {
            this();
            this.pieChart = pieChart;
        }
        @Override
        public String getPieLabel(float value, PieEntry pieEntry) {
            if (pieChart != null && pieChart.isUsePercentValuesEnabled()) {
                return getFormattedValue(value);
            } else {
                return decimalFormat.format(value);
            }
        }

        @Override
        public String getFormattedValue(float value) {
            return decimalFormat.format(value) + "%";
        }
    }
}
