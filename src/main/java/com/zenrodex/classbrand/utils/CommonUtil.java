/*
 * Mostly stateless helpers for views, network state, sound, weather icons and device or app info.
 * The exception is isFastDoubleClick, which keeps one static timestamp shared by every caller in
 * the process.
 */
package com.zenrodex.classbrand.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrodex.classbrand.R;

/**
 * 公共工具
 */
public class CommonUtil {

    /**
     * Time of the last click that was let through; rejected clicks leave it unchanged, so the 500
     * ms window counts from the last accepted click.
     */
    private static long lastClickTime;

    /**
     * 500 毫秒内的第二次点击算连点，返回 true 让调用方忽略
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // With clicks at 0, 300 and 600 ms after an accepted one, the click at 300 is rejected and
        // the click at 600 passes, because 600 - 0 is not under 500.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 设置文字，空内容显示为空串
     */
    public static void setTvContent(TextView tv, String content) {
        tv.setText(TextUtils.isEmpty(content) ? "" : content);
    }

    /**
     * 是否有可用网络
     */
    public static boolean hasNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which the check below treats as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 提示对话框，只有“确定”按钮
     */
    public static void showInfoDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 播放提示音 R.raw.music，播完释放
     */
    public static void startAlarm(Context context) {
        // create returns null if the sound cannot be prepared, and in that case the method does
        // nothing.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.music);
        if (mediaPlayer == null) {
            return;
        }
        // Each call makes a new player; releasing it on completion frees it without the caller
        // having to hold a reference.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mediaPlayer.start();
    }

    /**
     * 按心知天气 code_day（0-38）显示天气图标；空或不认识的代码显示“未知”
     */
    public static void putWeatherIcon(Context context, String weatherIcon, ImageView imageView) {
        int code;
        try {
            code = Integer.parseInt(weatherIcon);
        } catch (NumberFormatException e) {
            // Non-numeric or empty text becomes level 99, which the drawable maps to the unknown
            // icon.
            code = 99;
        }
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.fnd_weather));
        // fnd_weather works as a level-list, so the level chooses the picture for that weather
        // code.
        imageView.setImageLevel(code);
    }

    /**
     * 设备唯一号：ANDROID_ID
     */
    public static String getUUid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 应用版本名
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns an empty string instead of null when the package lookup fails.
            return "";
        }
    }
}
