/*
 * Reruns a loan with a user-chosen extra sum on top of each instalment, then lists the new tenure,
 * the new interest, the interest saved and the last payment date. onCreate unpacks the loan
 * figures into fields and wires the calculate button. Each press reads the extra field, runs the
 * monthly repayment loop, dates the last payment from the start date and rebuilds the result list.
 * Nothing is computed until the button is pressed.
 */
package alvivex.propertycalculatormalaysia;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import app.calculator.ui.ResultsAdapter;
import app.calculator.ui.RpgtRateTable;
import app.calculator.ui.ThousandsTextWatcher;
import util.ListViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import alvivex.propertycalculatormalaysia.models.Results;

/**
 * The effect of paying an extra sum with every instalment. It takes the loan from the "RESULT"
 * extras (tenure in years, rate, instalment, total interest, total loan) and the start date from
 * "RESULT_S", and repays it month by month until nothing is left.
 */
public class ExtraPayment extends MyCommonActivity {

    /**
     * Filled once in onCreate from the RESULT array by index: 0 is the tenure in years, 1 the
     * yearly rate in percent, 2 the instalment, 3 the total interest and 4 the loan amount.
     */
    private double loanTenureYears, interestRate, monthlyInstalment, totalInterest, totalLoan;
    private String startDate;
    private EditText extraPaymentField;
    private ListView resultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_payment);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.back_24dp);
        ab.setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        double[] resultValues = bundle.getDoubleArray("RESULT");
        startDate = bundle.getStringArray("RESULT_S")[0];
        loanTenureYears = resultValues[0];
        interestRate = resultValues[1];
        monthlyInstalment = resultValues[2];
        totalInterest = resultValues[3];
        totalLoan = resultValues[4];

        resultList = findViewById(R.id.LV_result);
        extraPaymentField = findViewById(R.id.ET_extra_payment);
        extraPaymentField.addTextChangedListener(new ThousandsTextWatcher(extraPaymentField));
        findViewById(R.id.b_calculate).setOnClickListener(v -> calculate());
    }

    private void calculate() {
        // An empty field repays the loan as it is.
        String strExtra = ThousandsTextWatcher.removeThousandsSeparators(extraPaymentField.getText().toString());
        double extra = strExtra.trim().isEmpty() ? 0 : Double.parseDouble(strExtra);

        // Each month the interest runs on the balance, and the payment (the last one only what is
        // left) repays the rest. Less than half a sen left counts as repaid.
        double monthlyRate = interestRate / 1200;
        double balance = totalLoan;
        double newInterest = 0;
        int months = 0;
        while (balance >= 0.005 && months < loanTenureYears * 12) {
            double interest = balance * monthlyRate;
            double payment = Math.min(monthlyInstalment + extra, balance + interest);
            newInterest += interest;
            balance -= payment - interest;
            months++;
        }

        // The first payment falls in the start month, as on the results screen.
        Calendar calendar = Calendar.getInstance();
        Date start = parseDate(startDate);
        if (start != null) {
            calendar.setTime(start);
        }
        // Adding months - 1 puts the last payment in the start month when only one payment was
        // made; three payments land two months after the start. A start date that fails to parse
        // leaves the calendar on today.
        calendar.add(Calendar.MONTH, months - 1);

        // Paying more never costs more interest; without an extra sum the two sums differ only by
        // rounding, which is not shown as a negative saving.
        double interestSaved = Math.max(0, totalInterest - newInterest);

        List<Results> results = new ArrayList<>();
        results.add(new Results(getString(R.string.new_loan_tenure), getString(R.string.new_loan_tenure_i),
                months + " " + getString(R.string.month),
                String.format("%,.02f", months / 12.0) + " " + getString(R.string.period),
                RpgtRateTable.defaultData, "N,N,N"));
        results.add(new Results(getString(R.string.new_total_interest), getString(R.string.new_total_interest_i),
                String.format("%,.02f", newInterest), "", RpgtRateTable.defaultData, "N,N,N"));
        results.add(new Results(getString(R.string.interest_saved), getString(R.string.interest_saved_i),
                String.format("%,.02f", interestSaved), "", RpgtRateTable.defaultData, "B,N,N"));
        results.add(new Results(getString(R.string.new_last_payment_date), getString(R.string.new_last_payment_date_i),
                new SimpleDateFormat("d MMM, yyyy").format(calendar.getTime()), "", RpgtRateTable.defaultData, "N,N,N"));
        resultList.setAdapter(new ResultsAdapter(this, R.layout.results_view, results));
        ListViewHelper.adjustHeight(resultList);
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
