// Stand-in for the Baidu offline face SDK face database (com.baidu.idl.face.main.db.DBManager): an SQLite table of registered users.
package com.baidu.idl.face.main.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 人脸库（替身）：SQLite 表 user（用户 id、组、用户名、图片名、用户信息、特征值）。
 */
public class DBManager {

    private static DBManager instance;
    private Context context;
    private SQLiteOpenHelper helper;

    public static synchronized DBManager getInstance() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (helper != null && this.context == app) {
            return;
        }
        release();
        this.context = app;
        helper = new SQLiteOpenHelper(app, "face.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE user (user_id TEXT, group_id TEXT, user_name TEXT,"
                        + " image_name TEXT, user_info TEXT, feature BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized void release() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /**
     * 未 init 或已 release 时为 null。
     */
    public synchronized SQLiteDatabase getDatabase() {
        return helper == null ? null : helper.getWritableDatabase();
    }
}
