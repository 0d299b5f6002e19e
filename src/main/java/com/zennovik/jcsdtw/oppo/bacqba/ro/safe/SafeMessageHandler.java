package com.zennovik.jcsdtw.oppo.bacqba.ro.safe;

import com.zennovik.jcsdtw.oppo.bacqba.base.util.MessageHandler;

/**
 * A MessageHandler subclass that adds no behaviour of its own.
 */
public class SafeMessageHandler extends MessageHandler {
    /**
     * Passes the given handler straight to the MessageHandler constructor.
     */
    public SafeMessageHandler(IMessageHandler me) {
        super(me);
    }
}
