/*
 * Opens the chart amortization screen and reads cells from its schedule layout, where each month
 * adds a row followed by a summary block.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChartAmortizationTest {

    private String cell(LinearLayout schedule, int child, int column) {
        // Returns the text of a column's TextView inside one child row of the schedule.
        return ((TextView) ((LinearLayout) schedule.getChildAt(child)).getChildAt(column)).getText().toString();
    }

    @Test
    public void listsEveryMonthWithYearlySummaries() {
        // 450,000 over 30 years at 4%: 2,148.37 a month, of which 1,500.00 is the first interest
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartAmortization.class)
                .putExtra("RESULT", new double[]{30, 4, 2148.37, 450000})
                .putExtra("RESULT_S", new String[]{"01-01-2026"});
        ChartAmortization screen = Robolectric.buildActivity(ChartAmortization.class, intent).setup().get();
        LinearLayout schedule = screen.findViewById(R.id.LL_amortization);

        // a row and a (mostly empty) summary block per month
        assertEquals(720, schedule.getChildCount());
        assertEquals("#1\nJan 2026", cell(schedule, 0, 0));
        assertEquals("648.37\n30.18%", cell(schedule, 0, 1));
        assertEquals("1,500.00\n69.82%", cell(schedule, 0, 2));
        assertEquals("2,148.37\n449,351.63", cell(schedule, 0, 3));
        // Child 1 is month 1's summary block; it has no children because no year ends there.
        assertEquals(0, ((LinearLayout) schedule.getChildAt(1)).getChildCount());
        // Month 12's row is child (12 − 1) × 2 = 22, and its summary block follows at 23.
        assertEquals("#12\nDec 2026", cell(schedule, 22, 0));
        LinearLayout yearOne = (LinearLayout) schedule.getChildAt(23);
        assertEquals("Year 1", ((TextView) yearOne.getChildAt(0)).getText().toString());
        // Month 360's row is child 718, with the final summary at 719.
        assertEquals("#360\nDec 2055", cell(schedule, 718, 0));
    }
}
