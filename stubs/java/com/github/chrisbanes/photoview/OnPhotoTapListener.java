// Stand-in for PhotoView 2.x (com.github.chrisbanes:PhotoView, not served): tap on the photo.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /**
     * @param x 点击处在图片上的横向位置，0..1
     * @param y 点击处在图片上的纵向位置，0..1
     */
    void onPhotoTap(ImageView view, float x, float y);
}
