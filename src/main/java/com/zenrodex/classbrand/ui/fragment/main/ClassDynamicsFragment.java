/*
 * Shows a class's homework, news feed and photo album in three lists, each paired with an
 * EmptyLayout that switches between an empty message and the list. getNetWork sends the three HTTP
 * requests through the inherited netUtils. onSuccess matches each reply to its request path and
 * hands it to dataDeal, which parses the JSON array, refills the list the adapter holds and
 * decides whether more pages exist. News and album are paged, with one in-flight flag per list,
 * and a timer reloads everything every three minutes while the fragment is visible and not paused.
 */
package com.zenrodex.classbrand.ui.fragment.main;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseFragment;
import com.zenrodex.classbrand.my_interface.MyOnItemClickListener;
import com.zenrodex.classbrand.ui.activity.ClassAndSchoolPhotoDetailActivity;
import com.zenrodex.classbrand.ui.activity.ClassHomeWorkActivity;
import com.zenrodex.classbrand.ui.activity.ClassStatusActivity;
import com.zenrodex.classbrand.ui.activity.MainClassActivity;
import com.zenrodex.classbrand.ui.activity.MainClassBigPhotoActivity;
import com.zenrodex.classbrand.ui.adapter.MainClassAlbumAdapter;
import com.zenrodex.classbrand.ui.adapter.MainClassHomeWorkAdapter;
import com.zenrodex.classbrand.ui.adapter.MainClassNewsAdapter;
import com.zenrodex.classbrand.ui.bean.MainClassAlbumBean;
import com.zenrodex.classbrand.ui.bean.MainClassHomeWorkBean;
import com.zenrodex.classbrand.ui.bean.MainClassNewsBean;
import com.zenrodex.classbrand.ui.bean.MainClassPhotosBean;
import com.zenrodex.classbrand.utils.CommonUtil;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.IntentUtil;
import com.zenrodex.classbrand.widget.EmptyLayout;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 班级动态页面
 */
@ContentView(R.layout.fragment_class_dynamics)
public class ClassDynamicsFragment extends BaseFragment {

    @ViewInject(R.id.empty_work)
    private EmptyLayout mEmptyLayoutWork;
    @ViewInject(R.id.recyclerView_homework)
    private RecyclerView mHomeWorkRecyclerView;
    @ViewInject(R.id.img_home_work_down_arrow)
    private AppCompatImageView mImgHomeWorkArrowDown;
    private ArrayList<MainClassHomeWorkBean> mMainClassHomeWorkBeans;
    /**
     * Serves as the request path and as the key that onSuccess compares against the reply's type
     * to recognise a homework reply.
     */
    private final String url_getClassJobV600 = "/API/classBrand/getClassJobV600.do";
    /**
     * Created on the first non-empty homework reply and bound to mMainClassHomeWorkBeans, so later
     * replies only need to refill that list and notify.
     */
    private MainClassHomeWorkAdapter mMainClassHomeWorkAdapter;


    @ViewInject(R.id.empty_dynamics)
    private EmptyLayout mEmptyLayoutDynamics;
    @ViewInject(R.id.recyclerView_class_news)
    private RecyclerView mRecyclerViewClassNews;
    private ArrayList<MainClassNewsBean> mMainClassNewsBeans;
    private MainClassNewsAdapter mMainClassNewsAdapter;
    /**
     * Request path for the paged news feed, and the type string that onSuccess and onFailure use
     * to clear the news in-flight flag.
     */
    private final String url_getClassNewsV600 = "/API/classBrand/classNewsV600.do";
    @ViewInject(R.id.refresh_class_news)
    private SwipeRefreshLayout mRefreshClassNews;
    /**
     * Next news page to request. It is reset to 1 by refresh or a full reload, and dataDeal
     * increments it only after a full page of at least 5 items.
     */
    private int classNewsPageIndex = 1;//班级动态分页页数
    private boolean classNewsHasMore = true;//班级动态是否还有更多
    /**
     * True while a news request is in flight. getClassNews returns early while it is set, and
     * onSuccess and onFailure clear it.
     */
    private boolean isClassNewsNetWork = false;//班级动态网络请求
    //班级动态九宫格大图需要保存
    private List<MainClassPhotosBean> mNewsBigPhotoList;


