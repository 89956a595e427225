/*
 * Interface held as the ad field of both menu activities, which call ia before calling P.
 */
package com.google.android.gms.ads.e;

import com.google.android.gms.ads.c_2;

public interface c {
    void P();

    void a(d listener);

    void a(String adUnitId, c_2 request);

    boolean ia();
}
