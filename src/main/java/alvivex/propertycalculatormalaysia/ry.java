/*
 * Screen that estimates rental returns on a property from a purchase price, a monthly rent and
 * optional costs and floor area. onCreate binds the input fields into a LoanCalculator holder and
 * adds thousand-separator watchers to them. Clicks go through onClick: the area field opens a unit
 * dialog, and the calculate and reset ids run calculate() and reset(). calculate() strips
 * separators and parses the fields into net annual income, yield, rent per square foot, coverage
 * ratio and monthly cash flow. It fills the shared results list behind a ListView, and tapping a
 * row opens Explanation with that row's data.
 */
package alvivex.propertycalculatormalaysia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import app.calculator.ui.AnimationCache;
import app.calculator.ui.ResultsAdapter;
import app.calculator.ui.RpgtRateTable;
import app.calculator.ui.ThousandsTextWatcher;

import util.ListViewHelper;

import java.util.ArrayList;
import java.util.List;

import alvivex.propertycalculatormalaysia.models.Results;

/**
 * All calculator fields are reached through the inputs holder except area and utilities, which
 * this class keeps in its own fields.
 */
public class ry extends MyCommonActivity implements View.OnClickListener {

    /**
     * Holds the area as formatted text written by the area dialog; it has no thousands watcher of
     * its own, so the dialog formats the value.
     */
    private EditText etArea;

    Animation summaryAnimation;
    /**
     * Java's default is false, so until the area dialog's OK is pressed an area is treated as
     * square metres; reset() does not change it.
     */
    private boolean areaInSqft;
    private EditText etUtilities;
    private ListView resultsList;
    /**
     * One list instance is reused across calculations; the row click listener reads from it by
     * position, so it must match what the adapter shows.
     */
    List<Results> results;
    private LinearLayout advancedLayout;
    private ScrollView scrollView;
    private SwitchMaterial advancedSwitch;
    private LinearLayout summaryLayout;
    private LoanCalculator inputs;
    TextInputLayout areaLayout;

