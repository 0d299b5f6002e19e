package com.zennovik.jcsdtw.oppo.bacqba.ro.safe;

/**
 * An empty callback interface.
 */
public interface Callback {
}
