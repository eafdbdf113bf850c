/*
 * Robolectric tests of ri_xr, opened with a RESULT double array. Each test builds the screen from
 * one fixed array that differs only in the net gain and its percentage. The tests read the two
 * lists through sp_xrTest.shown, the pie chart's centre text and first two entries, and the
 * EXPLANATION string array sent when a cost row is tapped.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ri_xrTest {

    // the advanced tab's example with acquisition and disposal costs, in the order it sends them
    static ri_xr open(double netGain) {
        // The fourteenth value is the gain as a percent of 546,939.52, the total the costs list
        // shows, so the array stays consistent for any gain passed in.
        double[] result = {28125, 27250, 415550.35, 70820.42, 98000, 49, 34449.65, 15, 5, 5193.75, 546939.52, 698000,
                netGain, netGain / 546939.52 * 100, 0, 600000, 0, 0, 17750, 10375, 0, 9250, 18000, 0, 450000};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ri_xr.class).putExtra("RESULT", result);
        return Robolectric.buildActivity(ri_xr.class, intent).setup().get();
    }

    /**
     * Joins an entry's label and value with a space, so one string check covers both; the value is
     * a float, hence the .0 endings.
     */
    static String entry(PieChart chart, int i) {
        PieEntry entry = ((PieData) chart.getData()).getDataSet().getEntryForIndex(i);
        return entry.getLabel() + " " + entry.getValue();
    }

    @Test
    public void gainAndCostsListedAndCharted() {
        ri_xr screen = open(151060.48);
        // 98,000 + 600,000 = 698,000, which is also 546,939.52 + 151,060.48.
        assertArrayEquals(new String[]{"Estimated Rental Received 98,000.00", "Disposal Price 600,000.00", "Total 698,000.00"},
                sp_xrTest.shown(screen.findViewById(R.id.LV_gain_loss_overview), false));
        // Passing true reads the note column instead of the amount.
        assertEquals("Estimated Rental Received 49 Month(s)", sp_xrTest.shown(screen.findViewById(R.id.LV_gain_loss_overview), true)[0]);
        assertArrayEquals(new String[]{"Outstanding Loan Settlement 415,550.35", "Total Acquisition Costs 28,125.00",
                "Total Disposal Costs 27,250.00", "Total Interest Paid 70,820.42", "Total Monthly Expenses 0.00",
                "Total Renovation Costs 0.00", "RPGT Payable 5,193.75", "Total 546,939.52"},
                sp_xrTest.shown(screen.findViewById(R.id.LV_costs_of_investment), false));
        // Index 6 is the RPGT row; its note combines the 15 and 5 from the array.
        assertEquals("RPGT Payable 15% @ Year 5", sp_xrTest.shown(screen.findViewById(R.id.LV_costs_of_investment), true)[6]);

        PieChart chart = screen.findViewById(R.id.piechart);
        // 151,060.48 / 546,939.52 is about 27.6%, shown rounded as 28%.
        assertEquals("28%", chart.getCenterText().toString());
        String slices = entry(chart, 0) + ", " + entry(chart, 1);
        // The check looks for both substrings, so entry order is not assumed; the values are
        // whole, with 546,939.52 becoming 546940.
        assertTrue(slices.contains("Costs of Investment 546940.0") && slices.contains("Total Net Gain 151060.0"));
    }

    @Test
    public void aNetLossPutsTheAmountsInTheLabels() {
        PieChart chart = open(-1000).findViewById(R.id.piechart);
        String slices = entry(chart, 0) + ", " + entry(chart, 1);
        // With a loss the entries become 1 and 0, so the costs fill the chart and the amounts move
        // into the labels.
        assertTrue(slices.contains("Costs of Investment: 546,940 1.0") && slices.contains("Total Net Gain: -1,000 0.0"));
    }

    @Test
    public void tappedRowsOpenTheirExplanations() {
        ri_xr screen = open(151060.48);
        ListView costs = screen.findViewById(R.id.LV_costs_of_investment);
        // Row 0's explanation carries 450,000, 34,449.65 and their difference 415,550.35, followed
        // by three empty slots.
        shadowOf(costs).performItemClick(0);
        assertArrayEquals(new String[]{"Outstanding Loan Settlement", screen.getString(R.string.outstanding_loan_settlement_i), "O",
                "450,000.00", "34,449.65", "415,550.35", "", "", ""},
                shadowOf(screen).getNextStartedActivity().getStringArrayExtra("EXPLANATION"));
        shadowOf(costs).performItemClick(2);
        // 9,250 + 18,000 + 0 = 27,250.
        assertArrayEquals(new String[]{"Total Disposal Costs", screen.getString(R.string.total_dis_costs_i), "D",
                "9,250.00", "18,000.00", "0.00", "27,250.00", "", ""},
                shadowOf(screen).getNextStartedActivity().getStringArrayExtra("EXPLANATION"));
        // Row 6 is RPGT, whose explanation is marked X; only that slot is checked.
        shadowOf(costs).performItemClick(6);
        assertEquals("X", shadowOf(screen).getNextStartedActivity().getStringArrayExtra("EXPLANATION")[2]);
    }
}
