/*
 * Builds two lists of result rows from the calculator's intent and shows them in two
 * height-adjusted list views. onCreate calls addRows first, which fills detailItems and
 * resultItems, and only then hands the lists to adapters and sizes the views. Subclasses override
 * addRows to supply other rows under the same layout and click handling. Tapping any row opens
 * Explanation with that row's texts.
 */
package alvivex.propertycalculatormalaysia;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import app.calculator.ui.ResultsAdapter;
import app.calculator.ui.RpgtRateTable;
import util.ListViewHelper;

import java.util.ArrayList;
import java.util.List;

import alvivex.propertycalculatormalaysia.models.Results;

/**
 * Purchaser's legal fees, from the "RESULT" array purchaser_legal_fees_cost sends: price,
 * purchasers, reimbursements, disbursements, down payment, scale rate above 7,500,000. Title type
 * and leasehold have no rule of their own and are shown as notes.
 */
public class sp_xr extends MyCommonActivity {

    /**
     * Package-private so that sp_xsr's addRows can fill the same lists and use the same
     * calculator.
     */
    List<Results> detailItems = new ArrayList<>(), resultItems = new ArrayList<>();
    LoanCalculator calculator = new LoanCalculator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sp_xr);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        addRows(getIntent());

        ListView detailsListView = findViewById(R.id.LV_details);
        ListView resultsListView = findViewById(R.id.LV_result);
        detailsListView.setAdapter(new ResultsAdapter(this, R.layout.results_view, detailItems));
        resultsListView.setAdapter(new ResultsAdapter(this, R.layout.results_view, resultItems));
        // Sized after the adapters are set, because the height comes from the rows they hold.
        ListViewHelper.adjustHeight(detailsListView);
        ListViewHelper.adjustHeight(resultsListView);

        AdapterView.OnItemClickListener explain = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Results rl = (Results) parent.getItemAtPosition(position);
                String[] showValueList = rl.getOpt().split(",");
                Bundle bundle = new Bundle();
                // The explanation receives nine strings: the title, the description, the third
                // display code and the first six data entries, which is why every row needs at
                // least six data entries.
                bundle.putStringArray("EXPLANATION", new String[]{rl.getTitle(), rl.getDescription(), showValueList[2],
                        rl.getData()[0], rl.getData()[1], rl.getData()[2], rl.getData()[3], rl.getData()[4],
                        rl.getData()[5]});
                Intent i = new Intent(sp_xr.this, Explanation.class);
                i.putExtras(bundle);
                startActivity(i);
            }
        };
        detailsListView.setOnItemClickListener(explain);
        // One listener serves both lists, since it reads the row from whichever list was tapped.
        resultsListView.setOnItemClickListener(explain);
    }

    void addRows(Intent intent) {
        double[] values = intent.getDoubleArrayExtra("RESULT");
        double purchasePrice = values[0], reimbursements = values[2], disbursements = values[3], downPayment = values[4];
        // The loan is what the down payment leaves: a price of 500,000 with 50,000 down gives
        // 450,000, on which the loan stamp duty below comes to 2,250.
        double loanAmount = purchasePrice - downPayment;

        double spaLegalFees = calculator.legalFee(purchasePrice, values[5]);
        // Both fees use the same scale rate from index 5, one on the price and one on the loan.
        double loanLegalFees = calculator.legalFee(loanAmount, values[5]);
        double spaStampDuty = calculator.stampDuty(purchasePrice);
        // Loan stamp duty is 0.5% of the loan
        double loanStampDuty = loanAmount * 0.005;
        String dutyNote = "";
        // a first-time buyer pays the part of both duties that the relief leaves: none up to 500,000
        if (intent.getBooleanExtra("FIRST_TIMER", false)) {
            // The same factor scales both duties, and the note is shown only on those two rows.
            double dutyFactor = calculator.stampDutyFactor(purchasePrice);
            spaStampDuty = spaStampDuty * dutyFactor;
            loanStampDuty = loanStampDuty * dutyFactor;
            dutyNote = getString(R.string.first_timer);
        }
        // The total adds every result row above it.
        double total = spaLegalFees + spaStampDuty + loanLegalFees + loanStampDuty + disbursements + reimbursements;

        // Missing extras default to an individual title without leasehold.
        String titleNote = getString(intent.getBooleanExtra("INDIVIDUAL_TITLE", true) ? R.string.individual_title : R.string.master_title)
                + (intent.getBooleanExtra("LEASEHOLD", false) ? ", " + getString(R.string.leasehold) : "");
        detailItems.add(row(R.string.purchase_price, R.string.purchase_price_i, purchasePrice, titleNote, "N,N,N"));
        detailItems.add(row(R.string.down_payment, R.string.down_payment_i, downPayment, "", "N,N,N"));
        detailItems.add(row(R.string.loan_amount, R.string.loan_amount_i, loanAmount, "", "N,N,N"));
        // Purchasers are a count, printed without decimals: 2.0 shows as 2.
        detailItems.add(new Results(getString(R.string.number_of_purchaser), "", String.format("%,.00f", values[1]), "",
                RpgtRateTable.defaultData, "N,N,N"));

        resultItems.add(row(R.string.spa_legal_fees, R.string.legal_fees_i, spaLegalFees, "", "N,N,N"));
        resultItems.add(row(R.string.spa_stamp_duty, R.string.stamp_duty_i, spaStampDuty, dutyNote, "N,B,N"));
        resultItems.add(row(R.string.loan_legal_fees, R.string.legal_fees_i, loanLegalFees, "", "N,N,N"));
        resultItems.add(row(R.string.loan_stamp_duty, R.string.stamp_duty_i, loanStampDuty, dutyNote, "N,B,N"));
        resultItems.add(row(R.string.disbursements, R.string.disbursements_i, disbursements, "", "N,N,N"));
        resultItems.add(row(R.string.reimbursements, R.string.reimbursements_i, reimbursements, "", "N,N,N"));
        resultItems.add(row(R.string.total, R.string.total_i, total, "", "B,N,T"));
    }

    Results row(int title, int description, double amount, String notes, String opt) {
        // Two decimals with grouping, so 2250 shows as 2,250.00 in a locale that uses commas.
        return new Results(getString(title), getString(description), String.format("%,.02f", amount), notes,
                RpgtRateTable.defaultData, opt);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
