/*
 * Opens the amortization screen with the intent extras it reads, then binds single rows through
 * its adapter and checks their texts. It checks the first month, the first yearly summary and the
 * final month of a 30-year loan.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AmortizationTest {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Creates and binds a fresh holder outside RecyclerView's layout, so any position, including
     * off-screen ones, can be inspected through holder.itemView.
     */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void monthlyScheduleWithYearlySummaries() {
        // as me_r sends it: 30 years at 4%, instalment of 450,000
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Amortization.class)
                .putExtra("RESULT", new double[]{30, 4, 2148.368829594542, 450000})
                .putExtra("RESULT_S", new String[]{"1-1-2024"});
        // By the figures checked below, the array holds years, rate, monthly payment and loan
        // amount in that order; month 1's interest comes from the fourth value.
        Amortization screen = Robolectric.buildActivity(Amortization.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
        // 30 years × 12 = 360 rows.
        assertEquals(360, list.getAdapter().getItemCount());

        // month 1: interest 450,000 × 4% / 12, the rest of the instalment repays principal
        View first = row(list, 0);
        assertEquals("#1\nJan 2024", text(first, R.id.TV_month));
        // 2,148.37 − 1,500.00 = 648.37 goes to principal, which is 30.18% of the payment.
        assertEquals("648.37\n30.18%", text(first, R.id.TV_principal));
        assertEquals("1,500.00\n69.82%", text(first, R.id.TV_interest));
        // The second line is the balance: 450,000 − 648.37 = 449,351.63.
        assertEquals("2,148.37\n449,351.63", text(first, R.id.TV_payment_balance));
        assertEquals(View.GONE, first.findViewById(R.id.LL_summary).getVisibility());

        View twelfth = row(list, 11);
        assertEquals("#12\nDec 2024", text(twelfth, R.id.TV_month));
        assertEquals(View.VISIBLE, twelfth.findViewById(R.id.LL_summary).getVisibility());
        assertTrue(text(twelfth, R.id.TV_summary_titles).startsWith("▶ YEAR #1\n"));
        // The year and to-date blocks match in year 1. The total is a cent above 7,924.66 +
        // 17,855.76, so it is not summed from the rounded parts.
        assertEquals("\n7,924.66\n17,855.76\n25,780.43\n\n7,924.66\n17,855.76\n25,780.43", text(twelfth, R.id.TV_summary_values));

        View last = row(list, 359);
        // Month 360 after Jan 2024 is Dec 2053.
        assertEquals("#360\nDec 2053", text(last, R.id.TV_month));
        assertTrue(text(last, R.id.TV_payment_balance).endsWith("\n0.00"));
        assertTrue(text(last, R.id.TV_summary_titles).startsWith("▶ YEAR #30\n"));
        // To date, principal equals the whole loan, and 450,000 + 323,412.78 = 773,412.78 paid.
        assertTrue(text(last, R.id.TV_summary_values).endsWith("\n450,000.00\n323,412.78\n773,412.78"));
    }
}
