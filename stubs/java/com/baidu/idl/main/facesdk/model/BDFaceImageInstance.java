// Stand-in for the Baidu offline face SDK image handle (com.baidu.idl.main.facesdk.model.BDFaceImageInstance).
package com.baidu.idl.main.facesdk.model;

/**
 * 检测所用帧的尺寸。
 */
public class BDFaceImageInstance {
    public final int width;
    public final int height;

    public BDFaceImageInstance(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
