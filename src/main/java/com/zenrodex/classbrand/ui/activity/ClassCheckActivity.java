/*
 * Loads today's attendance summary for the class and lists it, with each row offering three taps
 * that open the detail screen for one category. initView builds the list, its layout manager and
 * the adapter around stuCheckList. getStuCheckData then posts the request with this activity as
 * the response listener. On success with code "1" and a matching request type, dataDeal parses the
 * "todayMap" object, fills stuCheckList in place, refreshes the adapter and attaches the row click
 * handler. Any other code shows the server's msg as a toast. Failures only close the progress
 * dialog.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.my_interface.OnMultipleViewItemClickListener;
import com.zenrodex.classbrand.ui.adapter.ClassStuCheckListAdapter;
import com.zenrodex.classbrand.ui.bean.ClassStuCheckBean;
import com.zenrodex.classbrand.ui.bean.ClassStuCheckListBean;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_class_stu_check)
public class ClassCheckActivity extends BaseActivity {
    @ViewInject(R.id.rl_class_stu_check)
    private RecyclerView rl_class_stu_check;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * The endpoint path doubles as the request type that onSuccess compares against, so both uses
     * must stay the same string.
     */
    private final String url_getCheck = "/API/teacher/classCheckListV460.do";

    /**
     * Replaced by each parsed "todayMap" response; the rows shown come from its in/out-of-school
     * list.
     */
    private ClassStuCheckBean classStuCheckBean;

    /**
     * Passed to the adapter once in initView and changed in place afterwards, then followed by
     * notifyDataSetChanged, instead of being reassigned.
     */
    private List<ClassStuCheckListBean> stuCheckList;

    private ClassStuCheckListAdapter classStuCheckListBeanAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getStuCheckData();
    }

    private void initView() {
        tv_title.setText("当日考勤");
        classStuCheckBean = new ClassStuCheckBean();
        stuCheckList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rl_class_stu_check.setLayoutManager(linearLayoutManager);

        classStuCheckListBeanAdapter = new ClassStuCheckListAdapter(this,this.stuCheckList);
        rl_class_stu_check.setAdapter(classStuCheckListBeanAdapter);
    }

    private void getStuCheckData() {
        // The listener must be set before the request so the result is routed back to this
        // activity's onSuccess or onFailure.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getStuCheck(1);
        netUtils.httpRequest(this, url_getCheck, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // The progress dialog is closed for every reply, whether or not the business code signals
        // success.
        closeProgressDialog();
        // Only the code "1" counts as success; any other code shows msg as a toast and leaves the
        // list unchanged.
        if (code.equals("1")) {
            if (type.equals(url_getCheck)) {
                dataDeal(data, 0);
            }
        } else {
            ToastUtil.showShortToast(ClassCheckActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
    }

    private void dataDeal(JSONObject data, int TYPE) {
        if (data != null && TYPE == 0) {
            // optJSONObject returns null when "todayMap" is missing or is not an object, and in
            // that case nothing is parsed or refreshed.
            JSONObject js = data.optJSONObject("todayMap");
            if (js != null) {
                classStuCheckBean = GsonTools.gson2Bean(js.toString(), ClassStuCheckBean.class);
                if (stuCheckList.size()<=0&&stuCheckList!=null){
                    stuCheckList.addAll(classStuCheckBean.getInOrOutSchlist());
                }else{
                    stuCheckList.clear();
                }
                classStuCheckListBeanAdapter.notifyDataSetChanged();

                // The handler is attached again on each successful parse. It reads the row's
                // checkingId from stuCheckList at the tapped position.
                classStuCheckListBeanAdapter.setItemClickListener(new OnMultipleViewItemClickListener<List<ClassStuCheckListBean>>() {
                    @Override
                    public void onItemClick(int position, int which, View view, List<ClassStuCheckListBean> data) {
                        super.onItemClick(position, which, view, data);
                        // which selects the category: 0 opens the in-school list, 1 the
                        // out-of-school list and 2 the not-checked list. checkFlg is the JSON key
                        // ClassCheckDetailActivity reads its array from, so tapping which=1 on a
                        // row makes the detail screen read data["outList"].
                        switch (which) {
                            case 0:
                                Intent intent = new Intent(ClassCheckActivity.this, ClassCheckDetailActivity.class);
                                // The id is sent as a String because ClassCheckDetailActivity
                                // reads it with getStringExtra.
                                intent.putExtra("checkingId", String.valueOf(stuCheckList.get(position).getCheckingId()));
                                intent.putExtra("checkFlg","inList");
                                intent.putExtra("checkTitle","进校考勤");
                                startActivity(intent);
                                break;
                            case 1:
                                Intent intent2 = new Intent(ClassCheckActivity.this, ClassCheckDetailActivity.class);
                                intent2.putExtra("checkingId", String.valueOf(stuCheckList.get(position).getCheckingId()));
                                intent2.putExtra("checkFlg","outList");
                                intent2.putExtra("checkTitle","出校考勤");
                                startActivity(intent2);
                                break;
                            case 2:
                                Intent intent3 = new Intent(ClassCheckActivity.this, ClassCheckDetailActivity.class);
                                intent3.putExtra("checkingId", String.valueOf(stuCheckList.get(position).getCheckingId()));
                                intent3.putExtra("checkFlg","noCheckList");
                                intent3.putExtra("checkTitle","未考勤");
                                startActivity(intent3);
                                break;
                        }
                    }
                });
            }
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
