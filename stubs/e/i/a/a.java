// Stand-in for RangeSeekBar's OnRangeChangedListener (com.jaygoo.widget, minified e.i.a.a).
package e.i.a;

import com.jaygoo.widget.RangeSeekBar;

public interface a {
    /** onRangeChanged */
    void a(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
}
