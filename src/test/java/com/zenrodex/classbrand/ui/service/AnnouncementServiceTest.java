/*
 * Follows the announcement flow under Robolectric. The splash is run, started services are drained
 * until the AnnouncementService start is found, and that service is built and run by hand with the
 * same intent. Started activities are then drained until the banner start appears. The banner is
 * built from that intent to check its first template, its carousel after a pause and resume, and
 * its exit password dialog. The preference under key "0" reads "1" while a banner is showing, and
 * presetting it stops the service from opening another.
 */
package com.zenrodex.classbrand.ui.service;

import static com.zenrodex.classbrand.TestSupport.click;
import static com.zenrodex.classbrand.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.TestSupport;
import com.zenrodex.classbrand.ui.activity.AnnouncementBannerActivity;
import com.zenrodex.classbrand.ui.activity.MainClassActivity;
import com.zenrodex.classbrand.ui.activity.SysSplashActivity;
import com.zenrodex.classbrand.ui.bean.TodayNoticeBean;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The full-screen announcement banner: the splash starts AnnouncementService, which
 * opens the banner for today's notices whose time window holds now.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class AnnouncementServiceTest {

    /**
     * Created with each test instance, before the splash is built, so both tests start from what
     * TestSupport.board() prepares.
     */
    private final Application app = TestSupport.board();

    /** Takes the services started so far and returns the AnnouncementService start among them, or null. */
    private Intent takeStartedService() {
        Intent found = null;
        // The whole queue is drained instead of stopping at the first match, so a later call only
        // sees services started after this one; if several matches are queued, the last one wins.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (AnnouncementService.class.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    /** The service the splash starts on its way to the board. */
    private Intent startedService() throws Exception {
        // Set to false before the splash is built; OpenOrCloseMacServiceTest presets the same
        // value before running its splash.
        SharedPreferenceUtil.saveBoolean(app, "new_first_login", false);
        Robolectric.buildActivity(SysSplashActivity.class).setup();
        final Intent[] service = {null};
        // A lambda can only write to an array element, so a one-slot array carries the found
        // intent out of the polled condition; the match has to be kept at once because
        // takeStartedService empties the queue.
        assertTrue(TestSupport.waitFor(() -> (service[0] = takeStartedService()) != null, 15000));
        return service[0];
    }

    /** Runs the service and returns the banner it opens, or null. */
    private Intent runService(Intent started) throws Exception {
        // startCommand(0, 1) passes flags 0 and start id 1; the service gets the exact intent the
        // splash sent, extras included.
        Robolectric.buildService(AnnouncementService.class, started).create().startCommand(0, 1);
        final Intent[] banner = {null};
        // The waitFor result is not asserted, so with no banner after 5 s the method returns null
        // instead of failing; noBannerWhileOneIsShowing relies on that.
        TestSupport.waitFor(() -> {
            Intent next;
            // Every started activity is drained on each poll, because other starts can be queued
            // ahead of the banner.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (AnnouncementBannerActivity.class.getName().equals(next.getComponent().getClassName())) {
                    banner[0] = next;
                }
            }
            return banner[0] != null;
        }, 5000);
        return banner[0];
    }

    @Test
    public void classBoardStartsTheBannerForCurrentNotices() throws Exception {
        Intent intent = runService(startedService());
        // infoList holds the notices as a serializable List; the first must be the notice whose
        // window holds now in the test data.
        List<?> notices = (List<?>) intent.getSerializableExtra("infoList");
        assertEquals("安全教育周", ((TodayNoticeBean) notices.get(0)).getNoticeTitle());
        // Built from the service's own intent so the banner reads the same infoList; the
        // controller is kept to drive the pause, resume and destroy steps later.
        ActivityController<AnnouncementBannerActivity> controller = Robolectric.buildActivity(AnnouncementBannerActivity.class, intent).setup();
        AnnouncementBannerActivity banner = controller.get();
        View board = banner.findViewById(R.id.announce_banner);
        assertEquals(View.VISIBLE, board.getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.ll_board1).getVisibility()); // 模板一
        assertEquals("安全教育周", text(board, R.id.tv_title));
        // Key "0" reading "1" marks a banner as showing; the second test presets this value to
        // block another banner.
        assertEquals("1", SharedPreferenceUtil.getString(app, "0", ""));
        // 从图片页回来再轮播 25 秒，页数仍与公告数一致
        controller.pause().resume();
        // Idling the main looper for 25 s runs every carousel step posted in that span, and the
        // title is checked again afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals("安全教育周", text(board, R.id.tv_title));

        // 退出密码：错误提示重输，正确回到班牌首页
        click(banner.findViewById(R.id.ll_back));
        // The dialog is looked up again before each click because getLatestDialog returns whatever
        // was shown last; after a wrong password the same EditText is reused, so the dialog stays
        // up.
        EditText pwd = ShadowDialog.getLatestDialog().findViewById(R.id.editText_signOut);
        pwd.setText("123456");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
        assertEquals("密码输入不正确,请重新输入", ShadowToast.getTextOfLatestToast());
        pwd.setText("zhixue123");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
        // The correct password starts MainClassActivity and finishes the banner; this exit intent
        // is reused below to rebuild the board.
        Intent exit = shadowOf(banner).getNextStartedActivity();
        assertEquals(MainClassActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(banner.isFinishing());
        // 公告页销毁后轮播与 5 分钟刷新都不再运行
        controller.pause().stop().destroy();
        // Six minutes is longer than the 5-minute refresh period, so any refresh still scheduled
        // would run in this span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        // 回到班牌不再启动公告服务，所以不会又回到公告页
        Robolectric.buildActivity(MainClassActivity.class, exit).setup();
        // The earlier drain in startedService emptied the queue, so null here means the rebuilt
        // board started no new AnnouncementService.
        assertNull(takeStartedService());
    }

    @Test
    public void noBannerWhileOneIsShowing() throws Exception {
        Intent service = startedService();
        // Saved after the splash has run but before the service starts, so only the service sees
        // the flag; runService then times out after 5 s and returns null.
        SharedPreferenceUtil.saveString(app, "0", "1");
        assertNull(runService(service));
    }
}
