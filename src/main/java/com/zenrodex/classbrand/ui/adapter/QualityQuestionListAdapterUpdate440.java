/*
 * Shows an evaluation as an expandable list: each group is a heading built from a first and a
 * second name, and each child is one question with its answer and a rating. A child row joins the
 * question's index and name. It builds the answer from its options, marking each as checked or
 * not, or from a free result, and adds any comment. The mode fixed in the constructor decides
 * whether a non-empty real score becomes one of five star images or a "score/highest" label.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseExpandableAdapter;
import com.zenrodex.classbrand.ui.bean.QualityQuestionItems440;
import com.zenrodex.classbrand.ui.bean.QualityQuestionListShow440;
import com.zenrodex.classbrand.ui.bean.QualityQuestionListShowChild440;

import java.util.List;

/**
 * 评价详情：分组为一、二级标题，子项为题目、所选选项（或作答内容）和星级/得分
 */
public class QualityQuestionListAdapterUpdate440 extends MyBaseExpandableAdapter<QualityQuestionListShow440> {
    private boolean isStarType;//true 星级，false 分数

    public QualityQuestionListAdapterUpdate440(Context context, List<QualityQuestionListShow440> list, boolean isStarType) {
        super(context, list);
        this.isStarType = isStarType;
    }

    @Override
    protected List<?> children(QualityQuestionListShow440 group) {
        return group.getChildList();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_assess_outline, parent, false);
        }
        QualityQuestionListShow440 group = list.get(groupPosition);
        TextView tv = (TextView) convertView;
        // 一级标题本身就是题目时没有标题行
        tv.setVisibility(TextUtils.isEmpty(group.getFirstName()) ? View.GONE : View.VISIBLE);
        // With both names present the heading reads "first - second". An empty second name leaves
        // only the first name, so "A" and "" give "A".
        tv.setText(TextUtils.isEmpty(group.getSecondName()) ? group.getFirstName() : group.getFirstName() + " - " + group.getSecondName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_question_child, parent, false);
        }
        QualityQuestionListShowChild440 child = list.get(groupPosition).getChildList().get(childPosition);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_question_name);
        TextView tvAnswer = (TextView) convertView.findViewById(R.id.tv_question_answer);
        ImageView ivStar = (ImageView) convertView.findViewById(R.id.iv_star);
        TextView tvScore = (TextView) convertView.findViewById(R.id.tv_score);
        // An empty index drops the prefix: index "3" and name "Q" give "3. Q", while an empty
        // index gives just "Q".
        tvName.setText(TextUtils.isEmpty(child.getIndex()) ? child.getName() : child.getIndex() + ". " + child.getName());

        StringBuilder answer = new StringBuilder();
        // Options take priority over a free result: when the option list has items, the result
        // text is never shown.
        if (child.getOptionList() != null && child.getOptionList().size() > 0) {
            for (QualityQuestionItems440 item : child.getOptionList()) {
                // Each option is written as a box mark, the option text and three spaces. The
                // spaces after the last option are removed by the trim below.
                answer.append(item.isCheck() ? "☑ " : "☐ ").append(item.getOption()).append("   ");
            }
        } else if (!TextUtils.isEmpty(child.getResult())) {
            answer.append(child.getResult());
        }
        if (!TextUtils.isEmpty(child.getEvaluate())) {
            answer.append("\n评语：").append(child.getEvaluate());
        }
        // trim also removes the leading newline when only a comment was added, so an answer with
        // no options and no result starts directly with the comment label.
        tvAnswer.setText(answer.toString().trim());

        String score = child.getRealScore();
        // Both indicators are hidden first because rows are recycled. Without this, a row with an
        // empty score would keep the star or score of the row it reused.
        ivStar.setVisibility(View.GONE);
        tvScore.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(score)) {
            if (isStarType) {
                ivStar.setVisibility(View.VISIBLE);
                switch (score) {
                    case "1":
                        ivStar.setImageResource(R.mipmap.icon_star_1);
                        break;
                    case "2":
                        ivStar.setImageResource(R.mipmap.icon_star_2);
                        break;
                    case "3":
                        ivStar.setImageResource(R.mipmap.icon_star_3);
                        break;
                    case "4":
                        ivStar.setImageResource(R.mipmap.icon_star_4);
                        break;
                    // Any score other than "1" to "4" shows the five-star image, including "5" and
                    // values such as "4.5".
                    default:
                        ivStar.setImageResource(R.mipmap.icon_star_5);
                        break;
                }
            } else {
                tvScore.setVisibility(View.VISIBLE);
                // For example, a real score "8" with highest score "10" shows "8/10分".
                tvScore.setText(score + "/" + child.getHighestScore() + "分");
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
