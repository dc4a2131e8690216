/*
 * Client side of the watchdog: bindWatchDog hands over the client's binder together with its
 * package name, and unbindWatchDog ends that watch using only the package name.
 */
package com.renvivex.sdk.internal.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The board's watchdog service "opensdk_watchdog": watches the client's binder while bound.
 * asInterface serves an in-process service only (see ISDKService).
 */
public interface IWatchDogService extends IInterface {
    /**
     * client is the binder to be watched, and packageName is the key that unbindWatchDog later
     * uses to stop the watch.
     */
    void bindWatchDog(IBinder client, String packageName) throws RemoteException;

    void unbindWatchDog(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IWatchDogService {
        private static final String DESCRIPTOR = "com.renvivex.sdk.internal.model.IWatchDogService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWatchDogService asInterface(IBinder obj) {
            // Returns null for a null binder, or when nothing in this process has attached the
            // descriptor.
            return obj == null ? null : (IWatchDogService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
