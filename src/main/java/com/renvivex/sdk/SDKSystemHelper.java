/*
 * Sends system calls by name to the board through MethodCall, decoding replies as booleans, ints,
 * strings, enums or JSON objects. Calls that start long work, such as reset and the upgrades, are
 * posted and answer through a callback; calls with nothing to report send and drop the reply. The
 * deprecated block either still sends its own method name or hands off to the helper that now owns
 * the call, such as SDKSystemInfoHelper, SDKDeviceHelper or SDKConfigureHelper, so old and new
 * paths give the same answer.
 */
package com.renvivex.sdk;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvivex.sdk.interfaces.ISDKSystemHelper;
import com.renvivex.sdk.internal.model.ResponseCallback;
import com.renvivex.sdk.internal.model.SDKResponse;
import com.renvivex.sdk.internal.response.common.RespIntArrayResult;
import com.renvivex.sdk.model.SDKCallback;
import com.renvivex.sdk.model.SDKPowerControlTask;
import com.renvivex.sdk.model.SDKUSBSource;
import com.renvivex.sdk.model.SDKUpgradeResult;
import com.renvivex.sdk.model.SDKUsbItem;
import com.renvivex.sdk.util.ParseUtil;
import com.renvivex.vtv.impl.ScreenRecordHelper;

import java.util.List;

/**
 * System calls of the board: power on/off schedule, packages, keys, upgrades, locks. The older
 * (deprecated) calls that moved to other helpers are passed on to them.
 */
public class SDKSystemHelper {
    public static final SDKSystemHelper I = new SDKSystemHelper();

    /// power control tasks
    public int getMaxSupportedPowerControlTaskNumber() { return MethodCall.integer("getMaxSupportedPowerControlTaskNumber"); }

    /**
     * @return ids of the tasks on the board; empty when the board does not answer
     */
    public int[] getAddedPowerControlTaskIDs() {
        // Decoded straight from the response as a RespIntArrayResult; a null result field also
        // gives the empty array, not only a null object.
        RespIntArrayResult result = ParseUtil.decodeJSON(MethodCall.send("getAddedPowerControlTaskIDs"), RespIntArrayResult.class);
        return result == null || result.getResult() == null ? new int[0] : result.getResult();
    }

    public SDKPowerControlTask getPowerControlTask(int id) {
        // The reply JSON is decoded into an SDKPowerControlTask by ParseUtil.
        return ParseUtil.decodeJSON(MethodCall.send("getPowerControlTask", id), SDKPowerControlTask.class);
    }

    /**
     * @return id of the added task, &lt; 0 when it was not added (list full or bad task)
     */
    public int addPowerControlTask(SDKPowerControlTask task) { return MethodCall.integer("addPowerControlTask", task); }

    /**
     * The id and the new task travel as two separate arguments.
     */
    public boolean updatePowerControlTask(int id, SDKPowerControlTask task) { return MethodCall.bool("updatePowerControlTask", id, task); }

    public boolean removePowerControlTask(int id) { return MethodCall.bool("removePowerControlTask", id); }

    public boolean clearPowerControlTask() { return MethodCall.bool("clearPowerControlTask"); }

    /**
     * Sent without reading a reply, so the caller cannot tell whether it took effect;
     * isPowerControlOffDialogEnable reads the setting back.
     */
    public void setPowerControlOffDialogEnable(boolean enable) { MethodCall.send("setPowerControlOffDialogEnable", enable); }

    public boolean isPowerControlOffDialogEnable() { return MethodCall.bool("isPowerControlOffDialogEnable"); }

    /**
     * Only the path string is sent; no file data travels with the call.
     */
    public boolean replaceBootLogo(String path) { return MethodCall.bool("replaceBootLogo", path); }

    public boolean replaceBootAnimation(String path) { return MethodCall.bool("replaceBootAnimation", path); }

    /// packages, keys, power
    public boolean isUnknownSourceEnabled() { return MethodCall.bool("isUnknownSourceEnabled"); }

    public boolean setUnknownSourceEnable(boolean enable) { return MethodCall.bool("setUnknownSourceEnable", enable); }

    public boolean installAPK(String path) { return MethodCall.bool("installAPK", path); }

    /**
     * Both silent installs send the same method name; the two-argument form adds action as a
     * second argument.
     */
    public boolean installAPKSilent(String path) { return MethodCall.bool("installAPKSilent", path); }

    public boolean installAPKSilent(String path, String action) { return MethodCall.bool("installAPKSilent", path, action); }

    public boolean uninstallAPK(String packageName) { return MethodCall.bool("uninstallAPK", packageName); }

