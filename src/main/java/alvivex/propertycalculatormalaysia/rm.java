/*
 * Collects seven numeric inputs and passes them to rmr as one double array. Five text fields hold
 * the amounts, the rate and the years, and two dropdowns take the lock-in penalty and loan margin
 * from string-array resources. The calculate button runs submitCalculation, which checks the text
 * fields, parses all seven values and starts rmr with them under "RESULT". The reset button puts
 * the form back to the state onCreate sets up. onClick hides the keyboard before either action.
 */
package alvivex.propertycalculatormalaysia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import app.calculator.ui.ThousandsTextWatcher;

import java.util.Locale;

public class rm extends MyCommonActivity implements View.OnClickListener {


    private EditText instalmentInput, outstandingInput;
    private EditText marketPriceInput;
    private EditText interestRateInput;
    private EditText yearInput;
    /**
     * Parsed values, set only by submitCalculation just before they are packed into the array.
     */
    private double currentInstalment, currentOutstanding, loanMargin, lockInPenalty;
    private AutoCompleteTextView lockInPenaltyField;
    private ArrayAdapter<String> lockInPenaltyAdapter;
    private String[] lockInPenaltyOptions;
    private AutoCompleteTextView loanMarginField;
    private ArrayAdapter<String> loanMarginAdapter;
    private String[] loanMarginOptions;
    private double marketPrice, interestRate, yearsValue;

