/*
 * A RelativeLayout whose scroll, touch, attach, detach and window visibility callbacks catch any
 * Throwable from the RelativeLayout implementation and report it to ExceptionReporter. Each
 * override calls the superclass method directly, with no subclass hook.
 */
package com.zennovik.jcsdtw.oppo.bacqba.ro.safe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A componentized class for help to wrap up a RelativeLayout, and also keep it safe.
 */
public class SafeLayout extends RelativeLayout {

    public SafeLayout(Context context) {
        super(context);
    }

    public SafeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Final, so subclasses cannot add their own scroll computation on top of this wrapper.
     */
    public final void computeScroll() {
        try {
            super.computeScroll();
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }

    /**
     * Unlike the other overrides this one is not final, so subclasses may replace it. After a
     * reported failure it returns false, and the touch counts as not dispatched.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatched = true;
        try {
            dispatched = super.dispatchTouchEvent(ev);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
            dispatched = false;
        }
        return dispatched;
    }

    public final void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }

    public final void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }

    /**
     * Starts at false and stays false after a failure, so a touch event that throws is treated as
     * not consumed.
     */
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean rs = false;
        try {
            rs = super.onTouchEvent(ev);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
            rs = false;
        }
        return rs;
    }

    /**
     * A failure here is reported only; the visibility change itself is not retried.
     */
    public final void onWindowVisibilityChanged(int visibility) {
        try {
            super.onWindowVisibilityChanged(visibility);
        } catch (Throwable e) {
            ExceptionReporter.reportError(e);
        }
    }
}
