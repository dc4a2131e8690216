/*
 * Shows a student's paged score-ranking entries, filtered by score types and courses chosen in a
 * drop-down popup. View creation binds an adapter over a list changed in place and first requests
 * the selectable types and courses. That response builds the popup once and then loads page 1 of
 * the scores. Confirming the popup calls windowCall, which joins the selections into typeName and
 * courseId and reloads from page 1; pull-up appends later pages. Both requests share
 * onSuccess/onFailure, are told apart by comparing the response type with the two request paths,
 * and are then routed by number into dataDeal.
 */
package com.zenrodex.classbrand.ui.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseFragment;
import com.zenrodex.classbrand.ui.activity.MyInfoActivity;
import com.zenrodex.classbrand.ui.adapter.MyScoreRankAdapter;
import com.zenrodex.classbrand.ui.bean.HomeAchievementSelSubjectBean;
import com.zenrodex.classbrand.ui.bean.HomeAchievementSelTypeBean;
import com.zenrodex.classbrand.ui.bean.MyScoreRankBean;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.ScreenTools;
import com.zenrodex.classbrand.utils.ToastUtil;
import com.zenrodex.classbrand.widget.PopGradeSel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_stu_rank)
public class MyScoreRankFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, PopGradeSel.AddGradeCallBack {

    private String studentId;

    private ListView listView;
    @ViewInject(R.id.pull_lv_rank)
    private PullToRefreshListView pull_lv_rank;

    /**
     * 1-based page of the score list; raised before a pull-up request and lowered after a failed
     * one, never below 1.
     */
    private int pageIndex;

    private MyScoreRankAdapter myScoreRankAdapter;
    private List<MyScoreRankBean> myScoreRankBeanList;

    private String url_pLookForGradeTypeV480 = "/API/parent/pLookForGradeTypeV480.do";
    /**
     * Path of the score-list request, and the only type whose failure rolls back pageIndex.
     */
    private String url_checkmark = "/API/parent/pLookForGradeV480.do";

    /**
     * Null until the first type/course response arrives, so taps on tv_sel are ignored until then.
     */
    private PopGradeSel popGradeSel;
    @ViewInject(R.id.tv_sel)
    private TextView tv_sel;
    /**
     * True while the popup counts as open: onClick flips it and the popup's dismiss listener sets
     * it back to false.
     */
    private boolean isSel;

    private List<HomeAchievementSelTypeBean> homeAchievementSelTypeList;
    private List<HomeAchievementSelSubjectBean> homeAchievementSelSubjectList;

    /**
     * Comma-joined ids of the selected courses and names of the selected types, built in
     * windowCall; both stay null until the popup is first confirmed, and both are sent with every
     * score request.
     */
    private String courseId;
    private String typeName;

