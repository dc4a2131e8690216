/*
 * The touch service calls back once per touch frame and passes all points packed into one string.
 * Its Stub attaches itself under DESCRIPTOR so queryLocalInterface finds it in the same process.
 * It has no asInterface and no onTransact, so callers invoke it directly.
 */
package com.renvivex.sdk.touch;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Touch frames from the board: coordinates as "x-y,x-y", point count and action type.
 */
public interface ITouchSocketCallback extends IInterface {
    void onGetTouchData(String coordinates, int touchPointCount, int touchActionType) throws RemoteException;

    abstract class Stub extends Binder implements ITouchSocketCallback {
        private static final String DESCRIPTOR = "com.renvivex.sdk.touch.ITouchSocketCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
