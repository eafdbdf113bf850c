/*
 * Calculates a real property gains tax from a purchase and a selling price, optional permitted
 * expenses, two picked dates, a category dropdown and a residential switch, then lists every step
 * and can export the same figures as a PDF. onCreate binds the views and installs the
 * thousands-separator watchers, the dropdown, the switch and the date pickers, while onClick
 * routes the calculate, report, reset and date taps. calculate() validates its inputs and stores
 * the years held, rate, gain, exemption and tax in fields. buildReportRows() reads those same
 * fields when a report is made, and PdfReportBuilder reports back through onReportReady(), which
 * offers to view or share the file at reportPath.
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
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.calculator.ui.AnimationCache;
import app.calculator.ui.ResultsAdapter;
import app.calculator.ui.RpgtRateTable;
import app.calculator.ui.ThousandsTextWatcher;

import util.ListViewHelper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import alvivex.propertycalculatormalaysia.models.Results;

public class RpgtActivity extends MyCommonActivity implements PdfReportBuilder.PdfReportCallback, View.OnClickListener {

    /**
     * Holds the purchase, selling and expenses EditTexts and supplies yearsBetween(), which
     * calculate() uses to turn the two picked dates into whole years held.
     */
    private LoanCalculator inputs;
    private LinearLayout summaryLayout;
    private ScrollView scrollView;
    /**
     * rpgtRate is a whole percentage read from RpgtRateTable, and yearsHeld picks its column. Both
     * are set by calculate() and shown in the results and report labels, for example "30% @ Year
     * 2".
     */
    private int rpgtRate = 0, yearsHeld = 0;
    private EditText purchaseDateInput, sellingDateInput;
    /**
     * The pickers write the date strings, and calculate() reads them back from the text fields.
     * They also label the first two report rows.
     */
    String purchaseDate = "", sellingDate = "", permittedExpensesText;
    /**
     * Hold the figures from the last successful calculate(). buildReportRows() reads them
     * directly, so a report made before any calculation shows 0.00 throughout.
     */
    private double purchasePrice, sellingPrice, permittedExpenses, chargeableGain, exemption, netChargeableGain, rpgtPayable;
    private SwitchMaterial propertyTypeSwitch;
    Animation summaryAnimation;
    /**
     * Row index into RpgtRateTable.rates, equal to the chosen position in the rpgt_category array.
     * Row 0 makes the exemption depend on the switch, and row 2 never gets an exemption.
     */
    Integer categoryIndex = 0;
    private String[] categories;
    private AutoCompleteTextView categoryInput;
    private ArrayAdapter<String> categoryAdapter;
    String reportPath;
    private static final String TAG = PdfReportBuilder.class.getSimpleName();

    private ListView resultListView;
    /**
     * Backs the result list. It is cleared and refilled on each successful calculate(), and the
     * item-click handler looks entries up by position.
     */
    List<Results> results;


    /**
     * Rebuilds the dropdown from the rpgt_category array, selects the first entry and resets
     * categoryIndex to 0. onCreate and reset() both call it, so either one returns the form to
     * category 0 with the switch visible.
     */
    private void setupCategorySpinner(){
        propertyTypeSwitch.setVisibility(View.VISIBLE);
    categories = getResources().getStringArray(R.array.rpgt_category);
    categoryAdapter = new ArrayAdapter<>(RpgtActivity.this, R.layout.list_item, categories);
    categoryInput = findViewById(R.id.autoCompleteRPGTCategory);
    categoryInput.setAdapter(categoryAdapter);
    //Default Value
        categoryInput.setText(categoryAdapter.getItem(0), false);
        categoryIndex = 0;
    // The residential switch only matters for category 0. Any other choice hides it and runs
    // setupPropertyTypeSwitch() again, which sets it back to checked (residential), so a later
    // return to category 0 starts from residential.
    categoryInput.setOnItemClickListener((adapterView, view, i, l) -> {
        categoryIndex = i;
        if (i==0){
            propertyTypeSwitch.setVisibility(View.VISIBLE);
        } else {
            propertyTypeSwitch.setVisibility(View.GONE);
            setupPropertyTypeSwitch();
        }

    });
}

    /**
     * Writes the PDF once storage access is available. Without permission it only asks for
     * WRITE_EXTERNAL_STORAGE and does nothing else, so the user has to tap again after granting.
     */
    private void generateReport() {
        if (!hasStoragePermission()) {
            requestStoragePermission();
        } else {
            // From API 30 the file goes under the app's own external Downloads directory, which
            // hasStoragePermission() treats as needing no permission. Older versions write to the
            // root of external storage, and each new report overwrites the last PCMY_Report.pdf.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                reportPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/PCMY_Report.pdf";
            } else {
                reportPath = Environment.getExternalStorageDirectory().toString() + "/PCMY_Report.pdf";
            }
            String reportTitle = getString(R.string.d_rpgt);
            // Seven header slots: the current date as day, full month name and year, the report
            // title and the "summary" heading. The remaining four slots are passed as null.
            String[] headers = {
                    new SimpleDateFormat("d MMMM, yyyy").format(new Date()),
                    reportTitle,
                    getString(R.string.summary),
                    null,
                    null,
                    null,
                    null} ;

            // Any exception from the builder is shown only as a short toast, and onReportReady()
            // is then not expected to run.
            try {
                PdfReportBuilder.generatePdf(getApplicationContext(), this, headers, buildReportRows(), null, null, null,
                        null, reportPath, true);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getString(R.string.error_create_pdf), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Returns seven label and amount pairs in the same order as the on-screen list. Each amount is
     * formatted with grouping and two decimals, so 1234567.5 becomes "1,234,567.50".
     */
    private List<String[]> buildReportRows() {
        List<String[]> tableRows = new ArrayList<>();

        tableRows.add(new String[]{"Sell on " + sellingDate, String.format("%,.02f", sellingPrice)});

        tableRows.add(new String[]{"Purchased on " + purchaseDate, String.format("%,.02f", purchasePrice)});

        tableRows.add(new String[]{getString(R.string.permitted_expenses), String.format("%,.02f", permittedExpenses)});


        tableRows.add(new String[]{getString(R.string.chargeable_gain), String.format("%,.02f", chargeableGain)});

        tableRows.add(new String[]{getString(R.string.exemption), String.format("%,.02f", exemption)});

        tableRows.add(new String[]{getString(R.string.net_chargeable_gain), String.format("%,.02f", netChargeableGain)});

        tableRows.add(new String[]{getString(R.string.rpgt_payable) + " (" + rpgtRate + "% @ Year " + yearsHeld + ")", String.format("%,.02f", rpgtPayable)});

        return tableRows;
    }

    /**
     * Only changes the switch label. calculate() reads isChecked() itself, so the text has no
     * effect on the tax.
     */
    private void onPropertyTypeToggled(CompoundButton button, boolean value) {
        if (value) {
            propertyTypeSwitch.setText(R.string.residential);
        } else {
            propertyTypeSwitch.setText(R.string.non_residential);
        }
    }
    /**
     * The switch is set to checked before this call registers its listener. On the first call the
     * label therefore stays as the layout set it, while on later calls from reset() the earlier
     * listener relabels it "residential" if the state changes.
     */
    private void setupPropertyTypeSwitch(){
        propertyTypeSwitch = findViewById(R.id.S_property_type);
        propertyTypeSwitch.setChecked(true);
        propertyTypeSwitch.setOnCheckedChangeListener( (button, value) -> onPropertyTypeToggled(button, value));
    }
    /**
     * Parses day-month-year with any number of digits per part, so the pickers' "dd-MM-yyyy" text
     * parses. Empty or malformed text returns null after printing the stack trace, and calculate()
     * treats null as a missing date.
     */
    public Date parseDate(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("d-M-yyyy");
        try {
            return sdf.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The steps are, in order: hide the summary, strip the separators from all three amounts,
     * re-read both dates, then check them one at a time, with each failure shown and the method
     * stopping there. When the inputs are valid it computes the tax, refills the list and reveals
     * the summary.
     */
    public void calculate() {
        summaryLayout.setVisibility(View.GONE);
        String purchasePriceText = inputs.purchasePriceInput.getText().toString(); //Purchase Price
        purchasePriceText = ThousandsTextWatcher.removeThousandsSeparators(purchasePriceText);
        String sellingPriceText = inputs.disposalPriceInput.getText().toString(); //Selling Price
        sellingPriceText = ThousandsTextWatcher.removeThousandsSeparators(sellingPriceText);
        permittedExpensesText = inputs.permittedExpensesInput.getText().toString(); //Total Expenses
        permittedExpensesText = ThousandsTextWatcher.removeThousandsSeparators(permittedExpensesText);

        // The pickers write both dates into the fields, whose text outlives a rotation, so the
        // dates are read back from them.
        purchaseDate = purchaseDateInput.getText().toString();
        sellingDate = sellingDateInput.getText().toString();

        // Checked in this order: purchase date, selling date, purchase price, selling price. Only
        // the first missing one is reported, as a toast for a date or a field error for a price.
        if(parseDate(purchaseDate) == null)
            Toast.makeText(getApplicationContext(), "Please input Purchase Date", Toast.LENGTH_LONG).show();

        else if(parseDate(sellingDate) == null)
            Toast.makeText(getApplicationContext(), "Please input Selling Date", Toast.LENGTH_LONG).show();

        else if (purchasePriceText.trim().isEmpty()) {
            inputs.purchasePriceInput.setError(getString(R.string.err_text));

        } else if (sellingPriceText.trim().isEmpty()) {
            inputs.disposalPriceInput.setError(getString(R.string.err_text));

        } else {
            // These figures are cleared first because netChargeableGain is only assigned when the
            // gain is positive. Without clearing it, a zero gain would keep the net gain from the
            // previous run.
            sellingPrice=0; purchasePrice=0; permittedExpenses=0;chargeableGain=0; netChargeableGain=0; rpgtPayable=0;
            purchasePrice = Double.parseDouble(purchasePriceText); //Purchase Price
            sellingPrice = Double.parseDouble(sellingPriceText); //Selling Price

            // Both dates are parsed from the fields' text read above.
            yearsHeld = inputs.yearsBetween(parseDate(purchaseDate), parseDate(sellingDate)); //Calculate year between

            // The rate column comes from years held: up to 3 years uses column 0, year 4 column 1,
            // year 5 column 2, and 6 or more column 3. A negative yearsHeld also picks column 0,
            // but that case is rejected just below before any rate is used.
            if(yearsHeld <=3)
               rpgtRate = RpgtRateTable.rates[categoryIndex][0];

            else if(yearsHeld ==4)
               rpgtRate = RpgtRateTable.rates[categoryIndex][1];

            else if(yearsHeld ==5)
               rpgtRate = RpgtRateTable.rates[categoryIndex][2];

            else
               rpgtRate = RpgtRateTable.rates[categoryIndex][3];


            // Rejects the input only when both prices are under 5,000. One small price with the
            // other at 5,000 or more goes through.
            if (purchasePrice < 5000 && sellingPrice < 5000) {
                Toast.makeText(getApplicationContext(), "Purchase Price = " + purchasePriceText + " and Selling Price = " + sellingPriceText
                                + " only? Kindly provide valid inputs.", Toast.LENGTH_LONG).show();

            } else if (yearsHeld < 0) {
                Toast.makeText(getApplicationContext(), "Selling Date is before Purchase Date Year?" +
                        " Kindly provide the valid inputs.", Toast.LENGTH_LONG).show();

            } else {
                // Expenses are optional. An empty field counts as 0, and any other text is parsed
                // as it is.
                if(permittedExpensesText.trim().isEmpty())
                    permittedExpenses = 0;
                else
                    permittedExpenses = Double.parseDouble(permittedExpensesText);

                // A loss is clamped to zero. For example, selling 500,000, buying 400,000 and
                // spending 20,000 gives a chargeable gain of 80,000.
                chargeableGain = sellingPrice - purchasePrice - permittedExpenses;
                if(chargeableGain<0) {
                    chargeableGain = 0;
                }

                // No exemption for non-residential property in the first category or for the third category
                if (((categoryIndex == 0) && (!propertyTypeSwitch.isChecked())) || categoryIndex == 2  ) {
                    exemption = 0.00;

                } else {
                    // Gains below 100,000 get a flat 10,000 exemption, and larger gains get 10
                    // percent of the gain. So 80,000 gets 10,000, while 250,000 gets 25,000.
                    if (chargeableGain < 100000.00) {
                        exemption = 10000.00;
                    } else {
                        exemption = (0.10 * chargeableGain);
                    }
                }

                // With a zero gain the net gain stays at the 0 set above instead of going negative
                // through the exemption. A gain smaller than the exemption is clamped to zero just
                // after.
                if(chargeableGain>0){
                    netChargeableGain = chargeableGain - exemption;
                }

                if(netChargeableGain<0){
                    netChargeableGain =0;
                }

                // rpgtRate is a percentage, hence the 0.01 factor. A net gain of 70,000 at a 30%
                // rate gives 21,000.
                rpgtPayable = netChargeableGain  * rpgtRate * 0.01;

                // Each entry carries the same explanation data and an option string whose third
                // comma-separated part is passed to the Explanation screen. Net chargeable gain
                // uses "T", tax payable uses "X", and the rest use "N".
                results.clear();
                results.add(new Results(getString(R.string.selling_price), getString(R.string.disposal_price_i), String.format("%,.02f", sellingPrice),"", RpgtRateTable.defaultData, "N,N,N"));
                results.add(new Results(getString(R.string.purchase_price), getString(R.string.acquisition_price_i), String.format("%,.02f", purchasePrice),"", RpgtRateTable.defaultData, "N,N,N"));
                results.add(new Results(getString(R.string.permitted_expenses), getString(R.string.permitted_expenses_i), String.format("%,.02f", permittedExpenses),"", RpgtRateTable.defaultData, "N,N,N"));
                results.add(new Results(getString(R.string.chargeable_gain), getString(R.string.chargeable_gain_i), String.format("%,.02f", chargeableGain),"",RpgtRateTable.defaultData, "N,N,N"));
                results.add(new Results(getString(R.string.exemption), getString(R.string.exemption_i), String.format("%,.02f", exemption),"",RpgtRateTable.defaultData, "N,N,N"));
                results.add(new Results(getString(R.string.net_chargeable_gain), getString(R.string.net_chargeable_gain_i), String.format("%,.02f", netChargeableGain),"", RpgtRateTable.defaultData, "N,N,T"));
                results.add(new Results(getString(R.string.rpgt_payable), getString(R.string.rpgt_payable_i), String.format("%,.02f", rpgtPayable), rpgtRate + "% @ Year " + yearsHeld, RpgtRateTable.defaultData, "N,N,X"));
                ResultsAdapter adapter = new ResultsAdapter(this, R.layout.results_view, results);
                resultListView.setAdapter(adapter);
                ListViewHelper.adjustHeight(resultListView);
                // Sends the tapped row's title, its description, the third option part and the
                // first six entries of its data array to Explanation as one string array under
                // "EXPLANATION".
                resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapter, View view, int position, long arg) {

                        Results item_details = results.get(position);
                        String opt = item_details.getOpt();
                        String[] optParts = opt.split(",");
                        String index = optParts[2];

                        Bundle bundle = new Bundle();
                        String[] explainMessage = {
                                item_details.getTitle(),
                                item_details.getDescription(),
                                index,
                                item_details.getData()[0],
                                item_details.getData()[1],
                                item_details.getData()[2],
                                item_details.getData()[3],
                                item_details.getData()[4],
                                item_details.getData()[5]};


                        bundle.putStringArray("EXPLANATION", explainMessage);
                        Intent showExplain = new Intent(RpgtActivity.this, Explanation.class);
                        showExplain.putExtras(bundle);
                        startActivity(showExplain);
                    }
                });
                // The summary was hidden at the start of calculate(), so the fade-in runs again on
                // every successful calculation.
                summaryLayout.startAnimation(summaryAnimation);
                summaryLayout.setVisibility(View.VISIBLE);

                // The scroll is posted 300 ms later rather than run at once, so it happens after
                // the summary has been shown and can reach the bottom of the newly visible list.
                if (summaryLayout.getVisibility() == View.VISIBLE) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 300);
                }
            }
        }
    }

    @Override
    public void onReportReady(File file) {
        // Rebuilds the file from reportPath instead of using the argument. The content Uri uses
        // the "<package>.provider" FileProvider authority, and the view and share buttons both
        // reuse it.
        File reportFile = new File(reportPath);
        Uri uri = FileProvider.getUriForFile(RpgtActivity.this, getApplicationContext().getPackageName() + ".provider", reportFile);

        if (reportFile.exists()) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.create_report))
                    .setIcon(R.drawable.ic_create_report_24dp)
                    .setMessage(getString(R.string.create_report_text))
                    .setNegativeButton(getString(R.string.view),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // NO_HISTORY keeps the viewer out of the back stack, and the
                                    // read grant lets the viewer open the provider Uri.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(uri, "application/pdf");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(intent);
                                }
                            })
                    .setPositiveButton(getString(R.string.share), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Shares the PDF through a chooser with read access granted on the
                            // attached stream Uri.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("application/pdf");
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(shareIntent, "Share the file now..."));

                        }
                    })
                    .create().show();

        } else {
            Toast.makeText(this, "The file not exists!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Every handled tap first hides the keyboard. The token of the purchase price field works
        // for the whole window.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputs.purchasePriceInput.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.b_calculate:
                calculate();
                break;
            // For the date fields this only installs the field's own picker listener again. The
            // picker itself opens from that listener.
            case R.id.ET_selling_date:
                setupSellingDatePicker();
                break;

            case R.id.ET_purchase_date:
                setupPurchaseDatePicker();
                break;

            case R.id.b_create_report:
                onCreateReportClicked();
                break;

            case R.id.b_reset:
                reset();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and every findViewById below depends on it
        // being inflated.
        setContentView(R.layout.activity_x);

        super.onCreate(savedInstanceState);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        summaryAnimation = AnimationCache.getFadeIn(this);
        inputs = new LoanCalculator();
        scrollView = findViewById(R.id.scrollView);
        summaryLayout = findViewById(R.id.LL_summary);
        resultListView = findViewById(R.id.LV_result);
        results = new ArrayList<>();


        purchaseDateInput = findViewById(R.id.ET_purchase_date);
        sellingDateInput = findViewById(R.id.ET_selling_date);

        // The three money fields are attached to the LoanCalculator so that calculate() and
        // reset() reach them through inputs.
        inputs.purchasePriceInput = findViewById(R.id.ET_purchase_price);
        inputs.disposalPriceInput = findViewById(R.id.ET_selling_price);
        inputs.permittedExpensesInput = findViewById(R.id.ET_permitted_expenses);

        // Each watcher formats its own field with thousands separators, which calculate() strips
        // again before parsing.
        inputs.purchasePriceInput.addTextChangedListener(new ThousandsTextWatcher(inputs.purchasePriceInput));
        inputs.disposalPriceInput.addTextChangedListener(new ThousandsTextWatcher(inputs.disposalPriceInput));
        inputs.permittedExpensesInput.addTextChangedListener(new ThousandsTextWatcher(inputs.permittedExpensesInput));

        setupPropertyTypeSwitch();
        setupCategorySpinner();
        // Restored only after setupCategorySpinner() has reset categoryIndex to 0, or the saved
        // category would be overwritten.
        if (savedInstanceState != null) {
            categoryIndex = savedInstanceState.getInt("categoryIndex");
        }
        setupPurchaseDatePicker();
        setupSellingDatePicker();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The dropdown's text is restored with the view; the category row it stands for is kept
        // here.
        outState.putInt("categoryIndex", categoryIndex);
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
            // Shows the tax information text in a cancelable dialog whose OK button simply closes
            // it, and reports the menu item as handled.
            case R.id.action_detail:
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.d_rpgt))
                        .setIcon(R.drawable.rpgt)
                        .setMessage(getString(R.string.rpgt_info))
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                })
                        .create().show();

                return true;
        }
        // The up arrow set up in onCreate closes this screen. Any other item goes to the parent
        // class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Brings the form back to its start state: switch checked, category 0, dates and amounts
     * empty, price errors cleared, summary hidden. The computed fields keep their last values, so
     * a report made now still shows the old figures.
     */
    public void reset() {
        setupPropertyTypeSwitch();
        setupCategorySpinner();
        purchaseDateInput.setText("");
        sellingDateInput.setText("");
        inputs.purchasePriceInput.setError(null);
        inputs.disposalPriceInput.setError(null);
        inputs.purchasePriceInput.setText("");
        inputs.disposalPriceInput.setText("");
        inputs.permittedExpensesInput.setText("");
        summaryLayout.setVisibility(View.GONE);
    }

    /**
     * From API 30 (R) this always returns true, since the report path there is app-specific. Below
     * that it depends on a granted WRITE_EXTERNAL_STORAGE.
     */
    private boolean hasStoragePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void onCreateReportClicked() {
        generateReport();
    }


    /**
     * Each tap on the purchase date field builds and shows a new date picker. Confirming a day
     * writes it into both purchaseDate and the field.
     */
    private void setupPurchaseDatePicker() {

        purchaseDateInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
                builder.setTitleText(getResources().getString(R.string.completion_date));

                final MaterialDatePicker<Long> picker = builder.build();
                // The listener is added right after show(). That is enough because the positive
                // button can only be pressed later, once the user confirms.
                picker.show(getSupportFragmentManager(), picker.toString());

                picker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
                    @Override
                    public void onPositiveButtonClick(Long selection) {
                        // MaterialDatePicker returns the chosen day as milliseconds at UTC
                        // midnight, so it is formatted in UTC.
                        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        calendar.setTimeInMillis(selection);
                        String dateFormat = "dd-MM-yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // The string field and the text field are set together. calculate() reads
                        // the string back from the text field.
                        purchaseDate = sdf.format(calendar.getTime());
                        purchaseDateInput.setText(purchaseDate);

                    }
                });
            }
        });
    }

    /**
     * Request code 200 identifies this request when Android delivers the user's answer.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
    }


    /**
     * Works the same as the purchase picker, even sharing its completion-date title. The result
     * goes to sellingDate and its field.
     */
    private void setupSellingDatePicker() {
        sellingDateInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
                builder.setTitleText(getResources().getString(R.string.completion_date));
                final MaterialDatePicker<Long> picker = builder.build();
                picker.show(getSupportFragmentManager(), picker.toString());

                picker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
                    @Override
                    public void onPositiveButtonClick(Long selection) {
                        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        calendar.setTimeInMillis(selection);
                        String dateFormat = "dd-MM-yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // The string field and the text field are set together. calculate() reads
                        // the string back from the text field.
                        sellingDate = sdf.format(calendar.getTime());
                        sellingDateInput.setText(sellingDate);

                    }
                });
            }
        });
    }

}
