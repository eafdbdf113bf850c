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
import alvivex.propertycalculatormalaysia.models.Results;

/**
 * Adapter for calculation result rows. Each row's colours and divider come from the Results'
 * comma-separated opt codes.
 */
public class ResultsAdapter extends ArrayAdapter<Results> {
    Context context;
    int layoutResId;
    List<Results> items;

    public ResultsAdapter(Context context, int layoutResId, List<Results> items) {
        super(context, layoutResId, items);
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("ViewHolder") View view = inflater.inflate(layoutResId, null, false);

        View v_divider = view.findViewById(R.id.V_divider);
        TextView titleTV = view.findViewById(R.id.TV_title);
        TextView calculationResultTV = view.findViewById(R.id.TV_calculation_result);
        TextView notesTV = view.findViewById(R.id.TV_notes);

        Results results = items.get(position);

        titleTV.setText(results.getTitle());
        calculationResultTV.setText(results.getResult());
        notesTV.setText(results.getNotes());

        // opt must yield at least three fields because all three are read. The first colours title
        // and result, the second the notes, and the third sets the divider. E.g. "B,R,T" gives
        // accent title and result, red notes and a divider. The -1 limit keeps trailing empty
        // fields, so "B,R," still yields three.
        String[] opt = results.getOpt().split(",", -1);

        // Notes are made visible only when non-empty. Otherwise the layout's own visibility stays.
        if(!results.getNotes().isEmpty()) {
            notesTV.setVisibility(View.VISIBLE);
        }

        // "B" means accent colour and "R" means red. Any other code keeps the layout colour.
        if(opt[0].equals("B")) {
            titleTV.setTextColor(context.getResources().getColor(R.color.colorAccent));
            calculationResultTV.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else if(opt[0].equals("R")) {
            titleTV.setTextColor(context.getResources().getColor(R.color.red));
            calculationResultTV.setTextColor(context.getResources().getColor(R.color.red));
        }

        if(opt[1].equals("B")) {
            notesTV.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else if(opt[1].equals("R")) {
            notesTV.setTextColor(context.getResources().getColor(R.color.red));
        }

        // Only "T" shows the divider.
        if(opt[2].equals("T")) {
            v_divider.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
