/*
 * Builds the class menu as a grid of entries fetched from the server, and keeps it fresh by
 * loading when the fragment becomes visible, when it resumes after a pause, and every three
 * minutes through a Timer. The timer task posts a message to a Handler, which moves each refresh
 * off the timer thread. Responses come back through onSuccess and onFailure, and dataDeal rebuilds
 * the one shared mMainMenus list in place, appending "userCenter" and "setting" after each rebuild
 * and creating the adapter only once. A tap goes through setOnItemClick, which sends a
 * "class_function" broadcast for those two entries and hands every other code to
 * ModuleUtil.startIntent. The timer is cancelled on pause, on stop and when the fragment is
 * hidden, so no refresh runs while it is out of view.
 */
package com.zenrodex.classbrand.ui.fragment.main;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseFragment;
import com.zenrodex.classbrand.my_interface.MyOnItemClickListener;
import com.zenrodex.classbrand.ui.activity.MainClassActivity;
import com.zenrodex.classbrand.ui.adapter.MainClassMenuAdapter;
import com.zenrodex.classbrand.ui.bean.MainBottonModuleBean;
import com.zenrodex.classbrand.utils.CommonUtil;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.ModuleUtil;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Description : *******************************
 * <p>
 * 班牌首页 -> 进班页面 -> 应用界面
 * <p>
 * *********************************
 */
@ContentView(R.layout.fragment_class_application)
public class ClassApplicationFragment extends BaseFragment {

    @ViewInject(R.id.recyclerView_class_menu)
    private RecyclerView mRecyclerViewMenu;

    /**
     * Created on the first successful dataDeal and reused afterwards; it holds the same list
     * object as mMainMenus, so later rebuilds only need a notify.
     */
    private MainClassMenuAdapter mMainClassMenuAdapter;
    /**
     * Never replaced once created, only cleared and refilled, so the adapter and setOnItemClick
     * always see the current entries.
     */
    private ArrayList<MainBottonModuleBean> mMainMenus;


    /**
     * Used as the request path and also as the type key that onSuccess matches to route the
     * response.
     */
    private final String url_getMenusV600 = "/API/classBrand/getMenusV600.do";

    /**
     * Null whenever no periodic refresh is scheduled; every path cancels the old instance before
     * dropping or replacing it.
     */
    private Timer timer;

    /**
     * Cleared only when onResume actually refreshes, so a resume that skips the refresh leaves it
     * true for the next resume.
     */
    private boolean isOnPause = false;//用来记录界面是否被切换过，比如：去进行考勤等操作再回来，则使用resume中的两个判断去刷新

