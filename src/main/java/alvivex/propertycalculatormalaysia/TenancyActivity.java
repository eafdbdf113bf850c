/*
 * Runs the tenancy cost calculator screen: it reads the monthly rent, fees and dropdown choices,
 * computes deposits, stamp duty, an optional legal fee and a total, and shows them as tappable
 * result rows. The results are held both in the results list and in fields such as monthlyRental,
 * securityDeposit and totalPayable. The report builders read those same fields back when a PDF is
 * requested, so a report reflects the latest successful calculate call. PdfReportBuilder writes
 * the file to reportPath and calls onReportReady, which offers to view or share it through a
 * FileProvider URI.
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
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.calculator.ui.AnimationCache;
import app.calculator.ui.ResultsAdapter;
import app.calculator.ui.RpgtRateTable;
import app.calculator.ui.ThousandsTextWatcher;
import util.ListViewHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import alvivex.propertycalculatormalaysia.models.Results;

public class TenancyActivity extends MyCommonActivity
        implements PdfReportBuilder.PdfReportCallback, View.OnClickListener {

    private final static String TAG = PdfReportBuilder.class.getSimpleName();
    private ScrollView scrollView;
    private SwitchMaterial includeLegalFeeSwitch;

    private LoanCalculator calculator;
    private String[] months;
    private String[] numbers;

    /**
     * Values from the latest successful calculate run; before any such run these Double fields are
     * still null, and both report builders read them as they stand.
     */
    private Double annualRent;
    private Double monthlyRental;
    private Double agreementFee;
    private Double otherCharges;
    /**
     * Kept as the exact dropdown text so the report can print the chosen period and month counts
     * next to their labels.
     */
    private String tenancyPeriod;
    private String securityDepositMonths;
    private String utilityDepositMonths;
    private Double securityDeposit;
    private Double utilityDeposit;
    private Double totalPayable;

    private ArrayAdapter<String> tenancyAdapter;
    private ArrayAdapter<String> securityAdapter;
    private ArrayAdapter<String> utilityAdapter;

    private AutoCompleteTextView tenancyInput;
    private AutoCompleteTextView securityDepositInput;
    private AutoCompleteTextView utilityDepositInput;

    private ListView resultList;
    private LinearLayout resultsLayout;

    /**
     * Shared by the adapter built in calculate and its item click listener; both index the same
     * list, so it is cleared and refilled rather than replaced.
     */
    List<Results> results;
    Animation fadeInAnimation;

    /**
     * Set by generatePdf and read back in onReportReady, which rebuilds the File from this path
     * instead of using its argument.
     */
    String reportPath;

    /**
     * Builds the PDF report from the fields left by calculate. Below Android R it needs
     * WRITE_EXTERNAL_STORAGE; without it this call only asks for the permission and ends, so no
     * report is made until a later call runs with the permission held. The same fixed file name is
     * used on every call.
     */
    private void generatePdf() {
        if (!hasStoragePermission()) {
            requestStoragePermission();
        } else {
            // From Android R the file goes in the app's own Downloads directory, which needs no
            // storage permission; that is why hasStoragePermission returns true there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                reportPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/PCMY_Report.pdf";
            } else {
                reportPath = Environment.getExternalStorageDirectory().toString() + "/PCMY_Report.pdf";
            }

            // Seven header slots: the date as day, full month name, comma and four-digit year,
            // then the screen title, the details and summary headings, and three null slots.
            String[] header = new String[]{
                    new SimpleDateFormat("d MMMM, yyyy").format(new Date()),
                    getString(R.string.d_tenancy),
                    getString(R.string.details),
                    getString(R.string.summary),
                    null,
                    null,
                    null};

            try {
                PdfReportBuilder.generatePdf(
                        getApplicationContext(),
                        TenancyActivity.this, header, buildReportInfo(), buildReportResults(),
                        null, null, null, reportPath, true);
            } catch (Exception e) {
                // Any failure while building the report, including unset fields before a first
                // calculation, ends as this short toast rather than a crash.
                Toast.makeText(getApplicationContext(), getString(R.string.error_create_pdf), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Validates the inputs, fills the fields and the results list, then shows the list with a
     * fade-in. An empty rent puts an error on the field; a rent of zero or below shows a toast; in
     * both cases nothing is recomputed and the old fields stay as they were. Separators added by
     * ThousandsTextWatcher are stripped first, so "1,500" parses as 1500.
     */
    private void calculate() {
        // Hidden first so the old results vanish even when the input is rejected.
        resultsLayout.setVisibility(View.GONE);
        String monthlyRentalInputStr = ThousandsTextWatcher.removeThousandsSeparators(calculator.rentalIncomeInput.getText().toString());
        String agreementFeeInputStr = ThousandsTextWatcher.removeThousandsSeparators(calculator.agreementFeeInput.getText().toString());
        String otherChargesInputStr = ThousandsTextWatcher.removeThousandsSeparators(calculator.otherChargesInput.getText().toString());


        if (monthlyRentalInputStr.trim().isEmpty()) {
            calculator.rentalIncomeInput.setError(getString(R.string.err_text));
        } else if (Double.parseDouble(monthlyRentalInputStr) > 0) {
            monthlyRental = Double.parseDouble(monthlyRentalInputStr);

            if (agreementFeeInputStr.trim().isEmpty()) {
                // An empty agreement fee falls back to 300.00, the same figure reset writes into
                // the field.
                agreementFee = 300.00;
            } else {
                agreementFee = Double.parseDouble(agreementFeeInputStr);
            }

            if (otherChargesInputStr.trim().isEmpty()) {
                otherCharges = 0.00;
            } else {
                otherCharges = Double.parseDouble(otherChargesInputStr);
            }

            tenancyPeriod = tenancyInput.getText().toString();
            securityDepositMonths = securityDepositInput.getText().toString();
            // Deposits are a month count times the rent: "2" months at a rent of 1,000 gives
            // 2,000. The dropdown text must parse as a number.
            securityDeposit = Double.parseDouble(securityDepositMonths) * monthlyRental;

            utilityDepositMonths = utilityDepositInput.getText().toString();
            utilityDeposit = Double.parseDouble(utilityDepositMonths) * monthlyRental;

            // Yearly rent for the stamp duty: a monthly rent of 1,000 gives 12,000.
            annualRent = Double.parseDouble(monthlyRentalInputStr) * 12.00;

            // The stamp duty and legal fee are kept in the calculator's stampDutyAmount and
            // legalFeeAmount, and the report reads them back from these fields. The tenancy
            // period must parse as a whole number, or parseInt throws.
            calculator.stampDutyAmount = calculator.tenancyStampDuty(annualRent, Integer.parseInt(tenancyPeriod));

            if (includeLegalFeeSwitch.isChecked()) {
                calculator.legalFeeAmount = calculator.tenancyLegalFee(monthlyRental);
            } else {
                calculator.legalFeeAmount = 0.00;
            }

            // The total is the first month's rent (the earnest deposit row) plus the legal fee (0
            // when the switch is off), stamp duty, both deposits, the agreement fee and other
            // charges. For example, a rent of 1,000 with the switch off, 2 months security, 1
            // month utility, a 300 fee and no other charges gives 1,000 + stamp duty + 2,000 +
            // 1,000 + 300.
            totalPayable = calculator.legalFeeAmount + monthlyRental + calculator.stampDutyAmount + (securityDeposit + utilityDeposit + agreementFee + otherCharges);

            // Cleared in place so the click listener, which reads this same list, sees only the
            // new rows.
            results.clear();

            results.add(new Results(
                    getString(R.string.earnest_deposit_),
                    getString(R.string.earnest_deposit_i),
                    String.format("%,.02f", monthlyRental),
                    "", RpgtRateTable.defaultData, "N,N,N"));
            // The legal fee row appears only when the switch is on. buildReportResults shows it
            // when this calculation charged the fee (at least 500), whatever the switch says later.
            if (includeLegalFeeSwitch.isChecked()) {
                results.add(new Results(
                        getString(R.string.legal_fee_payable),
                        getString(R.string.legal_fee_payable_i),
                        String.format("%,.02f", calculator.legalFeeAmount),
                        "", RpgtRateTable.defaultData, "N,N,N"));
            }
            results.add(new Results(
                    getString(R.string.security_deposit),
                    getString(R.string.security_deposit_i),
                    String.format("%,.02f", securityDeposit),
                    "", RpgtRateTable.defaultData, "N,N,N"));
            results.add(new Results(
                    getString(R.string.utility_deposit),
                    getString(R.string.utility_deposit_i),
                    String.format("%,.02f", utilityDeposit),
                    "", RpgtRateTable.defaultData, "N,N,N"));
            results.add(new Results(
                    getString(R.string.agreement_fee),
                    getString(R.string.agreement_fee_i),
                    String.format("%,.02f", agreementFee),
                    "", RpgtRateTable.defaultData, "N,N,N"));
            results.add(new Results(
                    getString(R.string.other),
                    getString(R.string.other_i),
                    String.format("%,.02f", otherCharges),
                    "", RpgtRateTable.defaultData, "N,N,N"));
            results.add(new Results(
                    getString(R.string.stamp_duty),
                    getString(R.string.stamp_duty_i),
                    String.format("%,.02f", calculator.stampDutyAmount),
                    "", RpgtRateTable.defaultData, "N,N,N"));
            // The total row carries "T" as its third option flag where every other row has "N";
            // the click listener passes that flag on to the explanation screen.
            results.add(new Results(
                    getString(R.string.total),
                    getString(R.string.total_i),
                    String.format("%,.02f", totalPayable),
                    "", RpgtRateTable.defaultData, "N,N,T"));

            ResultsAdapter adapter = new ResultsAdapter(
                    this, R.layout.results_view, results);
            resultList.setAdapter(adapter);
            // Runs after the new adapter is set, so it works on the fresh rows.
            ListViewHelper.adjustHeight(resultList);
            resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
                    // The option string is split on commas and its third part is sent; every row
                    // here has three parts, so opt[2] exists.
                    Results item = results.get(position);
                    String[] opt = item.getOpt().split(",");
                    Bundle bundle = new Bundle();
                    // The explanation screen gets nine strings in fixed order: title, description,
                    // the third option flag, then the first six entries of the row's data array.
                    bundle.putStringArray("EXPLANATION", new String[]{
                            item.getTitle(), item.getDescription(), opt[2],
                            item.getData()[0],
                            item.getData()[1],
                            item.getData()[2],
                            item.getData()[3],
                            item.getData()[4],
                            item.getData()[5],
                    });

                    Intent intent = new Intent(TenancyActivity.this, Explanation.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            resultsLayout.startAnimation(fadeInAnimation);
            resultsLayout.setVisibility(View.VISIBLE);

            if (resultsLayout.getVisibility() == View.VISIBLE) {
                // Scrolling is delayed 300 ms so the newly visible layout has been laid out before
                // the scroll view jumps to its bottom.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }, 300);
            }

        } else {
            Toast.makeText(getApplicationContext(), "Monthly Rental cannot be zero", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Input section of the report: the three money inputs as two-decimal numbers with grouping,
     * then the three dropdown choices with their unit labels.
     */
    private List<String[]> buildReportInfo() {
        List<String[]> entries = new ArrayList<>();

        entries.add(new String[]{getString(R.string.monthly_rental),
                String.format("%,.02f", monthlyRental)});
        entries.add(new String[]{getString(R.string.agreement_fee),
                String.format("%,.02f", agreementFee)});
        entries.add(new String[]{getString(R.string.other),
                String.format("%,.02f", otherCharges)});
        entries.add(new String[]{getString(R.string.tenancy),
                tenancyPeriod + " " + getString(R.string.period) });
        entries.add(new String[]{getString(R.string.security_deposit),
                securityDepositMonths + " " + getString(R.string.month) });
        entries.add(new String[]{getString(R.string.utility_deposit),
                utilityDepositMonths + " " + getString(R.string.month) });

        return entries;
    }

    /**
     * Result section of the report in the same order as the on-screen rows; the legal fee row is
     * included only when the stored fee is above zero.
     */
    private List<String[]> buildReportResults() {
        List<String[]> entries = new ArrayList<>();

        entries.add(new String[]{getString(R.string.earnest_deposit_),
                String.format("%,.02f", monthlyRental)});
        if (calculator.legalFeeAmount > 0) {
            entries.add(new String[]{getString(R.string.legal_fee_payable),
                    String.format("%,.02f", calculator.legalFeeAmount)});
        }
        entries.add(new String[]{getString(R.string.security_deposit),
                String.format("%,.02f", securityDeposit)});
        entries.add(new String[]{getString(R.string.utility_deposit),
                String.format("%,.02f", utilityDeposit)});
        entries.add(new String[]{getString(R.string.agreement_fee),
                String.format("%,.02f", agreementFee)});
        entries.add(new String[]{getString(R.string.other),
                String.format("%,.02f", otherCharges)});
        entries.add(new String[]{getString(R.string.stamp_duty),
                String.format("%,.02f", calculator.stampDutyAmount)});
        entries.add(new String[]{getString(R.string.total),
                String.format("%,.02f", totalPayable)});

        return entries;
    }

    /**
     * Returns the form to the state onCreate sets up, using the same dropdown indices, and hides
     * the results; the stored fields are left as they were.
     */
    private void reset() {
        resultsLayout.setVisibility(View.GONE);

        calculator.rentalIncomeInput.setError(null);
        calculator.rentalIncomeInput.setText("");
        calculator.otherChargesInput.setText("");
        // "%,.00f" has no decimals, so the field shows "300", not "300.00".
        calculator.agreementFeeInput.setText(String.format("%,.00f", 300.00));
        includeLegalFeeSwitch.setChecked(false);

        // Passing false as the filter flag sets the text without popping up the dropdown filtered
        // to that value.
        tenancyInput.setText(tenancyAdapter.getItem(1), false);
        securityDepositInput.setText(securityAdapter.getItem(4), false);
        utilityDepositInput.setText(utilityAdapter.getItem(1), false);
    }

    /**
     * The file argument is not used; the report is found again through reportPath. The URI is
     * built before the existence check, and a missing file only gives a toast.
     */
    @Override
    public void onReportReady(File file) {
        File reportFile = new File(reportPath);
        // The authority is the package name plus ".provider"; it must match the FileProvider
        // declared in the manifest, or getUriForFile throws.
        final Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", reportFile);
        if (reportFile.exists()) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.create_report))
                    .setIcon(R.drawable.ic_create_report_24dp)
                    .setMessage(getString(R.string.create_report_text))
                    .setNegativeButton(getString(R.string.view), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                            viewIntent.setDataAndType(uri, "application/pdf");
                            // The viewer gets temporary read access to the URI, and NO_HISTORY
                            // keeps it off the back stack.
                            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
                            startActivity(viewIntent);
                        }
                    })
                    .setPositiveButton(getString(R.string.share), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("application/pdf");
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(share, "Share the file now..."));
                        }
                    })
                    .create().show();
        } else {
            Toast.makeText(this, "The file not exists!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the calculate, reset and report buttons; the keyboard is hidden first for each of
     * them.
     */
    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window gives a usable token, so the rental input serves for every
        // button.
        imm.hideSoftInputFromWindow(calculator.rentalIncomeInput.getWindowToken(), 0);

        switch (v.getId()) {
            case R.id.b_calculate:
                calculate();
                break;
            case R.id.b_reset:
                reset();
                break;
            case R.id.b_create_report:
                onCreateReportClicked();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_t);

        super.onCreate(savedInstanceState);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        // Loaded once and used each time calculate shows the results.
        fadeInAnimation = AnimationCache.getFadeIn(this);

        // The calculator holds the three money input fields and the stamp duty and legal fee
        // results, so it is created before the views are assigned to it.
        calculator = new LoanCalculator();

        //*****RESULT LIST*****//
        resultList = findViewById(R.id.LV_result);

        results = new ArrayList<>();


        //*****RESULT LAYOUT*****//
        resultsLayout = findViewById(R.id.LL_results);

        scrollView = findViewById(R.id.scrollView);

        //***TOGGLE***//
        includeLegalFeeSwitch = findViewById(R.id.S_include_legal_fee);

        calculator.rentalIncomeInput = findViewById(R.id.ET_monthly_rental_income);
        calculator.agreementFeeInput = findViewById(R.id.ET_agreement_fee);
        calculator.otherChargesInput = findViewById(R.id.ET_others);

        // Each money field gets its own watcher that inserts thousands separators as the user
        // types; calculate removes them before parsing.
        calculator.rentalIncomeInput.addTextChangedListener(new ThousandsTextWatcher(calculator.rentalIncomeInput));
        calculator.agreementFeeInput.addTextChangedListener(new ThousandsTextWatcher(calculator.agreementFeeInput));
        calculator.otherChargesInput.addTextChangedListener(new ThousandsTextWatcher(calculator.otherChargesInput));

        months = getResources().getStringArray(R.array.months);
        numbers = getResources().getStringArray(R.array.numbers);

        tenancyInput = findViewById(R.id.autoCompleteTenancy);
        // Tenancy period choices come from the numbers array and both deposit dropdowns from the
        // months array; the defaults picked below must parse as numbers in calculate.
        tenancyAdapter =
                new ArrayAdapter<String>(this, R.layout.list_item, numbers);
        tenancyInput.setAdapter(tenancyAdapter);
        // Default choices: index 1 for the tenancy period, index 4 for the security deposit and
        // index 1 for the utility deposit, matching reset.
        tenancyInput.setText(tenancyAdapter.getItem(1), false);

        securityDepositInput = findViewById(R.id.autoCompleteSecurityDeposit);
        securityAdapter = new ArrayAdapter<>(this, R.layout.list_item, months);
        securityDepositInput.setAdapter(securityAdapter);
        securityDepositInput.setText(securityAdapter.getItem(4), false );

        utilityDepositInput = findViewById(R.id.autoCompleteUtilityDeposit);
        utilityAdapter = new ArrayAdapter<String>(this, R.layout.list_item, months);
        utilityDepositInput.setAdapter(utilityAdapter);
        utilityDepositInput.setText(utilityAdapter.getItem(1), false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar back arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            // Shows a dismissible help dialog about tenancy costs.
            case R.id.action_detail:
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.d_tenancy))
                        .setIcon(R.drawable.tenancy)
                        .setMessage(getString(R.string.tenancy_info))
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                        .create().show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * True on Android R and above, where reports go to app-specific storage; below that it depends
     * on the granted write permission.
     */
    private boolean hasStoragePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || androidx.core.content.ContextCompat.checkSelfPermission(
                getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED;
    }

    private void onCreateReportClicked() {
        generatePdf();
    }

    private void requestStoragePermission() {
        // Asks for write access with request code 200.
        ActivityCompat.requestPermissions(TenancyActivity.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 200);
    }
}
