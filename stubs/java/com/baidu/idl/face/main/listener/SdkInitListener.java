// Stand-in for the Baidu offline face SDK init listener (com.baidu.idl.face.main.listener.SdkInitListener).
package com.baidu.idl.face.main.listener;

/**
 * 人脸 SDK 初始化（授权、模型加载）的回调。
 */
public interface SdkInitListener {
    void initStart();

    void initLicenseSuccess();

    void initLicenseFail(int errorCode, String msg);

    void initModelSuccess();

    void initModelFail(int errorCode, String msg);
}
