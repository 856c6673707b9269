/*
 * Holds the application context and the two clocks that BackendRegistry copies into each
 * BackendContext; the constructor takes the wall clock first.
 */
package transport.backend;

import android.content.Context;

import time.TimeSource;

public final class CreationContext {

    public final Context applicationContext;
    public final TimeSource monotonicClock;
    public final TimeSource wallClock;

    public CreationContext(Context context, TimeSource wallClock, TimeSource monotonicClock) {
        this.applicationContext = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
