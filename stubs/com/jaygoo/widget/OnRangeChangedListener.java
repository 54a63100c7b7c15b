// Stand-in for RangeSeekBar's OnRangeChangedListener.
package com.jaygoo.widget;

/**
 * The library's listener also has onStartTrackingTouch and onStopTrackingTouch; only
 * onRangeChanged exists here.
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
}
