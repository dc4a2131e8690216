/*
 * Keeps, per event type, a list of subscriptions and one board callback shared by all of them. The
 * first subscriber for a type creates and registers that callback, and unregister drops it once
 * the type's last subscription goes. When the board calls back, the JSON is decoded once and the
 * same object is delivered to each subscribed method, either on the main thread or directly on the
 * thread that called onCall.
 */
package com.renvivex.sdk;

import android.os.Handler;
import android.os.Looper;

import com.renvivex.sdk.eventbus.OnEventOfOS;
import com.renvivex.sdk.eventbus.ThreadMode;
import com.renvivex.sdk.internal.model.LibMcuCallback;
import com.renvivex.sdk.util.ParseUtil;
import com.renvivex.sdk.util.RLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Event bus for board events. register() finds the subscriber's @OnEventOfOS methods and, for each
 * event type, registers one callback with the board service through OpenSDK; an event arriving
 * as JSON is decoded to its type and handed to every method that takes it.
 */
public class OsEventBus {
    private static final String TAG = "OsEventBus";
    private static final OsEventBus sInstance = new OsEventBus();

    /**
     * Each entry is {subscriber, Method, ThreadMode}; subscribers are matched by identity, not
     * equals.
     */
    private final Map<Class<?>, List<Object[]>> mSubscriptions = new HashMap<Class<?>, List<Object[]>>();
    /**
     * Kept so unregister can pass back the same callback object that was registered.
     */
    private final Map<Class<?>, LibMcuCallback> mCallbacks = new HashMap<Class<?>, LibMcuCallback>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static OsEventBus getInstance() {
        return sInstance;
    }

    public synchronized void register(Object subscriber) {
        // Registering twice is a no-op. A subscriber with no annotated methods is never recorded,
        // so it is scanned again on each call.
        if (isRegistered(subscriber)) {
            return;
        }
        // getMethods sees only public methods, inherited ones included; annotated methods with
        // other than one parameter are skipped.
        for (Method method : subscriber.getClass().getMethods()) {
            OnEventOfOS annotation = method.getAnnotation(OnEventOfOS.class);
            if (annotation == null || method.getParameterTypes().length != 1) {
                continue;
            }
            final Class<?> eventType = method.getParameterTypes()[0];
            List<Object[]> list = mSubscriptions.get(eventType);
            if (list == null) {
                list = new ArrayList<Object[]>();
                mSubscriptions.put(eventType, list);
                LibMcuCallback callback = new LibMcuCallback.Stub() {
                    @Override
                    public void onCall(String params) {
                        post(eventType, ParseUtil.decodeJSON(params, eventType));
                    }
                };
                mCallbacks.put(eventType, callback);
                OpenSDK.getInstance().registerCallback(eventType, callback);
            }
            // One subscriber with two methods for the same type gets two entries and is called
            // twice per event.
            list.add(new Object[]{subscriber, method, annotation.threadMode()});
        }
    }

    public synchronized void unregister(Object subscriber) {
        // Iterates over a copy of the keys because emptied types are removed from the map inside
        // the loop.
        for (Class<?> eventType : new ArrayList<Class<?>>(mSubscriptions.keySet())) {
            List<Object[]> list = mSubscriptions.get(eventType);
            // Walks backwards so removing an entry does not shift the ones still to be checked.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i)[0] == subscriber) {
                    list.remove(i);
                }
            }
            if (list.isEmpty()) {
                mSubscriptions.remove(eventType);
                OpenSDK.getInstance().unregisterCallback(eventType, mCallbacks.remove(eventType));
            }
        }
    }

    public synchronized boolean isRegistered(Object subscriber) {
        for (List<Object[]> list : mSubscriptions.values()) {
            for (Object[] subscription : list) {
                if (subscription[0] == subscriber) {
                    return true;
                }
            }
        }
        return false;
    }

    private void post(Class<?> eventType, final Object event) {
        List<Object[]> list;
        synchronized (this) {
            list = mSubscriptions.get(eventType);
            // The copy is taken under the lock so delivery runs without it, and a handler can
            // register or unregister without changing this loop.
            list = list == null ? new ArrayList<Object[]>() : new ArrayList<Object[]>(list);
        }
        for (final Object[] subscription : list) {
            Runnable deliver = new Runnable() {
                @Override
                public void run() {
                    try {
                        ((Method) subscription[1]).invoke(subscription[0], event);
                    } catch (Exception e) {
                        // A throwing subscriber is only logged; the rest still get the event.
                        RLog.e(TAG, e);
                    }
                }
            };
            if (subscription[2] == ThreadMode.MAIN) {
                mMainHandler.post(deliver);
            } else {
                // Other modes run on the calling thread, in subscription order.
                deliver.run();
            }
        }
    }
}
