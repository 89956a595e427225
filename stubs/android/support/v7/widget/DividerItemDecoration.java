// Stand-in for the support library's DividerItemDecoration (outside code that no registry here
// serves).
package android.support.v7.widget;

import android.content.Context;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int VERTICAL = 1;

    /**
     * Draws no divider.
     */
    public DividerItemDecoration(Context context, int orientation) {
    }
}
