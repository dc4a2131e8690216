/*
 * Registers callers with the system's sp20 remote binder service so that sp20 command bytes reach
 * each caller's callback. A lazily created singleton keeps the service proxy and a map from caller
 * name to callback. Every registration fetches the binder again, and reConnect replays the whole
 * map against a freshly fetched binder.
 */
package com.renvivex.sdk.pcremotesp20;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.renvivex.sdk.pcremote.IPCRemoteSp20Callback;
import com.renvivex.sdk.pcremote.IPCRemoteSp20Service;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 类描述：接收sp20格式的指令
 */
public class SDKPCRemoteSp20Command {

    private static SDKPCRemoteSp20Command sInstance = null;

    private IPCRemoteSp20Service mIPCRemoteSp20Service;

    /**
     * Keyed by caller name, so a second registration under the same name replaces the earlier
     * callback. It holds only callbacks whose remote registration did not throw.
     */
    private Map<String, ISDKPcRemoteSp20CommandCallback> mClientList = new HashMap<>();

    private SDKPCRemoteSp20Command() {
    }


    public static SDKPCRemoteSp20Command getInstance() {
        if (sInstance == null) {
            sInstance = new SDKPCRemoteSp20Command();
        }

        return sInstance;
    }


    /**
     * Returns false when no service is published under that name, and any earlier proxy is then
     * left in place.
     */
    private boolean init() {
        // 获取pc remote sp20的binder对象
        IBinder remoteSp20binder = ServiceManager.getService("pcremote_sp20");

        if (remoteSp20binder != null) {
            mIPCRemoteSp20Service = IPCRemoteSp20Service.Stub.asInterface(remoteSp20binder);
            return true;
        } else {
            return false;
        }

    }


    public void reConnect() {
        Log.i("SDKPCRemoteSp20Command", "reConnect: ");
        if (mClientList != null && !mClientList.isEmpty()) {
            Iterator key = mClientList.keySet().iterator();

            while (key.hasNext()) {
                String callerName = (String) key.next();

                // Putting an existing key only replaces its value, so the key set being iterated
                // keeps its size.
                registerCallBack(callerName, mClientList.get(callerName));
            }
        }
    }


    /**
     * 描述：注册sp20指令接收回调
     *
     * @param callerName sdk调用方的包名
     */
    public boolean registerCallBack(final String callerName, final ISDKPcRemoteSp20CommandCallback callback) {

        Log.d("SDKPCRemoteSp20Command", "registerCallBack: " + callerName);

        boolean isConnect = init();

        if (mIPCRemoteSp20Service != null) {
            try {
                // Each call wraps the callback in a new stub that forwards the command bytes
                // unchanged.
                mIPCRemoteSp20Service.registerCallBack(callerName, new IPCRemoteSp20Callback.Stub() {
                    @Override
                    public void onHandleSp20Command(byte[] bytes) throws RemoteException {
                        callback.onHandleSp20Command(bytes);
                    }
                });

                if (null != mClientList) {

                    mClientList.put(callerName, callback);

                }

            } catch (RemoteException e) {
                Log.e("SDKPCRemoteSp20Command", "registerCallBack: ", e);
            }
        }


        // True only if this binder lookup succeeded. When the lookup fails but an older proxy
        // exists, registration is still tried, yet false is returned.
        return isConnect && mIPCRemoteSp20Service != null;
    }
}
