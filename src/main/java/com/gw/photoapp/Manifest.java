/*
 * Holds a single Android permission name as a string constant for code.
 */
package com.gw.photoapp;

public final class Manifest {
    public static final class permission {
        public static final String INTERACT_ACROSS_USERS_FULL="android.permission.INTERACT_ACROSS_USERS_FULL";
    }
}
