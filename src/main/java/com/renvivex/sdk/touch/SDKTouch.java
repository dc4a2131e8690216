/*
 * Lets callers receive touch events from the system touch socket service through a binder
 * callback. A lazily created singleton holds the service proxy and a map of caller names to
 * callbacks. registerCallBack fetches the binder again and registers a stub that turns each
 * event's coordinate string, point count and action type into a TouchData. It then records the
 * caller, and reConnect replays every recorded registration.
 */
package com.renvivex.sdk.touch;

import android.graphics.Point;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 类描述：触屏相关命令
 */
public class SDKTouch {

    private static SDKTouch sInstance = null;

    private ITouchSocketService mTouchSocketService;

    /**
     * Holds one callback per caller name, filled only after the remote registration returns
     * without a RemoteException.
     */
    private Map<String, ISDKTouchCallback> mClientList = new HashMap<>();

    private SDKTouch() {

    }


    public static SDKTouch getInstance() {
        if (sInstance == null) {
            sInstance = new SDKTouch();
        }

        return sInstance;
    }


    /**
     * A null binder means the service is not published, and the old proxy is then kept.
     */
    private boolean init() {
        // 获取触屏服务的binder对象
        IBinder touchBinder = ServiceManager.getService("opensdk_socketTouch");

        if (touchBinder != null) {
            mTouchSocketService = ITouchSocketService.Stub.asInterface(touchBinder);
            return true;
        } else {
            return false;
        }

    }


    /**
     * 描述：：重连
     */
    public void reConnect() {
        Log.i("SDKTouch", "reConnect: ");
        if (mClientList != null && !mClientList.isEmpty()) {
            Iterator key = mClientList.keySet().iterator();

            while (key.hasNext()) {
                String callerName = (String) key.next();

                // Re-registration runs init again, so every caller moves to the newly fetched
                // binder. Putting an existing key does not change the key set being iterated.
                registerCallBack(callerName, mClientList.get(callerName));
            }
        }
    }


    /**
     * 描述：设置触屏回调监听
     *
     * @param callerName 第三方应用包名
     */
    public boolean registerCallBack(final String callerName, final ISDKTouchCallback callback) {

        Log.d("SDKTouch", "registerCallBack: " + callerName);

        boolean isConnect = init();

        if (mTouchSocketService != null) {
            try {
                mTouchSocketService.registerCallBack(callerName, new ITouchSocketCallback.Stub() {
                    @Override
                    public void onGetTouchData(String coordinates, int touchPointCount, int touchActionType) throws RemoteException {
                        TouchData touchData = new TouchData();
                        touchData.setTouchPointCount(touchPointCount);
                        touchData.setTouchActionType(touchActionType);
                        // The whole parsed point list goes to this setter.
                        touchData.setTouchCoordinateX(getPointList(coordinates));

                        callback.onGetTouchData(touchData);
                    }
                });

                if (null != mClientList) {

                    mClientList.put(callerName, callback);

                }

            } catch (RemoteException e) {
                Log.e("SDKTouch", "registerCallBack: ", e);
            }
        }


        // Returns false when the lookup failed, even if an earlier proxy let registration go
        // through.
        return isConnect && mTouchSocketService != null;
    }


    /**
     * Parses comma-separated x-y pairs, so "10-20,30-40" yields the points (10,20) and (30,40). An
     * empty string or a pair without '-' makes parsing throw, and the exception propagates out of
     * the callback.
     */
    private List<Point> getPointList(String coordinates) {
        String[] pointStringList = coordinates.split(",");

        List<Point> pointList = new ArrayList<>();

        for (String pointString : pointStringList) {
            String[] point = pointString.split("-");

            int x = Integer.parseInt(point[0]);

            int y = Integer.parseInt(point[1]);

            pointList.add(new Point(x, y));
        }

        return pointList;
    }
}
