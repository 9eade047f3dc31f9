// Stand-in for androidx.recyclerview's RecyclerView: a grid that creates and binds a holder for each item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends GridLayout {
    private Adapter<ViewHolder> adapter;
    private LayoutManager layoutManager;
    private final List<ItemDecoration> decorations = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
        populate();
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter<? extends ViewHolder> adapter) {
        this.adapter = (Adapter<ViewHolder>) adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        populate();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        populate();
    }

    /**
     * The animator is ignored.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public int getChildAdapterPosition(View child) {
        return indexOfChild(child);
    }

    public void scrollToPosition(int position) {
        layoutManager.scrollToPosition(position);
    }

    public void smoothScrollToPosition(int position) {
        // Jumps at once; nothing is animated.
        layoutManager.smoothScrollToPosition(this, new State(), position);
    }

    /**
     * Unlike RecyclerView, each call makes and binds a new holder for every item, with no
     * recycling.
     */
    void populate() {
        removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        layoutManager.arrange(this);
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            holder.position = position;
            addView(holder.itemView);
            adapter.onBindViewHolder(holder, position);
            Rect offsets = new Rect();
            // One Rect serves all decorations, so later offsets overwrite earlier ones; the
            // library sums them.
            for (ItemDecoration decoration : decorations) {
                decoration.getItemOffsets(offsets, holder.itemView, this, new State());
            }
            // Offsets replace the view's own margins; the library keeps the two apart.
            if (holder.itemView.getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) holder.itemView.getLayoutParams()).setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.populate();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        abstract void arrange(GridLayout grid);

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            scrollToPosition(position);
        }

        public void scrollToPosition(int position) {
            View child = recyclerView.getChildAt(position);
            if (child != null) {
                recyclerView.scrollTo(child.getLeft(), child.getTop());
            }
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public abstract static class ItemAnimator {
    }

    public static class State {
    }
}
