/*
 * A subclass of Stub implements onHandleSp20Command and receives each command as a raw byte array.
 */
package com.renvivex.sdk.pcremote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Raw SP20 commands sent by the OPS PC.
 */
public interface IPCRemoteSp20Callback extends IInterface {
    void onHandleSp20Command(byte[] command) throws RemoteException;

    /**
     * Has no asInterface; the local object is passed as it is, and asBinder returns the object
     * itself.
     */
    abstract class Stub extends Binder implements IPCRemoteSp20Callback {
        private static final String DESCRIPTOR = "com.renvivex.sdk.pcremote.IPCRemoteSp20Callback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
