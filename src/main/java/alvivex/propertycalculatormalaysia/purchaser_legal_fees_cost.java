package alvivex.propertycalculatormalaysia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.calculator.ui.ThousandsTextWatcher;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Fragment that gathers purchaser legal fee inputs and passes them to sp_xr.
 */
public class purchaser_legal_fees_cost extends Fragment implements View.OnClickListener {
    View rootView;
    private EditText loanAmountInput, purchaserCountInput, disbursementsInput, reimbursementsInput;
    /**
     * purchasePrice, downPaymentAmount and loanAmount are set only by the loan amount dialog and
     * reset(). calculate() uses these fields, not the loan text, except for its emptiness check.
     * feeMultiplier starts at 1.0, is assigned only when a value exceeds 7,500,000, and reset()
     * leaves it unchanged.
     */
    double loanAmount, purchasePrice = 0.0 , pendingAmount = 0.0, downPaymentAmount = 0.0, feeBase = 0.0, feeMultiplier = 1.0;
    boolean firstTimer, leasehold, individualTitle;
    private SwitchMaterial buyerTypeSwitch, firstTimerSwitch, leaseholdSwitch;
    private AutoCompleteTextView legalFeeScaleRateInput;
    private TextInputLayout legalFeeLayout;

    /**
     * Runs from onCreateView and reset(). It restores individual title as the default and sets the
     * label and flag to match.
     */
    private void setupBuyerTypeSwitch(){
        individualTitle = true;
        buyerTypeSwitch.setChecked(true);
        buyerTypeSwitch.setText(R.string.individual_title);
        buyerTypeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Change the switch text based on its state
                if (isChecked) {
                    individualTitle = true;
                    buyerTypeSwitch.setText(R.string.individual_title);
                } else {
                    individualTitle = false;
                    buyerTypeSwitch.setText(R.string.master_title);
                }
            }
        });
    }

    /**
     * Checked means the down payment is a percent of the price. Unchecked means it is a plain
     * amount.
     */
    private static void updateSwitchLabel(SwitchMaterial switchCompat, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switchCompat.setText(R.string.percent); // Switch is checked (Percent)
        } else {
            switchCompat.setText(R.string.amount); // Switch is unchecked (Amount)
        }
    }

    private void showLoanAmountDialog() {
        // Initialize the LayoutInflater with the context from the current activity or fragment.
        LayoutInflater inflater = LayoutInflater.from(requireActivity());
        // Inflate the custom layout for the loan amount dialog.
        // The first parameter is the resource ID of the layout XML file,
        // and the second parameter is the root view that the inflated layout will be attached to, which can be null.
        View loanAmountDialog = inflater.inflate(R.layout.loan_amount, null);
        // Find the EditText view inside the inflated layout with the specific id.
        EditText purchasePriceInput = loanAmountDialog.findViewById(R.id.ET_purchase_price);
        // Find the EditText view inside the inflated layout with the specific id.
        EditText downPaymentInput = loanAmountDialog.findViewById(R.id.ET_down_payment);
        SwitchMaterial downPaymentSwitch = loanAmountDialog.findViewById(R.id.S_down_payment);
        // Add ThousandsTextWatcher to the purchasePriceInput EditText to format input with thousands separators
        purchasePriceInput.addTextChangedListener(new ThousandsTextWatcher(purchasePriceInput));
        // Add ThousandsTextWatcher to the downPaymentInput EditText to format input with thousands separators
        downPaymentInput.addTextChangedListener(new ThousandsTextWatcher(downPaymentInput));
        // The dialog always opens in percent mode.
        downPaymentSwitch.setChecked(true);
        downPaymentSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> updateSwitchLabel(downPaymentSwitch, buttonView, isChecked));
        // Create the dialog builder with the context from the current activity or fragment.
        AlertDialog.Builder loanAmountDialogBuilder = new AlertDialog.Builder(requireActivity());
        // Set the dialog message to the string resource with ID 'loan_amount'.
        loanAmountDialogBuilder.setMessage(getString(R.string.loan_amount))
                .setView(loanAmountDialog) // Set the custom view for the dialog.
                .setCancelable(true) // Allow the dialog to be canceled by tapping outside or pressing the back button.
                // Set the positive button with the text from the 'ok' string resource.
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The code that runs when the 'OK' button is clicked.
                        // Get the text from the purchasePriceInput EditText and remove any thousand separators.
                        String enteredPurchasePrice = ThousandsTextWatcher.removeThousandsSeparators(purchasePriceInput.getText().toString());
                        // Get the text from the downPaymentInput EditText, remove any thousand separators, and assign it to enteredDownPayment.
                        String enteredDownPayment = ThousandsTextWatcher.removeThousandsSeparators(downPaymentInput.getText().toString());
                        // Zeroing first makes a blank field count as 0 instead of keeping the last
                        // dialog's value.
                        purchasePrice = 0.0;
                        downPaymentAmount = 0.0;
                        loanAmount = 0.0;
                        if (!enteredPurchasePrice.isEmpty()){
                            // parseDouble throws if the text is still not numeric after the
                            // separators are removed.
                            purchasePrice = Double.parseDouble(enteredPurchasePrice);
                        }
                        if (!enteredDownPayment.isEmpty()) {
                            downPaymentAmount = Double.parseDouble(enteredDownPayment);
                        }
                        if(downPaymentSwitch.isChecked()) {
                            // Percent is capped at 100, so in percent mode the loan is never
                            // negative. For example, a price of 500,000 at 10 gives a down payment
                            // of 50,000 and a loan of 450,000. Amount mode has no cap, and a loan
                            // of zero or less is stopped by calculate().
                            if (downPaymentAmount > 100.00) {
                                downPaymentAmount = 100.00;
                            }
                            downPaymentAmount = (purchasePrice * downPaymentAmount) / 100;
                        }
                        loanAmount = purchasePrice - downPaymentAmount;
                        // Format the loan amount with commas and set it to the loanAmountInput EditText.
                        loanAmountInput.setText(String.format("%,.02f", loanAmount));
                        loanAmountInput.setError(null); // Clear any error message.
                        // Shows the scale rate input when the price or loan is above 7,500,000.
                        updateLegalFeeVisibility();
                    }
                });
        // Create the AlertDialog from the builder and show it.
        loanAmountDialogBuilder.create().show();
    }

    /**
     * Checks inputs in order: an empty loan text sets a field error, then a loan of zero or less,
     * then a purchase price of zero or less, each ending in a toast. Only if all pass does it
     * start sp_xr.
     */
    public void calculate() {
        double numberOfPurchaser, disbursements, reimbursements;

        String enteredLoanAmount = ThousandsTextWatcher.removeThousandsSeparators(loanAmountInput.getText().toString());
        String enteredNumberOfPurchaser = ThousandsTextWatcher.removeThousandsSeparators(purchaserCountInput.getText().toString());
        String enteredDisbursements = ThousandsTextWatcher.removeThousandsSeparators(disbursementsInput.getText().toString());
        String enteredReimbursements = ThousandsTextWatcher.removeThousandsSeparators(reimbursementsInput.getText().toString());

        // A blank purchaser count defaults to 1. Blank disbursements and reimbursements default to
        // 0.
        numberOfPurchaser = enteredNumberOfPurchaser.trim().isEmpty() ? 1.00 : Double.parseDouble(enteredNumberOfPurchaser);
        disbursements = enteredDisbursements.trim().isEmpty() ? 0.00 : Double.parseDouble(enteredDisbursements);
        reimbursements = enteredReimbursements.trim().isEmpty() ? 0.00 : Double.parseDouble(enteredReimbursements);

        if (enteredLoanAmount.trim().isEmpty()) {
            loanAmountInput.setError(getString(R.string.err_text));
        } else if(loanAmount <= 0.00) {
            Toast toast = Toast.makeText(requireActivity(), "Please input Loan Amount", Toast.LENGTH_SHORT);
            toast.show();
        } else if(purchasePrice <= 0.00){
            Toast toast = Toast.makeText(requireActivity(), "Kindly input a valid Purchase Price", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            // To get the value of the switches
            leasehold = leaseholdSwitch.isChecked()? true: false;
            firstTimer = firstTimerSwitch.isChecked()? true: false;

            // This threshold must stay equal to the one in updateLegalFeeVisibility. The selected
            // scale rate text must parse as a double.
            if(purchasePrice > 7500000.00 || loanAmount > 7500000.00){
                feeMultiplier = Double.parseDouble(legalFeeScaleRateInput.getText().toString());
            }

            Bundle arguments = new Bundle();

            // Positional order that the receiver reads by index: price, purchasers,
            // reimbursements, disbursements, down payment, multiplier. The loan amount is not
            // passed.
            arguments.putDoubleArray("RESULT", new double[]{purchasePrice, numberOfPurchaser, reimbursements, disbursements, downPaymentAmount, feeMultiplier});

            Intent intent = new Intent(requireContext(), sp_xr.class);
            intent.putExtra("INDIVIDUAL_TITLE", individualTitle);
            intent.putExtra("FIRST_TIMER", firstTimer);
            intent.putExtra("LEASEHOLD", leasehold);
            intent.putExtras(arguments);
            startActivity(intent);
        }
    }

    /**
     * Same 7,500,000 threshold as calculate().
     */
    public void updateLegalFeeVisibility(){
        if(purchasePrice > 7500000.00 || loanAmount > 7500000.00){
            legalFeeLayout.setVisibility(View.VISIBLE);
        } else {
            legalFeeLayout.setVisibility(View.GONE);
        }
    }

    public void reset() {
        loanAmount = 0.0;
        purchasePrice = 0.0;
        loanAmountInput.setError(null);
        firstTimerSwitch.setChecked(false);
        leaseholdSwitch.setChecked(false);
        loanAmountInput.setText("");
        purchaserCountInput.setText("1");
        // "%,.00f" drops the decimals, so 1150 becomes "1,150".
        disbursementsInput.setText(String.format("%,.00f", 1150.00));
        reimbursementsInput.setText(String.format("%,.00f", 700.00));
        setupBuyerTypeSwitch();
        updateLegalFeeVisibility();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any button action.
        InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(loanAmountInput.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.b_calculate:
                calculate();
                break;

            case R.id.b_reset:
                reset();
                break;
            // Tapping the loan field opens the price and down payment dialog, which computes the
            // loan.
            case R.id.ET_loan_amount:
                showLoanAmountDialog();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_purchaser_legal_fees_cost, container, false);
        super.onCreate(savedInstanceState);
        loanAmountInput = rootView.findViewById(R.id.ET_loan_amount);
        purchaserCountInput = rootView.findViewById(R.id.ET_number_of_purchaser);
        disbursementsInput = rootView.findViewById(R.id.ET_disbursements);
        reimbursementsInput = rootView.findViewById(R.id.ET_reimbursements);

        buyerTypeSwitch = rootView.findViewById(R.id.S_buyerType);
        firstTimerSwitch = rootView.findViewById(R.id.S_first_timer);
        leaseholdSwitch = rootView.findViewById(R.id.S_leasehold);
        legalFeeLayout = rootView.findViewById(R.id.customEditTextLegalFeeScaleRate);

        // Apply ThousandsTextWatcher to loanAmountInput to format the input with thousands separators.
        loanAmountInput.addTextChangedListener(new ThousandsTextWatcher(loanAmountInput));
        purchaserCountInput.addTextChangedListener(new ThousandsTextWatcher(purchaserCountInput));
        disbursementsInput.addTextChangedListener(new ThousandsTextWatcher(disbursementsInput));
        reimbursementsInput.addTextChangedListener(new ThousandsTextWatcher(reimbursementsInput));

        String[] scaleRates = getResources().getStringArray(R.array.scale_rate);
        ArrayAdapter<String> legalFeeScaleRateAdapter = new ArrayAdapter<>(requireActivity(), R.layout.list_item, scaleRates);
        legalFeeScaleRateInput = rootView.findViewById(R.id.autoCompleteLegalFeeScaleRate);
        legalFeeScaleRateInput.setAdapter(legalFeeScaleRateAdapter);
        // Preselects index 10, so scale_rate needs at least 11 entries or getItem throws.
        legalFeeScaleRateInput.setText(legalFeeScaleRateAdapter.getItem(10), false);

        setupBuyerTypeSwitch();

        rootView.findViewById(R.id.ET_loan_amount).setOnClickListener(this);
        rootView.findViewById(R.id.b_reset).setOnClickListener(this);
        rootView.findViewById(R.id.b_calculate).setOnClickListener(this);
        return rootView;
    }
}