    /**
     * The typed value and unit reach the activity only in the OK handler; cancelling leaves
     * etArea, areaInSqft and the suffix unchanged.
     */
    private void showAreaDialog() {
        // The dialog always opens in square feet with the switch checked; the unit is updated only
        // when OK is pressed.
        // Inflate the custom layout
        View customView = LayoutInflater.from(this).inflate(R.layout.area, null);
        // The prompt starts empty each time rather than showing the current area.
        final EditText promptInput = customView.findViewById(R.id.ET_area_prompt);
        final SwitchMaterial areaSwitch = customView.findViewById(R.id.S_area);

        promptInput.addTextChangedListener(new ThousandsTextWatcher(promptInput));

        areaSwitch.setChecked(true);

        // Only the switch label follows the toggle live; areaInSqft is read from the switch state
        // at OK time.
        areaSwitch.setOnCheckedChangeListener((compoundButton, isSqft) -> updateAreaSwitchText(areaSwitch, compoundButton, isSqft));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.area))
                .setView(customView)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Separators added by the watcher are removed before parsing, and an empty
                        // entry becomes 0.
                        String areaString = ThousandsTextWatcher.removeThousandsSeparators(promptInput.getText().toString());
                        double area = 0;
                        if (!areaString.isEmpty()) {
                            area = Double.parseDouble(areaString);
                        }

                        // Set the suffix text of the TextInputLayout based on the switch state
                        if (areaSwitch.isChecked()) {
                            areaInSqft = true;
                            areaLayout.setSuffixText(getResources().getString(R.string.sqft));
                        } else {
                            areaInSqft = false;
                            areaLayout.setSuffixText(getResources().getString(R.string.sqm));
                        }
                        // Writes the area with grouping and two decimals, for example 1500 becomes
                        // "1,500.00"; calculate() strips the commas again.
                        etArea.setText(String.format("%,.02f", area));
                    }
                });

        // Create the AlertDialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sets the switch label to the square-feet or square-metre string for the new state.
     */
    private static void updateAreaSwitchText(SwitchMaterial areaSwitch, CompoundButton compoundButton, boolean isSqft) {
        if (isSqft) {
            areaSwitch.setText(R.string.area_sqft);
        } else {
            areaSwitch.setText(R.string.area_sqm);
        }
    }

    /**
     * Called from onCreate and again from reset(); each call installs a fresh listener.
     */
    private void setupAdvancedSwitch() {
        // Runs before the new listener is attached. On the first call no listener exists, so
        // onCreate hides advancedLayout itself. From reset(), the listener left by the earlier
        // call fires if the switch was on, which hides and clears the advanced fields.
        advancedSwitch.setChecked(false);

        advancedSwitch.setOnCheckedChangeListener
                (new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // Turning the section off also empties its fields, so hidden values are
                        // never added into calculate().
                        if (isChecked) {
                            advancedLayout.setVisibility(View.VISIBLE);
                        } else {
                            advancedLayout.setVisibility(View.GONE);
                            inputs.otherChargesInput.setText("");
                            inputs.fireInsuranceInput.setText("");
                            inputs.quitRentInput.setText("");
                            inputs.maintenanceFeeInput.setText("");
                            inputs.repairBudgetInput.setText("");
                            inputs.monthlyInstalmentInput.setText("");
                            etUtilities.setText("");
                        }
                    }
                });
    }

    /**
     * Purchase price is validated before monthly rent, so only one missing-field error is shown
     * per attempt. Empty optional fields count as 0. Maintenance, instalment and utilities are
     * monthly and multiplied by 12. Other charges, fire insurance, quit rent and repair budget are
     * added as yearly amounts. Example: price 500,000, rent 2,000, maintenance 300, instalment
     * 1,500 gives annual rent 24,000, costs 3,600 + 18,000 = 21,600, net 2,400, yield 0.48%, net
     * monthly 200 and coverage 2,000 / 1,500 = 1.33.
     */
    public void calculate() {
        // The old summary is hidden first, so a failed validation leaves no stale results on
        // screen.
        summaryLayout.setVisibility(View.GONE);

        String sMonthlyRent = ThousandsTextWatcher.removeThousandsSeparators(inputs.rentalIncomeInput.getText().toString());
        String sPurchasePrice = ThousandsTextWatcher.removeThousandsSeparators(inputs.purchasePriceInput.getText().toString());
        String sOtherCharges = ThousandsTextWatcher.removeThousandsSeparators(inputs.otherChargesInput.getText().toString());
        String sFireInsurance = ThousandsTextWatcher.removeThousandsSeparators(inputs.fireInsuranceInput.getText().toString());
        String sQuitRent = ThousandsTextWatcher.removeThousandsSeparators(inputs.quitRentInput.getText().toString());
        String sMaintenanceFee = ThousandsTextWatcher.removeThousandsSeparators(inputs.maintenanceFeeInput.getText().toString());
        String sRepairBudget = ThousandsTextWatcher.removeThousandsSeparators(inputs.repairBudgetInput.getText().toString());
        String sInstallment = ThousandsTextWatcher.removeThousandsSeparators(inputs.monthlyInstalmentInput.getText().toString());
        String sUtil = ThousandsTextWatcher.removeThousandsSeparators(etUtilities.getText().toString());
        String sArea = ThousandsTextWatcher.removeThousandsSeparators(etArea.getText().toString());

        double nMonthlyRent, nPurchasePrice, nOtherCharges, nFireInsurance, nQuitRent, nMaintenanceFee, nRepairBudget,
                nInstallment, nUtilities, nArea;
        double nRentalAnnual = 0, nOtherChargesAnnual, nRentalMonthly,
                nYield, nRentalPsqft, nCoverageRatio, nNetIncome, nInstallmentAnnual = 0, nMaintenanceFeeAnnual = 0, nUtilitiesAnnual = 0;

        if (sPurchasePrice.trim().isEmpty()) {
            inputs.purchasePriceInput.setError(getString(R.string.err_text));
        } else {
            if (sMonthlyRent.trim().isEmpty()) {
                inputs.rentalIncomeInput.setError(getString(R.string.err_text));
            } else {
                nPurchasePrice = Double.parseDouble(sPurchasePrice);
                nMonthlyRent = Double.parseDouble(sMonthlyRent);
                if (!sArea.trim().isEmpty()) {
                    nArea = Double.parseDouble(sArea);
                } else {
                    nArea = 0;
                }
                if (!sMaintenanceFee.trim().isEmpty()) {
                    nMaintenanceFee = Double.parseDouble(sMaintenanceFee);
                    nMaintenanceFeeAnnual = nMaintenanceFee * 12;
                } else {
                    nMaintenanceFee = 0;
                }
                if (!sInstallment.trim().isEmpty()) {
                    nInstallment = Double.parseDouble(sInstallment);
                    nInstallmentAnnual = nInstallment * 12;
                } else {
                    nInstallment = 0;
                }
                // With no utilities entry the annual figure keeps its initial 0; only the annual
                // value is used later.
                if (!sUtil.trim().isEmpty()) {
                    nUtilities = Double.parseDouble(sUtil);
                    nUtilitiesAnnual = nUtilities * 12;
                }

                // Convert square metres to square feet
                if (nArea != 0) {
                    if (!areaInSqft) {
                        nArea = nArea * 10.764;
                    }
                } else {
                    nArea = 0;
                }

                nRentalAnnual = nMonthlyRent * 12;

                if (!sOtherCharges.trim().isEmpty()) {
                    nOtherCharges = Double.parseDouble(sOtherCharges);
                } else {
                    nOtherCharges = 0;
                }

                if (!sFireInsurance.trim().isEmpty()) {
                    nFireInsurance = Double.parseDouble(sFireInsurance);
                } else {
                    nFireInsurance = 0;
                }

                if (!sQuitRent.trim().isEmpty()) {
                    nQuitRent = Double.parseDouble(sQuitRent);
                } else {
                    nQuitRent = 0;
                }

                if (!sRepairBudget.trim().isEmpty()) {
                    nRepairBudget = Double.parseDouble(sRepairBudget);
                } else {
                    nRepairBudget = 0;
                }
                // Total yearly outgoings subtracted from yearly rent.
                nOtherChargesAnnual = nOtherCharges + nFireInsurance + nQuitRent + nRepairBudget + nInstallmentAnnual + nMaintenanceFeeAnnual + nUtilitiesAnnual;

                nNetIncome = nRentalAnnual - nOtherChargesAnnual;

                nYield = (nNetIncome / nPurchasePrice) * 100;

                // Net monthly cash flow, not the gross rent; rent per square foot below is also
                // based on this net figure.
                nRentalMonthly = nNetIncome / 12;

                // With no area the divisor is 0, and double division gives infinity, or NaN when
                // the net figure is also 0, before it is passed to sanitize.
                nRentalPsqft = nRentalMonthly / nArea;
                nRentalPsqft = sanitize(nRentalPsqft);

                // Uses gross monthly rent against the instalment; with no instalment this is a
                // division by 0 and goes through sanitize like the area ratio.
                nCoverageRatio = nMonthlyRent / nInstallment;
                nCoverageRatio = sanitize(nCoverageRatio);

                // A price that parses to 0 gives an infinite yield, so such a result is never
                // shown and the price field gets the error instead.
                if (nPurchasePrice == 0) {
                    inputs.purchasePriceInput.setError(getString(R.string.err_text));
                } else {
                    // Rows from any earlier calculation are dropped so positions line up with the
                    // new adapter.
                    results.clear(); //Clear the list

                    // Prepare the result for the user
                    results.add(new Results(getString(R.string.net_rental_income), getString(R.string.net_rental_income_i),
                            "RM" + String.format("%,.02f", nNetIncome), "", RpgtRateTable.defaultData, "N,N,N"));
                    // Each row's last argument is a comma-separated flag string, and the click
                    // handler later forwards its third entry.
                    results.add(new Results(getString(R.string.rental_yield), getString(R.string.rental_yield_i),
                            String.format("%,.02f", nYield) + "%", "", RpgtRateTable.defaultData, "N,N,N"));
                    results.add(new Results(getString(R.string.rental_psqft), getString(R.string.rental_psqft_i),
                            "RM" + String.format("%,.02f", nRentalPsqft) + "/ ft²", "", RpgtRateTable.defaultData, "N,N,N"));
                    results.add(new Results(getString(R.string.rental_coverage_ratio), getString(R.string.rental_coverage_ratio_i),
                            String.format("%,.02f", nCoverageRatio), "", RpgtRateTable.defaultData, "N,N,N"));
                    // A loss is written with the minus before the currency and the negated amount,
                    // for example -200 becomes "-RM200.00/ Month". Its first flag is "R" instead
                    // of "N".
                    if (nNetIncome < 0) {
                        results.add(new Results(getString(R.string.cash_flow), getString(R.string.cash_flow_i),
                                "-RM" + String.format("%,.02f", -nRentalMonthly) + "/ Month", "", RpgtRateTable.defaultData, "R,N,N"));
                    } else {
                        results.add(new Results(getString(R.string.cash_flow), getString(R.string.cash_flow_i),
                                "RM" + String.format("%,.02f", nRentalMonthly) + "/ Month", "", RpgtRateTable.defaultData, "N,N,N"));
                    }

                    // A new adapter is built on the same list each time, so the click handler and
                    // the display share one data source.
                    ResultsAdapter adapter = new ResultsAdapter(this,
                            R.layout.results_view, results);
                    resultsList.setAdapter(adapter);

                    // Runs after setAdapter so it works on the new rows.
                    ListViewHelper.adjustHeight(resultsList);

                    resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                            // The extras array takes its first six entries from item.getData(), so
                            // every row's data array (here RpgtRateTable.defaultData) needs at
                            // least six elements, and its flag string at least three parts.
                            Results item = results.get(position); // Get object from position
                            String[] opt = item.getOpt().split(","); // Get the positional info
                            Bundle bundle = new Bundle();
                            bundle.putStringArray("EXPLANATION", new String[]
                                    {item.getTitle(), item.getDescription(), opt[2], item.getData()[0], item.getData()[1], item.getData()[2], item.getData()[3], item.getData()[4], item.getData()[5]});

                            Intent i = new Intent(ry.this, Explanation.class);
                            i.putExtras(bundle);
                            startActivity(i);
                        }
                    });

                    // The fade-in starts just before the summary becomes visible so it plays on
                    // appearance.
                    summaryLayout.startAnimation(summaryAnimation);
                    summaryLayout.setVisibility(View.VISIBLE);

                    if (summaryLayout.getVisibility() == View.VISIBLE) {
                        // The scroll is delayed 300 ms so it runs after the newly visible summary
                        // and resized list have been laid out; scrolling at once could stop short
                        // of them.
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(View.FOCUS_DOWN); // Scroll down to view the summary
                            }
                        }, 300);
                    }
                }
            }
        }
    }


    /**
     * Input errors are removed before the fields are emptied. The unit flag and area suffix are
     * not reset, so the last unit chosen stays in effect.
     */
    public void reset() { // Reset all input and hide the summary
        // Unchecks the advanced switch; if it was on, the existing listener hides the section and
        // clears its fields.
        setupAdvancedSwitch();
        summaryLayout.setVisibility(View.GONE);
        inputs.rentalIncomeInput.setError(null);
        inputs.purchasePriceInput.setError(null);
        etUtilities.setText("");
        etArea.setText("");
        inputs.otherChargesInput.setText("");
        inputs.fireInsuranceInput.setText("");
        inputs.quitRentInput.setText("");
        inputs.maintenanceFeeInput.setText("");
        inputs.repairBudgetInput.setText("");
        inputs.monthlyInstalmentInput.setText("");
        inputs.rentalIncomeInput.setText("");
        inputs.purchasePriceInput.setText("");
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any action. The rent field's window token serves because
        // all fields share this activity's window.
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputs.rentalIncomeInput.getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.ET_area:
                showAreaDialog();
                break;

            case R.id.b_calculate:
                calculate();
                break;

            case R.id.b_reset:
                reset();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ry);
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Loaded once and reused by every successful calculation.
        summaryAnimation = AnimationCache.getFadeIn(this);

        inputs = new LoanCalculator();
        scrollView = findViewById(R.id.scrollView);
        resultsList = findViewById(R.id.LV_result);
        results = new ArrayList<Results>();
        advancedLayout = findViewById(R.id.LL_advanced);
        // Set explicitly because the first setupAdvancedSwitch() call unchecks the switch before
        // any listener exists.
        advancedLayout.setVisibility(View.GONE);
        summaryLayout = findViewById(R.id.LL_summary);
        advancedSwitch = findViewById(R.id.S_advanced);
        inputs.rentalIncomeInput = findViewById(R.id.ET_monthly_rental_income);
        inputs.purchasePriceInput = findViewById(R.id.ET_purchase_price);
        inputs.otherChargesInput = findViewById(R.id.ET_other_charges);
        inputs.fireInsuranceInput = findViewById(R.id.ET_fire_insurance);
        inputs.quitRentInput = findViewById(R.id.ET_quit_rent);
        inputs.maintenanceFeeInput = findViewById(R.id.ET_maintenance_fee);
        inputs.repairBudgetInput = findViewById(R.id.ET_repair_budget);
        inputs.monthlyInstalmentInput = findViewById(R.id.ET_monthly_installment);
        etUtilities = findViewById(R.id.ET_utilities);
        etArea = findViewById(R.id.ET_area);

        // Each amount field shows grouping separators as the user types, which is why calculate()
        // strips them before parsing.
        inputs.rentalIncomeInput.addTextChangedListener(new ThousandsTextWatcher(inputs.rentalIncomeInput));
        inputs.purchasePriceInput.addTextChangedListener(new ThousandsTextWatcher(inputs.purchasePriceInput));
        inputs.otherChargesInput.addTextChangedListener(new ThousandsTextWatcher(inputs.otherChargesInput));
        inputs.fireInsuranceInput.addTextChangedListener(new ThousandsTextWatcher(inputs.fireInsuranceInput));
        inputs.quitRentInput.addTextChangedListener(new ThousandsTextWatcher(inputs.quitRentInput));
        inputs.maintenanceFeeInput.addTextChangedListener(new ThousandsTextWatcher(inputs.maintenanceFeeInput));
        inputs.repairBudgetInput.addTextChangedListener(new ThousandsTextWatcher(inputs.repairBudgetInput));
        inputs.monthlyInstalmentInput.addTextChangedListener(new ThousandsTextWatcher(inputs.monthlyInstalmentInput));
        etUtilities.addTextChangedListener(new ThousandsTextWatcher(etUtilities));

        setupAdvancedSwitch();

        // Must be found before the area dialog's OK handler sets its suffix.
        areaLayout = findViewById(R.id.customEditTextArea);

        // Only the area field is registered here; the calculate and reset cases in onClick run
        // only when those ids are routed to this listener.
        findViewById(R.id.ET_area).setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Shows a static information dialog; its OK button only dismisses it.
            case R.id.action_detail:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.d_rental))
                        .setIcon(R.drawable.rental)
                        .setMessage(getString(R.string.rental_info))
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
                return true;
            // The up arrow set in onCreate closes this screen instead of navigating elsewhere.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
