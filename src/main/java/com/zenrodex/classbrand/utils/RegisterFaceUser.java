/*
 * Registers a face image with the face SDK for one user, replacing an earlier registration under
 * the same name in the same group. registerFace scales the bitmap, builds the group and user
 * names, deletes an existing user of that name and then calls register. register extracts a
 * feature vector, writes it to the SDK database, saves the picture to the batch import directory
 * and reloads the face databases. One lazily created instance is shared through getInstance.
 */
package com.zenrodex.classbrand.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.baidu.idl.face.main.api.FaceApi;
import com.baidu.idl.face.main.model.User;
import com.baidu.idl.face.main.utils.FileUtils;
import com.baidu.idl.main.facesdk.model.BDFaceSDKCommon;

import java.io.File;
import java.util.List;

public class RegisterFaceUser {

    private RegisterFaceUser() {
    }

    private static RegisterFaceUser registerFaceUser;

    public static RegisterFaceUser getInstance() {
        if (registerFaceUser == null) {
            registerFaceUser = new RegisterFaceUser();
        }
        return registerFaceUser;
    }

    public void registerFace(Bitmap bitmap, String userType, String schoolId, String classId, String talkId) {

        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Landscape images wider than 1280 are scaled by 720/width and portrait images taller
            // than 720 by 1280/height; square and smaller images keep a ratio of 1 but are still
            // copied through createBitmap.
            float ratio = 1.0f;
            /**
             * 按横竖方向对大尺寸图片等比缩放
             */
            if (width > height) {
                //横屏
                if (width > 1280) {
                    ratio = 720.0f / width;
                }
            } else if (width < height) {
                //竖屏
                if (height > 720) {
                    ratio = 1280.0f / height;
                }
            }

            Matrix matrix = new Matrix();
            matrix.preScale(ratio, ratio);
            // The same factor on both axes keeps the aspect ratio, and filtering is on for the
            // resample.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }

        try {
            /**
             * 打印Bitmap是否为空
             */
            Log.e("图片导入", "bitmap是否为空  = " + (bitmap == null));

            // The group is "<schoolId>_<classId>", for example "12_3". The username is
            // "<userType>_<talkId>".
            String groupId = schoolId + "_" + classId;
            String username = userType + "_" + talkId;

            // The lookup and delete still run when bitmap is null, so an existing user can be
            // deleted even though register will then only log a failure.
            List<User> listUsers = FaceApi.getInstance()
                    .getUserListByUserName(groupId, username);
            // Only the first matching user is deleted; if that deletion fails, nothing is
            // registered and the old entry stays.
            if (listUsers != null && listUsers.size() > 0) {
                //已有同名注册信息
                User user = listUsers.get(0);
                if (user != null) {
                    //删除原有的注册信息
                    boolean delete = FaceApi.getInstance().userDelete(user.getUserId(), groupId);
                    if (delete) {
                        //删除成功后重新注册
                        register(bitmap, talkId, groupId, username);
                    }
                } else {
                    register(bitmap, talkId, groupId, username);
                }
            } else {
                //未找到已注册的用户，直接注册
                register(bitmap, talkId, groupId, username);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only a getFeature return of 128 leads to saving; -1 is logged as no face found and any other
     * value as no face detected.
     */
    private void register(Bitmap bitmap, String talkId, String groupId, String username) {

        if (bitmap != null) {
            //拿到图片特征值
            byte[] feature = new byte[512];
            float ret = FaceApi.getInstance().getFeature(bitmap,
                    feature, BDFaceSDKCommon.FeatureType.BDFACE_FEATURE_TYPE_LIVE_PHOTO);
            Log.e("图片导入", "live_photo = " + ret);
            //图片检测出人脸特征
            if (ret == -1f) {
                Log.e("图片导入", talkId + "未检测到人脸，可能原因：人脸太小");
            } else if (ret == 128f) {
                // groupId and username are joined with no separator: for schoolId "5", classId
                // "2", userType "stu" and talkId "88" the name is "5_2stu_88.jpg".
                String picName = groupId + username + ".jpg";
                //提取到人脸特征值，保存到底库上，将特征保存到本地
                boolean importDBSuccess = FaceApi.getInstance().registerUserIntoDBmanager(
                        groupId, username, picName, talkId, feature);
                if (importDBSuccess) {
                    //保存图片并重新加载人脸库
                    File facePicDir = FileUtils.getBatchImportSuccessDirectory();
                    if (facePicDir != null) {
                        File savePicPath = new File(facePicDir, picName);
                        if (FileUtils.saveBitmap(savePicPath, bitmap)) {
                            Log.i("图片导入", "图片保存成功");
                            // Databases are reloaded only when both the database write and the
                            // picture save succeed; if the directory lookup returns null, the
                            // feature is stored but no picture is saved and nothing is reloaded.
                            FaceApi.getInstance().initDatabases(true);
                        } else {
                            Log.i("图片导入", "图片保存失败");
                        }
                    }
                } else {
                    Log.e("图片导入", talkId + "：保存到数据库失败");
                }
            } else {
                Log.e("图片导入", talkId + "：未检测到人脸");
            }
        } else {
            Log.e("图片导入", talkId + "：该图片转成Bitmap失败");
        }
    }
}
