/*
 * Sends source calls by name to the board through MethodCall. Enums travel as their names, and
 * lists come back as JSON arrays parsed here. changeSource has a blocking form that reports
 * acceptance and an asynchronous form that reports the source switched to. The deprecated calls
 * are still sent to the board under their own names.
 */
package com.renvivex.sdk;

import com.renvivex.sdk.interfaces.ISDKSourceHelper;
import com.renvivex.sdk.interfaces.ISDKSourceHelper.SDKSourceItem;
import com.renvivex.sdk.internal.model.ResponseCallback;
import com.renvivex.sdk.internal.model.SDKResponse;
import com.renvivex.sdk.model.SDKSourceModel;

import java.util.List;

/**
 * Input sources of the board (Android, HDMI ...), their aliases, the forced source and the power-on
 * channel.
 */
public class SDKSourceHelper {
    public static final SDKSourceHelper I = new SDKSourceHelper();

    public SDKSourceItem getCurrentSource() { return MethodCall.enumValue(SDKSourceItem.class, "getCurrentSource"); }

    public boolean changeSource(SDKSourceItem source) { return MethodCall.bool("changeSource", source); }

    /**
     * The listener gets the source the board switched to.
     */
    public void changeSource(SDKSourceItem source, final ISDKSourceHelper.OnSourceChanged listener) {
        // The source is passed after the callback as the call's argument, and post's own result is
        // ignored.
        MethodCall.post("changeSource", new ResponseCallback() {
            @Override
            public void onCall(SDKResponse response) {
                // The reply is decoded as a source name, so a null reply gives the listener null.
                listener.onSourceChanged(MethodCall.enumValue(SDKSourceItem.class, response));
            }
        }, source);
    }

    public boolean isAllowSourceAlias() { return MethodCall.bool("isAllowSourceAlias"); }

    public boolean setAllowSourceAlias(boolean allow) { return MethodCall.bool("setAllowSourceAlias", allow); }

    /**
     * The whole list is sent as a single argument.
     */
    public boolean saveAlias(List<SDKSourceModel> sources) { return MethodCall.bool("saveAlias", sources); }

    public boolean isForceSourceEnabled() { return MethodCall.bool("isForceSourceEnabled"); }

    public SDKSourceItem getForceSource() { return MethodCall.enumValue(SDKSourceItem.class, "getForceSource"); }

    public boolean setForceSource(SDKSourceItem source) { return MethodCall.bool("setForceSource", source); }

    public boolean disableForceSource() { return MethodCall.bool("disableForceSource"); }

    public boolean isCurrentSourceStable() { return MethodCall.bool("isCurrentSourceStable"); }

    /**
     * The existent and available lists each come as models and as plain names. Each returns null,
     * not an empty list, when the reply string is null.
     */
    public List<SDKSourceModel> getExistentSourceModelList() { return MethodCall.list(SDKSourceModel.class, "getExistentSourceModelList"); }

    public List<String> getExistentSourceNameList() { return MethodCall.list(String.class, "getExistentSourceNameList"); }

    public List<SDKSourceModel> getAvailableSourceModelList() { return MethodCall.list(SDKSourceModel.class, "getAvailableSourceModelList"); }

    public List<String> getAvailableSourceNameList() { return MethodCall.list(String.class, "getAvailableSourceNameList"); }

    /**
     * The JSON array is parsed straight into SDKSourceItem values.
     */
    public List<SDKSourceItem> getSignalSources() { return MethodCall.list(SDKSourceItem.class, "getSignalSources"); }

    @Deprecated
    public SDKSourceItem getLastSource() { return MethodCall.enumValue(SDKSourceItem.class, "getLastSource"); }

    @Deprecated
    public boolean changeToLastSource() { return MethodCall.bool("changeToLastSource"); }

    /**
     * The reply is discarded; nothing is reported back to the caller.
     */
    @Deprecated
    public void requestSignalSources() { MethodCall.send("requestSignalSources"); }

    @Deprecated
    public List<String> getForcePowerChannelList() { return MethodCall.list(String.class, "getForcePowerChannelList"); }

    @Deprecated
    public boolean isForceChoice() { return MethodCall.bool("isForceChoice"); }

    @Deprecated
    public String getForcePowerChannelName() { return MethodCall.string("getForcePowerChannelName"); }

    @Deprecated
    public boolean setForcePowerChannel(String channelName) { return MethodCall.bool("setForcePowerChannel", channelName); }

    @Deprecated
    public boolean setPowerChannelWithLast() { return MethodCall.bool("setPowerChannelWithLast"); }

    /**
     * Only sends "release" to the board; nothing held by this class is freed.
     */
    @Deprecated
    public void release() { MethodCall.send("release"); }
}
