// Stand-in for Jay-Goo's RangeSeekBar (com.jaygoo.widget): a bar with two thumbs (left <= right) within a range,
// default 0 to 100 with the thumbs at the ends. setProgress and dragging the nearest thumb report the values to the
// OnRangeChangedListener, with isFromUser false and true.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final SeekBar leftSeekBar = new SeekBar(0f);
    private final SeekBar rightSeekBar = new SeekBar(100f);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float min = 0f;
    private float max = 100f;
    private OnRangeChangedListener listener;
    private SeekBar dragged;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * The library's own XML attributes, such as range and colors, are not read here; attrs only
     * reach View.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        paint.setStrokeWidth(3 * density);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    /** Sets the range; the thumbs keep their places along the bar. */
    public void setRange(float min, float max) {
        leftSeekBar.value = min + fraction(leftSeekBar.value) * (max - min);
        rightSeekBar.value = min + fraction(rightSeekBar.value) * (max - min);
        this.min = min;
        this.max = max;
        invalidate();
    }

    public void setProgress(float leftValue, float rightValue) {
        leftSeekBar.value = Math.max(min, Math.min(leftValue, max));
        rightSeekBar.value = Math.max(leftSeekBar.value, Math.min(rightValue, max));
        invalidate();
        notifyRangeChanged(false);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private void notifyRangeChanged(boolean isFromUser) {
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, isFromUser);
        }
    }

    /** Where a value lies along the bar, 0 to 1. */
    private float fraction(float value) {
        return max == min ? 0f : (value - min) / (max - min);
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float barStart() {
        return getPaddingLeft() + thumbRadius();
    }

    private float barEnd() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius() + 2 * paint.getTextSize()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - getPaddingBottom() - thumbRadius();
        float leftX = barStart() + fraction(leftSeekBar.value) * (barEnd() - barStart());
        float rightX = barStart() + fraction(rightSeekBar.value) * (barEnd() - barStart());
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(barStart(), y, barEnd(), y, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(leftX, y, rightX, y, paint);
        drawThumb(canvas, leftSeekBar, leftX, y);
        drawThumb(canvas, rightSeekBar, rightX, y);
    }

    private void drawThumb(Canvas canvas, SeekBar seekBar, float x, float y) {
        canvas.drawCircle(x, y, thumbRadius(), paint);
        if (seekBar.indicatorText != null) {
            canvas.drawText(seekBar.indicatorText, x - paint.measureText(seekBar.indicatorText) / 2, y - thumbRadius() - 4 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float position = Math.max(0f, Math.min((event.getX() - barStart()) / (barEnd() - barStart()), 1f));
        float value = min + position * (max - min);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(value - leftSeekBar.value);
                float toRight = Math.abs(value - rightSeekBar.value);
                dragged = toLeft < toRight || (toLeft == toRight && value < leftSeekBar.value) ? leftSeekBar : rightSeekBar;
                // the thumb moves to the touch at once
            case MotionEvent.ACTION_MOVE:
                if (dragged == leftSeekBar) {
                    leftSeekBar.value = Math.min(value, rightSeekBar.value);
                } else {
                    rightSeekBar.value = Math.max(value, leftSeekBar.value);
                }
                invalidate();
                notifyRangeChanged(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
