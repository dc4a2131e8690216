/*
 * Drives MainClassActivity under Robolectric on a landscape 1280x720 screen, moves its vp_main
 * pager to a page, waits for the lists on that page to fill, then checks row labels and what a
 * click on a row produces: a started activity, a toast or a broadcast. Each test builds its own
 * activity, through openPage or directly, and reads started activities from the activity's shadow
 * and broadcasts from the Application's shadow. With MACHINECODE left as it is, the menu reaches
 * 14 entries. Saving an unknown code first leaves only the two fixed entries.
 */
package com.zenrodex.classbrand.ui.fragment.main;

import static com.zenrodex.classbrand.TestSupport.click;
import static com.zenrodex.classbrand.TestSupport.count;
import static com.zenrodex.classbrand.TestSupport.row;
import static com.zenrodex.classbrand.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.TestSupport;
import com.zenrodex.classbrand.ui.activity.ClassAndSchoolPhotoDetailActivity;
import com.zenrodex.classbrand.ui.activity.ClassStatusActivity;
import com.zenrodex.classbrand.ui.activity.MainClassActivity;
import com.zenrodex.classbrand.utils.ModuleUtil;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Class board pages 2 (班级动态) and 3 (应用), opened by paging the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ClassHomePagesTest {

    /**
     * Built when JUnit creates the test instance, before any activity, so whatever
     * TestSupport.board() prepares is in place when openPage runs; its shadow is also where the
     * menu test finds broadcasts.
     */
    private final Application app = TestSupport.board();

    /**
     * setup() runs the activity through create, start and resume, and the pager is switched
     * without smooth scrolling so the page is current at once; page is zero-based, so 1 is the
     * class news page and 2 the menu page used below.
     */
    private MainClassActivity openPage(int page) {
        MainClassActivity home = Robolectric.buildActivity(MainClassActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.vp_main)).setCurrentItem(page, false);
        return home;
    }

    /**
     * Label of the i-th menu row, taken from its tv_class_menu_name view through the TestSupport
     * row and text helpers.
     */
    private static String menuName(RecyclerView menu, int i) {
        return text(row(menu, i), R.id.tv_class_menu_name);
    }

    @Test
    public void menuListsServerFunctionsAndOpensTheirScreens() throws Exception {
        MainClassActivity home = openPage(2);
        final RecyclerView menu = home.findViewById(R.id.recyclerView_class_menu);
        // The menu fills after the page opens, so the count is polled with an 8 s limit; 14 is
        // twelve server functions plus the two fixed entries, which sit at 12 and 13.
        assertTrue(TestSupport.waitFor(() -> count(menu) == 14, 8000));
        assertEquals("班级动态", menuName(menu, 0));
        assertEquals("个人中心", menuName(menu, 12));
        assertEquals("设置", menuName(menu, 13));

        // getNextStartedActivity removes the start it returns, so the assertNull after the row 11
        // click only sees starts made by that click.
        click(row(menu, 0));
        assertEquals(ClassStatusActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        click(row(menu, 11)); // schoolCheck has no screen
        // A code with no screen only shows the upgrade-pending toast; the null check is meaningful
        // because the row 0 start was already taken.
        assertEquals("请等待后续版本升级", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        click(row(menu, 12));
        // Row 12 sends a broadcast instead of starting a screen; the last recorded broadcast is
        // read because earlier ones may already be in the list.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("class_function", broadcast.getAction());
        assertEquals("userCenter", broadcast.getStringExtra("function"));
    }

    @Test
    public void errorAnswerLeavesOnlyTheTwoFixedEntries() throws Exception {
        // Saved before the activity is built so the menu request uses this code; after the error
        // answer the fixed entries move up to rows 0 and 1.
        SharedPreferenceUtil.saveString(app, "MACHINECODE", "unknown-board");
        MainClassActivity home = openPage(2);
        final RecyclerView menu = home.findViewById(R.id.recyclerView_class_menu);
        assertTrue(TestSupport.waitFor(() -> count(menu) == 2, 8000));
        assertEquals("个人中心", menuName(menu, 0));
        assertEquals("设置", menuName(menu, 1));
    }

    @Test
    public void unknownModuleCodeOnlyWarns() {
        MainClassActivity home = Robolectric.buildActivity(MainClassActivity.class).setup().get();
        // Calls ModuleUtil directly with a code it has no screen for and expects the same
        // toast-only result as the schoolCheck row in the menu test.
        ModuleUtil.startIntent("library", home);
        assertEquals("请等待后续版本升级", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void classNewsPageShowsHomeworkNewsAndAlbums() throws Exception {
        MainClassActivity home = openPage(1);
        final RecyclerView work = home.findViewById(R.id.recyclerView_homework);
        final RecyclerView news = home.findViewById(R.id.recyclerView_class_news);
        final RecyclerView album = home.findViewById(R.id.recyclerView_class_album);
        // One combined condition, so the test goes on only when homework, news and albums have all
        // loaded, with 2, 5 and 2 rows.
        assertTrue(TestSupport.waitFor(() -> count(work) == 2 && count(news) == 5 && count(album) == 2, 8000));
        // 两个相册，不足一页：没有更多，向下箭头隐藏
        assertEquals(View.INVISIBLE, home.findViewById(R.id.img_class_album_down_arrow).getVisibility());

        click(row(album, 0));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ClassAndSchoolPhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The album row passes its id and title as extras; a1 and 秋游 belong to the first album in
        // the test data.
        assertEquals("a1", detail.getStringExtra("photoId"));
        assertEquals("秋游", detail.getStringExtra("title"));

        click(row(news, 0));
        // A news row opens the same ClassStatusActivity as the 班级动态 menu entry.
        assertEquals(ClassStatusActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
