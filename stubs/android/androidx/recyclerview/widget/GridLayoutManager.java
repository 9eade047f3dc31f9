// Stand-in for androidx.recyclerview's GridLayoutManager: rows of spanCount items.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.GridLayout;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Accepts spanCount below 1; the library throws.
        this.spanCount = spanCount;
    }

    @Override
    void arrange(GridLayout grid) {
        grid.setOrientation(GridLayout.HORIZONTAL);
        grid.setColumnCount(spanCount);
    }
}
