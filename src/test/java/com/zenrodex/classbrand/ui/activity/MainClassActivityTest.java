package com.zenrodex.classbrand.ui.activity;

import static org.junit.Assert.assertEquals;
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
import android.widget.ListView;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.TestSupport;
import com.zenrodex.classbrand.ui.fragment.main.ClassBrandFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The class board home (J3), its idle screensaver (J21) and card check-in (J4) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainClassActivityTest {

    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.setDeviceId(app, TestSupport.MACHINE_CODE);
        TestSupport.register(app);
        MainClassActivity.isCarding = false;
    }

    /** Opens the home screen as the splash does and waits for indexV600. */
    private MainClassActivity home() throws Exception {
        Intent intent = new Intent(app, MainClassActivity.class)
                .putExtra("weatherIcon", "4").putExtra("weatherContent", "多云  12°C - 21°C ");
        final MainClassActivity home = Robolectric.buildActivity(MainClassActivity.class, intent).setup().get();
        assertTrue(TestSupport.waitFor(() -> "杭州市文澜实验小学".equals(text(home, R.id.tv_sch_name)), 10000));
        return home;
    }

    private static String text(View root, int id) {
        TextView view = root == null ? null : (TextView) root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static String text(MainClassActivity home, int id) {
        return text(home.getWindow().getDecorView(), id);
    }

    private static View brandPage(MainClassActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassBrandFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** J3: the header and the first page show the server's class data. */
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
        assertTrue(TestSupport.waitFor(() -> "春季运动会通知".equals(text(brandPage(home), R.id.tv_notice_title)), 10000));
    }

    /** J21: 30 s without a touch opens the screensaver, which shows the class's page and closes on a touch. */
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
        assertEquals("三年级(1)班", text(saver.getWindow().getDecorView(), R.id.tv_class_name));
        assertEquals("杭州市文澜实验小学", text(saver.getWindow().getDecorView(), R.id.tv_school_name));
        assertTrue(TestSupport.waitFor(() -> ((ListView) saver.findViewById(R.id.lv_class_award)).getCount() == 2, 10000));
        assertEquals("团结勤奋 求实创新", text(saver.getWindow().getDecorView(), R.id.tv_kh));
        assertTrue(TestSupport.waitFor(() -> !text(saver.getWindow().getDecorView(), R.id.tv_sub).isEmpty(), 10000));

        long now = SystemClock.uptimeMillis();
        saver.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(saver.isFinishing());
    }
}
