package com.zenrodex.classbrand.ui.activity;

import static com.zenrodex.classbrand.TestSupport.click;
import static com.zenrodex.classbrand.TestSupport.count;
import static com.zenrodex.classbrand.TestSupport.row;
import static com.zenrodex.classbrand.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.TestSupport;
import com.zenrodex.classbrand.ui.bean.ClassTableBean;
import com.zenrodex.classbrand.ui.bean.ThreeDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The class pages opened from the menu, each started as the menu starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ClassPagesTest {

    private final Application app = TestSupport.registered();

    @Test
    public void attendanceCountsOpenTheStudentList() throws Exception {
        ClassCheckActivity check = Robolectric.buildActivity(ClassCheckActivity.class).setup().get();
        final RecyclerView rows = check.findViewById(R.id.rl_class_stu_check);
        assertTrue(TestSupport.waitFor(() -> count(rows) == 2, 8000));
        View first = row(rows, 0);
        assertEquals("上午考勤", text(first, R.id.tv_item_stu_check_name));
        int noCheck = Integer.parseInt(text(first, R.id.tv_item_stu_check_no));

        first.findViewById(R.id.tv_item_stu_check_no).performClick();
        Intent intent = shadowOf(check).getNextStartedActivity();
        assertEquals("noCheckList", intent.getStringExtra("checkFlg"));
        assertEquals("1", intent.getStringExtra("checkingId"));
        ClassCheckDetailActivity detail = Robolectric.buildActivity(ClassCheckDetailActivity.class, intent).setup().get();
        assertEquals("未考勤", text(detail, R.id.tv_title));
        final RecyclerView students = detail.findViewById(R.id.rl_class_stu_check);
        assertTrue(TestSupport.waitFor(() -> students.getAdapter() != null, 8000));
        assertEquals(noCheck, count(students));
    }

    @Test
    public void competitionListsLoadInTurnForWeekAndMonth() throws Exception {
        ThreeDetailActivity three = Robolectric.buildActivity(ThreeDetailActivity.class).setup().get();
        final ExpandableListView rule = ((PullToRefreshExpandableListView) three.findViewById(R.id.lv_rule)).getRefreshableView();
        final ExpandableListView health = ((PullToRefreshExpandableListView) three.findViewById(R.id.lv_health)).getRefreshableView();
        // 常规、评比、卫生依次请求，卫生在最后
        assertTrue(TestSupport.waitFor(() -> health.getExpandableListAdapter() != null, 8000));
        assertEquals(2, rule.getExpandableListAdapter().getGroupCount()); // 本周两天有常规记录
        assertEquals("李华", ((ThreeDetailBean) rule.getExpandableListAdapter().getGroup(0)).getList().get(0).getName());
        assertEquals(1, health.getExpandableListAdapter().getGroupCount());

        final ExpandableListAdapter weekHealth = health.getExpandableListAdapter();
        click(three.findViewById(R.id.tv_now_month));
        assertTrue(TestSupport.waitFor(() -> health.getExpandableListAdapter() != weekHealth, 8000));
        assertEquals(2, health.getExpandableListAdapter().getGroupCount()); // 本月两天有卫生记录
    }

    @Test
    public void classNewsShowDetailAndPictures() throws Exception {
        ClassStatusActivity status = Robolectric.buildActivity(ClassStatusActivity.class).setup().get();
        final RecyclerView news = status.findViewById(R.id.recyclerView_class_status);
        assertTrue(TestSupport.waitFor(() -> count(news) == 6, 8000));
        View first = row(news, 0);
        assertEquals("今天我们班在朗诵比赛中获得一等奖！", text(first, R.id.tv_pop_status_msg));
        assertEquals(View.GONE, first.findViewById(R.id.img_2_1).getVisibility());

        first.findViewById(R.id.img_1_2).performClick();
        Intent browse = shadowOf(status).getNextStartedActivity();
        assertEquals(PicBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(1, browse.getIntExtra("position", -1));
        assertEquals(2, ((ArrayList<?>) browse.getSerializableExtra("urls")).size());

        first.performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertEquals("今天我们班在朗诵比赛中获得一等奖！", text(pop.getContentView(), R.id.tv_pop_status_msg));
        assertEquals(2, ((GridView) pop.getContentView().findViewById(R.id.gridView_pop_pic)).getAdapter().getCount());
    }

    @Test
    public void homeworkForTodayAndAPickedWeekday() throws Exception {
        ClassHomeWorkActivity work = Robolectric.buildActivity(ClassHomeWorkActivity.class).setup().get();
        final RecyclerView list = work.findViewById(R.id.recyclerView_homework_bottom);
        assertTrue(TestSupport.waitFor(() -> count(list) == 2, 8000));
        assertEquals("语文作业", text(row(list, 0), R.id.tv_item_homework_subject));

        // 点昨天：周一的昨天算作本周日（没有作业），其余日子有一份昨天的作业
        int[] days = {0, R.id.tv_sun, R.id.tv_mon, R.id.tv_tue, R.id.tv_web, R.id.tv_thu, R.id.tv_fri, R.id.tv_sat};
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        final int expected = today == Calendar.MONDAY ? 0 : 1;
        final RecyclerView.Adapter todays = list.getAdapter();
        click(work.findViewById(days[today == Calendar.SUNDAY ? Calendar.SATURDAY : today - 1]));
        assertTrue(TestSupport.waitFor(() -> list.getAdapter() != todays && count(list) == expected, 8000));
    }

    @Test
    public void timetableShowsWorkDaysAndLessons() throws Exception {
        ClassTableActivity table = Robolectric.buildActivity(ClassTableActivity.class).setup().get();
        final RecyclerView week = table.findViewById(R.id.myGridView_top_week);
        final ExpandableListView lessons = table.findViewById(R.id.timetable_list);
        assertTrue(TestSupport.waitFor(() -> count(week) == 5 && lessons.getExpandableListAdapter().getGroupCount() == 2, 8000));
        ClassTableBean morning = (ClassTableBean) lessons.getExpandableListAdapter().getGroup(0);
        assertEquals("上午", morning.getAtabtitle());
        assertEquals(4, morning.getRowlist().size());
        assertEquals(5, morning.getRowlist().get(0).getSubjectList().size());
        ExpandableListView left = table.findViewById(R.id.leftView);
        assertEquals("第1节", text(left.getExpandableListAdapter().getChildView(0, 0, false, null, left), R.id.tv_table_pitch));
    }
}
