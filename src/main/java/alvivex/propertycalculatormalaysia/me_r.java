/*
 * Turns the purchase and loan figures sent in by the launching screen into a results page for a
 * property purchase. onCreate reads the numbers, text and switches from the intent extras and
 * works out fees, the loan amount, cash needed, the instalment and rental figures, keeping each in
 * a field. It then fills five lists of Results rows, shows them through ResultsAdapter, and opens
 * Explanation when a row is tapped. The report button, the PDF row builders and the Amortization
 * and ExtraPayment screens read those same fields, so they depend on onCreate having run first. A
 * report goes through a storage check, PdfReportBuilder and the onReportReady callback, which
 * offers to view or share the file.
 */
package alvivex.propertycalculatormalaysia;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import app.calculator.ui.ResultsAdapter;
import app.calculator.ui.RpgtRateTable;

import util.ListViewHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import alvivex.propertycalculatormalaysia.models.Results;

/**
 * Acts as the PdfReportBuilder callback, so generatePdf can hand control back through
 * onReportReady, and as the click listener for the report button.
 */
public class me_r extends MyCommonActivity implements PdfReportBuilder.PdfReportCallback, View.OnClickListener {

    private static final String TAG = PdfReportBuilder.class.getSimpleName();

    /**
     * Every figure here is set in onCreate. Fee fields are set to 0 when their fee is financed, so
     * the screen lists and the PDF builders both show the values as they stand after financing.
     */
    private double purchasePrice, loanTenureYears, interestRate,
            downPayment, developerDiscountPercent, additionalLoanCost,
            inputArea, monthlyRent, monthlyUtilities,
            areaSqft, areaSqm, pricePerSqft = 0, pricePerSqm = 0,
            feeMultiplier = 1, loanLegalFees, spaLegalFees, spaDisbursements, valuationFee,
            loanDisbursements, loanStampDuty, spaStampDuty, loanTenureMonths,
            downPaymentPercent, developerDiscount, loanClosingCosts = 0,
            mortgageCharges, priceAfterDiscount, financedCosts,
            totalLoan, totalInterest, firstMonthInterest, firstMonthPrincipal,
            monthlyInstalment, totalPayment, loanSharePercent,
            interestSharePercent, monthlyRate, annualRent, annualUtilities,
            rentalYield, monthlyCashFlow, rentalPerSqft,
            totalCashRequired, cashPercentOfPrice, loanToPricePercent,
            eligibleAt10, eligibleAt15, eligibleAt20, eligibleAt25, eligibleAt30,
            netIncomeAfterInterest, annualInterest, cashOnCashReturn,
            rentalCoverageRatio;

    /**
     * Raw inputs from the "RESULT" extra. onCreate copies indexes 0 to 8 into named fields, so the
     * array must hold at least nine values.
     */
    private double[] resultValues;

    private String startDate, lastPaymentDate, saleType, rentalYieldOpt,
            eligibilityNote, priceAreaNote, investmentNote;

    /**
     * Set by createReport and read again in onReportReady, so the callback opens the file written
     * on the most recent run.
     */
    String reportPath;

    /**
     * Text inputs from the "RESULT_S" extra. Only index 0, the loan start date, is read.
     */
    private String [] resultStrings;

    /**
     * Switches from the "RESULT_B" extra. onCreate reads indexes 0 to 8.
     */
    private boolean[] flags;

    private boolean isSqftInput;
    private boolean isDutyScaled;
    private boolean hasMortgageFees;
    private boolean loanFeesFinanced;
    private boolean spaFeesFinanced;
    private boolean loanStampFinanced;
    private boolean spaStampFinanced;
    private boolean isNewLaunch;
    private boolean showEligibility;
    /**
     * Both start true and are cleared in onCreate when an area or a positive rent is given.
     * createReport uses them to decide which PDF section headers are left null.
     */
    private boolean hidePriceArea = true;
    private boolean hideInvestment = true;

    /**
     * Kept as fields so each list's click listener can look up the tapped row by its position.
     */
    List<Results> loanSummaryItems, cashRequiredItems, eligibilityItems,
            priceAreaItems, investmentItems;

    // helper class to do calculations
    private LoanCalculator calculator;