    @ViewInject(R.id.empty_album)
    private EmptyLayout mEmptyLayoutAlbum;
    @ViewInject(R.id.recyclerView_class_album)
    private RecyclerView mRecyclerViewClassAlbum;
    @ViewInject(R.id.refresh_class_album)
    private SwipeRefreshLayout mRefreshClassAlbum;
    @ViewInject(R.id.img_class_album_down_arrow)
    private AppCompatImageView mImgAlbumArrowDown;
    private ArrayList<MainClassAlbumBean> mMainClassAlbumBeans;
    private MainClassAlbumAdapter mMainClassAlbumAdapter;
    /**
     * Request path for the paged album, and the type string that clears the album in-flight flag.
     */
    private final String url_getClassPhotosV600 = "/API/classBrand/photosV600.do";
    /**
     * Next album page to request. A page counts as full at 10 items, so a reply of 10 moves it
     * from 1 to 2, and a reply of 7 leaves it unchanged and ends paging.
     */
    private int albumBigPageIndex = 1;
    private boolean classAlbumHasMore = true;//相册是否还有更多
    private boolean isClassAlbumNetWork = false;
    //幼儿照片大图
    private List<MainClassPhotosBean> mAlbumBigPhotoList;


    public static ClassDynamicsFragment getInstance() {
        return new ClassDynamicsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView uses the @ViewInject fields, so it runs only after super.onCreateView. The
        // value super returns is ignored, and the inherited view field is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        return view;
    }

