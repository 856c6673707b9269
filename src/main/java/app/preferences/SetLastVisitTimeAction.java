/*
 * Suspend lambda that records a captured long as LAST_VISIT_TIME in a MutablePreferences. invoke
 * goes through create, which makes a new instance carrying the same value and bound to the
 * preferences, then runs its invokeSuspend; that checks the resume value with
 * ResponseErrors.throwIfFailed and writes the key.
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

public final class SetLastVisitTimeAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object prefs;
    /**
     * Copied into each instance create builds, so repeated invokes all write this value.
     */
    public final long value;

    public SetLastVisitTimeAction(long j, Continuation continuation) {
        super(2, continuation);
        this.value = j;
    }

    public final Continuation create(Object object, Continuation continuation) {
        SetLastVisitTimeAction action = new SetLastVisitTimeAction(value, continuation);
        action.prefs = object;
        return action;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((SetLastVisitTimeAction) this.create((MutablePreferences) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResponseErrors.throwIfFailed(object);
        MutablePreferences mutablePreferences = (MutablePreferences)this.prefs;
        Preferences.Key key = TimestampPreferenceKeys.LAST_VISIT_TIME;
        // set replaces any earlier entry; e.g. 5000 overwrites a stored 4000.
        mutablePreferences.set(TimestampPreferenceKeys.LAST_VISIT_TIME, Long.valueOf(value));
        return Unit.INSTANCE;
    }
}
