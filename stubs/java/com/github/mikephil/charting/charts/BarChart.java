// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, not served): a bar chart
// drawn on a Canvas - one or more series side by side, a legend at the top left, x labels below,
// y labels on the left. The x range can be zoomed through getViewPortHandler().refresh and then
// dragged sideways with a finger; animateX reveals the bars from left to right.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class BarChart extends View {

    /**
     * Here the six y labels split the axis range evenly, where MPAndroidChart rounds the step
     * between labels to a neat interval.
     */
    private static final int LABEL_COUNT = 6;

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData mData;
    private boolean mScaleXEnabled = true;
    private float mExtraBottomOffset = 0f;
    private float mPhaseX = 1f;
    /** 放大后向右拖过的 x 距离（数据单位） */
    private float mScrollX = 0f;
    private float mLastTouchX;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /**
     * The right axis returned here is never drawn, while MPAndroidChart draws a right y axis
     * unless it is switched off.
     */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /** 这个替身没有双指缩放，缩放只由 getViewPortHandler().refresh 设定 */
    public void setPinchZoom(boolean enabled) {
    }

    /** 应用只关掉柱子阴影、网格背景和边框，这个替身本来就不画它们 */
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    /** 底部额外留白（dp） */
    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    /**
     * Here this flag only allows sideways dragging of a zoomed chart, while MPAndroidChart uses it
     * to allow scaling on both axes and controls dragging with setDragEnabled.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    /** 放大后能否横向拖动 */
    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    /** 这个替身没有双击缩放 */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setData(BarData data) {
        mData = data;
        mScrollX = 0f;
        invalidate();
    }

    public BarData getBarData() {
        return mData;
    }

    /**
     * With no data set this fails with a NullPointerException from mData, where MPAndroidChart
     * checks first and throws its own RuntimeException.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        mData.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float xMin() {
        if (mXAxis.isAxisMinCustom()) {
            return mXAxis.mAxisMinimum;
        }
        float min = Float.MAX_VALUE;
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                min = Math.min(min, e.getX());
            }
        }
        return min - mData.getBarWidth() / 2f;
    }

    private float xMax() {
        if (mXAxis.isAxisMaxCustom()) {
            return mXAxis.mAxisMaximum;
        }
        float max = -Float.MAX_VALUE;
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                max = Math.max(max, e.getX());
            }
        }
        return max + mData.getBarWidth() / 2f;
    }

    /** 可拖动的最大距离：总 x 范围减去一屏能看到的范围 */
    private float maxScroll() {
        float range = xMax() - xMin();
        return range - range / mViewPortHandler.getScaleX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !mScaleXEnabled || mViewPortHandler.getScaleX() <= 1f) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float visible = (xMax() - xMin()) / mViewPortHandler.getScaleX();
                float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                mScrollX -= (event.getX() - mLastTouchX) * visible / Math.max(1f, contentWidth);
                mScrollX = Math.max(0f, Math.min(mScrollX, maxScroll()));
                mLastTouchX = event.getX();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        if (mData == null || mData.getDataSets().isEmpty()) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        List<BarDataSet> sets = mData.getDataSets();

        // y 轴范围
        float yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (BarDataSet set : sets) {
            for (BarEntry e : set.getEntries()) {
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (yMin > yMax) {
            yMin = 0f;
            yMax = 0f;
        }
        mAxisLeft.calculate(yMin, yMax);
        float axisMin = mAxisLeft.mAxisMinimum, axisMax = mAxisLeft.mAxisMaximum;

        // 图例
        float legendText = dp(mLegend.getTextSize());
        float legendBottom = getPaddingTop();
        if (mLegend.isEnabled()) {
            mPaint.setTextSize(legendText);
            mPaint.setTextAlign(Paint.Align.LEFT);
            float x = getPaddingLeft() + dp(mLegend.getXOffset());
            float top = getPaddingTop() + dp(mLegend.getYOffset());
            for (BarDataSet set : sets) {
                float form = dp(Float.isNaN(set.getFormSize()) ? mLegend.getFormSize() : set.getFormSize());
                mPaint.setColor(set.getColor());
                canvas.drawRect(x, top + (legendText - form) / 2f, x + form, top + (legendText + form) / 2f, mPaint);
                x += form + dp(4);
                mPaint.setColor(Color.BLACK);
                canvas.drawText(set.getLabel(), x, top + legendText * 0.85f, mPaint);
                x += mPaint.measureText(set.getLabel()) + dp(12);
            }
            legendBottom = top + legendText + dp(4);
        }

        // 内容区
        float yText = dp(mAxisLeft.getTextSize());
        float xText = dp(mXAxis.getTextSize());
        mPaint.setTextSize(yText);
        float yLabelWidth = 0f;
        if (mAxisLeft.isEnabled()) {
            for (int i = 0; i < LABEL_COUNT; i++) {
                float v = axisMin + (axisMax - axisMin) * i / (LABEL_COUNT - 1);
                yLabelWidth = Math.max(yLabelWidth, mPaint.measureText(mAxisLeft.getFormattedLabel(v)));
            }
            yLabelWidth += dp(mAxisLeft.getXOffset());
        }
        RectF content = new RectF(getPaddingLeft() + yLabelWidth,
                mLegend.isDrawInsideEnabled() ? getPaddingTop() + yText / 2f : legendBottom,
                getWidth() - getPaddingRight() - dp(10),
                getHeight() - getPaddingBottom() - xText - dp(mXAxis.getYOffset()) - dp(mExtraBottomOffset));
        if (mLegend.isDrawInsideEnabled()) {
            content.top = Math.max(content.top, legendBottom);
        }
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        float xMin = xMin() + mScrollX;
        float visible = (xMax() - xMin()) / mViewPortHandler.getScaleX();
        float xScale = content.width() / visible;
        float yScale = content.height() / (axisMax - axisMin);

        // y 轴标签和横向网格线
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < LABEL_COUNT && mAxisLeft.isEnabled(); i++) {
            float v = axisMin + (axisMax - axisMin) * i / (LABEL_COUNT - 1);
            float y = content.bottom - (v - axisMin) * yScale;
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(yText);
            canvas.drawText(mAxisLeft.getFormattedLabel(v), content.left - dp(mAxisLeft.getXOffset()), y + yText / 3f, mPaint);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, mPaint);
            }
        }

        // x 轴标签（分组时画在两刻度之间）
        canvas.save();
        canvas.clipRect(content.left - dp(40), 0, content.right + dp(40), getHeight());
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(xText);
        float step = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1f;
        float offset = mXAxis.isCenterAxisLabelsEnabled() ? step / 2f : 0f;
        for (float v = (float) Math.ceil(xMin() / step) * step; v + offset <= xMax(); v += step) {
            float x = content.left + (v + offset - xMin) * xScale;
            if (x < content.left - 1 || x > content.right + 1) {
                continue;
            }
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(x, content.top, x, content.bottom, mPaint);
            }
            mPaint.setColor(Color.BLACK);
            canvas.drawText(mXAxis.getFormattedLabel(v), x, content.bottom + dp(mXAxis.getYOffset()) + xText, mPaint);
        }
        canvas.restore();

        // 柱子（从 0 画到数值，超出内容区的部分裁掉）
        canvas.save();
        canvas.clipRect(content);
        float half = mData.getBarWidth() / 2f;
        float zeroY = content.bottom - (Math.max(0f, axisMin) - axisMin) * yScale;
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry e = set.getEntries().get(i);
                float left = content.left + (e.getX() - half - xMin) * xScale;
                float right = content.left + (e.getX() + half - xMin) * xScale;
                float top = content.bottom - (e.getY() - axisMin) * yScale;
                mPaint.setColor(set.getColor());
                canvas.drawRect(left, Math.min(top, zeroY), right, Math.max(top, zeroY), mPaint);
            }
        }
        canvas.restore();

        mPaint.setColor(Color.GRAY);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mPaint);
    }
}
