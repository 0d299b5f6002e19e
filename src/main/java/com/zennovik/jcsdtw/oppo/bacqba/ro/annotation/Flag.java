package com.zennovik.jcsdtw.oppo.bacqba.ro.annotation;

/**
 * Marker interface without members.
 */
public interface Flag {
}
