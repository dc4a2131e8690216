// Stand-in for the Baidu offline face SDK manager (com.baidu.idl.face.main.manager.FaceSDKManager).
// The licence check always fails: the stand-in has no licence and accepts none, so initStatus never becomes 0.
package com.baidu.idl.face.main.manager;

import android.content.Context;

import com.baidu.idl.face.main.api.FaceApi;
import com.baidu.idl.face.main.callback.FaceDetectCallBack;
import com.baidu.idl.face.main.listener.SdkInitListener;
import com.baidu.idl.face.main.model.LivenessModel;
import com.baidu.idl.face.main.utils.ConfigUtils;
import com.baidu.idl.main.facesdk.FaceInfo;
import com.baidu.idl.main.facesdk.model.BDFaceImageInstance;

/**
 * 人脸 SDK 入口（替身）：授权、配置、检测与识别。
 */
public class FaceSDKManager {

    /** 0 = 已授权且模型已加载；替身未激活 */
    public static final int SDK_UNACTIVATION = 1;
    public static int initStatus = SDK_UNACTIVATION;

    private static FaceSDKManager instance;

    public static synchronized FaceSDKManager getInstance() {
        if (instance == null) {
            instance = new FaceSDKManager();
        }
        return instance;
    }

    /**
     * 授权检查：本机没有激活，授权总是失败。
     */
    public void init(Context context, SdkInitListener listener) {
        listener.initStart();
        initStatus = SDK_UNACTIVATION;
        listener.initLicenseFail(-1, "设备未激活");
    }

    public void initConfig() {
        ConfigUtils.initConfig();
    }

    /**
     * 检测一帧：一片黑时没有人脸（回调 null）；否则整帧作人脸，与载入的人脸库比对。
     * RGB 活体分为画面细节（亮度格标准差 / 64，最多 1），翻拍的平淡画面分低。
     */
    public void onDetectCheck(byte[] rgbData, byte[] nirData, byte[] depthData, int srcHeight, int srcWidth,
                              int liveCheckMode, FaceDetectCallBack faceDetectCallBack) {
        float[] feature = FaceApi.extract(rgbData, srcWidth, srcHeight);
        if (!FaceApi.hasFace(feature)) {
            faceDetectCallBack.onFaceDetectCallback(null);
            return;
        }
        FaceInfo faceInfo = new FaceInfo(srcWidth / 2f, srcHeight / 2f, srcWidth, srcHeight);
        faceDetectCallBack.onFaceDetectCallback(new LivenessModel(faceInfo, FaceApi.getInstance().match(feature),
                Math.min(1f, FaceApi.deviation(feature) / 64f), new BDFaceImageInstance(srcWidth, srcHeight)));
    }
}