    /**
     * The response is discarded.
     */
    public void sendKeyEvent(int keyCode) { MethodCall.send("sendKeyEvent", keyCode); }

    /**
     * Returns at once; the callback later gets the decoded boolean.
     */
    public void resetSystem(final SDKCallback.OnInitSystemFinished callback) {
        MethodCall.post("resetSystem", new ResponseCallback() {
            @Override
            public void onCall(SDKResponse response) {
                callback.onInitSystemFinished(ParseUtil.decodeBooleanResponse(response));
            }
        });
    }

    public void upgradeOta(String path, ISDKSystemHelper.OnUpgradeResult callback) { upgrade("upgradeOta", path, callback); }

    public void upgradeMcu(String path, ISDKSystemHelper.OnUpgradeResult callback) { upgrade("upgradeMcu", path, callback); }

    public void upgradeTouch(String path, ISDKSystemHelper.OnUpgradeResult callback) { upgrade("upgradeTouch", path, callback); }

    /**
     * Shared by the three upgrade calls: the path is the only argument, and a true reply becomes
     * SUCCESS while anything else becomes FAIL.
     */
    private void upgrade(String method, String path, final ISDKSystemHelper.OnUpgradeResult callback) {
        MethodCall.post(method, new ResponseCallback() {
            @Override
            public void onCall(SDKResponse response) {
                callback.onUpgradeResult(ParseUtil.decodeBooleanResponse(response) ? SDKUpgradeResult.SUCCESS : SDKUpgradeResult.FAIL);
            }
        }, path);
    }

    /**
     * powerOff, powerOffWithDialog and reboot all send and ignore the reply.
     */
    public void powerOff() { MethodCall.send("powerOff"); }

    /**
     * The countdown is sent as given; no check on its value is made here.
     */
    public void powerOffWithDialog(int countdownSeconds) { MethodCall.send("powerOffWithDialog", countdownSeconds); }

    public void reboot() { MethodCall.send("reboot"); }

    /// deprecated
    @Deprecated
    public Bitmap getScreenShot(Context context) { return getScreenShot(context, false); }

    @Deprecated
    public Bitmap getScreenShot(Context context, boolean recordSourceAndLayer) { return getScreenShot(context, recordSourceAndLayer, false); }

    @Deprecated
    public Bitmap getScreenShot(Context context, boolean recordSourceAndLayer, boolean saveFile) {
        // A new InternalScreenShotHelper is created for each capture.
        return new InternalScreenShotHelper().screenShot(context, recordSourceAndLayer, saveFile);
    }

    @Deprecated
    public boolean freezeScreen() { return MethodCall.bool("freezeScreen"); }

    @Deprecated
    public void updateMcuTime() { MethodCall.send("updateMcuTime"); }

    @Deprecated
    public String getProductVersion() { return SDKSystemInfoHelper.I.getProductVersion(); }

    @Deprecated
    public String getPanelVersion() { return SDKSystemInfoHelper.I.getPanelVersion(); }

    /**
     * Maps to getReleaseVersion on the info helper.
     */
    @Deprecated
    public String getAndroidVersion() { return SDKSystemInfoHelper.I.getReleaseVersion(); }

    @Deprecated
    public String getMainCodeVersion() { return SDKSystemInfoHelper.I.getMainCodeVersion(); }

    @Deprecated
    public String getMcuVersion() { return SDKSystemInfoHelper.I.getMcuVersion(); }

    @Deprecated
    public String getTouchVersion() { return SDKSystemInfoHelper.I.getTouchVersion(); }

    /**
     * These version queries have no other owner and still go to the board under their own names.
     */
    @Deprecated
    public String getPS175Version() { return MethodCall.string("getPS175Version"); }

    @Deprecated
    public String getEP94611Version() { return MethodCall.string("getEP94611Version"); }

    @Deprecated
    public String getEP94612Version() { return MethodCall.string("getEP94612Version"); }

    @Deprecated
    public String getHDCP1() { return SDKSystemInfoHelper.I.getHDCP1(); }

    @Deprecated
    public String getHDCP2() { return SDKSystemInfoHelper.I.getHDCP2(); }

    @Deprecated
    public String getMac() { return SDKNetworkHelper.I.getMac(); }

    @Deprecated
    public String getTVLvds() { return MethodCall.string("getTVLvds"); }

    @Deprecated
    public String getEDIDChecksum() { return MethodCall.string("getEDIDChecksum"); }

    @Deprecated
    public String getBoardType() { return SDKSystemInfoHelper.I.getBoardType(); }

    /**
     * The command string goes to the board unchanged, and the reply comes back as a string.
     */
    @Deprecated
    public String executeCommandWithRoot(String command) { return MethodCall.string("executeCommandWithRoot", command); }

