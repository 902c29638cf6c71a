/*
 * Defines the app's C2D_MESSAGE permission name as a constant.
 */
package com.prilevex.selfielele;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.prilevex.selfielele.permission.C2D_MESSAGE";
    }
}
