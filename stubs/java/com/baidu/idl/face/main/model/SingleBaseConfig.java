// Stand-in for the Baidu offline face SDK settings (com.baidu.idl.face.main.model.SingleBaseConfig).
package com.baidu.idl.face.main.model;

/**
 * 人脸 SDK 设置（ConfigUtils 从配置文件读入）：活体类型（1 = 不检测活体）与 RGB 活体阈值。
 */
public class SingleBaseConfig {

    private static final SingleBaseConfig baseConfig = new SingleBaseConfig();

    private int type = 1;
    private float rgbLiveScore = 0.8f;

    public static SingleBaseConfig getBaseConfig() {
        return baseConfig;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getRgbLiveScore() {
        return rgbLiveScore;
    }

    public void setRgbLiveScore(float rgbLiveScore) {
        this.rgbLiveScore = rgbLiveScore;
    }
}
