/*
 * Turns each OprData item into a row with its date, the new OPR level and the change, all numbers
 * at two decimals. The sign of the change controls the colour of the change text and whether it
 * gets a "+" prefix.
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
import alvivex.propertycalculatormalaysia.models.OprData;

public class OprAdapter extends ArrayAdapter<OprData> {
    Context context;
    int layoutResId;
    List<OprData> items;

    public OprAdapter(Context context, int layoutResId, List<OprData> items) {
        super(context, layoutResId, items);
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on each call and convertView is never reused.
        @SuppressLint("ViewHolder") View view = inflater.inflate(layoutResId, null, false);

        TextView dateTV = view.findViewById(R.id.TV_date);
        TextView oprTV = view.findViewById(R.id.TV_opr);
        TextView changeInOprTV = view.findViewById(R.id.TV_change_in_opr);

        OprData data = items.get(position);

        String prefix = "";

        // A negative change is red and gets its minus sign from the formatter. A positive change
        // uses the accent colour plus a "+". Zero keeps the layout's colour with no sign, so 0.25
        // shows "Change: +0.25" and -0.25 shows "Change: -0.25".
        if (data.getChangeInOPR() < 0) {
            changeInOprTV.setTextColor(context.getResources().getColor(R.color.red));
        } else if (data.getChangeInOPR() > 0) {
            changeInOprTV.setTextColor(context.getResources().getColor(R.color.colorAccent));
            prefix = "+";
        }

        dateTV.setText(data.getDate());
        // "%,.02f" rounds to two decimals with thousands grouping in the default locale.
        oprTV.setText(String.format("%,.02f", data.getNewOPRLevel()));
        changeInOprTV.setText("Change: " + prefix + String.format("%,.02f", data.getChangeInOPR()));

        return view;
    }
}
