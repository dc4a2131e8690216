package com.zenrodex.classbrand.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 播放语音工具类
 */
public class VolumeUtil {
    private MediaPlayer mediaPlayer;

    public VolumeUtil() {
    }

    /**
     * @param context 语音所在的activity
     * @param music R.raw.music
     */
    public void playMusic(Context context, int music) {
        if (mediaPlayer != null) {
            // reset() puts the old player back to idle and release() frees its native
            // resources before the reference is replaced.
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        // create() already prepares the player, so start() can follow directly. Full 1f volume on
        // both channels is applied just after playback begins.
        mediaPlayer = MediaPlayer.create(context, music);
        mediaPlayer.start();
        mediaPlayer.setVolume(1f, 1f);
    }

    public void releaseMusic() {
        // Safe to call twice: the null check and the reset to null make a second call do nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
