/*
 * Exposes TV audio settings (volume, bass, treble, balance, sound mode and mute) through the
 * singleton I. Each call builds a command object, sends it synchronously through
 * OpenSDK.sendCommand and decodes the response into an int, a boolean or a sound mode. The
 * deprecated overloads either drop their Context argument or widen a short to int, then call the
 * current method. Volume-change notices come from OsEventBus and reach the one stored listener.
 */
package com.renvivex.sdk;

import android.content.Context;

import com.renvivex.sdk.event.OSEvent;
import com.renvivex.sdk.eventbus.OnEventOfOS;
import com.renvivex.sdk.interfaces.ISDKAudioHelper;
import com.renvivex.sdk.internal.command.audio.AudioPropertyType;
import com.renvivex.sdk.internal.command.audio.CmdGetAudioProperty;
import com.renvivex.sdk.internal.command.audio.CmdGetSoundMode;
import com.renvivex.sdk.internal.command.audio.CmdIsMute;
import com.renvivex.sdk.internal.command.audio.CmdSetAudioProperty;
import com.renvivex.sdk.internal.command.audio.CmdSetMute;
import com.renvivex.sdk.internal.command.audio.CmdSetSoundMode;
import com.renvivex.sdk.internal.model.SDKResponse;
import com.renvivex.sdk.internal.response.audio.RespGetSoundMode;
import com.renvivex.sdk.util.ParseUtil;

public class SDKAudioHelper implements ISDKAudioHelper {
    public final static SDKAudioHelper I = new SDKAudioHelper();
    private SDKAudioNotifyListener mAudioNotifyListener;


    @Override
    public int getVolume() {
        // Returns whatever ParseUtil.decodeIntResponse makes of the response, which includes the
        // null response OpenSDK returns when it is not connected.
        return getAudioProperty(AudioPropertyType.VOLUME);
    }

    /**
     * 设置音量
     *
     * @deprecated
     * @param param
     *            音量
     * @return 是否设置成功
     */
    @Deprecated
    public boolean setVolume(Context context, int param) {
        return setVolume(param);
    }

    @Override
    public boolean setVolume(int param) {
        return setAudioProperty(AudioPropertyType.VOLUME, param);
    }

    /**
     * 获取低音
     *
     * @return 低音值
     */
    @Override
    public int getBass() {
        return getAudioProperty(AudioPropertyType.BASS);
    }

    /**
     * 设置低音
     *
     * @deprecated use {@link ISDKAudioHelper#setBass(int)} instead
     */
    @Override
    @Deprecated
    public boolean setBass(short param) {
        // Widening a short to int keeps its value, so for example -5 is sent as -5.
        return setBass((int)param);
    }
    @Override
    public boolean setBass(int param) {
        return setAudioProperty(AudioPropertyType.BASS, param);
    }

    /**
     * 获取高音
     *
     * @return 高音值
     */
    @Override
    public int getTreble() {
        return getAudioProperty(AudioPropertyType.TREBLE);
    }

    /**
     * 设置高音
     *
     * @deprecated use {@link ISDKAudioHelper#setTreble(int)} instead
     */
    @Override
    @Deprecated
    public boolean setTreble(short param) {
        return setTreble((int)param);
    }

    @Override
    public boolean setTreble(int param) {
        return setAudioProperty(AudioPropertyType.TREBLE, param);
    }

    @Override
    public int getBalance() {
        return getAudioProperty(AudioPropertyType.BALANCE);
    }

    @Override
    @Deprecated
    public boolean setBalance(short param) {
        return setBalance((int)param);
    }

    @Override
    public boolean setBalance(int param) {
        return setAudioProperty(AudioPropertyType.BALANCE, param);
    }

    /**
     * Shared read path: the property type picks which setting the command asks the service for.
     */
    private int getAudioProperty(AudioPropertyType audioPropertyType) {
        SDKResponse response = OpenSDK.getInstance().sendCommand(
                new CmdGetAudioProperty(audioPropertyType));
        return ParseUtil.decodeIntResponse(response);
    }

    /**
     * Shared write path: success is the service's boolean result as decoded by ParseUtil.
     */
    private boolean setAudioProperty(AudioPropertyType audioPropertyType, int value) {
        SDKResponse response = OpenSDK.getInstance().sendCommand(
                new CmdSetAudioProperty(audioPropertyType, value));
        return ParseUtil.decodeBooleanResponse(response);
    }

    /**
     * 设置声音模式
     *
     * @deprecated
     */
    @Deprecated
    @Override
    public boolean setSoundMode(Context context, SDKSoundMode soundMode) {
        return setSoundMode(soundMode);
    }

    @Override
    public boolean setSoundMode(SDKSoundMode soundMode) {
        SDKResponse result = OpenSDK.getInstance().sendCommand(new CmdSetSoundMode(soundMode));
        return ParseUtil.decodeBooleanResponse(result);
    }

    /**
     * 获取声音模式
     *
     * @deprecated
     */
    @Deprecated
    public SDKSoundMode getSoundMode(Context context) {
        return getSoundMode();
    }

    /**
     * 获取当前的声音模式。
     *
     * @return {@link SDKSoundMode}
     */
    public SDKSoundMode getSoundMode() {
        SDKResponse result = OpenSDK.getInstance().sendCommand(new CmdGetSoundMode());
        // Decodes the whole response into RespGetSoundMode and returns only its soundMode field.
        return ParseUtil.decodeJSON(result, RespGetSoundMode.class).soundMode;
    }

    @Override
    public boolean setMute(boolean mute, boolean enableVolumePopupHint) {
        SDKResponse response = OpenSDK.getInstance().sendCommand(
                new CmdSetMute(mute, enableVolumePopupHint));
        return ParseUtil.decodeBooleanResponse(response);
    }

    @Override
    public boolean setMute(boolean mute) {
        // Mutes or unmutes without the volume popup hint.
        return setMute(mute, false);
    }

    @Override
    public boolean isMuteEnabled() {
        SDKResponse result = OpenSDK.getInstance().sendCommand(new CmdIsMute());
        return ParseUtil.decodeBooleanResponse(result);
    }

    /**
     * Only one listener is kept, so a later registration replaces the earlier one while this
     * helper stays registered on the bus.
     */
    @Deprecated
    public void registerNotifyListener(SDKAudioNotifyListener listener) {
        mAudioNotifyListener = listener;
        OsEventBus.getInstance().register(this);
    }

    @Deprecated
    public void unregisterNotifyListener(SDKAudioNotifyListener listener) {
        // Leaves the bus and clears the field whatever listener is passed.
        OsEventBus.getInstance().unregister(this);
        mAudioNotifyListener = null;
    }

    /**
     * Run by OsEventBus for VolumeChanged events while this helper is registered; it does nothing
     * when no listener is set.
     */
    @OnEventOfOS
    public void OnEvent(OSEvent.VolumeChanged e) {
        if (mAudioNotifyListener != null) {
            mAudioNotifyListener.onVolumeChanged();
        }
    }

}
