/*
 * Saves the state of an Operations.perform call while it is suspended, with one Q7.c value in L$0,
 * then calls perform again on resume.
 */
package app.login.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Q7.c L$0;
    public Object result;
    public int label;
    public final Operations delegate;
    public LoadContinuation(Operations delegate, Continuation completion) { super(completion); this.delegate = delegate; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        // Passes null for both arguments, so perform resumes from the state stored in this object.
        return delegate.perform(null, null, this);
    }
}
