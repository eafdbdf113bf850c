/*
 * Computes a yearly cash-on-cash return for a rental property from form fields and shows it as a
 * percentage. Tapping the loan amount field opens a dialog that takes a purchase price and a down
 * payment, as either a percent or an amount. The dialog stores the price and the down payment
 * amount in fields, and calculateResult later reads them from there. calculateResult needs the
 * loan amount, interest rate and monthly rent to be filled in, and treats the other inputs as zero
 * when empty. Reset restores the form with a default rate, and the menu offers back navigation and
 * an explanation dialog.
 */
package alvivex.propertycalculatormalaysia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.appcompat.app.ActionBar;
import app.calculator.ui.ThousandsTextWatcher;

public class CocrActivity extends MyCommonActivity implements View.OnClickListener {

    /**
     * The loan amount dialog's OK handler sets these, and downPayment always holds a money amount,
     * even when it was entered as a percent. All three are 0 until the dialog is first confirmed.
     */
    double loanAmountResult, purchasePrice, downPayment;
    private EditText resultField, loanAmountField, interestRateField, totalCashField, yearlyExpensesField, monthlyExpenses, monthlyRentalIncome;

    /**
     * A checked switch means the down payment is read as a percent, and an unchecked one means an
     * amount.
     */
    private static void updateSwitchLabel(SwitchMaterial dPSwitch, CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            dPSwitch.setText(R.string.percent);
        } else {
            dPSwitch.setText(R.string.amount);
        }
    }

    /**
     * The dialog is built anew on each tap, and only the values its OK handler writes to the
     * fields outlast it.
     */
    private void showLoanAmountDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.loan_amount, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.loan_amount)).setView(dialogView);
        builder.setCancelable(true);
        EditText lPrice = (EditText) dialogView.findViewById(R.id.ET_purchase_price);
        final EditText dPayment = (EditText) dialogView.findViewById(R.id.ET_down_payment);
        final SwitchMaterial dPSwitch = (SwitchMaterial) dialogView.findViewById(R.id.S_down_payment);
        lPrice.addTextChangedListener(new ThousandsTextWatcher(lPrice));
        dPayment.addTextChangedListener(new ThousandsTextWatcher(dPayment));

        // Percent mode is the starting state. It is set before the listener is attached, so
        // updateSwitchLabel does not run for it.
        dPSwitch.setChecked(true);
        dPSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> CocrActivity.updateSwitchLabel(dPSwitch, buttonView, isChecked));

        builder.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String purchasePriceStr = ThousandsTextWatcher.removeThousandsSeparators(lPrice.getText().toString());
                        final String downPaymentStr = ThousandsTextWatcher.removeThousandsSeparators(dPayment.getText().toString());

                        // Earlier results are cleared first, so an empty price or down payment
                        // counts as 0 instead of keeping the last dialog's value.
                        purchasePrice = downPayment = loanAmountResult = 0;

                        if (!purchasePriceStr.isEmpty())
                            purchasePrice = Double.parseDouble(purchasePriceStr);
                        if (!downPaymentStr.isEmpty())
                            downPayment = Double.parseDouble(downPaymentStr);

                        // In percent mode the entry is capped at 100 and turned into an amount.
                        // Example: price 500,000 with 10 gives 50,000 and a loan of 450,000, while
                        // an entry of 150 is treated as 100 and gives a loan of 0.
                        if (dPSwitch.isChecked()) {
                            if (downPayment > 100)
                                downPayment = 100;
                            downPayment = (purchasePrice * downPayment) / 100;
                        }

                        // In amount mode the down payment is subtracted exactly as typed.
                        loanAmountResult = purchasePrice - downPayment;

                        // The loan is shown with grouping and two decimals, e.g. 450,000.00, and
                        // any empty-field error left by calculateResult is removed.
                        loanAmountField.setText(String.format("%,.02f", loanAmountResult));
                        loanAmountField.setError(null);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The three required fields are checked in order, and only the first empty one gets an error.
     * Total cash, yearly expenses and monthly expenses default to 0 when blank.
     */
    public void calculateResult() {
        final String loanAmountStr = ThousandsTextWatcher.removeThousandsSeparators(loanAmountField.getText().toString());
        final String interestRateStr = ThousandsTextWatcher.removeThousandsSeparators(interestRateField.getText().toString());
        final String totalCashStr = ThousandsTextWatcher.removeThousandsSeparators(totalCashField.getText().toString());
        final String yearlyExpensesStr = ThousandsTextWatcher.removeThousandsSeparators(yearlyExpensesField.getText().toString());
        final String monthlyExpensesStr = ThousandsTextWatcher.removeThousandsSeparators(monthlyExpenses.getText().toString());
        final String monthlyRentalIncomeStr = ThousandsTextWatcher.removeThousandsSeparators(monthlyRentalIncome.getText().toString());

        if (loanAmountStr.trim().isEmpty()) {
            loanAmountField.setError(getString(R.string.err_text));
        } else if (interestRateStr.trim().isEmpty()) {
            interestRateField.setError(getString(R.string.err_text));
        } else if (monthlyRentalIncomeStr.trim().isEmpty()) {
            monthlyRentalIncome.setError(getString(R.string.err_text));
        } else {
            double interestRate = Double.parseDouble(interestRateStr), monthlyRentalIncome = Double.parseDouble(monthlyRentalIncomeStr),
                    totalCash = 0, loanAmount, yearlyExpenses = 0, monthlyExpenses = 0;

            if (!totalCashStr.isEmpty())
                totalCash = Double.parseDouble(totalCashStr);

            // The loan used here is rebuilt from the dialog's stored price and down payment and
            // passed through sanitize. The loan field's own text is only checked for being
            // non-empty.
            loanAmount = sanitize(purchasePrice - downPayment);

            if (!yearlyExpensesStr.isEmpty())
                yearlyExpenses = Double.parseDouble(yearlyExpensesStr);

            if (!monthlyExpensesStr.isEmpty())
                monthlyExpenses = Double.parseDouble(monthlyExpensesStr);

            // Annual net cash flow over cash invested, as a percent: twelve months of rent less
            // monthly expenses, minus the year's interest on the loan, minus yearly expenses, all
            // divided by down payment plus total cash. Example: rent 2,000, monthly 200, loan
            // 450,000 at 4, yearly 1,000, down 50,000, cash 10,000 gives 21,600 − 18,000 − 1,000 =
            // 2,600, and 2,600 / 60,000 × 100 = 4.33.
            double result = (((12 * (monthlyRentalIncome - monthlyExpenses)) - ((loanAmount * interestRate) / 100) - yearlyExpenses) / (downPayment + totalCash)) * 100;

            // A zero divisor, meaning no down payment and no cash, makes the double division
            // infinite, or NaN when the numerator is also 0. In that case the result is blanked
            // and a hint is shown instead.
            if (Double.isInfinite(result) || Double.isNaN(result)) {
                resultField.setText("");
                Toast.makeText(getApplicationContext(), "0 down payment? How about other expenses?", Toast.LENGTH_SHORT).show();
            } else
                resultField.setText(String.format("%,.02f", result) + "% p.a");

        }
    }

    /**
     * Errors are cleared only on the three required fields, every input and the result are
     * emptied, and the interest rate goes back to 4.00.
     */
    public void resetFields() {
        loanAmountField.setError(null);
        interestRateField.setError(null);
        monthlyRentalIncome.setError(null);
        loanAmountField.setText("");
        totalCashField.setText("");
        interestRateField.setText(String.format("%,.02f", 4.0));
        yearlyExpensesField.setText("");
        monthlyExpenses.setText("");
        monthlyRentalIncome.setText("");
        resultField.setText("");
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, including ids the switch ignores.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(loanAmountField.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.b_calculate:
                calculateResult();
                break;
            case R.id.b_reset:
                resetFields();
                break;
            case R.id.ET_loan_amount:
                showLoanAmountDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_e);
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        resultField = findViewById(R.id.ET_result);
        loanAmountField = findViewById(R.id.ET_loan_amount);
        interestRateField = findViewById(R.id.ET_interest_rate);
        totalCashField = findViewById(R.id.ET_total_cash_invested);
        yearlyExpensesField = findViewById(R.id.ET_yearly_expenses);
        monthlyExpenses = findViewById(R.id.ET_monthly_expenses);
        monthlyRentalIncome = findViewById(R.id.ET_monthly_rental_income);
        // Each input gets its own watcher, and both the dialog and calculateResult strip the
        // separators again before parsing.
        loanAmountField.addTextChangedListener(new ThousandsTextWatcher(loanAmountField));
        interestRateField.addTextChangedListener(new ThousandsTextWatcher(interestRateField));
        totalCashField.addTextChangedListener(new ThousandsTextWatcher(totalCashField));
        yearlyExpensesField.addTextChangedListener(new ThousandsTextWatcher(yearlyExpensesField));
        monthlyExpenses.addTextChangedListener(new ThousandsTextWatcher(monthlyExpenses));
        monthlyRentalIncome.addTextChangedListener(new ThousandsTextWatcher(monthlyRentalIncome));
        // Only the loan amount field is wired to this listener here, and its click opens the
        // dialog through onClick.
        findViewById(R.id.ET_loan_amount).setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // Shows the cash-on-cash explanation from string resources, and OK just cancels it.
            case R.id.action_detail:
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(getString(R.string.d_cocr));
                alertDialogBuilder.setIcon(R.drawable.cocr);
                alertDialogBuilder.setMessage(getString(R.string.cocr_info));
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show the alert message
                alertDialog.show();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
