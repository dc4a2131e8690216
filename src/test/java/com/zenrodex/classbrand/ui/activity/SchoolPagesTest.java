/*
 * Covers the school-board mode. The splash leads to MainSchoolActivity, whose tiles open the
 * school pages. Each page is checked for what it shows after loading and for closing itself on a
 * timer. idle() moves the main looper's virtual clock, so a one-minute timeout runs at once and
 * can be bracketed to the second. The last test triggers the slideshow's timer task by hand
 * instead of waiting for it.
 */
package com.zenrodex.classbrand.ui.activity;

import static com.zenrodex.classbrand.TestSupport.click;
import static com.zenrodex.classbrand.TestSupport.count;
import static com.zenrodex.classbrand.TestSupport.row;
import static com.zenrodex.classbrand.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The school board and the school pages it opens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SchoolPagesTest {

    private final Application app = TestSupport.registered();

    private static void idle(int seconds) {
        // idleFor runs, in order, every task that falls due within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void schoolBoard_splashOpensItForMachineType1AndTilesOpenThePages() throws Exception {
        // Set before the splash is built so registration uses this device id, which here leads to
        // the school board rather than a class board.
        TestSupport.setDeviceId(app, "b2c3d4e5f6071829");
        SysSplashActivity splash = Robolectric.buildActivity(SysSplashActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> splash.findViewById(R.id.tv_uuId).getVisibility() == View.VISIBLE, 10000));
        click(splash.findViewById(R.id.tv_joinIn)); // 首次启动：进入，选读卡类型
        // Picks the reader type from the popup that the join click opens.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_other_type).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        assertTrue(TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainSchoolActivity.class.getName(), next.getComponent().getClassName());

        MainSchoolActivity board = Robolectric.buildActivity(MainSchoolActivity.class, next).setup().get();
        final RecyclerView tiles = board.findViewById(R.id.rv_module);
        // Five tiles after loading; row(tiles, 1) is the second tile, which opens the teacher
        // page.
        assertTrue(TestSupport.waitFor(() -> count(tiles) == 5, 8000));
        assertEquals("杭州市文澜实验小学", text(board, R.id.tv_sch_name));
        View tile = row(tiles, 1);
        assertEquals("教师风采", text(tile, R.id.tv_item_sch_middle));
        tile.performClick();
        assertEquals(SchoolTchDemeanourActivity.class.getName(),
                shadowOf(board).getNextStartedActivity().getComponent().getClassName());

        // 再次启动不再询问，直接进入校牌
        SysSplashActivity again = Robolectric.buildActivity(SysSplashActivity.class).setup().get();
        // No click is made this time; the wait alone must see the board started.
        assertTrue(TestSupport.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null, 15000));
        assertEquals(MainSchoolActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void schoolInfoShowsTextAndClosesAfterAMinuteWithoutTouch() throws Exception {
        SchoolInfoActivity info = Robolectric.buildActivity(SchoolInfoActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> text(info, R.id.tv_sch_info).startsWith("学校创办于1952年"), 8000));
        // 59 then 2 seconds brackets the one-minute timeout: still open at 59 s, finishing by 61
        // s.
        idle(59);
        assertFalse(info.isFinishing());
        idle(2);
        assertTrue(info.isFinishing());
    }

    @Test
    public void teachersFillOnePageAndTheBannerEndClosesTheScreen() throws Exception {
        SchoolTchDemeanourActivity tch = Robolectric.buildActivity(SchoolTchDemeanourActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> tch.findViewById(R.id.tch_banner).getVisibility() == View.VISIBLE, 8000));
        assertEquals("王丽", text(tch, R.id.tv_tch_name1));
        assertEquals("数学骨干教师，市优秀班主任。", text(tch, R.id.tv_tch_msg2));
        // The third slot stays hidden with the data returned here.
        assertEquals(View.GONE, tch.findViewById(R.id.rl3).getVisibility());
        // Eleven seconds lets the banner run to its end, which closes the screen.
        idle(11);
        assertTrue(tch.isFinishing());
    }

    /** Two scenes make one page of two; a page count above the split pages used to page into nothing. */
    @Test
    public void scenesSplitTwoPerPageAndTheLastPageCloses() throws Exception {
        SchoolEnvironmentActivity env = Robolectric.buildActivity(SchoolEnvironmentActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> env.findViewById(R.id.env_banner).getVisibility() == View.VISIBLE, 8000));
        assertEquals("图书馆", text(env, R.id.tv_env_name1));
        assertEquals("操场", text(env, R.id.tv_env_name2));
        idle(11);
        assertTrue(env.isFinishing());
    }

    @Test
    public void emptyShowcaseWarnsAndCloses() throws Exception {
        SchoolStuDemeanourActivity stu = Robolectric.buildActivity(SchoolStuDemeanourActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> stu.findViewById(R.id.stu_banner).getVisibility() == View.VISIBLE, 8000));
        // Calls the response callback directly with an empty list, so the empty-data path runs
        // without a request.
        stu.onSuccess("/API/classBrand/school/getDataInfoV470.do", 200, "1", "", new JSONObject("{\"list\":[]}"));
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, stu.findViewById(R.id.stu_banner).getVisibility());
        assertTrue(stu.isFinishing());
    }

    @Test
    public void classScoreTableAndArrowSwitchesMoralType() throws Exception {
        EduSumClassActivity edu = Robolectric.buildActivity(EduSumClassActivity.class).setup().get();
        final RecyclerView top = edu.findViewById(R.id.rv_top_edu_sum);
        final RecyclerView rows = edu.findViewById(R.id.table_middle_list);
        // The header holds five columns for the first moral type and four after the arrow switches
        // type.
        assertTrue(TestSupport.waitFor(() -> count(top) == 5, 8000));
        assertEquals("行为规范", text(edu, R.id.tv_edu_sum_title));
        assertEquals(4, count(rows)); // 本班四名学生
        // Each row is itself a RecyclerView of cells, and cell 0 holds the student's name.
        RecyclerView cells = (RecyclerView) row(rows, 0);
        assertEquals("张小明", text(row(cells, 0), R.id.textView_name));

        click(edu.findViewById(R.id.iv_right));
        assertEquals("学习习惯", text(edu, R.id.tv_edu_sum_title));
        assertTrue(TestSupport.waitFor(() -> count(top) == 4, 8000));
    }

    /** The slideshow walks every class of every moral type, the last type included, then closes. */
    @Test
    public void schoolSlideshowWalksClassesAndTypesThenCloses() throws Exception {
        // The controller is kept so the lifecycle can be wound down at the end.
        ActivityController<EduSumSchoolActivity> controller = Robolectric.buildActivity(EduSumSchoolActivity.class).setup();
        EduSumSchoolActivity edu = controller.get();
        final RecyclerView rows = edu.findViewById(R.id.table_middle_list);
        assertTrue(TestSupport.waitFor(() -> count(rows) == 6, 8000)); // 全校六名学生
        // Worked sequence: the board opens on all six students of the first type, then each tick
        // steps class 1 (4), class 2 (2), the next type's "全部" (6), class 1 (4), class 2 (2).
        String[] classes = {"三年级(1)班", "三年级(2)班", "全部", "三年级(1)班", "三年级(2)班"};
        int[] students = {4, 2, 6, 4, 2};
        for (int i = 0; i < classes.length; i++) {
            // Running a new DownTimerTask instance performs one page turn right away, standing in
            // for the 60-second timer.
            edu.new DownTimerTask().run(); // 60 秒一次的翻页
            final int n = students[i];
            assertTrue(TestSupport.waitFor(() -> count(rows) == n, 8000));
            assertEquals(classes[i], text(edu, R.id.tv_sel_class));
        }
        // After the last class of the second type, the board still shows that type, so the walk
        // covers the last type as well.
        assertEquals("学习习惯", text(edu, R.id.tv_edu_sum_title));
        assertFalse(edu.isFinishing());
        edu.new DownTimerTask().run();
        // With no type left, one more turn finishes the screen; the wait covers any work posted
        // before finishing.
        assertTrue(TestSupport.waitFor(edu::isFinishing, 2000));
        // Runs pause and stop so the screen leaves the resumed state before the next test.
        controller.pause().stop();
    }
}
