/*
 * Suspend lambda that stores a captured boolean under PreferenceKeys.PROFILE_TELEMETRY_TRIGGERED
 * in a MutablePreferences. The constructor captures the flag, create binds a new instance holding
 * it to the preferences, and invoke runs that instance; invokeSuspend runs
 * ResponseErrors.throwIfFailed on its resume value before the write.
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

public final class SetProfileTelemetryPrefAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object prefs;
    /**
     * Final and copied by create; both true and false are written, e.g. false overwrites a stored
     * true.
     */
    public final boolean value;

    public SetProfileTelemetryPrefAction(boolean bl, Continuation continuation) {
        super(2, continuation);
        this.value = bl;
    }

    public final Continuation create(Object object, Continuation continuation) {
        SetProfileTelemetryPrefAction action = new SetProfileTelemetryPrefAction(value, continuation);
        action.prefs = object;
        return action;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each invoke works on a new instance, leaving this instance's prefs as they were.
        return ((SetProfileTelemetryPrefAction) this.create((MutablePreferences) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResponseErrors.throwIfFailed(object);
        MutablePreferences mutablePreferences = (MutablePreferences) this.prefs;
        Preferences.Key key = PreferenceKeys.CHANNEL_ID;
        // Boolean.valueOf boxes the flag for the Boolean key.
        mutablePreferences.set(PreferenceKeys.PROFILE_TELEMETRY_TRIGGERED, Boolean.valueOf(value));
        return Unit.INSTANCE;
    }
}
