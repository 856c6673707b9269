/*
 * Keeps the state of a suspended SuspendApiCall.saveLoggedInUser call, including an
 * OtpVerifiedResponseDto in L$0, and re-enters that method on resume.
 */
package app.login;

import app.remote.SuspendApiCall;

import com.valbeto.features.login.data.OtpVerifiedResponseDto;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OtpVerifyContinuation extends ContinuationImpl {
    public OtpVerifiedResponseDto L$0;
    public Object result;
    public int label;
    public final SuspendApiCall api;
    public OtpVerifyContinuation(SuspendApiCall api, Continuation completion) { super(completion); this.api = api; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        // The null first argument means the resumed call relies on the fields saved in this
        // object.
        return api.saveLoggedInUser(null, this);
    }
}
