/*
 * Swaps a list view with its empty-state view and encodes a Bitmap as Base64 text.
 */
package com.zenrodex.classbrand.utils;

import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * 杂项工具
 */
public class Utils {

    /**
     * 列表有数据时显示列表、隐藏无数据提示；没有数据时反过来
     */
    public static void noDataExpandPerfect(List<?> list, View listView, View noDataView) {
        // A null list is treated the same as an empty one.
        if (list == null || list.size() == 0) {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * 图片转 JPEG 后的 Base64 字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // JPEG at quality 100 drops transparency, and Base64.DEFAULT wraps the output with line
        // breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
