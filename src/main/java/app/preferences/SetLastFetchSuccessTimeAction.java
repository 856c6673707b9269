/*
 * Suspend lambda that stores a captured long under LAST_FETCH_SUCCESS_TIME in a
 * MutablePreferences. The constructor captures the value; invoke calls create, which builds a new
 * instance with the same value bound to the preferences, and runs it. invokeSuspend calls
 * ResponseErrors.throwIfFailed on its resume value before writing.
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

public final class SetLastFetchSuccessTimeAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object prefs;
    /**
     * Final and passed on by create, so every bound copy writes the constructor's value.
     */
    public final long value;

    public SetLastFetchSuccessTimeAction(long j, Continuation continuation) {
        super(2, continuation);
        this.value = j;
    }

    public final Continuation create(Object object, Continuation continuation) {
        SetLastFetchSuccessTimeAction action = new SetLastFetchSuccessTimeAction(value, continuation);
        action.prefs = object;
        return action;
    }

    public final Object invoke(Object object, Object object2) {
        return ((SetLastFetchSuccessTimeAction) this.create((MutablePreferences) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResponseErrors.throwIfFailed(object);
        MutablePreferences mutablePreferences = (MutablePreferences) this.prefs;
        Preferences.Key key = TimestampPreferenceKeys.LAST_VISIT_TIME;
        // Boxed with Long.valueOf; e.g. a value of 1000 replaces any earlier entry with 1000.
        mutablePreferences.set(TimestampPreferenceKeys.LAST_FETCH_SUCCESS_TIME, Long.valueOf(value));
        return Unit.INSTANCE;
    }
}
