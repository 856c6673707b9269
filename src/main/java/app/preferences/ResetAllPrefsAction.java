/*
 * Suspend lambda that empties a MutablePreferences: invoke binds the preferences through create
 * into a fresh instance and runs it, and invokeSuspend checks the resume value with
 * ResponseErrors.throwIfFailed before clear, returning Unit.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import app.sts.serde.ResponseErrors;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetAllPrefsAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Holds the preferences set by create; cast to MutablePreferences before clear.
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
        ResetAllPrefsAction action = new ResetAllPrefsAction(2, continuation);
        action.prefs = object;
        return action;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Both arguments are cast first, so wrong types fail with ClassCastException before any
        // clearing.
        return ((ResetAllPrefsAction) this.create((MutablePreferences) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    public ResetAllPrefsAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
