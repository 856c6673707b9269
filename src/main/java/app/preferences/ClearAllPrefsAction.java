/*
 * Suspend lambda that removes every entry from a MutablePreferences. invoke uses create to bind
 * the preferences to a fresh instance and runs that instance's invokeSuspend, which passes its
 * resume value to ResponseErrors.throwIfFailed and then clears, returning Unit.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import app.sts.serde.ResponseErrors;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearAllPrefsAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Bound only by create; invokeSuspend casts it, so a value that is not a MutablePreferences
     * fails with ClassCastException.
     */
    public Object prefs;

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResponseErrors.throwIfFailed(object);
        ((MutablePreferences)this.prefs).clear();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ClearAllPrefsAction action = new ClearAllPrefsAction(2, continuation);
        action.prefs = object;
        return action;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ClearAllPrefsAction) this.create((MutablePreferences) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Arity 2 counts the two arguments of invoke, the preferences and the continuation.
     */
    public ClearAllPrefsAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
