/*
 * Starts a background-priority HandlerThread in the constructor and keeps a Handler on its looper.
 * Everything posted to that handler runs one item at a time, in posting order, on that single
 * thread. Each new instance starts another thread.
 */
package app.mixpanel;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * The messages' worker: one background thread the queued work of a MixpanelMessages runs on.
 */
public final class NextIdContinuation {
    public final MixpanelMessages messages;
    public final Handler handler;

    public NextIdContinuation(MixpanelMessages messages) {
        this.messages = messages;
        HandlerThread thread = new HandlerThread("com.mixpanel.android.AnalyticsWorker", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper());
    }
}