    public ClassApplicationFragment() {
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getNetWork();
        }
    };

    public static ClassApplicationFragment getInstance() {
        return new ClassApplicationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs after the base call, and the inherited view field is returned as the
        // fragment's root.
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        return view;
    }

    private void initView() {


        // Seven columns, filled row by row top to bottom.
        mRecyclerViewMenu.setLayoutManager(new GridLayoutManager(getActivity(), 7, GridLayoutManager.VERTICAL, false));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible loads the menu at once and restarts the three-minute cycle; becoming
        // hidden drops the timer so no background requests run.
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


    /**
     * Cancelling any existing timer first keeps exactly one timer alive, even when visibility
     * changes and resumes call this repeatedly.
     */
    private void initTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A daemon timer thread, so it does not keep the process alive on its own.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
                           @Override
                           public void run() {
                               // Runs on the timer thread; sending the message hands the network
                               // call over to the handler's thread.
                               Message msg = new Message();
                               msg.what = 1;
                               handler.sendMessage(msg);
                           }
                       }
                , 180000L, 180000L); // 延时3分钟后执行，每3分钟执行一次
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // A static flag on the activity; while it is true, a resume does not refresh and does not
        // restart the timer.
        boolean isCarding = MainClassActivity.isCarding;
        if (isOnPause && getUserVisibleHint() && !isCarding) { //刷新条件：1界面曾经被切换过，2界面可见，3考勤记录界面未开启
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

    @Override
    public void onPause() {
        super.onPause();
        // Set before the timer stops, so the next onResume knows the menu may be stale and reloads
        // it.
        isOnPause = true;
        stopTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Repeating the stop here is harmless, because stopTimer does nothing once the timer is
        // null.
        stopTimer();
    }

    private void getNetWork() {
        getMenus();

    }


    private void getMenus() {
        // The listener is set again before each request so the shared netUtils delivers this
        // response to this fragment's onSuccess and onFailure.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getBigPhoto();
        netUtils.httpRequest(getContext(), url_getMenusV600, list);
    }

    @Override
    public void loadData() {
    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Only code "1" counts as success; any other code shows the server message and falls back
        // to the fixed menu.
        if (code.equals("1")) {
            if (type.equals(url_getMenusV600)) {
                dataDeal(data, 0);
            }
        } else {
            // A toast needs a context, so it is skipped when the fragment is detached.
            if (getActivity() != null) {
                Toasty.error(getActivity(), msg, Toast.LENGTH_SHORT, true).show();
            }

            if (type.equals(url_getMenusV600)) {
                dataDeal(null, 4);
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        // A transport failure only shows the message; the current menu is left as it is, with no
        // fallback.
        if (getActivity() != null) {
            Toasty.error(getActivity(), arg1, Toast.LENGTH_SHORT, true).show();
        }
    }


    // TYPE 0：使用接口返回的菜单；TYPE 4：请求失败，只显示默认菜单
    private void dataDeal(JSONObject data, int TYPE) {
        // Any TYPE other than 0 or 4 leaves the menu unchanged.
        switch (TYPE) {
            case 0:
                if (data == null)
                    return;
                String result = data.optString("functions");
                // An empty or missing "functions" value leaves the current menu exactly as it is,
                // without even the two fixed entries.
                if (!TextUtils.isEmpty(result)) {
                    // The parsed list is copied into mMainMenus in place, so an existing adapter
                    // built on that list shows the new data.
                    List<MainBottonModuleBean> parsed = GsonTools.GsonToList(result, MainBottonModuleBean.class);
                    if (mMainMenus == null) {
                        mMainMenus = new ArrayList<>();
                    }
                    mMainMenus.clear();
                    // If parsing yields null, the menu holds only the two fixed entries.
                    if (parsed != null) {
                        mMainMenus.addAll(parsed);
                    }
                    // The fixed entries always come last; with five server entries they take
                    // positions 5 and 6 and complete a seven-column row.
                    mMainMenus.add(new MainBottonModuleBean("userCenter"));
                    mMainMenus.add(new MainBottonModuleBean("setting"));

                    if ((mMainMenus != null) && (mMainMenus.size() > 0)) {
                        // The adapter and its click listener are set up only once; later calls
                        // only notify it of changed data.
                        if (mMainClassMenuAdapter == null) {
                            mMainClassMenuAdapter = new MainClassMenuAdapter(getActivity(), mMainMenus);
                            mRecyclerViewMenu.setAdapter(mMainClassMenuAdapter);
                            mMainClassMenuAdapter.setOnItemClickListener(new MyOnItemClickListener() {
                                @Override
                                public void OnItemClickListener(View view, int position) {
                                    // Ignores a tap that comes too soon after the previous one, so
                                    // one module is not opened twice.
                                    if (CommonUtil.isFastDoubleClick()) {
                                        return;
                                    }
                                    setOnItemClick(position);
                                }
                            });
                        }
                        mMainClassMenuAdapter.notifyDataSetChanged();
                    }

                }

                break;


            // Error case: any earlier server entries are dropped and only userCenter and setting
            // remain.
            case 4:
                if (mMainMenus == null) {

                    mMainMenus = new ArrayList<>();

                } else {

                    mMainMenus.clear();
                }
                mMainMenus.add(new MainBottonModuleBean("userCenter"));
                mMainMenus.add(new MainBottonModuleBean("setting"));

                if ((mMainMenus != null) && (mMainMenus.size() > 0)) {
                    if (mMainClassMenuAdapter == null) {
                        mMainClassMenuAdapter = new MainClassMenuAdapter(getActivity(), mMainMenus);
                        mRecyclerViewMenu.setAdapter(mMainClassMenuAdapter);
                        mMainClassMenuAdapter.setOnItemClickListener(new MyOnItemClickListener() {
                            @Override
                            public void OnItemClickListener(View view, int position) {
                                if (CommonUtil.isFastDoubleClick()) {
                                    return;
                                }
                                setOnItemClick(position);

                            }
                        });
                    }
                    mMainClassMenuAdapter.notifyDataSetChanged();
                }
                break;

        }
    }


    private void setOnItemClick(int position) {
        // Checks that the position is still inside the list, since the list may have been rebuilt
        // after the view was bound.
        if ((mMainMenus != null) && (mMainMenus.size() > position) && (getActivity() != null)) {
            MainBottonModuleBean moduleBean = mMainMenus.get(position);
            String code = moduleBean.getCode();

            // Codes are matched ignoring case, so "USERCENTER" also counts.
            if ("userCenter".equalsIgnoreCase(code)) {
                if (getActivity() != null) {
                    Intent intent = new Intent();
                    // The action "class_function" with a "function" extra is the contract for any
                    // receiver that opens the user center or settings.
                    intent.setAction("class_function");
                    intent.putExtra("function", "userCenter");
                    getActivity().sendBroadcast(intent);
                } else {
                    Toasty.warning(getActivity(), "请等待后续版本升级").show();
                }

            }

            else if ("setting".equalsIgnoreCase(code)) {
                if (getActivity() != null) {
                    Intent intent = new Intent();
                    intent.setAction("class_function");
                    intent.putExtra("function", "setting");
                    getActivity().sendBroadcast(intent);
                }
            }

            else {
                // Every other code, including one that is null or unknown, is passed on unchanged
                // together with the host activity.
                ModuleUtil.startIntent(code, getActivity());

            }
        }
    }


}
