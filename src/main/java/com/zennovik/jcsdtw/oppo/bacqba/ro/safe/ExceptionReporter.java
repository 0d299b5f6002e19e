package com.zennovik.jcsdtw.oppo.bacqba.ro.safe;

import android.util.Log;

/**
 * Hook for reporting caught exceptions; the reports go to the Android log.
 */
public class ExceptionReporter {
    private static final String TAG = "ExceptionReporter";

    /**
     * Writes the error to the log.
     */
    public static void reportError(Throwable e) {
        Log.e(TAG, "reported error", e);
    }

    /**
     * Writes the error to the log with its category; the threads pass 2.
     */
    public static void reportError(Throwable e, int catagory) {
        Log.e(TAG, "reported error, category " + catagory, e);
    }
}
