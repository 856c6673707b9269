/*
 * Suspend lambda that wipes every entry of a MutablePreferences. invoke builds a bound copy with
 * create and runs its invokeSuspend, which calls ResponseErrors.throwIfFailed on the resume value
 * and then clear.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import app.sts.serde.ResponseErrors;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class WipePrefsAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object prefs;

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Clearing happens only after this check returns, so a throwing call leaves the
        // preferences unchanged by this lambda.
        ResponseErrors.throwIfFailed(object);
        ((MutablePreferences) this.prefs).clear();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        WipePrefsAction action = new WipePrefsAction(2, continuation);
        action.prefs = object;
        return action;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((WipePrefsAction) this.create((MutablePreferences) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Arity 2 matches invoke's preferences and continuation arguments.
     */
    public WipePrefsAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