    //viewpager懒加载
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Under a ViewPager this hint marks the page the user is on. Becoming visible loads all
        // three lists and starts the reload timer, and leaving the page cancels the timer so no
        // background reloads happen.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            getNetWork();
            initTimer();
        } else {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The Handler is bound to the looper of the thread that constructs the fragment. Timer ticks
     * arrive on the timer's own thread and are passed through this Handler, so getNetWork and its
     * view updates run on that looper rather than on the timer thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getNetWork();
        }
    };

    private Timer timer;

    /**
     * Any previous timer is cancelled first, so repeated visibility changes never leave two timers
     * running. The daemon Timer first fires after 180000 ms (three minutes) and then every three
     * minutes after that.
     */
    private void initTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The message content is not read by handleMessage; every message simply triggers
                // a full reload.
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }, 180000, 180000);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isCarding = MainClassActivity.isCarding;
        // The fragment reloads only when resuming after its own onPause, while it is the visible
        // page and while the static MainClassActivity.isCarding is false. Clearing isOnPause stops
        // a later onResume without a pause in between from reloading again.
        if (isOnPause && getUserVisibleHint() && !isCarding) {
            isOnPause = false;
            getNetWork();
            initTimer();
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Set in onPause and consumed by onResume. It separates a return from the background from the
     * first resume, which setUserVisibleHint already handles.
     */
    private boolean isOnPause = false;

    @Override
    public void onPause() {
        super.onPause();
        isOnPause = true;
        stopTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTimer();
    }

    /**
     * Both paged lists restart from page 1 before they are requested, so a timer or visibility
     * reload replaces their contents instead of appending. Homework has no paging and no in-flight
     * flag, so it is requested every time.
     */
    private void getNetWork() {
        getHomeWork();
        albumBigPageIndex = 1;
        classNewsPageIndex = 1;
        classNewsHasMore = true;
        classAlbumHasMore = true;
        getClassNews();
        getClassPictures();
    }

    private void initView() {
        mEmptyLayoutWork.showEmpty("还没有任何作业哦～");
        mEmptyLayoutDynamics.showEmpty("暂无班级动态");
        mEmptyLayoutAlbum.showEmpty("暂无照片，快去添加吧～");
        // The homework grid is two columns and the news feed is a two-column staggered grid. The
        // onClick handler casts the homework and album managers to GridLayoutManager and
        // LinearLayoutManager, so those types must stay in sync with this setup.
        mHomeWorkRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
        mRecyclerViewClassNews.setLayoutManager(new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL));
        mRecyclerViewClassAlbum.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRefreshClassAlbum.setColorSchemeColors(Color.parseColor("#258df4"));
        mRefreshClassNews.setColorSchemeColors(Color.parseColor("#258df4"));
        mHomeWorkRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mImgHomeWorkArrowDown != null) {
                    // canScrollVertically(1) is false once the list bottom is reached, so the
                    // arrow shows only while more rows lie below.
                    boolean canScrollDown = recyclerView.canScrollVertically(1);
                    mImgHomeWorkArrowDown.setVisibility(canScrollDown ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
        mRecyclerViewClassAlbum.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mImgAlbumArrowDown != null) {
                    boolean canScrollDown = recyclerView.canScrollVertically(1);
                    mImgAlbumArrowDown.setVisibility(canScrollDown ? View.VISIBLE : View.INVISIBLE);
                    // Reaching the album bottom asks for the next page, but only while the last
                    // reply was a full page. The in-flight flag stops repeated scroll events from
                    // sending duplicate requests.
                    if (!canScrollDown) {
                        if (classAlbumHasMore) {
                            getClassPictures();
                        }
                    }
                }
            }
        });
        mRecyclerViewClassNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The news feed has no arrow; reaching its bottom only loads the next page when
                // more are expected.
                boolean canScrollDown = recyclerView.canScrollVertically(1);
                if (!canScrollDown) {
                    if (classNewsHasMore) {
                        getClassNews();
                    }
                }
            }
        });
        mRefreshClassNews.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so dataDeal clears the old news before
                // adding the new page. The spinner is stopped in onSuccess or onFailure.
                classNewsPageIndex = 1;
                classNewsHasMore = true;
                getClassNews();
            }
        });
        mRefreshClassAlbum.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                albumBigPageIndex = 1;
                classAlbumHasMore = true;
                getClassPictures();
            }
        });
    }


    @Event(value = {
            R.id.img_home_work_down_arrow, R.id.img_class_album_down_arrow,
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_home_work_down_arrow:
                RecyclerView.LayoutManager layoutManager = mHomeWorkRecyclerView.getLayoutManager();
                if (layoutManager != null) {
                    GridLayoutManager layoutManagerW = (GridLayoutManager) layoutManager;
                    // The last visible item is usually only partly shown, and scrollToPosition
                    // brings it fully into view. For example, with items 0 to 5 and item 3 partly
                    // visible, the list scrolls until item 3 is shown.
                    int lastVisibleItemPosition = layoutManagerW.findLastVisibleItemPosition();
                    //如果当前的位置还在范围内，则直接跳转到下一个
                    if (mMainClassHomeWorkBeans != null) {
                        if (lastVisibleItemPosition < mMainClassHomeWorkBeans.size()) {
                            mHomeWorkRecyclerView.scrollToPosition(lastVisibleItemPosition);
                        }
                    }
                    if (mImgHomeWorkArrowDown != null) {
                        // The arrow is hidden once the last visible index is the final item. For
                        // example, with 6 items the arrow hides when index 5 is visible, and
                        // otherwise it stays visible.
                        if (mMainClassHomeWorkBeans != null &&
                                lastVisibleItemPosition == mMainClassHomeWorkBeans.size() - 1) {
                            mImgHomeWorkArrowDown.setVisibility(View.INVISIBLE);
                        } else {
                            mImgHomeWorkArrowDown.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case R.id.img_class_album_down_arrow:
                RecyclerView.LayoutManager layoutManagerAlbum = mRecyclerViewClassAlbum.getLayoutManager();
                if (layoutManagerAlbum != null) {
                    LinearLayoutManager layoutManagerA = (LinearLayoutManager) layoutManagerAlbum;
                    int lastVisibleItemPosition = layoutManagerA.findLastVisibleItemPosition();
                    //如果当前的位置还在范围内，则直接跳转到下一个
                    if (mMainClassAlbumBeans != null) {
                        if (lastVisibleItemPosition < mMainClassAlbumBeans.size()) {
                            mRecyclerViewClassAlbum.scrollToPosition(lastVisibleItemPosition);
                        }
                    }
                    if (mImgAlbumArrowDown != null) {
                        if (mMainClassAlbumBeans != null &&
                                lastVisibleItemPosition == mMainClassAlbumBeans.size() - 1) {
                            mImgAlbumArrowDown.setVisibility(View.INVISIBLE);
                        } else {
                            mImgAlbumArrowDown.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 获取家庭作业
     */
    private void getHomeWork() {
        // The fragment registers itself as the listener on every request, so all replies come back
        // to onSuccess or onFailure and are told apart by their type string.
        netUtils.setResponseListener(this);
        ContentValues params = mApiImpl.getMyHomeworkListV600();
        netUtils.httpRequest(getContext(), url_getClassJobV600, params);
    }

    /**
     * 获取班级动态
     */
    private void getClassNews() {
        if (isClassNewsNetWork) {
            return;
        }
        isClassNewsNetWork = true;
        netUtils.setResponseListener(this);
        // The parameters come from mApiImpl.getBigPhoto(), and the page number is added as a
        // decimal string such as "2".
        ContentValues params = mApiImpl.getBigPhoto();
        params.put("pageIndex", "" + classNewsPageIndex);
        netUtils.httpRequest(getContext(), url_getClassNewsV600, params);
    }

    /**
     * 获取班级照片
     */
    private void getClassPictures() {
        if (isClassAlbumNetWork) {
            return;
        }
        isClassAlbumNetWork = true;
        netUtils.setResponseListener(this);
        // The same base parameters as the news request are used, with the album's own page index.
        ContentValues params = mApiImpl.getBigPhoto();
        params.put("pageIndex", "" + albumBigPageIndex);
        netUtils.httpRequest(getContext(), url_getClassPhotosV600, params);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // A code of "1" is treated as success. Any other code shows the server's msg in an error
        // toast, and only when the fragment is attached to an activity.
        if (code.equals("1")) {
            if (type.equals(url_getClassJobV600)) {
                dataDeal(data, 0);
            }
            if (type.equalsIgnoreCase(url_getClassNewsV600)) {
                dataDeal(data, 1);
            }
            if (type.equalsIgnoreCase(url_getClassPhotosV600)) {
                dataDeal(data, 2);
            }
        } else {
            if (getActivity() != null) {
                Toasty.error(getActivity(), msg, Toast.LENGTH_SHORT, true).show();
            }
        }

        // The in-flight flag and refresh spinner are cleared whatever the code was, so a failed
        // page does not block later refreshes or scroll loads. The null checks cover replies that
        // arrive before the views are injected.
        if (type.equalsIgnoreCase(url_getClassNewsV600)) {
            isClassNewsNetWork = false;
            if (mRefreshClassNews != null) {
                mRefreshClassNews.setRefreshing(false);
            }
        }

        if (type.equalsIgnoreCase(url_getClassPhotosV600)) {
            isClassAlbumNetWork = false;
            if (mRefreshClassAlbum != null) {
                mRefreshClassAlbum.setRefreshing(false);
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String msg) {
        // Network failures clear the same flags as onSuccess. Without this, a single failure would
        // leave the in-flight flag set and block that list from loading again.
        if (getActivity() != null) {
            Toasty.error(getActivity(), msg, Toast.LENGTH_SHORT, true).show();
        }
        if (type.equalsIgnoreCase(url_getClassNewsV600)) {
            isClassNewsNetWork = false;
            if (mRefreshClassNews != null) {
                mRefreshClassNews.setRefreshing(false);
            }
        }

        if (type.equalsIgnoreCase(url_getClassPhotosV600)) {
            isClassAlbumNetWork = false;
            if (mRefreshClassAlbum != null) {
                mRefreshClassAlbum.setRefreshing(false);
            }
        }
    }

    /**
     * TYPE selects the list: 0 is homework, 1 is news and 2 is album. A null data object changes
     * nothing, so the current list and empty state stay as they are.
     */
    private void dataDeal(JSONObject data, int TYPE) {
        if (data != null) {
            boolean canScrollDown;
            switch (TYPE) {
                case 0:
                    String workResult = data.optString("jobList");
                    if (!TextUtils.isEmpty(workResult)) {
                        // Homework is replaced whole on each reply. A missing, empty or unparsable
                        // jobList shows the empty message instead.
                        ArrayList<MainClassHomeWorkBean> workBeans = GsonTools.GsonToList(workResult, MainClassHomeWorkBean.class);
                        if (workBeans != null && workBeans.size() > 0) {
                            if (mMainClassHomeWorkBeans == null) {
                                mMainClassHomeWorkBeans = new ArrayList<>();
                            }
                            mMainClassHomeWorkBeans.clear();
                            mMainClassHomeWorkBeans.addAll(workBeans);
                            mEmptyLayoutWork.showContent();
                            // The adapter is created once with this list object. Later responses
                            // refill the same list, so new homework reaches the existing adapter.
                            if (mMainClassHomeWorkAdapter == null) {
                                mMainClassHomeWorkAdapter = new MainClassHomeWorkAdapter(getActivity(), mMainClassHomeWorkBeans);
                                mHomeWorkRecyclerView.setAdapter(mMainClassHomeWorkAdapter);
                                mMainClassHomeWorkAdapter.setOnItemClickListener(new MyOnItemClickListener() {
                                    @Override
                                    public void OnItemClickListener(View view, int position) {
                                        if (CommonUtil.isFastDoubleClick()) return;
                                        // Every homework item opens the same
                                        // ClassHomeWorkActivity; the clicked position is not
                                        // passed on.
                                        startActivity(new Intent(getActivity(), ClassHomeWorkActivity.class));
                                    }
                                });
                            }
                            mMainClassHomeWorkAdapter.notifyDataSetChanged();
                            if (mImgHomeWorkArrowDown != null) {
                                // canScrollVertically is checked right after notifyDataSetChanged,
                                // so it reflects the layout from before the new data is laid out.
                                canScrollDown = mHomeWorkRecyclerView.canScrollVertically(1);
                                mImgHomeWorkArrowDown.setVisibility(canScrollDown ? View.VISIBLE : View.INVISIBLE);
                            }
                        } else {
                            mEmptyLayoutWork.showEmpty("还没有任何作业哦～");
                        }
                    } else {
                        mEmptyLayoutWork.showEmpty("还没有任何作业哦～");
                    }
                    break;
                case 1:
                    String newsResult = data.optString("newsList");
                    if (!TextUtils.isEmpty(newsResult)) {
                        if (mMainClassNewsBeans == null) {
                            mMainClassNewsBeans = new ArrayList<>();
                        }
                        // Page 1 replaces the existing news, while later pages append. The clear
                        // happens before parsing, so an empty page 1 leaves the list empty.
                        if (classNewsPageIndex == 1) mMainClassNewsBeans.clear();
                        ArrayList<MainClassNewsBean> newsBeans = GsonTools.GsonToList(newsResult, MainClassNewsBean.class);
                        if (newsBeans != null) {
                            mMainClassNewsBeans.addAll(newsBeans);
                            // Fewer than 5 items marks the final page. For example, pages
                            // returning 5, 5 and then 2 items stop further requests with
                            // classNewsPageIndex left at 3.
                            if (newsBeans.size() >= 5) {
                                classNewsPageIndex += 1;
                                classNewsHasMore = true;
                            } else {
                                classNewsHasMore = false;
                            }
                        }
                        if (mMainClassNewsBeans != null && mMainClassNewsBeans.size() > 0) {
                            mEmptyLayoutDynamics.showContent();
                            // The big-photo list is rebuilt from the whole news list on each
                            // reply, so it keeps pace with appended pages.
                            initNewsBigImages();
                            if (mMainClassNewsAdapter == null) {
                                mMainClassNewsAdapter = new MainClassNewsAdapter(getActivity(), mMainClassNewsBeans);
                                mRecyclerViewClassNews.setAdapter(mMainClassNewsAdapter);
                                mMainClassNewsAdapter.setOnItemClickListener(new MyOnItemClickListener() {
                                    @Override
                                    public void OnItemClickListener(View view, int position) {
                                        if (CommonUtil.isFastDoubleClick()) return;
                                        IntentUtil.startActivity(getActivity(), ClassStatusActivity.class);
                                    }
                                });
                                mMainClassNewsAdapter.setOnPhotoClickListener(new MainClassNewsAdapter.OnNewsBigPhotosItemClickListerner() {
                                    @Override
                                    public void onPhotoClickListener(int position) {
                                        if (CommonUtil.isFastDoubleClick()) return;
                                        Intent intent2Big = new Intent(getActivity(), MainClassBigPhotoActivity.class);
                                        // The list is passed as a Serializable extra; it is always
                                        // created as an ArrayList. The position goes along as a
                                        // string.
                                        intent2Big.putExtra("gridList", (Serializable) mNewsBigPhotoList);
                                        intent2Big.putExtra("position", position + "");
                                        startActivity(intent2Big);
                                    }
                                });
                            }
                            mMainClassNewsAdapter.notifyDataSetChanged();
                        } else {
                            mEmptyLayoutDynamics.showEmpty("暂无班级动态");
                        }
                    } else {
                        mEmptyLayoutDynamics.showEmpty("暂无班级动态");
                    }
                    break;
                case 2:
                    String albumResult = data.optString("photos");
                    if (!TextUtils.isEmpty(albumResult)) {
                        if (mMainClassAlbumBeans == null) {
                            mMainClassAlbumBeans = new ArrayList<>();
                        }
                        // Page 1 clears the old album so that a refresh replaces it, and later
                        // pages append to it.
                        if (albumBigPageIndex == 1) mMainClassAlbumBeans.clear();
                        ArrayList<MainClassAlbumBean> albumBeans = GsonTools.GsonToList(albumResult, MainClassAlbumBean.class);
                        if (albumBeans != null) {
                            if (albumBeans.size() >= 10) {
                                albumBigPageIndex += 1;
                                classAlbumHasMore = true;
                            } else {
                                classAlbumHasMore = false;
                            }
                            mMainClassAlbumBeans.addAll(albumBeans);
                        }
                        if (mMainClassAlbumBeans != null && mMainClassAlbumBeans.size() > 0) {
                            mEmptyLayoutAlbum.showContent();
                            initAlbumBigImages();
                            if (mMainClassAlbumAdapter == null) {
                                mMainClassAlbumAdapter = new MainClassAlbumAdapter(getActivity(), mMainClassAlbumBeans);
                                mRecyclerViewClassAlbum.setAdapter(mMainClassAlbumAdapter);
                                mMainClassAlbumAdapter.setOnItemClickListener(new MyOnItemClickListener() {
                                    @Override
                                    public void OnItemClickListener(View view, int position) {
                                        if (CommonUtil.isFastDoubleClick()) return;
                                        // The clicked position is used directly as an index into
                                        // mMainClassAlbumBeans, which the adapter also holds. The
                                        // title and photo id are passed on as strings.
                                        MainClassAlbumBean albumBean = mMainClassAlbumBeans.get(position);
                                        Intent intent2Detail = new Intent(getActivity(), ClassAndSchoolPhotoDetailActivity.class);
                                        intent2Detail.putExtra("photoId", "" + albumBean.getPhotoId());
                                        intent2Detail.putExtra("title", "" + albumBean.getTitle());
                                        startActivity(intent2Detail);
                                    }
                                });
                            }
                            mMainClassAlbumAdapter.notifyDataSetChanged();
                            if (mImgAlbumArrowDown != null) {
                                canScrollDown = mRecyclerViewClassAlbum.canScrollVertically(1);
                                // The arrow stays hidden only when the list cannot scroll and
                                // holds fewer than 3 items. For example, 5 items that all fit
                                // still show the arrow, and 2 items that fit hide it.
                                if (!canScrollDown && mMainClassAlbumBeans.size() < 3) {
                                    canScrollDown = false;
                                } else {
                                    canScrollDown = true;
                                }
                                mImgAlbumArrowDown.setVisibility(canScrollDown ? View.VISIBLE : View.INVISIBLE);
                            }
                        } else {
                            mEmptyLayoutAlbum.showEmpty("暂无照片，快去添加吧～");
                        }
                    } else {
                        mEmptyLayoutAlbum.showEmpty("暂无照片，快去添加吧～");
                    }
                    break;
            }
        }
    }

    /**
     * 班级动态大图
     */
    private void initNewsBigImages() {
        // Only news entries with a non-empty big URL are included. pos keeps each entry's index in
        // the news list, so if items 0 and 2 have URLs the result holds pos 0 and pos 2 at indices
        // 0 and 1.
        if (mNewsBigPhotoList == null) {
            mNewsBigPhotoList = new ArrayList<>();
        }
        mNewsBigPhotoList.clear();
        for (int i = 0; i < mMainClassNewsBeans.size(); i++) {
            MainClassNewsBean mainClassNewsBean = mMainClassNewsBeans.get(i);
            String bigUrl = mainClassNewsBean.getNewsBigUrl();
            if (!TextUtils.isEmpty(bigUrl)) {
                MainClassPhotosBean mainClassPhotosBean = new MainClassPhotosBean();
                mainClassPhotosBean.setBigUrl(bigUrl);
                mainClassPhotosBean.setThumUrl(mainClassNewsBean.getNewsThumUrl());
                mainClassPhotosBean.setPos(i);
                mNewsBigPhotoList.add(mainClassPhotosBean);
            }
        }
    }

    /**
     * 幼儿相册大图
     */
    private void initAlbumBigImages() {
        // This works like initNewsBigImages but reads the album beans, skipping any photo without
        // a big URL and recording each one's album index in pos.
        if (mAlbumBigPhotoList == null) {
            mAlbumBigPhotoList = new ArrayList<>();
        }
        mAlbumBigPhotoList.clear();
        for (int i = 0; i < mMainClassAlbumBeans.size(); i++) {
            MainClassAlbumBean classAlbumBean = mMainClassAlbumBeans.get(i);
            String bigUrl = classAlbumBean.getBigUrl();
            if (!TextUtils.isEmpty(bigUrl)) {
                MainClassPhotosBean mainClassPhotosBean = new MainClassPhotosBean();
                mainClassPhotosBean.setBigUrl(bigUrl);
                mainClassPhotosBean.setThumUrl(classAlbumBean.getThumUrl());
                mainClassPhotosBean.setPos(i);
                mAlbumBigPhotoList.add(mainClassPhotosBean);
            }
        }
    }
}
