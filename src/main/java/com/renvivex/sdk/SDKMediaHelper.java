/*
 * Takes bitmap captures of the display by calling SurfaceControl.screenshot through reflection at
 * the cached display size. Around each capture it temporarily writes the system property
 * persist.sys.shot_type and then puts back the earlier value. sourceShot picks type 2 unless a
 * process named com.cvte.tv.setting is foreground or visible, in which case it picks type 0.
 * Display metrics are taken from the first context passed in.
 */
package com.renvivex.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;

import com.renvivex.sdk.util.reflect.Reflect;

import java.util.List;

/**
 * SDK-Media api
 */
public class SDKMediaHelper {

    public static final SDKMediaHelper I = new SDKMediaHelper();

    /**
     * Filled on the first public call and never refreshed, so a later change in resolution is not
     * picked up.
     */
    private DisplayMetrics mDisplayMetrics;

    public Bitmap screenShot(final Context context) {
        if (mDisplayMetrics == null) {
            mDisplayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        }
        // Type 2 is also the value assumed when the property is unset (see the getInt default
        // below).
        return screenShot(2);
    }

    public Bitmap sourceShot(final Context context) {
        if (mDisplayMetrics == null) {
            mDisplayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        }
        // Example: with the settings process in the foreground, isInAndroid returns false and type
        // 0 is used.
        return isInAndroid(context) ? screenShot(2) : screenShot(0);
    }

    /**
     * Synchronized so that two captures on this instance cannot interleave their set and restore
     * of the shared property.
     */
    private synchronized Bitmap screenShot(int shotType){

        // Returns 2 when the property has no value, so an unset property counts as type 2.
        int lastShotType = Reflect.on("android.os.SystemProperties").call(
                "getInt","persist.sys.shot_type",2).get();

        Reflect.on("android.os.SystemProperties").call(
                "set","persist.sys.shot_type",Integer.toString(shotType));

        Bitmap bitmap = null;
        // A failed capture is logged and yields null, and the property restore below still runs.
        try{
            bitmap = Reflect.on("android.view.SurfaceControl").call("screenshot",
                    mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels).get();
        }catch (Exception e){
            Log.e("ScreenShotApi", "Screen shot fail!", e);
        }

        // restore the previous shot type
        if (shotType != lastShotType){
            Reflect.on("android.os.SystemProperties").call(
                    "set","persist.sys.shot_type",Integer.toString(lastShotType));
        }

        return bitmap;
    }

    private boolean isInAndroid(Context ctx){

        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Any process with that name that is foreground or visible makes the method return false.
        // Otherwise it returns true, including when no process matches.
        List<ActivityManager.RunningAppProcessInfo> appList = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo running : appList) {
            if ((running.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                    running.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)
                    &&
                    "com.cvte.tv.setting".equals(running.processName)) {
                return false;
            }
        }
        return true;
    }
}
