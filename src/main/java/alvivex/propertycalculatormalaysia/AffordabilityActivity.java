/*
 * Works backwards from a monthly instalment the user can afford to the loan, property price, total
 * interest and total payment it supports. Four TextWatchers each parse one input field into a
 * shared double, falling back to a default when the text does not parse, and then call
 * updateResults. updateResults runs LoanCalculator.loanFromInstalment and writes four formatted
 * outputs. onCreate must create the calculator and find every output view before the watchers are
 * attached, because the first keystroke recomputes everything. The four doubles survive recreation
 * through the bundle keys written in onSaveInstanceState and read back in onCreate.
 */
package alvivex.propertycalculatormalaysia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import app.calculator.ui.ThousandsTextWatcher;

public class AffordabilityActivity extends MyCommonActivity {

    /**
     * Four user inputs and four result fields; the results are EditTexts too, and in this class
     * only updateResults writes them.
     */
    EditText monthlyInstalmentInput, interestRateInput, yearInput, loanMarginInput,loanAmountOutput, propertyPriceOutput, totalInterestOutput, totalPaymentOutput;

    /**
     * Last parsed input values, shared by the watchers and updateResults; their starting values
     * (0, 4, 30, 90) are repeated in the parse fallbacks below, so changing one means changing
     * both.
     */
    private double monthlyPayment,interestRate,financeYear,loanMargin;

    private LoanCalculator calculator;


    private TextWatcher monthlyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // The text goes through ThousandsTextWatcher.removeThousandsSeparators before
                // parsing; an empty field or any text Double.parseDouble rejects counts as an
                // instalment of 0.
                monthlyPayment = Double.parseDouble(ThousandsTextWatcher.removeThousandsSeparators(s.toString()));
            } catch (NumberFormatException e) {
                monthlyPayment = 0;
            }
            updateResults();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher interestWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                interestRate = Double.parseDouble(ThousandsTextWatcher.removeThousandsSeparators(s.toString()));
            } catch (NumberFormatException e) {
                // An empty or unparsable rate falls back to 4, the same value onCreate starts
                // with.
                interestRate = 4;
            }
            updateResults();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher yearWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                financeYear = Double.parseDouble(ThousandsTextWatcher.removeThousandsSeparators(s.toString()));
            } catch (NumberFormatException e) {
                // An empty or unparsable term falls back to 30 years, matching the onCreate
                // default.
                financeYear = 30;
            }
            updateResults();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher marginWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                loanMargin = Double.parseDouble(ThousandsTextWatcher.removeThousandsSeparators(s.toString()));
                // Margins at or above 100 are capped, so 120 becomes 100 and the property price
                // then equals the loan.
                if (loanMargin >= 100) {
                    loanMargin = 100;
                }
            } catch (NumberFormatException e) {
                // An empty or unparsable margin falls back to 90, as in onCreate.
                loanMargin = 90;
            }
            updateResults();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Recomputes all four outputs from the shared fields on every text change in any input; it
     * reads calculator and the output views, so it must not run before onCreate has set them.
     */
    private void updateResults(){
        // The loan the entered instalment supports, rounded up.
        // Example: 1000 at 4% over 30 years gives 209,462.
        double loanAmount = Math.ceil(calculator.loanFromInstalment(monthlyPayment,interestRate,financeYear));
        // Property price for that loan at the margin: 209,462 × 100 / 90, rounded up, is 232,736.
        double propertyPrice = Math.ceil(loanAmount*100/loanMargin);
        // Everything paid over the term: 1000 × 360 = 360,000. Interest is then 360,000 − 209,462
        // = 150,538.
        double totalPayment = (monthlyPayment)*(financeYear*12);
        double totalInterest = totalPayment - loanAmount;
        // Each output uses grouping separators of the default locale and two decimals, so 232736
        // is shown as 232,736.00.
        propertyPriceOutput.setText(String.format("%,.02f", propertyPrice));
        loanAmountOutput.setText(String.format("%,.02f", loanAmount));
        totalInterestOutput.setText(String.format("%,.02f", totalInterest));
        totalPaymentOutput.setText(String.format("%,.02f", totalPayment));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_b);
        super.onCreate(savedInstanceState);



        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        calculator = new LoanCalculator();

        // A fresh start gets the defaults; after recreation the values come back from the keys
        // written in onSaveInstanceState, so the key strings in both places must stay identical.
        if (savedInstanceState == null) {
            monthlyPayment = 0;
            interestRate = 4;
            financeYear = 30;
            loanMargin = 90;
        }else {
            monthlyPayment = savedInstanceState.getDouble("MONTHLY_PAYMENT");
            interestRate = savedInstanceState.getDouble("INTEREST_RATE");
            financeYear = savedInstanceState.getDouble("FINANCE_YEAR");
            loanMargin = savedInstanceState.getDouble("LOAN_MARGIN");
        }

        propertyPriceOutput = (EditText) findViewById(R.id.ET_epp);
        loanAmountOutput = (EditText) findViewById(R.id.ET_loan_amount);
        totalInterestOutput = (EditText) findViewById(R.id.ET_total_interest_payable);
        totalPaymentOutput = (EditText) findViewById(R.id.ET_total_payment);

        monthlyInstalmentInput = (EditText) findViewById(R.id.ET_monthly_instalment);
        interestRateInput = (EditText) findViewById(R.id.ET_interest_rate);
        yearInput = (EditText) findViewById(R.id.ET_year);
        loanMarginInput = (EditText) findViewById(R.id.ET_loan_margin);


        // Each field gets its ThousandsTextWatcher before its result watcher, and a TextView
        // notifies listeners in the order they were added, so the formatting watcher runs first on
        // each edit.
        monthlyInstalmentInput.addTextChangedListener(new ThousandsTextWatcher(monthlyInstalmentInput));
        interestRateInput.addTextChangedListener(new ThousandsTextWatcher(interestRateInput));
        yearInput.addTextChangedListener(new ThousandsTextWatcher(yearInput));
        loanMarginInput.addTextChangedListener(new ThousandsTextWatcher(loanMarginInput));

        // Attached last, after calculator and every view exist, because any text change from here
        // on calls updateResults.
        monthlyInstalmentInput.addTextChangedListener(monthlyWatcher);
        interestRateInput.addTextChangedListener(interestWatcher);
        yearInput.addTextChangedListener(yearWatcher);
        loanMarginInput.addTextChangedListener(marginWatcher);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared menu whose action_detail item opens the info dialog below.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow set in onCreate just closes this screen.
            case android.R.id.home:
                finish();
                return true;
            // Shows the affordability explanation from string resources; OK only cancels the
            // dialog, and returning true marks the item as handled.
            case R.id.action_detail:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AffordabilityActivity.this);
                alertDialog.setTitle(getString(R.string.affordability));
                alertDialog.setIcon(R.drawable.affordability);
                alertDialog.setMessage(getResources().getString(R.string.b_info));
                alertDialog.setCancelable(true);

                alertDialog.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert = alertDialog.create();
                alert.show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the four parsed values, not the field text, under the keys onCreate reads back.
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putDouble("MONTHLY_PAYMENT", monthlyPayment);
        savedInstanceState.putDouble("INTEREST_RATE", interestRate);
        savedInstanceState.putDouble("FINANCE_YEAR", financeYear);
        savedInstanceState.putDouble("LOAN_MARGIN", loanMargin);
    }
}
