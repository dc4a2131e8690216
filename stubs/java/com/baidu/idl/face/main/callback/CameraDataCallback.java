// Stand-in for the Baidu offline face SDK camera frame callback (com.baidu.idl.face.main.callback.CameraDataCallback).
package com.baidu.idl.face.main.callback;

import android.hardware.Camera;

/**
 * 相机预览帧回调：data 为 NV21 帧。
 */
public interface CameraDataCallback {
    void onGetCameraData(byte[] data, Camera camera, int width, int height);
}
