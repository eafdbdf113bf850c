/*
 * Turns each Data item into one row showing the bank name, the effective lending rate as a
 * two-decimal percentage, and the base rate after a "BR: " prefix. getView reads items by position
 * from the same list that was handed to the superclass.
 */
package app.calculator.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import alvivex.propertycalculatormalaysia.R;
import alvivex.propertycalculatormalaysia.models.Data;

public class BankRateAdapter extends ArrayAdapter<Data> {
    Context context;
    int layoutResId;
    List<Data> items;

    public BankRateAdapter(Context context, int layoutResId, List<Data> items) {
        super(context, layoutResId, items);
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A fresh row is inflated on every call and convertView is ignored, so rows are never
        // recycled. A null parent means the parent's layout params are not used when inflating.
        @SuppressLint("ViewHolder") View view = inflater.inflate(layoutResId, null, false);

        TextView bankNameTV = view.findViewById(R.id.TV_bank_name);
        TextView effLendingRateTV = view.findViewById(R.id.TV_elr);
        TextView baseRateTV = view.findViewById(R.id.TV_br);

        Data data = items.get(position);

        bankNameTV.setText(data.getBank_name());
        // "%,.02f" rounds to two decimals and groups thousands. For example, 4.5 becomes "4.50%"
        // and 1234.567 becomes "1,234.57%".
        effLendingRateTV.setText(String.format("%,.02f", data.getIndicative_eff_lending_rate()) + "%");
        baseRateTV.setText("BR: " + String.format("%,.02f", data.getBase_rate()));

        return view;
    }
}
