/*
 * Builds a month-by-month loan amortization schedule and shows it as a scrolling list. onCreate
 * reads tenure in years, annual rate, monthly payment and starting balance from the intent's
 * "RESULT" array, and the start date from "RESULT_S". It then walks the months, splitting the
 * fixed payment into interest on the remaining balance and principal. Each month becomes an
 * AmortizationRow, and every twelfth row also carries that year's figures and the running totals,
 * which live in fields the loop updates in order.
 */
package alvivex.propertycalculatormalaysia;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import rows.AmortizationRow;
import app.calculator.ui.RowAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Amortization extends MyCommonActivity {

    private RecyclerView recyclerView;
    private ScrollView scrollView;
    private double tenureYears, annualRate, monthlyPayment, balance, months, monthlyRate, interest, principal, totalPayment, prevYearPrincipal, prevYearInterest;
    private String startDate, monthLabel;
    private String[] resultStrings;
    private double[] resultValues;
    // Cumulative variables
    private double cumulativePrincipal = 0;
    private double cumulativeInterest = 0;
    private double cumulativeTotal = 0;
    String colorAlternateRow = "#F2F2F2";
    String colorYearHeader = "#757575";
    String colorWhite ="#FFFFFF";
    String colorAccent ="#6ec6ff";

    /**
     * Parses startDate as day-month-year and moves it forward by monthsToAdd, so offset 0 gives
     * the start month itself; an empty startDate counts from the current month. If parsing fails,
     * a toast shows the error and the label falls back to the current month with no offset added.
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

        setContentView(R.layout.activity_amortization);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        scrollView = findViewById(R.id.scrollView);

        recyclerView = findViewById(R.id.recyclerView);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        resultValues = bundle.getDoubleArray("RESULT");
        resultStrings = bundle.getStringArray("RESULT_S");
        startDate = resultStrings[0];

        tenureYears = resultValues[0];
        annualRate = resultValues[1];
        monthlyPayment = resultValues[2];
        balance = resultValues[3];
        // Tenure may be fractional: 2.5 years gives 30 months, and since the loop compares its int
        // counter with this double, 30.6 would stop at month 30.
        months = tenureYears * 12;
        // Turns the annual percentage into a monthly fraction: 4.2 becomes 0.042 / 12 = 0.0035.
        monthlyRate = annualRate / 100 / 12;
        totalPayment = monthlyPayment * months;
        interest = totalPayment - balance;

        List<AmortizationRow> items = new ArrayList<>();

        // Example pass: balance 300,000 at 0.0035 gives interest 1,050; with a payment of 1,500
        // the principal is 450 and the balance drops to 299,550. Because principal is payment
        // minus interest, cumulativeTotal after month i is about monthlyPayment * i.
        for (int i = 1; i <= months; i++) {
            // Calculate monthly interest and principal
            interest = balance * monthlyRate;
            principal = monthlyPayment - interest;
            balance -= principal;
            // Offset i - 1 puts the start month itself on row 1.
            monthLabel = formatMonthYear(startDate, i - 1);

            // Update cumulative sums
            cumulativePrincipal += principal;
            cumulativeInterest += interest;
            cumulativeTotal = cumulativePrincipal + cumulativeInterest;

            // Initialize empty summary text
            String summaryText1 = "";
            String summaryText2 = "";

            // Every 12th month shows a yearly summary
            if (i % 12 == 0) {
                // Calculate specific 12-month summary values
                double yearPayment = monthlyPayment * 12;
                // Yearly figures are today's running totals minus those saved at the previous year
                // end; at i = 24 this covers months 13 to 24.
                double yearPrincipal = cumulativePrincipal - prevYearPrincipal;
                double yearInterest = cumulativeInterest - prevYearInterest;

                int yearNumber = i / 12;
                // Both texts have eight lines that sit side by side: the empty first and fifth
                // lines of summaryText2 face the YEAR and TO DATE headings.
                summaryText1 =
                        "▶ YEAR #" + yearNumber + "\n" +
                                "Principal Paid\n" +
                                "Interest Paid\n" +
                                "Payment\n" +
                                "▶ TO DATE\n" +
                                getString(R.string.total_principal_paid) + "\n" +
                                getString(R.string.total_interest_paid) + "\n" +
                                getString(R.string.totalPayment);

                summaryText2 = "\n" + String.format("%,.02f", yearPrincipal) +
                        "\n" + String.format("%,.02f", yearInterest) +
                        "\n" + String.format("%,.02f", yearPayment) +
                        "\n" +
                        "\n" + String.format("%,.02f", cumulativePrincipal) +
                        "\n" + String.format("%,.02f", cumulativeInterest) +
                        "\n" + String.format("%,.02f", cumulativeTotal);

                // Save the current cumulative totals for the next 12-month cycle
                prevYearPrincipal = cumulativePrincipal;
                prevYearInterest = cumulativeInterest;
            }

            String row1 = "#" + i + "\n" + monthLabel;

            // Shares of the payment: with payment 1,500 and interest 1,050, principal 450 shows as
            // 30.00% and interest as 70.00%.
            String row2 =
                    String.format("%,.02f", principal) + "\n" +
                            String.format("%,.02f", (principal / monthlyPayment) * 100) + "%";
            String row3 =
                    String.format("%,.02f", interest) + "\n" +
                            String.format("%,.02f", (interest / monthlyPayment) * 100) + "%";
            // Stacks the fixed payment over the balance left after this month.
            String row4 =
                    String.format("%,.02f", monthlyPayment) + "\n" +
                            String.format("%,.02f", balance);

            // Months that are not year ends pass empty summary strings.
            items.add(new AmortizationRow(row1, row2, row3, row4, summaryText1, summaryText2));
        }

        // Setup Adapter
        RowAdapter adapter = new RowAdapter(items);
        recyclerView.setAdapter(adapter);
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
