/*
 * Holds seven public static final int constants with consecutive values, each one greater than the
 * one before it.
 */
package com.google.android.gms.ads.d;

public final class a_2 {
    public static final int s1 = 2131755085;
    public static final int s2 = 2131755086;
    public static final int s3 = 2131755087;
    public static final int s4 = 2131755088;
    public static final int s5 = 2131755089;
    public static final int s6 = 2131755090;
    public static final int s7 = 2131755091;
}
