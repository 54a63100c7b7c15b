// Stand-in for RipplePulseLayout (android-ripple-pulse-animation): a RelativeLayout that, once started with a()
// (startRippleAnimation), draws a circle behind its children that grows from the centre and fades, over and over.
package com.gauravbhola.ripplepulsebackground;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RipplePulseLayout extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float pulse;

    public RipplePulseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(0xFF9E9E9E);
    }

    /** startRippleAnimation */
    public void a() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            pulse = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAlpha((int) (255 * (1 - pulse)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, pulse * Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
