/*
 * Callback for a tapped item, given its view and adapter position.
 */
package com.zenrodex.classbrand.my_interface;

import android.view.View;

/**
 * RecyclerView 条目点击
 */
public interface MyOnItemClickListener {
    void OnItemClickListener(View view, int position);
}
