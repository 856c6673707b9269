/*
 * Resumes by saving the value, flagging label and re-entering the static ActionRunner.run with two
 * null arguments and itself.
 */
package app.feed.resume;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProfileLoadResume extends ContinuationImpl {

    public Object firstValue;
    public Object secondValue;
    public Object result;
    public int label;

    public ProfileLoadResume(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Adds only the sign bit to label.
        this.label |= Integer.MIN_VALUE;
        return F.ActionRunner.run(null, null, this);
    }
}
