/*
 * Audio controls: volume, bass, treble and balance, each with a getter and a setter that reports
 * success.
 */
package com.renvivex.sdk.interfaces;

import android.content.Context;

public interface ISDKAudioHelper {
    int getVolume();

    boolean setVolume(int param);

    int getBass();

    /**
     * Deprecated short overload; new code calls setBass(int), and setTreble and setBalance follow
     * the same pattern.
     */
    @Deprecated
    boolean setBass(short param);

    boolean setBass(int param);

    int getTreble();

    @Deprecated
    boolean setTreble(short param);

    boolean setTreble(int param);

    int getBalance();

    @Deprecated
    boolean setBalance(short param);

    boolean setBalance(int param);

    @Deprecated
    boolean setSoundMode(Context context, SDKSoundMode soundMode);

    /**
     * Use this in place of the deprecated overload that also takes a Context.
     */
    boolean setSoundMode(SDKSoundMode soundMode);

    boolean setMute(boolean mute, boolean enableVolumePopupHint);

    boolean setMute(boolean mute);

    boolean isMuteEnabled();

    /**
     * Sound modes that a caller can set and that the board reports back.
     */
    enum SDKSoundMode {
        AMP_PEQ_CUSTOM
    }

    /**
     * Listener that is told when the volume changes.
     */
    interface SDKAudioNotifyListener {
        void onVolumeChanged();
    }
}
