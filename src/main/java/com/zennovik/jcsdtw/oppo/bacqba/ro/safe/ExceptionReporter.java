package com.zennovik.jcsdtw.oppo.bacqba.ro.safe;

/**
 * Hook for reporting caught exceptions; the reports are currently discarded.
 */
public class ExceptionReporter {

    /**
     * The body is empty, so reported errors go nowhere.
     */
    public static void reportError(Throwable e) {
    }

    /**
     * The category is ignored; the threads pass 2.
     */
    public static void reportError(Throwable e, int catagory) {
    }
}
