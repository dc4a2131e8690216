/*
 * Loads one student's quality evaluation detail when the screen opens and shows it in a fully
 * expanded ExpandableListView. initViews reads the ids from the intent, getList posts them, and
 * onSuccess passes a code '1' reply through dataDeal to recombineList. recombineList uses the
 * setQuestionData helpers to flatten the nested root, trunk and child entries into
 * QualityQuestionListShow440 groups in mList. mList and isStarType are shared by the list adapter
 * and by the PopupAssessment440 opened from ivToOpen, whose tap callbacks scroll the list to the
 * chosen group or child; the popup is dismissed in onStop.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.ui.adapter.QualityQuestionListAdapterUpdate440;
import com.zenrodex.classbrand.ui.bean.QualityQuestionChildListDefault440;
import com.zenrodex.classbrand.ui.bean.QualityQuestionItems440;
import com.zenrodex.classbrand.ui.bean.QualityQuestionListDefault440;
import com.zenrodex.classbrand.ui.bean.QualityQuestionListShow440;
import com.zenrodex.classbrand.ui.bean.QualityQuestionListShowChild440;
import com.zenrodex.classbrand.ui.bean.QualityQuestionTrunkListDefault440;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.Utils;
import com.zenrodex.classbrand.widget.PopupAssessment440;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_assess_question_list_update)
public class QualityQuestionListActivityUpdate440 extends BaseActivity implements PopupAssessment440.OnClickPopupAssessChildListener440, PopupAssessment440.OnClickPopupAssessGroupListener440, PopupAssessment440.PopupAssessReturnCheckResultListener440 {

    @ViewInject(R.id.lLayoutRoot)
 private RelativeLayout lLayoutRoot;
    @ViewInject(R.id.rlTitle)
    private RelativeLayout rlTitle;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.viewRight)
    private View viewRight;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.ivToOpen)
    private ImageView ivToOpen;
    @ViewInject(R.id.listview)
    private ExpandableListView listview;
    /**
     * Rebuilt on every successful load in recombineList; expandAll reads its group count.
     */
    private QualityQuestionListAdapterUpdate440 mAdapter;
    /**
     * Flattened groups shown by the list and handed to the popup. recombineList clears and refills
     * it, so both views see the same rows.
     */
    public List<QualityQuestionListShow440> mList;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    private PopupAssessment440 popupAssessment;

    /**
     * All are read from intent extras in initViews and sent as request parameters; q_type falls
     * back to '0' when missing.
     */
    private String studentId, typeId, answerType,evaluateId,qualityId,typeName,q_type;

    //网络请求链接
    private String url_tchBeginEvaluate = "/API/parent/quality/prtGetEvaluateDetailV460.do";

    /**
     * Total question count, taken from qsCount in dataDeal.
     */
    private String allCount;//答题总数
    /**
     * Chosen from scoreType after each load and passed to both the adapter and the popup; stays
     * false until a response sets it.
     */
    private boolean isStarType=false;
    private String scoreType;
    /**
     * Empty until initViews overwrites it with the 'role' extra, which may be null.
     */
    private String role="";
    private String dataFrom="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because getList sends the ids it reads from the intent.
        initViews();
        getList();
    }

    public void initViews() {
        studentId = getIntent().getStringExtra("studentId");
        typeId = getIntent().getStringExtra("typeId");
        answerType = getIntent().getStringExtra("answerType");
        evaluateId = getIntent().getStringExtra("evaluateId");
        qualityId = getIntent().getStringExtra("qualityId");
        dataFrom  = getIntent().getStringExtra("dataFrom");
        tvTitle.setText(getIntent().getStringExtra("title"));
        role = getIntent().getStringExtra("role");
        typeName = getIntent().getStringExtra("typeName");
        q_type = getIntent().getStringExtra("q_type");
        // A missing or empty q_type is sent as '0' so the request always carries a value.
        if(TextUtils.isEmpty(q_type)){
            q_type="0";
        }
        // Stays disabled until recombineList has rows to show.
        tvText.setEnabled(false);
        //关闭默认组的指示器
        listview.setGroupIndicator(null);
        mList = new ArrayList<>();
    }

    private void getList() {
        // Registers this activity before sending so the reply reaches onSuccess or onFailure; the
        // url string doubles as the type that onSuccess matches on.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.tchBeginEvaluateUpdate440(studentId, qualityId, typeId, answerType,evaluateId,dataFrom, role, q_type);
        netUtils.httpRequest(this, url_tchBeginEvaluate, list);
    }

    @Event({R.id.ll_back,R.id.ivToOpen})
    private void onClick( View view){
        switch(view.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.ivToOpen:
                // A new popup is built on each tap with the current isStarType and the current
                // mList, so it reflects the latest load. While it is open, the open icon and
                // viewRight are hidden, and the dismiss listener shows them again.
                popupAssessment = new PopupAssessment440(this, this, this,this,isStarType,false, lLayoutRoot);
                popupAssessment.setData(mList);
                popupAssessment.getPopwindow().showAsDropDown(rlTitle);
                ivToOpen.setVisibility(View.GONE);
                viewRight.setVisibility(View.GONE);
                popupAssessment.getPopwindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivToOpen.setVisibility(View.VISIBLE);
                        viewRight.setVisibility(View.VISIBLE);
                    }
                });
                break;
        }
    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // The progress dialog is closed for every reply, whether or not it succeeded.
        closeProgressDialog();
        // Server code '1' means success; any other code shows the server message as an error toast
        // and hides tvText. code must be non-null here.
        if (code.equals("1")) {
            if (type.equals(url_tchBeginEvaluate)) {
                dataDeal(0,data);
            }
        } else {
            Toasty.error(this, msg, 0).show();
            if (type.equals(url_tchBeginEvaluate)) {
                tvText.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String msg) {
        // A failed request only closes the dialog; the list keeps whatever it showed before.
        closeProgressDialog();
    }


    /**
     * Only TYPE 0, the evaluation detail reply, is handled; other values do nothing.
     */
    public void dataDeal(int TYPE,JSONObject data){
        if(TYPE == 0){
            allCount=data.optString("qsCount");
            JSONArray jsonArray = data.optJSONArray("list");
            if("0".equals("0")){
                tvText.setVisibility(View.GONE);
            }else{
                tvText.setText("编辑");
                tvText.setVisibility(View.VISIBLE);
            }
            scoreType = data.optString("scoreType");
            // The list array is mapped to root beans. A null or empty result skips the rebuild and
            // hides tvText, and mList is left as it was.
            List<QualityQuestionListDefault440> tempList = GsonTools.jsonArray2List(jsonArray, QualityQuestionListDefault440.class);
            if (tempList != null&&tempList.size()>0) {
                recombineList(tempList);
            }else{
                tvText.setVisibility(View.GONE);
            }
            // Runs whether or not rows were built, with mList in its current state.
            Utils.noDataExpandPerfect(mList, listview, llNoData);
        }
    }


    /**
     * 重组一二三级标题
     */
    private void  recombineList (  List<QualityQuestionListDefault440> tempList){
        // One scratch list is passed to every setQuestionData call and cleared before each call.
        List<QualityQuestionItems440> questionItemsList = new ArrayList<>();
        // Any exception, such as a null trunkList under a '0' root, is printed and ends the
        // rebuild early, so the adapter is not replaced for that reply.
        try {

            tvText.setEnabled(true);

            // Old rows are dropped so that a second reply replaces the list rather than appending
            // to it.
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }

            // Each root becomes zero or more groups in mList depending on leafFlag; roots or
            // trunks with any flag other than '0' or '1' produce nothing. Example: a '0' root with
            // one '1' trunk and one '0' trunk holding three children yields two groups. The first
            // has the root title only and one unnumbered child; the second has both titles and
            // children indexed '1', '2', '3'.
            for (int i = 0; i < tempList.size(); i++) {
                QualityQuestionListDefault440 qqld = tempList.get(i);
                String firstFlag=qqld.getLeafFlag();
                // A leaf root is its own question: the group has empty titles and a single child
                // built from the root, with an empty index.
                if("1".equals(firstFlag)){//一级标题无下面标题
                    QualityQuestionListShow440 myBean = new QualityQuestionListShow440();
                    myBean.setFirstName("");//标题一
                    myBean.setFirstId("");//标题Id一
                    myBean.setSecondName("");//标题二
                    myBean.setSecondId("");//标题Id二
                    List<QualityQuestionListShowChild440> myChildList = new ArrayList<>();
                    QualityQuestionListShowChild440 myChild = new QualityQuestionListShowChild440();
                    questionItemsList.clear();
                    myChild.setIndex("");
                    setQuestionData1(myChild,qqld,questionItemsList);
                    myChildList.add(myChild);
                    myBean.setChildList(myChildList);
                    mList.add(myBean);

                }else if("0".equals(firstFlag)){//一级标题 有下级标题
                    // A branch root: each of its trunks is examined in order.
                    List<QualityQuestionTrunkListDefault440> groupList = qqld.getTrunkList();
                    for (int j = 0; j < groupList.size(); j++) {
                        QualityQuestionTrunkListDefault440 group = groupList.get(j);
                        String secondFlag=group.getLeafFlag();
                        // Leaf trunk: one group titled with the root name only, holding one child
                        // built from the trunk.
                        if("1".equals(secondFlag)) {//二级标题无下面标题
                            QualityQuestionListShow440 myBean = new QualityQuestionListShow440();
                            myBean.setFirstName(qqld.getName());//标题一
                            myBean.setFirstId(qqld.getTitleId());//标题Id一
                            myBean.setSecondName("");//标题二
                            myBean.setSecondId("");//标题Id二
                            List<QualityQuestionListShowChild440> myChildList = new ArrayList<>();
                            QualityQuestionListShowChild440 myChild = new QualityQuestionListShowChild440();
                            questionItemsList.clear();
                            myChild.setIndex("");
                            setQuestionData2(myChild,group,questionItemsList);
                            myChildList.add(myChild);
                            myBean.setChildList(myChildList);
                            mList.add(myBean);

                        }else if("0".equals(secondFlag)){//二级标题 有下级标题
                            // Branch trunk: one group carrying both titles, with one child per
                            // entry.
                            List<QualityQuestionChildListDefault440> childList = group.getChildList();
                            QualityQuestionListShow440 myBean = new QualityQuestionListShow440();
                            myBean.setFirstName(qqld.getName());//标题一
                            myBean.setFirstId(qqld.getTitleId());//标题Id一
                            myBean.setSecondName(group.getName());//标题二
                            myBean.setSecondId(group.getTitleId());//标题Id二
                            List<QualityQuestionListShowChild440> myChildList = new ArrayList<>();
                            for (int k = 0; k < childList.size(); k++) {
                                QualityQuestionChildListDefault440 child = childList.get(k);
                                QualityQuestionListShowChild440 myChild = new QualityQuestionListShowChild440();
                                questionItemsList.clear();
                                // The index is k plus one as a string, so the first child shows
                                // '1'.
                                myChild.setIndex( (k+1+""));
                                setQuestionData3(myChild,child,questionItemsList);
                                myChildList.add(myChild);
                            }
                            myBean.setChildList(myChildList);
                            mList.add(myBean);
                        }
                    }
                }
            }
          // '1' selects star scoring and '0' plain scoring; any other value keeps the previous
          // setting.
          if("1".equals(scoreType)){
              isStarType=true;
          }else if("0".equals(scoreType)){
              isStarType=false;
          }

            // A new adapter is made over the same mList each time. Every group is then expanded,
            // which needs the adapter to be set first.
            mAdapter = new QualityQuestionListAdapterUpdate440(this, mList,isStarType);
            listview.setAdapter(mAdapter);
            expandAll();
            // Each change of scroll state returns focus to the list.
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    listview.requestFocus();
                    listview.setFocusable(true);
                    listview.setFocusableInTouchMode(true);
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies one third-level entry into a display child. The option list is parsed from the items
     * JSON string, and an option is marked checked when the result string contains its getOption
     * value, so result 'AC' checks options 'A' and 'C'.
     */
    private void setQuestionData3(QualityQuestionListShowChild440 myChild, QualityQuestionChildListDefault440 child, List<QualityQuestionItems440> questionItemsList ) {
        myChild.setTitleId(child.getTitleId());
        myChild.setQuestionType(child.getQuestionType());
        myChild.setName(child.getName());
        myChild.setResult(child.getResult());

        if (!TextUtils.isEmpty(child.getItems())) {
            try {

                // Reassigning the parameter gives this child its own parsed list; a parse failure
                // is printed and leaves the passed-in list in place.
                questionItemsList = GsonTools.jsonArray2List(new JSONArray(child.getItems()), QualityQuestionItems440.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(child.getResult())) {
                // Matching is by substring, not by exact equality.
                for (int m = 0; m < questionItemsList.size(); m++) {
                    if (child.getResult().contains(questionItemsList.get(m).getOption())) {
                        questionItemsList.get(m).setCheck(true);
                    }

                }
            }
        }


        myChild.setOptionList(questionItemsList);
        myChild.setStatsNum(child.getStatsNum());
        myChild.setAllStatsNum(child.getAllStatsNum());
        myChild.setItems(child.getItems());
        myChild.setEvaluate(child.getEvaluate());
        myChild.setDescription(child.getDescription());

        // A null or empty url is stored as '' with haveUrl false, so readers need not check for
        // null.
        if (!TextUtils.isEmpty(child.getUrl())) {
            myChild.setUrl(child.getUrl());
            myChild.setHaveUrl(true);
        } else {
            myChild.setUrl("");
            myChild.setHaveUrl(false);
        }
        myChild.setHighestScore(child.getHighestScore());
        myChild.setRealScore(child.getRealScore());

    }

    /**
     * Same copy as setQuestionData3, applied to a second-level leaf entry.
     */
    private void setQuestionData2(QualityQuestionListShowChild440 myChild, QualityQuestionTrunkListDefault440 group, List<QualityQuestionItems440> questionItemsList ) {
        myChild.setTitleId(group.getTitleId());
        myChild.setQuestionType(group.getQuestionType());
        myChild.setName(group.getName());
        myChild.setResult(group.getResult());

        if (!TextUtils.isEmpty(group.getItems())) {
            try {

                questionItemsList = GsonTools.jsonArray2List(new JSONArray(group.getItems()), QualityQuestionItems440.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(group.getResult())) {
                for (int m = 0; m < questionItemsList.size(); m++) {
                    if (group.getResult().contains(questionItemsList.get(m).getOption())) {
                        questionItemsList.get(m).setCheck(true);
                    }

                }
            }
        }

        myChild.setOptionList(questionItemsList);
        myChild.setStatsNum(group.getStatsNum());
        myChild.setAllStatsNum(group.getAllStatsNum());
        myChild.setItems(group.getItems());
        myChild.setEvaluate(group.getEvaluate());
        myChild.setDescription(group.getDescription());
        if (!TextUtils.isEmpty(group.getUrl())) {
            myChild.setUrl(group.getUrl());
            myChild.setHaveUrl(true);
        } else {
            myChild.setUrl("");
            myChild.setHaveUrl(false);
        }
        myChild.setHighestScore(group.getHighestScore());
        myChild.setRealScore(group.getRealScore());

    }


    /**
     * Same copy for a top-level leaf entry, which differs only by also being flagged firstRank.
     */
    private void setQuestionData1(QualityQuestionListShowChild440 myChild, QualityQuestionListDefault440 root, List<QualityQuestionItems440> questionItemsList ) {
        myChild.setTitleId(root.getTitleId());
        myChild.setQuestionType(root.getQuestionType());
        myChild.setName(root.getName());
        myChild.setResult(root.getResult());

        if (!TextUtils.isEmpty(root.getItems())) {
            try {

                questionItemsList = GsonTools.jsonArray2List(new JSONArray(root.getItems()), QualityQuestionItems440.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(root.getResult())) {
                for (int m = 0; m < questionItemsList.size(); m++) {
                    if (root.getResult().contains(questionItemsList.get(m).getOption())) {
                        questionItemsList.get(m).setCheck(true);
                    }

                }
            }
        }

        myChild.setOptionList(questionItemsList);
        myChild.setStatsNum(root.getStatsNum());
        myChild.setAllStatsNum(root.getAllStatsNum());
        myChild.setItems(root.getItems());
        myChild.setEvaluate(root.getEvaluate());
        myChild.setDescription(root.getDescription());

        // Of the three builders, only this one sets firstRank.
        myChild.setFirstRank(true);

        if (!TextUtils.isEmpty(root.getUrl())) {
            myChild.setUrl(root.getUrl());
            myChild.setHaveUrl(true);
        } else {
            myChild.setUrl("");
            myChild.setHaveUrl(false);
        }
        myChild.setHighestScore(root.getHighestScore());
        myChild.setRealScore(root.getRealScore());

    }

    /**
     * Expands groups 0 through getGroupCount minus one so every question is visible without
     * tapping; must run after mAdapter is assigned.
     */
    private void expandAll() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    /**
     * Called by the popup with positions into mList, which the list adapter also uses, so the same
     * indexes address the list's rows.
     */
    @Override
    public void clickChildItem(int groupPosition, int childPosition) {
        //        滑动定位一下
        listview.setSelectedChild(groupPosition,childPosition,true);
    }

    /**
     * Group-level counterpart that moves the list to the tapped group.
     */
    @Override
    public void clickGroupItem(int groupPosition) {
        //        滑动定位一下
        listview.setSelectedGroup(groupPosition);
    }

    @Override
    public void returnCheckData(List<QualityQuestionListShow440> checkList) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (popupAssessment!=null) {
            popupAssessment.getPopwindow().dismiss();
        }
    }
}
