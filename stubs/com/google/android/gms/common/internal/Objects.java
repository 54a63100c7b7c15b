// Stand-in for Play services' Objects.
package com.google.android.gms.common.internal;

public class Objects {
    public static boolean equal(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}
