/*
 * Delayed task body that does one of two jobs chosen by kind. Kind 0 casts owner to
 * EngagementTracker and records an engagement interval, then passes the current elapsed-realtime
 * to the r_2 returned by n(). Every other kind casts owner to x1_2, logs the upload message and
 * calls U() on its w.
 */
package app.wiring;

import android.os.SystemClock;

import G6.n0_2;
import G6.n_2;
import G6.r_2;
import G6.x1_2;

public final class EngagementTimerTask extends n_2 {
    public final int kind;
    public final Object owner;

    public EngagementTimerTask(Object owner, n0_2 measurement, int kind) {
        super(measurement);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void c() {
        switch (this.kind) {
            case 0:
                EngagementTracker eventTrigger = (EngagementTracker) this.owner;
                eventTrigger.service.H();
                E1.a_2 host = eventTrigger.service;
                ((n0_2) host.v).I.getClass();
                // Neither forced nor skipping the event, so an interval under 1000 ms since
                // startTime is dropped and only logged.
                eventTrigger.recordEngagement(false, false, SystemClock.elapsedRealtime());
                n0_2 toggle2 = (n0_2) host.v;
                r_2 payoutViewModel = toggle2.n();
                toggle2.I.getClass();
                payoutViewModel.L(SystemClock.elapsedRealtime());
                break;
            default:
                x1_2 scheduler = (x1_2) this.owner;
                scheduler.O();
                scheduler.i().I.g("Starting upload from DelayedRunnable");
                scheduler.w.U();
                break;
        }
    }
}
