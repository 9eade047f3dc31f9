// Stand-in for androidx.recyclerview's DefaultItemAnimator: items are not animated here.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
