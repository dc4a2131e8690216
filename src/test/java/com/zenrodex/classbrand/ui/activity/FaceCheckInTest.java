/*
 * Runs MainFaceDetectActivity under Robolectric with native graphics and checks what the screen
 * shows for faces and cards. faceInFront() downloads a photo into a temp file and sets the
 * JVM-wide face.camera property to its path. faceScreen() also registers that photo in the face
 * database under a class id and talk id, then starts the screen with an optional status extra. The
 * tests then poll with TestSupport.waitFor, up to a timeout, for views, toasts or started
 * activities. The card test drives the screen instead through a temp file named by the
 * classbrand.serial./dev/ttyS3 property.
 */
package com.zenrodex.classbrand.ui.activity;

import static com.zenrodex.classbrand.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import com.baidu.idl.face.main.db.DBManager;
import com.baidu.idl.face.main.utils.ConfigUtils;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.TestSupport;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.utils.RegisterFaceUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * 刷脸考勤：人脸库里登记了的人站到摄像头前（face.camera 指向他的照片），页面直接启动（授权门外）。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceCheckInTest {

    private final Application app = TestSupport.board();

    @After
    public void tearDown() {
        // face.camera is a JVM-wide system property, so without clearing it the next test would
        // start with the previous test's photo path.
        System.clearProperty("face.camera");
    }

    /** 服务器上的人脸照片存成文件，让摄像头看到它。 */
    static File faceInFront(String faceUrl) throws Exception {
        // A fresh temp file per call keeps tests from sharing an image. REPLACE_EXISTING is needed
        // because createTempFile has already created the empty file, and a plain copy would fail
        // on it.
        File file = File.createTempFile("face", ".png");
        // The photo is fetched from the URL formed by Config.IMAGE_BASEURL plus the relative path,
        // so these tests need that server reachable.
        try (InputStream in = new URL(Config.IMAGE_BASEURL + faceUrl).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        System.setProperty("face.camera", file.getPath());
        return file;
    }

    private MainFaceDetectActivity faceScreen(String faceUrl, String classId, String talkId, String status) throws Exception {
        File face = faceInFront(faceUrl);
        DBManager.getInstance().init(app);
        // The face is registered before the screen opens so that recognition has a record to
        // match; the class id passed here is what separates the other-class case.
        RegisterFaceUser.getInstance().registerFace(BitmapFactory.decodeFile(face.getPath()), "S", "1", classId, talkId);
        Intent intent = new Intent(app, MainFaceDetectActivity.class);
        // Only statusZeroOpensPersonalCenter passes a status; every other test starts the screen
        // with no extra.
        if (status != null) {
            intent.putExtra("status", status);
        }
        // setup() takes the screen through create, start, resume and visible; results arrive
        // later, which is why callers poll.
        return Robolectric.buildActivity(MainFaceDetectActivity.class, intent).setup().get();
    }

    @Test
    public void recognisedFaceIsCheckedIn() throws Exception {
        final MainFaceDetectActivity a = faceScreen("/upload/face/s1.png", "101", "s1001", null);
        assertTrue(TestSupport.waitFor(() -> a.findViewById(R.id.ll_check_success).getVisibility() == View.VISIBLE, 15000));
        assertEquals("识别成功", text(a, R.id.track_txt));
        assertEquals("张小明", text(a, R.id.tv_student_name));
        assertEquals("20210101", text(a, R.id.tv_student_num));
        // Any of three check-in outcomes is accepted, since the test only checks that the face was
        // checked in.
        assertTrue(text(a, R.id.tv_check_state).matches("签到成功|迟到|离校签到成功"));
    }

    @Test
    public void newPhotoReplacesTheOldRecord() throws Exception {
        File face = faceInFront("/upload/face/s1.png");
        DBManager.getInstance().init(app);
        RegisterFaceUser.getInstance().registerFace(BitmapFactory.decodeFile(face.getPath()), "S", "1", "101", "s1001");
        List<String> before = faceRecords("s1001");
        RegisterFaceUser.getInstance().registerFace(BitmapFactory.decodeFile(face.getPath()), "S", "1", "101", "s1001");
        List<String> after = faceRecords("s1001");
        // Registering the same talk id twice must leave exactly one row, and its user_id must be
        // one not seen before, so the second registration replaced the first rather than adding to
        // it.
        assertEquals(1, after.size());
        assertFalse(before.contains(after.get(0)));
    }

    private static List<String> faceRecords(String talkId) {
        List<String> ids = new ArrayList<>();
        // Collects user_id from each row of the user table whose user_info equals talkId;
        // try-with-resources closes the cursor.
        try (Cursor c = DBManager.getInstance().getDatabase().query("user", new String[]{"user_id"},
                "user_info = ?", new String[]{talkId}, null, null, null)) {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        }
        return ids;
    }

    @Test
    public void statusZeroOpensPersonalCenter() throws Exception {
        final MainFaceDetectActivity a = faceScreen("/upload/face/s2.png", "101", "s1002", "0");
        assertTrue(TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 15000));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1002", next.getStringExtra("userId"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void rgbLivenessBelowThresholdIsRejected() throws Exception {
        // 设备的人脸设置：RGB 活体，阈值 0.5；平淡的翻拍照片分数不够
        File config = new File(Environment.getExternalStorageDirectory(), "faceConfig.txt");
        try (FileOutputStream out = new FileOutputStream(config)) {
            out.write("{\"type\":2,\"rgbLiveScore\":0.5}".getBytes("UTF-8"));
        }
        // initConfig() must succeed on the file just written, checked by this assert, before the
        // screen opens.
        assertTrue(ConfigUtils.initConfig());
        try {
            final MainFaceDetectActivity a = faceScreen("/upload/face/s3.png", "101", "s1003", null);
            assertTrue(TestSupport.waitFor(() -> "识别失败".equals(text(a, R.id.track_txt)), 15000));
            // After failure shows, 1.5 s more without the success panel confirms that the failure
            // was not followed by a check-in.
            assertFalse(TestSupport.waitFor(() -> a.findViewById(R.id.ll_check_success).getVisibility() == View.VISIBLE, 1500));
        } finally {
            // In finally, so later tests run with whatever modityJson() leaves rather than this
            // config, even if an assertion fails.
            ConfigUtils.modityJson();
        }
    }

    /** A card the server does not know, swiped at the face screen (reader type "1"), is refused and ends the swipe. */
    @Test
    public void unknownCardIsRefusedAndEndsTheSwipe() throws Exception {
        File port = File.createTempFile("ttyS3", ".bin");
        // Set before the screen is built, so the reader path it opens maps to this temp file.
        System.setProperty("classbrand.serial./dev/ttyS3", port.getPath());
        try {
            // Opened with no intent and no face registered; the test drives it only through the
            // reader file.
            final MainFaceDetectActivity a = Robolectric.buildActivity(MainFaceDetectActivity.class).setup().get();
            try (FileOutputStream out = new FileOutputStream(port)) {
                out.write(new byte[]{0x02, 0x09, 0x01, 0x05, (byte) 0xF5, (byte) 0xE0, (byte) 0xFF, 0x00, 0x03});
            }
            assertTrue(TestSupport.waitFor(() -> "该卡未登记".equals(ShadowToast.getTextOfLatestToast()), 10000));
            assertFalse(a.isCarding);
        } finally {
            // Cleared in finally because, like face.camera, the property is JVM-wide.
            System.clearProperty("classbrand.serial./dev/ttyS3");
        }
    }

    @Test
    public void rejectedCheckInRetries() throws Exception {
        // 陈晨是 102 班的学生，在 101 班班牌上刷脸
        final MainFaceDetectActivity a = faceScreen("/upload/face/s5.png", "102", "s1005", null);
        // Two or more toasts show the check-in was attempted again after a refusal; only the
        // latest is checked, and the success panel must stay hidden.
        assertTrue(TestSupport.waitFor(() -> ShadowToast.shownToastCount() >= 2, 15000));
        assertEquals("非本班学生，请到本班班牌签到", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.ll_check_success).getVisibility());
    }
}
