/*
 * sendMessage returns its answer as a string, while postMessage hands its answer to a
 * LibMcuCallback. Event callbacks are registered and unregistered per event type, and that type is
 * given as JSON. Before any other call, a caller needs the token that getToken returns.
 */
package com.renvivex.sdk.internal.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The board service "opensdk". Requests and responses are JSON strings; the token from getToken
 * goes with every call.
 * asInterface serves the service published in this process only: the vendor's transaction
 * layout for a remote binder is not known.
 */
public interface ISDKService extends IInterface {
    String getToken(String packageName, String extra) throws RemoteException;

    String sendMessage(String token, String requestJson) throws RemoteException;

    void postMessage(String token, String requestJson, LibMcuCallback callback) throws RemoteException;

    void registerCallback(String token, String eventTypeJson, LibMcuCallback callback) throws RemoteException;

    void unregisterCallback(String token, String eventTypeJson, LibMcuCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ISDKService {
        private static final String DESCRIPTOR = "com.renvivex.sdk.internal.model.ISDKService";

        public Stub() {
            // Registering the descriptor here is what lets queryLocalInterface in asInterface find
            // this object.
            attachInterface(this, DESCRIPTOR);
        }

        public static ISDKService asInterface(IBinder obj) {
            // A null binder gives null. So does a binder from another process, because
            // queryLocalInterface only returns interfaces attached in this process.
            return obj == null ? null : (ISDKService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder, so it returns itself.
            return this;
        }
    }
}
