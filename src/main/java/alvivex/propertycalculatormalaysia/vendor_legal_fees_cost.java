/*
 * Collects a property sale's price, vendor count, disbursements, reimbursements and four yes/no
 * options, then starts the sp_xsr activity with them. No fee is computed here. calculate validates
 * the price, fills defaults for empty optional fields and packs everything into two intent extras.
 * reset restores the input defaults. setupBuyerTypeSwitch keeps isIndividualBuyer and the switch
 * label in step with the buyer-type switch.
 */
package alvivex.propertycalculatormalaysia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.calculator.ui.ThousandsTextWatcher;

import com.google.android.material.switchmaterial.SwitchMaterial;

public class vendor_legal_fees_cost extends Fragment implements View.OnClickListener {
    View rootView;
    /**
     * isIndividualBuyer is kept current by the switch listener. The other three flags are copied
     * from their switches only inside calculate.
     */
    boolean isIndividualBuyer, isJointLawyer, hasExistingLoan, isLeasehold;
    private double purchasePrice = 0;
    private EditText purchasePriceInput, numberOfVendorsInput, disbursementsInput, reimbursementsInput;
    private SwitchMaterial buyerTypeSwitch, jointLawyerSwitch, existingLoanSwitch, leaseholdSwitch;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_vendor_legal_fees_cost, container, false);
        super.onCreate(savedInstanceState);


        purchasePriceInput = (EditText) rootView.findViewById(R.id.ET_purchase_price);
        numberOfVendorsInput = (EditText) rootView.findViewById(R.id.ET_number_of_vendor);
        disbursementsInput = (EditText) rootView.findViewById(R.id.ET_disbursements);
        reimbursementsInput = (EditText) rootView.findViewById(R.id.ET_reimbursements);

        purchasePriceInput.addTextChangedListener(new ThousandsTextWatcher(purchasePriceInput));
        // The vendor count also gets a watcher, and its separators are stripped in calculate like
        // those of the money fields.
        numberOfVendorsInput.addTextChangedListener(new ThousandsTextWatcher(numberOfVendorsInput));
        disbursementsInput.addTextChangedListener(new ThousandsTextWatcher(disbursementsInput));
        reimbursementsInput.addTextChangedListener(new ThousandsTextWatcher(reimbursementsInput));


        buyerTypeSwitch = (SwitchMaterial) rootView.findViewById(R.id.S_buyerType);
        jointLawyerSwitch = (SwitchMaterial) rootView.findViewById(R.id.S_joint_lawyer);
        existingLoanSwitch = (SwitchMaterial) rootView.findViewById(R.id.S_existing_loan);
        leaseholdSwitch = (SwitchMaterial) rootView.findViewById(R.id.S_leasehold);

        setupBuyerTypeSwitch();

        // Set OnClickListener to the reset button
        rootView.findViewById(R.id.b_reset).setOnClickListener(this);

        // Set OnClickListener to the calculate button
        rootView.findViewById(R.id.b_calculate).setOnClickListener(this);


        return rootView;
    }

    private void setupBuyerTypeSwitch() {
        // The field is set directly because on the first call setChecked runs before any listener
        // exists. On later calls from reset, the listener is already attached and fires as well.
        isIndividualBuyer = true;
        buyerTypeSwitch.setChecked(true);
        buyerTypeSwitch.setText(R.string.individual_title);

        buyerTypeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isIndividualBuyer = true;
                    buyerTypeSwitch.setText(R.string.individual_title);
                } else {
                    isIndividualBuyer = false;
                    buyerTypeSwitch.setText(R.string.master_title);
                }
            }
        });

    }

    public void calculate() {

        String purchasePriceText = ThousandsTextWatcher.removeThousandsSeparators(purchasePriceInput.getText().toString());
        String numberOfVendorsText = ThousandsTextWatcher.removeThousandsSeparators(numberOfVendorsInput.getText().toString());
        String disbursementsText = ThousandsTextWatcher.removeThousandsSeparators(disbursementsInput.getText().toString());
        String reimbursementsText = ThousandsTextWatcher.removeThousandsSeparators(reimbursementsInput.getText().toString());

        // Empty optional fields default to 1 vendor, 0 disbursements and 0 reimbursements. These
        // differ from the 700 values reset writes, so the zeros apply only when a field has been
        // cleared.
        double vendors = numberOfVendorsText.trim().isEmpty() ? 1.0 : Double.parseDouble(numberOfVendorsText);
        double disbursements = disbursementsText.trim().isEmpty() ? 0.0 : Double.parseDouble(disbursementsText);
        double reimbursements = reimbursementsText.trim().isEmpty() ? 0.0 : Double.parseDouble(reimbursementsText);


        // The optional fields are parsed before the price is checked. An empty price still stops
        // here, with an error on the field.
        if(purchasePriceText.trim().isEmpty()){
            purchasePriceInput.setError(getString(R.string.err_text));
            return;
        } else {
            isJointLawyer = jointLawyerSwitch.isChecked();
            hasExistingLoan = existingLoanSwitch.isChecked();
            isLeasehold = leaseholdSwitch.isChecked();
            purchasePrice = Double.parseDouble(purchasePriceText);
            // A price of zero or less shows a toast and starts nothing.
            if(purchasePrice <= 0) {
                Toast.makeText(requireActivity(), "Kindly input a valid Purchase Price.", Toast.LENGTH_SHORT).show();
                return;
            }
        }




        Bundle bundle = new Bundle();
        // The order is price, vendors, reimbursements, disbursements. Reimbursements come before
        // disbursements, and the receiver reads the values by index.
        bundle.putDoubleArray("RESULT", new double[]{purchasePrice, vendors, reimbursements, disbursements});

        Bundle flagsBundle = new Bundle();
        // The order is joint lawyer, individual buyer, existing loan, leasehold. It is read by
        // index on the other side.
        flagsBundle.putBooleanArray("RESULT_B", new boolean[]{isJointLawyer, isIndividualBuyer, hasExistingLoan, isLeasehold});

        Intent intent = new Intent(requireContext(), sp_xsr.class);
        // Both bundles are merged into the intent's extras under their distinct keys "RESULT" and
        // "RESULT_B".
        intent.putExtras(bundle);
        intent.putExtras(flagsBundle);

        startActivity(intent);
    }


    public void reset() {
        purchasePriceInput.setError(null);

        jointLawyerSwitch.setChecked(false);
        existingLoanSwitch.setChecked(false);
        leaseholdSwitch.setChecked(false);

        purchasePriceInput.setText("");
        // Restores the layout defaults: one vendor, and 700 for both disbursements and
        // reimbursements, shown with no decimals.
        numberOfVendorsInput.setText("1");
        disbursementsInput.setText(String.format("%,.00f", 700.0));
        reimbursementsInput.setText(String.format("%,.00f", 700.0));

        // Re-running this forces the switch back to individual buyer and resets its label and
        // flag.
        setupBuyerTypeSwitch();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before either action, using the purchase price field's window
        // token.
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(purchasePriceInput.getWindowToken(), 0);

        switch (v.getId()) {
            case R.id.b_calculate:
                calculate();
                break;
            case R.id.b_reset:
                reset();
                break;
            default:
        }
    }
}
