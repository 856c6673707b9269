/*
 * Suspend lambda whose body clears a MutablePreferences. Calling invoke goes through create, which
 * puts the preferences into a new instance, then runs invokeSuspend with Unit; that body runs
 * ResponseErrors.throwIfFailed on the resume value before clearing.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import app.sts.serde.ResponseErrors;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearPrefsAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object prefs;

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        // clear is reached only if this call returns normally.
        ResponseErrors.throwIfFailed(object);
        ((MutablePreferences) this.prefs).clear();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ClearPrefsAction action = new ClearPrefsAction(2, continuation);
        action.prefs = object;
        return action;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // A new instance per invoke leaves this object's own prefs field as it was, so one
        // instance can be invoked repeatedly.
        return ((ClearPrefsAction) this.create((MutablePreferences) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    public ClearPrefsAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
