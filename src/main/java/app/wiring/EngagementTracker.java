/*
 * Measures engagement on the elapsed-realtime clock and reports it as "_et" in an "_e" event. Both
 * timestamps start at construction time; startTime decides whether at least 1000 ms have passed,
 * while the reported time runs from lastPauseTime. Each recorded call resets startTime and calls
 * a() then b(3600000L), one hour in ms, on the kind-0 EngagementTimerTask, whose c() calls
 * recordEngagement back.
 */
package app.wiring;

import android.os.Bundle;
import android.os.SystemClock;

import G6.I1_2;
import G6.W_2;
import G6.n0_2;
import G6.n_2;
import G6.r1;
import G6.w_2;
import com.google.android.gms.internal.measurement.T3_2;
import com.google.android.gms.internal.measurement.U3_2;

public final class EngagementTracker {
    public long lastPauseTime;
    public final r1 service;
    public long startTime;
    public final EngagementTimerTask timer;

    public EngagementTracker(r1 measurementService) {
        this.service = measurementService;
        this.timer = new EngagementTimerTask(this, (n0_2) measurementService.v, 0);
        ((n0_2) measurementService.v).I.getClass();
        long now = SystemClock.elapsedRealtime();
        this.lastPauseTime = now;
        this.startTime = now;
    }

    /**
     * Example: with startTime 5000 and lastPauseTime 2000, a call at 7500 passes the check with
     * 2500 ms, the event carries 5500 ms, and both timestamps end at 7500.
     */
    public final boolean recordEngagement(boolean forceRecord, boolean skipEvent, long elapsedRealtime) {
        r1 measurementService = this.service;
        measurementService.H();
        measurementService.L();
        ((T3_2) U3_2.w.get()).getClass();
        n0_2 measurement = (n0_2) measurementService.v;
        if (!measurement.B.Q(null, w_2.k0) || measurement.j()) {
            W_2 sessionConfig = measurementService.F();
            measurement.I.getClass();
            sessionConfig.L.b(System.currentTimeMillis());
        }
        long engagementTime = elapsedRealtime - this.startTime;
        // A rejected call leaves startTime unchanged, so short intervals add up toward the next
        // call; forceRecord skips this check.
        if (!forceRecord && engagementTime < 1000) {
            measurementService.i().I.e(Long.valueOf(engagementTime), "Screen exposed for less than 1000 ms. Event not sent. time");
            return false;
        }
        // With skipEvent the logged value stays measured from startTime, lastPauseTime is kept and
        // no event is sent.
        if (!skipEvent) {
            engagementTime = elapsedRealtime - this.lastPauseTime;
            this.lastPauseTime = elapsedRealtime;
        }
        measurementService.i().I.e(Long.valueOf(engagementTime), "Recording user engagement, ms");
        Bundle bundle = new Bundle();
        bundle.putLong("_et", engagementTime);
        I1_2.Y(measurementService.J().O(!measurement.B.T()), bundle, true);
        if (!skipEvent) {
            r1 measurementService2 = this.service;
            measurementService2.I().l0("auto", "_e", bundle);
        }
        this.startTime = elapsedRealtime;
        // Restart the hourly engagement timer.
        n_2 delayedTask = this.timer;
        delayedTask.a();
        delayedTask.b(3600000L);
        return true;
    }
}
