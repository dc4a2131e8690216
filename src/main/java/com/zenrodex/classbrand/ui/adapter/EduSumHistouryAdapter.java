/*
 * Lists history entries by name for selection, passing the same list to MyBaseAdapter and keeping
 * its own typed reference for getView.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseAdapter;
import com.zenrodex.classbrand.ui.bean.EduSumHistoryBean;

import java.util.List;

public class EduSumHistouryAdapter extends MyBaseAdapter {

    private List<EduSumHistoryBean> list;

    public EduSumHistouryAdapter(Context context, List<EduSumHistoryBean> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Each call inflates a row from the inherited layoutInflater, with no parent, and puts the
        // history name at index i into tvClass.
        View view1 = layoutInflater.inflate(R.layout.item_edusum_sel_history, null);

        TextView tvStu = (TextView) view1.findViewById(R.id.tvClass);
        tvStu.setText(list.get(i).getHistoryName());

        return view1;
    }
}
