/*
 * Suspend lambda that stores a captured flag under PushPreferenceKeys.TOKEN_REGISTERED in a
 * MutablePreferences. The constructor captures enabled; invoke asks create for a new instance with
 * the same flag bound to the preferences and runs it; invokeSuspend passes its resume value to
 * ResponseErrors.throwIfFailed before writing and returns Unit.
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

public final class SetTokenRegisteredPrefAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Final and passed to each copy by create, so one instance always writes the same flag.
     */
    public final boolean enabled;
    public Object prefs;

    public SetTokenRegisteredPrefAction(boolean bl, Continuation continuation) {
        super(2, continuation);
        this.enabled = bl;
    }

    public final Continuation create(Object object, Continuation continuation) {
        SetTokenRegisteredPrefAction setTokenRegisteredPrefAction = new SetTokenRegisteredPrefAction(enabled, continuation);
        setTokenRegisteredPrefAction.prefs = object;
        return setTokenRegisteredPrefAction;
    }

    /**
     * Casts both arguments first; wrong types fail with ClassCastException before any write.
     */
    public final Object invoke(Object object, Object object2) {
        return ((SetTokenRegisteredPrefAction) this.create((MutablePreferences) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResponseErrors.throwIfFailed(object);
        MutablePreferences mutablePreferences = (MutablePreferences) this.prefs;
        Preferences.Key str = PushPreferenceKeys.FCM_TOKEN;
        boolean b = enabled;
        // Boxed with Boolean.valueOf; e.g. enabled false overwrites a stored true.
        mutablePreferences.set(PushPreferenceKeys.TOKEN_REGISTERED, Boolean.valueOf(b));
        return Unit.INSTANCE;
    }
}
