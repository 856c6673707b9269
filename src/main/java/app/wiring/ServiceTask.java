/*
 * Runnable that does one of two jobs on an AppMeasurementDynamiteService, picked by kind, both
 * handing the callback on. Kind 0 builds a J1_2 from s().a0(false) and passes an o0_2 carrying
 * code 7 and the callback to Q. Any other kind calls i0 on the c.G dispatcher with the callback
 * and a flag taken from c.V.
 */
package app.wiring;

import G6.I1_2;
import G6.J1_2;
import G6.c1_2;
import G6.n0_2;
import G6.o0_2;
import com.google.android.gms.internal.measurement.T_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceTask implements Runnable {
    public final int kind;
    public final T_2 callback;
    public final AppMeasurementDynamiteService service;

    public ServiceTask(AppMeasurementDynamiteService appMeasurementDynamiteService, T_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.service = appMeasurementDynamiteService;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                c1_2 serviceCore = this.service.c.s();
                serviceCore.H();
                serviceCore.L();
                J1_2 appKey = serviceCore.a0(false);
                serviceCore.Q(new o0_2(serviceCore, appKey, 7, this.callback));
                break;
            default:
                AppMeasurementDynamiteService appMeasurementDynamiteService = this.service;
                I1_2 eventDispatcher = appMeasurementDynamiteService.c.G;
                n0_2.e(eventDispatcher);
                n0_2 toggleAction = appMeasurementDynamiteService.c;
                // V is a nullable Boolean; null counts as false.
                eventDispatcher.i0(this.callback, toggleAction.V != null && toggleAction.V.booleanValue());
                break;
        }
    }
}
