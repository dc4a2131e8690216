/*
 * Calls a long list of SDK helper methods once each from a private constructor, passing
 * placeholder arguments and discarding every result. Nothing in the class creates an instance, so
 * the value lies in compilation: each call is checked against the current helper signatures.
 * Renaming or removing a method, enum constant or callback method, or changing a parameter type
 * incompatibly, makes this class fail to build. The constructor covers the API grouped by helper
 * and then calls deprecated(). deprecated() holds older overloads, plus methods that
 * SDKSystemHelper and SDKSourceHelper still expose alongside the grouped helpers.
 */
package com.renvivex.sdk.internal.customer;

import android.graphics.Rect;
import android.view.KeyEvent;

import com.renvivex.sdk.OsEventBus;
import com.renvivex.sdk.SDKAudioHelper;
import com.renvivex.sdk.SDKConfigureHelper;
import com.renvivex.sdk.SDKDeviceHelper;
import com.renvivex.sdk.SDKMediaHelper;
import com.renvivex.sdk.SDKModuleHelper;
import com.renvivex.sdk.SDKNetworkHelper;
import com.renvivex.sdk.SDKPictureHelper;
import com.renvivex.sdk.SDKSourceHelper;
import com.renvivex.sdk.SDKSystemHelper;
import com.renvivex.sdk.SDKSystemInfoHelper;
import com.renvivex.sdk.SDKTouchHelper;
import com.renvivex.sdk.interfaces.ISDKAudioHelper;
import com.renvivex.sdk.interfaces.ISDKDeviceHelper;
import com.renvivex.sdk.interfaces.ISDKPictureHelper;
import com.renvivex.sdk.interfaces.ISDKSourceHelper;
import com.renvivex.sdk.interfaces.ISDKSystemHelper;
import com.renvivex.sdk.internal.callback.SDKBooleanCallback;
import com.renvivex.sdk.model.SDKCallback;
import com.renvivex.sdk.model.SDKToolbarType;
import com.renvivex.sdk.model.SDKUSBSource;
import com.renvivex.sdk.model.SDKUpgradeResult;

import java.util.ArrayList;

/**
 * 这个类用来保证我们的接口不被无意地修改。
 */

class ApiKeeper {

