// Stand-in for the Baidu offline face SDK detection result (com.baidu.idl.face.main.model.LivenessModel).
package com.baidu.idl.face.main.model;

import com.baidu.idl.main.facesdk.FaceInfo;
import com.baidu.idl.main.facesdk.model.BDFaceImageInstance;

/**
 * 一帧的检测结果：人脸、识别出的用户（没有为 null）、RGB 活体分、帧图像。
 */
public class LivenessModel {
    private final FaceInfo faceInfo;
    private final User user;
    private final float rgbLivenessScore;
    private final BDFaceImageInstance bdFaceImageInstance;

    public LivenessModel(FaceInfo faceInfo, User user, float rgbLivenessScore, BDFaceImageInstance image) {
        this.faceInfo = faceInfo;
        this.user = user;
        this.rgbLivenessScore = rgbLivenessScore;
        this.bdFaceImageInstance = image;
    }

    public FaceInfo getFaceInfo() {
        return faceInfo;
    }

    public User getUser() {
        return user;
    }

    public float getRgbLivenessScore() {
        return rgbLivenessScore;
    }

    public FaceInfo[] getTrackFaceInfo() {
        return new FaceInfo[]{faceInfo};
    }

    public BDFaceImageInstance getBdFaceImageInstance() {
        return bdFaceImageInstance;
    }
}
