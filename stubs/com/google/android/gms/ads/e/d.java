// Stand-in for the ads SDK's rewarded ad listener (outside code that no registry here serves).
package com.google.android.gms.ads.e;

public interface d {
    /** The reward was earned. */
    void a();
}
