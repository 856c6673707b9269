/*
 * Suspend lambda that writes a captured long to
 * InAppUpdatePreferenceKeys.LATEST_IN_APP_UPDATE_DISPLAY_TIME. invoke has create build a new
 * instance holding the same value and the given MutablePreferences, then runs it; invokeSuspend
 * passes its resume value to ResponseErrors.throwIfFailed before the write and returns Unit.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import app.sts.serde.ResponseErrors;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetLatestInAppUpdateTimeAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object prefs;
    /**
     * Set once by the constructor and carried into every copy made by create.
     */
    public final long value;

    public SetLatestInAppUpdateTimeAction(long j, Continuation continuation) {
        super(2, continuation);
        this.value = j;
    }

    public final Continuation create(Object object, Continuation continuation) {
        SetLatestInAppUpdateTimeAction action = new SetLatestInAppUpdateTimeAction(value, continuation);
        action.prefs = object;
        return action;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // If the arguments are of other types, the casts fail with ClassCastException before
        // anything is written.
        return ((SetLatestInAppUpdateTimeAction) this.create((MutablePreferences) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResponseErrors.throwIfFailed(object);
        MutablePreferences mutablePreferences = (MutablePreferences) this.prefs;
        Preferences.Key key = InAppUpdatePreferenceKeys.LATEST_IN_APP_UPDATE_DISPLAY_TIME;
        // Overwrites any earlier value; the long is boxed with Long.valueOf.
        mutablePreferences.set(InAppUpdatePreferenceKeys.LATEST_IN_APP_UPDATE_DISPLAY_TIME, Long.valueOf(value));
        return Unit.INSTANCE;
    }
}
