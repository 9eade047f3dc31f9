// Stand-in for androidx.recyclerview's LinearLayoutManager: one column, or one row when horizontal.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.GridLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Ignores reverseLayout; a bad orientation gives a column, where the library throws.
        this.orientation = orientation;
    }

    @Override
    void arrange(GridLayout grid) {
        if (orientation == HORIZONTAL) {
            grid.setOrientation(GridLayout.VERTICAL);
            grid.setRowCount(1);
        } else {
            grid.setOrientation(GridLayout.HORIZONTAL);
            grid.setColumnCount(1);
        }
    }
}
