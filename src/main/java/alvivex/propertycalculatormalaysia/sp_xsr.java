/*
 * Reuses sp_xr's screen and click handling but replaces addRows, which sp_xr.onCreate calls before
 * building the lists, so only vendor rows appear.
 */
package alvivex.propertycalculatormalaysia;

import android.content.Intent;

import app.calculator.ui.RpgtRateTable;

import alvivex.propertycalculatormalaysia.models.Results;

/**
 * Vendor's legal fees, from what vendor_legal_fees_cost sends: "RESULT" = price, vendors,
 * reimbursements, disbursements and "RESULT_B" = joint lawyer, individual title, existing loan,
 * leasehold. The vendor pays the scale fee on the price but no transfer stamp duty; the flags have
 * no rule of their own and are shown as notes.
 */
public class sp_xsr extends sp_xr {

    @Override
    void addRows(Intent intent) {
        double[] values = intent.getDoubleArrayExtra("RESULT");
        boolean[] flags = intent.getBooleanArrayExtra("RESULT_B");
        // The scale fee is taken on the price with a rate of 1.0, as no scale rate is passed in.
        double legalFees = calculator.legalFee(values[0], 1.0);
        // Index 3 is the disbursements and index 2 the reimbursements.
        double total = legalFees + values[3] + values[2];

        String titleNote = getString(flags[1] ? R.string.individual_title : R.string.master_title)
                + (flags[3] ? ", " + getString(R.string.leasehold) : "");
        // The comma appears only when both notes do: both flags give both labels joined by a
        // comma, one flag gives that label alone, and none gives an empty note.
        String vendorNote = (flags[0] ? getString(R.string.joint_lawyer) : "")
                + (flags[0] && flags[2] ? ", " : "") + (flags[2] ? getString(R.string.existing_loan) : "");
        detailItems.add(row(R.string.purchase_price, R.string.purchase_price_i, values[0], titleNote, "N,N,N"));
        detailItems.add(new Results(getString(R.string.number_of_vendor), "", String.format("%,.00f", values[1]), vendorNote,
                RpgtRateTable.defaultData, "N,N,N"));

        resultItems.add(row(R.string.legal_fees, R.string.legal_fees_i, legalFees, "", "N,N,N"));
        resultItems.add(row(R.string.disbursements, R.string.disbursements_i, values[3], "", "N,N,N"));
        resultItems.add(row(R.string.reimbursements, R.string.reimbursements_i, values[2], "", "N,N,N"));
        resultItems.add(row(R.string.total, R.string.total_i, total, "", "B,N,T"));
    }
}
