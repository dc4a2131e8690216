package com.zenrodex.classbrand.ui.activity;

import static com.zenrodex.classbrand.TestSupport.click;
import static com.zenrodex.classbrand.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.TestSupport;
import com.zenrodex.classbrand.ui.fragment.main.ClassBrandFragment;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.time.Duration;

/**
 * The class board home, its idle screensaver and card check-in against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainClassActivityTest {

    private final Application app = TestSupport.board();
    /** The file the stand-in SerialPort reads as the reader's /dev/ttyS3; a fresh empty one per test. */
    private File port;

    @Before
    public void setUp() throws IOException {
        port = File.createTempFile("ttyS3", ".bin");
        port.deleteOnExit();
        System.setProperty("classbrand.serial./dev/ttyS3", port.getPath());
        MainClassActivity.isCarding = false;
    }

    @After
    public void tearDown() {
        System.clearProperty("classbrand.serial./dev/ttyS3");
        MainClassActivity.isCarding = false;
    }

    /** Opens the home screen as the splash does and waits for indexV600. */
    private MainClassActivity home() throws Exception {
        Intent intent = new Intent(app, MainClassActivity.class)
                .putExtra("weatherIcon", "4").putExtra("weatherContent", "多云  12°C - 21°C ");
        // 设备上首帧布局（ViewPager 建出三页）在 onResume 后十几毫秒内完成，早于 indexV600 的回复；
        // Robolectric 的时钟不走就不布局，所以先显示、布局，再 resume 发出请求。
        ActivityController<MainClassActivity> controller = Robolectric.buildActivity(MainClassActivity.class, intent)
                .create().start().postCreate(null).visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        final MainClassActivity home = controller.resume().get();
        assertTrue(TestSupport.waitFor(() -> "杭州市文澜实验小学".equals(text(home, R.id.tv_sch_name)), 10000));
        return home;
    }

    /** The reader sends one frame; the home screen's ReadThread picks it up within a second. */
    private void swipe(String hexFrame) throws IOException {
        byte[] frame = new BigInteger("01" + hexFrame, 16).toByteArray();
        try (FileOutputStream out = new FileOutputStream(port, true)) {
            out.write(frame, 1, frame.length - 1);
        }
    }

    /** The home screen after its first page has loaded, so no page request takes the reply of a swipe. */
    private MainClassActivity loadedHome() throws Exception {
        final MainClassActivity home = home();
        assertTrue(TestSupport.waitFor(() -> noticeShown(home, "春季运动会通知"), 10000));
        TestSupport.waitFor(() -> false, 500);
        return home;
    }

    /** The notice loop holds two copies of its item; either may show the notice. */
    private static boolean noticeShown(MainClassActivity home, String title) {
        ViewGroup loop = brandPage(home).findViewById(R.id.loop_notice);
        for (int i = 0; i < loop.getChildCount(); i++) {
            if (title.equals(text(loop.getChildAt(i), R.id.tv_notice_title))) {
                return true;
            }
        }
        return false;
    }

    private static PopupWindow shownPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    private static View brandPage(MainClassActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassBrandFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** The header and the first page show the server's class data. */
    @Test
    public void classHomeShowsServerData() throws Exception {
        final MainClassActivity home = home();
        assertEquals("杭州", text(home, R.id.tv_city_weather));
        assertEquals(TestSupport.MACHINE_CODE, text(home, R.id.tv_main_machineCode));
        assertEquals("多云  12°C - 21°C ", text(home, R.id.tv_weather));

        assertTrue(TestSupport.waitFor(() -> "三年级(1)班".equals(text(brandPage(home), R.id.tv_class_name)), 10000));
        assertTrue(TestSupport.waitFor(() -> {
            RecyclerView match = brandPage(home).findViewById(R.id.recyclerView_match);
            return match.getAdapter() != null && match.getAdapter().getItemCount() == 3;
        }, 10000));
        View page = brandPage(home);
        assertEquals("王丽", text(page, R.id.tv_teacher_name));
        assertEquals("团结勤奋 求实创新", text(page, R.id.tv_classSlogan));
        assertEquals("4", text(page, R.id.tv_allNum));
        assertEquals("考勤时间：07:30-08:00", text(page, R.id.tv_checkName));
        assertTrue(TestSupport.waitFor(() -> noticeShown(home, "春季运动会通知"), 10000));
    }

    /** Lesson mode picked from the mode popup before the class data has come (no resume, so no request) still opens. */
    @Test
    public void lessonModeBeforeClassDataOpens() throws Exception {
        MainClassActivity home = Robolectric.buildActivity(MainClassActivity.class).create().start().postCreate(null).visible().get();
        click(home.findViewById(R.id.ll_module_change));
        shownPopup().getContentView().findViewById(R.id.tv_study_module).performClick();
        assertEquals(MainStudyModeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The splash is the HOME app: a later start opens a second home screen in the same process, whose first page loads too. */
    @Test
    public void secondHomeScreenLoadsFirstPage() throws Exception {
        home();
        final MainClassActivity again = home();
        assertTrue(TestSupport.waitFor(() -> "三年级(1)班".equals(text(brandPage(again), R.id.tv_class_name)), 10000));
    }

    /** 30 s without a touch opens the screensaver, which shows the class's page and closes on a touch. */
    @Test
    public void idleOpensScreensaverWithClassData() throws Exception {
        MainClassActivity home = home();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Intent next = shadowOf(home).getNextStartedActivity();
        while (next != null && !DefaultPageActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertEquals("三年级(1)班", next.getStringExtra("className"));
        assertEquals("杭州", next.getStringExtra("city"));

        final DefaultPageActivity saver = Robolectric.buildActivity(DefaultPageActivity.class, next).setup().get();
        assertEquals("三年级(1)班", text(saver, R.id.tv_class_name));
        assertEquals("杭州市文澜实验小学", text(saver, R.id.tv_school_name));
        assertTrue(TestSupport.waitFor(() -> ((ListView) saver.findViewById(R.id.lv_class_award)).getCount() == 2, 10000));
        assertEquals("团结勤奋 求实创新", text(saver, R.id.tv_kh));
        assertTrue(TestSupport.waitFor(() -> !text(saver, R.id.tv_sub).isEmpty(), 10000));

        long now = SystemClock.uptimeMillis();
        saver.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(saver.isFinishing());
    }

    /** A card on the default reader (type "1", 9-byte frame) posts the check and shows the popup for 3 s. */
    @Test
    public void cardSwipeChecksInAndShowsPopup() throws Exception {
        MainClassActivity home = loadedHome();
        swipe("020901" + "00BC614E" + "0003");
        assertTrue(TestSupport.waitFor(() -> shownPopup() != null, 10000));
        View card = shownPopup().getContentView();
        assertEquals("卡号: 0012345678", text(card, R.id.tv_card));
        assertEquals("姓名: 张小明", text(card, R.id.tv_name));
        assertTrue(text(card, R.id.iv_status).matches("签到状态: (签到成功|迟到|离校签到成功)"));
        // "查看个人信息" opens the student's centre with the card number
        card.findViewById(R.id.tv_stu_info).performClick();
        assertEquals("0012345678", shadowOf(home).getNextStartedActivity().getStringExtra("cardNum"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shownPopup() == null);
    }

    /** Type "1" 10-byte frames keep only bytes 5..7 of the frame as the card number. */
    @Test
    public void tenByteFrameKeepsThreeBytes() throws Exception {
        loadedHome();
        swipe("0A0B0C0D0E" + "BC614E" + "FF0D");
        assertTrue(TestSupport.waitFor(() -> shownPopup() != null, 10000));
        assertEquals("卡号: 0012345678", text(shownPopup().getContentView(), R.id.tv_card));
    }

    /** Type "0" (old reader, 19200) keeps the frame from byte 7 up to the last byte: here 4 bytes, 10 digits. */
    @Test
    public void oldReaderFrameGivesTenDigits() throws Exception {
        SharedPreferenceUtil.saveString(app, "OLD_OR_NEW", "0");
        loadedHome();
        swipe("AABB0C00000000" + "12345678" + "FF");
        assertTrue(TestSupport.waitFor(() -> shownPopup() != null, 10000));
        assertEquals("姓名: 赵磊", text(shownPopup().getContentView(), R.id.tv_name));
    }

    /** A student of another class gets the server's warning instead of the popup. */
    @Test
    public void otherClassCardShowsWarning() throws Exception {
        loadedHome();
        swipe("020901" + String.format("%08X", 102001) + "0003");
        assertTrue(TestSupport.waitFor(() -> "非本班学生，请到本班班牌签到".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(shownPopup() == null);
    }

    /** A card the server does not know is refused with its message, and the swipe is over, so the next resume resets the readers. */
    @Test
    public void unknownCardIsRefusedAndEndsTheSwipe() throws Exception {
        loadedHome();
        swipe("020901" + "05F5E0FF" + "0003");
        assertTrue(TestSupport.waitFor(() -> "该卡未登记".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(MainClassActivity.isCarding);
    }

    /** Personal-centre mode: after tapping the head icon a card logs in (loginV460) and opens the student's centre. */
    @Test
    public void cardAfterUserCenterOpensMyInfo() throws Exception {
        final MainClassActivity home = loadedHome();
        click(home.findViewById(R.id.iv_center));
        swipe("020901" + "00BC614E" + "0003");
        // 人脸功能开着，头像先走人脸入口（相机权限请求），卡号登录仍照常
        assertTrue(TestSupport.waitFor(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowOf(home).getNextStartedActivity();
            }
            return next != null && next.getComponent() != null;
        }, 10000));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0012345678", next.getStringExtra("cardNum"));
        assertTrue(shownPopup() == null);
    }
}
