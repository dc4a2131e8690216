// Stand-in for the Baidu offline face SDK face-frame drawing helper (com.baidu.idl.face.main.utils.FaceOnDrawTexturViewUtil).
package com.baidu.idl.face.main.utils;

import android.graphics.RectF;

import com.baidu.idl.face.main.camera.AutoTexturePreviewView;
import com.baidu.idl.main.facesdk.FaceInfo;
import com.baidu.idl.main.facesdk.model.BDFaceImageInstance;

/**
 * 人脸框：图像坐标的人脸矩形及其到预览控件坐标的换算。
 */
public class FaceOnDrawTexturViewUtil {

    public static RectF getFaceRectTwo(FaceInfo faceInfo) {
        return new RectF(faceInfo.centerX - faceInfo.width / 2, faceInfo.centerY - faceInfo.height / 2,
                faceInfo.centerX + faceInfo.width / 2, faceInfo.centerY + faceInfo.height / 2);
    }

    public static void mapFromOriginalRect(RectF rectF, AutoTexturePreviewView view, BDFaceImageInstance image) {
        float sx = (float) view.getWidth() / image.width;
        float sy = (float) view.getHeight() / image.height;
        rectF.set(rectF.left * sx, rectF.top * sy, rectF.right * sx, rectF.bottom * sy);
    }
}
