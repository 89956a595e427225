// Stand-in for the support library's compat activity (outside code that no registry here serves).
package android.support.v7.app;

import android.app.Activity;

public class m extends Activity {
}
