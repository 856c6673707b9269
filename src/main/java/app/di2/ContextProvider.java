/*
 * Supplies either the Context held by a ContextComponent or the NotificationRepository instance
 * for that Context, chosen by caseId on each get() call.
 */
package app.di2;

import app.image.NotificationRepository;
import supply.Supplier;
import app.support.ObjectsKt;
import wiring.ContextComponent;

import android.content.Context;

public final class ContextProvider implements Supplier {
    public final int caseId;
    public final ContextComponent holder;

    public ContextProvider(ContextComponent contextComponent, int caseId) {
        this.caseId = caseId;
        this.holder = contextComponent;
    }

    @Override // supply.Supplier
    public final Object get() {
        ContextComponent this_ = this.holder;
        switch (this.caseId) {
            case 0:
                Context context = this_.context;
                ObjectsKt.requireNonNullProvides(context);
                return context;
            // Every caseId other than 0 lands here, and the context goes to getInstance without
            // the requireNonNullProvides call that case 0 makes.
            default:
                return NotificationRepository.Companion.getInstance(this_.context);
        }
    }
}
