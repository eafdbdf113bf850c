/*
 * Draws a month-by-month loan amortization table with views built in code. onCreate reads tenure,
 * annual rate, monthly payment and balance from the intent's "RESULT" array and the start date
 * from "RESULT_S". For each month it splits the payment into interest and principal and appends a
 * four-column row to the LL_amortization container; at each twelfth month it also adds a dark
 * block with that year's figures and the running totals. formatMonthYear supplies row labels, dp
 * converts sizes to pixels, and running totals live in fields updated in loop order.
 */
package alvivex.propertycalculatormalaysia;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChartAmortization extends MyCommonActivity {

    private ScrollView scrollView;
    private double tenureYears, annualRate, monthlyPayment, balance, months, monthlyRate, interest, principal, totalPayment, prevYearPrincipal, prevYearInterest;
    private String startDate, monthLabel;
    private String[] resultStrings;
    private double[] result;
    // Cumulative variables
    private double cumulativePrincipal = 0;
    private double cumulativeInterest = 0;
    private double cumulativeTotal = 0;
    String colorAlternateRow = "#F2F2F2";
    String colorYearHeader = "#757575";
    String colorWhite ="#FFFFFF";
    String colorAccent ="#6ec6ff";

    /**
     * Scales by screen density and rounds: at density 2.0, dp(8) gives 16 pixels.
     */
    private int dp(int value) {
        return Math.round(value * this.getResources().getDisplayMetrics().density);
    }


    /**
     * Adds monthsToAdd months to the day-month-year startDate, or to the current month when it is
     * empty; on a parse failure it toasts the error and labels with the current month, without the
     * offset.
     */
    public String formatMonthYear(String startDate, int monthsToAdd) {
        Calendar calendar = Calendar.getInstance();

        if (!startDate.isEmpty()) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Date date = sdf.parse(startDate);

                calendar.setTime(date);
                calendar.add(Calendar.MONTH, monthsToAdd);
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            calendar.add(Calendar.MONTH, monthsToAdd);
        }

        // Format: "Feb 2026"
        SimpleDateFormat formatter = new SimpleDateFormat("MMM yyyy");
        return formatter.format(calendar.getTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chart_amortization);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        scrollView = findViewById(R.id.scrollView);

        // Row and year-block padding, converted once before the loop.
        int mPad = dp(8);
        int mSmallPad = dp(22);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        result = bundle.getDoubleArray("RESULT");
        resultStrings = bundle.getStringArray("RESULT_S");
        startDate = resultStrings[0];

        tenureYears = result[0];
        annualRate = result[1];
        monthlyPayment = result[2];
        balance = result[3];
        // A fractional tenure such as 2.5 years gives 30 months; the int loop counter stops at the
        // last whole month.
        months = tenureYears * 12;
        monthlyRate = annualRate / 100 / 12;
        totalPayment = monthlyPayment * months;
        interest = totalPayment - balance;

        // Example pass: balance 200,000 at a monthly rate of 0.003 gives interest 600; with
        // payment 1,000 the principal is 400 and the balance falls to 199,600.
        for (int i = 1; i <= months; i++) {
            // Calculate monthly interest and principal
            interest = balance * monthlyRate;
            principal = monthlyPayment - interest;
            balance -= principal;
            // Offset i - 1 labels the first row with the start month itself.
            monthLabel = formatMonthYear(startDate, i - 1);

            // Creating and setup layouts
            TextView monthNumber = new TextView(this);
            TextView principalPaid = new TextView(this);
            TextView interestPaid = new TextView(this);
            TextView monthlyBalance = new TextView(this);
            TextView yearSponsor = new TextView(this);
            TextView yearTitle = new TextView(this);
            TextView yearPayment = new TextView(this);
            TextView toDateSponsor = new TextView(this);
            TextView toDateTitle = new TextView(this);
            TextView toDatePayment = new TextView(this);
            // Rows are appended to this container in month order.
            LinearLayout ll = findViewById(R.id.LL_amortization);
            // mll1 is the month row; mll2 is created every month but filled only at a year end.
            LinearLayout mll1 = new LinearLayout(this);
            LinearLayout mll2 = new LinearLayout(this);
            mll1.setOrientation(LinearLayout.HORIZONTAL);
            // Even months get the light background so rows alternate.
            if (i % 2 == 0) mll1.setBackgroundColor(Color.parseColor(colorAlternateRow));

            // Width 0 with weights 0.2, 0.25, 0.25 and 0.3, which sum to 1, splits the row's width
            // among the four columns in those shares.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f);

            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f);

            LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f);

            LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);

            monthNumber.setLayoutParams(param);
            principalPaid.setLayoutParams(param2);
            interestPaid.setLayoutParams(param3);
            monthlyBalance.setLayoutParams(param4);

            monthNumber.setGravity(Gravity.END);
            principalPaid.setGravity(Gravity.END);
            interestPaid.setGravity(Gravity.END);
            monthlyBalance.setGravity(Gravity.END);
            //setting the text for the columns
            monthNumber.setText("#" + i + "\n" + monthLabel);
            // Each part's share of the payment: payment 1,000 with interest 600 shows principal
            // 400 as 40.00% and interest as 60.00%.
            principalPaid.setText(String.format("%,.02f", principal) + "\n" + (String.format("%,.02f", (principal / monthlyPayment) * 100)) + "%");
            interestPaid.setText(String.format("%,.02f", interest) + "\n" + (String.format("%,.02f", (interest / monthlyPayment) * 100)) + "%");
            monthlyBalance.setText(String.format("%,.02f", monthlyPayment) + "\n" + String.format("%,.02f", balance));

            mll1.addView(monthNumber);
            mll1.addView(principalPaid);
            mll1.addView(interestPaid);
            mll1.addView(monthlyBalance);

            // No start padding; top, end and bottom get mPad.
            mll1.setPadding(0, mPad, mPad, mPad);

            // Update cumulative sums
            cumulativePrincipal += principal;
            cumulativeInterest += interest;
            // Updated before the year block so the block includes the current month.
            cumulativeTotal = cumulativePrincipal + cumulativeInterest;

            // Every 12th month shows a yearly summary
            if (i % 12 == 0) {
                // Calculate specific 12-month summary values
                double yearPaymentTotal = monthlyPayment * 12;
                // Difference from the totals saved at the previous year end; at i = 36 this covers
                // months 25 to 36.
                double yearPrincipal = cumulativePrincipal - prevYearPrincipal;
                double yearInterest = cumulativeInterest - prevYearInterest;

                LinearLayout mll3 = new LinearLayout(this);
                LinearLayout mll4 = new LinearLayout(this);

                mll3.setOrientation(LinearLayout.HORIZONTAL);
                mll4.setOrientation(LinearLayout.HORIZONTAL);

                mll2.setOrientation(LinearLayout.VERTICAL);
                mll2.setPadding(mPad, mPad, mPad, mPad);
                mll2.setBackgroundColor(Color.parseColor(colorYearHeader));

                // All share param, weight 0.2, so title and value split their row evenly.
                yearTitle.setLayoutParams(param);
                yearPayment.setLayoutParams(param);
                toDateTitle.setLayoutParams(param);
                toDatePayment.setLayoutParams(param);

                yearPayment.setGravity(Gravity.END);
                toDatePayment.setGravity(Gravity.END);

                // Headings in the accent colour and figures in white stand out on the dark year
                // background.
                yearSponsor.setTextColor(Color.parseColor(colorAccent));
                yearTitle.setTextColor(Color.parseColor(colorWhite));
                yearPayment.setTextColor(Color.parseColor(colorWhite));
                toDateSponsor.setTextColor(Color.parseColor(colorAccent));
                toDateTitle.setTextColor(Color.parseColor(colorWhite));
                toDatePayment.setTextColor(Color.parseColor(colorWhite));

                // Integer division: month 36 gives Year 3.
                yearSponsor.setText("Year " + i / 12);
                yearTitle.setText("Principal Paid\nInterest Paid\nPayment");
                yearPayment.setText(
                        String.format("%,.02f", yearPrincipal) + "\n" +
                                String.format("%,.02f", yearInterest) + "\n" +
                                String.format("%,.02f", yearPaymentTotal));
                toDateSponsor.setText("To Date");
                toDateTitle.setText(getString(R.string.total_principal_paid) + "\n" +
                        getString(R.string.total_interest_paid) + "\n" +
                        getString(R.string.totalPayment));
                // Running totals since month 1; their sum is about monthlyPayment times the month
                // number.
                toDatePayment.setText(
                        String.format("%,.02f", cumulativePrincipal) + "\n" +
                                String.format("%,.02f", cumulativeInterest) + "\n" +
                                String.format("%,.02f", cumulativeTotal));

                mll3.addView(yearTitle);
                mll3.addView(yearPayment);
                mll4.addView(toDateTitle);
                mll4.addView(toDatePayment);
                mll2.addView(yearSponsor);
                mll2.addView(mll3);
                mll2.addView(toDateSponsor);
                mll2.addView(mll4);


                // Save current cumulative totals for the next 12-month cycle
                prevYearPrincipal = cumulativePrincipal;
                prevYearInterest = cumulativeInterest;

            }
            // mll2 is added every month; outside year ends it has no children and no padding, so
            // only year-end months show a summary block under their row.
            ll.addView(mll1);

            ll.addView(mll2);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
