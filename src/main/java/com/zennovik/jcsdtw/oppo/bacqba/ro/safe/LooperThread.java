package com.zennovik.jcsdtw.oppo.bacqba.ro.safe;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A thread that runs its own looper. {@link #start()} waits until the looper's handler is ready.
 * A message with what == -1 quits the looper.
 */
public abstract class LooperThread extends Thread {
    protected Handler handler = null;
    private boolean ready = false;
    private boolean logErrors = true;

    /**
     * generate a thread with the threadName.
     * 
     * @param threadName
     */
    public LooperThread(String threadName) {
        super(threadName);
    }

    /**
     * Only has an effect once the handler exists, i.e. after <code>start()</code>.
     * 
     * @param delayMillis
     */
    protected final void sendDelayedMessage(int msgId, long delayMillis) {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage(msgId);
            msg.obj = null;
            this.handler.sendMessageDelayed(msg, delayMillis);
        }
    }

    public void run() {
        try {
            Looper.prepare();
            // The handler is bound to this thread's looper, so every message sent to it runs on
            // this thread.
            handler = new Handler(Looper.myLooper()) {
                public void handleMessage(Message msg) {
                    if (msg.what == -1) {
                        Looper.myLooper().quit();
                    }
                }
            };
            // Setting ready under this object's monitor and notifying wakes start(), which waits
            // on the same object.
            synchronized (this) {
                ready = true;
                this.notifyAll();
            }
            Looper.loop();
        } catch (Throwable e) {
            try {
                if (logErrors) {
                    ExceptionReporter.reportError(e, 2);
                }
            } catch (Throwable ignored) {
            }
        } finally {
            // Cleared once the loop ends or fails, so ready is only true while the looper runs.
            ready = false;
        }
    }

    public void start() {
        super.start();
        // Wait until the thread is actually running
        try {
            // The short sleep gives the new thread a chance to run before the alive check below.
            Thread.sleep(20);
        } catch (InterruptedException ex) {
        }
        if (this.isAlive()) {
            synchronized (this) {
                // The loop ends once ready is set or the thread dies. Each wait lasts at most 120
                // * 1000 = 120,000 ms, and interrupts do not end it.
                while (this.isAlive() && !ready) {
                    try {
                        this.wait(120 * 1000);
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }
    }

}
