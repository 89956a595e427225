// Stand-in for the support library's DefaultItemAnimator (outside code that no registry here
// serves).
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