    /**
     * Does all the calculation in one pass and then builds the lists. Later steps read fields set
     * by earlier ones, so the order of the blocks below matters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_r);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        final LinearLayout llEligibility = findViewById(R.id.LL_eligibility);
        final LinearLayout llPriceArea = findViewById(R.id.LL_price_area);
        final LinearLayout llInvestment = findViewById(R.id.LL_investment);
        final ListView lvLMI = findViewById(R.id.LV_loan_summary);
        final ListView lvCashRequired = findViewById(R.id.LV_cash_required);
        final ListView lvEligibility = findViewById(R.id.LV_eligible_net_monthly_income);
        final ListView lvPriceArea = findViewById(R.id.LV_price_area);
        final ListView lvInvestment = findViewById(R.id.LV_investment);

        addProgressBar();

        calculator = new LoanCalculator();

        loanSummaryItems = new ArrayList<>();
        cashRequiredItems = new ArrayList<>();
        eligibilityItems = new ArrayList<>();
        priceAreaItems = new ArrayList<>();
        investmentItems = new ArrayList<>();

        // get values sent by main app
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching screen must supply all three arrays. If getExtras returned null, the
        // lookups below would throw.
        resultValues = bundle.getDoubleArray("RESULT");
        resultStrings = bundle.getStringArray("RESULT_S");
        flags = bundle.getBooleanArray("RESULT_B");

        purchasePrice = resultValues[0];
        interestRate = resultValues[1];
        loanTenureYears = resultValues[2];
        downPayment = resultValues[3];
        developerDiscountPercent = resultValues[4];
        additionalLoanCost = resultValues[5];
        // input area for sqft or sqm calculation
        inputArea = resultValues[6];
        monthlyRent = resultValues[7];
        monthlyUtilities = resultValues[8];
        startDate = resultStrings[0];
        // The switches are read by position. The sender must keep this order: new launch, scaled
        // duty, fees to mortgage, SPA fees financed, SPA duty financed, loan fees financed, loan
        // duty financed, area in sqft, show eligibility.
        isNewLaunch = flags[0];
        isDutyScaled = flags[1];
        hasMortgageFees = flags[2];
        spaFeesFinanced = flags[3];
        spaStampFinanced = flags[4];
        loanFeesFinanced = flags[5];
        loanStampFinanced = flags[6];
        isSqftInput = flags[7];
        showEligibility = flags[8];

        // For example, 50,000 down on a 500,000 price gives 10. A zero price gives infinity or NaN
        // under double arithmetic.
        downPaymentPercent = (downPayment / purchasePrice) * 100;
        loanTenureMonths = loanTenureYears * 12;

        // ==== Discount, Developer Discount and Valuation ====

        // check if new launch
        developerDiscount = 0;
        valuationFee = 0;

        // Only a new launch takes the developer discount. For a subsale the discount stays 0, so
        // the percent passed in at index 4 has no effect.
        if (isNewLaunch){
            saleType = getString(R.string.new_launch);
            developerDiscount = purchasePrice * developerDiscountPercent/ 100;
        } else {
            // Define default fee structure and amount
            saleType = getString(R.string.subsale);
            double valuationStartCharge = 500;
            // The 500 start charge is added to the valuation scale fee, then the sum is multiplied by
            // 1.06. For example, a scale fee of 1,000 gives (1,000 + 500) × 1.06 = 1,590. Only
            // a subsale has a valuation fee; a new launch keeps 0.
            valuationFee = (calculator.valuationFee(purchasePrice) + valuationStartCharge) * 1.06;
        }

        setTitle(saleType);

        // Get after discount
        priceAfterDiscount = purchasePrice - developerDiscount;
        // Get total loan amount
        totalLoan = priceAfterDiscount - downPayment + additionalLoanCost;

        // ==== Calculate SPA Fees ====

        spaLegalFees = calculator.legalFee(purchasePrice, feeMultiplier);
        spaDisbursements = 2500.0;
        spaStampDuty = calculator.stampDuty(purchasePrice);

        // ==== Calculate Loan Fees ====

        loanLegalFees = calculator.legalFee(totalLoan, feeMultiplier);
        loanDisbursements = 2500.0;
        // Loan stamp duty is 0.5% of the loan, so 460,000 gives 2,300.
        loanStampDuty = totalLoan * 0.00500;

        // With a zero area the price-per-area card stays hidden. areaSqft, areaSqm and the
        // per-area prices then stay 0 in the lists and the PDF.
        if (inputArea != 0) {
            hidePriceArea = false;

            // One square metre is 10.764 square feet. For example, 1,000 sqft at 500,000 gives
            // 92.90 m², 500.00 per ft² and 5,382.00 per m².
            if (isSqftInput) {
                areaSqft = inputArea;
                areaSqm = inputArea / 10.764;
                pricePerSqft = priceAfterDiscount / inputArea;
                pricePerSqm = pricePerSqft * 10.764;
            } else {
                areaSqft = inputArea * 10.764;
                areaSqm = inputArea;
                pricePerSqm = priceAfterDiscount / inputArea;
                pricePerSqft = pricePerSqm / 10.764;
            }

            // show price per area card
            llPriceArea.setVisibility(android.view.View.VISIBLE);
        }

        // ==== Check Stamp Duty Criteria ====

        // apply the first-time buyer factor to stamp duty
        if (isDutyScaled) {
            double dutyFactor = calculator.stampDutyFactor(purchasePrice);
            spaStampDuty = spaStampDuty * dutyFactor;
            loanStampDuty = loanStampDuty * dutyFactor;
        }

        // ==== Check All Fees Financing ====

        // check if spa fees is to be financed
        if (spaFeesFinanced) {
            financedCosts += spaLegalFees + spaDisbursements;
            spaLegalFees = 0;
            spaDisbursements = 0;
        }

        // check if spa stamp duty is to be financed
        if (spaStampFinanced) {

            // check if spa stamp duty factor is applied
            if(!isDutyScaled){
                financedCosts += spaStampDuty;
            }

            spaStampDuty = 0;
        }

        // check if loan fees is to be financed
        if (loanFeesFinanced) {
            financedCosts += loanLegalFees + loanDisbursements;
            loanLegalFees = 0;
            loanDisbursements = 0;
        }

        // check if loan stamp duty is to be financed
        if(loanStampFinanced) {

            // check if loan stamp duty factor is applied
            if(!isDutyScaled){
                financedCosts += loanStampDuty;
            }

            loanStampDuty = 0;
        }

        // ==== Factor Mortgage Fees ====

        // check if loan fees are added to the mortgage
        if (hasMortgageFees) {
            loanClosingCosts = loanLegalFees + loanDisbursements + loanStampDuty + valuationFee;
        }

        // show title for eligible net monthly income
        if (showEligibility) {
            llEligibility.setVisibility(android.view.View.VISIBLE);
        }

        // ==== Finalize Amounts ====

        // Add mortgage charges to loan amount
        totalLoan += loanClosingCosts;

        // total cash required
        totalCashRequired = downPayment + spaStampDuty + spaLegalFees + spaDisbursements
                            + loanStampDuty + loanLegalFees + loanDisbursements + valuationFee
                            - loanClosingCosts;

        // Get monthly loan payment
        monthlyInstalment = calculator.monthlyInstalment(totalLoan, interestRate, loanTenureYears);
        // Calculate total amount of loan
        totalPayment = monthlyInstalment * loanTenureMonths;
        // Get total interest payable over the loan tenure
        totalInterest = totalPayment - totalLoan;
        // Get annual rent
        annualRent = 12 * monthlyRent;
        // Get annual utilities
        annualUtilities = 12 * monthlyUtilities;
        // Get rental yield
        rentalYield = ((annualRent - annualUtilities) / priceAfterDiscount) * 100;

        monthlyCashFlow = monthlyRent - monthlyUtilities - monthlyInstalment;
        // With no area, areaSqft is 0 and this division gives infinity or NaN, which is why the
        // result is passed through sanitize below.
        rentalPerSqft = monthlyRent / areaSqft;

        // The yearly interest is the rate applied to the full loan, not taken from an amortization
        // schedule. For example, 4% of 460,000 is 18,400.
        annualInterest = interestRate * totalLoan / 100;
        netIncomeAfterInterest = annualRent - annualUtilities - annualInterest;
        cashOnCashReturn = (netIncomeAfterInterest / totalCashRequired) * 100;

        // proportion of principal and interest
        loanSharePercent = totalLoan / totalPayment * 100;
        interestSharePercent = totalInterest / totalPayment * 100;

        cashPercentOfPrice = (totalCashRequired / purchasePrice) * 100;
        loanToPricePercent = (totalLoan / purchasePrice) * 100;

        // The net monthly income needed for the instalment to be 10% to 30% of it. For example, a
        // 2,000 instalment needs 20,000 at 10% and 6,667 at 30%.
        eligibleAt10 = monthlyInstalment / 0.10;
        eligibleAt15 = monthlyInstalment / 0.15;
        eligibleAt20 = monthlyInstalment / 0.20;
        eligibleAt25 = monthlyInstalment / 0.25;
        eligibleAt30 = monthlyInstalment / 0.30;

        // The first payment falls on the start date, so the last comes tenure − 1 months later. A
        // 30-year loan adds 359 months, and the int cast drops any fraction of a month.
        computeLastPaymentDate(startDate, (int) loanTenureMonths - 1);

        // Chart: Compute monthly interest rate
        monthlyRate = interestRate / 100 / 12;
        // break down interest and principal for first month payment
        firstMonthInterest = totalLoan * monthlyRate;
        firstMonthPrincipal = monthlyInstalment - firstMonthInterest;

        // Each of these three can divide by zero: a zero cash requirement, no area, or a zero
        // instalment.
        cashOnCashReturn = sanitize(cashOnCashReturn);
        rentalPerSqft = sanitize(rentalPerSqft);
        rentalCoverageRatio = sanitize(monthlyRent / monthlyInstalment);

        // show investment values if rent is not zero
        if (monthlyRent > 0) {
            hideInvestment = false;
            llInvestment.setVisibility(android.view.View.VISIBLE);
        }

        // The chart reads the first-month split and the instalment, so it must be built after they
        // are set.
        setupPieChart();

        // ==== LOAN SUMMARY ====

        // add summary items
        loanSummaryItems.clear();

        // A shared placeholder passed as the detail data for rows that have nothing to expand.
        String[] emptyOption = RpgtRateTable.defaultData;

        // Results takes a title, an info text, the main value, a subline, a detail array and a
        // three-part option string. The click listeners pass the third part of that string to
        // Explanation.
        loanSummaryItems.add(new Results(
                getString(R.string.interest_rate_),
                getString(R.string.interest_rate_i),
                String.format("%,.02f", interestRate) + getResources().getString(R.string.percent),
                "",
                emptyOption,
                "N,N,N"));

        loanSummaryItems.add(new Results(
                getString(R.string.loan_tenure),
                getString(R.string.loan_tenure_i),
                String.format("%,.00f", loanTenureYears) + " " + getResources().getString(R.string.period),
                String.format("%,.00f", loanTenureMonths) + " " + getResources().getString(R.string.month),
                emptyOption,
                "N,N,N"));

        loanSummaryItems.add(new Results(
                getString(R.string.last_payment_date),
                getString(R.string.last_payment_date_i),
                lastPaymentDate,
                "Starts on " + formatDate(startDate),
                emptyOption,
                "N,N,N"));

        loanSummaryItems.add(new Results(
                getString(R.string.purchase_price),
                getString(R.string.purchase_price_i),
                String.format("%,.02f", purchasePrice),
                "",
                emptyOption,
                "N,N,N"));

        // Only a new launch has a discount, so a subsale leaves out this row.
        if(isNewLaunch) {

            loanSummaryItems.add(new Results(
                    getString(R.string.developer_discount_),
                    getString(R.string.developer_discount_i),
                    String.format("%,.02f", developerDiscount),
                    String.format("%,.02f", developerDiscountPercent) + getResources().getString(R.string.percent),
                    emptyOption,
                    "N,N,N"));
        }

        String totalLoanTitle = getString(R.string.total_loan_amount);

        // mortgageCharges also includes additionalLoanCost, which is not part of loanClosingCosts,
        // so the "+" figure is larger than the closing costs by that amount.
        if (hasMortgageFees) {

            mortgageCharges = loanDisbursements + loanLegalFees + loanStampDuty + valuationFee + additionalLoanCost;

            // Six entries, which the click listener reads as indexes 0 to 5 for Explanation.
            String[] loanFeeItems = {
                    String.format("%,.02f", loanLegalFees),
                    String.format("%,.02f", loanDisbursements),
                    String.format("%,.02f", loanStampDuty),
                    String.format("%,.02f", valuationFee),
                    String.format("%,.02f", additionalLoanCost),
                    String.format("%,.02f", mortgageCharges)};

            loanSummaryItems.add(new Results(
                    totalLoanTitle,
                    getString(R.string.total_loan_amount_i),
                    String.format("%,.02f", totalLoan),
                    "+" + String.format("%,.02f", mortgageCharges) + " \u2022 View Details",
                    loanFeeItems,
                    "N,B,F"));

        } else {

            loanSummaryItems.add(new Results(
                    totalLoanTitle,
                    getString(R.string.total_loan_amount_i),
                    String.format("%,.02f", totalLoan),
                    "",
                    emptyOption,
                    "N,N,N"));
        }

        String totalInterestPayableTitle = getString(R.string.total_interest_payable);

        loanSummaryItems.add(new Results(
                totalInterestPayableTitle,
                getString(R.string.total_interest_payable_i),
                String.format("%,.02f", totalInterest),
                "",
                emptyOption,
                "N,N,N"));

        String totalPaymentTitle = getString(R.string.total_payment);

        // Padded with three blanks so the chart row also has the six entries the click listener
        // reads.
        String[] pcInfo = {
                String.format("%,.02f", totalLoan),
                String.format("%,.02f", totalInterest),
                String.format("%,.02f", totalPayment),
                "",
                "",
                ""};

        loanSummaryItems.add(new Results(
                totalPaymentTitle,
                getString(R.string.total_payment_i),
                String.format("%,.02f", totalPayment),
                "View Chart",
                pcInfo,
                "N,B,C"));

        ResultsAdapter lmiAdapter = new ResultsAdapter(this, R.layout.results_view, loanSummaryItems);
        lvLMI.setAdapter(lmiAdapter);

        // ==== CASH REQUIRED ====

        cashRequiredItems.clear();

        cashRequiredItems.add(new Results(
                getString(R.string.spa_legal_fees),
                getString(R.string.legal_fees_i),
                String.format("%,.02f", spaLegalFees),
                "",
                emptyOption,
                "N,N,N"));

        cashRequiredItems.add(new Results(
                getString(R.string.disbursements),
                getString(R.string.disbursements_i),
                String.format("%,.02f", spaDisbursements),
                "",
                emptyOption,
                "N,N,N"));

        cashRequiredItems.add(new Results(
                getString(R.string.spa_stamp_duty),
                getString(R.string.stamp_duty_i),
                String.format("%,.02f", spaStampDuty),
                "",
                emptyOption,
                "N,N,N"));

        // Loan fees are listed as cash only when they are not rolled into the mortgage. The
        // valuation fee is listed only for a subsale, the one case where it is not 0.
        if (!hasMortgageFees) {

            cashRequiredItems.add(new Results(
                    getString(R.string.loan_legal_fees),
                    getString(R.string.legal_fees_i),
                    String.format("%,.02f", loanLegalFees),
                    "",
                    emptyOption,
                    "N,N,N"));

            cashRequiredItems.add(new Results(
                    getString(R.string.disbursements),
                    getString(R.string.disbursements_i),
                    String.format("%,.02f", loanDisbursements),
                    "",
                    emptyOption,
                    "N,N,N"));

            cashRequiredItems.add(new Results(
                    getString(R.string.loan_stamp_duty),
                    getString(R.string.stamp_duty_i),
                    String.format("%,.02f", loanStampDuty),
                    "",
                    emptyOption,
                    "N,N,N"));

            // Same subsale-only rule for the valuation fee as in the loan summary.
            if (!isNewLaunch) {

                cashRequiredItems.add(new Results(
                        getString(R.string.valuation_fee),
                        getString(R.string.valuation_fee_i),
                        String.format("%,.02f", valuationFee),
                        "",
                        emptyOption,
                        "N,N,N"));
            }
        }

        cashRequiredItems.add(new Results(
                getString(R.string.down_payment),
                getString(R.string.down_payment_i),
                String.format("%,.02f", downPayment),
                String.format("%,.02f", downPaymentPercent) + "%",
                emptyOption,
                "N,N,N"));

        // The total row's option string ends in "T", which Explanation receives as the third field
        // when the row is tapped.
        cashRequiredItems.add(new Results(
                getString(R.string.total_cash_required),
                getString(R.string.total_cash_required_i),
                String.format("%,.02f", totalCashRequired),
                String.format("%,.02f", cashPercentOfPrice) + "% of Purchase Price",
                emptyOption,
                "N,N,T"));

        ResultsAdapter cashRequiredAdapter = new ResultsAdapter(this, R.layout.results_view, cashRequiredItems);
        lvCashRequired.setAdapter(cashRequiredAdapter);

        // ==== ELIGIBILITY TABLE ====

        eligibilityItems.clear();

        eligibilityItems.add(new Results(
                getString(R.string.eligible_10),
                getString(R.string.eligible_10_i),
                String.format("%,.00f", eligibleAt10),
                "",
                emptyOption,
                "N,N,N"));

        eligibilityItems.add(new Results(
                getString(R.string.eligible_15),
                getString(R.string.eligible_15_i),
                String.format("%,.00f", eligibleAt15),
                "",
                emptyOption,
                "N,N,N"));

        eligibilityItems.add(new Results(
                getString(R.string.eligible_20),
                getString(R.string.eligible_20_i),
                String.format("%,.00f", eligibleAt20),
                "",
                emptyOption,
                "N,N,N"));

        eligibilityItems.add(new Results(
                getString(R.string.eligible_25),
                getString(R.string.eligible_25_i),
                String.format("%,.00f", eligibleAt25),
                "",
                emptyOption,
                "N,N,N"));

        eligibilityItems.add(new Results(
                getString(R.string.eligible_30),
                getString(R.string.eligible_30_i),
                String.format("%,.00f", eligibleAt30),
                "",
                emptyOption,
                "N,N,N"));

        ResultsAdapter pigAdapter = new ResultsAdapter(this, R.layout.results_view, eligibilityItems);
        lvEligibility.setAdapter(pigAdapter);

        // ===== PRICE PER PSQFT AND PSQM ====

        priceAreaItems.clear();

        priceAreaItems.add(new Results(
                getString(R.string.price_sqft),
                getString(R.string.price_sqft_i),
                "RM" + String.format("%,.02f", pricePerSqft) + "/ ft\u00B2",
                String.format("%,.02f", areaSqft) + "ft\u00B2",
                emptyOption,
                "N,N,N"));

        priceAreaItems.add(new Results(
                getString(R.string.price_sqm),
                getString(R.string.price_sqm_i),
                "RM" + String.format("%,.02f", pricePerSqm) + "/ m\u00B2",
                String.format("%,.02f", areaSqm) + "m\u00B2",
                emptyOption,
                "N,N,N"));

        ResultsAdapter pSqftSqmAdapter = new ResultsAdapter(this, R.layout.results_view, priceAreaItems);
        lvPriceArea.setAdapter(pSqftSqmAdapter);

        // ===== YIELD, CASHFLOW ====

        investmentItems.clear();

        investmentItems.add(new Results(
                getString(R.string.gross_rental_income),
                getString(R.string.gross_rental_income_i),
                String.format("%,.02f", annualRent),
                String.format("%,.02f", monthlyRent) + "/ Month",
                emptyOption,
                "N,N,N"));

        investmentItems.add(new Results(
                getString(R.string.annual_utilities_fees),
                getString(R.string.annual_utilities_fees_i),
                String.format("%,.02f", annualUtilities),
                String.format("%,.02f", monthlyUtilities) + "/ Month",
                emptyOption,
                "N,N,N"));

        // The first option field becomes "R" only when the yield is negative. The other two stay
        // "N".
        rentalYieldOpt = "N,N,N";

        // Check negative yield
        if (rentalYield < 0) {
            rentalYieldOpt = "R,N,N";
        }

        investmentItems.add(new Results(
                getString(R.string.rental_yield),
                getString(R.string.rental_yield_i),
                String.format("%,.02f", rentalYield) + "% p.a",
                "",
                emptyOption,
                rentalYieldOpt));

        investmentItems.add(new Results(
                getString(R.string.rental_psqft),
                getString(R.string.rental_psqft_i),
                "RM" + String.format("%,.02f", rentalPerSqft) + "/ ft\u00B2",
                "",
                emptyOption,
                "N,N,N"));

        investmentItems.add(new Results(
                getString(R.string.rental_coverage_ratio),
                getString(R.string.rental_coverage_ratio_i),
                String.format("%,.02f", rentalCoverageRatio),
                "",
                emptyOption,
                "N,N,N"));

        ResultsAdapter investmentAdapter = new ResultsAdapter(this, R.layout.results_view, investmentItems);
        lvInvestment.setAdapter(investmentAdapter);

        // Each list has its adapter before adjustHeight is called on it.
        ListViewHelper.adjustHeight(lvLMI);
        ListViewHelper.adjustHeight(lvCashRequired);
        ListViewHelper.adjustHeight(lvEligibility);
        ListViewHelper.adjustHeight(lvPriceArea);
        ListViewHelper.adjustHeight(lvInvestment);

        // ===== ON CLICK LISTENERS =====

        lvLMI.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Results item = loanSummaryItems.get(position);
                String[] opt = item.getOpt().split(",");
                Bundle bundle = new Bundle();
                bundle.putStringArray("EXPLANATION", new String[]{
                        item.getTitle(),
                        item.getDescription(),
                        opt[2], item.getData()[0],
                        item.getData()[1],
                        item.getData()[2],
                        item.getData()[3],
                        item.getData()[4],
                        item.getData()[5]
                });
                Intent intent = new Intent(me_r.this, Explanation.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Same nine-string hand-off to Explanation, using the cash list.
        lvCashRequired.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Results item = cashRequiredItems.get(position);
                String[] opt = item.getOpt().split(",");
                Bundle bundle = new Bundle();
                bundle.putStringArray("EXPLANATION", new String[]{
                        item.getTitle(),
                        item.getDescription(),
                        opt[2], item.getData()[0],
                        item.getData()[1],
                        item.getData()[2],
                        item.getData()[3],
                        item.getData()[4],
                        item.getData()[5]
                });
                Intent intent = new Intent(me_r.this, Explanation.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Same hand-off, using the price-per-area list.
        lvPriceArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Results item = priceAreaItems.get(position);
                String[] opt = item.getOpt().split(",");
                Bundle bundle = new Bundle();
                bundle.putStringArray("EXPLANATION", new String[]{
                        item.getTitle(),
                        item.getDescription(),
                        opt[2], item.getData()[0],
                        item.getData()[1],
                        item.getData()[2],
                        item.getData()[3],
                        item.getData()[4],
                        item.getData()[5]
                });
                Intent intent = new Intent(me_r.this, Explanation.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Same hand-off, using the investment list.
        lvInvestment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Results item = investmentItems.get(position);
                String[] opt = item.getOpt().split(",");
                Bundle bundle = new Bundle();
                bundle.putStringArray("EXPLANATION", new String[]{
                        item.getTitle(),
                        item.getDescription(),
                        opt[2], item.getData()[0],
                        item.getData()[1],
                        item.getData()[2],
                        item.getData()[3],
                        item.getData()[4],
                        item.getData()[5]
                });
                Intent intent = new Intent(me_r.this, Explanation.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Same hand-off, using the eligibility list.
        lvEligibility.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Results item = eligibilityItems.get(position);
                String[] opt = item.getOpt().split(",");
                Bundle bundle = new Bundle();
                bundle.putStringArray("EXPLANATION", new String[]{
                        item.getTitle(),
                        item.getDescription(),
                        opt[2], item.getData()[0],
                        item.getData()[1],
                        item.getData()[2],
                        item.getData()[3],
                        item.getData()[4],
                        item.getData()[5]
                });
                Intent intent = new Intent(me_r.this, Explanation.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_me_r, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The two menu entries open screens that take the loan figures worked out in onCreate.
        // Home closes this screen.
        switch (item.getItemId()){
            case R.id.amortization:
                openAmortization();
                return true;
            case R.id.extra_payments:
                openExtraPayments();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume(){
        super.onResume();
        hideProgress();
    }

    /**
     * Formats the pie chart's values with thousands separators and two decimals.
     */
    class PieChartFormatter extends ValueFormatter
    {
        /**
         * For example, 1234.5 gives "1,234.50", and 0.5 gives "0.50".
         */
        public DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");

