/*
 * Runs a property investment calculator screen: it binds the input fields, gets the loan amount
 * from a price-and-down-payment dialog, reads both dates from Material date pickers and takes a
 * tax category from a dropdown. When Calculate is tapped, calculate validates the inputs, then
 * works out acquisition and disposal costs, the gain after an exemption, RPGT from RpgtRateTable
 * by holding years, and interest and loan balance over the holding months. It also adds rental
 * income, net profit and return, and passes them as one double array to ri_xr. purchasePrice and
 * downPaymentAmount are shared state: only the dialog sets them and calculate reuses them.
 * categoryIndex is set by the dropdown. onCreateView must bind every view before the click
 * handlers can run.
 */
package alvivex.propertycalculatormalaysia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.calculator.ui.RpgtRateTable;
import app.calculator.ui.ThousandsTextWatcher;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Implements View.OnClickListener so one onClick serves the reset, calculate and loan amount views
 * registered in onCreateView.
 */
public class RealEstateCalculatorFragment extends Fragment implements View.OnClickListener {


    /**
     * Cost pieces filled by calculate and copied into the result array; they hold the last run's
     * values until the next calculation.
     */
    double agentFee;
    double otherDisposalCost;
    double loanLegalFee;
    double purchaseCosts;
    double loanCosts;
    double otherAcquisitionCost;
    double purchaseLegalFee;
    EditText purchaseDateField;
    EditText sellingDateField;
    EditText loanAmountField;
    View rootView;
    private AutoCompleteTextView categoryField;
    private ArrayAdapter<String> categoryAdapter;
    private String[] categoryNames;
    private LoanCalculator inputs;
    private SwitchMaterial acqCostsSwitch;
    private SwitchMaterial disCostsSwitch;
    private SwitchMaterial propertyTypeSwitch;
    /**
     * purchasePrice and downPaymentAmount are set only by the loan amount dialog or restored from
     * saved state; calculate derives loanAmount from them.
     */
    double purchasePrice;
    double downPaymentAmount;
    double loanAmount;
    double disposalFees;
    /**
     * Written by calculate: rpgtRate is a whole-number percent taken from RpgtRateTable,
     * holdingYears comes from inputs.yearsBetween.
     */
    private int rpgtRate = 0;
    private int holdingYears = 0;
    /**
     * Rate passed to every inputs.legalFee call in calculate.
     */
    double legalFeeRate = 1.00;
    String purchaseDate = "";
    String sellingDate = "";
    /**
     * Row index into RpgtRateTable.rates and the dropdown position; the values 0 and 2 also steer
     * the exemption rule in calculate.
     */
    Integer categoryIndex = 0;

