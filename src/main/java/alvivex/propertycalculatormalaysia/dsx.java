/*
 * Collects monthly income and loan commitments and turns them into current and new DSR
 * percentages. Net income either comes from a manual breakdown or is derived from gross income
 * less EPF, SOCSO, EIS and PCB. Tapping the income and commitment fields opens dialogs whose
 * Calculate buttons store totals in shared fields (netMonthlyIncome, totalCommitments,
 * epfIncluded) and write formatted text back; calculate() later reads those fields plus the gross
 * income and new instalment text. The auto-calculate switch picks which path calculate() takes.
 * The test-eligibility switch picks between a results dialog and starting another activity with
 * the figures in a Bundle. Toggling either switch clears the inputs it governs, so values from one
 * mode are not carried into the other.
 */
package alvivex.propertycalculatormalaysia;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import util.ListViewHelper;
import app.calculator.ui.FeeCalculator;
import app.calculator.ui.ResultsAdapter;
import app.calculator.ui.RpgtRateTable;
import app.calculator.ui.ThousandsTextWatcher;

import java.util.ArrayList;
import java.util.List;

import alvivex.propertycalculatormalaysia.models.Results;

/**
 * Serves as the click listener for the tappable fields and the calculate button, routing each view
 * id to a dialog or to calculate().
 */
public class dsx extends MyCommonActivity implements View.OnClickListener {

    private SwitchMaterial testEligibilitySwitch, autoCalculateSwitch;
    private EditText grossIncomeField, netIncomeField, commitmentsField, newInstalmentField;
    /**
     * Whether EPF is deducted in the gross-income path; it is set only when the gross income
     * dialog is confirmed, and resetForm() leaves it unchanged.
     */
    private boolean epfIncluded;
    private LinearLayout newInstalmentLayout, autoCalculateLayout;
    TextInputLayout netIncomeLayout, childrenLayout;
    ArrayAdapter<String> taxCategoryAdapter, childrenAdapter;
    AutoCompleteTextView taxCategoryInput, childrenInput;
    private String[] taxCategories, childrenOptions;
    /**
     * taxCategoryIndex is used directly as a row index into reliefs in calculate().
     * tax_category_array must therefore list its categories in the same order as those rows, and
     * have no more entries than there are rows.
     */
    Integer taxCategoryIndex = 0, numberOfChildren = 0;
    String basicIncomeText, fixedAllowanceText, statutoryDeductionText;
    String homeLoanText, vehicleLoanText, personalLoanText, ptptnText, creditCardText;
    String currentDsrRating, newDsrRating;