        private PieChart pieChart;

        /**
         * Built by setupPieChart with the chart, so getPieLabel can check percent mode. The
         * no-argument form leaves pieChart null, which makes getPieLabel use plain numbers.
         */
        public PieChartFormatter(PieChart pieChart){
            this();
            this.pieChart = pieChart;
        }

        public PieChartFormatter() {
        }

        /**
         * When percent mode is on the value goes through getFormattedValue and gets a percent sign; otherwise it
         * is plain. For example, 1234.5 gives "1,234.50".
         */
        @Override
        public String getPieLabel(float value, PieEntry entry) {
            if(pieChart != null && pieChart.isUsePercentValuesEnabled()){
                return getFormattedValue(value);
            } else {
                return decimalFormat.format(value);
            }
        }

        @Override
        public String getFormattedValue(float percent) {
            return decimalFormat.format(percent) + "%";
        }
    }

    /**
     * Writes the PDF from the fields set in onCreate and reports success through onReportReady.
     */
    private void createReport() {

        // Below Android 11, without permission this call only asks for it, and nothing is written.
        if (!hasStoragePermission()) {
            requestStoragePermission();

        } else {

            // Android 11 and above write to this app's own Downloads folder. Older versions write
            // to the root of external storage, which needs the storage permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                reportPath = getExternalFilesDir (
                        Environment.DIRECTORY_DOWNLOADS)
                        .toString() + "/PCMY_Report.pdf";
            } else {
                reportPath = Environment.getExternalStorageDirectory()
                        .toString() + "/PCMY_Report.pdf";
            }

