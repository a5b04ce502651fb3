/*
 * Forwards debug and error messages to android.util.Log under one fixed tag; the exception
 * overloads log the exception's text together with its stack trace.
 */
package com.jalreza.common;

/**
 * The library's log, written through android.util.Log under one tag.
 */
public class Log {
    private static final String TAG = "AdstirVideoReward";

    public static void d(final String s) {
        android.util.Log.d(TAG, s);
    }

    public static void d(final Exception ex) {
        android.util.Log.d(TAG, ex.toString(), ex);
    }

    public static void e(final String s) {
        android.util.Log.e(TAG, s);
    }

    public static void e(final Exception ex) {
        android.util.Log.e(TAG, ex.toString(), ex);
    }
}
