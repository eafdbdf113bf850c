/*
 * Shows the outcome of one of five property calculations (LAD, RPGT, Tenancy, Valuation, Balance)
 * and can export it as a PDF. onCreate reads the report type and title from the "RESULT_S" extra
 * and calls one populate method. That method reads the raw inputs from further intent extras,
 * computes the derived amounts into the shared fields, and fills two ListViews, one for inputs and
 * one for results. Tapping a row in either list opens Explanation with that row's title,
 * description, opt flag and data. The create-report button calls createReport, which checks
 * storage permission, turns the shared fields into label/value rows through the build methods for
 * the same type, and hands them to PdfReportBuilder; onReportReady then offers to view or share
 * the file. The build methods only read fields a populate method has already set, so they depend
 * on onCreate having run first for the same type.
 */
package alvivex.propertycalculatormalaysia;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import alvivex.propertycalculatormalaysia.models.Results;

import app.calculator.ui.ResultsAdapter;
import app.calculator.ui.RpgtRateTable;
import util.ListViewHelper;

/**
 * 结果展示界面
 */
public class ResultActivity extends MyCommonActivity implements PdfReportBuilder.PdfReportCallback, View.OnClickListener {

    /**
     * Holds this activity so the anonymous click listeners can build the Intent for Explanation,
     * since inside a listener "this" refers to the listener.
     */
    private Context context;
    /**
     * reportType selects both the populate method in onCreate and the PDF layout in createReport,
     * so the same five strings must match in both switches; reportTitle becomes the action bar
     * subtitle and is appended to the PDF title.
     */
    private String reportType, reportTitle;
    private ListView detailsList, resultList;
    /**
     * Backing lists for the two ListViews: detailRows holds the inputs and resultRows the computed
     * amounts. The click listeners index them by the tapped position, so each list must stay in
     * step with its adapter.
     */
    List<Results> detailRows, resultRows;
    /**
     * Supplies the fee, stamp duty and date formulas used by the populate methods; it is created
     * in onCreate before any of them runs.
     */
    private LoanCalculator calculator;

    // our pdf variables
    String pdfPath;

    // report header lines
    String[] reportHeaders;

