/*
 * Wraps Kotlin's Result helpers for Java callers. throwIfFailed unwraps a value handed to
 * resumeWith, and failure builds the boxed failure that resumeWith takes.
 */
package app.sts.serde;

import kotlin.ResultKt;

/**
 * Helpers for the boxed results that a resumed continuation receives: a failed result carries its
 * exception, any other value is the result itself.
 */
public final class ResponseErrors {

    private ResponseErrors() {
    }

    /** Rethrows the exception of a failed result; other values pass. */
    public static void throwIfFailed(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Boxes [exception] as a failed result for Continuation.resumeWith. */
    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
