/*
 * Computes a late-delivery sum for a property purchase from two picked dates, a purchase price and
 * a yearly interest rate, and can export the inputs and results as a PDF. Date pickers write
 * dd-MM-yyyy strings into the date fields, and calculateLad reads those fields back, gets a day
 * count from LoanCalculator, derives a daily interest and multiplies it by the days, then shows
 * three result rows. The computed values stay in fields, so the report builders reuse whatever the
 * last successful calculation left there. The activity passes itself as the PdfReportBuilder
 * callback, and onReportReady offers to view or share the file at reportPath.
 */
package alvivex.propertycalculatormalaysia;

import android.Manifest;
import android.app.Activity;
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
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import app.calculator.ui.AnimationCache;
import app.calculator.ui.ResultsAdapter;
import app.calculator.ui.RpgtRateTable;
import app.calculator.ui.ThousandsTextWatcher;
import util.ListViewHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import alvivex.propertycalculatormalaysia.models.Results;

public class lad extends MyCommonActivity implements PdfReportBuilder.PdfReportCallback, View.OnClickListener {

    private static final String TAG = PdfReportBuilder.class.getSimpleName();
    private LoanCalculator calculator;
    private EditText completionDateInput, actualVpDateInput, purchasePriceInput, interestRateInput;
    private LinearLayout summaryLayout;
    private ListView resultsList;
    List<Results> results;
    /**
     * Written only by calculateLad after every check passes, then read by buildInputRows and
     * buildResultRows. A reset does not zero them, so a report made after a reset still shows the
     * previous figures.
     */
    private double purchasePrice, interestRate, dailyInterest, ladAmount;
    /**
     * Whole days between the two dates as returned by LoanCalculator.daysBetween; only values
     * above zero let a calculation go through.
     */
    long daysLate;
    /**
     * Kept in dd-MM-yyyy form, the same text shown in the date fields and copied into the report.
     */
    String completionDate="", actualVpDate="";
    Animation fadeInAnimation;
    /**
     * Set in onCreateReportClick before the PDF is generated; onReportReady opens this path rather
     * than its File argument, so it must be set first.
     */
    String reportPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lad);
        super.onCreate(savedInstanceState);

        //Implement the actionbar with a back arrow button on top of the current actionbar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Make new instance
        fadeInAnimation = AnimationCache.getFadeIn(this);
        // The instance is kept in a field, but the day count below is taken through the static
        // daysBetween.
        calculator = new LoanCalculator();
        resultsList = (ListView) findViewById(R.id.LV_result);
        results = new ArrayList<Results>();
        summaryLayout = (LinearLayout) findViewById(R.id.LL_summary);
        completionDateInput = (EditText) findViewById(R.id.ET_completion_date);
        actualVpDateInput = (EditText) findViewById(R.id.ET_actual_vp_date);
        purchasePriceInput = (EditText) findViewById(R.id.ET_purchase_price);
        interestRateInput = (EditText) findViewById(R.id.ET_interest_rate);
        // Add thousands separator
        purchasePriceInput.addTextChangedListener(new ThousandsTextWatcher(purchasePriceInput));
        interestRateInput.addTextChangedListener(new ThousandsTextWatcher(interestRateInput));
        // Both pickers attach their click listeners here, so tapping a date field opens its picker
        // without going through onClick.
        setupCompletionDatePicker();
        setupActualVpDatePicker();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen, and the detail item shows a dismissable dialog with
        // the information text.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_detail:
                AlertDialog.Builder showDetails = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.lad))
                        .setIcon(R.drawable.lad)
                        .setMessage(getString(R.string.lad_info))
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDetail = showDetails.create();
                alertDetail.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupCompletionDatePicker() {
        completionDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh picker is built on each tap; its selection arrives as a Long in UTC
                // milliseconds.
                MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
                builder.setTitleText(getResources().getString(R.string.completion_date));
                final MaterialDatePicker<Long> picker = builder.build();

                // The positive-button listener is added right after show; it runs only when the
                // user confirms a date.
                picker.show(getSupportFragmentManager(), picker.toString());
                picker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
                    @Override
                    public void onPositiveButtonClick(Long selection) {
                        // The picker's value is midnight UTC of the chosen day, so both the
                        // calendar and the formatter use UTC to keep that day. Formatting in a
                        // zone behind UTC would show the day before.
                        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        cal.setTimeInMillis(selection);
                        SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");
                        dateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        completionDate = dateformat.format(cal.getTime());
                        completionDateInput.setText(completionDate);
                    }
                });
            }
        });
    }

    private void setupActualVpDatePicker() {
        actualVpDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
                builder.setTitleText(getResources().getString(R.string.actual_vp_date));
                final MaterialDatePicker<Long> picker = builder.build();

                picker.show(getSupportFragmentManager(), picker.toString());
                picker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
                    @Override
                    public void onPositiveButtonClick(Long selection) {
                        // Same UTC handling as the completion picker, so both dates are formatted
                        // on the same basis before they are compared.
                        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        cal.setTimeInMillis(selection);
                        SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");
                        dateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        actualVpDate = dateformat.format(cal.getTime());
                        actualVpDateInput.setText(actualVpDate);
                    }
                });
            }
        });
    }

    @Override
    public void onReportReady(File report) {

        File file = new File(reportPath);
        // The authority is the package name plus ".provider", which has to match the FileProvider
        // declared for the app. The Uri is built before the existence check, and both buttons
        // below reuse it.
        Uri path = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);

        if (file.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getString(R.string.create_report))
                    .setIcon(R.drawable.ic_create_report_24dp)
                    .setMessage(getString(R.string.create_report_text))
                    .setNegativeButton(this.getString(R.string.view), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(path, "application/pdf");
                            // The read grant lets the viewer open the content Uri, and NO_HISTORY
                            // keeps the viewer out of the back stack once the user leaves it.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
                            startActivity(intent);
                        }
                    })
                    .setPositiveButton(this.getString(R.string.share), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            Intent sendIntent = new Intent("android.intent.action.SEND");
                            sendIntent.setType("application/pdf");
                            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The PDF goes out as EXTRA_STREAM with a read grant, and the chooser
                            // lets the user pick the receiving app.
                            sendIntent.putExtra(Intent.EXTRA_STREAM, path);
                            startActivity(Intent.createChooser(sendIntent, "Share the file now..."));
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            Toast.makeText(this, "The file not exists!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden first, whichever view was tapped.
        imm.hideSoftInputFromWindow(purchasePriceInput.getWindowToken(), 0);

        switch (view.getId()) {
            // These cases run the picker setup again, which installs a new click listener on the
            // tapped date field.
            case R.id.ET_completion_date:
                setupCompletionDatePicker();
                break;
            case R.id.ET_actual_vp_date:
                setupActualVpDatePicker();
                break;
            case R.id.b_calculate:
                calculateLad();
                break;
            case R.id.b_reset:
                resetForm();
                break;
            case R.id.b_create_report:
                onCreateReportClick();
                break;
        }
    }

    private boolean hasStoragePermission() {
        // From Android 11 onward this returns true without a check, because the report is then
        // written to the app's own download folder. Below that, the write permission must already
        // be granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void calculateLad(){

        // The summary is hidden first, so any failed check below leaves no earlier result on
        // screen.
        summaryLayout.setVisibility(View.GONE);

        // Separators added by the watcher are removed so the text can be parsed; "500,000" becomes
        // "500000".
        String purchasePriceText = ThousandsTextWatcher.removeThousandsSeparators(purchasePriceInput.getText().toString());
        String interestRateText = ThousandsTextWatcher.removeThousandsSeparators(interestRateInput.getText().toString());

        // The pickers write both dates into the fields, whose text outlives a rotation, so the
        // dates are read back from them.
        completionDate = completionDateInput.getText().toString();
        actualVpDate = actualVpDateInput.getText().toString();

        if (!completionDate.isEmpty() && !actualVpDate.isEmpty()) {
            // If either date is empty, daysLate keeps its earlier value. The check below rejects
            // that case.
            daysLate = LoanCalculator.daysBetween(completionDate, actualVpDate);
        }

        // The checks run in order: both dates present, then a positive day count, then price and
        // then rate. Only the first missing input gets an error, and nothing is computed until all
        // of them pass.
        if (completionDateInput.getText().toString().isEmpty() || actualVpDateInput.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please input Completion Date or Actual VP Date", Toast.LENGTH_LONG).show();
        } else if (daysLate <= 0){
            Toast.makeText(getApplicationContext(), "No late delivery, kindly check your Completion date & Actual VP Date", Toast.LENGTH_LONG).show();
        } else {

            if (purchasePriceText.trim().isEmpty()) {
                purchasePriceInput.setError(getString(R.string.err_text));
            } else if (interestRateText.trim().isEmpty()) {
                interestRateInput.setError(getString(R.string.err_text));
            } else {

                if (!purchasePriceText.trim().isEmpty()) {
                    purchasePrice = Double.parseDouble(purchasePriceText);
                }

                if (!interestRateText.trim().isEmpty()) {
                    interestRate = Double.parseDouble(interestRateText);
                    // Rates above 100 are capped. For example, 150 becomes 100, and the field text
                    // is rewritten to match.
                    if (interestRate > 100) {
                        interestRateInput.setText("100");
                        interestRate = 100;
                    }
                }

                // A yearly rate spread over 365 days. For example, a price of 500000 at 10 gives
                // 500000 × 10 / 100 / 365 ≈ 136.99 a day, and 30 days late gives ≈ 4,109.59.
                dailyInterest = purchasePrice * interestRate / 100 / 365;
                ladAmount = (daysLate * dailyInterest);

                // The list is cleared and refilled with three rows at positions 0 to 2, the same
                // list that the click listener below indexes by position.
                results.clear();
                results.add(new Results(getString(R.string.days_of_delay), getString(R.string.days_of_delay_i), daysLate + " Day", "", RpgtRateTable.defaultData, "N,N,N"));
                results.add(new Results(getString(R.string.estimated_daily_interest), getString(R.string.estimated_daily_interest_i), String.format("%,.02f", dailyInterest), "", RpgtRateTable.defaultData, "N,N,N"));
                // Only this row's option string ends in T, and that third comma-separated part is
                // what the explanation screen receives.
                results.add(new Results(getString(R.string.lad_amount), getString(R.string.lad_amount_i), String.format("%,.02f", ladAmount), "", RpgtRateTable.defaultData, "N,N,T"));
                ResultsAdapter adapter = new ResultsAdapter(this, R.layout.results_view, results);
                resultsList.setAdapter(adapter);
                // The list height is adjusted after the adapter is set, so it is measured with all
                // three rows.
                ListViewHelper.adjustHeight(resultsList);
                resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        Results result = results.get(pos);
                        // The option string must hold at least three comma-separated parts, and
                        // getData() must hold at least six entries, or building the array fails.
                        String[] optParts = result.getOpt().split(",");

                        Bundle b = new Bundle();
                        b.putStringArray("EXPLANATION", new String[]{result.getTitle(), result.getDescription(), optParts[2],
                                result.getData()[0], result.getData()[1], result.getData()[2], result.getData()[3], result.getData()[4], result.getData()[5]});
                        Intent intent = new Intent(lad.this, Explanation.class);
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                });
                summaryLayout.startAnimation(fadeInAnimation);
                summaryLayout.setVisibility(LinearLayout.VISIBLE);
            }
        }
    }

    private void resetForm(){
        summaryLayout.setVisibility(View.GONE);
        completionDateInput.setText("");
        actualVpDateInput.setText("");
        purchasePriceInput.setError(null);
        purchasePriceInput.setText("");
        // The rate goes back to 10 with no decimals, because the precision ".00" gives zero
        // fraction digits.
        interestRateInput.setText(String.format("%,.00f", 10.00));
    }

    private void onCreateReportClick() {

        // Below Android 11, without the permission, this tap only asks for it and no report is made.
        if (!hasStoragePermission()) {
            requestStoragePermission();
        } else {
            // From Android 11 the report goes to the app-specific Downloads folder. Otherwise it
            // goes to the root of external storage, which needs the permission checked above. Each
            // run overwrites the same file name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                reportPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/PCMY_Report.pdf";
            else
                reportPath = Environment.getExternalStorageDirectory().toString() + "/PCMY_Report.pdf";

            SimpleDateFormat spf = new SimpleDateFormat("d MMMM, yyyy");
            Date now = new Date();
            String formattedDate = spf.format(now);
            // Header slots hold the date, screen title, details heading and summary heading, and
            // the last three are left null.
            String[] headers = {formattedDate, getString(R.string.lad), getString(R.string.details), getString(R.string.summary), null, null, null};

            //generate pdf report
            try {
                // This activity is passed as the callback, and the final true is passed through to
                // the builder unchanged. Any exception thrown here only shows a toast.
                PdfReportBuilder.generatePdf(getApplicationContext(), this, headers, buildInputRows(), buildResultRows(),
                        null, null, null, reportPath, true);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getString(R.string.error_create_pdf), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private List<String[]> buildResultRows() {
        List<String[]> rows = new ArrayList<>();
        // Rows are label and value pairs and use the same formatting as the on-screen results, two
        // decimals with grouping.
        rows.add(new String[]{getString(R.string.days_of_delay), daysLate + " Day"});
        rows.add(new String[]{getString(R.string.estimated_daily_interest), String.format("%,.02f", dailyInterest)});
        rows.add(new String[]{getString(R.string.lad_amount), String.format("%,.02f", ladAmount)});
        return rows;
    }

    private List<String[]> buildInputRows() {
        List<String[]> data = new ArrayList<>();
        data.add(new String[]{getString(R.string.completion_date), completionDate});
        data.add(new String[]{getString(R.string.actual_vp_date), actualVpDate});
        data.add(new String[]{getString(R.string.purchase_price), String.format("%,.02f", purchasePrice)});
        // The rate gets the percent string appended, for example "10.00" followed by it.
        data.add(new String[]{getString(R.string.interest_rate), String.format("%,.02f", interestRate) + this.getString(R.string.percent)});
        return data;
    }

    private void requestStoragePermission() {
        // Asks only for write access to external storage, with request code 200.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
    }
}
