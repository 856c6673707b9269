/*
 * Resuming this frame saves the value, flags label and re-enters the held PreferenceFlowMapper's
 * emit with null and itself.
 */
package app.feed2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.preferences.PreferenceFlowMapper;

public final class EmitResume extends ContinuationImpl {

    public final PreferenceFlowMapper collector;
    public Object result;
    public int label;

    public EmitResume(PreferenceFlowMapper collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, leaving the step number in the lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
