/*
 * Puts each Service callback behind a final method that delegates to an overridable handle hook
 * and reports any Throwable through ExceptionReporter, so the exception does not leave the
 * callback. Each default hook calls the matching Service method, except handleBind, which returns
 * null. Callbacks that return a value fall back to a fixed value after a failure.
 */
package com.zennovik.jcsdtw.oppo.bacqba.ro.safe;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

/**
 * A componentized class for help to wrap up a Service, and also keep it safe.
 */
public abstract class SafeService extends Service {
    /**
     * On failure it returns START_NOT_STICKY, so the system will not recreate the service just to
     * redeliver this start if its process is later killed.
     */
    final public int onStartCommand(Intent intent, int flags, int startId) {
        int result = Service.START_NOT_STICKY;
        try {
            result = handleStartCommand(intent, flags, startId);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
            result = Service.START_NOT_STICKY;
        }
        return result;
    }

    protected int handleStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * A null binder, whether from the default hook or after a failure, leaves clients with nothing
     * to bind to.
     */
    final public IBinder onBind(Intent intent) {
        IBinder binder = null;
        try {
            binder = handleBind(intent);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
            binder = null;
        }
        return binder;
    }

    /**
     * Override this to return the binder that clients receive.
     */
    protected IBinder handleBind(Intent intent) {
        return null;
    }

    final public void onConfigurationChanged(Configuration newConfig) {
        try {
            handleConfigurationChanged(newConfig);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }

    protected void handleConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A failed create is only reported. The service keeps running, and later callbacks may see
     * partly set up state.
     */
    final public void onCreate() {
        try {
            handleCreate();
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }

    protected void handleCreate() {
        super.onCreate();
    }

    final public void onDestroy() {
        try {
            handleDestroy();
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }

    protected void handleDestroy() {
        super.onDestroy();
    }

    final public void onLowMemory() {
        try {
            handleLowMemory();
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }

    protected void handleLowMemory() {
        super.onLowMemory();
    }

    final public void onRebind(Intent intent) {
        try {
            handleRebind(intent);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }

    protected void handleRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * This is the older start callback. The start entry point here is onStartCommand, which uses
     * handleStartCommand.
     */
    final public void onStart(Intent intent, int startId) {
        try {
            handleStart(intent, startId);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }

    protected void handleStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * Returning false after a failure means onRebind will not be called when new clients bind
     * later.
     */
    final public boolean onUnbind(Intent intent) {
        boolean success = true;
        try {
            success = handleUnbind(intent);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
            success = false;
        }
        return success;
    }

    protected boolean handleUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
