/*
 * Gives a GridView a fixed layout height that covers all its rows. The measuring runs in a posted
 * Runnable, so it happens after the grid has resolved its column count and width.
 */
package util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * The dashboard grids sit inside a scroll view, so each is made tall enough to show all its rows.
 */
public class GridHelper {

    /**
     * A grid knows its columns only after its first layout pass, so the height is set after it.
     */
    public static void fixHeight(final GridView gridView) {
        gridView.post(new Runnable() {
            @Override
            public void run() {
                ListAdapter adapter = gridView.getAdapter();
                int columns = gridView.getNumColumns();
                // A column count below 1 means the columns are not resolved yet; an empty or
                // missing adapter leaves the height unchanged.
                if (adapter == null || adapter.getCount() == 0 || columns < 1) {
                    return;
                }
                // Only the first item is measured, so every row is taken to be that item's height.
                View item = adapter.getView(0, null, gridView);
                // The width is exactly one column, so wrapping text measures as it will in the
                // grid; an unspecified height lets the item pick its own.
                item.measure(View.MeasureSpec.makeMeasureSpec(gridView.getColumnWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.UNSPECIFIED);
                // Ceiling division: 7 items in 3 columns gives (7 + 2) / 3 = 3 rows.
                int rows = (adapter.getCount() + columns - 1) / columns;
                ViewGroup.LayoutParams params = gridView.getLayoutParams();
                // Spacing counts only between rows: 3 rows of 100 px with 10 px spacing and 8 px
                // padding top and bottom give 300 + 20 + 16 = 336.
                params.height = rows * item.getMeasuredHeight() + (rows - 1) * gridView.getVerticalSpacing()
                        + gridView.getPaddingTop() + gridView.getPaddingBottom();
                gridView.setLayoutParams(params);
            }
        });
    }
}
