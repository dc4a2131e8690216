/*
 * Shows the students of one attendance category for a check-in record in a five-column grid.
 * initView reads checkingId, checkFlg and checkTitle from the Intent sent by ClassCheckActivity,
 * titles the screen and sets up the grid. getStuCheckData then requests details for that
 * checkingId, so it must run after initView. On success, dataDeal takes the array stored under the
 * key named by checkFlg, parses it into beans and installs a new adapter for them. Other codes
 * show msg as a toast.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.ui.adapter.ClassStuCheckListDetailAdapter;
import com.zenrodex.classbrand.ui.bean.ClassCheckDetailBean;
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

@ContentView(R.layout.activity_class_stu_check_detail)
public class ClassCheckDetailActivity extends BaseActivity {
    @ViewInject(R.id.rl_class_stu_check)
    private RecyclerView rl_class_stu_check;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * Also serves as the request type matched in onSuccess.
     */
    private final String url_getCheck = "/API/teacher/todayInOrOutSchListV460.do";

    private String checkingId;

    /**
     * Holds "inList", "outList" or "noCheckList" when opened from ClassCheckActivity; it names
     * which array of the response is shown.
     */
    private String checkFlg;

    private String checkTitle;
    private List<ClassCheckDetailBean> stuCheckList;

    private ClassStuCheckListDetailAdapter classStuCheckListDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getStuCheckData();
    }

    private void initView() {
        checkingId = getIntent().getStringExtra("checkingId");
        checkFlg = getIntent().getStringExtra("checkFlg");
        checkTitle = getIntent().getStringExtra("checkTitle");

        tv_title.setText(checkTitle);
        stuCheckList = new ArrayList<>();
        // Five students per row, despite the variable's name.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this,5);
        rl_class_stu_check.setLayoutManager(linearLayoutManager);
    }

    private void getStuCheckData() {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getStuCheckDetail(checkingId);
        netUtils.httpRequest(this, url_getCheck, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_getCheck)) {
                dataDeal(data, 0);
            }
        } else {
            ToastUtil.showShortToast(ClassCheckDetailActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
    }

    private void dataDeal(JSONObject data, int TYPE) {
        if (data != null && TYPE == 0) {
            // optJSONArray returns null when the key is missing or its value is not an array.
            JSONArray jsonArray = data.optJSONArray(checkFlg);
            stuCheckList = GsonTools.jsonArray2List(jsonArray,ClassCheckDetailBean.class);
            // A fresh adapter is built and set on each response, so stuCheckList is replaced
            // rather than filled in place.
            classStuCheckListDetailAdapter = new ClassStuCheckListDetailAdapter(ClassCheckDetailActivity.this, stuCheckList);
            rl_class_stu_check.setAdapter(classStuCheckListDetailAdapter);
            classStuCheckListDetailAdapter.notifyDataSetChanged();
        }
    }

    @Event(value = {R.id.ll_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
