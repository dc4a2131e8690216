/*
 * Checks the notice list, the school and class photo albums and the two picture viewers, each
 * built with Robolectric and waited on until its adapter loads. The notice tests cover the detail
 * popup, opening the picture browser at the tapped index, and paging through the list fragment.
 * The album test walks from the album grid to its detail grid and then to the photo pager, passing
 * each started intent on to the next screen. The viewer test starts PicBrowseActivity and
 * MainClassBigPhotoActivity from hand-built intents and checks which page each shows first.
 */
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
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.TestSupport;
import com.zenrodex.classbrand.ui.bean.MainClassPhotosBean;
import com.zenrodex.classbrand.ui.fragment.ClassNoticeFragment;
import com.zenrodex.classbrand.ui.fragment.ClassPhotoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Notices, photo albums and the picture viewers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class NoticeAndPhotoPagesTest {

    private final Application app = TestSupport.registered();

    private ClassNoticeActivity openNotices() {
        // pageType is passed as the string 1, which gives the notice screen whose title is checked
        // below.
        Intent intent = new Intent(app, ClassNoticeActivity.class).putExtra("pageType", "1");
        return Robolectric.buildActivity(ClassNoticeActivity.class, intent).setup().get();
    }

    @Test
    public void noticesShowDetailAndPictures() throws Exception {
        ClassNoticeActivity notice = openNotices();
        assertEquals("通知公告", text(notice, R.id.tv_notice_title));
        final RecyclerView list = notice.findViewById(R.id.recyclerView_class_notice);
        assertTrue(TestSupport.waitFor(() -> count(list) == 2, 8000));
        View first = row(list, 0);
        assertEquals("春季运动会通知", text(first, R.id.tv_pop_status_title));
        assertEquals("王丽", text(first, R.id.tv_pop_person));

        // Clicking a row shows the detail in a popup window rather than in a new activity.
        first.performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        GridView pics = pop.getContentView().findViewById(R.id.gridView_pop_pic);
        assertEquals(2, pics.getAdapter().getCount());
        // Tapping the second picture starts the browser with the full list of picture urls and the
        // tapped index, so the browser opens on that picture.
        pics.performItemClick(pics.getAdapter().getView(1, null, pics), 1, 1);
        Intent browse = shadowOf(notice).getNextStartedActivity();
        assertEquals(PicBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(Arrays.asList("/upload/notice/n1.png", "/upload/notice/n2.png"), browse.getSerializableExtra("urls"));
        assertEquals(1, browse.getIntExtra("position", -1));
    }

    @Test
    public void noticePagingAppendsAndRefreshStartsOver() throws Exception {
        ClassNoticeActivity notice = openNotices();
        final RecyclerView list = notice.findViewById(R.id.recyclerView_class_notice);
        assertTrue(TestSupport.waitFor(() -> count(list) == 2, 8000));
        ClassNoticeFragment fragment = (ClassNoticeFragment) notice.getSupportFragmentManager().findFragmentById(R.id.content);
        // A null view is passed because the handler is called directly rather than from a pull
        // gesture.
        fragment.onPullUpToRefresh(null); // 第二页为空，列表不变
        // The condition never holds, so this is a plain 1.5 second pause for the empty page to
        // arrive.
        TestSupport.waitFor(() -> false, 1500);
        assertEquals(2, count(list));
        // The adapter is kept so it can be compared by identity, since a refresh must install a
        // new adapter instance.
        final RecyclerView.Adapter first = list.getAdapter();
        fragment.onPullDownToRefresh(null); // 刷新回到第一页，重建列表而不是追加
        assertTrue(TestSupport.waitFor(() -> list.getAdapter() != first, 8000));
        assertEquals(2, count(list));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void albumsOpenTheirPhotosAndThePager() throws Exception {
        ClassAndSchoolPhotoActivity photo = Robolectric.buildActivity(ClassAndSchoolPhotoActivity.class).setup().get();
        // A one-element array lets the polling lambda replace the grid while the variable itself
        // stays effectively final.
        final GridView[] grid = {photo.findViewById(R.id.myGridView_photo)};
        assertTrue(TestSupport.waitFor(() -> grid[0].getAdapter() != null, 8000));
        assertEquals(1, grid[0].getAdapter().getCount()); // 学校相册
        photo.findViewById(R.id.radio0).performClick();
        assertTrue(TestSupport.waitFor(() -> {
            for (Fragment f : photo.getSupportFragmentManager().getFragments()) {
                // The class album tab has its own fragment and grid, so the grid is read again
                // from the live ClassPhotoFragment.
                if (f instanceof ClassPhotoFragment && f.getView() != null) {
                    grid[0] = f.getView().findViewById(R.id.myGridView_photo);
                }
            }
            // The school grid holds one item, so any count other than 1 shows that the class grid
            // has loaded.
            return grid[0].getAdapter() != null && grid[0].getAdapter().getCount() != 1;
        }, 8000));
        assertEquals(2, grid[0].getAdapter().getCount()); // 班级相册
        grid[0].performItemClick(grid[0].getAdapter().getView(0, null, grid[0]), 0, 0);
        Intent intent = shadowOf(photo).getNextStartedActivity();
        assertEquals("a1", intent.getStringExtra("photoId"));

        // The detail screen is built from the intent the album grid started, so it receives the
        // tapped album's photoId.
        ClassAndSchoolPhotoDetailActivity detail = Robolectric.buildActivity(ClassAndSchoolPhotoDetailActivity.class, intent).setup().get();
        assertEquals("秋游", text(detail, R.id.tv_title));
        final GridView photos = detail.findViewById(R.id.myGridView_photo);
        assertTrue(TestSupport.waitFor(() -> photos.getAdapter() != null, 8000));
        assertEquals(3, photos.getAdapter().getCount());
        photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);
        Intent page = shadowOf(detail).getNextStartedActivity();
        ClassAndSchoolPhotoDetailPageActivity pager = Robolectric.buildActivity(ClassAndSchoolPhotoDetailPageActivity.class, page).setup().get();
        // The title counts from 1 while the pager counts from 0, so tapped index 1 shows 2/3.
        assertEquals("2/3", text(pager, R.id.tv_title));
        ViewPager viewPager = pager.findViewById(R.id.viewpager_show_photo);
        assertEquals(1, viewPager.getCurrentItem());
        // Changing the page must update the title to match the new position.
        viewPager.setCurrentItem(2);
        assertEquals("3/3", text(pager, R.id.tv_title));
    }

    @Test
    public void viewersStartAtTheGivenPicture() throws Exception {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("/upload/news/w1.png", "/upload/news/w2.png", "/upload/news/w3.png"));
        // The intent carries the url list, a start position of 2 and an isNet value of 1.
        Intent intent = new Intent(app, PicBrowseActivity.class).putExtra("urls", urls).putExtra("position", 2).putExtra("isNet", 1);
        PicBrowseActivity browse = Robolectric.buildActivity(PicBrowseActivity.class, intent).setup().get();
        assertEquals("3/3", text(browse, R.id.tvIndicator));
        assertEquals(2, ((ViewPager) browse.findViewById(R.id.viewPager)).getCurrentItem());
        click(browse.findViewById(R.id.ll_back));
        assertTrue(browse.isFinishing());

        ArrayList<MainClassPhotosBean> photos = new ArrayList<>();
        for (int pos : new int[]{0, 3}) { // 只有第 0、3 条动态有大图
            MainClassPhotosBean bean = new MainClassPhotosBean();
            bean.setBigUrl("/upload/news/w" + pos + ".png");
            // pos records each picture's place among all posts, which need not match its index in
            // this list.
            bean.setPos(pos);
            photos.add(bean);
        }
        // The position extra is a string here, unlike the int that the browser takes.
        Intent big = new Intent(app, MainClassBigPhotoActivity.class).putExtra("gridList", photos).putExtra("position", "3");
        MainClassBigPhotoActivity viewer = Robolectric.buildActivity(MainClassBigPhotoActivity.class, big).setup().get();
        // The viewer matches position 3 to the bean whose pos is 3, which is the second of two, so
        // it shows 2/2 and page index 1.
        assertEquals("2/2", text(viewer, R.id.tv_pos));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewpager_show_photo)).getCurrentItem());
    }
}
