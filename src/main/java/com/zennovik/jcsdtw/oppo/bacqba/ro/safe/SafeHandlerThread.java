package com.zennovik.jcsdtw.oppo.bacqba.ro.safe;

import android.os.HandlerThread;

/**
 * A HandlerThread whose run loop catches and reports exceptions.
 * 
 * @see LooperThread
 */
public abstract class SafeHandlerThread extends HandlerThread {
    public SafeHandlerThread(String name) {
        super(name);
    }

    /**
     * Exceptions escaping the looper are reported with category 2 and end the thread quietly.
     */
    public void run() {
        try {
            super.run();
        } catch (Throwable error) {
            ExceptionReporter.reportError(error, 2);
        }
    }
}
