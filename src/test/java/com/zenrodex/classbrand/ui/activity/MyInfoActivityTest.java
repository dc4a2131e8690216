/*
 * Tests MyInfoActivity as opened with a cardNum or userId extra, driving its tab buttons and
 * checking what each tab's fragment fills in from the server. open() sets up each screen and
 * records its controller in the static OPENED list, which closeAll() walks down and empties after
 * every test. fragment(), list(), items(), rows() and cells() reach from the activity into a tab's
 * views and turn list or grid rows into lists of text, so tests compare plain strings. Tests poll
 * with TestSupport.waitFor because tab fragments and their data appear only after replies arrive,
 * and a tab click before then may have no effect.
 */
package com.zenrodex.classbrand.ui.activity;

import static com.zenrodex.classbrand.TestSupport.click;
import static com.zenrodex.classbrand.TestSupport.row;
import static com.zenrodex.classbrand.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.TestSupport;
import com.zenrodex.classbrand.ui.fragment.MyCheckFragment;
import com.zenrodex.classbrand.ui.fragment.MyEvalFragment;
import com.zenrodex.classbrand.ui.fragment.MyHomeWorkFragment;
import com.zenrodex.classbrand.ui.fragment.MyMessageFragment;
import com.zenrodex.classbrand.ui.fragment.MyMoralFragment;
import com.zenrodex.classbrand.ui.fragment.MyQualityFragment;
import com.zenrodex.classbrand.ui.fragment.MyRuleFragment;
import com.zenrodex.classbrand.ui.fragment.MyScoreRankFragment;
import com.zenrodex.classbrand.widget.PagerDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The personal centre: MyInfoActivity as the card swipe / face check-in opens it, its chain and tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MyInfoActivityTest {

    private final Application app = TestSupport.registered();

    /**
     * Static so the static open() helpers can record into it; every controller in it is destroyed
     * and the list emptied after each test.
     */
    private static final List<ActivityController<MyInfoActivity>> OPENED = new ArrayList<>();

    static MyInfoActivity open(Intent intent) {
        // setup() leaves the screen resumed and visible; server-filled views come later, so tests
        // poll for them.
        ActivityController<MyInfoActivity> c = Robolectric.buildActivity(MyInfoActivity.class, intent).setup();
        OPENED.add(c);
        return c.get();
    }

    static MyInfoActivity open(Application app, String extra, String value) {
        // The extra picks the login: cardNum as the card tests use it, userId as the face-login
        // test uses it.
        return open(new Intent(app, MyInfoActivity.class).putExtra(extra, value));
    }

    /** Destroys the screens a test opened, so their fragments leave EventBus before the next test. */
    @After
    public void tearDown() {
        closeAll();
    }

    static void closeAll() {
        for (ActivityController<MyInfoActivity> c : OPENED) {
            // Each controller is resumed after setup(), so it is paused and stopped before
            // destroy(), walking the lifecycle down in order.
            c.pause().stop().destroy();
        }
        // Cleared so the next test starts with nothing recorded and no screen is destroyed twice.
        OPENED.clear();
    }

    static <T extends Fragment> T fragment(MyInfoActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Skips fragments whose view is null, so a tab that exists without a view counts as
            // absent; returns the first match, or null when there is none.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    static ListView list(Fragment f, int id) {
        // The id names a PullToRefreshListView; the rows live in the ListView it wraps, which
        // getRefreshableView() returns.
        return ((PullToRefreshListView) f.getView().findViewById(id)).getRefreshableView();
    }

    static ListAdapter items(ListView lv) {
        ListAdapter a = lv.getAdapter();
        // Header views make the list wrap its adapter in a HeaderViewListAdapter; unwrapping gives
        // positions counted from the first data row, with no header rows mixed in.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Rows of a list as the user sees them: the text of view id in each row. */
    static List<String> rows(ListView lv, int id) {
        List<String> out = new ArrayList<>();
        ListAdapter a = items(lv);
        // A null adapter yields an empty list rather than an exception, so waitFor conditions can
        // call this before data arrives; each row view is built fresh with no convertView.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.add(text(a.getView(i, null, lv), id));
        }
        return out;
    }

    static List<String> cells(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            // As in rows(), a missing adapter gives an empty list; each position's view comes from
            // TestSupport.row.
            out.add(text(row(rv, i), id));
        }
        return out;
    }

    @Test
    public void cardLoginShowsStudentAndTheTabsData() throws Exception {
        final MyInfoActivity a = open(app, "cardNum", "0012345678");
        a.findViewById(R.id.btn_my_eval).performClick(); // mostly before the tabs exist: ignored
        assertTrue(TestSupport.waitFor(() -> fragment(a, MyCheckFragment.class) != null
                && ((RecyclerView) fragment(a, MyCheckFragment.class).getView().findViewById(R.id.myGridView_top_week)).getAdapter() != null, 10000));
        a.findViewById(R.id.btn_my_check).performClick(); // in case the reply came during setup and the tap above switched
        assertEquals("张小明", text(a, R.id.tv_name));
        assertEquals("我的考勤", text(a, R.id.tv_title));
        RecyclerView top = fragment(a, MyCheckFragment.class).getView().findViewById(R.id.myGridView_top_week);
        // The attendance grid must hold exactly one cell; toString() gives the bracketed,
        // comma-separated form compared here and in later tests.
        assertEquals("[签到]", cells(top, R.id.textView_week_item).toString());

        // Each later tab is clicked and then polled, since its fragment and its list fill only
        // after the server replies.
        a.findViewById(R.id.btn_my_eval).performClick();
        assertTrue(TestSupport.waitFor(() -> fragment(a, MyEvalFragment.class) != null && rows(list(fragment(a,
                MyEvalFragment.class), R.id.pull_lv), R.id.tv_pop_status_title).contains("课堂表现"), 10000));
        a.findViewById(R.id.btn_my_rule).performClick();
        assertTrue(TestSupport.waitFor(() -> fragment(a, MyRuleFragment.class) != null && rows(list(fragment(a,
                MyRuleFragment.class), R.id.pull_lv_rule), R.id.tv_tch_name).contains("王丽"), 10000));
        a.findViewById(R.id.btn_my_homeWork).performClick();
        assertTrue(TestSupport.waitFor(() -> fragment(a, MyHomeWorkFragment.class) != null && "[语文作业, 数学作业]".equals(cells(
                (RecyclerView) fragment(a, MyHomeWorkFragment.class).getView().findViewById(R.id.recyclerView_my_homeWork),
                R.id.tv_item_homework_subject).toString()), 10000));
        a.findViewById(R.id.btn_my_message).performClick();
        // The title is asserted straight after the click, so it changes at once, while the message
        // list still needs polling.
        assertEquals("家长留言", text(a, R.id.tv_title));
        assertTrue(TestSupport.waitFor(() -> fragment(a, MyMessageFragment.class) != null && rows(list(fragment(a,
                MyMessageFragment.class), R.id.pull_lv), R.id.tv_message_msg).contains("孩子最近学习很认真，谢谢老师！"), 10000));
    }

    @Test
    public void faceLoginShowsUnreadParentMessageBeforeTheTabs() throws Exception {
        final MyInfoActivity a = open(app, "userId", "s1002");
        // The face login shows a PagerDialog before any tab. It must be the latest dialog, and
        // until it is confirmed, the null check below shows no attendance fragment exists.
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PagerDialog, 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("李华", text(a, R.id.tv_name));
        // tv_page reads 1/1, meaning the dialog pages through exactly one message.
        assertEquals("1/1", text(dialog.getWindow().getDecorView(), R.id.tv_page));
        assertEquals(null, fragment(a, MyCheckFragment.class));

        // Confirming the dialog is what lets the tab fragments appear.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(TestSupport.waitFor(() -> fragment(a, MyCheckFragment.class) != null, 5000));
    }

    @Test
    public void qualityTabShowsStarsOrScoreAndOpensTheReport() throws Exception {
        final MyInfoActivity a = open(app, "cardNum", "0012345678");
        assertTrue(TestSupport.waitFor(() -> fragment(a, MyCheckFragment.class) != null, 10000));
        a.findViewById(R.id.btn_my_card).performClick();
        assertEquals("综合评价", text(a, R.id.tv_title));
        assertTrue(TestSupport.waitFor(() -> fragment(a, MyQualityFragment.class) != null
                && items(list(fragment(a, MyQualityFragment.class), R.id.pull_lv_list)) != null, 10000));
        MyQualityFragment f = fragment(a, MyQualityFragment.class);

        ListView records = list(f, R.id.pull_lv);
        List<String> titles = rows(records, R.id.tv_subject);
        // Rows are looked up by title rather than position, so the order of the server's records
        // does not matter. A starred record shows iv_star and hides tv_score; a scored one does
        // the reverse, with 体育测试 showing 85分.
        View stars = items(records).getView(titles.indexOf("课堂积极发言"), null, records);
        assertEquals(View.VISIBLE, stars.findViewById(R.id.iv_star).getVisibility());
        assertEquals(View.GONE, stars.findViewById(R.id.tv_score).getVisibility());
        View score = items(records).getView(titles.indexOf("体育测试"), null, records);
        assertEquals(View.GONE, score.findViewById(R.id.iv_star).getVisibility());
        assertEquals("85分", text(score, R.id.tv_score));

        ListView tables = list(f, R.id.pull_lv_list);
        assertEquals("[2024学年综合素质评价, 2023学年综合素质评价]", rows(tables, R.id.tv_quality_name).toString());
        // performItemClick takes positions that include headers, so the first data row sits after
        // getHeaderViewsCount() headers. Here that row is the 2024 table, whose ids the report
        // intent must carry.
        int pos = tables.getHeaderViewsCount();
        tables.performItemClick(tables.getAdapter().getView(pos, null, tables), pos, tables.getAdapter().getItemId(pos));
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(QualityStuTableActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("QY2024", report.getStringExtra("qualityId"));
        assertEquals("p1", report.getStringExtra("memberId"));
        assertEquals("s1", report.getStringExtra("studentId"));
        assertEquals("张小明", report.getStringExtra("studentName"));
    }

    @Test
    public void moralArrowsSwitchTheMoralTypeShown() throws Exception {
        final MyInfoActivity a = open(app, "cardNum", "0012345678");
        assertTrue(TestSupport.waitFor(() -> fragment(a, MyCheckFragment.class) != null, 10000));
        a.findViewById(R.id.btn_my_moral).performClick();
        final TextView title = a.findViewById(R.id.tv_title);
        assertEquals("行为规范", title.getText().toString());
        assertTrue(TestSupport.waitFor(() -> fragment(a, MyMoralFragment.class) != null
                && "[纪律, 卫生, 礼仪]".equals(cells((RecyclerView) fragment(a, MyMoralFragment.class).getView()
                .findViewById(R.id.rv_top_type), R.id.tv_top_type).toString()), 10000));

        // The first right arrow moves from 行为规范 to the next moral type, which changes the title at
        // once and reloads the type grid.
        click(a.findViewById(R.id.iv_right));
        assertEquals("学习习惯", title.getText().toString());
        assertTrue(TestSupport.waitFor(() -> "[作业, 课堂]".equals(cells((RecyclerView) fragment(a, MyMoralFragment.class)
                .getView().findViewById(R.id.rv_top_type), R.id.tv_top_type).toString()), 10000));
        click(a.findViewById(R.id.iv_right));
        // A second right arrow keeps the title, so 学习习惯 is the last type and the arrow does not
        // wrap around.
        assertEquals("学习习惯", title.getText().toString());

        // the next login opens on attendance, whatever tab the last one left open
        final MyInfoActivity next = open(app, "cardNum", "0012345678");
        // A second screen opened in the same test is also recorded in OPENED, so tearDown destroys
        // both.
        assertTrue(TestSupport.waitFor(() -> fragment(next, MyCheckFragment.class) != null, 10000));
        assertEquals("我的考勤", text(next, R.id.tv_title));
    }

    @Test
    public void scoreFilterKeepsOnlyTheChosenExamType() throws Exception {
        final MyInfoActivity a = open(app, "cardNum", "0012345678");
        assertTrue(TestSupport.waitFor(() -> fragment(a, MyCheckFragment.class) != null, 10000));
        a.findViewById(R.id.btn_my_rank).performClick();
        // Waits for exactly two exam groups before filtering, so the filtered result can be told
        // apart from the unfiltered one.
        assertTrue(TestSupport.waitFor(() -> fragment(a, MyScoreRankFragment.class) != null
                && rows(list(fragment(a, MyScoreRankFragment.class), R.id.pull_lv_rank), R.id.item_group_tvName).size() == 2, 10000));
        final MyScoreRankFragment f = fragment(a, MyScoreRankFragment.class);

        click(f.getView().findViewById(R.id.tv_sel));
        // The filter appears as the application's latest PopupWindow, read through Robolectric's
        // shadow of the application.
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        TagFlowLayout types = pop.findViewById(R.id.flowLayout_text_type);
        assertNotNull(types);
        types.getChildAt(1).performClick(); // 期末考试
        // The chosen type takes effect only on the OK button; the list is then polled until just
        // that exam type remains.
        pop.findViewById(R.id.tv_sel_bottom_ok).performClick();
        assertTrue(TestSupport.waitFor(() -> "[期末考试]".equals(rows(list(f, R.id.pull_lv_rank), R.id.item_group_tvName).toString()), 10000));
    }
}
