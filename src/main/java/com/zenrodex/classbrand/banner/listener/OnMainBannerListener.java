/*
 * Single click callback for the home-page image banner.
 */
package com.zenrodex.classbrand.banner.listener;

/**
 * 首页大图轮播的点击回调，position 是图片下标
 */
public interface OnMainBannerListener {
    void OnBannerClick(int position);
}
