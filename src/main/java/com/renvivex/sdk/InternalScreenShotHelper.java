/*
 * Captures the current screen as a Bitmap by calling the platform's hidden SurfaceControl
 * screenshot method through reflection, sized to the display metrics. Before the capture it
 * switches the picture helper's shot type and gallery type, and it restores both right after. When
 * the result will be saved, it can then scale the bitmap down to 1920x1080. On some sources it
 * also letterboxes that bitmap into a 4:3 frame with black side bars.
 */
package com.renvivex.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;

import com.renvivex.sdk.interfaces.ISDKPictureHelper;
import com.renvivex.sdk.interfaces.ISDKSourceHelper;
import com.renvivex.sdk.model.SDKShotType;
import com.renvivex.sdk.util.BoardTypeUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;

class InternalScreenShotHelper {
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.PNG;
    private boolean mWillGenerateDirector = true;

    public Bitmap screenShot(Context context, boolean recordSourceAndLayer, boolean saveFile) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return screenshotInner(context, dm.widthPixels, dm.heightPixels, recordSourceAndLayer, saveFile);
    }

    /**
     * Uses VIDEO_AND_OSD as the default shot type, so this path never passes a caller-chosen type.
     */
    private Bitmap screenshotInner(Context context, int width, int height, boolean recordSourceAndLayer, boolean saveFile) {
        return screenshotInner(context, width, height, recordSourceAndLayer, saveFile, SDKShotType.VIDEO_AND_OSD);
    }

    /**
     * Returns null when the reflective capture fails; the scaling and letterbox steps run only for
     * a non-null bitmap that is meant to be saved.
     */
    private Bitmap screenshotInner(Context context, int width, int height, boolean recordSourceAndLayer, boolean saveFile, SDKShotType shotType) {
        boolean isNeedShotTO43 = false;
        if (!recordSourceAndLayer) {
            // The shot type is changed only when source and layer are not being recorded, and the
            // returned flag decides later whether the 4:3 letterbox may apply.
            isNeedShotTO43 = InternalPictureHelper.INSTANCE.setShotType(shotType);
        }
        InternalPictureHelper.INSTANCE.setGalleryType();
        boolean isScreenShot = true;
        Bitmap tmpBitmap = invokeScreenshot(width, height);
        // invokeScreenshot catches every exception, so these restore calls run after each capture
        // attempt and the picture settings never stay switched.
        InternalPictureHelper.INSTANCE.restoreShotType();
        InternalPictureHelper.INSTANCE.restoreGalleryType();
        if (tmpBitmap == null) {
            isScreenShot = false;
        }
        // Scaling runs only when the captured bitmap is wider than the requested width, for
        // example a 3840-wide capture on a 1920-wide display.
        if (isScreenShot && saveFile && tmpBitmap.getWidth() > width) {
            // scale down to 1920x1080
            tmpBitmap = compressBitmap(tmpBitmap);
        }
        // This runs only when the capture returned a non-null bitmap.
        if (isScreenShot && isNeedShotTO43 && saveFile && isNeedResize()) {
            tmpBitmap = resizeBitmap(tmpBitmap);
        }
        return tmpBitmap;
    }

    /**
     * SurfaceControl.screenshot(int, int) is static, so invoke gets a null receiver; any
     * reflection or capture error is logged and turns into a null result.
     */
    private Bitmap invokeScreenshot(int w, int h) {
        Bitmap bitmap = null;
        try {

            Class<?> surfaceControl = Class.forName("android.view.SurfaceControl");
            java.lang.reflect.Method method = surfaceControl.getMethod("screenshot", int.class, int.class);
            bitmap = (Bitmap) method.invoke(null, w, h);
        } catch (Exception e) {
            Log.e("InternalScreenShotHelper", "screenshot error!", e);
        }
        return bitmap;
    }

    /**
     * Scales each axis on its own to reach exactly 1920x1080, so a 3840x2160 capture gets factors
     * 0.5 and 0.5, while a 2560x1080 capture gets 0.75 horizontally and 1.0 vertically.
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        int mBitmapWidth = bitmap.getWidth();
        int mBitmapHeight = bitmap.getHeight();
        float scaleWidth = ((float) 1920) / mBitmapWidth;
        float scaleHeight = ((float) 1080) / mBitmapHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Bilinear filtering is turned on only when the picture helper reports a 4K2K panel.
        if (SDKPictureHelper.I.is4k2kResolution()) {
            Bitmap newBM = Bitmap
                    .createBitmap(bitmap, 0, 0, mBitmapWidth, mBitmapHeight, matrix, true);
            return newBM;
        } else {
            Bitmap newBM = Bitmap
                    .createBitmap(bitmap, 0, 0, mBitmapWidth, mBitmapHeight, matrix, false);
            return newBM;
        }
    }

    /**
     * Draws the source into the rectangle from x=240 to x=1680, which is 1440x1080 and therefore
     * 4:3, on a black 1920x1080 canvas, leaving 240-pixel black bars on both sides.
     */
    private static Bitmap resizeBitmap(Bitmap bitmap) {
        RectF dst = new RectF();
        dst.left = 240;
        dst.top = 0;
        dst.right = 1920 - dst.left;
        dst.bottom = 1080;

        Bitmap tmpBitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tmpBitmap);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(bitmap, null, dst, null);
        // Detaches the canvas from the new bitmap so that the returned bitmap is no longer tied to
        // it.
        canvas.setBitmap(null);
        return tmpBitmap;
    }

    /**
     * Letterboxing is needed only when all four checks pass: the current source is not ANDROID,
     * that source supports 4:3, 4:3 is the selected solution, and the board is a HISI machine.
     */
    private static boolean isNeedResize() {
        SDKSourceHelper sourceHelper = SDKSourceHelper.I;
        ISDKSourceHelper.SDKSourceItem source = sourceHelper.getCurrentSource();

        SDKPictureHelper pictureHelper = SDKPictureHelper.I;
        return source != ISDKSourceHelper.SDKSourceItem.ANDROID
                && pictureHelper.isSolution4x3SupportedInCurrentSource()
                && pictureHelper.getSolution() == ISDKPictureHelper.SDKSolution.SOLUTION_4_3
                && BoardTypeUtils.isHISIMachine();
    }
}
