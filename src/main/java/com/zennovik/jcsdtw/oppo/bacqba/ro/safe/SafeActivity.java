/*
 * Wraps each Activity lifecycle, key, touch and trackball callback in a final method that catches
 * any Throwable and sends it to ExceptionReporter instead of letting it escape. Most of these call
 * an overridable handle hook, and each default hook calls the matching Activity method, so a
 * subclass override should call its super handle method to keep the platform's own work. Callbacks
 * that return a boolean report false after a failure. A failed create also finishes the activity.
 */
package com.zennovik.jcsdtw.oppo.bacqba.ro.safe;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A componentized class for help to wrap up a Activity, and also keep it safe.
 */
public abstract class SafeActivity extends Activity {

    /**
     * Final, so a subclass cannot skip the catch; its own result handling goes in
     * handleActivityResult instead.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            handleActivityResult(requestCode, resultCode, data);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }

    /**
     * Default passes the result on to Activity's own handling.
     */
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void onConfigurationChanged(Configuration newConfig) {
        try {
            handleConfigurationChanged(newConfig);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }

    protected void handleConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected final void onDestroy() {
        try {
            handleDestroy();
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }

    protected void handleDestroy() {
        super.onDestroy();
    }

    /**
     * If creation throws, the error is reported and the activity is finished, because its views
     * and state may be only half built. Failures in the other lifecycle callbacks are only
     * reported, and the activity carries on.
     */
    protected final void onCreate(Bundle savedInstanceState) {
        try {
            handleCreate(savedInstanceState);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
            finish();
        }
    }

    /**
     * Overrides should call super.handleCreate first so that Activity.onCreate still runs.
     */
    protected void handleCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns whatever handleKeyDown returns, so the initial true is always overwritten. A thrown
     * error gives false, which marks the key as not consumed so it can be handled elsewhere.
     */
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        try {
            handled = handleKeyDown(keyCode, event);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
            handled = false;
        }
        return handled;
    }

    protected boolean handleKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses the same scheme as onKeyDown: the hook's result on success, and false after a reported
     * failure.
     */
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        boolean success = true;
        try {
            success = handleKeyLongPress(keyCode, event);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
            success = false;
        }
        return success;
    }

    protected boolean handleKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * The repeat count is passed to the hook unchanged. A failure yields false, as with the other
     * key callbacks.
     */
    public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        boolean handled = true;
        try {
            handled = handleKeyMultiple(keyCode, repeatCount, event);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
            handled = false;
        }
        return handled;
    }

    protected boolean handleKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    /**
     * A failure in handleKeyUp is reported and the key up is treated as not handled.
     */
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = true;
        try {
            handled = handleKeyUp(keyCode, event);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
            handled = false;
        }
        return handled;
    }

    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * A new intent that fails in the hook is only reported; the activity keeps its current state.
     */
    protected final void onNewIntent(Intent intent) {
        try {
            handleNewIntent(intent);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }

    protected void handleNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    protected final void onPause() {
        try {
            handlePause();
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }

    protected void handlePause() {
        super.onPause();
    }

    protected final void onPostCreate(Bundle savedInstanceState) {
        try {
            handlePostCreate(savedInstanceState);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }

    protected void handlePostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    protected final void onRestart() {
        try {
            handleRestart();
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }

    protected void handleRestart() {
        super.onRestart();
    }

    /**
     * Same pattern as onStart: the hook runs inside the catch, and a failure is reported and
     * otherwise ignored.
     */
    final protected void onResume() {
        try {
            handleResume();
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }

    protected void handleResume() {
        super.onResume();
    }

    final protected void onStart() {
        try {
            handleStart();
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }

    protected void handleStart() {
        super.onStart();
    }

    final protected void onStop() {
        try {
            handleStop();
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }

    protected void handleStop() {
        super.onStop();
    }

    /**
     * Unlike the other callbacks, this has no handle hook and calls Activity.onTouchEvent
     * directly. Because the method is final, this class offers no way to change touch handling. A
     * failure returns false.
     */
    public final boolean onTouchEvent(MotionEvent me) {
        boolean success = true;
        try {
            success = super.onTouchEvent(me);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
            success = false;
        }
        return success;

    }

    /**
     * A trackball failure is reported and treated as not handled, returning false.
     */
    public final boolean onTrackballEvent(MotionEvent me) {
        boolean handled = true;
        try {
            handled = handleTrackballEvent(me);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
            handled = false;
        }
        return handled;
    }

    protected boolean handleTrackballEvent(MotionEvent me) {
        return super.onTrackballEvent(me);
    }
}
