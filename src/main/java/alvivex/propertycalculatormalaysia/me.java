/*
 * Collects mortgage inputs on one form and passes them as intent extras to the me_r activity.
 * Purchase price with down payment, developer discount and floor area are entered in pop-up
 * dialogs. Each dialog writes formatted text back into a form field and sets a flag on the
 * activity: percent or amount for the discount, square feet or square metres for the area. A
 * property-type switch flips between new launch and subsale, showing or hiding the
 * developer-package controls. calculate strips thousands separators, checks the inputs, turns a
 * flat discount into a percent of the purchase price, and packs numbers, start date and switch
 * states into three bundles.
 */
package alvivex.propertycalculatormalaysia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import app.calculator.ui.AnimationCache;
import app.calculator.ui.ThousandsTextWatcher;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class me extends MyCommonActivity implements View.OnClickListener {

    /**
     * These copies are taken from the switches in calculate just before the result is sent, so
     * between calculations they can differ from what the switches show.
     */
    private boolean freeSpa;
    private boolean freeSpaStamp;
    private boolean freeLoan;
    private boolean freeLoanStamp;
    private boolean firstTimer;
    private boolean financeLdvc;
    private boolean eligibilityTest;
    /**
     * Follows the property-type switch: true for new launch, false for subsale. Only
     * initPropertyType and onPropertyTypeChanged set it; calculate never reads the switch itself.
     */
    private boolean newLaunch;
    private boolean initialized = false;

    private SwitchMaterial freeSpaSwitch;
    private SwitchMaterial freeSpaStampSwitch;
    private SwitchMaterial freeLoanSwitch;
    private SwitchMaterial freeLoanStampSwitch;
    private SwitchMaterial firstTimerSwitch;
    private SwitchMaterial financeLdvcSwitch;
    private SwitchMaterial eligibilitySwitch;

    private LinearLayout developerPackageLayout;
    private SwitchMaterial propertyTypeSwitch;
    TextInputLayout developerDiscountLayout;

    /**
     * Sent under RESULT_S. setupStartDate writes it as d-M-yyyy without padding, while the picker
     * writes dd-MM-yyyy.
     */
    private String startDate;

    private EditText loanAmountField;
    private EditText areaField;
    private EditText loanStartDateField;
    private EditText developerDiscountField;
    private EditText otherFinancedFeesField;
    private EditText monthlyIncomeField;
    private EditText monthlyCommitmentsField;

    /**
     * Both change only when the area or discount dialog is confirmed, and both start false.
     * calculate reads usePercentDiscount to decide whether the discount field holds a percent or a
     * currency amount.
     */
    private boolean areaInSqft;
    private boolean usePercentDiscount;

    /**
     * Set only by the loan-amount dialog, so all three stay zero until it is confirmed once.
     * downPayment holds a currency amount after that dialog converts any percent.
     */
    double purchasePrice;
    double downPayment = 0.000;
    double loanAmount;

    private LoanCalculator loanInputs;

    Animation slideInAnimation;
    Animation slideOutAnimation;
    TextInputLayout areaLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);

        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.back_24dp);
        ab.setDisplayHomeAsUpEnabled(true);

        slideInAnimation = AnimationCache.getFadeIn(this);
        slideOutAnimation = AnimationCache.getFadeOut(this);

        // Must be created before its input fields are assigned below.
        loanInputs = new LoanCalculator();

        developerPackageLayout = (LinearLayout)findViewById(R.id.LL_developer_package);
        propertyTypeSwitch = (SwitchMaterial) findViewById(R.id.S_propertyType);
        freeSpaSwitch =(SwitchMaterial) findViewById(R.id.S_free_spa);
        freeSpaStampSwitch = (SwitchMaterial) findViewById(R.id.S_free_spa_stamp);
        freeLoanSwitch = (SwitchMaterial) findViewById(R.id.S_free_loan);
        freeLoanStampSwitch = (SwitchMaterial) findViewById(R.id.S_free_loan_stamp);
        firstTimerSwitch = (SwitchMaterial) findViewById(R.id.S_first_timer);
        financeLdvcSwitch = (SwitchMaterial) findViewById(R.id.S_finance_ldvc);
        eligibilitySwitch = (SwitchMaterial) findViewById(R.id.S_test_monthly_eligibility);

        loanInputs.interestRateInput = (EditText) findViewById(R.id.ET_interest_rate);
        loanInputs.loanYearsInput = (EditText) findViewById(R.id.ET_year);
        loanInputs.utilitiesInput = (EditText) findViewById(R.id.ET_monthly_utilities_fee);
        loanInputs.rentalIncomeInput = (EditText) findViewById(R.id.ET_monthly_rental_income);
        loanAmountField = (EditText) findViewById(R.id.ET_loan_amount);
        areaField = (EditText) findViewById(R.id.ET_area);
        loanStartDateField = (EditText) findViewById(R.id.ET_loan_start_date);
        developerDiscountField = (EditText) findViewById(R.id.ET_developer_discount);
        otherFinancedFeesField = (EditText) findViewById(R.id.ET_other_financed_fees);
        monthlyIncomeField = (EditText) findViewById(R.id.ET_monthly_income);
        monthlyCommitmentsField = (EditText) findViewById(R.id.ET_monthly_commitments);

        //Thousands seperator
        loanInputs.interestRateInput.addTextChangedListener(new ThousandsTextWatcher(loanInputs.interestRateInput));
        loanInputs.loanYearsInput.addTextChangedListener(new ThousandsTextWatcher(loanInputs.loanYearsInput));
        otherFinancedFeesField.addTextChangedListener(new ThousandsTextWatcher(otherFinancedFeesField));
        loanInputs.utilitiesInput.addTextChangedListener(new ThousandsTextWatcher(loanInputs.utilitiesInput));
        loanInputs.rentalIncomeInput.addTextChangedListener(new ThousandsTextWatcher(loanInputs.rentalIncomeInput));

        developerDiscountLayout = (TextInputLayout) findViewById(R.id.customEditTextDD);
        areaLayout = (TextInputLayout) findViewById(R.id.customEditTextArea);

        // Both calls write to switches and fields, so they must run after every findViewById
        // above.
        initPropertyType();
        setupStartDate();

        // Clicks on these three fields open dialogs. The start-date field gets its own listener
        // from setupStartDate instead.
        findViewById(R.id.ET_loan_amount).setOnClickListener(this);
        findViewById(R.id.ET_area).setOnClickListener(this);
        findViewById(R.id.ET_developer_discount).setOnClickListener(this);
    }

    /**
     * Dispatches by view id to the dialog, calculate or reset handler for whichever registered
     * view was clicked; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_calculate:
                calculate();
                break;

            case R.id.ET_loan_amount:
                showLoanAmountDialog();
                break;

            case R.id.ET_loan_start_date:
                setupStartDate();
                break;

            case R.id.ET_area:
                showAreaDialog();
                break;

            case R.id.ET_developer_discount:
                showDeveloperDiscountDialog();
                break;

            case R.id.b_reset:
                resetForm();
                break;

            default:
                break;
        }
    }

    /**
     * Reads every input with separators stripped. It stops at the first empty required field,
     * checking loan amount, then interest rate, then years, and flags that field. Otherwise it
     * checks the amounts and starts me_r.
     */
    private void calculate() {
        String strLoanAmount = ThousandsTextWatcher.removeThousandsSeparators(loanAmountField.getText().toString());
        String strInterestRate = ThousandsTextWatcher.removeThousandsSeparators(loanInputs.interestRateInput.getText().toString());
        String strYears = ThousandsTextWatcher.removeThousandsSeparators(loanInputs.loanYearsInput.getText().toString());
        String strUtilities = ThousandsTextWatcher.removeThousandsSeparators(loanInputs.utilitiesInput.getText().toString());
        String strRentalIncome = ThousandsTextWatcher.removeThousandsSeparators(loanInputs.rentalIncomeInput.getText().toString());
        String strDeveloperDiscount = ThousandsTextWatcher.removeThousandsSeparators(developerDiscountField.getText().toString());
        String strOtherFinancedFees = ThousandsTextWatcher.removeThousandsSeparators(otherFinancedFeesField.getText().toString());
        String strArea = ThousandsTextWatcher.removeThousandsSeparators(areaField.getText().toString());

        // Text is trimmed, so a field of only spaces counts as empty.
        if (TextUtils.isEmpty(strLoanAmount.trim())) {
            loanAmountField.setError(getString(R.string.err_text));
            return;
        }

        if (TextUtils.isEmpty(strInterestRate.trim())) {
            loanInputs.interestRateInput.setError(getString(R.string.err_text));
            return;
        }

        if (TextUtils.isEmpty(strYears.trim())) {
            loanInputs.loanYearsInput.setError(getString(R.string.err_text));
            return;
        }

        // This local is parsed from the field's text and hides the loanAmount field of the same
        // name.
        double loanAmount = Double.parseDouble(strLoanAmount);
        double interestRate = Double.parseDouble(strInterestRate);
        double loanYears = Double.parseDouble(strYears);

        double developerDiscount = 0.000;
        double developerDiscountPrice = 0.000;

        // Optional fields left empty count as zero.
        if (!TextUtils.isEmpty(strDeveloperDiscount.trim())) {
            developerDiscount = Double.parseDouble(strDeveloperDiscount);
            // Flat-amount example: 50,000 off a purchasePrice of 500,000 becomes (50,000 /
            // 500,000) * 100 = 10. From here on developerDiscount holds a percent in both modes.
            if (!usePercentDiscount) {
                developerDiscount = (developerDiscount / purchasePrice) * 100;
            }
            // Same example: developerDiscountPrice = 500,000 * 10 / 100 = 50,000.
            developerDiscountPrice = purchasePrice * developerDiscount / 100;
        };

        double area = 0.000;
        if (!TextUtils.isEmpty(strArea.trim())) {
            area = Double.parseDouble(strArea);
        };

        double otherFinancedFees = 0.000;
        if (!TextUtils.isEmpty(strOtherFinancedFees.trim())) {
            otherFinancedFees = Double.parseDouble(strOtherFinancedFees);
        };

        double utilities = 0.000;
        if (!TextUtils.isEmpty(strUtilities.trim())) {
            utilities = Double.parseDouble(strUtilities);
        };

        double rentalIncome = 0.000;
        if (!TextUtils.isEmpty(strRentalIncome.trim())) {
            rentalIncome = Double.parseDouble(strRentalIncome);
        };

        // Example: a 450,000 loan plus 10,000 in financed fees less a 50,000 discount gives
        // 410,000. This total only gates the checks below and is not put in the extras.
        double totalLoanAmount = loanAmount + otherFinancedFees - developerDiscountPrice;

        // The checks run in order and only the first failure is shown. A percent of exactly 100 is
        // rejected here, even though the discount dialog lets 100 through.
        if (loanAmount <= 0){
            Toast.makeText(getApplicationContext(), "Please input Loan Amount", Toast.LENGTH_SHORT).show();
        } else if (usePercentDiscount && developerDiscount >= 100){
            Toast.makeText(getApplicationContext(), "100% Developer Discount? Please re-input", Toast.LENGTH_SHORT).show();
        } else if (totalLoanAmount <= 0){
            Toast.makeText(getApplicationContext(), "Total Loan Amount is less than 0? Please re-input", Toast.LENGTH_SHORT).show();
        } else {
            // The switches are copied only once the inputs pass, so the boolean array reflects the
            // moment of calculation.
            firstTimer = firstTimerSwitch.isChecked();

            financeLdvc = financeLdvcSwitch.isChecked();
            freeSpa = freeSpaSwitch.isChecked();
            freeSpaStamp = freeSpaStampSwitch.isChecked();
            freeLoan = freeLoanSwitch.isChecked();
            freeLoanStamp = freeLoanStampSwitch.isChecked();
            eligibilityTest = eligibilitySwitch.isChecked();

            // The three bundles use distinct keys, so putExtras merges all of them into one
            // intent. RESULT carries purchasePrice and downPayment from the dialog and the
            // discount as a percent, not the loan-field value. In each array the position carries
            // the meaning, so reordering means changing whatever reads RESULT and RESULT_B to
            // match.
            Bundle extras = new Bundle();
            Bundle extras0 = new Bundle();
            Bundle extras1 = new Bundle();

            // pass the inputs on to the result screen
            extras.putDoubleArray("RESULT", new double[]{purchasePrice, interestRate, loanYears, downPayment, developerDiscount, otherFinancedFees, area, rentalIncome, utilities});
            extras0.putStringArray("RESULT_S", new String[]{startDate});
            extras1.putBooleanArray("RESULT_B", new boolean[]{newLaunch, firstTimer, financeLdvc, freeSpa, freeSpaStamp, freeLoan, freeLoanStamp, areaInSqft, eligibilityTest});

            // This activity is not finished, so the form keeps its values when the user comes
            // back.
            Intent result = new Intent(this, me_r.class);

            result.putExtras(extras);
            result.putExtras(extras0);
            result.putExtras(extras1);
            startActivity(result);
        }
    }

    /**
     * Asks for purchase price and down payment, then writes price minus down payment into
     * loanAmountField. The switch picks whether the down payment is a percent (checked, the
     * default) or an amount.
     */
    private void showLoanAmountDialog() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View v = inflater.inflate(R.layout.loan_amount, null);

        final EditText downEditText = (EditText) v.findViewById(R.id.ET_down_payment);
        final EditText priceEditText = (EditText) v.findViewById(R.id.ET_purchase_price);
        final SwitchMaterial onOffDownSwitch = (SwitchMaterial) v.findViewById(R.id.S_down_payment);
        priceEditText.addTextChangedListener(new ThousandsTextWatcher(priceEditText));
        downEditText.addTextChangedListener(new ThousandsTextWatcher(downEditText));

        onOffDownSwitch.setChecked(true);
        // The listener is attached after setChecked, so the first label comes from the layout, not
        // from updateLoanSwitchText.
        onOffDownSwitch.setOnCheckedChangeListener((b, c) -> updateLoanSwitchText(onOffDownSwitch, b, c));

        alert.setMessage(getString(R.string.loan_amount))
                .setView(v)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        String strPrice = ThousandsTextWatcher.removeThousandsSeparators(priceEditText.getText().toString());
                        String strDown = ThousandsTextWatcher.removeThousandsSeparators(downEditText.getText().toString());

                        // All three are zeroed first, so an empty price or down payment counts as
                        // zero rather than keeping the previous dialog's value.
                        purchasePrice = 0;
                        downPayment = 0;
                        loanAmount = 0;

                        if (!strPrice.isEmpty()){
                            purchasePrice = Double.parseDouble(strPrice);
                        }

                        if (!strDown.isEmpty()){
                            downPayment = Double.parseDouble(strDown);
                        }

                        // Percent example: 10 on a price of 500,000 gives a down payment of 50,000
                        // and a loan of 450,000. A percent above 100 is capped, so the loan
                        // bottoms out at zero. Amount mode takes the typed figure without a cap.
                        if (onOffDownSwitch.isChecked()){
                            if (downPayment > 100){
                                downPayment = 100;
                            }
                            downPayment = (downPayment * purchasePrice / 100);
                        }

                        loanAmount = purchasePrice - downPayment;
                        // Written with grouping and two decimals; calculate strips the separators
                        // before parsing. Clearing the error removes any flag left by an earlier
                        // empty-field check.
                        loanAmountField.setText(String.format("%,.02f", loanAmount));
                        loanAmountField.setError(null);
                    }
                });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Asks for the developer discount and records in usePercentDiscount whether it is a percent or
     * a currency amount. The field gets the matching percent suffix or currency prefix.
     */
    private void showDeveloperDiscountDialog(){
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View v = inflater.inflate(R.layout.developer_discount, null);

        final EditText developerDiscountEditText = (EditText) v.findViewById(R.id.ET_developer_discount_prompt);
        final SwitchMaterial onOffSwitch = (SwitchMaterial) v.findViewById(R.id.S_developer_discount);

        developerDiscountEditText.addTextChangedListener(new ThousandsTextWatcher(developerDiscountEditText));

        // The switch opens on percent; the mode changes only when the user confirms, so a
        // cancelled dialog leaves the mode of the amount in the field.
        onOffSwitch.setChecked(true);
        onOffSwitch.setOnCheckedChangeListener((b, c) -> updateDiscountSwitchText(onOffSwitch, b, c));

        alert.setMessage(getString(R.string.developer_discount))
                .setView(v)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        String strDiscount = ThousandsTextWatcher.removeThousandsSeparators(developerDiscountEditText.getText().toString());
                        double discount = 0.000;
                        if (!strDiscount.isEmpty()){
                            discount = Double.parseDouble(strDiscount);
                        }

                        if (onOffSwitch.isChecked()){
                            usePercentDiscount = true;
                            developerDiscountLayout.setSuffixText(getResources().getString(R.string.percent)); //suffix
                            developerDiscountLayout.setPrefixText("");
                            // Only a percent is capped at 100. A currency amount is kept as typed
                            // and converted to a percent in calculate.
                            if (discount > 100){
                                discount = 100;
                            }
                        } else {
                            usePercentDiscount = false;
                            developerDiscountLayout.setSuffixText("");
                            developerDiscountLayout.setPrefixText(getResources().getString(R.string.ccy));
                        }
                        // calculate reads back this text, so it keeps two decimals.
                        developerDiscountField.setText(String.format("%,.02f", discount));
                    }
                });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Fills in today's date and attaches the date picker to the start-date field. resetForm calls
     * it again to restore today; setOnClickListener replaces the earlier listener.
     */
    private void setupStartDate(){
        final Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from zero, hence the +1.
        startDate = day + "-" + (month + 1) + "-" + year;
        loanStartDateField.setText(startDate);

        loanStartDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MaterialDatePicker.Builder<Long> builder =
                        MaterialDatePicker.Builder.datePicker();
                builder.setTitleText(getResources().getString(R.string.loan_start_date));
                final MaterialDatePicker<Long> picker = builder.build();
                picker.show(getSupportFragmentManager(), picker.toString());
                picker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
                    @Override
                    public void onPositiveButtonClick(Long selection) {
                        // The picker's selection is midnight UTC of the chosen day, so calendar
                        // and formatter both use UTC. Formatting in a zone west of UTC would print
                        // the previous day.
                        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        calendar.setTimeInMillis(selection);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        startDate = dateFormat.format(calendar.getTime());
                        loanStartDateField.setText(startDate);
                    }
                });
            }
        });
    }

    /**
     * Puts the form into new-launch mode. The switch is checked before its listener is attached,
     * so the first call from onCreate does not run onPropertyTypeChanged. Later calls from
     * resetForm do run it, but only if the switch was off, since setChecked reports only real
     * changes.
     */
    private void initPropertyType() {
        newLaunch = true;
        propertyTypeSwitch.setChecked(true);
        propertyTypeSwitch.setText(R.string.new_launch);

        financeLdvcSwitch.setVisibility(View.GONE);
        financeLdvcSwitch.setChecked(false);
        propertyTypeSwitch.setOnCheckedChangeListener((b, c) -> onPropertyTypeChanged(b, c));
    }

    /**
     * Keeps newLaunch, the switch label and the visible controls in step. Both branches clear the
     * discount text. New launch also clears financed fees, then hides and unchecks the finance
     * switch. Subsale hides the developer package and unchecks its four switches, so those states
     * go out as false.
     */
    private void onPropertyTypeChanged(CompoundButton buttonView, boolean checked) {
        if (checked){
            newLaunch = true;
            propertyTypeSwitch.setText(R.string.new_launch);
            developerPackageLayout.setVisibility(View.VISIBLE);
            developerDiscountField.setText("");
            otherFinancedFeesField.setText("");
            financeLdvcSwitch.setVisibility(View.GONE);
            financeLdvcSwitch.setChecked(false);

        } else {
            newLaunch = false;
            propertyTypeSwitch.setText(R.string.subsale);

            developerPackageLayout.setVisibility(View.GONE);
            developerDiscountField.setText("");
            financeLdvcSwitch.setVisibility(View.VISIBLE);
            freeSpaSwitch.setChecked(false);
            freeSpaStampSwitch.setChecked(false);
            freeLoanSwitch.setChecked(false);
            freeLoanStampSwitch.setChecked(false);
        }
    }

    /**
     * initPropertyType runs first, so any property-type change clears its fields before the
     * explicit clears below. The defaults restored are 4.00 interest and 30 years.
     */
    private void resetForm() {
        initPropertyType();
        setupStartDate();

        loanInputs.interestRateInput.setError(null);
        loanInputs.loanYearsInput.setError(null);

        loanInputs.interestRateInput.setText(String.format("%,.02f", 4.0));
        // "%,.00f" prints 30.0 as 30, with no decimal point.
        loanInputs.loanYearsInput.setText(String.format("%,.00f", 30.0));
        loanInputs.rentalIncomeInput.setText("");
        loanInputs.utilitiesInput.setText("");

        loanAmountField.setText("");
        areaField.setText("");
        developerDiscountField.setText("");
        otherFinancedFeesField.setText("");

        freeSpaSwitch.setChecked(false);
        freeSpaStampSwitch.setChecked(false);
        freeLoanSwitch.setChecked(false);
        freeLoanStampSwitch.setChecked(false);
        firstTimerSwitch.setChecked(false);
        financeLdvcSwitch.setChecked(false);
        eligibilitySwitch.setChecked(false);
    }

    /**
     * The label follows the check: percent when checked, amount otherwise.
     */
    private static void updateLoanSwitchText(SwitchMaterial onOffDownSwitch, CompoundButton switchButton, boolean isChecked) {
        if (isChecked){
            onOffDownSwitch.setText(R.string.percent);
        } else {
            onOffDownSwitch.setText(R.string.amount);
        }
    }

    /**
     * Same rule as the loan switch, applied to the discount dialog's switch.
     */
    private static void updateDiscountSwitchText(SwitchMaterial onOffSwitch, CompoundButton switchButton, boolean isChecked){
        if (isChecked){
            onOffSwitch.setText(R.string.percent);
        } else {
            onOffSwitch.setText(R.string.amount);
        }
    }

    /**
     * Asks for the floor area. On confirm, the unit flag and field suffix follow the switch
     * (square feet when checked, the default), and the number goes back into areaField with two
     * decimals. calculate sends that number unchanged, with areaInSqft marking its unit.
     */
    private void showAreaDialog(){
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View v = inflater.inflate(R.layout.area, null);

        final EditText areaEditText = (EditText) v.findViewById(R.id.ET_area_prompt);
        final SwitchMaterial onOffAreaSwitch = (SwitchMaterial) v.findViewById(R.id.S_area);

        areaEditText.addTextChangedListener(new ThousandsTextWatcher(areaEditText));

        // As with the discount dialog, the switch opens on square feet and the unit changes only
        // when the user confirms.
        onOffAreaSwitch.setChecked(true);
        onOffAreaSwitch.setOnCheckedChangeListener((b, c) -> updateAreaSwitchText(onOffAreaSwitch, b, c));

        alert.setMessage(getString(R.string.area))
                .setView(v)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // An empty prompt counts as zero.
                        double area = 0.000;
                        String strArea = ThousandsTextWatcher.removeThousandsSeparators(areaEditText.getText().toString());
                        if (!strArea.isEmpty()){
                            area = Double.parseDouble(strArea);
                        }

                        if (onOffAreaSwitch.isChecked()){
                            areaInSqft = true;
                            areaLayout.setSuffixText(getResources().getString(R.string.sqft)); //suffix
                        } else {
                            areaInSqft = false;
                            areaLayout.setSuffixText(getResources().getString(R.string.sqm)); //suffix
                        }
                        areaField.setText(String.format("%,.02f", area));
                    }
                });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * The label shows square feet when checked and square metres otherwise, matching the unit the
     * confirm handler records.
     */
    private static void updateAreaSwitchText(SwitchMaterial onOffAreaSwitch, CompoundButton switchButton, boolean isChecked){
        if (isChecked){
            onOffAreaSwitch.setText(R.string.area_sqft);
        } else {
            onOffAreaSwitch.setText(R.string.area_sqm);
        }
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
            case R.id.action_detail:
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(getString(R.string.mortgage))
                        .setIcon(R.drawable.mortgage)
                        .setMessage(getString(R.string.mortgage_info))
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertdialog = alert.create();
                alertdialog.show();
                return true;

            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
