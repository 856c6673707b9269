/*
 * Suspend lambda that writes a captured string to PreferenceKeys.CHANNEL_ID in a
 * MutablePreferences. invoke uses create to build a new instance with the same string bound to the
 * preferences and runs it; invokeSuspend checks the resume value with
 * ResponseErrors.throwIfFailed, sets the key and returns Unit.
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

public final class SetStringPrefAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Captured at construction and carried into each copy made by create.
     */
    public final String value;

    public Object prefs;

    public SetStringPrefAction(String string, Continuation continuation) {
        super(2, continuation);
        this.value = string;
    }

    public final Continuation create(Object object, Continuation continuation) {
        SetStringPrefAction action = new SetStringPrefAction(value, continuation);
        action.prefs = object;
        return action;
    }

    public final Object invoke(Object object, Object object2) {
        return ((SetStringPrefAction) this.create((MutablePreferences) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResponseErrors.throwIfFailed(object);
        MutablePreferences mutablePreferences = (MutablePreferences) this.prefs;
        Preferences.Key str = PreferenceKeys.CHANNEL_ID;
        // Replaces any earlier channel id; storing a second string leaves only the second.
        mutablePreferences.set(PreferenceKeys.CHANNEL_ID, value);
        return Unit.INSTANCE;
    }
}
