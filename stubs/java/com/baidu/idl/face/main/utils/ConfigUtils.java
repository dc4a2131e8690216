// Stand-in for the Baidu offline face SDK config file helper (com.baidu.idl.face.main.utils.ConfigUtils).
package com.baidu.idl.face.main.utils;

import android.os.Environment;

import com.baidu.idl.face.main.model.SingleBaseConfig;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 配置文件 &lt;外部存储&gt;/faceConfig.txt（JSON：type、rgbLiveScore）与 SingleBaseConfig 之间的读写。
 */
public class ConfigUtils {

    private static File configFile() {
        return new File(Environment.getExternalStorageDirectory(), "faceConfig.txt");
    }

    public static boolean isConfigExit() {
        return configFile().exists();
    }

    /**
     * 读配置文件到 SingleBaseConfig；读不出返回 false。
     */
    public static boolean initConfig() {
        try {
            File file = configFile();
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                in.read(bytes);
            } finally {
                in.close();
            }
            JSONObject json = new JSONObject(new String(bytes, "UTF-8"));
            SingleBaseConfig.getBaseConfig().setType(json.getInt("type"));
            SingleBaseConfig.getBaseConfig().setRgbLiveScore((float) json.getDouble("rgbLiveScore"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 恢复默认设置（不检测活体，阈值 0.8）并写入配置文件。
     */
    public static void modityJson() {
        SingleBaseConfig.getBaseConfig().setType(1);
        SingleBaseConfig.getBaseConfig().setRgbLiveScore(0.8f);
        try {
            File file = configFile();
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write("{\"type\":1,\"rgbLiveScore\":0.8}".getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