    /**
     * netMonthlyIncome and totalCommitments carry dialog results into calculate(); the manual path
     * uses netMonthlyIncome as set by the net income dialog rather than parsing netIncomeField's
     * text, so it stays 0 until that dialog is confirmed.
     */
    double netMonthlyIncome = 0, totalCommitments = 0, basicIncome, fixedAllowanceAmount, statutoryDeduction;
    double homeLoanAmount, vehicleLoanAmount, personalLoanAmount, ptptnAmount, creditCardAmount;
    /**
     * Intermediate figures of the gross-to-net calculation are kept as fields and recomputed on
     * every run of the auto path.
     */
    double grossMonthlyIncome = 0, epfContribution = 0, monthlyPcb = 0, baseAllowance, extraAllowance, childAllowance;
    double monthlyEis = 0, monthlySocso = 0, totalMonthlyCommitments = 0, annualGrossIncome, annualEpf = 0;
    double totalDeductions, taxableIncome, epfRelief, annualTax;
    /**
     * Created fresh in each gross-income calculation, seeded with that run's gross monthly income.
     */
    FeeCalculator taxCalculator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsx);

        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        netIncomeLayout = findViewById(R.id.TIL_net_monthly_income);
        newInstalmentLayout = findViewById(R.id.LL_new_monthly_instalment_amount);
        autoCalculateLayout = findViewById(R.id.LL_auto_calculate);
        newInstalmentField = findViewById(R.id.ET_new_monthly_instalment);
        grossIncomeField = findViewById(R.id.ET_gross_monthly_income);
        testEligibilitySwitch = findViewById(R.id.S_test_eligibility);
        autoCalculateSwitch = findViewById(R.id.S_auto_calculate_net_income);
        netIncomeField = findViewById(R.id.ET_monthly_income);
        commitmentsField = findViewById(R.id.ET_monthly_commitments);

        // Every later read of these fields strips grouping separators with
        // removeThousandsSeparators before parseDouble, matching the %,.02f text that the dialogs
        // write back.
        newInstalmentField.addTextChangedListener(new ThousandsTextWatcher(newInstalmentField));
        grossIncomeField.addTextChangedListener(new ThousandsTextWatcher(grossIncomeField));

        childrenLayout = findViewById(R.id.id_numberChild);

        // The position picked from this array later indexes the reliefs table in calculate(), so
        // the adapter must keep the array's order.
        taxCategories = getResources().getStringArray(R.array.tax_category_array);
        taxCategoryAdapter = new ArrayAdapter<>(this, R.layout.list_item, taxCategories);
        taxCategoryInput = findViewById(R.id.autoCompleteTaxCategory);
        taxCategoryInput.setAdapter(taxCategoryAdapter);

        // Entries must be plain integer strings, because the child count is read back with
        // Integer.parseInt on the selected text.
        childrenOptions = getResources().getStringArray(R.array.numbers);
        childrenAdapter = new ArrayAdapter<>(this, R.layout.list_item, childrenOptions);
        childrenInput = findViewById(R.id.autoCompleteNumberChild);
        childrenInput.setAdapter(childrenAdapter);

        // These text fields act as buttons: tapping one opens a dialog that computes and fills its
        // value.
        findViewById(R.id.ET_gross_monthly_income).setOnClickListener(this);
        findViewById(R.id.ET_monthly_income).setOnClickListener(this);
        findViewById(R.id.ET_monthly_commitments).setOnClickListener(this);
        findViewById(R.id.b_calculate).setOnClickListener(this);

        // Both init methods need the views found above, since they set visibility, default
        // selections and listeners on them; resetForm() calls them again to restore this starting
        // state.
        initTestEligibilitySwitch();
        initAutoCalculateSwitch();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_detail:
                // Shows an information dialog whose only button cancels it.
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.dsr_loan_eligibility))
                        .setIcon(R.drawable.dsr)
                        .setMessage(getString(R.string.lds_info))
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
                return true;
            // The Up arrow set in onCreate closes this activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onClick(View v) {

        // Hides the soft keyboard before any dialog or result appears; any view in the window
        // supplies a usable token, here netIncomeField's.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(netIncomeField.getWindowToken(), 0);
        // Ids not listed here fall through and do nothing.
        switch (v.getId()) {
            case R.id.ET_monthly_commitments:
                showTotalCommitmentsDialog();
                break;
            case R.id.ET_gross_monthly_income:
                showGrossIncomeDialog();
                break;
            case R.id.b_calculate:
                calculate();
                break;
            case R.id.b_reset:
                resetForm();
                break;
            case R.id.ET_monthly_income:
                showNetIncomeDialog();
                break;
        }
    }

    /**
     * Puts the form into manual net-income mode with the first tax category and zero children, and
     * installs the listener that switches modes.
     */
    private void initAutoCalculateSwitch() {
        //setup
        netIncomeLayout.setVisibility(LinearLayout.VISIBLE);
        // Starts in manual mode: the net income input is shown, while the gross-income block and
        // the children input are hidden.
        autoCalculateLayout.setVisibility(LinearLayout.GONE);
        childrenLayout.setVisibility(LinearLayout.GONE);
        // setText with filter false shows the first entry without opening the dropdown;
        // taxCategoryIndex and numberOfChildren are reset to match.
        taxCategoryInput.setText(taxCategoryAdapter.getItem(0), false);
        childrenInput.setText(childrenAdapter.getItem(0), false);
        taxCategoryIndex = 0;
        numberOfChildren = 0;
        // setChecked runs before the new listener is attached: on first setup no listener exists
        // yet, and on reset the listener from the previous call fires if the switch was on,
        // clearing both income fields and netMonthlyIncome.
        autoCalculateSwitch.setChecked(false);
        autoCalculateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Both directions clear gross and net income text and netMonthlyIncome, so a value
                // entered under one mode cannot feed calculate() under the other; totalCommitments
                // is kept.
                if (isChecked) {
                    netIncomeLayout.setVisibility(LinearLayout.GONE);
                    autoCalculateLayout.setVisibility(LinearLayout.VISIBLE);
                    grossIncomeField.setText("");
                    netIncomeField.setText("");
                    netMonthlyIncome = 0;
                    // The dropdown listeners are installed each time auto mode is switched on,
                    // replacing the previous ones, and they write taxCategoryIndex and
                    // numberOfChildren directly.
                    taxCategoryInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            taxCategoryIndex = position;
                            // Row 0 of reliefs has zero child relief. numberOfChildren can stay set
                            // while the field is hidden and still add nothing for that category.
                            if (position == 0) {
                                childrenLayout.setVisibility(LinearLayout.GONE);
                            } else {
                                childrenLayout.setVisibility(LinearLayout.VISIBLE);
                            }
                        }
                    });
                    childrenInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Reads the count from the displayed text rather than the position, so
                            // choosing "3" gives 3 children; a non-numeric entry would throw
                            // NumberFormatException here.
                            numberOfChildren = Integer.parseInt(childrenInput.getText().toString().trim());

                        }
                    });
                } else {
                    netIncomeLayout.setVisibility(LinearLayout.VISIBLE);
                    autoCalculateLayout.setVisibility(LinearLayout.GONE);
                    grossIncomeField.setText("");
                    netIncomeField.setText("");
                    netMonthlyIncome = 0;
                }
            }
        });
    }

    /**
     * Runs the DSR calculation for whichever mode the auto-calculate switch is in, then either
     * shows a results list dialog or hands the figures to another activity.
     */
    private void calculate() {

        String newMonthlyInstalment_s = ThousandsTextWatcher.removeThousandsSeparators(newInstalmentField.getText().toString());

        double newMonthlyInstalment;
        // A blank instalment counts as 0, which makes the new DSR equal the current one; in
        // test-eligibility mode the field is hidden and cleared, so it is 0 there.
        if (!newMonthlyInstalment_s.isEmpty()) {
            newMonthlyInstalment = Double.parseDouble(newMonthlyInstalment_s);
        } else {
            newMonthlyInstalment = 0;

        }
        if(autoCalculateSwitch.isChecked()){
            String grossMonthlyIncome_s = ThousandsTextWatcher.removeThousandsSeparators(grossIncomeField.getText().toString());

            // Only the gross income text is required; commitments use whatever totalCommitments
            // holds, which is 0 if the commitments dialog was never confirmed.
            if (grossMonthlyIncome_s.trim().isEmpty()) {
                Toast.makeText(dsx.this, "Gross Monthly Income is required", Toast.LENGTH_SHORT).show();
            } else {

                // Per tax category: base relief, extra relief, relief per child
                int[][] reliefs = {
                        {9000, 0, 0},
                        {9000, 4000, 2000},
                        {9000, 0, 2000}
                };
                if (!grossMonthlyIncome_s.trim().isEmpty()) {
                    // Gross income is re-parsed from the field text on each run, since the gross
                    // dialog keeps no parsed value.
                    grossMonthlyIncome = Double.parseDouble(grossMonthlyIncome_s);

                    taxCalculator = new FeeCalculator(grossMonthlyIncome);

                    // Example: category index 1 with 2 children gives 9000 + 4000 + 2000 × 2 =
                    // 17000 in annual reliefs; index 0 gives 9000 whatever the child count,
                    // because its extra and per-child reliefs are 0.
                    baseAllowance = reliefs[taxCategoryIndex][0];
                    extraAllowance = reliefs[taxCategoryIndex][1];
                    childAllowance = reliefs[taxCategoryIndex][2];
                    totalDeductions = baseAllowance + extraAllowance + childAllowance * numberOfChildren;

                    // EPF takes element 1 of the array FeeCalculator returns, and only when the
                    // EPF switch was on at the last gross dialog confirmation; otherwise both EPF
                    // figures are 0 and no EPF relief applies.
                    if (epfIncluded) {
                        epfContribution = taxCalculator.epfContributions(grossMonthlyIncome)[1];
                        annualEpf = epfContribution * 12;
                    } else {
                        epfContribution = 0;
                        annualEpf = 0;
                    }

                    epfRelief = annualEpf;
                    // EPF relief is capped at 4000 a year: a monthly contribution of 550 gives
                    // 6600 annually but only 4000 of relief, while 300 gives 3600 in full.
                    if (epfRelief > 4000) epfRelief = 4000;

                    annualGrossIncome = grossMonthlyIncome * 12;
                    // Worked through: gross 5000 a month is 60000 a year; with 17000 of reliefs
                    // and 3600 of EPF relief, taxable income is 60000 − 20600 = 39400.
                    taxableIncome = annualGrossIncome - (totalDeductions + epfRelief);

                    // Reliefs larger than annual income would otherwise give a negative taxable
                    // income; flooring at 0 keeps the tax methods from receiving a negative base.
                    if (taxableIncome < 0) taxableIncome = 0;

                    // Category indexes 0 and 2 (PCB categories 1 and 3) use annualTaxCategories1And3;
                    // index 1 (PCB category 2) uses annualTaxCategory2.
                    if (taxCategoryIndex == 0 || taxCategoryIndex == 2) {
                        annualTax = taxCalculator.annualTaxCategories1And3(taxableIncome);
                    } else {
                        annualTax = taxCalculator.annualTaxCategory2(taxableIncome);
                    }
                    // SOCSO takes element 1 of FeeCalculator's returned array while EIS is a
                    // single value; both are monthly amounts subtracted from gross below.
                    monthlySocso = taxCalculator.socsoContributions(grossMonthlyIncome)[1];
                    monthlyEis = taxCalculator.eisContribution(grossMonthlyIncome);
                    monthlyPcb = annualTax / 12;
                    // Rounds PCB to the nearest 0.05: 123.46 × 20 = 2469.2 rounds to 2469, giving
                    // 123.45, while 123.48 × 20 = 2469.6 rounds to 2470, giving 123.50.
                    monthlyPcb = Math.round(monthlyPcb * 20d) / 20d;

                    // Net income is gross minus the four monthly deductions; it can come out at or
                    // below 0 for very small gross amounts, which the check below catches.
                    netMonthlyIncome = grossMonthlyIncome - (epfContribution + monthlySocso + monthlyEis + monthlyPcb);

                    totalMonthlyCommitments = newMonthlyInstalment + totalCommitments;
                    // Both ratios are computed before the zero check; with netMonthlyIncome at 0,
                    // double division yields Infinity or NaN instead of throwing, and the check
                    // stops them being shown. Example: commitments 1500 plus a 1000 instalment on
                    // net 5000 give 30% current and 50% new.
                    double currentDSR = (totalCommitments / netMonthlyIncome) * 100.0d;
                    double newDSR = (totalMonthlyCommitments / netMonthlyIncome) * 100.0d;
                    if (netMonthlyIncome <= 0) {
                        Toast.makeText(dsx.this, "Gross Monthly Income is required", Toast.LENGTH_SHORT).show();
                    } else {

                        // A current DSR of 100% or more ends the run with a message, so neither
                        // the dialog nor the other activity is reached.
                        if (currentDSR >= 100) {
                            Toast.makeText(this, "Current DSR is " + String.format("%,.02f", currentDSR) + "%. Kindly restructure your financial position and try again", Toast.LENGTH_SHORT).show();
                        } else {

                            if (testEligibilitySwitch.isChecked()) {
                                Bundle bundle = new Bundle();
                                // The eight values travel by position under the "RESULT" key, so
                                // changing this order changes what each index holds for ds_x.
                                double[] results = new double[]{
                                        totalCommitments,
                                        grossMonthlyIncome,
                                        epfContribution,
                                        monthlySocso,
                                        monthlyEis,
                                        monthlyPcb,
                                        netMonthlyIncome,
                                        currentDSR
                                };
                                bundle.putDoubleArray("RESULT", results);
                                Intent intent = new Intent(this, ds_x.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                // Builds one Results row per figure for display in a list inside a
                                // dialog; the last argument of each row is a style code string.
                                List<Results> list = new ArrayList<>();
                                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                                LayoutInflater inflater = LayoutInflater.from(this);
                                View dialogView = inflater.inflate(R.layout.prompt_list, null);
                                ListView list_View = (ListView) dialogView.findViewById(R.id.LV_result);
                                list.clear();
                                list.add(new Results(getString(R.string.total_monthly_commitments), "", String.format("%,.02f", totalMonthlyCommitments), "", RpgtRateTable.defaultData, "N,N,N"));
                                list.add(new Results(getString(R.string.gross_monthly_income), "", String.format("%,.02f", grossMonthlyIncome), "", RpgtRateTable.defaultData, "N,N,T"));
                                list.add(new Results(getString(R.string.epf_contribution), "", String.format("%,.02f", epfContribution), "", RpgtRateTable.defaultData, "N,N,N"));
                                list.add(new Results(getString(R.string.employee_socso), "", String.format("%,.02f", monthlySocso), "", RpgtRateTable.defaultData, "N,N,N"));
                                list.add(new Results(getString(R.string.employee_eis), "", String.format("%,.02f", monthlyEis), "", RpgtRateTable.defaultData, "N,N,N"));
                                list.add(new Results(getString(R.string.pcb), "", String.format("%,.02f", monthlyPcb), "Budget 2023 (24th Feb)", RpgtRateTable.defaultData, "N,N,N"));
                                list.add(new Results(getString(R.string.net_monthly_income), "", String.format("%,.02f", netMonthlyIncome), "", RpgtRateTable.defaultData, "N,N,T"));

                                currentDsrRating = getDsrStatus(currentDSR);
                                // DSR rows switch style code at 50: a ratio of 50.00% or less gets
                                // one variant and anything above gets the other, while the rating
                                // text comes from getDsrStatus.
                                String currentColor = currentDSR <= 50 ? "N,B,T" : "N,R,T";
                                list.add(new Results(getString(R.string.current_dsr), "", String.format("%,.02f", currentDSR) + "%", currentDsrRating, RpgtRateTable.defaultData, currentColor));

                                newDsrRating = getDsrStatus(newDSR);
                                String newColor = newDSR <= 50 ? "N,B,N" : "N,R,N";
                                list.add(new Results(getString(R.string.new_dsr), "", String.format("%,.02f", newDSR) + "%", newDsrRating, RpgtRateTable.defaultData, newColor));

                                list_View.setAdapter(new ResultsAdapter(dsx.this, R.layout.results_view, list));
                                // adjustHeight is called after setAdapter so it works on the rows
                                // just added.
                                ListViewHelper.adjustHeight(list_View);
                                dialogBuilder.setView(dialogView);
                                dialogBuilder.show();
                            }
                        }
                    }
                }
            }
        }else {
                // Manual mode: netMonthlyIncome comes only from the net income dialog, so it is 0
                // until that dialog is confirmed and again after a mode toggle or reset, which
                // leads to the message below.
                double currentDSR = (totalCommitments / netMonthlyIncome) * 100.0d;
                double newDSR = ((totalCommitments + newMonthlyInstalment) / netMonthlyIncome) * 100.0d;

                if (netMonthlyIncome <= 0) {
                    Toast.makeText(dsx.this, "Net Monthly Income is required", Toast.LENGTH_SHORT).show();
                } else {

                    if (currentDSR >= 100) {
                        Toast.makeText(this, "Current DSR is " + String.format("%,.02f", currentDSR) + "%. Kindly restructure your financial position and try again", Toast.LENGTH_SHORT).show();
                    } else {

                        // Passes only three values, in this order, under the same "RESULT" key,
                        // but to dso_r rather than ds_x.
                        if (testEligibilitySwitch.isChecked()) {
                            Bundle bundle = new Bundle();
                            double[] results = new double[]{
                                    totalCommitments,
                                    netMonthlyIncome,
                                    currentDSR
                            };
                            bundle.putDoubleArray("RESULT", results);
                            Intent intent = new Intent(this, dso_r.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            List<Results> list = new ArrayList<>();
                            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                            LayoutInflater inflater = LayoutInflater.from(this);
                            View dialogView = inflater.inflate(R.layout.prompt_list, null);
                            ListView list_View = (ListView) dialogView.findViewById(R.id.LV_result);


                            currentDsrRating = getDsrStatus(currentDSR);
                            // Unlike the gross path, both DSR rows here use the same pair of style
                            // variants, still split at 50.
                            String currentColor = currentDSR <= 50 ? "N,B,N" : "N,R,N";
                            list.clear();
                            list.add(new Results(getString(R.string.current_dsr), "", String.format("%,.02f", currentDSR) + "%", currentDsrRating, RpgtRateTable.defaultData, currentColor));

                            newDsrRating = getDsrStatus(newDSR);
                            String newColor = newDSR <= 50 ? "N,B,N" : "N,R,N";
                            list.add(new Results(getString(R.string.new_dsr), "", String.format("%,.02f", newDSR) + "%", newDsrRating, RpgtRateTable.defaultData, newColor));


                            list_View.setAdapter(new ResultsAdapter(dsx.this, R.layout.results_view, list));
                            ListViewHelper.adjustHeight(list_View);
                            dialogBuilder.setView(dialogView);
                            dialogBuilder.show();
                        }
                    }
                }
            }

        }

    /**
     * The init calls also reset taxCategoryIndex and numberOfChildren and re-select the first
     * dropdown entries; epfIncluded is not touched, so the next gross calculation reuses the last
     * EPF choice until the gross dialog is confirmed again.
     */
    private void resetForm() {
        initTestEligibilitySwitch();
        initAutoCalculateSwitch();
        netIncomeField.setText("");
        grossIncomeField.setText("");
        newInstalmentField.setText("");
        commitmentsField.setText("");
        netMonthlyIncome = 0;
        totalCommitments = 0;
    }

    /**
     * Test-eligibility mode hides the new instalment input; both directions clear it, so a value
     * typed earlier is not used in the other mode.
     */
    private void initTestEligibilitySwitch() {
        testEligibilitySwitch.setChecked(false);
        testEligibilitySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    newInstalmentLayout.setVisibility(LinearLayout.GONE);
                    newInstalmentField.setText("");
                } else {
                    newInstalmentLayout.setVisibility(LinearLayout.VISIBLE);
                    newInstalmentField.setText("");
                }
            }
        });
    }

    /**
     * Sums five monthly commitments into totalCommitments when Calculate is pressed; dismissing
     * the dialog any other way leaves the previous total and field text unchanged.
     */
    private void showTotalCommitmentsDialog() {
        // Create an instance of a LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.total_commitments, null);
        final EditText homeLoanField = (EditText) dialogView.findViewById(R.id.ET_home_loan);
        final EditText vehicleLoanField = (EditText) dialogView.findViewById(R.id.ET_vehicle_loan);
        final EditText personalLoanField = (EditText) dialogView.findViewById(R.id.ET_personal_loan);
        final EditText ptptnField = (EditText) dialogView.findViewById(R.id.ET_ptptn);
        final EditText creditCardField = (EditText) dialogView.findViewById(R.id.ET_cc_outstanding_balance);

        homeLoanField.addTextChangedListener(new ThousandsTextWatcher(homeLoanField));
        vehicleLoanField.addTextChangedListener(new ThousandsTextWatcher(vehicleLoanField));
        personalLoanField.addTextChangedListener(new ThousandsTextWatcher(personalLoanField));
        ptptnField.addTextChangedListener(new ThousandsTextWatcher(ptptnField));
        creditCardField.addTextChangedListener(new ThousandsTextWatcher(creditCardField));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.total_monthly_commitments))
                .setView(dialogView)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.calculate), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        homeLoanText = ThousandsTextWatcher.removeThousandsSeparators(homeLoanField.getText().toString());
                        vehicleLoanText = ThousandsTextWatcher.removeThousandsSeparators(vehicleLoanField.getText().toString());
                        personalLoanText = ThousandsTextWatcher.removeThousandsSeparators(personalLoanField.getText().toString());
                        ptptnText = ThousandsTextWatcher.removeThousandsSeparators(ptptnField.getText().toString());
                        creditCardText = ThousandsTextWatcher.removeThousandsSeparators(creditCardField.getText().toString());

                        // Each blank field counts as 0, so a partly filled dialog still produces a
                        // total.
                        if (homeLoanText.isEmpty()) {
                            homeLoanAmount = 0;
                        } else {
                            homeLoanAmount = Double.parseDouble(homeLoanText);
                        }

                        if (vehicleLoanText.isEmpty()) {
                            vehicleLoanAmount = 0;
                        } else {
                            vehicleLoanAmount = Double.parseDouble(vehicleLoanText);
                        }

                        if (personalLoanText.isEmpty()) {
                            personalLoanAmount = 0;
                        } else {
                            personalLoanAmount = Double.parseDouble(personalLoanText);
                        }

                        if (ptptnText.isEmpty()) {
                            ptptnAmount = 0;
                        } else {
                            ptptnAmount = Double.parseDouble(ptptnText);
                        }

                        if (creditCardText.isEmpty()) {
                            creditCardAmount = 0;
                        } else {
                            creditCardAmount = Double.parseDouble(creditCardText);
                            // 5% of the outstanding credit card balance counts as a monthly commitment
                            creditCardAmount = 0.05 * creditCardAmount;
                        }

                        // Example: home 1200, vehicle 600 and a credit card balance of 10,000
                        // (counted as 500) give 1200 + 600 + 500 = 2300.
                        totalCommitments = homeLoanAmount + vehicleLoanAmount + personalLoanAmount + ptptnAmount + creditCardAmount;

                        // The field shows the total with grouping separators, but calculate()
                        // reads totalCommitments, not this text.
                        commitmentsField.setText(String.format("%,.02f", totalCommitments));

                    }
                });
        builder.create().show();
    }

    /**
     * Collects gross income and the EPF choice; it sets only grossIncomeField's text and
     * epfIncluded, and calculate() re-parses that text later.
     */
    private void showGrossIncomeDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.gross_monthly_income, null);
        final EditText grossIncomePrompt = dialogView.findViewById(R.id.ET_gross_monthly_income_prompt);
        final SwitchMaterial epfSwitch = dialogView.findViewById(R.id.S_EPF);
        grossIncomePrompt.addTextChangedListener(new ThousandsTextWatcher(grossIncomePrompt));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.gross_monthly_income))
                .setView(dialogView)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.calculate), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        epfIncluded = epfSwitch.isChecked();
                        String grossMonthlyIncome_s = ThousandsTextWatcher.removeThousandsSeparators(grossIncomePrompt.getText().toString());
                        // This local shadows the field of the same name; an empty entry writes
                        // 0.00 into grossIncomeField, which then passes calculate()'s
                        // required-text check.
                        double grossMonthlyIncome = 0;
                        if (!grossMonthlyIncome_s.isEmpty()) {
                            grossMonthlyIncome = Double.parseDouble(grossMonthlyIncome_s);
                        }
                        grossIncomeField.setText(String.format("%,.02f", grossMonthlyIncome));
                    }
                });
        builder.create().show();

    }

    /**
     * Builds net monthly income from basic pay, fixed allowances and statutory deductions, storing
     * the result in netMonthlyIncome for the manual path of calculate().
     */
    private void showNetIncomeDialog() {
        // Create an instance of a LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.total_income_advance, null);
        final EditText basicIncomeField = (EditText) dialogView.findViewById(R.id.ET_total_basic_income);
        final EditText fixedAllowanceField = (EditText) dialogView.findViewById(R.id.ET_total_fixed_allowance);
        final EditText statutoryDeductionField = (EditText) dialogView.findViewById(R.id.ET_total_statutory_deduction);


        basicIncomeField.addTextChangedListener(new ThousandsTextWatcher(basicIncomeField));
        fixedAllowanceField.addTextChangedListener(new ThousandsTextWatcher(fixedAllowanceField));
        statutoryDeductionField.addTextChangedListener(new ThousandsTextWatcher(statutoryDeductionField));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.net_monthly_income))
                .setView(dialogView)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.calculate), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        basicIncomeText = ThousandsTextWatcher.removeThousandsSeparators(basicIncomeField.getText().toString());
                        fixedAllowanceText = ThousandsTextWatcher.removeThousandsSeparators(fixedAllowanceField.getText().toString());
                        statutoryDeductionText = ThousandsTextWatcher.removeThousandsSeparators(statutoryDeductionField.getText().toString());

                        // Each blank field counts as 0, so any subset of the three inputs gives a
                        // result.
                        if (basicIncomeText.isEmpty()) {
                            basicIncome = 0;
                        } else {
                            basicIncome = Double.parseDouble(basicIncomeText);
                        }

                        if (fixedAllowanceText.isEmpty()) {
                            fixedAllowanceAmount = 0;
                        } else {
                            fixedAllowanceAmount = Double.parseDouble(fixedAllowanceText);
                        }


                        if (statutoryDeductionText.isEmpty()) {
                            statutoryDeduction = 0;
                        } else {
                            statutoryDeduction = Double.parseDouble(statutoryDeductionText);
                        }

                        // Example: basic 4000 plus allowance 500 minus deductions 480 gives 4020;
                        // a result at or below 0 is still stored, and calculate() then shows its
                        // required message.
                        netMonthlyIncome = basicIncome + fixedAllowanceAmount - statutoryDeduction;
                        netIncomeField.setText(String.format("%,.02f", netMonthlyIncome));
                    }

                });

        builder.create().show();
    }

}