            String mortgage = getString(R.string.mortgage) + " (" + saleType + ")";

            // format date now
            SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM, yyyy");
            Date date = new Date();
            String today = dateFormat.format(date);

            // A null header marks a section as hidden for the report. The row lists are still
            // built and passed for every section.
            if(showEligibility) {
                eligibilityNote = getString(R.string.eligible_net_monthly_income);
            } else {
                eligibilityNote = null;
            }

            if(!hidePriceArea) {
                priceAreaNote = getString(R.string.price_area);
            } else {
                priceAreaNote = null;
            }

            if(!hideInvestment) {
                investmentNote = getString(R.string.investment);
            } else {
                investmentNote = null;
            }

            String[] headers = {
                    today,
                    mortgage,
                    getString(R.string.loan_summary),
                    getString(R.string.cash_required),
                    eligibilityNote,
                    priceAreaNote,
                    investmentNote
            };

            // `this` is the callback, so a successful build returns through onReportReady. An
            // exception shows an error toast instead.
            try {
                PdfReportBuilder.generatePdf(
                        getApplicationContext(),
                        this,
                        headers,
                        buildLoanRows(),
                        buildCashRequiredRows(),
                        buildEligibilityRows(),
                        buildPriceRows(),
                        buildRentalRows(),
                        reportPath,
                        true);
            } catch (Exception e) {
                Toast.makeText (
                        getApplicationContext(),
                        getString(R.string.error_create_pdf),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    private void onCreateReportClick() {
        createReport();
    }

    private boolean hasStoragePermission() {
        int result = ContextCompat.checkSelfPermission(
                getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // On Android 11 and above the check passes whatever the permission result is.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        // Asks for write access using request code 200.
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                200);
    }

    /**
     * Mirrors the loan summary list, with extra lines joined by "\n". It adds a monthly instalment
     * row that the on-screen list does not have.
     */
    private List<String[]> buildLoanRows() {

        List<String[]> loanSummary = new ArrayList<>();
        // First set of rows (Loan Summary)
        loanSummary.add(new String[]{
                getString(R.string.interest_rate_),
                String.format("%,.02f", interestRate) + "%" });
        loanSummary.add(new String[]{
                getString(R.string.loan_tenure),
                String.format("%,.00f", loanTenureYears) + " " +
                        getString(R.string.period) + "\n" +
                        String.format("%,.00f", loanTenureMonths) + " " +
                        getString(R.string.month)});
        loanSummary.add(new String[]{
                getString(R.string.last_payment_date),
                lastPaymentDate + "\nStarts on " + formatDate(startDate)});
        loanSummary.add(new String[]{
                getString(R.string.purchase_price),
                String.format("%,.02f", purchasePrice)});

        if(isNewLaunch) {
            loanSummary.add(new String[]{
                    getString(R.string.developer_discount_) + " (" +
                            String.format("%,.02f", developerDiscountPercent) + "%" + ")",
                    String.format("%,.02f", developerDiscount)});

        }

        // The "+" line reuses mortgageCharges, which onCreate sets only when hasMortgageFees is
        // true, and this branch runs only in that case.
        if (hasMortgageFees) {
            loanSummary.add(new String[]{
                    getString(R.string.total_loan_amount),
                    String.format("%,.02f", totalLoan) +
                            "\n+" + String.format("%,.02f", mortgageCharges) + " to Mortgage"});
        } else {
            loanSummary.add(new String[]{
                    getString(R.string.total_loan_amount),
                    String.format("%,.02f", totalLoan) });
        }

        loanSummary.add(new String[]{
                getString(R.string.total_interest_payable),
                String.format("%,.02f", totalInterest) });
        loanSummary.add(new String[]{
                getString(R.string.total_payment),
                String.format("%,.02f", totalPayment) });
        loanSummary.add(new String[]{
                getString(R.string.monthly_instalment),
                String.format("%,.02f", monthlyInstalment) });

        return loanSummary;
    }

    /**
     * Rows for the rental section, built whether or not that section's header is null.
     */
    private List<String[]> buildRentalRows() {

        List<String[]> rentalSummary = new ArrayList<>();
        // Rental Summary
        rentalSummary.add(new String[]{
                getString(R.string.gross_rental_income),
                String.format("%,.02f", annualRent) + "\n" +
                        String.format("%,.02f", monthlyRent) + "/ Month"});
        rentalSummary.add(new String[]{
                getString(R.string.annual_utilities_fees),
                String.format("%,.02f", annualUtilities) + "\n" +
                        String.format("%,.02f", monthlyUtilities) + "/ Month"});
        rentalSummary.add(new String[]{
                getString(R.string.rental_yield),
                String.format("%,.02f", rentalYield) + "% p.a"});
        rentalSummary.add(new String[]{
                getString(R.string.rental_psqft),
                "RM" + String.format("%,.02f", rentalPerSqft) + "/ ft\u00B2"});
        rentalSummary.add(new String[]{
                getString(R.string.rental_coverage_ratio),
                String.format("%,.02f", rentalCoverageRatio)});

        return rentalSummary;
    }

    /**
     * Follows the same rules as the on-screen cash list: loan fees appear only when not on the
     * mortgage, and the valuation fee only for a subsale.
     */
    private List<String[]> buildCashRequiredRows() {

        List<String[]> cashRequiredSummary = new ArrayList<>();
        // Cash Required
        cashRequiredSummary.add(new String[]{
                getString(R.string.spa_legal_fees),
                String.format("%,.02f", spaLegalFees) });
        cashRequiredSummary.add(new String[]{
                getString(R.string.disbursements),
                String.format("%,.02f", spaDisbursements) });
        cashRequiredSummary.add(new String[]{
                getString(R.string.spa_stamp_duty),
                String.format("%,.02f", spaStampDuty) });

        if (!hasMortgageFees) {

            cashRequiredSummary.add(new String[]{
                    getString(R.string.loan_legal_fees),
                    String.format("%,.02f", loanLegalFees)});
            cashRequiredSummary.add(new String[]{
                    getString(R.string.disbursements),
                    String.format("%,.02f", loanDisbursements)});
            cashRequiredSummary.add(new String[]{
                    getString(R.string.loan_stamp_duty),
                    String.format("%,.02f", loanStampDuty)});

            if(!isNewLaunch) {
                cashRequiredSummary.add(new String[]{
                        getString(R.string.valuation_fee),
                        String.format("%,.02f", valuationFee)});
            }
        }

        cashRequiredSummary.add(new String[]{
                getString(R.string.down_payment) + " (" +
                        String.format("%,.02f", downPaymentPercent) + "%" + ")",
                String.format("%,.02f", downPayment)});
        cashRequiredSummary.add(new String[]{
                getString(R.string.total_cash_required),
                String.format("%,.02f", totalCashRequired) + "\n" +
                        String.format("%,.02f", cashPercentOfPrice) + "% of Purchase Price"});

        return cashRequiredSummary;
    }

    /**
     * The amounts have no decimals, the same format as the on-screen eligibility list.
     */
    private List<String[]> buildEligibilityRows() {

        List<String[]> eligibilitySummary = new ArrayList<>();
        // Eligibilty Summary
        eligibilitySummary.add(new String[]{
                getString(R.string.eligible_10),
                String.format("%,.00f", eligibleAt10) });
        eligibilitySummary.add(new String[]{
                getString(R.string.eligible_15),
                String.format("%,.00f", eligibleAt15) });
        eligibilitySummary.add(new String[]{
                getString(R.string.eligible_20),
                String.format("%,.00f", eligibleAt20) });
        eligibilitySummary.add(new String[]{
                getString(R.string.eligible_25),
                String.format("%,.00f", eligibleAt25) });
        eligibilitySummary.add(new String[]{
                getString(R.string.eligible_30),
                String.format("%,.00f", eligibleAt30) });

        return eligibilitySummary;
    }

    /**
     * Each row puts the price per unit and the area on two lines.
     */
    private List<String[]> buildPriceRows() {

        List<String[]> priceAreaSummary = new ArrayList<>();
        // Price paid per sqft and sqm
        priceAreaSummary.add(new String[]{
                getString(R.string.price_sqft),
                "RM" + String.format("%,.02f", pricePerSqft) + "/ ft\u00B2\n" +
                        String.format("%,.02f", areaSqft) + "ft\u00B2"});
        priceAreaSummary.add(new String[]{
                getString(R.string.price_sqm),
                "RM" + String.format("%,.02f", pricePerSqm) + "/ m\u00B2\n" +
                        String.format("%,.02f", areaSqm) + "m\u00B2"});

        return priceAreaSummary;
    }

    @Override
    public void onReportReady(File report) {

        // Uses the stored reportPath rather than the File passed in, so the two must point to the
        // same file.
        File file = new File (
                reportPath
        );

        // Generate uri
        Uri path = FileProvider.getUriForFile(
                this,
                getApplicationContext().getPackageName() + ".provider",
                file);

        // The URI is built before this check. If the file is missing, only a toast is shown.
        if(file.exists()) {

            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.create_report))
                    .setIcon(R.drawable.ic_create_report_24dp)
                    .setMessage(getString(R.string.create_report_text))
                    .setNegativeButton(
                            getString(R.string.view),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    Intent pdfViewIntent = new Intent(Intent.ACTION_VIEW);
                                    pdfViewIntent.setDataAndType(path,"application/pdf");
                                    // The read-grant flag lets the PDF viewer open the content
                                    // URI. With no history, the viewer is not kept in the back
                                    // stack.
                                    pdfViewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                    startActivity(pdfViewIntent);
                                }
                            }).setPositiveButton(
                            getString(R.string.share),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Shares the same content URI through a chooser, with read
                                    // access granted to the receiving app.
                                    Intent pdfShareIntent = new Intent(Intent.ACTION_SEND);
                                    pdfShareIntent.setType("application/pdf");
                                    pdfShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    pdfShareIntent.putExtra(Intent.EXTRA_STREAM, path);
                                    startActivity(Intent.createChooser(pdfShareIntent, "Share the file now..." ));

                                }
                            })
                    .create()
                    .show();

        } else {

            Toast.makeText(
                    this, "The file not exists!", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Splits the first month's instalment into interest and principal, with the instalment in the
     * centre of the chart.
     */
    private void setupPieChart() {

        PieChart pieChart = findViewById(R.id.piechart);

        ArrayList<PieEntry> entries = new ArrayList<>();
        // Each key is a label that includes the formatted amount, so the two keys differ even when
        // the amounts are equal.
        Map<String, Double> pieChartData = new HashMap<>();
        pieChartData.put(
                getString(R.string.interest) + ": " + String.format("%,.02f", firstMonthInterest),
                firstMonthInterest);
        pieChartData.put(
                getString(R.string.principal) + ": " + String.format("%,.02f", firstMonthPrincipal),
                firstMonthPrincipal);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.colorPrimary));
        colors.add(getResources().getColor(R.color.orange));

        // HashMap gives no fixed key order, so which slice takes which of the two colours follows
        // the map's iteration order.
        for(String key : pieChartData.keySet()){
            entries.add(new PieEntry (
                    pieChartData.get(key).floatValue(), key ));
        }

        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextSize(14);
        pieChart.setCenterText("RM" + String.format("%,.02f", monthlyInstalment));

        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setValueTextSize(10);
        pieDataSet.setValueTextColor(getResources().getColor(R.color.primaryText));
        pieDataSet.setColors(colors);
        // Draw values outside the slices
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new PieChartFormatter(pieChart));

        pieChart.animateXY(600, 600);
        pieChart.getDescription().setEnabled(false);

        pieChart.setEntryLabelColor(getResources().getColor(R.color.primaryText));
        pieChart.setEntryLabelTextSize(10);
        pieChart.setHoleRadius(85);
        pieChart.setDrawEntryLabels(true);
        pieChart.getLegend().setEnabled(false);

        // Update a new chart for percent value
        pieChart.setUsePercentValues(true);

        pieChart.setData(pieData);
        pieChart.invalidate();

        // set padding of the pie chart
        pieChart.setExtraOffsets(12, 12, 12, 12);
    }

    // Open Amortization activity
    public void openAmortization(){
        // The extras use the same keys this screen reads. The numbers are sent in the order tenure
        // in years, rate, instalment, loan.
        Bundle bundleS = new Bundle();
        String[] strings = new String [] {startDate};
        // include as bundle
        bundleS.putStringArray("RESULT_S", strings);
        Bundle bundleN = new Bundle();
        double[] values = new double[] {loanTenureYears, interestRate,
                monthlyInstalment, totalLoan};
        // include as bundle
        bundleN.putDoubleArray("RESULT", values);
        Intent intent = new Intent(me_r.this, Amortization.class);
        intent.putExtras(bundleS);
        // The second putExtras merges its keys into the intent's extras alongside the first
        // bundle's.
        intent.putExtras(bundleN);
        startActivity(intent);
        // Called after startActivity. onResume hides the indicator again when the user returns.
        showProgress();
    }

    // Open Extra Payment activity
    public void openExtraPayments(){
        Bundle bundleS = new Bundle();
        String [] strings = new String [] {startDate};
        // include as bundle
        bundleS.putStringArray("RESULT_S", strings);
        Bundle bundleN = new Bundle();
        // This order is not the same as in openAmortization: total interest sits fourth and the
        // loan fifth.
        double [] values = new double [] {loanTenureYears, interestRate,
                monthlyInstalment, totalInterest, totalLoan};
        // include as bundle
        bundleN.putDoubleArray("RESULT", values);
        Intent intent = new Intent(me_r.this, ExtraPayment.class);
        intent.putExtras(bundleS);
        intent.putExtras(bundleN);
        startActivity(intent);
    }

    // Format SimpleDateFormat instance for date interpretation
    public String formatDate(String date){
        // The calendar starts at the current time, so if parsing fails the toast is shown and
        // today's date is returned.
        Calendar myCalendar = Calendar.getInstance();

        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("d MMM, yyyy");

        // Set date value to Calendar instance
        try {
            // The input must be day-month-year with dashes, such as "05-03-2024". The output uses
            // a short month name, such as "5 Mar, 2024".
            myCalendar.setTime(new SimpleDateFormat("dd-MM-yyyy").parse(date));
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return (sdf.format(myCalendar.getTime()));
    }

    // Advance the start date by m months
    public void computeLastPaymentDate(String start, int m) {
        // Sets lastPaymentDate rather than returning a value, and onCreate reads the field right
        // after the call.
        Calendar myCalendar = Calendar.getInstance();

        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("d MMM, yyyy");

        // An empty start date counts the months from the current time.
        if (!start.isEmpty()) {
            // Set date value to Calendar instance
            try {
                myCalendar.setTime(new SimpleDateFormat("dd-MM-yyyy").parse(start));
                // For example, a start in January plus 359 months gives December 29 years later.
                // If parsing fails, nothing is added and the current date is used.
                myCalendar.add(Calendar.MONTH, m);
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            myCalendar.add(Calendar.MONTH, m);
        }

        lastPaymentDate = sdf.format(myCalendar.getTime());
    }

    // set onclick listeners
    @Override
    public void onClick(View v) {
        // Only the report button is handled. Clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.b_create_report:
                onCreateReportClick();
                break;
        }
    }

}
