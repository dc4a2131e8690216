/*
 * Callbacks from a paged grid banner: one click method per cell slot and a finish signal. An
 * implementer must write all ten methods, even for slots its layout lacks.
 */
package com.zenrodex.classbrand.banner.listener;

/**
 * 多格轮播（每页最多九格）的回调：OnBannerClickN 是第 N 格被点，position 是页的下标；
 * OnBannerFinish 是最后一页播完
 */
public interface OnBannerListener {
    void OnBannerClick1(int position);

    void OnBannerClick2(int position);

    void OnBannerClick3(int position);

    void OnBannerClick4(int position);

    void OnBannerClick5(int position);

    void OnBannerClick6(int position);

    void OnBannerClick7(int position);

    void OnBannerClick8(int position);

    void OnBannerClick9(int position);

    void OnBannerFinish();
}
