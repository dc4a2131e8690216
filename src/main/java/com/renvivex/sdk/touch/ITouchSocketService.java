/*
 * Declares the touch service's one operation, registering a named touch callback, plus a Stub base
 * class. The Stub constructor attaches itself under DESCRIPTOR, which is what lets asInterface
 * find it through queryLocalInterface, and a null binder gives null. Stub does not override
 * onTransact, so its methods are reached only as direct Java calls.
 */
package com.renvivex.sdk.touch;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The board's touch service "opensdk_socketTouch". asInterface serves an in-process service only.
 */
public interface ITouchSocketService extends IInterface {
    void registerCallBack(String callerName, ITouchSocketCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ITouchSocketService {
        private static final String DESCRIPTOR = "com.renvivex.sdk.touch.ITouchSocketService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITouchSocketService asInterface(IBinder obj) {
            return obj == null ? null : (ITouchSocketService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
