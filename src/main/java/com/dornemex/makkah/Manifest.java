/*
 * Holds a permission name as a string constant for other code to use.
 */
package com.dornemex.makkah;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.dawathmeccatv.permission.C2D_MESSAGE";

    }
}
