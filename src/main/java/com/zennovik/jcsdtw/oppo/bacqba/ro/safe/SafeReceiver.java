package com.zennovik.jcsdtw.oppo.bacqba.ro.safe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A componentized class for help to wrap up a BroadcastReceiver, and also keep it safe.
 * 
 * @see ExceptionReporter
 */
public abstract class SafeReceiver extends BroadcastReceiver {
    protected abstract void handleReceive(Context context, Intent intent);

    /**
     * Final, so subclasses override handleReceive instead; any Throwable it throws is reported
     * rather than passed to the system.
     */
    @Override
    public final void onReceive(Context context, Intent intent){
        try{
            handleReceive(context, intent);
        }catch(Throwable e){
            ExceptionReporter.reportError(e);
        }
    }

}
