/*
 * Drives the class home screen through its broadcast menu in Robolectric. The settings item opens
 * a password dialog, and a correct time-based password starts the settings screen. That screen
 * fills its face list, after which a face detection screen recognises a synced teacher. Each test
 * builds its own MainClassActivity via home(), and enterPassword depends on menu() having shown
 * the dialog fragment before it looks that fragment up by tag. Short fixed waits after broadcasts
 * and clicks let queued work run before the assertions.
 */
package com.zenrodex.classbrand.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;

/**
 * 设置：菜单“设置”弹出动态密码框，密码正确进入设置页，设置页同步本班人脸，刷脸考勤随后认得他们。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainClassSettingTest {

    /**
     * JUnit creates a new instance for every test method, so TestSupport.board() runs again for
     * each test.
     */
    private final Application app = TestSupport.board();

    @After
    public void tearDown() {
        // Clears the face.camera property so that whatever a test put there does not carry into
        // the next test.
        System.clearProperty("face.camera");
    }

    private MainClassActivity home() {
        // The camera grant comes after setup, so it covers what the test does next rather than the
        // screen's start-up.
        MainClassActivity home = Robolectric.buildActivity(MainClassActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        return home;
    }

    private static void menu(MainClassActivity home, String function) throws Exception {
        home.sendBroadcast(new Intent("class_function").putExtra("function", function));
        // The condition never holds, so this call only pauses about 100 ms while the broadcast is
        // handled.
        TestSupport.waitFor(() -> false, 100);
    }

    /** 在密码框里输入并点确定。 */
    private static void enterPassword(MainClassActivity home, String pwd) throws Exception {
        menu(home, "setting");
        // The dialog fragment must already be showing from the menu broadcast, or this lookup by
        // tag yields null and the next call fails.
        View dialog = ((DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("SettingTipsDialogFragment")).getView();
        ((EditText) dialog.findViewById(R.id.edit_pwd)).setText(pwd);
        dialog.findViewById(R.id.img_sure).performClick();
        TestSupport.waitFor(() -> false, 100);
    }

    @Test
    public void dynamicPasswordOpensSettingsWhichSyncFaces() throws Exception {
        MainClassActivity home = home();
        // 设备号前 2 位 + 日 + 分钟十位 + 0，不分大小写
        LocalDateTime now = LocalDateTime.now();
        // Example: at minute 39 and second 58, the minute tens digit could change from 3 to 4
        // between formatting and checking, so the test waits past that boundary.
        if (now.getMinute() % 10 == 9 && now.getSecond() >= 58) { // the password changes in a moment
            Thread.sleep(3000);
            now = LocalDateTime.now();
        }
        // Example: on day 5 at minute 37 this gives A10530.
        enterPassword(home, String.format("A1%02d%d0", now.getDayOfMonth(), now.getMinute() / 10));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainClassSettingActivity.class.getName(), next.getComponent().getClassName());

        final MainClassSettingActivity settings = Robolectric.buildActivity(MainClassSettingActivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) settings.findViewById(R.id.recyclerView_face);
        // Ten faces is the count the settings screen must show once syncing finishes, allowed up
        // to 15 seconds.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10, 15000));

        // 同步来的老师王丽（talkId t2001）站到摄像头前，从个人中心入口刷脸
        FaceCheckInTest.faceInFront("/upload/head/t1.png");
        final MainFaceDetectActivity face = Robolectric.buildActivity(MainFaceDetectActivity.class,
                new Intent(app, MainFaceDetectActivity.class).putExtra("status", "0")).setup().get();
        // Recognition is shown only by the next activity the face screen starts, whose userId must
        // be the synced teacher's id.
        assertTrue(TestSupport.waitFor(() -> shadowOf(face).peekNextStartedActivity() != null, 15000));
        assertEquals("t2001", shadowOf(face).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        MainClassActivity home = home();
        // A two-character input is rejected on length first; the asserts show that the length
        // message appeared at some point and that a different refusal message is the latest toast.
        enterPassword(home, "a1");
        assertTrue(ShadowToast.showedToast("密码长度不正确,请重新输入"));
        assertEquals("密码不正确,请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void faceEntryStaysBehindTheLicence() throws Exception {
        MainClassActivity home = home();
        menu(home, "face");
        // The face menu item is refused with the activation toast, and no activity is started.
        assertEquals("设备未激活，请联系管理员设置", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
