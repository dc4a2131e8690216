// Stand-in for the Baidu offline face SDK file helper (com.baidu.idl.face.main.utils.FileUtils).
package com.baidu.idl.face.main.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 人脸照片的存放目录与保存。
 */
public class FileUtils {

    /**
     * 已登记人脸照片的目录 &lt;外部存储&gt;/Success-Import。
     */
    public static File getBatchImportSuccessDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Success-Import");
        return dir.exists() || dir.mkdirs() ? dir : null;
    }

    public static boolean saveBitmap(File file, Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
