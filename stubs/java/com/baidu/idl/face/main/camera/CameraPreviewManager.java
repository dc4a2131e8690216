// Stand-in for the Baidu offline face SDK camera manager (com.baidu.idl.face.main.camera.CameraPreviewManager).
// The camera is a setting: system property "face.camera" names an image file, the picture the camera sees.
package com.baidu.idl.face.main.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.idl.face.main.callback.CameraDataCallback;

import java.io.File;

/**
 * 相机预览（替身）。相机换成系统属性 face.camera 指向的图片文件：预览期间每 200 ms 把它（文件变了就重读）
 * 按预览宽高转成 NV21 帧交给回调；没有设置时没有预览，文件读不出时没有画面。设置改掉或清除（相机拔掉）、
 * 页面结束、stopPreview 或再次 startPreview 时旧的预览停止。
 */
public class CameraPreviewManager {

    public static final String CAMERA_PROPERTY = "face.camera";

    private static CameraPreviewManager instance;
    private volatile int session;

    public static synchronized CameraPreviewManager getInstance() {
        if (instance == null) {
            instance = new CameraPreviewManager();
        }
        return instance;
    }

    /**
     * 替身只有一路画面，前后置、USB 都是它。
     */
    public void setCameraFacing(int cameraFacing) {
    }

    /**
     * textureView is never used in this stub, so nothing appears on screen; the SDK's manager
     * shows the live camera preview in that view.
     */
    public void startPreview(final Context context, AutoTexturePreviewView textureView,
                             final int width, final int height, final CameraDataCallback callback) {
        final int id = ++session;
        final String path = System.getProperty(CAMERA_PROPERTY);
        if (path == null) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long modified = -1;
                byte[] frame = null;
                while (id == session && path.equals(System.getProperty(CAMERA_PROPERTY))
                        && !(context instanceof Activity
                        && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))) {
                    long m = new File(path).lastModified();
                    if (m != modified) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        frame = bitmap == null ? null
                                : toNv21(Bitmap.createScaledBitmap(bitmap, width, height, true));
                        modified = m;
                    }
                    if (frame != null) {
                        // The Camera argument is always null in this stub, unlike the SDK, whose
                        // preview callback passes the open android.hardware.Camera; callbacks here
                        // must not use it.
                        callback.onGetCameraData(frame, null, width, height);
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "face-camera");
        thread.setDaemon(true);
        thread.start();
    }

    public void stopPreview() {
        session++;
    }

    /**
     * ARGB 图片转 NV21（BT.601）：先是 w*h 个亮度，再是每 2x2 块一对 V、U。
     */
    public static byte[] toNv21(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        int cw = (w + 1) / 2;
        byte[] nv21 = new byte[w * h + 2 * cw * ((h + 1) / 2)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = argb[y * w + x];
                int r = (c >> 16) & 0xFF;
                int g = (c >> 8) & 0xFF;
                int b = c & 0xFF;
                nv21[y * w + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    int uv = w * h + (y / 2) * cw * 2 + (x / 2) * 2;
                    nv21[uv] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[uv + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return nv21;
    }
}
