/*
 * Opens the exam mode and lesson mode screens in a 1280x720 landscape configuration and checks
 * what they render once their data loads. Tests wait for adapters to appear before reading rows
 * through TestSupport.text. The exam tests also feed a crafted response straight into onSuccess to
 * check which subject is picked first. Lesson mode is checked for its counts, its student grid and
 * its two navigation entries.
 */
package com.zenrodex.classbrand.ui.activity;

import static com.zenrodex.classbrand.TestSupport.click;
import static com.zenrodex.classbrand.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.TestSupport;
import com.zenrodex.classbrand.ui.bean.ModeExamCourseBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * The exam mode and lesson mode screens the mode popup opens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ModePagesTest {

    private final Application app = TestSupport.registered();

    /**
     * Reads the selection flag of the bean behind row i, so the result reflects the data model
     * rather than the view state.
     */
    private static boolean selected(ListView lv, int i) {
        return ((ModeExamCourseBean) lv.getAdapter().getItem(i)).isSel();
    }

    @Test
    public void examRoomSubjectsAndSeatGridAndTapSwitchesSubject() throws Exception {
        MainTestModeActivity exam = Robolectric.buildActivity(MainTestModeActivity.class).setup().get();
        final ListView subjects = exam.findViewById(R.id.lv_subject);
        GridView seats = exam.findViewById(R.id.gv);
        // Waiting until all three subjects are present means the load has finished before the
        // title and the seat grid are read.
        assertTrue(TestSupport.waitFor(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 3, 8000));
        assertEquals("第一考场", text(exam, R.id.tv_title));
        assertEquals(4, seats.getAdapter().getCount());
        assertEquals(2, seats.getNumColumns());
        View seat = seats.getAdapter().getView(0, null, seats);
        assertEquals("张小明", text(seat, R.id.tv_stu_name));

        // Clicking row 2 should mark the third subject as selected; the list is looked up again by
        // id before the flag is checked.
        subjects.performItemClick(subjects.getAdapter().getView(2, null, subjects), 2, 2);
        assertTrue(selected(exam.<ListView>findViewById(R.id.lv_subject), 2));
        View english = subjects.getAdapter().getView(2, null, subjects);
        assertEquals("14:00-15:30", text(english, R.id.tv_subject_time));
        assertEquals("监考：陈静", text(english, R.id.tv_invigilators));
    }

    /** The subject whose start-end window holds the current time is the one shown first; the first match wins. */
    @Test
    public void examSelectsTheFirstSubjectRunningNow() throws Exception {
        MainTestModeActivity exam = Robolectric.buildActivity(MainTestModeActivity.class).setup().get();
        final ListView subjects = exam.findViewById(R.id.lv_subject);
        assertTrue(TestSupport.waitFor(() -> subjects.getAdapter() != null, 8000));
        // Gives the first course a window that excludes the current hour: 13:00-14:00 before noon,
        // 01:00-02:00 from noon on. Example: at 10:00 the first course is not running, while the
        // second and third both span the day, so the second course wins.
        String notNow = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? "\"13:00\",\"endTime\":\"14:00\"" : "\"01:00\",\"endTime\":\"02:00\"";
        String course = "{\"courseName\":\"%s\",\"classroomName\":\"%s\",\"startTime\":%s,\"invigilators\":\"\",\"columnMax\":\"%s\",\"studentList\":[]}";
        JSONObject data = new JSONObject("{\"courseList\":[" + String.format(course, "语文", "甲", notNow, "2") + ","
                + String.format(course, "数学", "乙", "\"00:00\",\"endTime\":\"23:59\"", "3") + ","
                + String.format(course, "英语", "丙", "\"00:00\",\"endTime\":\"23:59\"", "4") + "]}");
        // Calling onSuccess directly replaces the loaded data with the three crafted courses,
        // without any request.
        exam.onSuccess("/API/classBrand/exam/getIndexV460.do", 200, "1", "", data);
        // The title comes from the classroom of the chosen course, so the second course gives its
        // classroom name and index 1 becomes the selected row.
        assertEquals("乙考场", text(exam, R.id.tv_title));
        ListView shown = exam.findViewById(R.id.lv_subject);
        assertTrue(selected(shown, 1));
    }

    @Test
    public void lessonModeShowsCountsStudentsAndOpensTimetableAndFace() throws Exception {
        // The class name comes from this intent extra and is expected back unchanged in the
        // header.
        Intent intent = new Intent(app, MainStudyModeActivity.class).putExtra("className", "三年级(1)班");
        MainStudyModeActivity study = Robolectric.buildActivity(MainStudyModeActivity.class, intent).setup().get();
        final RecyclerView status = study.findViewById(R.id.rv_status);
        assertTrue(TestSupport.waitFor(() -> status.getAdapter() != null, 8000));
        assertEquals("三年级(1)班", text(study, R.id.tv_class_name));
        assertEquals("4", text(study, R.id.tv_all_num));
        assertEquals(6, status.getAdapter().getItemCount());
        // Only non-emptiness is checked, because the current subject depends on the time of day.
        assertTrue(text(study, R.id.tv_now_subject).length() > 0);
        GridView students = study.findViewById(R.id.gv);
        assertEquals(4, students.getAdapter().getCount());
        assertEquals("张小明", text(students.getAdapter().getView(0, null, students), R.id.tv_stu_name));

        click(study.findViewById(R.id.tv_to_table));
        assertEquals(ClassTableActivity.class.getName(), shadowOf(study).getNextStartedActivity().getComponent().getClassName());
        // Camera permission is granted before the face entry is tapped, so the result checked is
        // the activation toast.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Thread.sleep(400); // xUtils 忽略 300 毫秒内的连续点击
        click(study.findViewById(R.id.ll_middle_left_next_subject));
        assertEquals("设备未激活，请联系管理员设置", ShadowToast.getTextOfLatestToast());
    }
}
