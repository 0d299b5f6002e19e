/*
 * Checks that the Safe wrappers contain failures: each test makes a hook throw, calls the Android
 * entry point, and expects a fallback result plus an error line under the ExceptionReporter log
 * tag. Covered are activity create and key handling, service start and bind, a receiver, a
 * Handler, a HandlerThread, a LooperThread that quits on message -1, a touch-dispatching layout
 * and the message-forwarding handler. assertReported needs both the thrown message and the exact
 * log text to match.
 */
package com.zennovik.jcsdtw.oppo.bacqba.ro.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SafeLibraryTest {

    public static class FailingActivity extends SafeActivity {
        @Override
        protected void handleCreate(Bundle savedInstanceState) {
            // super runs first, so the base class's own create work happens before the failure.
            super.handleCreate(savedInstanceState);
            throw new IllegalStateException("create failed");
        }

        @Override
        protected boolean handleKeyDown(int keyCode, KeyEvent event) {
            throw new IllegalStateException("key failed");
        }
    }

    public static class FailingService extends SafeService {
        @Override
        protected int handleStartCommand(Intent intent, int flags, int startId) {
            throw new IllegalStateException("start failed");
        }

        @Override
        protected IBinder handleBind(Intent intent) {
            throw new IllegalStateException("bind failed");
        }
    }

    @Test
    public void safeActivityFinishesOnFailedCreateAndGivesFalseForFailedKey() {
        // Only create() runs; the exception must be caught inside onCreate and lead to finish, or
        // building the activity would throw.
        FailingActivity activity = Robolectric.buildActivity(FailingActivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertReported("create failed", "reported error");
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertReported("key failed", "reported error");
    }

    @Test
    public void safeServiceGivesNotStickyAndNoBinderOnFailure() {
        FailingService service = Robolectric.buildService(FailingService.class).create().get();
        // Fallback expected when handleStartCommand throws: START_NOT_STICKY, so the system does
        // not restart the service for this start.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent(), 0, 1));
        assertReported("start failed", "reported error");
        assertNull(service.onBind(new Intent()));
        assertReported("bind failed", "reported error");
    }

    @Test
    public void safeReceiverReportsAndReturns() {
        new SafeReceiver() {
            protected void handleReceive(Context context, Intent intent) {
                throw new IllegalStateException("receive failed");
            }
        }.onReceive(RuntimeEnvironment.getApplication(), new Intent());
        assertReported("receive failed", "reported error");
    }

    @Test
    public void safeHandlerReportsAndGoesOnWithTheNextMessage() {
        final List<Integer> seen = new ArrayList<>();
        // handleMessage itself is overridden and throws, so any catching must happen in the code
        // that calls it.
        SafeHandler handler = new SafeHandler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    throw new IllegalStateException("message failed");
                }
                seen.add(msg.what);
            }
        };
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessage(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertReported("message failed", "reported error");
        // Message 1 throws before add and message 2 still runs, so the list holds only 2.
        assertEquals(List.of(2), seen);
    }

    @Test
    public void safeHandlerThreadReportsLoopFailureWithCategoryTwo() throws Exception {
        SafeHandlerThread thread = new SafeHandlerThread("safe") {
        };
        thread.start();
        // The Runnable throws on the thread's own looper; the test expects the loop to end rather
        // than go on, and the report to carry category 2.
        new Handler(thread.getLooper()).post(new Runnable() {
            public void run() {
                throw new IllegalStateException("loop failed");
            }
        });
        // join waits at most 5000 ms, so a loop that kept running fails isAlive instead of hanging
        // the test.
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertReported("loop failed", "reported error, category 2");
    }

    @Test
    public void looperThreadStartsReadyAndQuitsOnMinusOne() throws Exception {
        LooperThread thread = new LooperThread("looper") {
        };
        thread.start();
        // The handler must already be set when start returns, before any message is sent.
        assertNotNull(thread.handler);
        // A message with what -1, delayed 10 ms, is the signal for the loop to quit.
        thread.sendDelayedMessage(-1, 10);
        SystemClock.sleep(10);
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void safeLayoutInflatesAndGivesFalseWhenAChildFailsToTouch() throws Exception {
        // createView with the full class name and no prefix builds the layout through its Context
        // and AttributeSet constructor, as inflating from XML would.
        SafeLayout layout = (SafeLayout) LayoutInflater.from(RuntimeEnvironment.getApplication()).createView(
                RuntimeEnvironment.getApplication(), SafeLayout.class.getName(), null, Robolectric.buildAttributeSet().build());
        View child = new View(RuntimeEnvironment.getApplication()) {
            public boolean onTouchEvent(MotionEvent event) {
                throw new IllegalStateException("touch failed");
            }
        };
        layout.addView(child, 100, 100);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // Measure and layout give the child bounds 0 to 100, so the touch at 10, 10 falls inside
        // it and reaches its onTouchEvent.
        layout.layout(0, 0, 100, 100);
        assertFalse(layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertReported("touch failed", "reported error");
    }

    @Test
    public void safeMessageHandlerHandsEachMessageOn() {
        final List<Integer> seen = new ArrayList<>();
        SafeMessageHandler handler = new SafeMessageHandler(new SafeMessageHandler.IMessageHandler() {
            public void handleMessage(Message msg) {
                seen.add(msg.what);
            }
        });
        handler.sendEmptyMessage(7);
        // The message only arrives when the main looper idles, so the handler must be bound to the
        // test thread's looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(7), seen);
    }

    /** The error with this message reached the log as an error line with this text. */
    private static void assertReported(String error, String line) {
        // Matches any earlier entry too, so a second check with the same texts in one test passes
        // on the first report alone.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExceptionReporter")) {
            if (item.throwable != null && error.equals(item.throwable.getMessage()) && line.equals(item.msg)) {
                return;
            }
        }
        throw new AssertionError("not reported: " + error);
    }
}
