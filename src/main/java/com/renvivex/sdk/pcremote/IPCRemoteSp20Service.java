/*
 * Declares the SP20 command service's one operation, registering a callback under a caller name,
 * plus a Stub base class. The Stub constructor attaches itself under DESCRIPTOR, which is what
 * lets asInterface find it through queryLocalInterface, and a null binder gives null. Stub does
 * not override onTransact, so its methods are reached only as direct Java calls.
 */
package com.renvivex.sdk.pcremote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The board's SP20 command service "pcremote_sp20". asInterface serves an in-process service only.
 */
public interface IPCRemoteSp20Service extends IInterface {
    void registerCallBack(String callerName, IPCRemoteSp20Callback callback) throws RemoteException;

    abstract class Stub extends Binder implements IPCRemoteSp20Service {
        private static final String DESCRIPTOR = "com.renvivex.sdk.pcremote.IPCRemoteSp20Service";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPCRemoteSp20Service asInterface(IBinder obj) {
            return obj == null ? null : (IPCRemoteSp20Service) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
