// Stand-in for the Baidu offline face SDK face box (com.baidu.idl.main.facesdk.FaceInfo).
package com.baidu.idl.main.facesdk;

/**
 * 检测到的人脸：中心与宽高（图像坐标）。
 */
public class FaceInfo {
    public final float centerX;
    public final float centerY;
    public final float width;
    public final float height;

    public FaceInfo(float centerX, float centerY, float width, float height) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
    }
}
