package com.zenrodex.classbrand.ui.service;

import static com.zenrodex.classbrand.TestSupport.click;
import static com.zenrodex.classbrand.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.TestSupport;
import com.zenrodex.classbrand.ui.activity.AnnouncementBannerActivity;
import com.zenrodex.classbrand.ui.activity.MainClassActivity;
import com.zenrodex.classbrand.ui.bean.TodayNoticeBean;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The full-screen announcement banner (J27): the class board starts AnnouncementService, which
 * opens the banner for today's notices whose time window holds now.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class AnnouncementServiceTest {

    private final Application app = TestSupport.board();

    @Before
    public void setUp() {
        SharedPreferenceUtil.saveString(app, "0", "0"); // 启动页写入
    }

    /** Runs the service the class board started and returns the banner it opens, or null. */
    private Intent runStartedService() throws Exception {
        Robolectric.buildActivity(MainClassActivity.class).setup();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null
                && !AnnouncementService.class.getName().equals(started.getComponent().getClassName())) {
            // 跳过其他服务
        }
        assertTrue(started != null);
        Robolectric.buildService(AnnouncementService.class, started).create().startCommand(0, 1);
        final Intent[] banner = {null};
        TestSupport.waitFor(() -> {
            Intent next;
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
    public void j27_classBoardStartsTheBannerForCurrentNotices() throws Exception {
        Intent intent = runStartedService();
        List<?> notices = (List<?>) intent.getSerializableExtra("infoList");
        assertEquals("安全教育周", ((TodayNoticeBean) notices.get(0)).getNoticeTitle());
        AnnouncementBannerActivity banner = Robolectric.buildActivity(AnnouncementBannerActivity.class, intent).setup().get();
        View board = banner.findViewById(R.id.announce_banner);
        assertEquals(View.VISIBLE, board.getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.ll_board1).getVisibility()); // 模板一
        assertEquals("安全教育周", text(board, R.id.tv_title));
        assertEquals("1", SharedPreferenceUtil.getString(app, "0", ""));

        // 退出密码：错误提示重输，正确回到班牌首页
        click(banner.findViewById(R.id.ll_back));
        EditText pwd = ShadowDialog.getLatestDialog().findViewById(R.id.editText_signOut);
        pwd.setText("123456");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
        assertEquals("密码输入不正确,请重新输入", ShadowToast.getTextOfLatestToast());
        pwd.setText("zhixue123");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
        assertEquals(MainClassActivity.class.getName(), shadowOf(banner).getNextStartedActivity().getComponent().getClassName());
        assertTrue(banner.isFinishing());
    }

    @Test
    public void noBannerWhileOneIsShowing() throws Exception {
        SharedPreferenceUtil.saveString(app, "0", "1");
        assertNull(runStartedService());
    }
}