    /**
     * Private and not called anywhere in the class. Its statements are compiled against the helper
     * APIs, and that is what ties this class to their signatures.
     */
    private ApiKeeper() {
        // Passing this as the subscriber requires register, unregister and isRegistered to accept
        // a type ApiKeeper converts to.
        OsEventBus.getInstance().register(this);
        OsEventBus.getInstance().unregister(this);
        OsEventBus.getInstance().isRegistered(this);

        /// audio
        {
            // helper method
            SDKAudioHelper.I.getVolume();
            // Getters and setters are paired so both directions of each property are checked.
            // Return values are ignored, so only method names and parameter types are held here,
            // not return types.
            SDKAudioHelper.I.setVolume(0);

            SDKAudioHelper.I.getBass();
            // 0 is an int literal, and Java does not narrow arguments at a call. This line
            // therefore needs a setBass taking int or a wider type such as long; a short-only
            // setBass would reject it.
            SDKAudioHelper.I.setBass(0);

            SDKAudioHelper.I.getTreble();
            SDKAudioHelper.I.setTreble(0);

            SDKAudioHelper.I.getBalance();
            SDKAudioHelper.I.setBalance(0);

            SDKAudioHelper.I.getSoundMode();
            // Referencing AMP_PEQ_CUSTOM keeps that constant in SDKSoundMode; renaming it breaks
            // both this line and the matching call in deprecated().
            SDKAudioHelper.I.setSoundMode(ISDKAudioHelper.SDKSoundMode.AMP_PEQ_CUSTOM);

            // Both the two-boolean and the one-boolean setMute overloads are exercised, so
            // dropping either causes a compile error.
            SDKAudioHelper.I.setMute(true, false);
            SDKAudioHelper.I.setMute(true);
            SDKAudioHelper.I.isMuteEnabled();

        }

        /// source
        {
            // helper method
            SDKSourceHelper.I.getCurrentSource();
            // changeSource is called without and with a callback, pinning both overloads.
            SDKSourceHelper.I.changeSource(ISDKSourceHelper.SDKSourceItem.HDMI1);
            // The anonymous class is concrete, so adding another abstract method to
            // OnSourceChanged breaks this line. @Override fails if onSourceChanged(SDKSourceItem)
            // is removed or retyped.
            SDKSourceHelper.I.changeSource(ISDKSourceHelper.SDKSourceItem.HDMI1, new ISDKSourceHelper.OnSourceChanged() {
                @Override
                public void onSourceChanged(ISDKSourceHelper.SDKSourceItem sourceItem) {

                }
            });

            SDKSourceHelper.I.isAllowSourceAlias();
            SDKSourceHelper.I.setAllowSourceAlias(true);
            // The diamond takes its element type from saveAlias's parameter. This compiles as long
            // as that parameter is a type an ArrayList can be assigned to, such as List or
            // Collection.
            SDKSourceHelper.I.saveAlias(new ArrayList<>());

            SDKSourceHelper.I.isForceSourceEnabled();
            SDKSourceHelper.I.getForceSource();
            SDKSourceHelper.I.setForceSource(ISDKSourceHelper.SDKSourceItem.HDMI1);
            SDKSourceHelper.I.disableForceSource();

            SDKSourceHelper.I.isCurrentSourceStable();
            SDKSourceHelper.I.getExistentSourceModelList();
            SDKSourceHelper.I.getExistentSourceNameList();
            SDKSourceHelper.I.getAvailableSourceModelList();
            SDKSourceHelper.I.getAvailableSourceNameList();
            SDKSourceHelper.I.getSignalSources();
        }

        /// picture helper
        {
            SDKPictureHelper.I.getPictureMode();
            SDKPictureHelper.I.setPictureMode(ISDKPictureHelper.SDKPictureMode.PICTURE_NORMAL);
            // Each per-source support check takes an SDKSourceItem and has an InCurrentSource twin
            // with no arguments. The same pairing repeats below for brightness, sharpness,
            // contrast, hue, color temperature and the 16x9, 4x3 and P2P solutions.
            SDKPictureHelper.I.isPictureModeSupported(ISDKSourceHelper.SDKSourceItem.HDMI1);
            SDKPictureHelper.I.isPictureModeSupportedInCurrentSource();

            SDKPictureHelper.I.isBrightnessSupported(ISDKSourceHelper.SDKSourceItem.HDMI1);
            SDKPictureHelper.I.isBrightnessSupportedInCurrentSource();
            SDKPictureHelper.I.getBrightness();
            SDKPictureHelper.I.setBrightness(0);

            SDKPictureHelper.I.isSharpnessSupported(ISDKSourceHelper.SDKSourceItem.HDMI1);
            SDKPictureHelper.I.isSharpnessSupportedInCurrentSource();
            SDKPictureHelper.I.getSharpness();
            SDKPictureHelper.I.setSharpness(0);

            SDKPictureHelper.I.isContrastSupported(ISDKSourceHelper.SDKSourceItem.HDMI1);
            SDKPictureHelper.I.isContrastSupportedInCurrentSource();
            SDKPictureHelper.I.getContrast();
            SDKPictureHelper.I.setContrast(0);

            SDKPictureHelper.I.isHueSupported(ISDKSourceHelper.SDKSourceItem.HDMI1);
            SDKPictureHelper.I.isHueSupportedInCurrentSource();
            SDKPictureHelper.I.getHue();
            SDKPictureHelper.I.setHue(0);

            SDKPictureHelper.I.isColorTempSupported(ISDKSourceHelper.SDKSourceItem.HDMI1);
            SDKPictureHelper.I.isColorTempSupportedInCurrentSource();
            SDKPictureHelper.I.getColorTemp();
            // Keeps MS_COLOR_TEMP_WARM as a constant of SDKColorTemp.
            SDKPictureHelper.I.setColorTemp(ISDKPictureHelper.SDKColorTemp.MS_COLOR_TEMP_WARM);

            SDKPictureHelper.I.getBackLight();
            SDKPictureHelper.I.setBackLight(100);

            SDKPictureHelper.I.isAutoLightSupported();
            SDKPictureHelper.I.isAutoLightEnabled();
            SDKPictureHelper.I.setAutoLightEnable(true);

            SDKPictureHelper.I.getPicHorizon();
            SDKPictureHelper.I.setPicHorizon(0);

            SDKPictureHelper.I.getPicVertical();
            SDKPictureHelper.I.setPicVertical(0);

            SDKPictureHelper.I.getPicClock();
            SDKPictureHelper.I.setPicClock(0);

            SDKPictureHelper.I.getPicPhase();
            SDKPictureHelper.I.setPicPhase(0);

            // This overload takes the internal SDKBooleanCallback. deprecated() calls a second
            // autoSetVGA with a VGAAutoSetListener, so both overloads must coexist.
            SDKPictureHelper.I.autoSetVGA(new SDKBooleanCallback() {
                @Override
                public void onCall(boolean b) {

                }
            });
            SDKPictureHelper.I.isVgaAdjustSupported();

            SDKPictureHelper.I.isSolution16x9SupportedInCurrentSource();
            SDKPictureHelper.I.isSolution16x9Supported(ISDKSourceHelper.SDKSourceItem.HDMI1);
            SDKPictureHelper.I.isSolution4x3SupportedInCurrentSource();
            SDKPictureHelper.I.isSolution4x3Supported(ISDKSourceHelper.SDKSourceItem.HDMI1);
            SDKPictureHelper.I.isSolutionP2pSupportedInCurrentSource();
            SDKPictureHelper.I.isSolutionP2pSupported(ISDKSourceHelper.SDKSourceItem.HDMI1);
            SDKPictureHelper.I.getSolution();
            // Keeps SOLUTION_4_3 as a constant of SDKSolution.
            SDKPictureHelper.I.setSolution(ISDKPictureHelper.SDKSolution.SOLUTION_4_3);
        }

        /// SDKSystemHelper
        {
            SDKSystemHelper.I.isUnknownSourceEnabled();
            SDKSystemHelper.I.setUnknownSourceEnable(true);

            // installAPKSilent is checked with one and with two String arguments, while installAPK
            // takes one.
            SDKSystemHelper.I.installAPK("sdcard/test.apk");
            SDKSystemHelper.I.installAPKSilent("sdcard/test.apk");
            SDKSystemHelper.I.installAPKSilent("sdcard/test.apk", "action");

            SDKSystemHelper.I.uninstallAPK("com.renvivex.test");

            // KEYCODE_BACK is an int constant of Android's KeyEvent, so sendKeyEvent must accept
            // int or a wider type.
            SDKSystemHelper.I.sendKeyEvent(KeyEvent.KEYCODE_BACK);

            // The anonymous class compiles only while OnInitSystemFinished, nested in SDKCallback,
            // has no abstract method other than onInitSystemFinished(boolean).
            SDKSystemHelper.I.resetSystem(new SDKCallback.OnInitSystemFinished() {
                @Override
                public void onInitSystemFinished(boolean success) {

                }
            });

            // The OTA, MCU and touch upgrades all take a String and share the OnUpgradeResult
            // callback, which must keep onUpgradeResult(SDKUpgradeResult).
            SDKSystemHelper.I.upgradeOta("", new ISDKSystemHelper.OnUpgradeResult() {
                @Override
                public void onUpgradeResult(SDKUpgradeResult result) {

                }
            });
            SDKSystemHelper.I.upgradeMcu("", new ISDKSystemHelper.OnUpgradeResult() {
                @Override
                public void onUpgradeResult(SDKUpgradeResult result) {

                }
            });
            SDKSystemHelper.I.upgradeTouch("", new ISDKSystemHelper.OnUpgradeResult() {
                @Override
                public void onUpgradeResult(SDKUpgradeResult result) {

                }
            });

            SDKSystemHelper.I.powerOff();
            SDKSystemHelper.I.powerOffWithDialog(10);
            SDKSystemHelper.I.reboot();
        }

        /// SDKDeviceHelper
        {
            // SDKDeviceHelper offers setScreenStatus and isScreenOn, while deprecated() calls
            // setScreenStatus and getScreenStatus on SDKSystemHelper, so both sets are pinned.
            SDKDeviceHelper.I.setScreenStatus(true);
            SDKDeviceHelper.I.switchScreenStatus();
            SDKDeviceHelper.I.isScreenOn();

            // The RS232, USB item and Wi-Fi module methods are also called on SDKSystemHelper in
            // deprecated().
            SDKDeviceHelper.I.isRS232Enable();
            SDKDeviceHelper.I.setRS232Status(true);

            SDKDeviceHelper.I.getUsbItems();

            SDKDeviceHelper.I.hasWifiModule();

            // Keeps OFF as a constant of SDKPowerState, nested in ISDKDeviceHelper.
            SDKDeviceHelper.I.setPowerState(ISDKDeviceHelper.SDKPowerState.OFF);
            SDKDeviceHelper.I.getPowerState();

            SDKDeviceHelper.I.setHdmiOutEncryptionEnabled(true);
            SDKDeviceHelper.I.getHdmiOutEncryptionEnabled();

            SDKDeviceHelper.I.getCurrentLuxSensorValue();
        }

        /// SDKConfigureHelper
        {
            // setAutoUpgrade and isAutoUpgradeEnable also appear on SDKSystemHelper in
            // deprecated().
            SDKConfigureHelper.I.setAutoUpgrade(true);
            SDKConfigureHelper.I.isAutoUpgradeEnable();

            SDKConfigureHelper.I.getDeviceAliasName();
            SDKConfigureHelper.I.setDeviceAliasName("");

            // Only the serial-number getter is on SDKConfigureHelper; in this class the setter is
            // called only on SDKSystemHelper.
            SDKConfigureHelper.I.getMachineSN();

            // setToolbarType takes SDKToolbarType. It is separate from the String-based
            // setToolBarCallValue called in deprecated().
            SDKConfigureHelper.I.setToolbarType(SDKToolbarType.FLOAT_BAR);
            SDKConfigureHelper.I.getToolbarType();

            // setConfiguration takes two Strings and getConfiguration takes one.
            SDKConfigureHelper.I.setConfiguration("", "");
            SDKConfigureHelper.I.getConfiguration("");
        }

        /// SDKSystemInfoHelper
        {
            // The product, panel, main code, MCU and touch versions, HDCP1 and HDCP2, board type,
            // encrypted device name and multi-point writing getters are also called on
            // SDKSystemHelper in deprecated().
            SDKSystemInfoHelper.I.getProductModel();
            SDKSystemInfoHelper.I.getProductVersion();
            SDKSystemInfoHelper.I.getPanelVersion();
            SDKSystemInfoHelper.I.getReleaseVersion();
            SDKSystemInfoHelper.I.getBootVersion();
            SDKSystemInfoHelper.I.getMainCodeVersion();
            SDKSystemInfoHelper.I.getMcuVersion();
            SDKSystemInfoHelper.I.getTouchVersion();
            SDKSystemInfoHelper.I.getHDCP1();
            SDKSystemInfoHelper.I.getHDCP2();
            SDKSystemInfoHelper.I.getBoardType();
            SDKSystemInfoHelper.I.getEncryptedDeviceName();

            SDKSystemInfoHelper.I.isMultiPointsWriting();

            SDKSystemInfoHelper.I.getOpenSDKServiceVersion();
            SDKSystemInfoHelper.I.getCpuTemperature();
        }

        /// SDKTouchHelper
        {
            // setTouchStatus, isTouchEnable and postOsdStatus are also held on SDKSystemHelper in
            // deprecated().
            SDKTouchHelper.I.setTouchStatus(true);
            SDKTouchHelper.I.isTouchEnable();
            SDKTouchHelper.I.getTouchPoint();
            // addOrUpdateNoTouchArea takes an int id and an android.graphics.Rect, while
            // removeNoTouchArea takes the id alone.
            SDKTouchHelper.I.addOrUpdateNoTouchArea(0, new Rect());
            SDKTouchHelper.I.removeNoTouchArea(0);
            SDKTouchHelper.I.removeAllNoTouchAreaAndOsd();
            SDKTouchHelper.I.isOsdOn();
            SDKTouchHelper.I.postOsdStatus(true);
        }

        /// SDKModuleHelper
        {
            // getPCStatus is also called on SDKSystemHelper in deprecated().
            SDKModuleHelper.I.hasPcModule();
            SDKModuleHelper.I.getPCStatus();
            SDKModuleHelper.I.startPc();
            SDKModuleHelper.I.stopPc();
        }

        /// SDKNetworkHelper
        {
            SDKNetworkHelper.I.isCableNetworkConnected();
            SDKNetworkHelper.I.getIP();
            // getMac is also called on SDKSystemHelper in deprecated().
            SDKNetworkHelper.I.getMac();
        }

        /// SDKMediaHelper
        {
            // A bare null picks the most specific one-parameter reference-type overload. If two
            // unrelated overloads existed, this call would be ambiguous and fail to compile.
            SDKMediaHelper.I.screenShot(null);
            SDKMediaHelper.I.sourceShot(null);
        }

        // deprecated() would compile and check its calls without this call; the call places those
        // checks on the constructor's path as well.
        deprecated();
    }

