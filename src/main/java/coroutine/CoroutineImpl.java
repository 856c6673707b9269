/*
 * Holds the suspended state of a call to ApiHelpersKt.executeGetRequest. The public fields keep
 * the resume label, the saved locals and the last result, and invokeSuspend re-enters that
 * function with this object as its continuation.
 */
package coroutine;

import kotlin.coroutines.Continuation;

import suspending.ContinuationImpl;

import mapping.ElementMapper;

import auth.cognito.codec.ApiHelpersKt;

import client.ClientContext;

import app.context.RequestContext;

import payout.PayoutViewModel;

public final class CoroutineImpl extends ContinuationImpl {
    public int label;
    public ClientContext owner;
    public PayoutViewModel session;
    public ElementMapper request;
    public RequestContext callback;
    public Object result;

    public CoroutineImpl(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(java.lang.Object $result) {
        this.result = $result;
        // Setting the sign bit marks this object as a continuation being resumed, the standard
        // Kotlin convention that lets executeGetRequest reuse it and its saved fields instead of
        // starting a new call.
        this.label |= Integer.MIN_VALUE;
        return ApiHelpersKt.executeGetRequest(null, null, null, null, this);
    }
}
