/*
 * Declares the custom permission name used for JPush messages.
 */
package com.obrebex.guxiaofan.counselor;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.obrebex.guxiaofan.counselor.permission.JPUSH_MESSAGE";
    }
}
