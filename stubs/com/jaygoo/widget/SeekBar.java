// Stand-in for Jay-Goo RangeSeekBar's SeekBar, one thumb of the RangeSeekBar stand-in.
package com.jaygoo.widget;

public class SeekBar {
    /** Indicator text drawn above the thumb (null: none). */
    public String indicatorText;
    /** The thumb's value, within the bar's range. */
    float value;

    SeekBar(float value) {
        this.value = value;
    }

    public float getProgress() {
        return value;
    }
}
