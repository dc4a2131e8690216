// Stand-in for the Baidu offline face SDK detection callback (com.baidu.idl.face.main.callback.FaceDetectCallBack).
package com.baidu.idl.face.main.callback;

import com.baidu.idl.face.main.model.LivenessModel;

/**
 * 人脸检测回调：检测结果（没有人脸时为 null）、提示、画框。
 */
public interface FaceDetectCallBack {
    void onFaceDetectCallback(LivenessModel livenessModel);

    void onTip(int code, String msg);

    void onFaceDetectDarwCallback(LivenessModel livenessModel);
}