    /**
     * Fills the dropdown from the rpgt_category array and resets the choice to the first entry;
     * runs at creation and on reset.
     */
    private void setupCategoryField() {
        propertyTypeSwitch.setVisibility(View.VISIBLE);
        categoryNames = getResources().getStringArray(R.array.rpgt_category);
        categoryAdapter = new ArrayAdapter<>(requireActivity(), R.layout.list_item, categoryNames);
        categoryField = rootView.findViewById(R.id.autoCompleteRPGTCategory);
        categoryField.setAdapter(categoryAdapter);
        // Passing false sets the text without filtering, so the dropdown still lists every
        // category afterwards.
        categoryField.setText(categoryAdapter.getItem(0), false);
        categoryIndex = 0;
        categoryField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                categoryIndex = position;
                // Only the first category uses the residential switch; choosing another hides it
                // and calls setupPropertyTypeSwitch, which sets it back to checked.
                if (position == 0) {
                    propertyTypeSwitch.setVisibility(View.VISIBLE);
                } else {
                    propertyTypeSwitch.setVisibility(View.GONE);
                    setupPropertyTypeSwitch();

                }
            }
        });


    }

    /**
     * Returns null for text that doesn't parse, including an untouched empty date field; calculate
     * treats null as a missing date. The single-letter pattern still reads the pickers' two-digit
     * form, so a day written as 05 reads as 5, in the default time zone.
     */
    private Date parseDate(String input) {
        Date inputDate = null;
        try {
            inputDate = new SimpleDateFormat("d-M-yyyy").parse(input);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return inputDate;
    }

    /**
     * Checked means the down payment is read as a percent of the price, unchecked as a plain
     * amount.
     */
    private static void updateSwitchLabel(SwitchMaterial switchMaterial, CompoundButton checkbox, boolean isChecked) {
        if (isChecked) {
            switchMaterial.setText(R.string.percent);

        } else
            switchMaterial.setText(R.string.amount);
    }

    /**
     * Label only; calculate reads the switch's checked state, where checked means residential.
     */
    private void onPropertyTypeChanged(CompoundButton checkbox, boolean isChecked) {
        if (isChecked) {
            propertyTypeSwitch.setText(R.string.residential);
        } else {
            propertyTypeSwitch.setText(R.string.non_residential);
        }
    }

    /**
     * On OK, the dialog stores purchasePrice, downPaymentAmount and loanAmount in fields and
     * writes the loan into loanAmountField. Cancelling leaves all of them unchanged.
     */
    private void showLoanAmountDialog() {

        View dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.loan_amount, null);

        final EditText purchasePriceInput = dialogView.findViewById(R.id.ET_purchase_price);
        final EditText downPaymentInput = dialogView.findViewById(R.id.ET_down_payment);
        final SwitchMaterial downPaymentSwitch = dialogView.findViewById(R.id.S_down_payment);

        purchasePriceInput.addTextChangedListener(new ThousandsTextWatcher(purchasePriceInput));
        downPaymentInput.addTextChangedListener(new ThousandsTextWatcher(downPaymentInput));

        // Percent mode is the default; this runs before the listener is attached, so
        // updateSwitchLabel is not called for it.
        downPaymentSwitch.setChecked(true); // Set default state to ON

        downPaymentSwitch.setOnCheckedChangeListener((checkBox, isChecked) -> updateSwitchLabel(downPaymentSwitch, checkBox, isChecked));


        // Create AlertDialog.Builder
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());

        dialogBuilder.setMessage(getString(R.string.loan_amount))
                .setView(dialogView)
                .setCancelable(true)
                // Add action buttons
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {


                        String purchasePriceText = ThousandsTextWatcher.removeThousandsSeparators(purchasePriceInput.getText().toString());
                        String downPaymentText = ThousandsTextWatcher.removeThousandsSeparators(downPaymentInput.getText().toString());

                        // Reset first so an empty box counts as zero instead of keeping the
                        // figures from an earlier dialog.
                        purchasePrice = 0.00;
                        downPaymentAmount = 0.00;
                        loanAmount = 0.00;

                        if (!purchasePriceText.isEmpty()) {
                            purchasePrice = Double.parseDouble(purchasePriceText);

                        }
                        if (!downPaymentText.isEmpty()) {
                            downPaymentAmount = Double.parseDouble(downPaymentText);
                        }

                        // The down payment is given as a percentage of the purchase price
                        if (downPaymentSwitch.isChecked()) {
                            // In percent mode the input is capped at 100. Example: a price of
                            // 500,000 and an input of 10 give 50,000 down and a 450,000 loan; an
                            // input of 150 is treated as 100, giving a zero loan.
                            if (downPaymentAmount > 100) {
                                downPaymentAmount = 100.00;
                            }
                            downPaymentAmount = purchasePrice * downPaymentAmount / 100;
                        }
                        loanAmount = purchasePrice - downPaymentAmount;

                        // Shown with grouping and two decimals, e.g. 450,000.00; setError(null)
                        // clears the required-field error that calculate may have set.
                        loanAmountField.setText(String.format("%,.02f", loanAmount));
                        loanAmountField.setError(null);
                    }
                });

        // Create the AlertDialog object and show it
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

    }

    // Number of months between the two dates, adjusted by the days of the month
    private int monthsBetween(Date d1, Date d2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);

        int monthAdjustment = 0;
        int dayDifference = cal2.get(Calendar.DAY_OF_MONTH) - cal1.get(Calendar.DAY_OF_MONTH);
        if (dayDifference < 0) {
            // When the selling day of month is earlier than the purchase day, the shortfall is
            // borrowed from the selling month's length. If even that leaves zero or less, one more
            // month is taken off. For example, purchase on the 31st and sale on the 2nd of a
            // 28-day February gives 28 + 2 - 31 = -1, so monthAdjustment = -1.
            dayDifference = cal2.getActualMaximum(Calendar.DAY_OF_MONTH) + cal2.get(Calendar.DAY_OF_MONTH) - cal1.get(Calendar.DAY_OF_MONTH);
            monthAdjustment = dayDifference <= 0 ? -1 : 0;
        } else {
            // A day difference of zero or more adds one month, so the sale month counts as held.
            // Example: bought on the 15th of January and sold on the 20th of March the next year
            // gives 2 + 12 + 1 = 15 months.
            monthAdjustment += 1;
        }
        int month = cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH);
        int year = cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR);
        return month + (12 * year) + monthAdjustment;
    }

    /**
     * Looks up the switch again and checks it (residential). On the first call setChecked runs
     * before the listener is set, so it skips onPropertyTypeChanged; on later calls the earlier
     * listener is still attached and fires if the state changes.
     */
    private void setupPropertyTypeSwitch() {
        propertyTypeSwitch = rootView.findViewById(R.id.S_property_type);
        propertyTypeSwitch.setChecked(true); // Set default state to ON

        propertyTypeSwitch.setOnCheckedChangeListener(this::onPropertyTypeChanged);
    }

    /**
     * Stops at the first missing required value, with a toast for a date or a field error
     * otherwise. When the inputs are valid it computes every figure and opens ri_xr. Nothing opens
     * for a sale before the purchase or for an infinite return.
     */
    public void calculate() {
        // Strip the thousands separators from the text inputs before converting them to numbers
        String ln = ThousandsTextWatcher.removeThousandsSeparators(loanAmountField.getText().toString());
        String sp = ThousandsTextWatcher.removeThousandsSeparators(inputs.sellingPriceField.getText().toString());
        String oac = ThousandsTextWatcher.removeThousandsSeparators(inputs.otherAcqCostField.getText().toString());
        String odc = ThousandsTextWatcher.removeThousandsSeparators(inputs.otherDisCostField.getText().toString());
        String ir = ThousandsTextWatcher.removeThousandsSeparators(inputs.interestRateField.getText().toString());
        String yr = ThousandsTextWatcher.removeThousandsSeparators(inputs.yearField.getText().toString());
        String mri = ThousandsTextWatcher.removeThousandsSeparators(inputs.monthlyRentalIncomeField.getText().toString());
        String mex = ThousandsTextWatcher.removeThousandsSeparators(inputs.monthlyExpensesField.getText().toString());
        String rcs = ThousandsTextWatcher.removeThousandsSeparators(inputs.renovationCostsField.getText().toString());
        String obr = ThousandsTextWatcher.removeThousandsSeparators(inputs.occupancyRateField.getText().toString());


        // The pickers write both dates into these fields, whose text outlives a rotation, so the
        // dates are read back from them.
        purchaseDate = purchaseDateField.getText().toString();
        sellingDate = sellingDateField.getText().toString();

        // Checks run in this order and only the first failure is reported; other costs, expenses,
        // renovation and occupancy may be left empty.
        if (parseDate(purchaseDate) == null) {
            Toast.makeText(requireContext(), "Please input the Purchase Date", Toast.LENGTH_LONG).show();

        } else if (parseDate(sellingDate) == null) {
            Toast.makeText(requireContext(), "Please input the Selling Date", Toast.LENGTH_LONG).show();

        } else if (ln.trim().isEmpty()) {
            // The loan field's text is only checked for being filled; the figure used below comes
            // from the dialog's stored price and down payment.
            loanAmountField.setError(getString(R.string.err_text));

        } else if (sp.trim().isEmpty()) {
            inputs.sellingPriceField.setError(getString(R.string.err_text));
        } else if (ir.trim().isEmpty()) {
            inputs.interestRateField.setError(getString(R.string.err_text));
        } else if (yr.trim().isEmpty()) {
            inputs.yearField.setError(getString(R.string.err_text));
        } else if (mri.trim().isEmpty()) {
            inputs.monthlyRentalIncomeField.setError(getString(R.string.err_text));
        } else {
            // Convert all the text inputs into a numeric value

            double sellingPrice = Double.parseDouble(sp);

            double interestRate = Double.parseDouble(ir);
            double year = Double.parseDouble(yr);

            double monthlyRentalIncome = Double.parseDouble(mri);


            // Both dates are parsed from the fields' text read above.
            holdingYears = inputs.yearsBetween(parseDate(purchaseDate), parseDate(sellingDate));

            int holdingMonths = monthsBetween(parseDate(purchaseDate), parseDate(sellingDate));

            // Column choice: up to 3 years uses column 0, 4 years column 1, 5 years column 2, more
            // than 5 column 3.
            if (holdingYears <= 3) {
                rpgtRate = RpgtRateTable.rates[categoryIndex][0];
            } else if (holdingYears == 4) {
                rpgtRate = RpgtRateTable.rates[categoryIndex][1];
            } else if (holdingYears == 5) {
                rpgtRate = RpgtRateTable.rates[categoryIndex][2];
            } else {
                rpgtRate = RpgtRateTable.rates[categoryIndex][3];
            }


            // holdingYears is turned into text here and parsed back to a double for the average
            // annual return.
            String holdingYearsText = String.valueOf(holdingYears);


            double otherAcqCost;
            if (oac.trim().isEmpty()) {
                otherAcqCost = 0.00;
            } else {
                otherAcqCost = Double.parseDouble(oac);
            }
            otherAcquisitionCost = otherAcqCost;

            double otherDisCost;
            if (odc.trim().isEmpty()) {
                otherDisCost = 0.00;
            } else {
                otherDisCost = Double.parseDouble(odc);
            }
            otherDisposalCost = otherDisCost;

            double monthlyExpenses;
            if (mex.trim().isEmpty()) {
                monthlyExpenses = 0.00;
            } else {
                monthlyExpenses = Double.parseDouble(mex);
            }

            double renovationCosts;
            if (rcs.trim().isEmpty()) {
                renovationCosts = 0.00;
            } else {
                renovationCosts = Double.parseDouble(rcs);
            }

            // Empty means full occupancy; a typed percent is scaled, so 80 gives 0.8.
            double occupancyRate;
            if (obr.trim().isEmpty()) {
                occupancyRate = 1.00;
            } else {
                occupancyRate = 0.01 * Double.parseDouble(obr);
            }

            // Recomputed from the dialog values, so a figure typed straight into the loan field is
            // not used.
            loanAmount = purchasePrice - downPaymentAmount;


            // With the switch on, the legal scale fees use legalFeeRate and loan stamp duty is
            // 0.5%, e.g. 2,000 on a 400,000 loan. A flat 2,500 is added for purchase legal and
            // again for loan legal. With it off, every piece, including those stored on inputs, is
            // zero.
            if (acqCostsSwitch.isChecked()) {

                inputs.purchaseLegalScaleFee = inputs.legalFee(purchasePrice, legalFeeRate);
                inputs.purchaseStampDuty = inputs.stampDuty(purchasePrice);

                purchaseLegalFee = 2500;

                inputs.loanLegalScaleFee = inputs.legalFee(loanAmount, legalFeeRate);
                inputs.loanStampDuty = loanAmount * 0.005;

                loanLegalFee = 2500;

            } else {
                inputs.purchaseLegalScaleFee = 0.00;
                inputs.purchaseStampDuty = 0.00;
                purchaseLegalFee = 0.00;
                inputs.loanLegalScaleFee = 0.00;
                inputs.loanStampDuty = 0.00;
                loanLegalFee = 0.00;
            }

            double sellingLegalScaleFee;
            double disposalLegalFee;
            // Agent fee is 3% of the selling price, e.g. 18,000 on 600,000, plus the scale fee and
            // a flat 2,000.
            if (disCostsSwitch.isChecked()) {
                sellingLegalScaleFee = inputs.legalFee(sellingPrice, legalFeeRate);

                agentFee = 0.03 * sellingPrice;
                disposalLegalFee = 2000;
            } else {
                agentFee = 0.00;
                sellingLegalScaleFee = 0.00;
                disposalLegalFee = 0.00;
            }

            purchaseCosts = inputs.purchaseLegalScaleFee + inputs.purchaseStampDuty + purchaseLegalFee;
            loanCosts = inputs.loanLegalScaleFee + inputs.loanStampDuty + loanLegalFee;

            double totalAcquisitionCosts = otherAcquisitionCost + (purchaseCosts + loanCosts);

            disposalFees = sellingLegalScaleFee + disposalLegalFee;

            double totalDisposalCosts = otherDisposalCost + (disposalFees + agentFee);


            // Example: a 600,000 sale minus 20,000 acquisition costs, 22,000 disposal costs and a
            // 500,000 price gives 58,000.
            double capitalGains = sellingPrice - totalAcquisitionCosts - totalDisposalCosts - purchasePrice;


            double exemption = 0.00;

            // Exemption on the gain, none for non-residential properties of the first category and for the third category
            if (categoryIndex == 0 && !propertyTypeSwitch.isChecked() || categoryIndex == 2) {
                exemption = 0.00;
            } else if (capitalGains < 100000) {
                exemption = 10000.00;
            } else {
                exemption = 0.10 * capitalGains;
            }


            // A gain of zero or less becomes zero. A gain below the flat exemption, such as 5,000,
            // turns negative here and the next line clamps it to zero.
            capitalGains = capitalGains > 0 ? capitalGains - exemption : 0.00;
            capitalGains = capitalGains < 0 ? 0.00 : capitalGains;

            double monthlyInstalment = inputs.monthlyInstalment(loanAmount, interestRate, year);

            // The rate is a whole percent: 48,000 taxable at a table rate of 30 gives 14,400.
            double rpgtPayable = capitalGains > 0 ? (capitalGains * rpgtRate) * 0.01 : 0d;


            // Interest uses the monthly rate: 4% a year is passed as 4 / 100 / 12, about 0.00333,
            // over holdingMonths instalments. principalPaid is the part of those payments that was
            // not interest.
            double accruedInterest = inputs.totalInterest(holdingMonths, loanAmount, interestRate / 100 / 12, monthlyInstalment);
            double principalPaid = monthlyInstalment * holdingMonths - accruedInterest;


            double loanBalance = loanAmount - principalPaid;

            // e.g. 2,000 a month over 24 months at 80% occupancy gives 38,400.
            double totalRentalIncome = monthlyRentalIncome * holdingMonths * occupancyRate;
            double totalExpenses = monthlyExpenses * holdingMonths;

            double totalSellingPrice = totalRentalIncome + sellingPrice;

            // The outstanding loan balance counts as a cost alongside interest, all fees, tax,
            // expenses and renovation; rental income is added to the sale price.
            double totalCosts = loanBalance + totalAcquisitionCosts + totalDisposalCosts + rpgtPayable + accruedInterest + totalExpenses + renovationCosts;

            double netProfit = totalSellingPrice - totalCosts;

            double returnOnInvestment = inputs.percentageOf(netProfit, totalCosts);

            double averageAnnualReturn = returnOnInvestment / Double.parseDouble(holdingYearsText);

            // Checked only after the computation; a sale before the purchase gives negative months
            // or years and only a toast is shown.
            if ((holdingMonths < 0) | (holdingYears < 0)) {
                Toast.makeText(requireContext(), "Selling Date is before Purchase Date Year? Kindly provide valid inputs", Toast.LENGTH_LONG).show();

            } else if (!Double.isInfinite(returnOnInvestment)) {


                Bundle bundle = new Bundle();
                // The array is positional, so this order is the order of indexes under "RESULT";
                // moving or inserting a value shifts every later index. holdingMonths and
                // holdingYears are stored as doubles.
                double[] result = {totalAcquisitionCosts, totalDisposalCosts, loanBalance, accruedInterest, totalRentalIncome, holdingMonths, principalPaid, rpgtRate, holdingYears, rpgtPayable, totalCosts, totalSellingPrice, netProfit, returnOnInvestment, averageAnnualReturn, sellingPrice, totalExpenses, renovationCosts, purchaseCosts, loanCosts, otherAcquisitionCost, disposalFees, agentFee, otherDisposalCost, loanAmount};
                bundle.putDoubleArray("RESULT", result);
                Intent intent = new Intent(requireContext(), ri_xr.class);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        }
    }

    /**
     * Restores defaults: 4.00 interest, 30.00 years, empty money and date fields, first category,
     * residential, both cost switches off. Errors are cleared on two fields only, and
     * purchasePrice and downPaymentAmount keep their values.
     */
    public void resetFields() {
        loanAmountField.setError(null);
        inputs.sellingPriceField.setError(null);
        loanAmountField.setText("");
        inputs.sellingPriceField.setText("");
        inputs.otherDisCostField.setText("");
        inputs.otherAcqCostField.setText("");
        inputs.interestRateField.setText(String.format("%,.02f", 4.00));
        inputs.yearField.setText(String.format("%,.02f", 30.00));
        inputs.monthlyRentalIncomeField.setText("");
        inputs.occupancyRateField.setText("");
        inputs.monthlyExpensesField.setText("");
        inputs.renovationCostsField.setText("");
        purchaseDateField.setText("");
        sellingDateField.setText("");
        setupPropertyTypeSwitch();
        setupCategoryField();
        acqCostsSwitch.setChecked(false);
        disCostsSwitch.setChecked(false);

    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before any action, using the loan field's window token.
        InputMethodManager inputManager = (InputMethodManager) requireActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(loanAmountField.getWindowToken(), 0);


        switch (v.getId()) {
            case R.id.ET_loan_amount:
                showLoanAmountDialog();
                break;
            case R.id.b_calculate:
                calculate();

                break;
            case R.id.b_reset:
                resetFields();


        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept in rootView because the setup methods below look up their views through it; every
        // field must be bound before those calls and the click listeners.
        rootView = inflater.inflate(R.layout.activity_ri_x, container, false);

        super.onCreate(savedInstanceState);

        inputs = new LoanCalculator();
        // Link the Input Fields and UI to their respectful labels in the xml file

        inputs.purchasePriceField = rootView.findViewById(R.id.ET_purchase_price);

        inputs.otherAcqCostField = rootView.findViewById(R.id.ET_other_acq_cost);
        inputs.sellingPriceField = rootView.findViewById(R.id.ET_selling_price);

        inputs.otherDisCostField = rootView.findViewById(R.id.ET_other_dis_cost);
        inputs.interestRateField = rootView.findViewById(R.id.ET_interest_rate);

        inputs.yearField = rootView.findViewById(R.id.ET_year);
        inputs.monthlyRentalIncomeField = rootView.findViewById(R.id.ET_monthly_rental_income);
        inputs.monthlyExpensesField = rootView.findViewById(R.id.ET_monthly_expenses);
        inputs.renovationCostsField = rootView.findViewById(R.id.ET_renovation_costs);
        inputs.occupancyRateField = rootView.findViewById(R.id.ET_occupancy_rate);


        loanAmountField = rootView.findViewById(R.id.ET_loan_amount);
        purchaseDateField = rootView.findViewById(R.id.ET_purchase_date);
        sellingDateField = rootView.findViewById(R.id.ET_selling_date);


        // Each numeric field gets its own watcher; calculate strips the separators again before
        // parsing.
        loanAmountField.addTextChangedListener(new ThousandsTextWatcher(loanAmountField));
        inputs.otherAcqCostField.addTextChangedListener(new ThousandsTextWatcher(inputs.otherAcqCostField));
        inputs.sellingPriceField.addTextChangedListener(new ThousandsTextWatcher(inputs.sellingPriceField));
        inputs.otherDisCostField.addTextChangedListener(new ThousandsTextWatcher(inputs.otherDisCostField));
        inputs.interestRateField.addTextChangedListener(new ThousandsTextWatcher(inputs.interestRateField));
        inputs.yearField.addTextChangedListener(new ThousandsTextWatcher(inputs.yearField));
        inputs.monthlyRentalIncomeField.addTextChangedListener(new ThousandsTextWatcher(inputs.monthlyRentalIncomeField));
        inputs.monthlyExpensesField.addTextChangedListener(new ThousandsTextWatcher(inputs.monthlyExpensesField));
        inputs.renovationCostsField.addTextChangedListener(new ThousandsTextWatcher(inputs.renovationCostsField));
        inputs.occupancyRateField.addTextChangedListener(new ThousandsTextWatcher(inputs.occupancyRateField));
        acqCostsSwitch = rootView.findViewById(R.id.S_acq_costs);
        disCostsSwitch = rootView.findViewById(R.id.S_dis_costs);


        setupPropertyTypeSwitch();

        setupPurchaseDatePicker();

        setupSellingDatePicker();

        setupCategoryField();
        // Restored after setupCategoryField so the saved index replaces the 0 that method sets;
        // the fields' text is restored by the views themselves.
        if (savedInstanceState != null) {
            purchasePrice = savedInstanceState.getDouble("purchasePrice");
            downPaymentAmount = savedInstanceState.getDouble("downPaymentAmount");
            categoryIndex = savedInstanceState.getInt("categoryIndex");
        }


        // Registered last, once every field the handlers read is bound.
        rootView.findViewById(R.id.b_reset).setOnClickListener(this);
        rootView.findViewById(R.id.b_calculate).setOnClickListener(this);
        rootView.findViewById(R.id.ET_loan_amount).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The loan dialog's figures and the category row are kept across a rotation; the fields'
        // text is restored with the view.
        outState.putDouble("purchasePrice", purchasePrice);
        outState.putDouble("downPaymentAmount", downPaymentAmount);
        outState.putInt("categoryIndex", categoryIndex);
    }

    private void setupPurchaseDatePicker() {
        // Each tap builds a new picker; the text set on confirmation is what calculate later reads
        // back.
        purchaseDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Build and show a date picker
                MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
                builder.setTitleText(getResources().getString(R.string.completion_date));

                final MaterialDatePicker<Long> datePicker = builder.build();

                datePicker.show(getParentFragmentManager(), datePicker.toString());

                // Two-digit day and month, which parseDate's single-letter pattern still reads.
                String DATE_FORMAT = "dd-MM-yyyy";

                // On confirmation, store the selected date as text and show it in the field
                datePicker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
                    @Override
                    public void onPositiveButtonClick(Long selection) {
                        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        // The selection is the chosen day's UTC midnight in milliseconds, so it is
                        // formatted in UTC. Only the formatted string is kept.
                        calendar.setTimeInMillis(selection);
                        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                        purchaseDate = sdf.format(calendar.getTime());

                        purchaseDateField.setText(purchaseDate);


                    }
                });

            }

        });
    }


    /**
     * Same flow as the purchase picker, writing into sellingDate and sellingDateField.
     */
    private void setupSellingDatePicker() {
        sellingDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Build and show a date picker
                MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
                builder.setTitleText(getResources().getString(R.string.completion_date));

                final MaterialDatePicker<Long> datePicker = builder.build();

                datePicker.show(getParentFragmentManager(), datePicker.toString());

                String DATE_FORMAT = "dd-MM-yyyy";

                // On confirmation, store the selected date as text and show it in the field
                datePicker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
                    @Override
                    public void onPositiveButtonClick(Long selection) {
                        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        // The selection is the chosen day's UTC midnight in milliseconds, so it is
                        // formatted in UTC. Only the formatted string is kept.
                        calendar.setTimeInMillis(selection);
                        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        sellingDate = sdf.format(calendar.getTime());

                        sellingDateField.setText(sellingDate);
                    }
                });

            }

        });
    }


}
