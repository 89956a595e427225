// Stand-in for the ads SDK's ad request (outside code that no registry here serves).
package com.google.android.gms.ads;

public class c_2 {
    /** Stand-in for the request's builder. */
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
