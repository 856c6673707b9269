/*
 * Continuation that carries a StateHolder and a result across a suspension in ErrorFactory.handle,
 * then marks itself as resumed and calls handle again.
 */
package balloon.flow;

import auth.cognito.codec.ErrorFactory;

import state.StateHolder;

public final class ValueContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public StateHolder state;
    public Object result;
    public int labelState;
    public final ErrorFactory source;

    public ValueContinuation(ErrorFactory errorFactory, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.source = errorFactory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // After this OR, labelState is negative while the saved step stays in its low bits, so
        // handle can tell a resumption apart from a first call.
        this.labelState |= Integer.MIN_VALUE;
        // handle is called with null for its other arguments, so it relies on the state, result
        // and labelState kept here.
        return this.source.handle(null, null, this);
    }
}
