// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, not served): the chart's
// zoom: the x scale of the matrix given to refresh (at least 1) shows that share of the x range.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {

    private float mScaleX = 1f;
    private final float[] mValues = new float[9];

    /** 应用之后自己 invalidate，所以不看 invalidate */
    public void refresh(Matrix newMatrix, View chart, boolean invalidate) {
        newMatrix.getValues(mValues);
        // The translation and y scale are dropped, unlike MPAndroidChart, which keeps the whole
        // matrix.
        mScaleX = Math.max(1f, mValues[Matrix.MSCALE_X]);
    }

    public float getScaleX() {
        return mScaleX;
    }
}