    /**
     * Called back by PdfReportBuilder after generation. It rebuilds the File from the pdfPath
     * field instead of using the argument, turns it into a content URI through the
     * "<package>.provider" FileProvider authority, and offers View and Share buttons when the file
     * exists; otherwise it shows an error toast.
     */
    @Override
    public void onReportReady(File file) {

        final File myPdfFile = new File(pdfPath);
        // A content URI is used because a raw file path cannot be handed to another app; the
        // authority string has to match the FileProvider declared for this package.
        final Uri fileUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", myPdfFile);
        // The file is checked before the dialog is built, so a missing file ends in the toast
        // rather than in buttons that would open nothing.
        if (myPdfFile.exists()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.create_report));
            builder.setIcon(R.drawable.create_report);
            builder.setMessage(getString(R.string.create_report_text));
            // The View button opens the PDF in whatever installed app handles ACTION_VIEW for the
            // application/pdf type.
            builder.setNegativeButton(getString(R.string.view), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(fileUri, "application/pdf");
                    // FLAG_GRANT_READ_URI_PERMISSION lets the viewer read the content URI;
                    // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                }
            });

            // Share sends the same URI as EXTRA_STREAM through a chooser, again granting read
            // access so the chosen app can attach the PDF.
            builder.setPositiveButton(getString(R.string.share), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("application/pdf");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(Intent.createChooser(intent, "Share the file now..."));
                }
            });
            builder.show();
        } else {
            Toast.makeText(this, getString(R.string.error_report_not_exist), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Handles taps on views wired to this activity: the home id closes the screen and the
     * create-report button starts PDF export; any other id does nothing after beforeClick.
     */
    @Override
    public void onClick(View view) {
        beforeClick();
        int id = view.getId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.b_create_report) {
            createReport();
        }
    }

    // create report
    private void createReport() {
        // On API 33 (TIRAMISU) and later the WRITE_EXTERNAL_STORAGE check is bypassed and the PDF
        // is written without asking. The file goes to the app's own Downloads folder from
        // getExternalFilesDir under a fixed name, so each export overwrites the previous one and
        // onReportReady finds it again through pdfPath.
        if (hasStoragePermission() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            // initialize variables here
            pdfPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + "PCMY_Report.pdf";
            String[] pdfHeader;

            // write PDF
            try {
                // pdfHeader always has 7 slots: the report header, the title, then one section
                // caption per row list passed to generatePdf, in the same order. Unused slots are
                // null. A reportType outside these five cases writes nothing.
                switch (reportType) {
                    case "LAD":
                        pdfHeader = new String[]{MyCommonActivity.reportHeader(), reportType + " Report - " + reportTitle, getString(R.string.details).toUpperCase(), getString(R.string.summary).toUpperCase(), null, null, null};
                        // Kept in reportHeaders, so the last written header stays available after
                        // generatePdf returns.
                        reportHeaders = pdfHeader;
                        // LAD writes two sections, the input rows under DETAILS and the computed
                        // rows under SUMMARY; the trailing nulls leave the unused row slots empty,
                        // and pdfPath is the output file.
                        PdfReportBuilder.generatePdf(getApplicationContext(), this, reportHeaders, buildLadInputRows(), buildLadResultRows(), null, null, null, pdfPath, true);
                        break;
                    case "RPGT":
                        pdfHeader = new String[]{MyCommonActivity.reportHeader(), reportType + " Report - " + reportTitle, getString(R.string.summary).toUpperCase(), null, null, null, null};
                        reportHeaders = pdfHeader;
                        // RPGT has a single SUMMARY section mixing inputs and results, so only the
                        // first row list is passed.
                        PdfReportBuilder.generatePdf(getApplicationContext(), this, reportHeaders, buildRpgtRows(), null, null, null, null, pdfPath, true);
                        break;
                    case "Tenancy":
                        pdfHeader = new String[]{MyCommonActivity.reportHeader(), reportType + " Report - " + reportTitle, getString(R.string.details).toUpperCase(), getString(R.string.summary).toUpperCase(), null, null, null};
                        reportHeaders = pdfHeader;
                        // Tenancy pairs the agreement inputs with the cost breakdown, both read
                        // from the fields populateTenancyView set.
                        PdfReportBuilder.generatePdf(getApplicationContext(), this, reportHeaders, buildTenancyRows(), buildTenancyCostRows(), null, null, null, pdfPath, true);
                        break;
                    case "Valuation":
                        pdfHeader = new String[]{MyCommonActivity.reportHeader(), reportType + " Report - " + reportTitle, getString(R.string.details).toUpperCase(), getString(R.string.summary).toUpperCase(), null, null, null};
                        reportHeaders = pdfHeader;
                        // Valuation follows the same two-section layout as LAD, inputs first and
                        // costs second.
                        PdfReportBuilder.generatePdf(getApplicationContext(), this, reportHeaders, buildValuationInputRows(), buildValuationCostRows(), null, null, null, pdfPath, true);
                        break;
                    case "Balance":
                        pdfHeader = new String[]{MyCommonActivity.reportHeader(), reportType + " Report - " + reportTitle, getString(R.string.summary).toUpperCase(), null, null, null, null};
                        reportHeaders = pdfHeader;
                        // Balance, like RPGT, needs only one SUMMARY section.
                        PdfReportBuilder.generatePdf(getApplicationContext(), this, reportHeaders, buildBalanceRows(), null, null, null, null, pdfPath, true);
                        break;
                }
            } catch (Exception e) {
                // Any exception thrown while building the rows or writing the PDF lands here, and
                // the user sees a short error toast.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getString(R.string.error_unable_create_pdf), Toast.LENGTH_SHORT).show();
            }
        } else {
            // The request is asynchronous and returns at once, so this call writes no report.
            requestStoragePermission();
        }
    }

    // for LAD
    private List<String[]> buildLadInputRows() {
        // Builds the DETAILS rows of the LAD PDF as [label, value] pairs from the fields set by
        // populateLadView, in the same order as the on-screen input list.
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{getString(R.string.completion_date), completionDate});
        rows.add(new String[]{getString(R.string.actual_vp_date), actualVpDate});
        // %,.02f groups thousands and keeps two decimals, so 500000 becomes "500,000.00", with
        // separators following the default locale.
        rows.add(new String[]{getString(R.string.purchase_price), String.format("%,.02f", purchasePrice)});
        rows.add(new String[]{getString(R.string.interest_rate), String.format("%,.02f", interestRate) + getString(R.string.percent)});
        return rows;
    }

    private List<String[]> buildLadResultRows() {
        List<String[]> rows = new ArrayList<>();
        // %,.00f rounds to a whole number, so 30.0 days prints as "30 Day(s)".
        rows.add(new String[]{getString(R.string.days_of_delay), String.format("%,.00f", delayDays) + " Day(s)"});
        rows.add(new String[]{getString(R.string.estimated_daily_interest), String.format("%,.02f", dailyInterest)});
        rows.add(new String[]{getString(R.string.lad_amount), String.format("%,.02f", ladAmount)});
        return rows;
    }

    // for RPGT
    private List<String[]> buildRpgtRows() {
        List<String[]> rows = new ArrayList<>();
        // Relies on categoryAdapter, which only populateRpgtView creates. The category name and
        // its residential or non-residential note share one cell, joined by a newline; for
        // categories other than 0 the second line is empty.
        rows.add(new String[]{getString(R.string.seller_category), categoryAdapter.getItem(sellerCategoryIndex) + "\n" + sellerCategoryText});
        // The screen shows dates and prices as separate rows, but the PDF folds each date into the
        // label of its price row, such as "Sell on <sellingDate>".
        rows.add(new String[]{"Sell on " + sellingDate, String.format("%,.02f", sellingPrice)});
        rows.add(new String[]{"Purchased on " + purchaseDate, String.format("%,.02f", purchasePrice)});

        rows.add(new String[]{getString(R.string.permitted_expenses), String.format("%,.02f", permittedExpenses)});
        rows.add(new String[]{getString(R.string.chargeable_gain), String.format("%,.02f", chargeableGain)});
        rows.add(new String[]{getString(R.string.exemption), String.format("%,.02f", exemption)});
        rows.add(new String[]{getString(R.string.net_chargeable_gain), String.format("%,.02f", netChargeableGain)});
        // The label carries the rate and holding period, so a rate of 20 after 4 years reads "...
        // (20% @ Year 4)".
        rows.add(new String[]{getString(R.string.rpgt_payable) + " (" + rpgtRate + "% @ Year " + yearsHeld + ")", String.format("%,.02f", rpgtPayable)});
        return rows;
    }

    // for Tenancy
    private List<String[]> buildTenancyRows() {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{getString(R.string.monthly_rental), String.format("%,.02f", monthlyRental)});
        rows.add(new String[]{getString(R.string.agreement_fee), String.format("%,.02f", agreementFee)});
        rows.add(new String[]{getString(R.string.other), String.format("%,.02f", otherCharges)});
        // The tenancy period is rounded to whole units by %,.00f before the period label is
        // appended.
        rows.add(new String[]{getString(R.string.tenancy), String.format("%,.00f", tenancyPeriodYears) + " " + getString(R.string.period)});
        rows.add(new String[]{getString(R.string.security_deposit), securityDepositMonths + " " + getString(R.string.month)});
        rows.add(new String[]{getString(R.string.utility_deposit), utilityDepositMonths + " " + getString(R.string.month)});
        return rows;
    }

    private List<String[]> buildTenancyCostRows() {
        List<String[]> rows = new ArrayList<>();
        // The legal fee row appears only when the flag was set, matching the on-screen result
        // list, so the PDF row count varies by one.
        if (includesLegalFee) {
            rows.add(new String[]{getString(R.string.legal_fee_payable), String.format("%,.02f", legalFee)});
        }
        rows.add(new String[]{getString(R.string.agreement_fee), String.format("%,.02f", agreementFee)});
        // The 8% in the label is fixed text; the amount is the sst field that populateTenancyView
        // computed at the same rate.
        rows.add(new String[]{getString(R.string.sst) + " (8%)", String.format("%,.02f", sst)});
        rows.add(new String[]{getString(R.string.earnest_deposit), String.format("%,.02f", earnestDeposit)});
        rows.add(new String[]{getString(R.string.security_deposit), String.format("%,.02f", securityDeposit)});
        rows.add(new String[]{getString(R.string.utility_deposit), String.format("%,.02f", utilityDeposit)});
        rows.add(new String[]{getString(R.string.other), String.format("%,.02f", otherCharges)});
        rows.add(new String[]{getString(R.string.stamp_duty), String.format("%,.02f", stampDuty)});
        rows.add(new String[]{getString(R.string.total), String.format("%,.02f", totalCost)});
        return rows;
    }

    // for Valuation
    private List<String[]> buildValuationInputRows() {
        // Repeats the two Valuation inputs; disbursements appears both here and among the cost
        // rows, as it does on screen.
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{getString(R.string.purchase_price), String.format("%,.02f", purchasePrice)});
        rows.add(new String[]{getString(R.string.disbursements), String.format("%,.02f", disbursements)});
        return rows;
    }

    private List<String[]> buildValuationCostRows() {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{getString(R.string.valuation_fee), String.format("%,.02f", valuationFee)});
        rows.add(new String[]{getString(R.string.disbursements), String.format("%,.02f", disbursements)});
        rows.add(new String[]{getString(R.string.sst) + " (8%)", String.format("%,.02f", sst)});
        rows.add(new String[]{getString(R.string.total), String.format("%,.02f", totalCost)});
        return rows;
    }

    // for Balance
    private List<String[]> buildBalanceRows() {
        // Turns the Balance fields into the single SUMMARY section; on screen the purchase price
        // sits in the details list, but here it leads the summary rows.
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{getString(R.string.purchase_price), String.format("%,.02f", purchasePrice)});
        // The earnest percentage in the label is rounded to a whole number (half up), so 2.5 shows
        // as "3%", while the amount beside it uses the exact value.
        rows.add(new String[]{getString(R.string.earnest_deposit) + " (" + String.format("%,.00f", earnestPercent) + "%)", String.format("%,.02f", earnestDeposit)});
        rows.add(new String[]{getString(R.string.retention_sum_to_irb) + " (3%)", String.format("%,.02f", retentionSum)});
        rows.add(new String[]{getString(R.string.balance_deposit), String.format("%,.02f", balanceDeposit)});
        rows.add(new String[]{getString(R.string.balance_purchase_price), String.format("%,.02f", balancePurchasePrice)});
        return rows;
    }

    /**
     * Sets the layout before the superclass onCreate runs, so the views already exist during the
     * parent's setup; then it reads the report type and fills the lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_result);
        super.onCreate(savedInstanceState);

        // get support action bar to show back arrow
        final ActionBar ab = getSupportActionBar();
        // Shows a custom back arrow; its tap arrives as android.R.id.home in
        // onOptionsItemSelected, which finishes the activity.
        ab.setHomeAsUpIndicator(R.drawable.back_24dp);
        ab.setDisplayHomeAsUpEnabled(true);

        context = this;
        // A fresh calculator per activity; it keeps no values between screens that this class
        // reads.
        calculator = new LoanCalculator();

        // ListViews
        detailsList = (ListView) findViewById(R.id.LV_details);
        resultList = (ListView) findViewById(R.id.LV_result);

        detailRows = new ArrayList<>();
        resultRows = new ArrayList<>();


        // get the type
        final String[] reportInfo = getIntent().getExtras().getStringArray("RESULT_S");
        // The caller must supply "RESULT_S" with at least two entries: index 0 is the report type
        // and index 1 the title.
        reportType = reportInfo[0];
        reportTitle = reportInfo[1];

        // set the title
        ab.setTitle(reportType);
        ab.setSubtitle(reportTitle);


        // Each case reads its own extras and fills both lists; a type outside the five leaves both
        // lists empty, and createReport then writes nothing either.
        switch (reportType) {
            case "LAD":
                populateLadView();
                break;
            case "RPGT":
                populateRpgtView();
                break;
            case "Tenancy":
                populateTenancyView();
                break;
            case "Valuation":
                populateValuationView();
                break;
            case "Balance":
                populateBalanceView();
                break;
        }
    }


    /**
     * Shared state: the populate method for the current type writes these inputs and derived
     * amounts, and the matching build methods read them later for the PDF. Only the fields that
     * type uses are set; the rest keep Java defaults of 0, false or null.
     */
    private double purchasePrice, disbursements, earnestPercent, sst, totalCost, valuationFee, ladAmount;
    private String purchaseDate;
    private Integer sellerCategoryIndex;
    private boolean hasRetention, isResidential;
    private double earnestDeposit, tenPercentDeposit, retentionSum, balanceDeposit, balancePurchasePrice;
    private double chargeableGain, exemption, netChargeableGain, rpgtPayable;
    private double monthlyRental, agreementFee, otherCharges, tenancyPeriodYears, securityDepositMonths, utilityDepositMonths, annualRent, stampDuty, legalFee;
    private boolean includesLegalFee;
    private double securityDeposit, utilityDeposit;
    /**
     * Boxed Integers, so they stay null until populateRpgtView sets them; rpgtRate is a whole
     * percentage taken from RpgtRateTable.rates.
     */
    private Integer yearsHeld, rpgtRate;
    String sellerCategoryText;
    private String completionDate, actualVpDate, sellingDate;
    private double interestRate, dailyInterest, delayDays;
    private double sellingPrice, permittedExpenses;

    private String[] rpgtCategories;
    /**
     * Wraps the rpgt_category names so getItem(sellerCategoryIndex) returns the displayed
     * category; both rpgtCategories and this adapter exist only after populateRpgtView.
     */
    ArrayAdapter<String> categoryAdapter;

    /**
     * Expects "RESULT" as [purchase price, disbursements]. The fee, SST and total are derived from
     * these and shown in the result list.
     */
    private void populateValuationView() {
        final double[] result = getIntent().getExtras().getDoubleArray("RESULT");
        purchasePrice = result[0];
        disbursements = result[1];

        // The fee comes from LoanCalculator.valuationFee on the purchase price; SST below is
        // charged on fee plus disbursements, not on the price.
        valuationFee = calculator.valuationFee(purchasePrice);
        sst = (valuationFee + disbursements) * 0.08;
        // Worked through: a fee of 1,000 with 200 disbursements gives SST (1,000 + 200) × 0.08 =
        // 96.00 and a total of 1,296.00.
        totalCost = valuationFee + disbursements + sst;

        // Every row uses RpgtRateTable.defaultData as the explanation data passed on click.
        detailRows.add(new Results(getString(R.string.purchase_price), getString(R.string.purchase_price_i), String.format("%,.02f", purchasePrice), "", RpgtRateTable.defaultData, "N,N,N"));
        detailRows.add(new Results(getString(R.string.disbursements), getString(R.string.v_disbursements_i), String.format("%,.02f", disbursements), "", RpgtRateTable.defaultData, "N,N,N"));

        ResultsAdapter adapter = new ResultsAdapter(this, R.layout.results_view, detailRows);
        detailsList.setAdapter(adapter);
        ListViewHelper.adjustHeight(detailsList);

        // Tapping a row opens Explanation for it; position indexes detailRows directly, so rows
        // must not be added or removed without resetting the adapter.
        detailsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Results item = detailRows.get(position);
                String[] optParts = item.getOpt().split(",");
                final Bundle extras = new Bundle();
                // Every row's opt string needs at least three comma parts and its data at least
                // six entries, because this reads optParts[2] and getData()[0] to [5] without
                // checks. The array handed to Explanation is nine strings: title, description, the
                // third opt flag, then six data values.
                extras.putStringArray("EXPLANATION", new String[]{item.getTitle(), item.getDescription(), optParts[2], item.getData()[0], item.getData()[1], item.getData()[2], item.getData()[3], item.getData()[4], item.getData()[5]});

                Intent intent = new Intent(context, Explanation.class);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });


        // resultRows is cleared before filling while detailRows is not; on a fresh activity both
        // start empty, so the clear changes nothing on the first pass.
        resultRows.clear();
        resultRows.add(new Results(getString(R.string.valuation_fee), getString(R.string.valuation_fee_i), String.format("%,.02f", valuationFee), "", RpgtRateTable.defaultData, "N,N,N"));
        resultRows.add(new Results(getString(R.string.disbursements), getString(R.string.v_disbursements_i), String.format("%,.02f", disbursements), "", RpgtRateTable.defaultData, "N,N,N"));

        resultRows.add(new Results(getString(R.string.sst), getString(R.string.sst_i), String.format("%,.02f", sst), "8%", RpgtRateTable.defaultData, "N,N,N"));
        // The total row carries T as its third opt flag instead of N, and that flag is what the
        // click listener forwards to Explanation.
        resultRows.add(new Results(getString(R.string.total), getString(R.string.total_i), String.format("%,.02f", totalCost), "", RpgtRateTable.defaultData, "N,N,T"));


        adapter = new ResultsAdapter(this, R.layout.results_view, resultRows);
        resultList.setAdapter(adapter);
        ListViewHelper.adjustHeight(resultList);

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Results item = resultRows.get(position);
                String[] optParts = item.getOpt().split(",");
                final Bundle extras = new Bundle();
                extras.putStringArray("EXPLANATION", new String[]{item.getTitle(), item.getDescription(), optParts[2], item.getData()[0], item.getData()[1], item.getData()[2], item.getData()[3], item.getData()[4], item.getData()[5]});
                Intent intent = new Intent(context, Explanation.class);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });
    }

    /**
     * Expects "RESULT" as [monthly rental, agreement fee, other charges, tenancy years, security
     * deposit months, utility deposit months] and "RESULT_B"[0] as the legal fee flag.
     */
    private void populateTenancyView() {
        final Bundle extras = getIntent().getExtras();

        final double[] result = extras.getDoubleArray("RESULT");
        final boolean[] result_b = extras.getBooleanArray("RESULT_B");

        monthlyRental = result[0];
        agreementFee = result[1];
        otherCharges = result[2];
        tenancyPeriodYears = result[3];
        securityDepositMonths = result[4];
        utilityDepositMonths = result[5];

        includesLegalFee = result_b[0];

        // Earnest deposit is one month's rent, and each deposit is its month count times the rent;
        // 2,000 rent with 2 and 0.5 months gives 4,000.00 and 1,000.00.
        earnestDeposit = monthlyRental;
        securityDeposit = securityDepositMonths * monthlyRental;
        utilityDeposit = utilityDepositMonths * monthlyRental;
        annualRent = monthlyRental * 12;

        // Stamp duty is computed from the annual rent (monthly × 12) and the period in years; the
        // rate scale is inside LoanCalculator.tenancyStampDuty.
        stampDuty = calculator.tenancyStampDuty(annualRent, tenancyPeriodYears);

        if (includesLegalFee) {
            // When the flag is off the legal fee is 0, so it drops out of both SST and the total.
            legalFee = calculator.tenancyLegalFee(monthlyRental);
        } else {
            legalFee = 0.00d;
        }

        // SST is 8% of the agreement fee plus legal fee only; deposits, other charges and stamp
        // duty carry no SST here.
        sst = (agreementFee + legalFee) * 0.08;

        // Continuing the example with a 500 agreement fee, 100 other charges and no legal fee: 0 +
        // 2,000 + stamp duty + (4,000 + 1,000 + 500 + 100) + 40 = 7,640 plus stamp duty.
        totalCost = legalFee + earnestDeposit + stampDuty + (securityDeposit + utilityDeposit + agreementFee + otherCharges) + sst;


        detailRows.add(new Results(getString(R.string.monthly_rental), getString(R.string.monthly_rental_i), String.format("%,.02f", monthlyRental), "", RpgtRateTable.defaultData, "N,N,N"));
        detailRows.add(new Results(getString(R.string.agreement_fee), getString(R.string.agreement_fee_i), String.format("%,.02f", agreementFee), "", RpgtRateTable.defaultData, "N,N,N"));
        detailRows.add(new Results(getString(R.string.other), getString(R.string.other_i), String.format("%,.02f", otherCharges), "", RpgtRateTable.defaultData, "N,N,N"));
        detailRows.add(new Results(getString(R.string.tenancy), getString(R.string.tenancy_i), String.format("%,.00f", tenancyPeriodYears) + " " + getString(R.string.period), "", RpgtRateTable.defaultData, "N,N,N"));
        // Month counts are concatenated as raw doubles, so 2 months shows as "2.0" followed by the
        // month label.
        detailRows.add(new Results(getString(R.string.security_deposit), getString(R.string.security_deposit_i), securityDepositMonths + " " + getString(R.string.month), "", RpgtRateTable.defaultData, "N,N,N"));
        detailRows.add(new Results(getString(R.string.utility_deposit), getString(R.string.utility_deposit_i), utilityDepositMonths + " " + getString(R.string.month), "", RpgtRateTable.defaultData, "N,N,N"));

        ResultsAdapter adapter = new ResultsAdapter(this, R.layout.results_view, detailRows);
        detailsList.setAdapter(adapter);
        ListViewHelper.adjustHeight(detailsList);

        detailsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Results item = detailRows.get(position);
                String[] optParts = item.getOpt().split(",");
                final Bundle extras = new Bundle();
                extras.putStringArray("EXPLANATION", new String[]{item.getTitle(), item.getDescription(), optParts[2], item.getData()[0], item.getData()[1], item.getData()[2], item.getData()[3], item.getData()[4], item.getData()[5]});
                Intent intent = new Intent(context, Explanation.class);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        resultRows.clear();
        // Skipping the legal fee row shifts every later position down by one, which the listener
        // handles because it reads resultRows by the tapped position.
        if (includesLegalFee) {
            resultRows.add(new Results(getString(R.string.legal_fee_payable), getString(R.string.legal_fee_payable_i), String.format("%,.02f", legalFee), "", RpgtRateTable.defaultData, "N,N,N"));
        }

        resultRows.add(new Results(getString(R.string.agreement_fee), getString(R.string.agreement_fee_i), String.format("%,.02f", agreementFee), "", RpgtRateTable.defaultData, "N,N,N"));
        resultRows.add(new Results(getString(R.string.sst), getString(R.string.sst_i), String.format("%,.02f", sst), "8%", RpgtRateTable.defaultData, "N,N,N"));

        resultRows.add(new Results(getString(R.string.earnest_deposit), getString(R.string.earnest_deposit_i), String.format("%,.02f", earnestDeposit), "", RpgtRateTable.defaultData, "N,N,N"));
        resultRows.add(new Results(getString(R.string.security_deposit), getString(R.string.security_deposit_i), String.format("%,.02f", securityDeposit), "", RpgtRateTable.defaultData, "N,N,N"));
        resultRows.add(new Results(getString(R.string.utility_deposit), getString(R.string.utility_deposit_i), String.format("%,.02f", utilityDeposit), "", RpgtRateTable.defaultData, "N,N,N"));
        resultRows.add(new Results(getString(R.string.other), getString(R.string.other_i), String.format("%,.02f", otherCharges), "", RpgtRateTable.defaultData, "N,N,N"));
        resultRows.add(new Results(getString(R.string.stamp_duty), getString(R.string.stamp_duty_i), String.format("%,.02f", stampDuty), "", RpgtRateTable.defaultData, "N,N,N"));
        resultRows.add(new Results(getString(R.string.total), getString(R.string.total_i), String.format("%,.02f", totalCost), "", RpgtRateTable.defaultData, "N,N,T"));

        adapter = new ResultsAdapter(this, R.layout.results_view, resultRows);
        resultList.setAdapter(adapter);
        ListViewHelper.adjustHeight(resultList);

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Results item = resultRows.get(position);
                String[] optParts = item.getOpt().split(",");
                final Bundle extras = new Bundle();
                extras.putStringArray("EXPLANATION", new String[]{item.getTitle(), item.getDescription(), optParts[2], item.getData()[0], item.getData()[1], item.getData()[2], item.getData()[3], item.getData()[4], item.getData()[5]});
                Intent intent = new Intent(context, Explanation.class);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });
    }


    /**
     * Expects "RESULT" as [purchase price, selling price, permitted expenses, seller category
     * index], "RESULT_S1" as [purchase date, selling date] and "RESULT_B"[0] as the residential
     * flag. It derives years held, the rate, chargeable gain, exemption, net gain and tax payable,
     * then fills both lists.
     */
    private void populateRpgtView() {
        final Bundle extras = getIntent().getExtras();

        final double[] result = extras.getDoubleArray("RESULT");
        final String[] result_s1 = extras.getStringArray("RESULT_S1");
        final boolean[] result_b = extras.getBooleanArray("RESULT_B");

        // input data
        purchasePrice = result[0];
        sellingPrice = result[1];
        permittedExpenses = result[2];
        // The category arrives as a double and is truncated to an int; it indexes both the rows of
        // RpgtRateTable.rates and the rpgt_category names, so it has to be in range for both.
        sellerCategoryIndex = (int) result[3];

        // The dates stay as strings for display and are parsed with parseDate only to count the
        // years held.
        purchaseDate = result_s1[0];
        sellingDate = result_s1[1];

        isResidential = result_b[0];

        // get years
        yearsHeld = calculator.yearsBetween(parseDate(purchaseDate), parseDate(sellingDate));

        // Maps the years held to a column of RpgtRateTable.rates: up to 3 gives column 0, 4
        // gives 1, 5 gives 2, and 6 or more gives 3. Zero or negative years, for example from
        // reversed dates, also land in column 0.
        if (yearsHeld <= 3) {
            rpgtRate = RpgtRateTable.rates[sellerCategoryIndex][0];
        } else if (yearsHeld == 4) {
            rpgtRate = RpgtRateTable.rates[sellerCategoryIndex][1];
        } else if (yearsHeld == 5) {
            rpgtRate = RpgtRateTable.rates[sellerCategoryIndex][2];
        } else {
            rpgtRate = RpgtRateTable.rates[sellerCategoryIndex][3];
        }

        // calculate
        chargeableGain = sellingPrice - purchasePrice - permittedExpenses;

        // A loss or break-even is clamped to 0, so no negative gain reaches the exemption or tax.
        if (chargeableGain < 0) {
            chargeableGain = 0.00d;
        }

        // && binds tighter than ||, so this reads (category 0 and not residential) or category 2,
        // and those sellers get no exemption. Everyone else gets a flat 10,000 when the gain is
        // below 100,000 and 10% of the gain otherwise; a 180,000 gain gives 18,000.
        if (sellerCategoryIndex == 0 && !isResidential || sellerCategoryIndex == 2) {
            exemption = 0.00d;
        } else {
            if (chargeableGain < 100000.00d) {
                exemption = 10000.00d; // or 10% of the chargeable gain
            } else {
                exemption = chargeableGain * 0.1;
            }
        }

        // Only a positive gain updates netChargeableGain; with a zero gain the field keeps its
        // starting value of 0 on a fresh activity.
        if (chargeableGain > 0.00d) {
            netChargeableGain = chargeableGain - exemption;
        }

        // The flat exemption can exceed the gain: 5,000 minus 10,000 gives -5,000, clamped here to
        // 0 so no negative tax results.
        if (netChargeableGain < 0) {
            netChargeableGain = 0.00d;
        }

        // rpgtRate is a whole percentage, hence × 0.01. Traced: sell 600,000, buy 400,000,
        // expenses 20,000 give a gain of 180,000, exemption 18,000, net 162,000, and at a rate of
        // 20 the tax is 32,400.00.
        rpgtPayable = netChargeableGain * rpgtRate * 0.01;

        // texts
        if (sellerCategoryIndex == 0) {
            // Only category 0 gets a residential or non-residential note under its name; every
            // other category gets an empty string.
            if (isResidential) {
                sellerCategoryText = getString(R.string.residential);
            } else {
                sellerCategoryText = getString(R.string.non_residential);
            }
        } else {
            sellerCategoryText = "";
        }

        // get the categories
        rpgtCategories = getResources().getStringArray(R.array.rpgt_category);
        // Built after the calculations but before the rows, because the first detail row reads the
        // category name through getItem.
        categoryAdapter = new ArrayAdapter<String>(this, R.layout.list_item, rpgtCategories);

        // populate view
        detailRows.add(new Results(getString(R.string.seller_category), getString(R.string.seller_category_i), categoryAdapter.getItem(sellerCategoryIndex), sellerCategoryText, RpgtRateTable.defaultData, "N,N,N"));
        // Dates are shown exactly as the strings received, not reformatted.
        detailRows.add(new Results(getString(R.string.selling_date), getString(R.string.selling_date_i), sellingDate, "", RpgtRateTable.defaultData, "N,N,N"));
        detailRows.add(new Results(getString(R.string.purchase_date), getString(R.string.purchase_date_i), purchaseDate, "", RpgtRateTable.defaultData, "N,N,N"));
        detailRows.add(new Results(getString(R.string.selling_price), getString(R.string.disposal_price_i), String.format("%,.02f", sellingPrice), "", RpgtRateTable.defaultData, "N,N,N"));
        detailRows.add(new Results(getString(R.string.purchase_price), getString(R.string.acquisition_price_i), String.format("%,.02f", purchasePrice), "", RpgtRateTable.defaultData, "N,N,N"));

        ResultsAdapter adapter = new ResultsAdapter(this, R.layout.results_view, detailRows);
        detailsList.setAdapter(adapter);
        ListViewHelper.adjustHeight(detailsList);

        detailsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Results item = detailRows.get(position);
                String[] optParts = item.getOpt().split(",");
                final Bundle extras = new Bundle();
                extras.putStringArray("EXPLANATION", new String[]{item.getTitle(), item.getDescription(), optParts[2], item.getData()[0], item.getData()[1], item.getData()[2], item.getData()[3], item.getData()[4], item.getData()[5]});
                Intent intent = new Intent(context, Explanation.class);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        // As in the other views, the result list is cleared and refilled while the detail list is
        // only appended to.
        resultRows.clear();
        resultRows.add(new Results(getString(R.string.selling_price), getString(R.string.disposal_price_i), String.format("%,.02f", sellingPrice), "", RpgtRateTable.defaultData, "N,N,N"));
        resultRows.add(new Results(getString(R.string.purchase_price), getString(R.string.acquisition_price_i), String.format("%,.02f", purchasePrice), "", RpgtRateTable.defaultData, "N,N,N"));

        resultRows.add(new Results(getString(R.string.permitted_expenses), getString(R.string.permitted_expenses_i), String.format("%,.02f", permittedExpenses), "", RpgtRateTable.defaultData, "N,N,N"));
        resultRows.add(new Results(getString(R.string.chargeable_gain), getString(R.string.chargeable_gain_i), String.format("%,.02f", chargeableGain), "", RpgtRateTable.defaultData, "N,N,N"));
        resultRows.add(new Results(getString(R.string.exemption), getString(R.string.exemption_i), String.format("%,.02f", exemption), "", RpgtRateTable.defaultData, "N,N,N"));

        // Net chargeable gain carries T as its third opt flag, and the payable row below carries
        // X; the payable row's subtitle shows the rate and year, such as "20% @ Year 4".
        resultRows.add(new Results(getString(R.string.net_chargeable_gain), getString(R.string.net_chargeable_gain_i), String.format("%,.02f", netChargeableGain), "", RpgtRateTable.defaultData, "N,N,T"));
        resultRows.add(new Results(getString(R.string.rpgt_payable), getString(R.string.rpgt_payable_i), String.format("%,.02f", rpgtPayable), rpgtRate + "% @ Year " + yearsHeld, RpgtRateTable.defaultData, "N,N,X"));

        adapter = new ResultsAdapter(this, R.layout.results_view, resultRows);
        resultList.setAdapter(adapter);
        ListViewHelper.adjustHeight(resultList);

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Results item = resultRows.get(position);
                String[] optParts = item.getOpt().split(",");
                final Bundle extras = new Bundle();
                extras.putStringArray("EXPLANATION", new String[]{item.getTitle(), item.getDescription(), optParts[2], item.getData()[0], item.getData()[1], item.getData()[2], item.getData()[3], item.getData()[4], item.getData()[5]});
                Intent intent = new Intent(context, Explanation.class);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

    }

    /**
     * Expects "RESULT" as [purchase price, annual interest rate in percent] and "RESULT_S1" as
     * [completion date, actual VP date]. It computes delay days, daily interest and the LAD
     * amount, then fills both lists.
     */
    private void populateLadView() {
        final Bundle extras = getIntent().getExtras();

        final double[] result = extras.getDoubleArray("RESULT");
        final String[] result_s1 = extras.getStringArray("RESULT_S1");

        purchasePrice = result[0];
        interestRate = result[1];

        completionDate = result_s1[0];
        actualVpDate = result_s1[1];

        // Rates above 100 are capped, so a rate of 120 is treated as 100.
        if (interestRate > 100.00d) {
            interestRate = 100.00d;
        }

        // Simple interest over a 365-day year: 500,000 at 10 gives 500,000 × 10 / 100 / 365 ≈
        // 136.99 per day.
        dailyInterest = purchasePrice * interestRate / 100.00d / 365.00d;
        // The day count between the two date strings comes from LoanCalculator.daysBetween, which
        // decides its sign and how the dates are parsed.
        delayDays = LoanCalculator.daysBetween(completionDate, actualVpDate);
        // Days × daily interest, so 30 days × 136.9863 ≈ 4,109.59; the product uses the unrounded
        // daily value, not the two-decimal figure shown.
        ladAmount = delayDays * dailyInterest;


        detailRows.add(new Results(getString(R.string.completion_date), getString(R.string.completion_date_i), completionDate, "", RpgtRateTable.defaultData, "N,N,N"));
        detailRows.add(new Results(getString(R.string.actual_vp_date), getString(R.string.actual_vp_date_i), actualVpDate, "", RpgtRateTable.defaultData, "N,N,N"));
        detailRows.add(new Results(getString(R.string.purchase_price), getString(R.string.purchase_price_i), String.format("%,.02f", purchasePrice), "", RpgtRateTable.defaultData, "N,N,N"));
        detailRows.add(new Results(getString(R.string.interest_rate), getString(R.string.lad_interest_rate_i), String.format("%,.02f", interestRate) + getString(R.string.percent), "", RpgtRateTable.defaultData, "N,N,N"));

        ResultsAdapter adapter = new ResultsAdapter(this, R.layout.results_view, detailRows);
        detailsList.setAdapter(adapter);
        ListViewHelper.adjustHeight(detailsList);

        detailsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Results item = detailRows.get(position);
                String[] optParts = item.getOpt().split(",");
                final Bundle extras = new Bundle();
                extras.putStringArray("EXPLANATION", new String[]{item.getTitle(), item.getDescription(), optParts[2], item.getData()[0], item.getData()[1], item.getData()[2], item.getData()[3], item.getData()[4], item.getData()[5]});
                Intent intent = new Intent(context, Explanation.class);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        resultRows.clear();
        resultRows.add(new Results(getString(R.string.days_of_delay), getString(R.string.days_of_delay_i), String.format("%,.00f", delayDays) + " Day(s)", "", RpgtRateTable.defaultData, "N,N,N"));
        resultRows.add(new Results(getString(R.string.estimated_daily_interest), getString(R.string.estimated_daily_interest_i), String.format("%,.02f", dailyInterest), "", RpgtRateTable.defaultData, "N,N,N"));
        resultRows.add(new Results(getString(R.string.lad_amount), getString(R.string.lad_amount_i), String.format("%,.02f", ladAmount), "", RpgtRateTable.defaultData, "N,N,T"));


        adapter = new ResultsAdapter(this, R.layout.results_view, resultRows);
        resultList.setAdapter(adapter);
        ListViewHelper.adjustHeight(resultList);

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Results item = resultRows.get(position);
                String[] optParts = item.getOpt().split(",");
                final Bundle extras = new Bundle();
                extras.putStringArray("EXPLANATION", new String[]{item.getTitle(), item.getDescription(), optParts[2], item.getData()[0], item.getData()[1], item.getData()[2], item.getData()[3], item.getData()[4], item.getData()[5]});
                Intent intent = new Intent(context, Explanation.class);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

    }

    /**
     * Expects "RESULT" as [purchase price, earnest percent] and "RESULT_B"[0] as the retention
     * flag. It splits a 10% deposit into the earnest deposit, a 3% retention sum and the balance
     * deposit, and takes the other 90% as the balance purchase price.
     */
    private void populateBalanceView() {
        final Bundle extras = getIntent().getExtras();

        final double[] result = extras.getDoubleArray("RESULT");
        final boolean[] result_b = extras.getBooleanArray("RESULT_B");

        purchasePrice = result[0];
        earnestPercent = result[1];
        hasRetention = result_b[0];

        // Retention applies only when the flag is set and the earnest percent is at most 7; with
        // the flag set and 8% earnest, retentionSum is still 0.
        if (hasRetention && earnestPercent <= 7.00d) {
            retentionSum = 0.03d * purchasePrice;
        } else {
            retentionSum = 0.00d;
        }

        earnestDeposit = (earnestPercent * purchasePrice) / 100.00d;
        tenPercentDeposit = (0.1d * purchasePrice);
        // Traced: price 500,000, earnest 2%, retention on gives 50,000 − 15,000 − 10,000 = 25,000
        // balance deposit and a 450,000 balance purchase price.
        balanceDeposit = tenPercentDeposit - retentionSum - earnestDeposit;
        balancePurchasePrice = purchasePrice - tenPercentDeposit;


        // Only the purchase price is listed as an input; the earnest percent appears instead as
        // the subtitle of the earnest deposit row.
        detailRows.add(new Results(getString(R.string.purchase_price), getString(R.string.purchase_price_i), String.format("%,.02f", purchasePrice), "", RpgtRateTable.defaultData, "N,N,N"));

        ResultsAdapter adapter = new ResultsAdapter(this, R.layout.results_view, detailRows);
        detailsList.setAdapter(adapter);
        ListViewHelper.adjustHeight(detailsList);

        detailsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Results item = detailRows.get(position);
                String[] optParts = item.getOpt().split(",");
                final Bundle extras = new Bundle();
                extras.putStringArray("EXPLANATION", new String[]{item.getTitle(), item.getDescription(), optParts[2], item.getData()[0], item.getData()[1], item.getData()[2], item.getData()[3], item.getData()[4], item.getData()[5]});
                Intent intent = new Intent(context, Explanation.class);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        resultRows.clear();
        // The earnest row shows the rounded percentage as its subtitle, and the retention row
        // always shows "3%", even when retentionSum is 0.
        resultRows.add(new Results(getString(R.string.earnest_deposit), getString(R.string.total_earnest_deposit_i), String.format("%,.02f", earnestDeposit), String.format("%,.00f", earnestPercent) + "%", RpgtRateTable.defaultData, "N,N,N"));
        resultRows.add(new Results(getString(R.string.retention_sum_to_irb), getString(R.string.retention_sum_to_irb_i), String.format("%,.02f", retentionSum), "3%", RpgtRateTable.defaultData, "N,N,N"));
        resultRows.add(new Results(getString(R.string.balance_deposit), getString(R.string.balance_deposit_i), String.format("%,.02f", balanceDeposit), "", RpgtRateTable.defaultData, "N,N,N"));
        resultRows.add(new Results(getString(R.string.balance_purchase_price), getString(R.string.balance_purchase_price_i), String.format("%,.02f", balancePurchasePrice), "", RpgtRateTable.defaultData, "N,N,T"));


        adapter = new ResultsAdapter(this, R.layout.results_view, resultRows);
        resultList.setAdapter(adapter);
        ListViewHelper.adjustHeight(resultList);

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Results item = resultRows.get(position);
                String[] optParts = item.getOpt().split(",");
                final Bundle extras = new Bundle();
                extras.putStringArray("EXPLANATION", new String[]{item.getTitle(), item.getDescription(), optParts[2], item.getData()[0], item.getData()[1], item.getData()[2], item.getData()[3], item.getData()[4], item.getData()[5]});
                Intent intent = new Intent(context, Explanation.class);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

    }


    /**
     * Handles the action bar's up arrow by finishing; returning true marks the event consumed, and
     * every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // here we will create a method to check if the permission is available
    private boolean hasStoragePermission() {
        // Checks the legacy WRITE_EXTERNAL_STORAGE grant; createReport consults it only below API
        // 33.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    // here we will create a method to request the storage permission
    private void requestStoragePermission() {
    	// Asks for that same permission with request code 200; the user's answer arrives later
    	// through onRequestPermissionsResult, not through this method.
    	ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
    }
}
