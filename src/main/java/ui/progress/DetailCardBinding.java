/*
 * A ProgressBar subclass carrying public state fields for its subclasses. setProgressRange records
 * the range in min and max before applying it to the bar.
 */
package ui.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A progress indicator: shown after showDelay, its visibility applied when its drawables' show or
 * hide animation ends (pendingVisibility, unless cancelled), and its range kept across the switch
 * from indeterminate to determinate.
 */
public abstract class DetailCardBinding extends ProgressBar {
    public int showDelay;
    public int min;
    /**
     * Starts at 100, matching ProgressBar's default maximum.
     */
    public int max = 100;
    public boolean cancelled;
    public int pendingVisibility;

    public DetailCardBinding(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressRange(int min, int max) {
        this.min = min;
        this.max = max;
        // setMin and setMax need API 26 or higher.
        setMin(min);
        setMax(max);
    }
}
