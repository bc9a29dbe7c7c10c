package com.google.android.gms.iid;

import android.os.Handler;

import iid.MessengerInterface;

/**
 * STAND-IN for the Play-services MessengerCompat (not served): only its binder half, which hands
 * the messages it receives to its handler.
 */
public class MessengerCompat {
    public abstract static class HandlerStub extends MessengerInterface.MessengerStub {
        public Handler handler;
    }
}