    /**
     * Holds calls that overload or duplicate those above: short-typed setters, null-first audio
     * variants, the listener-based VGA auto set, and SDKSystemHelper methods whose counterparts
     * sit on SDKDeviceHelper, SDKTouchHelper, SDKSystemInfoHelper, SDKConfigureHelper,
     * SDKModuleHelper and SDKNetworkHelper.
     */
    private void deprecated() {
        /// audio
        {
            // helper method
            SDKAudioHelper.I.setVolume(null, 0);
            // A short argument matches a short overload exactly and otherwise widens to int, so
            // these lines compile against either form.
            SDKAudioHelper.I.setBass((short) 0);
            SDKAudioHelper.I.setTreble((short) 0);
            SDKAudioHelper.I.setBalance((short) 0);
            // This setSoundMode and getSoundMode, like setVolume above, take an extra leading
            // argument passed as null, so that parameter must be a reference type.
            SDKAudioHelper.I.setSoundMode(null, ISDKAudioHelper.SDKSoundMode.AMP_PEQ_CUSTOM);
            SDKAudioHelper.I.getSoundMode(null);
            // The same listener instance goes to register and unregister, so both must accept
            // SDKAudioNotifyListener. The anonymous class needs onVolumeChanged() to be its only
            // abstract method.
            ISDKAudioHelper.SDKAudioNotifyListener listener = new ISDKAudioHelper.SDKAudioNotifyListener() {
                @Override
                public void onVolumeChanged() {
                }
            };
            SDKAudioHelper.I.registerNotifyListener(listener);
            SDKAudioHelper.I.unregisterNotifyListener(listener);
        }

        /// source
        {
            // getLastSource and changeToLastSource take no arguments; requestSignalSources sits
            // beside getSignalSources from the constructor.
            SDKSourceHelper.I.getLastSource();
            SDKSourceHelper.I.changeToLastSource();
            SDKSourceHelper.I.requestSignalSources();

            // open power channel
            SDKSourceHelper.I.getForcePowerChannelList();
            SDKSourceHelper.I.isForceChoice();

            SDKSourceHelper.I.getForcePowerChannelName();
            // The power-channel setter takes a String, unlike setForceSource in the constructor,
            // which takes an SDKSourceItem.
            SDKSourceHelper.I.setForcePowerChannel("");
            SDKSourceHelper.I.setPowerChannelWithLast();

            // release() is held as a no-argument method on SDKSourceHelper.
            SDKSourceHelper.I.release();
        }

        /// picture helper
        {
            SDKPictureHelper.I.setBrightness((short) 0);
            SDKPictureHelper.I.setSharpness((short) 0);
            SDKPictureHelper.I.setContrast((short) 0);
            SDKPictureHelper.I.setHue((short) 0);

            // The anonymous listener must implement autoStart, autoEndSucceed and autoEndFailed,
            // so any change to those abstract methods fails here.
            SDKPictureHelper.I.autoSetVGA(new ISDKPictureHelper.VGAAutoSetListener() {
                @Override
                public void autoStart() {

                }

                @Override
                public void autoEndSucceed() {

                }

                @Override
                public void autoEndFailed() {

                }
            });
        }

        /// SDKSystemHelper
        {
            // getScreenShot is held at one, two and three arguments, each with null first and
            // booleans after.
            SDKSystemHelper.I.getScreenShot(null);
            SDKSystemHelper.I.getScreenShot(null, false);
            SDKSystemHelper.I.getScreenShot(null, false, false);
            SDKSystemHelper.I.freezeScreen();
            SDKSystemHelper.I.updateMcuTime();

            // get version
            SDKSystemHelper.I.getProductVersion();
            SDKSystemHelper.I.getPanelVersion();
            SDKSystemHelper.I.getAndroidVersion();
            SDKSystemHelper.I.getMainCodeVersion();
            SDKSystemHelper.I.getMcuVersion();
            SDKSystemHelper.I.getTouchVersion();

            //tv module
            SDKSystemHelper.I.getPS175Version();
            SDKSystemHelper.I.getEP94611Version();
            SDKSystemHelper.I.getEP94612Version();
            SDKSystemHelper.I.getHDCP1();
            SDKSystemHelper.I.getHDCP2();

            // other
            SDKSystemHelper.I.getMac();
            SDKSystemHelper.I.getTVLvds();
            SDKSystemHelper.I.getEDIDChecksum();
            SDKSystemHelper.I.getBoardType();
            SDKSystemHelper.I.executeCommandWithRoot("");
            // factoryResetSystem takes a boolean, unlike resetSystem in the constructor, which
            // takes an OnInitSystemFinished callback.
            SDKSystemHelper.I.factoryResetSystem(true);

            // These touch and OSD calls mirror those on SDKTouchHelper in the constructor.
            SDKSystemHelper.I.postOsdStatus(true);
            SDKSystemHelper.I.setTouchStatus(true);
            SDKSystemHelper.I.isTouchEnable();

            // network info
            SDKSystemHelper.I.getNetworkState();

            SDKSystemHelper.I.setAutoUpgrade(true);
            SDKSystemHelper.I.isAutoUpgradeEnable();

            // Key and IR lock setters each take two booleans and are read back by isKeyLocked and
            // isIRLocked.
            SDKSystemHelper.I.setKeyLockStatus(true, true);
            SDKSystemHelper.I.isKeyLocked();
            SDKSystemHelper.I.setIRLockStatus(true, true);
            SDKSystemHelper.I.isIRLocked();

            SDKSystemHelper.I.setLEDLogoStatus(true);
            SDKSystemHelper.I.isLEDLogoEnable();

            SDKSystemHelper.I.setRS232Status(true);
            SDKSystemHelper.I.isRS232Enable();

            // getScreenStatus here has no twin of that name on SDKDeviceHelper, which uses
            // isScreenOn instead.
            SDKSystemHelper.I.setScreenStatus(false);
            SDKSystemHelper.I.getScreenStatus();

            SDKSystemHelper.I.hasWifiModule();
            SDKSystemHelper.I.getUsbItems();
            // Screen recording is checked as a start, fetch and finish trio. getRecordScreenData
            // takes a reference parameter, passed as null.
            SDKSystemHelper.I.startRecordScreen();
            SDKSystemHelper.I.getRecordScreenData(null);
            SDKSystemHelper.I.finishRecordScreen();

            // Keeps ANDROID as a constant of SDKUSBSource.
            SDKSystemHelper.I.setFrontUsbSource(SDKUSBSource.ANDROID);
            SDKSystemHelper.I.getCurrentFrontUsbSource();

            SDKSystemHelper.I.getMachineSN();
            SDKSystemHelper.I.setMachineSN("");

            // open power channels
            SDKSystemHelper.I.setNoSignalTime(0);
            SDKSystemHelper.I.getNoSignalTime();

            SDKSystemHelper.I.getPCStatus();

            // The device alias pair matches the one on SDKConfigureHelper in the constructor.
            SDKSystemHelper.I.getDeviceAliasName();
            SDKSystemHelper.I.setDeviceAliasName("");

            SDKSystemHelper.I.getEncryptedDeviceName();
            SDKSystemHelper.I.isMultiPointsWriting();
        }

        /// SDKConfigureHelper
        {
            // The toolbar call value is a String get/set pair, separate from the
            // SDKToolbarType-based toolbar methods.
            SDKConfigureHelper.I.setToolBarCallValue("");
            SDKConfigureHelper.I.getToolBarCallValue();
        }
    }
}
