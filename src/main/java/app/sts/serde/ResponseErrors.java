package app.sts.serde;

import kotlin.ResultKt;

/**
 * Helpers shared by the generated resume code.
 */
public final class ResponseErrors {
    private ResponseErrors() {
    }

    // A resume value that carries a failure is rethrown before the frame goes on.
    public static void throwIfFailed(Object value) {
        ResultKt.throwOnFailure(value);
    }
}
