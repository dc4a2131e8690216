/*
 * Loads one banner image with Glide. The path is appended to Config.IMAGE_BASEURL with no
 * separator added, and no_banner replaces the picture when the load fails.
 */
package com.zenrodex.classbrand.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.net.Config;

/**
 * 轮播图的图片加载器：banner 为每页建好 ImageView 后交给它用 Glide 加载
 */
public class GlideImageLoader {

    /**
     * @param path 服务器返回的图片路径，拼在 Config.IMAGE_BASEURL 后面
     */
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(Config.IMAGE_BASEURL + path).error(R.drawable.no_banner).into(imageView);
    }
}
