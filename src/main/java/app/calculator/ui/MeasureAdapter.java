/*
 * Lists Measure entries, showing each one's title beside its result.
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
import alvivex.propertycalculatormalaysia.models.Measure;

public class MeasureAdapter extends ArrayAdapter<Measure> {
    Context context;
    int layoutResId;
    List<Measure> measures;

    public MeasureAdapter(Context context, int layoutResId, List<Measure> measures){
        super(context, layoutResId, measures);
        this.context=context;
        this.layoutResId=layoutResId;
        this.measures=measures;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // A new row is inflated on every call, without a parent, so nothing from a previous row
        // carries over.
        View v = LayoutInflater.from(context).inflate(layoutResId,null,false);

        // TV_title and TV_result must exist in the given layout, or findViewById returns null and
        // setText below throws.
        TextView TV_title = (TextView) v.findViewById(R.id.TV_title);
        TextView TV_result = (TextView) v.findViewById(R.id.TV_result);

        Measure m = measures.get(position);
        // Results show four decimals with locale grouping: 2500.125 appears as 2,500.1250 in an
        // English locale.
        TV_result.setText(String.format("%,.04f",m.getResult()));
        TV_title.setText(m.getTitle());

        return v;
    }
}
