/*
 * Supplies one of three objects from an AppDependencies holder, chosen by caseId, and looks it up
 * again on every get() call rather than caching it.
 */
package app.di2;

import app.image.NotificationRepository;
import app.screen.ScreenInfo;
import supply.Supplier;
import app.support.ObjectsKt;

import android.content.Context;

public final class AppProvider implements Supplier {
    public final int caseId;
    public final AppDependencies holder;

    public AppProvider(AppDependencies appDependencies, int caseId) {
        this.caseId = caseId;
        this.holder = appDependencies;
    }

    @Override // supply.Supplier
    public final Object get() {
        AppDependencies this_ = this.holder;
        // 0 returns the context, 1 the NotificationRepository instance for that context, and every
        // other value, negative ones too, the ScreenInfo.
        switch (this.caseId) {
            case 0:
                Context context = this_.context;
                ObjectsKt.requireNonNullProvides(context);
                return context;
            case 1:
                return NotificationRepository.Companion.getInstance(this_.context);
            default:
                ScreenInfo screenInfo = this_.dependency;
                ObjectsKt.requireNonNullProvides(screenInfo);
                return screenInfo;
        }
    }
}
