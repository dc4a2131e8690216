/*
 * Shows a student's paged quality records in one pull-to-refresh list and, below it, a second
 * non-paged list fetched through a chain of three requests. Each onResume re-reads the arguments,
 * rebuilds state and requests a records page. Every successful page triggers a request for the
 * current quality id, and a non-empty id triggers the module-list request. All three responses
 * arrive through the shared onSuccess/onFailure callbacks, are told apart by comparing the
 * response type with the request paths, and are then routed by number into dataDeal. Pull-down,
 * pull-up and an "addScan" string posted on the default EventBus reload the first list.
 */
package com.zenrodex.classbrand.ui.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseFragment;
import com.zenrodex.classbrand.ui.activity.QualityStuTableActivity;
import com.zenrodex.classbrand.ui.adapter.MyQualityAdapter;
import com.zenrodex.classbrand.ui.adapter.QualityTableAdapter;
import com.zenrodex.classbrand.ui.bean.MyQualityListBean;
import com.zenrodex.classbrand.ui.bean.QualityTableListBean;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.ToastUtil;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_stu_quality)
public class MyQualityFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Read from the arguments on every onResume; parentId is passed on as the memberId extra when
     * a module row is opened.
     */
    private String studentId;
    private String parentId;

    private ListView listView;
    private ListView listView_list;
    @ViewInject(R.id.pull_lv)
    private PullToRefreshListView pull_lv;
    @ViewInject(R.id.pull_lv_list)
    private PullToRefreshListView pull_lv_list;

    /**
     * 1-based page of the records list; pull-up raises it before requesting, and a failed records
     * request lowers it again, never below 1.
     */
    private int pageIndex;

    /**
     * Set from the qualityId field of the current-quality response; only its emptiness is checked,
     * to decide whether the module list is requested.
     */
    private String moduleQualityId;

    private String studentName;

    private MyQualityAdapter myQualityAdapter;
    /**
     * Accumulates records across pages; refresh empties it and each initViews replaces it with a
     * new list.
     */
    private List<MyQualityListBean> myQualityListBeanList;

    /**
     * Backing list of the module list; its size decides in dataDeal whether a new adapter is built
     * or the existing one is notified.
     */
    private List<QualityTableListBean> mList;
    private QualityTableAdapter mAdapter;

    /**
     * Packs the three values into the arguments Bundle under the keys that onResume reads back.
     */
    public static MyQualityFragment newInstance(String id, String parentId, String name) {
        Bundle bundle = new Bundle();
        final MyQualityFragment feesFragment = new MyQualityFragment();
        bundle.putString("studentId", id);
        bundle.putString("parentId", parentId);
        bundle.putString("studentName", name);
        feesFragment.setArguments(bundle);
        return feesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered on the first view creation and unregistered in onDestroy; a later onCreateView
        // without onDestroy keeps the existing registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Runs on every onResume, so returning to the fragment discards loaded records, restarts at
     * page 1 and reloads from scratch. Only the records list can be pulled; the module list has
     * pulling disabled and is refilled only through the request chain.
     */
    private void initViews() {
        myQualityListBeanList = new ArrayList<>();
        pageIndex = 1;
        listView = pull_lv.getRefreshableView();
        pull_lv.setMode(PullToRefreshBase.Mode.BOTH);
        pull_lv.setOnRefreshListener(this);

        mList = new ArrayList<>();
        listView_list = pull_lv_list.getRefreshableView();
        pull_lv_list.setMode(PullToRefreshBase.Mode.DISABLED);

        getData();

    }

    private String url_getNowQualityV440 = "/API/quality/resource/getNowQualityV460.do";
    /**
     * Second link of the chain, called after each successful records page; no progress dialog is
     * shown for it.
     */
    private void getNowQualityId() {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getNowQualityId();
        netUtils.httpRequest(getActivity(), url_getNowQualityV440, list);
    }

    //下为模块列表
    private String url_list = "/API/parent/quality/prtGetQualityListV460.do";
    /**
     * Third link, issued only when a non-empty quality id came back; it sends studentId, and
     * whichever callback arrives closes its progress dialog.
     */
    private void getList() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.prtGetQualityListV440(studentId);
        netUtils.httpRequest(getActivity(), url_list, list);
    }

    private String url_getMyQualityList = "/API/classBrand/center/getMyQualityListV460.do";
    /**
     * Requests the page held in pageIndex, so callers set pageIndex first; the response is
     * appended, not substituted.
     */
    private void getData() {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getMyQualityList(studentId, pageIndex);
        netUtils.httpRequest(getActivity(), url_getMyQualityList, list);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Arguments are read here rather than at view creation, so they are set before initViews
        // and getData use them.
        studentId = getArguments().getString("studentId");
        parentId = getArguments().getString("parentId");
        studentName = getArguments().getString("studentName");
        initViews();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" counts as success; any other code just shows the server message.
        if (code.equals("1")) {
            if (type.equals(url_getMyQualityList)) {
                pull_lv.onRefreshComplete();
                dataDeal(0, data);
            }
            if (type.equals(url_getNowQualityV440)) {
                dataDeal(1, data);
            }

            if (type.equals(url_list)) {
                pull_lv_list.onRefreshComplete();
                dataDeal(2, data);
            }
        } else {
            ToastUtil.showShortToast(getActivity(), msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        if (type.equals(url_list)) {
            pull_lv_list.onRefreshComplete();
        }
        if (type.equals(url_getMyQualityList)) {
            pull_lv.onRefreshComplete();
            // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the same
            // page again, e.g. a failed page 3 leaves pageIndex at 2 and the next pull-up requests
            // 3 again; page 1 stays at 1.
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    /**
     * TYPE 0 handles a records page, 1 the current-quality response and 2 the module list.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("list");
                if (myQualityListBeanList != null) {
                    List<MyQualityListBean> tempList = GsonTools.jsonArray2List(jsonArray, MyQualityListBean.class);
                    // An empty or missing page leaves the accumulated records as they are, so
                    // pulling past the last page adds nothing.
                    if (tempList != null && tempList.size() > 0) {
                        myQualityListBeanList.addAll(tempList);
                    }
                    // A new adapter is bound on every page over the same growing list.
                    myQualityAdapter = new MyQualityAdapter(getActivity(), myQualityListBeanList);
                    listView.setAdapter(myQualityAdapter);
                    myQualityAdapter.notifyDataSetChanged();
                }
                // Chained after every successful page, including pull-up pages, so the module list
                // is fetched again each time.
                getNowQualityId();
                break;
            case 1 :
                moduleQualityId = data.optString("qualityId");
                // Without an id the chain stops here and an error toast is shown instead of
                // fetching the module list.
                if (!TextUtils.isEmpty(moduleQualityId)) {
                    getList();
                } else {
                    Toasty.error(getActivity(), "获取数据失败").show();
                }
                break;
            case 2 :
                JSONArray jsonArray2 = data.optJSONArray("list");
                List<QualityTableListBean> templist = GsonTools.jsonArray2List(jsonArray2, QualityTableListBean.class);
                if (mList != null) {
                    // initViews resets mList, so the first response after each onResume binds a
                    // new adapter here; later responses replace the contents in place, so entries
                    // from an earlier response never linger.
                    if (mList.size() == 0) {
                        mList.addAll(templist);
                        mAdapter = new QualityTableAdapter(getActivity(), mList);
                        listView_list.setAdapter(mAdapter);
                    } else {
                        mList.clear();
                        mList.addAll(templist);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Re-installed on each module response; a tap uses the row id as an index into
                // mList to pick the qualityId passed to QualityStuTableActivity, along with the
                // student and parent values.
                listView_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                       Intent intent = new Intent(getActivity(), QualityStuTableActivity.class);
                       intent.putExtra("qualityId", mList.get((int) id).getQualityId());
                       intent.putExtra("memberId", parentId);
                       intent.putExtra("studentName", studentName);
                       intent.putExtra("studentId", studentId);
                       startActivity(intent);
                    }
                });
                break;

        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex++;
        getData();
    }

    /**
     * Shared by pull-down and the addScan event: it goes back to page 1 with the records cleared,
     * so the reply to getData starts a fresh list.
     */
    private void refresh() {
        pageIndex = 1;
        if (myQualityListBeanList != null && myQualityListBeanList.size() > 0) {
            myQualityListBeanList.clear();
            myQualityAdapter.notifyDataSetChanged();
        }
        getData();
    }

    //eventbus刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshQualityEventBus(String msg){
        // Any other string posted on the default bus is ignored here.
        if ("addScan".equals(msg)) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
