// Stand-in for the Baidu offline face SDK camera preview view (com.baidu.idl.face.main.camera.AutoTexturePreviewView).
package com.baidu.idl.face.main.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 相机预览控件（替身）：普通 TextureView。
 */
public class AutoTexturePreviewView extends TextureView {

    public AutoTexturePreviewView(Context context) {
        super(context);
    }

    public AutoTexturePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
