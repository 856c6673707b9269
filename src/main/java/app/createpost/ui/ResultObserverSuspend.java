/*
 * Coroutine body that turns one ViewState from a location request into updates on
 * LocationViewModel's LiveData. create stores the incoming state in value on a fresh instance, and
 * invokeSuspend reads it back. A KycLoading state posts ResultLoading. A success posts ResultIdle
 * and the location list, then re-posts loading's current value. An exception posts an ErrorResult
 * that carries it. Any other state changes nothing.
 */
package app.createpost.ui;

import androidx.lifecycle.MutableLiveData;

import network.ViewState;
import network.KycLoading;
import network.ResultIdle;
import network.ResultLoading;
import network.ErrorResult;
import network.ExceptionResult;
import network.SuccessResult;

public final class ResultObserverSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * State handed to create; invokeSuspend reads it once.
     */
    public Object value;
    public final LocationViewModel viewModel;

    public ResultObserverSuspend(LocationViewModel locationViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = locationViewModel;
    }

    @Override
    public final Object invoke(Object viewState, Object continuation) {
        return ((ResultObserverSuspend) create((ViewState) viewState, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ResultObserverSuspend resultObserverSuspend = new ResultObserverSuspend(this.viewModel, continuation);
        resultObserverSuspend.value = obj;
        return resultObserverSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when the resumed result is a failure, so the branches below run
        // only on a normal start.
        kotlin.ResultKt.throwOnFailure(obj);
        ViewState viewState = (ViewState) this.value;
        if (viewState instanceof KycLoading) {
            this.viewModel.result.postValue(ResultLoading.INSTANCE);
        } else if (viewState instanceof SuccessResult) {
            // The result returns to idle first, and only then is the data list posted.
            this.viewModel.result.postValue(ResultIdle.INSTANCE);
            // The cast expects data to hold a List; any other content throws ClassCastException.
            this.viewModel.locations.postValue((java.util.List) ((SuccessResult) viewState).data);
            MutableLiveData mutableLiveData = this.viewModel.getLoading();
            // Posting loading's own current value re-emits it, so observers of loading, which
            // LocationQueryListener fills with the query text, fire again with the query they
            // already had.
            mutableLiveData.postValue(mutableLiveData.getValue());
        } else if (viewState instanceof ExceptionResult) {
            this.viewModel.result.postValue(new ErrorResult(((ExceptionResult) viewState).exception));
        }
        return kotlin.Unit.INSTANCE;
    }
}
