/*
 * Connects the app over Binder to a service registered as "opensdk", plus an optional watchdog
 * service, and sends commands to it as JSON, either synchronously or with a callback. connect must
 * run first, because every other path reads the stored application context. A main-looper Handler
 * does the connecting: it retries every second when the service is missing, and on success it runs
 * the queued connected callbacks. When the service binder dies, the connection state is cleared
 * and the registered event callbacks are marked for re-registration on the next connect. If the
 * service package is not installed at all, each call returns at once, treating the SDK as
 * connected.
 */
package com.renvivex.sdk;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.renvivex.sdk.interfaces.OnSdkConnected;
import com.renvivex.sdk.internal.model.ISDKService;
import com.renvivex.sdk.internal.model.IWatchDogService;
import com.renvivex.sdk.internal.model.LibMcuCallback;
import com.renvivex.sdk.internal.model.ResponseCallback;
import com.renvivex.sdk.internal.model.SDKEventType;
import com.renvivex.sdk.internal.model.SDKParsable;
import com.renvivex.sdk.internal.model.SDKRequest;
import com.renvivex.sdk.internal.model.SDKResponse;
import com.renvivex.sdk.internal.response.common.RespVoidResult;
import com.renvivex.sdk.pcremotesp20.SDKPCRemoteSp20Command;
import com.renvivex.sdk.touch.SDKTouch;
import com.renvivex.sdk.util.ParseUtil;
import com.renvivex.sdk.util.RLog;
import com.renvivex.sdk.util.pool.SDKPoolObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class OpenSDK {
    private static final String TAG = "OpenSDK";
    private static final int ACTION_RECONNECT = 1001;
    private static final int ACTION_CONNECTED = 1002;
    /**
     * Pool of reusable request envelopes, touched only through the synchronized popRequest and
     * pushRequest.
     */
    private LinkedList<SDKRequest> mRequestPool = new LinkedList<SDKRequest>();
    private ISDKService mSDKService;
    private String mToken;
    private Context mContext;
    private static OpenSDK sInstance;
    private IWatchDogService mWatchDogService;
    /**
     * One callback per event class; this map is replayed after a reconnect, so it holds the
     * registrations that should be active.
     */
    private Map<Class<?>, LibMcuCallback> mEventCallbackMaps = new HashMap<Class<?>, LibMcuCallback>();
    private static final String SDK_SERVICE_PACKAGE_NAME = "com.renvivex.mcuservice";
    /**
     * Callbacks waiting for the first successful connection; each one is polled and run once.
     */
    private ConcurrentLinkedQueue<OnSdkConnected> mOnSdkConnected = new ConcurrentLinkedQueue<OnSdkConnected>();
    /**
     * Set by binderDied, so only a reconnect after a binder death re-registers event callbacks.
     */
    private boolean mIsRegisterAgainNecessary = false;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_RECONNECT: {
                    RLog.w(TAG, "SDKService reconnecting...");
                    // On failure it asks the system to start the service component and tries again
                    // after 1000 ms, repeating until innerConnect succeeds or disconnect clears
                    // the queue.
                    if (!innerConnect()) {
                        RLog.e(TAG, "SDKService connecting fail!");
                        startSDKService();
                        mHandler.sendEmptyMessageDelayed(ACTION_RECONNECT, 1000);
                    }
                }
                break;
                case ACTION_CONNECTED: {
                    // A successful bind can come from connect directly while a retry is still
                    // pending, so the pending retries are cancelled here.
                    mHandler.removeMessages(ACTION_RECONNECT);
                    RLog.i(TAG, "SDKService connected!");
                    if (mIsRegisterAgainNecessary) {
                        registerCallbacksAgain();
                        mIsRegisterAgainNecessary = false;
                    }
                    OnSdkConnected onSdkConnected;
                    while ((onSdkConnected = mOnSdkConnected.poll()) != null) {
                        onSdkConnected.onSdkConnected();
                    }
                }
                break;
                default:
                    break;
            }
        }
    };
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {

        @Override
        public void binderDied() {
            RLog.e(TAG, "SDKService connection interrupt!");
            processWhenDisconnected();
            mIsRegisterAgainNecessary = true;
            mHandler.sendEmptyMessage(ACTION_RECONNECT);
        }

    };

    private OpenSDK() {
    }

    public static OpenSDK getInstance() {
        if (sInstance == null) {
            sInstance = new OpenSDK();
        }
        return sInstance;
    }

    /**
     * Same as the two-argument form without a connected callback.
     */
    public void connect(Context context) {
        connect(context, null);
    }

    /**
     * Stores the application context rather than the caller's context; when the service package is
     * missing, the callback runs synchronously and no connection is attempted.
     */
    public void connect(Context context, OnSdkConnected onSdkConnected) {
        this.mContext = context.getApplicationContext();
        if (isSDKServiceNotExist()) {
            if (onSdkConnected != null) {
                onSdkConnected.onSdkConnected();
            }
            return;
        }
        addSDKConnectedCallback(onSdkConnected);
        if (!innerConnect()) {
            // A failed first attempt hands over to the handler's retry loop instead of blocking
            // here.
            mHandler.sendEmptyMessage(ACTION_RECONNECT);
        }
    }

    public void disconnect() {
        if (isSDKServiceNotExist()) {
            return;
        }
        // Clears pending reconnect and connected messages first, so a queued retry cannot bind
        // again after this teardown.
        mHandler.removeCallbacksAndMessages(null);
        processWhenDisconnected();
    }

    public boolean isConnected() {
        return mSDKService != null;
    }

    public void addSDKConnectedCallback(OnSdkConnected onSdkConnected) {
        if(onSdkConnected == null) {
            return;
        }
        // A callback added after the connection is made, or with no service installed, runs
        // immediately instead of waiting; a callback already in the queue is not added twice.
        if(isSDKServiceNotExist() || isConnected()) {
            onSdkConnected.onSdkConnected();
        } else {
            if(!mOnSdkConnected.contains(onSdkConnected)) {
                mOnSdkConnected.add(onSdkConnected);
            }
        }
    }

    private void startSDKService() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.renvivex.mcuservice", "com.renvivex.mcuservice.McuService"));
        mContext.startService(intent);
    }

    /**
     * Returns true only when the "opensdk" binder exists and binding succeeds; the watchdog binder
     * may be null, which bindWatchDog tolerates.
     */
    private boolean innerConnect() {
        // The touch and PC-remote singletons reconnect on every attempt, before the binder lookup
        // and whatever its result.
        SDKTouch.getInstance().reConnect();
        SDKPCRemoteSp20Command.getInstance().reConnect();

        IBinder binder = ServiceManager.getService("opensdk");
        IBinder watchDogBinder = ServiceManager.getService("opensdk_watchdog");
        if (binder != null) {
            try {
                bindSDK(binder);
                bindWatchDog(watchDogBinder);
                return true;
            } catch (RemoteException e) {
                Log.e(TAG, "REMOTE_EXCEPTION", e);
                return false;
            }
        }
        return false;
    }

    private void registerCallbacksAgain() {
        for (Class<?> attr : mEventCallbackMaps.keySet()) {
            registerCallback(attr, mEventCallbackMaps.get(attr));
        }
    }

    private void bindSDK(IBinder binder) throws RemoteException {
        // The death link is made before the service is stored, so a death that comes after binding
        // is always reported through binderDied.
        binder.linkToDeath(mDeathRecipient, 0);
        mSDKService = ISDKService.Stub.asInterface(binder);
        String packageName = mContext.getPackageName();
        // The token fetched for this package name is passed with every later sendMessage,
        // postMessage and callback call.
        mToken = mSDKService.getToken(packageName, null);
        Log.i(TAG, "SDK connected. Package name: " + packageName);
        mHandler.sendEmptyMessage(ACTION_CONNECTED);
    }

    private void bindWatchDog(IBinder watchDogBinder) throws RemoteException {
        // AIDL asInterface returns null for a null binder, so a missing watchdog service is
        // skipped without error.
        mWatchDogService = IWatchDogService.Stub.asInterface(watchDogBinder);
        if(mWatchDogService != null) {
            // Passes a fresh local Binder object to the watchdog together with the package name.
            mWatchDogService.bindWatchDog(new Binder(), mContext.getPackageName());
        }
    }

    /**
     * 处理当SDKService断开后的事情
     */
    private void processWhenDisconnected() {
        // Clearing mSDKService makes isConnected false and sends later commands to the not-found
        // branches.
        if (mSDKService != null) {
            mSDKService.asBinder().unlinkToDeath(mDeathRecipient, 0);
            mSDKService = null;
        }
        if (mWatchDogService != null) {
            try {
                mWatchDogService.unbindWatchDog(mContext.getPackageName());
            } catch (RemoteException e) {
                RLog.e(TAG, e);
            }
        }
    }

    public class SDKNotConnectedException extends RuntimeException {
        SDKNotConnectedException() {
            super("Make sure OpenSDKService has been connected!!!");
        }
    }

    /**
     * Synchronous call: returns null before connect, when the service package is missing or on a
     * RemoteException, and a SERVICE_NOT_FOUND response when the package exists but no binder is
     * bound.
     */
    SDKResponse sendCommand(SDKParsable command) {
        SDKResponse result = null;
        if (mContext == null) {
            //if OpenSDK.connect was not excuted.
            Log.e(TAG, android.util.Log.getStackTraceString(new SDKNotConnectedException()));
        } else if (isSDKServiceNotExist()) {
            result = null;
        } else if (mSDKService != null) {
            try {
                SDKRequest request = popRequest();
                request.setRequestName(ParseUtil.getClassName(command));
                request.setParamsJson(ParseUtil.encodeJSON(command));
                String requestJson = ParseUtil.encodeJSON(request);
                // The request goes back into the pool once its JSON string exists, so reusing it
                // cannot change the message being sent.
                pushRequest(request);
                result = ParseUtil.decodeJSON(mSDKService.sendMessage(mToken, requestJson),
                        SDKResponse.class);
            } catch (RemoteException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        } else {
            Log.e(TAG, "SDKService not found! \n[" + mContext.getPackageName() + "]");
            Log.e(TAG, "[sendCommand] " + command.getClass().getSimpleName());
            result = new SDKResponse(SDKResponse.Status.SERVICE_NOT_FOUND);
        }
        // Pooled commands are recycled in every branch, so callers must not use the command after
        // this call.
        if (command instanceof SDKPoolObject) {
            ((SDKPoolObject) command).recycle();
        }
        return result;
    }

    /**
     * Returns true when the message was handed to the service or when no service is installed, in
     * which case the callback gets an empty void result at once.
     */
    boolean postCommand(SDKParsable command, final ResponseCallback callback) {
        boolean isSuc = true;
        if (isSDKServiceNotExist()) {
            if (callback != null) {
                callback.onCall(new SDKResponse(new RespVoidResult()));
            }
            isSuc = true;
        } else if (mSDKService != null) {
            try {
                SDKRequest request = popRequest();
                request.setRequestName(ParseUtil.getClassName(command));
                request.setParamsJson(ParseUtil.encodeJSON(command));
                // The Binder stub decodes the service's JSON reply into an SDKResponse before
                // passing it to the caller's callback.
                mSDKService.postMessage(mToken, ParseUtil.encodeJSON(request), new LibMcuCallback.Stub() {
                    @Override
                    public void onCall(String params) throws RemoteException {
                        if (callback != null) {
                            callback.onCall(ParseUtil.decodeJSON(params, SDKResponse.class));
                        }
                    }
                });
                // When postMessage throws, this push is skipped, so that request is not returned
                // to the pool.
                pushRequest(request);
                isSuc = true;
            } catch (RemoteException e) {
                isSuc = false;
                Log.e(TAG, e.getMessage(), e);
            }
        } else {
            isSuc = false;
            Log.e(TAG, "SDKService not found! \n[" + mContext.getPackageName() + "]");
            Log.e(TAG, "[postCommand] " + command.getClass().getSimpleName());
            if (callback != null) {
                callback.onCall(new SDKResponse(SDKResponse.Status.SERVICE_NOT_FOUND));
            }
        }
        if (command instanceof SDKPoolObject) {
            ((SDKPoolObject) command).recycle();
        }
        return isSuc;
    }

    void registerCallback(Class<?> eventType, LibMcuCallback mcuCallback) {
        if (isSDKServiceNotExist()) {
            return;
        }
        if (mcuCallback == null) {
            return;
        }
        // Stored before the remote call, so a type registered while the service is down is still
        // replayed by registerCallbacksAgain after the next reconnect; a second registration for
        // the same type replaces the first.
        mEventCallbackMaps.put(eventType, mcuCallback);
        if (mSDKService != null) {
            try {
                SDKEventType sdkEventType = new SDKEventType();
                // The service identifies events by the fully qualified class name, wrapped in a
                // JSON SDKEventType.
                sdkEventType.setEventType(eventType.getName());
                mSDKService.registerCallback(mToken, ParseUtil.encodeJSON(sdkEventType), mcuCallback);
            } catch (RemoteException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        } else {
            Log.e(TAG, "SDKService not found! \n[" + mContext.getPackageName() + "]");
            Log.e(TAG, "[register] " + eventType.getSimpleName());
        }
    }

    void unregisterCallback(Class<?> eventType, LibMcuCallback mcuCallback) {
        if (isSDKServiceNotExist()) {
            return;
        }
        if (mcuCallback == null) {
            return;
        }
        mEventCallbackMaps.remove(eventType);
        if (mSDKService != null) {
            try {
                SDKEventType sdkEventType = new SDKEventType();
                sdkEventType.setEventType(eventType.getName());
                mSDKService.unregisterCallback(mToken, ParseUtil.encodeJSON(sdkEventType), mcuCallback);
            } catch (RemoteException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        } else {
            Log.e(TAG, "SDKService not found! \n[" + mContext.getPackageName() + "]");
            Log.e(TAG, "[unregister] " + eventType.getSimpleName());
        }
    }

    /**
     * Looks the service package up by name, with GET_UNINSTALLED_PACKAGES included; only
     * NameNotFoundException counts as absent.
     */
    private boolean isSDKServiceNotExist() {
        try {
            mContext.getPackageManager().getApplicationInfo(SDK_SERVICE_PACKAGE_NAME, PackageManager.GET_UNINSTALLED_PACKAGES);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /**
     * Reuses the oldest pooled request when the pool has one, and otherwise allocates a new one.
     */
    private synchronized SDKRequest popRequest() {
        SDKRequest result;
        if (!mRequestPool.isEmpty()) {
            result = mRequestPool.removeFirst();
        } else {
            result = new SDKRequest();
        }
        return result;
    }

    private synchronized void pushRequest(SDKRequest result) {
        mRequestPool.addLast(result);
    }
}
