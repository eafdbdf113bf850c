/*
 * List adapter that turns each Articles item into a row: it inflates the given layout, writes the
 * title into one text view and writes the type and date into another.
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
import alvivex.propertycalculatormalaysia.models.Articles;

/**
 * Adapter showing each article's title, with its type and date below, in one row of the given
 * layout.
 */
public class ArticleAdapter extends ArrayAdapter<Articles> {
    Context context;
    int layoutResId;
    List<Articles> items;

    public ArticleAdapter(Context context, int layoutResId, List<Articles> items) {
        super(context, layoutResId, items);
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates a new row on every call and ignores convertView, so no row view is reused while
        // scrolling.
        @SuppressLint("ViewHolder") View view = inflater.inflate(layoutResId, null, false);

        TextView titleTV = view.findViewById(R.id.TV_title);
        TextView typeDateTV = view.findViewById(R.id.TV_type_date);

        Articles article = items.get(position);

        titleTV.setText(article.getTitle());
        // Joined with a bar, as type | date; a null type or date prints as the word null.
        typeDateTV.setText(article.getType() + " | " + article.getDate());

        return view;
    }
}