    @Deprecated
    public void factoryResetSystem(boolean keepData) { MethodCall.send("factoryResetSystem", keepData); }

    @Deprecated
    public void postOsdStatus(boolean isOn) { SDKTouchHelper.I.postOsdStatus(isOn); }

    @Deprecated
    public void setTouchStatus(boolean enable) { SDKTouchHelper.I.setTouchStatus(enable); }

    @Deprecated
    public boolean isTouchEnable() { return SDKTouchHelper.I.isTouchEnable(); }

    @Deprecated
    public int getNetworkState() { return MethodCall.integer("getNetworkState"); }

    @Deprecated
    public void setAutoUpgrade(boolean enable) { SDKConfigureHelper.I.setAutoUpgrade(enable); }

    @Deprecated
    public boolean isAutoUpgradeEnable() { return SDKConfigureHelper.I.isAutoUpgradeEnable(); }

    @Deprecated
    public boolean setKeyLockStatus(boolean lock, boolean showHint) { return MethodCall.bool("setKeyLockStatus", lock, showHint); }

    @Deprecated
    public boolean isKeyLocked() { return MethodCall.bool("isKeyLocked"); }

    @Deprecated
    public boolean setIRLockStatus(boolean lock, boolean showHint) { return MethodCall.bool("setIRLockStatus", lock, showHint); }

    @Deprecated
    public boolean isIRLocked() { return MethodCall.bool("isIRLocked"); }

    @Deprecated
    public boolean setLEDLogoStatus(boolean enable) { return MethodCall.bool("setLEDLogoStatus", enable); }

    @Deprecated
    public boolean isLEDLogoEnable() { return MethodCall.bool("isLEDLogoEnable"); }

    @Deprecated
    public void setRS232Status(boolean enable) { SDKDeviceHelper.I.setRS232Status(enable); }

    @Deprecated
    public boolean isRS232Enable() { return SDKDeviceHelper.I.isRS232Enable(); }

    @Deprecated
    public void setScreenStatus(boolean isOn) { SDKDeviceHelper.I.setScreenStatus(isOn); }

    /**
     * Reads isScreenOn on the device helper.
     */
    @Deprecated
    public boolean getScreenStatus() { return SDKDeviceHelper.I.isScreenOn(); }

    @Deprecated
    public boolean hasWifiModule() { return SDKDeviceHelper.I.hasWifiModule(); }

    @Deprecated
    public List<SDKUsbItem> getUsbItems() { return SDKDeviceHelper.I.getUsbItems(); }

    /**
     * Recording goes through the shared ScreenRecordHelper instance, not the board call path, in
     * the order start, read data, then finish.
     */
    @Deprecated
    public void startRecordScreen() { ScreenRecordHelper.INSTANCE.startRecord(); }

    /**
     * Returns whatever getRecordData reports for the buffer it fills.
     */
    @Deprecated
    public int getRecordScreenData(byte[] data) { return ScreenRecordHelper.INSTANCE.getRecordData(data); }

    @Deprecated
    public void finishRecordScreen() { ScreenRecordHelper.INSTANCE.stopRecord(); }

    @Deprecated
    public boolean setFrontUsbSource(SDKUSBSource source) { return MethodCall.bool("setFrontUsbSource", source); }

    @Deprecated
    public SDKUSBSource getCurrentFrontUsbSource() { return MethodCall.enumValue(SDKUSBSource.class, "getCurrentFrontUsbSource"); }

    @Deprecated
    public String getMachineSN() { return SDKConfigureHelper.I.getMachineSN(); }

    @Deprecated
    public boolean setMachineSN(String sn) { return MethodCall.bool("setMachineSN", sn); }

    @Deprecated
    public boolean setNoSignalTime(int minutes) { return MethodCall.bool("setNoSignalTime", minutes); }

    @Deprecated
    public int getNoSignalTime() { return MethodCall.integer("getNoSignalTime"); }

    /**
     * Gives the same answer as SDKModuleHelper.getPCStatus.
     */
    @Deprecated
    public boolean getPCStatus() { return SDKModuleHelper.I.getPCStatus(); }

    @Deprecated
    public String getDeviceAliasName() { return SDKConfigureHelper.I.getDeviceAliasName(); }

    @Deprecated
    public void setDeviceAliasName(String name) { SDKConfigureHelper.I.setDeviceAliasName(name); }

    @Deprecated
    public String getEncryptedDeviceName() { return SDKSystemInfoHelper.I.getEncryptedDeviceName(); }

    @Deprecated
    public boolean isMultiPointsWriting() { return SDKSystemInfoHelper.I.isMultiPointsWriting(); }
}
