/*
 * Shows each Weblinks entry as a row holding its URL title and URL text.
 */
package app.calculator.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import alvivex.propertycalculatormalaysia.R;
import alvivex.propertycalculatormalaysia.models.Weblinks;

public class WeblinkAdapter extends ArrayAdapter<Weblinks> {
    Context context;
    int layoutResId;
    List<Weblinks> links;
    LinearLayout listing;

    public WeblinkAdapter(Context context, int layoutResId, List<Weblinks> links){
        super(context, layoutResId, links);
        this.context=context;
        this.layoutResId=layoutResId;
        this.links=links;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // Each call inflates a fresh row from the constructor's layout, not attached to parent.
        View v = LayoutInflater.from(context).inflate(layoutResId,null,false);
        // listing is a field, so each call overwrites it; after rendering it refers to the
        // LL_listing of the most recently built row.
        listing = (LinearLayout) v.findViewById(R.id.LL_listing);
        TextView TV_title = (TextView) v.findViewById(R.id.TV_title);
        TextView TV_url = (TextView) v.findViewById(R.id.TV_url);

        Weblinks l = links.get(position);
        // Both values are shown as plain text; nothing here makes the URL clickable.
        TV_title.setText(l.getUrl_title());
        TV_url.setText(l.getUrl());

        return v;
    }
}
