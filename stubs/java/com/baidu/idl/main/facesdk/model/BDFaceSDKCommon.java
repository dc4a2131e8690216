// Stand-in for the Baidu offline face SDK constants (com.baidu.idl.main.facesdk.model.BDFaceSDKCommon).
package com.baidu.idl.main.facesdk.model;

/**
 * 人脸 SDK 常量。
 */
public class BDFaceSDKCommon {

    /** 特征类型：生活照 */
    public enum FeatureType {
        BDFACE_FEATURE_TYPE_LIVE_PHOTO
    }
}
