/*
 * Shows three paged, pull-to-refresh expandable lists (rule, eval and health records) for either
 * the current week or the current month. Loading is chained: onCreate requests only the rule list,
 * and onSuccess routes each response by its request URL to dataDeal. dataDeal fills the list and
 * then, while isRefreshEval or isRefreshHealth is set, requests the next list in the order rule,
 * eval, health. All three requests share queryModel, and each list keeps its own page index. A
 * pull gesture on one list clears the flags so that only that list reloads, and a failed request
 * steps its page index back.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.ui.adapter.ItemThreeDetailGridPicAdapter;
import com.zenrodex.classbrand.ui.adapter.ThreeDetailEvalAdapter;
import com.zenrodex.classbrand.ui.adapter.ThreeDetailHealthAdapter;
import com.zenrodex.classbrand.ui.adapter.ThreeDetailRuleAdapter;
import com.zenrodex.classbrand.ui.bean.ThreeDetailBean;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The activity is its own group and child click listener for all three lists: group clicks are
 * consumed so groups cannot be collapsed, and child clicks fall through to default handling.
 */
@ContentView(R.layout.activity_three_detail)
public class ThreeDetailActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener
,ExpandableListView.OnChildClickListener{
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_now_week)
    private TextView tv_now_week;
    @ViewInject(R.id.tv_now_month)
    private TextView tv_now_month;
    @ViewInject(R.id.lv_rule)
    private PullToRefreshExpandableListView pl_lv_rule;
    @ViewInject(R.id.lv_eval)
    private PullToRefreshExpandableListView pl_lv_eval;
    @ViewInject(R.id.lv_health)
    private PullToRefreshExpandableListView pl_lv_health;
    /**
     * Inner views taken from the pull-to-refresh wrappers in initView, and null until then;
     * adapters and group expansion are applied to these, not to the wrappers.
     */
    private ExpandableListView lv_eval;
    private ExpandableListView lv_rule;
    private ExpandableListView lv_health;
    private ThreeDetailRuleAdapter threeDetailRuleAdapter;
    private ThreeDetailEvalAdapter threeDetailEvalAdapter;
    private ThreeDetailHealthAdapter threeDetailHealthAdapter;
    /**
     * Each path is both the request URL and the type string that onSuccess and onFailure compare
     * against, so the three values must stay distinct for responses to reach the right list.
     */
    private final String url_getThreeHealth = "/API/classBrand/sanitation/getSanitationListV470.do";
    private final String url_getThreeEval = "/API/classBrand/evaluate/getEvaluateListV470.do";
    private final String url_getThreeRule = "/API/classBrand/rule/getRuleListV470.do";
    /**
     * Backing lists handed to the adapters; they are cleared and refilled in place, so an existing
     * adapter sees appended pages after notifyDataSetChanged.
     */
    private List<ThreeDetailBean> threeDetailBeanRuleList;
    private List<ThreeDetailBean> threeDetailBeanEvalList;
    private List<ThreeDetailBean> threeDetailBeanHealthList;
    /**
     * One-based page numbers: a response for page 1 replaces its list and builds a new adapter,
     * while any higher page is appended to what is already shown.
     */
    private int pageIndexRule;
    private int pageIndexEval;
    private int pageIndexHealth;
    /**
     * Either "week" or "month"; it is sent with every request, so switching it also resets all
     * page indexes.
     */
    private String queryModel;
    /**
     * Chaining flags: when true, a rule result triggers the eval request and an eval result
     * triggers the health request. Only the period buttons set them back to true.
     */
    private boolean isRefreshEval = true;
    private boolean isRefreshHealth = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getThreeRule, because it sets queryModel and pageIndexRule; otherwise
        // the first request would carry a null period.
        initView();
        // Only the rule list is requested here; eval and health are fetched later by dataDeal as
        // the chain continues.
        getThreeRule();
    }
    private void initView() {
        tv_title.setText("常规竞赛");
        queryModel = "week";
        pageIndexRule = 1;
        pageIndexEval = 1;
        pageIndexHealth = 1;
        threeDetailBeanRuleList = new ArrayList<>();
        threeDetailBeanEvalList = new ArrayList<>();
        threeDetailBeanHealthList = new ArrayList<>();
        lv_rule = pl_lv_rule.getRefreshableView();
        // BOTH enables pull-down (reload page 1) and pull-up (next page), but the refresh
        // listeners are attached only in dataDeal after a successful response.
        pl_lv_rule.setMode(PullToRefreshBase.Mode.BOTH);
        // Hides the expand arrow, since every group is expanded after each load and group clicks
        // are consumed.
        lv_rule.setGroupIndicator(null);
        lv_rule.setOnGroupClickListener(this);
        lv_rule.setOnChildClickListener(this);
        lv_eval = pl_lv_eval.getRefreshableView();
        pl_lv_eval.setMode(PullToRefreshBase.Mode.BOTH);
        lv_eval.setGroupIndicator(null);
        lv_eval.setOnGroupClickListener(this);
        lv_eval.setOnChildClickListener(this);
        lv_health = pl_lv_health.getRefreshableView();
        pl_lv_health.setMode(PullToRefreshBase.Mode.BOTH);
        lv_health.setGroupIndicator(null);
        lv_health.setOnGroupClickListener(this);
        lv_health.setOnChildClickListener(this);
    }

    private void getThreeRule() {
        // Registers this activity for the response, which then arrives in onSuccess or onFailure
        // with the request URL as its type.
        netUtils.setResponseListener(this);
        // Parameters are read from the current queryModel and page index, so callers must update
        // those fields before calling.
        ContentValues params = mApiImpl.getThreeDetailRuleV470(queryModel,pageIndexRule);
        netUtils.httpRequest(this, url_getThreeRule, params);
    }
    private void getThreeEval() {
        netUtils.setResponseListener(this);
        ContentValues params = mApiImpl.getThreeDetailEvalV470(queryModel,pageIndexEval);
        netUtils.httpRequest(this, url_getThreeEval, params);
    }
    private void getThreeHealth() {
        netUtils.setResponseListener(this);
        ContentValues params = mApiImpl.getThreeDetailHealthV470(queryModel,pageIndexHealth);
        netUtils.httpRequest(this, url_getThreeHealth, params);
    }
    @Event({R.id.ll_back,R.id.tv_now_week,R.id.tv_now_month})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Switching period resets every page to 1 and both flags to true, so all three lists
            // reload in turn. For example, tapping month fetches rule page 1, then eval page 1,
            // then health page 1, all for "month".
            case R.id.tv_now_week:
                isRefreshEval = true;
                isRefreshHealth = true;
                // The two backgrounds are swapped to mark which period is selected.
                tv_now_week.setBackgroundResource(R.mipmap.icon_week_sel);
                tv_now_month.setBackgroundResource(R.mipmap.icon_week_nosel);
                pageIndexRule = 1;
                pageIndexHealth = 1;
                pageIndexEval = 1;
                queryModel = "week";
                getThreeRule();
                break;
            case R.id.tv_now_month:
                isRefreshEval = true;
                isRefreshHealth = true;
                tv_now_week.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_now_month.setBackgroundResource(R.mipmap.icon_week_sel);
                pageIndexRule = 1;
                pageIndexHealth = 1;
                pageIndexEval = 1;
                queryModel = "month";
                getThreeRule();
                break;
        }
    }
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" is treated as success; any other code ends that list's refresh without
        // touching its data.
        if (code.equals("1")) {
            // The URL identifies which list answered. Its refresh indicator is stopped and the
            // data is passed on with index 0, 1 or 2.
            if (type.equals(url_getThreeRule)){
                pl_lv_rule.onRefreshComplete();
                dataDeal(data,0);
            }
            if (type.equals(url_getThreeEval)){
                pl_lv_eval.onRefreshComplete();
                dataDeal(data,1);
            }
            if (type.equals(url_getThreeHealth)){
                pl_lv_health.onRefreshComplete();
                dataDeal(data,2);
            }
        }
        else {
            // On a non-"1" code dataDeal is not called, so the chain stops here and later lists
            // are not requested.
            ToastUtil.showShortToast(this, msg);
            if (type.equals(url_getThreeRule)){
                pl_lv_rule.onRefreshComplete();
            }
            if (type.equals(url_getThreeEval)){
                pl_lv_eval.onRefreshComplete();
            }
            if (type.equals(url_getThreeHealth)){
                pl_lv_health.onRefreshComplete();
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String errorMsg) {
        // Chaining also stops on failure, because the next request is only made from dataDeal.
        closeProgressDialog();
        if (type.equals(url_getThreeRule)){
            pl_lv_rule.onRefreshComplete();
            // Undoes the increment made by a pull-up, so the next pull-up asks for the same page
            // again. For example, a failed request for page 3 leaves pageIndexRule at 2, while
            // page 1 stays at 1.
            if (pageIndexRule > 1) pageIndexRule--;
        }
        if (type.equals(url_getThreeEval)){
            pl_lv_eval.onRefreshComplete();
            if (pageIndexEval > 1) pageIndexEval--;
        }
        if (type.equals(url_getThreeHealth)){
            pl_lv_health.onRefreshComplete();
            if (pageIndexHealth > 1) pageIndexHealth--;
        }
    }
    // Rule data triggers the eval request, eval triggers health, unless only one list is being refreshed
    private void dataDeal(JSONObject data,int typeIndex) {
        // When data is null no list changes and no further request is made, which ends the chain.
        if (data != null) {
            JSONArray jsonArray;
            List<ThreeDetailBean> tempList;
            switch (typeIndex) {
                case 0:
                    // The page's items come from the "dataList" array and are converted into
                    // ThreeDetailBean objects.
                    jsonArray = data.optJSONArray("dataList");
                    tempList = GsonTools.jsonArray2List(jsonArray, ThreeDetailBean.class);
                    if (threeDetailBeanRuleList != null) {
                        // Page 1 clears the list and binds a fresh adapter to it. Later pages
                        // append and notify the adapter created by an earlier page-1 response, so
                        // they depend on one having arrived first.
                        if (pageIndexRule == 1) {
                            if (threeDetailBeanRuleList != null && threeDetailBeanRuleList.size() > 0) {
                                threeDetailBeanRuleList.clear();
                            }
                            threeDetailBeanRuleList.addAll(tempList);
                            // Tapping a picture opens PicBrowseActivity with the picture URL list
                            // and the tapped index as the "urls" and "position" extras.
                            threeDetailRuleAdapter = new ThreeDetailRuleAdapter(this, threeDetailBeanRuleList, new ItemThreeDetailGridPicAdapter.onItemListenerPic() {
                                @Override
                                public void onItemClickPic(int pos, ArrayList<String> picList) {
                                    Intent intent = new Intent(ThreeDetailActivity.this, PicBrowseActivity.class);
                                    intent.putExtra("urls", picList);
                                    intent.putExtra("position", pos);
                                    startActivity(intent);
                                }
                            });
                            lv_rule.setAdapter(threeDetailRuleAdapter);
                        } else {
                            threeDetailBeanRuleList.addAll(tempList);
                            threeDetailRuleAdapter.notifyDataSetChanged();
                        }
                        // The listener is set again on every rule response. Both pulls clear the
                        // two flags, so only the rule list reloads. For example, a pull-up while
                        // on page 2 requests page 3 and appends it.
                        pl_lv_rule.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
                            @Override
                            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                                isRefreshEval = false;
                                isRefreshHealth = false;
                                pageIndexRule = 1;
                                getThreeRule();
                            }
                            @Override
                            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                                isRefreshEval = false;
                                isRefreshHealth = false;
                                pageIndexRule++;
                                getThreeRule();
                            }
                        });
                        // Every group is expanded after each load, because consumed group clicks
                        // leave no other way to open them.
                        for (int i = 0; i < threeDetailRuleAdapter.getGroupCount(); i++) {
                            lv_rule.expandGroup(i);
                        }
                    }
                    // Next step of the chain: eval is fetched only during an initial load or a
                    // period switch, not after a pull on the rule list.
                    if (isRefreshEval){
                        getThreeEval();
                    }
                    break;
                case 1:
                    jsonArray = data.optJSONArray("dataList");
                    tempList = GsonTools.jsonArray2List(jsonArray, ThreeDetailBean.class);
                    if (threeDetailBeanEvalList != null) {
                        // Same replace-or-append rule as the rule list, driven by pageIndexEval.
                        if (pageIndexEval == 1) {
                            if (threeDetailBeanEvalList != null && threeDetailBeanEvalList.size() > 0) {
                                threeDetailBeanEvalList.clear();
                            }
                            threeDetailBeanEvalList.addAll(tempList);
                            threeDetailEvalAdapter = new ThreeDetailEvalAdapter(this, threeDetailBeanEvalList, new ItemThreeDetailGridPicAdapter.onItemListenerPic() {
                                @Override
                                public void onItemClickPic(int pos, ArrayList<String> picList) {
                                    Intent intent = new Intent(ThreeDetailActivity.this, PicBrowseActivity.class);
                                    intent.putExtra("urls", picList);
                                    intent.putExtra("position", pos);
                                    startActivity(intent);
                                }
                            });
                            lv_eval.setAdapter(threeDetailEvalAdapter);
                        } else {
                            threeDetailBeanEvalList.addAll(tempList);
                            threeDetailEvalAdapter.notifyDataSetChanged();
                        }
                        for (int i = 0; i < threeDetailEvalAdapter.getGroupCount(); i++) {
                            lv_eval.expandGroup(i);
                        }
                    }
                    // Unlike the rule list, this listener is set even when the backing list is
                    // null. A pull here clears only isRefreshHealth, so reloading eval neither
                    // refetches rule nor triggers health.
                    pl_lv_eval.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                            isRefreshHealth = false;
                            pageIndexEval = 1;
                            getThreeEval();
                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                            isRefreshHealth = false;
                            pageIndexEval++;
                            getThreeEval();
                        }
                    });
                    // Final chain step: health is fetched only while the flag is still true.
                    if (isRefreshHealth){
                        getThreeHealth();
                    }
                    break;
                case 2:
                    jsonArray = data.optJSONArray("dataList");
                    tempList = GsonTools.jsonArray2List(jsonArray, ThreeDetailBean.class);
                    if (threeDetailBeanHealthList != null) {
                        // Same replace-or-append rule, driven by pageIndexHealth.
                        if (pageIndexHealth == 1) {
                            if (threeDetailBeanHealthList != null && threeDetailBeanHealthList.size() > 0) {
                                threeDetailBeanHealthList.clear();
                            }
                            threeDetailBeanHealthList.addAll(tempList);
                            threeDetailHealthAdapter = new ThreeDetailHealthAdapter(this, threeDetailBeanHealthList, new ItemThreeDetailGridPicAdapter.onItemListenerPic() {
                                @Override
                                public void onItemClickPic(int pos, ArrayList<String> picList) {
                                    Intent intent = new Intent(ThreeDetailActivity.this, PicBrowseActivity.class);
                                    intent.putExtra("urls", picList);
                                    intent.putExtra("position", pos);
                                    startActivity(intent);
                                }
                            });
                            lv_health.setAdapter(threeDetailHealthAdapter);
                        } else {
                            threeDetailBeanHealthList.addAll(tempList);
                            threeDetailHealthAdapter.notifyDataSetChanged();
                        }
                        for (int i = 0; i < threeDetailHealthAdapter.getGroupCount(); i++) {
                            lv_health.expandGroup(i);
                        }
                    }
                    // Health is the end of the chain, so its pulls change only the page index and
                    // leave both flags as they are.
                    pl_lv_health.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                            pageIndexHealth = 1;
                            getThreeHealth();
                        }
                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                            pageIndexHealth++;
                            getThreeHealth();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks to the default handling.
        return false;
    }
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, so groups stay expanded as dataDeal left them.
        return true;
    }
}
