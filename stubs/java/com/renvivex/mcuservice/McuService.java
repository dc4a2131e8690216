/*
 * Stand-in for the renvivex board's OpenSDK service (package com.renvivex.mcuservice, binder
 * "opensdk"), the system service the renvivex SDK (com.renvivex.sdk.OpenSDK) sends its requests to.
 * This board keeps the power on/off tasks it is sent (at most MAX_TASKS; a task needs at least
 * one time table, hour 0-23, minute 0-59) and answers the SDK calls for them:
 * clearPowerControlTask, addPowerControlTask (id, or -1 when full or bad), getAddedPowerControlTaskIDs,
 * getMaxSupportedPowerControlTaskNumber. Other requests get HANDLER_NOT_FOUND; it sends no events.
 *
 * McuService.start(context) brings the board service up where the SDK looks for it: the package
 * com.renvivex.mcuservice becomes known to the package manager and the binder is published as
 * "opensdk". Under Robolectric (whose ServiceManager.addService does nothing) both go through
 * Robolectric's ShadowPackageManager / ShadowServiceManager by reflection.
 */
package com.renvivex.mcuservice;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvivex.sdk.internal.model.ISDKService;
import com.renvivex.sdk.internal.model.LibMcuCallback;
import com.renvivex.sdk.internal.model.SDKRequest;
import com.renvivex.sdk.internal.utils.Constants;
import com.renvivex.sdk.internal.utils.ResponseUtil;
import com.renvivex.sdk.model.SDKPowerControlTask;
import com.renvivex.sdk.model.SDKTimeTable;
import com.renvivex.sdk.util.ParseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class McuService extends ISDKService.Stub {
    public static final int MAX_TASKS = 4;

    private static McuService sInstance;

    private final Map<Integer, SDKPowerControlTask> mTasks = new TreeMap<Integer, SDKPowerControlTask>();
    private int mNextId = 1;

    public static synchronized McuService start(Context context) throws Exception {
        if (sInstance == null) {
            sInstance = new McuService();
        }
        PackageInfo info = new PackageInfo();
        info.packageName = Constants.MCUSERVICE_PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = Constants.MCUSERVICE_PACKAGE;
        try {
            Object shadowPm = Class.forName("org.robolectric.Shadows")
                    .getMethod("shadowOf", PackageManager.class).invoke(null, context.getPackageManager());
            shadowPm.getClass().getMethod("installPackage", PackageInfo.class).invoke(shadowPm, info);
            Class.forName("org.robolectric.shadows.ShadowServiceManager")
                    .getMethod("addBinderService", String.class, Class.class, IInterface.class)
                    .invoke(null, Constants.SDK_SERVICE, ISDKService.class, sInstance);
        } catch (ClassNotFoundException e) {
            ServiceManager.addService(Constants.SDK_SERVICE, sInstance);
        }
        return sInstance;
    }

    /** The tasks the board keeps, in id order. */
    public synchronized List<SDKPowerControlTask> getTasks() {
        return new ArrayList<SDKPowerControlTask>(mTasks.values());
    }

    @Override
    public String getToken(String packageName, String extra) {
        return packageName;
    }

    @Override
    public synchronized String sendMessage(String token, String requestJson) {
        SDKRequest request = ParseUtil.decodeJSON(requestJson, SDKRequest.class);
        if (!"CmdMethodCall".equals(request.getRequestName())) {
            return ResponseUtil.errorReturn();
        }
        JSONObject call = JSON.parseObject(request.getParamsJson());
        JSONArray args = call.getJSONArray("args");
        String method = call.getString("method");
        if ("getMaxSupportedPowerControlTaskNumber".equals(method)) {
            return ResponseUtil.encodeIntegerResponse(MAX_TASKS);
        } else if ("getAddedPowerControlTaskIDs".equals(method)) {
            int[] ids = new int[mTasks.size()];
            int i = 0;
            for (Integer id : mTasks.keySet()) {
                ids[i++] = id;
            }
            return ResponseUtil.encodeIntArrayResponse(ids);
        } else if ("clearPowerControlTask".equals(method)) {
            mTasks.clear();
            return ResponseUtil.encodeBooleanResponse(true);
        } else if ("addPowerControlTask".equals(method)) {
            SDKPowerControlTask task = args.getObject(0, SDKPowerControlTask.class);
            if (mTasks.size() >= MAX_TASKS || task == null
                    || (task.powerOnTimeTable == null && task.powerOffTimeTable == null)
                    || !valid(task.powerOnTimeTable) || !valid(task.powerOffTimeTable)) {
                return ResponseUtil.encodeIntegerResponse(-1);
            }
            mTasks.put(mNextId, task);
            return ResponseUtil.encodeIntegerResponse(mNextId++);
        }
        return ResponseUtil.errorReturn();
    }

    private static boolean valid(SDKTimeTable table) {
        return table == null || (table.hour >= 0 && table.hour < 24 && table.minute >= 0 && table.minute < 60);
    }

    @Override
    public void postMessage(String token, String requestJson, LibMcuCallback callback) throws RemoteException {
        callback.onCall(sendMessage(token, requestJson));
    }

    @Override
    public void registerCallback(String token, String eventTypeJson, LibMcuCallback callback) {
    }

    @Override
    public void unregisterCallback(String token, String eventTypeJson, LibMcuCallback callback) {
    }
}
