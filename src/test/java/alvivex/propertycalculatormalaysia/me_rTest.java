/*
 * Feeds the mortgage results screen a hand-built intent in the same three-array shape the input
 * screen sends, then reads back its lists, pie chart, dialogs and started intents. Lists are read
 * through their adapters, with each row flattened to one string, so whole tables compare at once;
 * meTest reuses the same reader. Tests cover the fee and stamp duty tables for new launch and
 * subsale buyers, the area, rental and eligibility cards, row taps that open explanations, the
 * menu shortcuts, and writing and sharing the PDF report. Every expected figure follows from a
 * 500,000 price with 10% down at 4% over 30 years.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class me_rTest {

    /** Price 500,000 with 10% down at 4% over 30 years from 1 Jan 2024, as me sends it; flags from newLaunch on. */
    static me_r open(double price, double down, double area, double rent, double utilities, boolean... flags) {
        // Slots 1 and 2 are fixed at 4% and 30 years, and slots 4 and 5 at zero, so the tests vary
        // only price, down payment, area, rent and utilities.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), me_r.class)
                .putExtra("RESULT", new double[]{price, 4, 30, down, 0, 0, area, rent, utilities})
                .putExtra("RESULT_S", new String[]{"1-1-2024"})
                .putExtra("RESULT_B", Arrays.copyOf(flags, 9));
        return Robolectric.buildActivity(me_r.class, intent).setup().get();
    }

    /** Each row as the screen shows it: title, result and, when present, the notes. */
    static List<String> rows(View screen, int listId) {
        ListView list = screen.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row each time, so rows that are not
            // on screen can be read as well.
            View row = list.getAdapter().getView(i, null, list);
            String notes = ((TextView) row.findViewById(R.id.TV_notes)).getText().toString();
            // A row with empty notes drops the separator, giving "Title: result" rather than
            // "Title: result | notes".
            rows.add(((TextView) row.findViewById(R.id.TV_title)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.TV_calculation_result)).getText()
                    + (notes.isEmpty() ? "" : " | " + notes));
        }
        return rows;
    }

    static Intent tap(me_r screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        // The row view and its position, also reused as the id, go to the click listener. The
        // returned intent is null if the tap started nothing.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void newLaunchLoanSummaryCashRequiredAndFirstMonthPie() {
        me_r screen = open(500000, 50000, 0, 0, 0, true);
        assertEquals("New Launch", screen.getTitle().toString());
        // The instalment on 450,000 at 4% over 360 months is 2,148.37. Interest payable is the
        // total payment of 773,412.78 less the loan, and the last payment falls 359 months after
        // the first. The cash table below sums to 6,250 + 2,500 + 9,000 + 5,625 + 2,500 + 2,250 +
        // 50,000 = 78,125.
        assertEquals(Arrays.asList(
                "Interest Rate (p.a.): 4.00%",
                "Loan Tenure: 30 Year(s) | 360 Month(s)",
                "Last Payment Date: 1 Dec, 2053 | Starts on 1 Jan, 2024",
                "Purchase Price: 500,000.00",
                "Developer Discount: 0.00 | 0.00%",
                "Total Loan Amount: 450,000.00",
                "Total Interest Payable: 323,412.78",
                "Total Payment: 773,412.78 | View Chart"), rows(screen.getWindow().getDecorView(), R.id.LV_loan_summary));
        // SPA: 1.25% legal fee, stamp duty 1,000 + 2% of 400,000; loan: 1.25% of 450,000 and 0.5% stamp duty
        assertEquals(Arrays.asList(
                "SPA Legal Fees: 6,250.00",
                "Disbursements: 2,500.00",
                "SPA Stamp Duty: 9,000.00",
                "Loan Legal Fees: 5,625.00",
                "Disbursements: 2,500.00",
                "Loan Stamp Duty: 2,250.00",
                "Down Payment: 50,000.00 | 10.00%",
                "Total Cash Required: 78,125.00 | 15.63% of Purchase Price"), rows(screen.getWindow().getDecorView(), R.id.LV_cash_required));
        // With area, rent and utilities at zero and no eligibility flag, all three optional cards
        // stay hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.LL_eligibility).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.LL_price_area).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.LL_investment).getVisibility());

        // first month: 450,000 × 4% / 12 = 1,500.00 interest, the rest of 2,148.37 is principal
        PieChart pie = screen.findViewById(R.id.piechart);
        // The centre text is the whole first instalment with an RM prefix.
        assertEquals("RM2,148.37", pie.getCenterText().toString());
        PieData data = pie.getData();
        float[] slices = {data.getDataSet().getEntryForIndex(0).getValue(), data.getDataSet().getEntryForIndex(1).getValue()};
        // The order of the slices is not asserted, so both values are sorted before they are
        // compared.
        Arrays.sort(slices);
        assertArrayEquals(new float[]{648.37f, 1500f}, slices, 0.01f);
        // 1,500 of 2,148.37 is 69.82%. The formatter is given that value and must return it with
        // two decimals and a percent sign.
        assertEquals("69.82%", data.getValueFormatter().getPieLabel(69.82f, null));
    }

    @Test
    public void subsaleFinancingLoanFeesMovesThemIntoTheLoanAndExplainsThem() {
        // subsale, finance LDVC: valuation (250 + 0.2% of 400,000 + 500) × 1.06 = 1,643.00
        me_r screen = open(500000, 50000, 0, 0, 0, false, false, true);
        // Flag 0 false gives the Subsale title.
        assertEquals("Subsale", screen.getTitle().toString());
        List<String> summary = rows(screen.getWindow().getDecorView(), R.id.LV_loan_summary);
        // Loan fees of 5,625 + 2,500 + 2,250 plus the 1,643 valuation make 12,018. That is added
        // to the 450,000 loan for 462,018, and the note carries the added amount and a link to the
        // details.
        assertEquals("Total Loan Amount: 462,018.00 | +12,018.00 • View Details", summary.get(4));
        // Seven rows, one fewer than for a new launch, so Total Loan Amount sits at index 4 rather
        // than 5.
        assertEquals(7, summary.size());
        // With the loan fees financed, cash covers only the SPA side and the down payment: 67,750,
        // or 13.55% of the price.
        assertEquals(Arrays.asList(
                "SPA Legal Fees: 6,250.00",
                "Disbursements: 2,500.00",
                "SPA Stamp Duty: 9,000.00",
                "Down Payment: 50,000.00 | 10.00%",
                "Total Cash Required: 67,750.00 | 13.55% of Purchase Price"), rows(screen.getWindow().getDecorView(), R.id.LV_cash_required));

        // Tapping the financed total opens Explanation, whose sub-table lists each financed fee
        // and their sum.
        Intent explain = tap(screen, R.id.LV_loan_summary, 4);
        assertEquals(Explanation.class.getName(), explain.getComponent().getClassName());
        Explanation explanation = Robolectric.buildActivity(Explanation.class, explain).setup().get();
        assertEquals("Total Loan Amount", ((TextView) explanation.findViewById(R.id.TV_title)).getText().toString());
        assertEquals("Financed into the Loan Amount", ((TextView) explanation.findViewById(R.id.TV_calculation_title)).getText().toString());
        assertEquals(Arrays.asList(
                "Loan Legal Fees: 5,625.00",
                "Disbursements: 2,500.00",
                "Loan Stamp Duty: 2,250.00",
                "Valuation Fee: 1,643.00",
                "Other Financed Fees: 0.00",
                "Total: 12,018.00"), rows(explanation.getWindow().getDecorView(), R.id.LV_result));
    }

    @Test
    public void subsaleWithoutFinancingPaysTheValuationInCash() {
        me_r screen = open(500000, 50000, 0, 0, 0, false);
        List<String> cash = rows(screen.getWindow().getDecorView(), R.id.LV_cash_required);
        // Without financing, the loan fees stay in cash and the valuation is added as a row, which
        // moves the total to index 8: 78,125 + 1,643 = 79,768, or 15.95%.
        assertEquals("Valuation Fee: 1,643.00", cash.get(6));
        assertEquals("Total Cash Required: 79,768.00 | 15.95% of Purchase Price", cash.get(8));
    }

    @Test
    public void firstTimeBuyerStampDutyByPriceBand() {
        // up to 500,000 no stamp duty
        List<String> cash = rows(open(500000, 50000, 0, 0, 0, true, true).getWindow().getDecorView(), R.id.LV_cash_required);
        // At 500,000 the first-time buyer flag (slot 1) removes both stamp duties.
        assertEquals("SPA Stamp Duty: 0.00", cash.get(2));
        assertEquals("Loan Stamp Duty: 0.00", cash.get(5));
        // 800,000: a quarter of 9,000 + 3% of 300,000 and a quarter of 0.5% of 720,000
        cash = rows(open(800000, 80000, 0, 0, 0, true, true).getWindow().getDecorView(), R.id.LV_cash_required);
        // The full duty would be 9,000 + 9,000 = 18,000 on the SPA and 3,600 on the loan, and a
        // quarter of each is charged.
        assertEquals("SPA Stamp Duty: 4,500.00", cash.get(2));
        assertEquals("Loan Stamp Duty: 900.00", cash.get(5));
    }

    @Test
    public void freeDeveloperPackageLeavesTheDownPaymentOnly() {
        // Setting flags 3 to 6 together zeroes every legal fee, disbursement and stamp duty row,
        // leaving only the 50,000 down payment, 10% of the price.
        me_r screen = open(500000, 50000, 0, 0, 0, true, false, false, true, true, true, true);
        assertEquals(Arrays.asList(
                "SPA Legal Fees: 0.00",
                "Disbursements: 0.00",
                "SPA Stamp Duty: 0.00",
                "Loan Legal Fees: 0.00",
                "Disbursements: 0.00",
                "Loan Stamp Duty: 0.00",
                "Down Payment: 50,000.00 | 10.00%",
                "Total Cash Required: 50,000.00 | 10.00% of Purchase Price"), rows(screen.getWindow().getDecorView(), R.id.LV_cash_required));
    }

    @Test
    public void areaRentAndEligibilityCards() {
        // 1,000 ft², rent 2,000 and utilities 200 a month, eligibility shown
        me_r screen = open(500000, 50000, 1000, 2000, 200, true, false, false, false, false, false, false, true, true);
        View root = screen.getWindow().getDecorView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LL_price_area).getVisibility());
        // 500,000 / 1,000 ft² gives 500.00 per ft². 1,000 ft² / 10.764 gives 92.90 m², and 500 ×
        // 10.764 gives 5,382.00 per m².
        assertEquals(Arrays.asList(
                "Price per ft²: RM500.00/ ft² | 1,000.00ft²",
                "Price per m²: RM5,382.00/ m² | 92.90m²"), rows(root, R.id.LV_price_area));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LL_investment).getVisibility());
        // Yield is rent less utilities over the price: (24,000 − 2,400) / 500,000 = 4.32%. Rent
        // per ft² is 2,000 / 1,000, and coverage is the rent over the 2,148.37 instalment, 0.93.
        assertEquals(Arrays.asList(
                "Gross Rental Income: 24,000.00 | 2,000.00/ Month",
                "Annual Utilities Fees: 2,400.00 | 200.00/ Month",
                "Rental Yield: 4.32% p.a",
                "Rental per ft²: RM2.00/ ft²",
                "Rental Coverage Ratio: 0.93"), rows(root, R.id.LV_investment));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LL_eligibility).getVisibility());
        // Each row is the monthly income at which the instalment is that share of it, rounded to a
        // whole number: 2,148.37 / 0.10 = 21,483.7, shown as 21,484.
        assertEquals(Arrays.asList(
                "Instalment at 10% of Income: 21,484",
                "Instalment at 15% of Income: 14,322",
                "Instalment at 20% of Income: 10,742",
                "Instalment at 25% of Income: 8,593",
                "Instalment at 30% of Income: 7,161"), rows(root, R.id.LV_eligible_net_monthly_income));

        // 100 m² is 1,076.40 ft²; utilities above the rent give a negative yield, shown in red
        screen = open(500000, 50000, 100, 100, 200, true);
        root = screen.getWindow().getDecorView();
        // With flag 7 off, 100 is read as square metres: 500,000 / 1,076.40 ft² = 464.51 per ft².
        assertEquals(Arrays.asList(
                "Price per ft²: RM464.51/ ft² | 1,076.40ft²",
                "Price per m²: RM5,000.00/ m² | 100.00m²"), rows(root, R.id.LV_price_area));
        // (1,200 − 2,400) / 500,000 = −0.24%.
        assertEquals("Rental Yield: -0.24% p.a", rows(root, R.id.LV_investment).get(2));
        ListView investment = screen.findViewById(R.id.LV_investment);
        TextView yield = investment.getAdapter().getView(2, null, investment).findViewById(R.id.TV_calculation_result);
        // The colour is read from a freshly built row, so the red is set by the adapter itself.
        assertEquals(screen.getResources().getColor(R.color.red), yield.getCurrentTextColor());
    }

    @Test
    public void viewChartOpensThePieOfLoanAgainstInterest() {
        me_r screen = open(500000, 50000, 0, 0, 0, true);
        // Index 7 is the Total Payment row, whose View Chart note leads to a chart instead of a
        // table.
        Explanation chart = Robolectric.buildActivity(Explanation.class, tap(screen, R.id.LV_loan_summary, 7)).setup().get();
        assertEquals("Chart", ((TextView) chart.findViewById(R.id.TV_calculation_title)).getText().toString());
        PieChart pie = chart.findViewById(R.id.piechart);
        assertEquals(View.VISIBLE, pie.getVisibility());
        // The centre shows the total payment, and the two slices are the 450,000 loan and the
        // 323,412.78 interest; 450,000 is 58.18% of the total.
        assertEquals("RM773,412.78", pie.getCenterText().toString());
        float[] slices = {pie.getData().getDataSet().getEntryForIndex(0).getValue(), pie.getData().getDataSet().getEntryForIndex(1).getValue()};
        Arrays.sort(slices);
        assertArrayEquals(new float[]{323412.78f, 450000f}, slices, 0.01f);
        assertEquals("58.18%", pie.getData().getValueFormatter().getPieLabel(58.18f, null));
        // a plain row has no sub-table
        Explanation plain = Robolectric.buildActivity(Explanation.class, tap(screen, R.id.LV_cash_required, 0)).setup().get();
        assertEquals("SPA Legal Fees", ((TextView) plain.findViewById(R.id.TV_title)).getText().toString());
        assertNull(((ListView) plain.findViewById(R.id.LV_result)).getAdapter());
    }

    @Test
    public void menuOpensAmortizationAndExtraPayments() {
        me_r screen = open(500000, 50000, 0, 0, 0, true);
        assertTrue(shadowOf(screen).clickMenuItem(R.id.amortization));
        Intent amortization = shadowOf(screen).getNextStartedActivity();
        assertEquals(Amortization.class.getName(), amortization.getComponent().getClassName());
        // Amortization receives years, rate, the monthly instalment and the loan amount in that
        // order, with the start date as the only string. The tolerance covers the unrounded
        // instalment.
        assertArrayEquals(new double[]{30, 4, 2148.37, 450000}, amortization.getDoubleArrayExtra("RESULT"), 0.005);
        assertArrayEquals(new String[]{"1-1-2024"}, amortization.getStringArrayExtra("RESULT_S"));
        ProgressBar progress = progressBar(screen.findViewById(android.R.id.content));
        // Starting the amortization screen shows a progress bar over the content, and resuming
        // this screen hides it again.
        assertEquals(View.VISIBLE, progress.getVisibility());
        // onResume is called directly because Robolectric only records the started intent and
        // never launches that activity.
        screen.onResume();
        assertEquals(View.GONE, progress.getVisibility());

        assertTrue(shadowOf(screen).clickMenuItem(R.id.extra_payments));
        Intent extra = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExtraPayment.class.getName(), extra.getComponent().getClassName());
        // ExtraPayment gets the same values with total interest placed before the loan amount.
        assertArrayEquals(new double[]{30, 4, 2148.37, 323412.78, 450000}, extra.getDoubleArrayExtra("RESULT"), 0.005);
        assertArrayEquals(new String[]{"1-1-2024"}, extra.getStringArrayExtra("RESULT_S"));
    }

    static ProgressBar progressBar(android.view.ViewGroup content) {
        // Only direct children of the content view are searched, and the method returns null when
        // none of them is a ProgressBar.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ProgressBar) {
                return (ProgressBar) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void createReportWritesThePdfAndOffersViewAndShare() throws Exception {
        ScreenDriver.forgetReportRoots();
        // With the storage permission granted, the report still lands in the app's own Downloads
        // folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        me_r screen = open(500000, 50000, 1000, 2000, 200, true);
        screen.findViewById(R.id.b_create_report).performClick();
        File report = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "PCMY_Report.pdf");
        assertTrue(report.length() > 0);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The report is ready. View it or share it?", shadowOf(dialog).getMessage().toString());
        // The negative button views the file and the positive button shares it. Idling lets each
        // click's work run before the started intent is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content", view.getData().getScheme());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Both intents carry the same content URI, so viewing and sharing point to the one file.
        assertEquals(view.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void createReportWithoutPermissionWritesToTheAppFolderAndAFailureShowsAToast() throws Exception {
        ScreenDriver.forgetReportRoots();
        me_r screen = open(500000, 50000, 0, 0, 0, true);
        screen.findViewById(R.id.b_create_report).performClick();
        // Without the permission, none is requested and the report is still written to the same
        // app folder.
        assertEquals(null, shadowOf(screen).getLastRequestedPermission());
        File report = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "PCMY_Report.pdf");
        // A successful delete also proves that the file was there.
        assertTrue(report.delete());

        // a folder in the report's place cannot be replaced by the file
        assertTrue(new File(report, "taken").mkdirs());
        screen.findViewById(R.id.b_create_report).performClick();
        // The failed write shows up as this toast.
        assertEquals("Unable to create the PDF report", ShadowToast.getTextOfLatestToast());
    }
}
