/*
 * Passes every message this Handler receives to the IMessageHandler given at construction, so a
 * caller implements one interface method instead of subclassing Handler.
 */
package com.zennovik.jcsdtw.oppo.bacqba.base.util;

import android.os.Handler;
import android.os.Message;

/**
 * A Handler that hands each message it handles to the IMessageHandler it was given.
 */
public class MessageHandler extends Handler {
    private IMessageHandler messageHandler;

    /**
     * The implicit Handler() super call binds to the constructing thread's looper, so that thread
     * must already have one.
     */
    public MessageHandler(IMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        messageHandler.handleMessage(msg);
    }

    public interface IMessageHandler {
        void handleMessage(Message msg);
    }
}
