// Stand-in for the Baidu offline face SDK API (com.baidu.idl.face.main.api.FaceApi): face database access,
// feature extraction and matching. The "feature" is the picture's average brightness on an 8x8 grid and
// colour (U, V) on 8x4 grids (128 floats); two faces match when their features differ by at most MATCH_DISTANCE.
package com.baidu.idl.face.main.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.baidu.idl.face.main.camera.CameraPreviewManager;
import com.baidu.idl.face.main.db.DBManager;
import com.baidu.idl.face.main.model.User;
import com.baidu.idl.main.facesdk.model.BDFaceSDKCommon;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 人脸库操作、特征提取与比对（替身）。
 */
public class FaceApi {

    private static final int FEATURE_SIZE = 128;
    /** 平均亮度（NV21 黑为 16）低于它时没有人脸 */
    private static final float DARK = 24f;
    /** 两个特征的均方根差不超过它才算同一个人 */
    public static final float MATCH_DISTANCE = 10f;

    private static FaceApi instance;
    /** initDatabases 载入识别的用户及其特征 */
    private volatile List<User> users = new ArrayList<>();
    private volatile List<float[]> features = new ArrayList<>();

    public static synchronized FaceApi getInstance() {
        if (instance == null) {
            instance = new FaceApi();
        }
        return instance;
    }

    /**
     * 把人脸库重新载入识别。
     */
    public void initDatabases(boolean isFeaturePush) {
        List<User> u = new ArrayList<>();
        List<float[]> f = new ArrayList<>();
        SQLiteDatabase db = DBManager.getInstance().getDatabase();
        if (db != null) {
            Cursor c = db.query("user", null, null, null, null, null, null);
            while (c.moveToNext()) {
                u.add(user(c));
                float[] feature = new float[FEATURE_SIZE];
                ByteBuffer.wrap(c.getBlob(c.getColumnIndex("feature"))).asFloatBuffer().get(feature);
                f.add(feature);
            }
            c.close();
        }
        synchronized (this) {
            users = u;
            features = f;
        }
    }

    public boolean groupDelete(String groupId) {
        SQLiteDatabase db = DBManager.getInstance().getDatabase();
        return db != null && db.delete("user", "group_id = ?", new String[]{groupId}) > 0;
    }

    public boolean userDelete(String userId, String groupId) {
        SQLiteDatabase db = DBManager.getInstance().getDatabase();
        return db != null && db.delete("user", "user_id = ? AND group_id = ?", new String[]{userId, groupId}) > 0;
    }

    public List<User> getUserListByUserName(String groupId, String userName) {
        List<User> list = new ArrayList<>();
        SQLiteDatabase db = DBManager.getInstance().getDatabase();
        if (db != null) {
            Cursor c = db.query("user", null, "group_id = ? AND user_name = ?",
                    new String[]{groupId, userName}, null, null, null);
            while (c.moveToNext()) {
                list.add(user(c));
            }
            c.close();
        }
        return list;
    }

    /**
     * 提取图片的人脸特征写入 feature（128 个 float，512 字节）；返回 128，没有人脸返回 -1。
     */
    public float getFeature(Bitmap bitmap, byte[] feature, BDFaceSDKCommon.FeatureType featureType) {
        // featureType is ignored in this stub: live and ID photos get the same grid feature, while
        // the SDK uses the type to choose its extraction model.
        float[] f = extract(CameraPreviewManager.toNv21(bitmap), bitmap.getWidth(), bitmap.getHeight());
        if (!hasFace(f)) {
            return -1;
        }
        ByteBuffer.wrap(feature).asFloatBuffer().put(f);
        return FEATURE_SIZE;
    }

    public boolean registerUserIntoDBmanager(String groupName, String userName, String picName,
                                             String userInfo, byte[] faceFeature) {
        SQLiteDatabase db = DBManager.getInstance().getDatabase();
        if (db == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("user_id", UUID.randomUUID().toString());
        values.put("group_id", groupName);
        values.put("user_name", userName);
        values.put("image_name", picName);
        values.put("user_info", userInfo);
        values.put("feature", faceFeature);
        return db.insert("user", null, values) != -1;
    }

    /**
     * 载入的用户中与特征最接近且均方根差不超过 MATCH_DISTANCE 的一个；没有则为 null。
     */
    public User match(float[] feature) {
        List<User> u;
        List<float[]> f;
        synchronized (this) {
            u = users;
            f = features;
        }
        User best = null;
        float bestDistance = MATCH_DISTANCE;
        for (int i = 0; i < u.size(); i++) {
            float sum = 0;
            for (int k = 0; k < FEATURE_SIZE; k++) {
                sum += (feature[k] - f.get(i)[k]) * (feature[k] - f.get(i)[k]);
            }
            float distance = (float) Math.sqrt(sum / FEATURE_SIZE);
            if (distance <= bestDistance) {
                bestDistance = distance;
                best = u.get(i);
            }
        }
        return best;
    }

    /**
     * NV21 帧的特征：亮度 8x8 格与色度 U、V 各 8x4 格的平均值，共 128 个 float。
     */
    public static float[] extract(byte[] nv21, int width, int height) {
        float[] sum = new float[FEATURE_SIZE];
        int[] count = new int[FEATURE_SIZE];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int cell = (y * 8 / height) * 8 + x * 8 / width;
                sum[cell] += nv21[y * width + x] & 0xFF;
                count[cell]++;
            }
        }
        int cw = (width + 1) / 2;
        int ch = (height + 1) / 2;
        for (int r = 0; r < ch; r++) {
            for (int c = 0; c < cw; c++) {
                int cell = (r * 4 / ch) * 8 + c * 8 / cw;
                int uv = width * height + r * cw * 2 + c * 2;
                sum[96 + cell] += nv21[uv] & 0xFF;
                count[96 + cell]++;
                sum[64 + cell] += nv21[uv + 1] & 0xFF;
                count[64 + cell]++;
            }
        }
        for (int i = 0; i < FEATURE_SIZE; i++) {
            sum[i] = count[i] == 0 ? 0 : sum[i] / count[i];
        }
        return sum;
    }

    /**
     * 特征的平均亮度低于 DARK 时画面里没有人脸（镜头前一片黑）。
     */
    public static boolean hasFace(float[] feature) {
        float luma = 0;
        for (int i = 0; i < 64; i++) {
            luma += feature[i] / 64;
        }
        return luma >= DARK;
    }

    /**
     * 亮度格的标准差。
     */
    public static float deviation(float[] feature) {
        float mean = 0;
        for (int i = 0; i < 64; i++) {
            mean += feature[i] / 64;
        }
        float var = 0;
        for (int i = 0; i < 64; i++) {
            var += (feature[i] - mean) * (feature[i] - mean) / 64;
        }
        return (float) Math.sqrt(var);
    }

    private static User user(Cursor c) {
        return new User(c.getString(c.getColumnIndex("user_id")), c.getString(c.getColumnIndex("user_name")),
                c.getString(c.getColumnIndex("image_name")), c.getString(c.getColumnIndex("user_info")));
    }
}
