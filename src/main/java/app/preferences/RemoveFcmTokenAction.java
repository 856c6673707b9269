/*
 * Suspend lambda that deletes the FCM token entry from a MutablePreferences. invoke binds the
 * preferences via create into a new instance and runs it; invokeSuspend checks its resume value
 * with ResponseErrors.throwIfFailed, then removes PushPreferenceKeys.FCM_TOKEN and returns Unit.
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

public final class RemoveFcmTokenAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Bound by create; cast to MutablePreferences in invokeSuspend, so other types fail with
     * ClassCastException.
     */
    public Object prefs;

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResponseErrors.throwIfFailed(object);

        MutablePreferences mutablePreferences = (MutablePreferences)this.prefs;
        Preferences.Key str = PushPreferenceKeys.FCM_TOKEN;
        // Removing a key that has no entry leaves the preferences unchanged.
        mutablePreferences.remove(PushPreferenceKeys.FCM_TOKEN);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        RemoveFcmTokenAction action = new RemoveFcmTokenAction(2, continuation);
        action.prefs = object;
        return action;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((RemoveFcmTokenAction) this.create((MutablePreferences) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Arity 2 matches the preferences and continuation taken by invoke.
     */
    public RemoveFcmTokenAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
