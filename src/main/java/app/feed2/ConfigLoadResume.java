/*
 * Resuming stores the value, flags label and re-enters the held ConfigUpdater's updateConfig with
 * null and this frame.
 */
package app.feed2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.valbeto.features.feed.data.ConfigApiDTO;

public final class ConfigLoadResume extends ContinuationImpl {

    public Object result;
    public ConfigUpdater api;
    public ConfigApiDTO config;
    public int label;
    /**
     * Final and set once in the constructor; it is the only object invokeSuspend calls back into,
     * unlike the mutable api field.
     */
    public final ConfigUpdater updater;

    public ConfigLoadResume(ConfigUpdater configUpdater, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.updater = configUpdater;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.updater.updateConfig(null, this);
    }
}
