package com.zennovik.jcsdtw.oppo.bacqba.ro.safe;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A thread without a looper that records whether it has been started.
 */
public abstract class StartedThread extends Thread {
    private AtomicBoolean started = new AtomicBoolean(false);

    /**
     * initialise the thread with the thread's name.
     * 
     * @param threadName
     */
    public StartedThread(String threadName) {
        super(threadName);
    }

    /**
     * The default body is empty; subclasses supply the work.
     */
    @Override
    public void run() {
    }

    @Override
    public void start() {
        // The flag is set before super.start(), so it reads true even if start() then throws.
        this.started.set(true);
        super.start();
    }

}
