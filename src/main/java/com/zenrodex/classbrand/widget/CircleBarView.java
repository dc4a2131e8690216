/*
 * Draws a grey full ring with a green arc on top, starting at twelve o'clock, whose length follows
 * an animated sweep angle. setProgressNum converts a percentage to degrees and animates from zero,
 * redrawing on every frame.
 */
package com.zenrodex.classbrand.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条（首页出勤率）：灰色底环上画百分比的弧，setProgressNum 按给定时长动画到目标值。
 */
public class CircleBarView extends View {

    private Paint bgPaint;
    private Paint progressPaint;
    private RectF rectF = new RectF();
    /**
     * Current arc length in degrees, written by the animator and read in onDraw.
     */
    private float sweepAngle;

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint = newPaint(Color.parseColor("#E5E5E5"));
        progressPaint = newPaint(Color.parseColor("#4CDF9C"));
    }

    private Paint newPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(16);
        paint.setColor(color);
        return paint;
    }

    /**
     * @param progress 百分比 0-100
     * @param time     动画时长（毫秒）
     */
    public void setProgressNum(int progress, int time) {
        // Converts percent to degrees, so 75 gives 270. Each call starts again from 0, so a
        // repeated call replays the whole animation.
        ValueAnimator animator = ValueAnimator.ofFloat(0, progress * 360f / 100);
        animator.setDuration(time);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the ring by half the 16 px stroke so the stroke is not cut off at the view's
        // edges.
        float half = bgPaint.getStrokeWidth() / 2;
        // Uses the smaller side, so in a view that is not square the ring sits in the top-left
        // square.
        float size = Math.min(getWidth(), getHeight());
        rectF.set(half, half, size - half, size - half);
        canvas.drawArc(rectF, 0, 360, false, bgPaint);
        // An angle of -90 starts the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(rectF, -90, sweepAngle, false, progressPaint);
    }
}
