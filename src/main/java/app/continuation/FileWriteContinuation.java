/*
 * Saved state for a suspending ReferralCallback.resolve call. The fields keep what resolve needs
 * across suspension, and invokeSuspend re-enters resolve with this object.
 */
package app.continuation;

import java.io.File;

import app.profile.continuation.ReportRequest;
import app.report.ReportTarget;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileWriteContinuation extends ContinuationImpl {

    public final ReferralCallback owner;

    public int label;

    public ReportTarget target;

    public ReportRequest source;

    public File file;

    public Object result;

    public FileWriteContinuation(ReferralCallback referralCallback, Continuation continuation) {
        super(continuation);
        owner = referralCallback;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resume, so resolve can tell it from a fresh
        // call and continue from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolve(null, this);
    }
}
