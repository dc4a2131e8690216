/*
 * Tests the quality-report chain. fromPage pushes one bridge message into
 * BridgeWebView.handlerReturnData as if the page had flushed its queue, then returns the activity
 * the screen started. Each assertion therefore checks which extras one screen hands to the next.
 * The first test threads one intent through all the H5 screens in order, reusing the rule screen
 * for two different messages. The later tests start the native daily list and question list
 * directly and read their ExpandableListView adapters once loading finishes.
 */
package com.zenrodex.classbrand.ui.activity;

import static com.zenrodex.classbrand.TestSupport.click;
import static com.zenrodex.classbrand.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Quality reports: the three H5 screens hand the page's bridge messages on to the next screen,
 * then the native daily list and question list show the server's evaluations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class QualityReportTest {

    private final Application app = TestSupport.registered();

    /** What the page sends through the bridge: handler name and its JSON payload text. */
    private static Intent fromPage(Activity a, String handler, String data) throws Exception {
        JSONObject m = new JSONObject().put("handlerName", handler).put("data", data);
        ((BridgeWebView) a.findViewById(R.id.jsWebView)).handlerReturnData("yy://return/_fetchQueue/" + new JSONArray().put(m));
        // getNextStartedActivity takes the intent off the queue, so each call sees only what this
        // message started, or null if its handler started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume, so views and the initial
        // load are in place on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void bridgeHandlersOpenEachNextScreen() throws Exception {
        // memberId "p1" appears only in this first intent, yet the detail and rule screens both
        // carry it (checked below), so each screen must forward it from its own intent.
        Intent first = new Intent(app, QualityStuTableActivity.class).putExtra("qualityId", "QY2024")
                .putExtra("memberId", "p1").putExtra("studentName", "张小明").putExtra("studentId", "s1");
        QualityStuTableActivity report = start(QualityStuTableActivity.class, first);
        assertEquals("张小明", text(report, R.id.tv_title));

        Intent detail = fromPage(report, "lookReportDetail",
                "{\"q_type\":\"1\",\"roleType\":\"S\",\"studentId\":\"s1\",\"quality\":\"QY2024\"}");
        assertEquals(QualityStuTableDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("q_type"));
        // Neither the starting intent nor the page message has a classId, so this "101" comes from
        // somewhere other than the data passed in here.
        assertEquals("101", detail.getStringExtra("class_Id"));
        assertEquals("p1", detail.getStringExtra("memberId"));

        Intent rule = fromPage(start(QualityStuTableDetailActivity.class, detail), "lookReportDetailType",
                "{\"roleType\":\"S\",\"studentId\":\"s1\",\"quality\":\"QY2024\",\"titleName\":\"品德表现\","
                        + "\"classId\":\"101\",\"typeId\":\"QT1\",\"q_type\":\"1\"}");
        assertEquals(QualityStuTableRuleActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals("QT1", rule.getStringExtra("typeId"));
        assertEquals("p1", rule.getStringExtra("memberId"));

        QualityStuTableRuleActivity roles = start(QualityStuTableRuleActivity.class, rule);
        // The same rule screen serves a second message further down; that works because the
        // earlier getNextStartedActivity already consumed the first intent.
        Intent daily = fromPage(roles, "lookAnswerRoleDailay", "{\"classId\":\"101\",\"typeId\":\"QT2\",\"role\":\"3\","
                + "\"q_type\":\"1\",\"quality\":\"QY2024\",\"studentNames\":\"张小明\",\"studentId\":\"s1\"}");
        assertEquals(QualityStuTableListActivityV440.class.getName(), daily.getComponent().getClassName());
        assertEquals("QY2024", daily.getStringExtra("qualityId"));
        assertEquals("张小明", daily.getStringExtra("stuName"));
        // The message has no dataFrom, so the screen sets "app" itself. In the term message below,
        // the "h5" sent by the page is passed through unchanged.
        assertEquals("app", daily.getStringExtra("dataFrom"));
        QualityStuTableListActivityV440 dailyList = start(QualityStuTableListActivityV440.class, daily);
        // The status text only starts with "共" once the count has been filled in, so the wait
        // gates the exact check that follows.
        assertTrue(TestSupport.waitFor(() -> text(dailyList, R.id.textView_eval_status).startsWith("共"), 10000));
        assertEquals("共0条评价，最近一个月0条", text(dailyList, R.id.textView_eval_status)); // 学业水平没有日常评价

        Intent term = fromPage(roles, "lookAnswerRoleZonghe", "{\"classId\":\"101\",\"typeId\":\"QT1\",\"role\":\"3\","
                + "\"q_type\":\"0\",\"quality\":\"QY2024\",\"studentNames\":\"张小明\",\"studentId\":\"s1\",\"dataFrom\":\"h5\"}");
        assertEquals(QualityQuestionListActivityUpdate440.class.getName(), term.getComponent().getClassName());
        assertEquals("20", term.getStringExtra("sceneCode"));
        assertEquals("张小明", term.getStringExtra("title"));
        assertEquals("h5", term.getStringExtra("dataFrom"));
    }

    @Test
    public void pageMessageThatIsNotJsonOpensNothing() throws Exception {
        Intent first = new Intent(app, QualityStuTableActivity.class).putExtra("qualityId", "QY2024").putExtra("studentId", "s1");
        // A handler given text that does not parse as JSON starts nothing, so fromPage returns
        // null instead of an intent.
        assertNull(fromPage(start(QualityStuTableActivity.class, first), "lookReportDetail", "not json"));
    }

    @Test
    public void dailyListShowsMonthsAndOpensAllAnswers() throws Exception {
        Intent intent = new Intent(app, QualityStuTableListActivityV440.class).putExtra("qualityId", "QY2024")
                .putExtra("q_type", "1").putExtra("stuName", "张小明").putExtra("studentId", "s1").putExtra("dataFrom", "app");
        QualityStuTableListActivityV440 list = start(QualityStuTableListActivityV440.class, intent);
        // The pull-to-refresh view wraps the list; the adapter sits on the inner refreshable
        // ExpandableListView.
        final ExpandableListView lv = ((PullToRefreshExpandableListView) list.findViewById(R.id.listview)).getRefreshableView();
        assertTrue(TestSupport.waitFor(() -> lv.getExpandableListAdapter().getGroupCount() == 2, 10000));
        assertEquals("张小明", text(list, R.id.textView_subject_name));
        ExpandableListAdapter a = lv.getExpandableListAdapter();
        // Passing a null convertView makes the adapter inflate and bind a fresh row, so the
        // binding is read without any layout pass.
        View child = a.getChildView(0, 0, false, null, lv);
        assertEquals("品德表现", text(child, R.id.tv_type_name));
        assertEquals("遵守纪律，乐于助人。", text(child, R.id.tv_msg));

        // performItemClick expects a flat position that counts group headers. The packed position
        // for group 0, child 0 is converted to that index so the child-click path runs.
        lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(QualityQuestionListActivityUpdate440.class.getName(), next.getComponent().getClassName());
        assertEquals("all", next.getStringExtra("answerType"));
        assertEquals("QE1", next.getStringExtra("evaluateId"));
    }

    @Test
    public void questionListShowsNestedQuestionsWithChosenOptions() throws Exception {
        Intent intent = new Intent(app, QualityQuestionListActivityUpdate440.class).putExtra("qualityId", "QY2024")
                .putExtra("typeId", "QT1").putExtra("evaluateId", "QE1").putExtra("answerType", "all")
                .putExtra("studentId", "s1").putExtra("title", "张小明");
        QualityQuestionListActivityUpdate440 q = start(QualityQuestionListActivityUpdate440.class, intent);
        final ExpandableListView lv = q.findViewById(R.id.listview);
        assertTrue(TestSupport.waitFor(() -> lv.getExpandableListAdapter() != null, 10000));
        ExpandableListAdapter a = lv.getExpandableListAdapter();
        // Three groups after loading; group 2's header joins two levels of nesting with " - " into
        // a single title.
        assertEquals(3, a.getGroupCount());

        View first = a.getChildView(0, 0, false, null, lv);
        assertEquals("遵守纪律", text(first, R.id.tv_question_name));
        // Every option is listed, with ☑ on the chosen one and ☐ on the rest, separated by three
        // spaces.
        assertEquals("☑ A.优秀   ☐ B.良好   ☐ C.一般", text(first, R.id.tv_question_answer));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_star).getVisibility());
        assertEquals("文明礼仪 - 公共场所", ((TextView) a.getGroupView(2, true, null, lv)).getText().toString());
        // Child 1 of group 2 is numbered "2." and shows the answer text itself rather than an
        // option list.
        View text = a.getChildView(2, 1, false, null, lv);
        assertEquals("2. 排队情况", text(text, R.id.tv_question_name));
        assertEquals("排队安静有序", text(text, R.id.tv_question_answer));

        // Opening the popup also hides the ivToOpen button.
        click(q.findViewById(R.id.ivToOpen));
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals(View.GONE, q.findViewById(R.id.ivToOpen).getVisibility());
    }
}
