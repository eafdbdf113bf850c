/*
 * Fills grid cells with each GridItem's title and image, reusing a recycled cell when the grid
 * supplies one.
 */
package app.calculator.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import model.GridItem;
import alvivex.propertycalculatormalaysia.R;

public class GridItemAdapter extends ArrayAdapter<GridItem> {
    Context context;
    int layoutResId;
    List<GridItem> items;


    public GridItemAdapter(Context context, int layoutResId, List<GridItem> items) {
        super(context, layoutResId, items);
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled cell whose text and image are overwritten below, so
        // no stale content survives.
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Cells are inflated from R.layout.gridview_item; passing parent with false applies
            // its layout params without attaching the cell.
            row = inflater.inflate(R.layout.gridview_item, parent, false);
        }

        TextView textView = (TextView) row.findViewById(R.id.textView);
        ImageView imageView = (ImageView) row.findViewById(R.id.imageView);

        GridItem item = items.get(position);
        textView.setText(item.getTitle());
        // setImageResource takes a resource ID, so getImageResId must return a valid drawable ID.
        imageView.setImageResource(item.getImageResId());

        return row;
    }

}
