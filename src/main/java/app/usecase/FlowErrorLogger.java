/*
 * Logs failures carried by a stream of view states. Each state goes to invoke, which builds a
 * fresh instance tied to the same owning use case, stores the state in value and runs the body at
 * once. The body first checks the resumed result through ResponseErrors. Then, only when the state
 * is an ExceptionResult, it logs that exception under the "core_exception" tag with its message
 * prefixed by "FlowUseCase invoke ". Other states pass with no effect, and the body never
 * suspends: it always returns Unit.
 */
package app.usecase;

import app.sts.serde.ResponseErrors;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import logging.Logger;

import network.ExceptionResult;
import network.ViewState;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowErrorLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the ViewState that create received; invokeSuspend reads it back as the state to
     * inspect.
     */
    public Object value;

    /**
     * The use case this logger belongs to; create passes it on, so each fresh instance has the
     * same owner.
     */
    public final SuspendUseCase owner;

    public FlowErrorLogger(SuspendUseCase suspendUseCase, Continuation continuation) {
        super(2, continuation);
        this.owner = suspendUseCase;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FlowErrorLogger logger = new FlowErrorLogger(this.owner, continuation);
        logger.value = obj;
        return logger;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // Each call works on a new instance from create rather than on this one, so the value
        // stored for one state never carries over to another. An argument that is not a ViewState
        // fails the cast here.
        FlowErrorLogger logger = (FlowErrorLogger) create((ViewState) obj, (Continuation) obj2);
        logger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ViewState state;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResponseErrors.throwIfFailed(obj);
        state = (ViewState) this.value;
        // Only ExceptionResult states are logged; any other state, including null, falls through
        // to the Unit return.
        if (state instanceof ExceptionResult) {
            Throwable exception = ((ExceptionResult) state).exception;
            this.owner.getClass();
            // The exception is passed along with the text, and its message is appended to the
            // prefix; a null message appears as the word null.
            Logger.logError("core_exception", "FlowUseCase invoke " + exception.getMessage(), exception);
        }
        return Unit.INSTANCE;
    }
}
