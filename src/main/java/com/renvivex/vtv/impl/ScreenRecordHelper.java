/*
 * Drives native screen recording. startRecord picks a capture size by board type and starts the
 * native recorder. getRecordData passes a caller buffer to the native reader and returns its int
 * result, and stopRecord ends the recording. A volatile flag rejects a second start until
 * stopRecord runs.
 */
package com.renvivex.vtv.impl;

import com.renvivex.sdk.util.BoardTypeUtils;

/**
 * VTV录制屏幕工具类
 *
 */
public class ScreenRecordHelper {
    static {
        // The native library is loaded only on the three board types that isHISIMachine counts.
        if (BoardTypeUtils.isHISIMachine()) {
            System.loadLibrary("screen_record");
        }
    }

    public static final ScreenRecordHelper INSTANCE = new ScreenRecordHelper();

    private volatile boolean mIsRecording;

    public void startRecord() {
        if (mIsRecording) {
            throw new RuntimeException("You have started record, must call finishRecord first.");
        }
        mIsRecording = true;
        // 510 and 551 boards ask for 1280x720, and every other board, 811 included, asks for
        // 1920x1080.
        if (BoardTypeUtils.is510Machine() || BoardTypeUtils.is551Machine()) {
            startRecordScreen(1280, 720);
        } else {
            startRecordScreen(1920, 1080);
        }
    }

    public int getRecordData(byte[] data) {
        return getRecordScreenData(data);
    }

    public void stopRecord() {
        mIsRecording = false;
        finishRecordScreen();
    }

    public static native boolean startRecordScreen(int needWidth, int needHeight);

    public static native int getRecordScreenData(byte[] data);

    public static native boolean finishRecordScreen();
}
