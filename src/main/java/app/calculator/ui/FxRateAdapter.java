/*
 * Adapts a list of FX entries for a list view, filling each row with a currency label and its
 * sell, buy and mid rates.
 */
package app.calculator.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import alvivex.propertycalculatormalaysia.R;
import alvivex.propertycalculatormalaysia.models.FX;

public class FxRateAdapter extends ArrayAdapter<FX> {
    Context context;
    int layoutResId;
    List<FX> rates;

    public FxRateAdapter(Context context, int layoutResId, List<FX> rates){
        super(context, layoutResId, rates);
        this.context=context;
        this.layoutResId=layoutResId;
        this.rates=rates;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // Each call inflates a new row from the constructor's layout, without attaching it to
        // parent.
        View v = LayoutInflater.from(context).inflate(layoutResId,null,false);

        TextView TV_ccy = (TextView) v.findViewById(R.id.TV_ccy);
        TextView TV_sell_rate = (TextView) v.findViewById(R.id.TV_sell_rate);
        TextView TV_buy_rate = (TextView) v.findViewById(R.id.TV_buy_rate);
        TextView TV_mid_rate = (TextView) v.findViewById(R.id.TV_mid_rate);

        FX r = rates.get(position);

        // The label spans two lines: code ABC with unit 100 reads "ABCMYR=X", then "100 ABC".
        TV_ccy.setText(r.getCurrency_code() + "MYR=X\n" + r.getUnit() + " " + r.getCurrency_code());
        // %,.04f gives four decimals with grouping in the device's default locale: 1234.5 shows as
        // 1,234.5000 in an English locale.
        TV_sell_rate.setText(String.format("%,.04f", r.getRate().getSell()));
        TV_buy_rate.setText(String.format("%,.04f", r.getRate().getBuy()));
        TV_mid_rate.setText(String.format("%,.04f", r.getRate().getMid()));

        return v;
    }
}