    public static MyScoreRankFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        final MyScoreRankFragment feesFragment = new MyScoreRankFragment();
        bundle.putString("studentId", id);
        feesFragment.setArguments(bundle);
        return feesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        studentId = getArguments().getString("studentId");
        initViews();
        return view;
    }

    /**
     * Scores are not requested here: getSelList comes first, and its reply starts score loading
     * through refresh.
     */
    private void initViews() {
        myScoreRankBeanList = new ArrayList<>();
        homeAchievementSelSubjectList = new ArrayList<>();
        homeAchievementSelTypeList = new ArrayList<>();

        pageIndex = 1;

        listView = pull_lv_rank.getRefreshableView();
        pull_lv_rank.setMode(PullToRefreshBase.Mode.BOTH);
        pull_lv_rank.setOnRefreshListener(this);
        myScoreRankAdapter = new MyScoreRankAdapter(getActivity(), myScoreRankBeanList);
        listView.setAdapter(myScoreRankAdapter);

        getSelList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyInfoActivity.titleTabIndex != 7) {
            return;
        }

    }

    //获取学生端成绩类目
    private void getSelList() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.pLookForGradeType();
        netUtils.httpRequest(getActivity(), url_pLookForGradeTypeV480, list);
    }

    //获取学生端成绩
    private void getStatusData() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        // Filters from the last windowCall go with every page, so pulling keeps the current
        // filter.
        ContentValues list = mApiImpl.getScoreRank(studentId, courseId, typeName, pageIndex);
        netUtils.httpRequest(getActivity(), url_checkmark, list);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // The pull indicator is completed on every response, whatever its type or code.
        pull_lv_rank.onRefreshComplete();
        if (code.equals("1")) {
            if (type.equals(url_pLookForGradeTypeV480)) {
                dataDeal(0, data);
            }
            if (type.equals(url_checkmark)) {
                dataDeal(1, data);
            }
        } else {
            ToastUtil.showShortToast(getActivity(), msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        pull_lv_rank.onRefreshComplete();
        // E.g. a failed page 2 leaves pageIndex at 1, so the next pull-up asks for page 2 again.
        if (url_checkmark.equals(type) && pageIndex > 1) {
            pageIndex--;
        }
    }

    @Event(value = R.id.tv_sel, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sel :
                if (popGradeSel == null) {
                    break;
                }
                // Opening dims the activity to 0.7 alpha and flips isSel; the dismiss listener
                // restores alpha 1.
                popGradeSel.getPopWindow().showAsDropDown(tv_sel);
                ScreenTools.backgroundAlpha(getActivity(), 0.7f);
                setIsSel(isSel);
                break;
            default:
                break;
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("typeList");
                // The old lists are cleared, then the fields are pointed at new lists parsed from
                // typeList and courseList.
                if (homeAchievementSelTypeList.size() > 0) {
                    homeAchievementSelTypeList.clear();
                }
                homeAchievementSelTypeList = GsonTools.jsonArray2List(jsonArray, HomeAchievementSelTypeBean.class);

                JSONArray jsonArray1 = data.optJSONArray("courseList");
                if (homeAchievementSelSubjectList.size() > 0) {
                    homeAchievementSelSubjectList.clear();
                }
                homeAchievementSelSubjectList = GsonTools.jsonArray2List(jsonArray1, HomeAchievementSelSubjectBean.class);
            // The popup is built only once, from the lists of the first response; later type
            // responses change the fields but not the lists the popup already holds.
            if (popGradeSel == null) {
                setPopWindow();
            }
                // Loads page 1 of the scores with whatever filters are current; on the first call
                // both are null.
                refresh();
                break;
            case 1 :
                JSONArray jsonArray2 = data.optJSONArray("list");
                if (myScoreRankBeanList != null) {
                    List<MyScoreRankBean> tempList = GsonTools.jsonArray2List(jsonArray2, MyScoreRankBean.class);
                    // An empty or missing list leaves the entries unchanged, so pulling past the
                    // end adds nothing.
                    if (tempList != null && tempList.size() > 0) {
                        myScoreRankBeanList.addAll(tempList);
                    }
                    myScoreRankAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    // 传入当前状态,切换筛选按钮的颜色和箭头,并把状态取反
    private void setIsSel(boolean isSel) {
        // E.g. setIsSel(true) leaves isSel false with the grey down arrow, and setIsSel(false)
        // leaves it true with the blue up arrow.
        if (isSel) {
            this.isSel = false;
            tv_sel.setTextColor(getResources().getColor(R.color.color_thin_black2));
            tv_sel.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_stu_app_down), null);
        } else {
            this.isSel = true;
            tv_sel.setTextColor(getResources().getColor(R.color.color_blue_thin));
            tv_sel.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_stu_app_up), null);
        }
    }

    private void setPopWindow() {
        popGradeSel = new PopGradeSel(getActivity(), homeAchievementSelTypeList, homeAchievementSelSubjectList);
        popGradeSel.setPopupWindowCallback(this);
        popGradeSel.getPopWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.backgroundAlpha(getActivity(), 1f);
                // Passing true always ends in the closed look, whatever isSel was, so every
                // dismissal resets the button.
                setIsSel(true);
            }
        });
    }

    @Override
    public void windowCall(List<HomeAchievementSelTypeBean> selList, List<HomeAchievementSelSubjectBean> subjectList) {
        // Selected type names are joined with commas and the trailing comma is dropped, e.g.
        // selecting A and C out of A, B, C gives "A,C"; with none selected the result is an empty
        // string. An empty selList leaves typeName as it was.
        if (selList.size() > 0) {
            StringBuilder sbNames = new StringBuilder();
            for (int i = 0; i < selList.size(); i++) {
                if (selList.get(i).isTypeSel()) {
                    sbNames.append(selList.get(i).getMsg());
                    sbNames.append(",");
                }
            }
            typeName = sbNames.toString();
            if (typeName.endsWith(",")) {
                typeName = typeName.substring(0, typeName.length() - 1);
            }
            Log.e("MLT", "windowCall:看看选typeName中的对不对" + typeName);
        }
        // Course ids are joined the same way; an empty subjectList keeps the previous courseId.
        if (subjectList.size() > 0) {
            StringBuilder sbNames = new StringBuilder();
            for (int i = 0; i < subjectList.size(); i++) {
                if (subjectList.get(i).isCourseSel()) {
                    sbNames.append(subjectList.get(i).getId());
                    sbNames.append(",");
                }
            }
            courseId = sbNames.toString();
            if (courseId.endsWith(",")) {
                courseId = courseId.substring(0, courseId.length() - 1);
            }
            Log.e("MLT", "windowCall:看看courseId选中的对不对" + courseId);
        }
            // Every confirmation reloads from page 1, even if the selection did not change.
            refresh();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex++;
        getStatusData();
    }

    /**
     * Shared by pull-down, windowCall and the type response; clearing before the request means the
     * reply fills an empty list.
     */
    private void refresh() {
        pageIndex = 1;
        if (myScoreRankBeanList != null && myScoreRankBeanList.size() > 0) {
            myScoreRankBeanList.clear();
            myScoreRankAdapter.notifyDataSetChanged();
        }
        getStatusData();
    }
}
