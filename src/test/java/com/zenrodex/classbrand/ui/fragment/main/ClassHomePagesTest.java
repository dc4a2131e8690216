package com.zenrodex.classbrand.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.TestSupport;
import com.zenrodex.classbrand.ui.activity.ClassAndSchoolPhotoDetailActivity;
import com.zenrodex.classbrand.ui.activity.ClassStatusActivity;
import com.zenrodex.classbrand.ui.activity.MainClassActivity;
import com.zenrodex.classbrand.utils.ModuleUtil;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Class board pages 2 (班级动态, J13) and 3 (应用, J10), opened by paging the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ClassHomePagesTest {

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
    }

    private MainClassActivity openPage(int page) {
        MainClassActivity home = Robolectric.buildActivity(MainClassActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.vp_main)).setCurrentItem(page, false);
        return home;
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Binds row i as the list would and returns its view. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int i) throws Exception {
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        Thread.sleep(600); // CommonUtil.isFastDoubleClick drops taps less than 500 ms apart
        return holder.itemView;
    }

    private static String menuName(RecyclerView menu, int i) throws Exception {
        return ((TextView) row(menu, i).findViewById(R.id.tv_class_menu_name)).getText().toString();
    }

    @Test
    public void j10_menuListsServerFunctionsAndOpensTheirScreens() throws Exception {
        MainClassActivity home = openPage(2);
        final RecyclerView menu = home.findViewById(R.id.recyclerView_class_menu);
        assertTrue(TestSupport.waitFor(() -> count(menu) == 14, 8000));
        assertEquals("班级动态", menuName(menu, 0));
        assertEquals("个人中心", menuName(menu, 12));
        assertEquals("设置", menuName(menu, 13));

        row(menu, 0).performClick();
        assertEquals(ClassStatusActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        row(menu, 11).performClick(); // schoolCheck has no screen
        assertEquals("请等待后续版本升级", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        row(menu, 12).performClick();
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("class_function", broadcast.getAction());
        assertEquals("userCenter", broadcast.getStringExtra("function"));
    }

    @Test
    public void j10_errorAnswerLeavesOnlyTheTwoFixedEntries() throws Exception {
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
        ModuleUtil.startIntent("library", home);
        assertEquals("请等待后续版本升级", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void j13_classNewsPageShowsHomeworkNewsAndAlbums() throws Exception {
        MainClassActivity home = openPage(1);
        final RecyclerView work = home.findViewById(R.id.recyclerView_homework);
        final RecyclerView news = home.findViewById(R.id.recyclerView_class_news);
        final RecyclerView album = home.findViewById(R.id.recyclerView_class_album);
        assertTrue(TestSupport.waitFor(() -> count(work) == 2 && count(news) == 5 && count(album) == 2, 8000));
        // 两个相册，不足一页：没有更多，向下箭头隐藏
        assertEquals(View.INVISIBLE, home.findViewById(R.id.img_class_album_down_arrow).getVisibility());

        row(album, 0).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ClassAndSchoolPhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a1", detail.getStringExtra("photoId"));
        assertEquals("秋游", detail.getStringExtra("title"));

        row(news, 0).performClick();
        assertEquals(ClassStatusActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