    /**
     * Separators are stripped before any check, so "1,250.50" later parses as 1250.5.
     */
    private void submitCalculation() {

        String instalmentStr = ThousandsTextWatcher.removeThousandsSeparators(instalmentInput.getText().toString());
        String outstandingStr = ThousandsTextWatcher.removeThousandsSeparators(outstandingInput.getText().toString());
        String marketPriceStr = ThousandsTextWatcher.removeThousandsSeparators(marketPriceInput.getText().toString());
        String interestRateStr = ThousandsTextWatcher.removeThousandsSeparators(interestRateInput.getText().toString());
        String yearStr = ThousandsTextWatcher.removeThousandsSeparators(yearInput.getText().toString());

        // Checks run in field order and stop at the first empty field, so only that field gets an
        // error. For example, with instalment and market price both blank, only instalment is
        // marked. A field holding only spaces counts as empty.
        if (instalmentStr.trim().isEmpty()) {
            instalmentInput.setError(getString(R.string.err_text));
            return;
        }
        else if (outstandingStr.trim().isEmpty()) {
            outstandingInput.setError(getString(R.string.err_text));
            return;
        }
        else if (marketPriceStr.trim().isEmpty()) {
            marketPriceInput.setError(getString(R.string.err_text));
            return;
        }
        else if (interestRateStr.trim().isEmpty()) {
            interestRateInput.setError(getString(R.string.err_text));
            return;
        }
        else if (yearStr.trim().isEmpty()) {
            yearInput.setError(getString(R.string.err_text));
            return;
        }

        currentInstalment = Double.parseDouble(instalmentStr);
        currentOutstanding = Double.parseDouble(outstandingStr);
        // Dropdown texts are parsed as they stand, with no separator removal or empty check, so
        // every item in R.array.numbers and R.array.loan_margin must be a plain number for
        // Double.parseDouble.
        lockInPenalty = Double.parseDouble(lockInPenaltyField.getText().toString());
        marketPrice = Double.parseDouble(marketPriceStr);
        interestRate = Double.parseDouble(interestRateStr);
        yearsValue = Double.parseDouble(yearStr);
        loanMargin = Double.parseDouble(loanMarginField.getText().toString());

        Bundle bundle = new Bundle();
        // The order is the contract with rmr: loanMargin sits at index 4, between marketPrice and
        // interestRate, not in the order the fields are read.
        double[] values = new double[] {currentInstalment, currentOutstanding, lockInPenalty, marketPrice,
                loanMargin, interestRate, yearsValue};

        bundle.putDoubleArray("RESULT", values);
        Intent intent = new Intent(this, rmr.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void resetForm() {

        // The three amount fields are emptied, and their error marks are cleared along with them.
        instalmentInput.setText("");
        instalmentInput.setError(null);
        outstandingInput.setText("");
        outstandingInput.setError(null);
        marketPriceInput.setText("");
        marketPriceInput.setError(null);
        // Reset restores 4.00 rate and 30 years, and returns the dropdowns to the same options
        // onCreate selects. The defaults are written with a dot decimal in any locale, since
        // calculation parses them with Double.parseDouble.
        interestRateInput.setText(String.format(Locale.US, "%,.02f", 4.0));
        interestRateInput.setError(null);
        yearInput.setText(String.format(Locale.US, "%,.00f", 30.0));
        yearInput.setError(null);
        lockInPenaltyField.setText(lockInPenaltyAdapter.getItem(0), false);
        loanMarginField.setText(loanMarginAdapter.getItem(2), false);
    }

    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {

        switch(item.getItemId())
        {

            case R.id.action_detail:
                // Info dialog with the refinance text. OK only cancels it, and setCancelable(true)
                // also lets the back key close it.
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.refinance))
                        .setIcon(R.drawable.refinance)
                        .setMessage(getString(R.string.refinance_info))
                        .setCancelable(true)
                        .setPositiveButton( getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }
                        )
                        .create()
                        .show();
                return true;

            case android.R.id.home:
                // The up arrow finishes this screen.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_rm);
        super.onCreate(savedInstanceState);
        ActionBar actionBar=this.getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        instalmentInput = (findViewById(R.id.ET_current_monthly_instalment));
        outstandingInput = (findViewById(R.id.ET_current_outstanding_amount));
        marketPriceInput = (findViewById(R.id.ET_estimated_market_price));
        interestRateInput = (findViewById(R.id.ET_interest_rate));
        yearInput = (findViewById(R.id.ET_year));

        // Each field gets its own watcher instance bound to it. Text read from these fields passes
        // through ThousandsTextWatcher.removeThousandsSeparators before parsing.
        instalmentInput.addTextChangedListener(new ThousandsTextWatcher(instalmentInput));
        outstandingInput.addTextChangedListener(new ThousandsTextWatcher(outstandingInput));
        marketPriceInput.addTextChangedListener(new ThousandsTextWatcher(marketPriceInput));
        interestRateInput.addTextChangedListener(new ThousandsTextWatcher(interestRateInput));
        yearInput.addTextChangedListener(new ThousandsTextWatcher(yearInput));

        lockInPenaltyOptions = getResources().getStringArray(R.array.numbers);
        lockInPenaltyAdapter = new ArrayAdapter<>(this, R.layout.list_item, lockInPenaltyOptions);

        lockInPenaltyField = findViewById(R.id.autoCompleteLockinPenalty);
        lockInPenaltyField.setAdapter(lockInPenaltyAdapter);
        // Passing false as the filter flag selects the first option without filtering the list or
        // opening the suggestion popup.
        lockInPenaltyField.setText(lockInPenaltyAdapter.getItem(0), false);

        loanMarginOptions = getResources().getStringArray(R.array.loan_margin);
        loanMarginAdapter = new ArrayAdapter<>(this, R.layout.list_item, loanMarginOptions);

        loanMarginField = findViewById(R.id.autoCompleteLoanMargin);
        loanMarginField.setAdapter(loanMarginAdapter);
        // Loan margin starts on its third option, and resetForm uses the same index.
        loanMarginField.setText(loanMarginAdapter.getItem(2), false);
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden on every click, even for ids that match neither case. Using
        // instalmentInput's token is enough because all the fields share the one window.
        imm.hideSoftInputFromWindow(instalmentInput.getWindowToken(),0);

        // Ids other than the two buttons do nothing beyond hiding the keyboard.
        switch (v.getId()) {

            case R.id.b_calculate:
                submitCalculation();
                break;

            case R.id.b_reset:
                resetForm();
                break;
        }
    }
}
