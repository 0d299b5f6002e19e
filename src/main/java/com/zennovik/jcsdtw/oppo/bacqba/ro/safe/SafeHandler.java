package com.zennovik.jcsdtw.oppo.bacqba.ro.safe;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A safe handler implementation. Catches and reports exceptions thrown while dispatching messages.
 */
public class SafeHandler extends Handler {
    public SafeHandler() {
        super();
    }
    public SafeHandler(Looper looper) {
        super(looper);
    }
    /**
     * Any Throwable from a message or callback is reported and swallowed, so the looper keeps
     * running.
     */
    @Override public void dispatchMessage(Message msg){
        try{
            super.dispatchMessage(msg);
        }catch(Throwable error){
            ExceptionReporter.reportError(error);
        }
    }
}
