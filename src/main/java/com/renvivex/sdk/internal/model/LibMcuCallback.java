/*
 * A subclass of Stub implements onCall, and the stub is then passed to postMessage or
 * registerCallback.
 */
package com.renvivex.sdk.internal.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback the board service calls with a JSON string (a response or an event).
 */
public interface LibMcuCallback extends IInterface {
    void onCall(String params) throws RemoteException;

    /**
     * Has no asInterface, because only the local object that implements onCall is ever handed out.
     */
    abstract class Stub extends Binder implements LibMcuCallback {
        private static final String DESCRIPTOR = "com.renvivex.sdk.internal.model.LibMcuCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
