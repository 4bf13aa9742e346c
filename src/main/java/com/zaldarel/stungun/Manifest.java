/*
 * Exposes the app's custom permission name as one string constant.
 */
package com.zaldarel.stungun;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.zaldarel.stungun.permission.C2D_MESSAGE";
    }
}
