// Stand-in for the support library's compat alert dialog (outside code that no registry here
// serves).
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;

public class l extends AlertDialog {
    public l(Context context) {
        super(context);
    }
}
