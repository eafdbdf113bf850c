/*
 * Binds a list of AmortizationRow values into RecyclerView rows. onCreateViewHolder inflates
 * amortization_row and RowHolder looks up its views once. onBindViewHolder then copies the row's
 * six texts into those cached views and sets the shading and summary visibility from the position
 * and the row. getItemCount and onBindViewHolder both read the list passed to the constructor, so
 * that list is what the adapter shows.
 */
package app.calculator.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import alvivex.propertycalculatormalaysia.R;
import rows.AmortizationRow;

/**
 * Adapter for the amortization schedule: one row a month in four columns, even months shaded,
 * and the yearly summary block below a row whose summary texts are not empty.
 */
public class RowAdapter extends RecyclerView.Adapter<RowAdapter.RowHolder> {
    /**
     * Kept as the caller's own list, not a copy; onBindViewHolder indexes it by the RecyclerView
     * position, which must stay below items.size().
     */
    List<AmortizationRow> items;

    public RowAdapter(List<AmortizationRow> items) {
        this.items = items;
    }

    /**
     * Caches the eight views of one inflated row, so binding a recycled row does no further
     * findViewById searches.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final View month, summary;
        final TextView monthTV, principalTV, interestTV, paymentBalanceTV, summaryTitlesTV, summaryValuesTV;

        RowHolder(View view) {
            super(view);
            month = view.findViewById(R.id.LL_month);
            summary = view.findViewById(R.id.LL_summary);
            monthTV = view.findViewById(R.id.TV_month);
            principalTV = view.findViewById(R.id.TV_principal);
            interestTV = view.findViewById(R.id.TV_interest);
            paymentBalanceTV = view.findViewById(R.id.TV_payment_balance);
            summaryTitlesTV = view.findViewById(R.id.TV_summary_titles);
            summaryValuesTV = view.findViewById(R.id.TV_summary_values);
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself, while passing parent
        // still applies the layout parameters declared in the XML.
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.amortization_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        AmortizationRow row = items.get(position);
        holder.monthTV.setText(row.getMonthText());
        holder.principalTV.setText(row.getPrincipalText());
        holder.interestTV.setText(row.getInterestText());
        holder.paymentBalanceTV.setText(row.getPaymentBalanceText());
        // Month numbers start at 1, so even months sit at odd positions.
        holder.month.setBackgroundColor(position % 2 == 1 ? Color.parseColor("#F2F2F2") : Color.TRANSPARENT);
        // Holders are reused, so visibility is set both ways on every bind; otherwise a holder
        // last used for a twelfth month would show its summary on an ordinary month. Only the
        // titles decide this, and a null title would throw here.
        holder.summary.setVisibility(row.getSummaryTitles().isEmpty() ? View.GONE : View.VISIBLE);
        holder.summaryTitlesTV.setText(row.getSummaryTitles());
        holder.summaryValuesTV.setText(row.getSummaryValues());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
