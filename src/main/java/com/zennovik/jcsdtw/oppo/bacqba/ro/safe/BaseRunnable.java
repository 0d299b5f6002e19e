package com.zennovik.jcsdtw.oppo.bacqba.ro.safe;

/**
 * An abstract base class for runnables.
 */
public abstract class BaseRunnable implements Runnable {
}
