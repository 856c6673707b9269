package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.util.Preconditions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import network.ExceptionResult;
import network.SuccessResult;
import network.ViewState;

import kotlin.ResultKt;

import app.localization.UrlEncoder;

/**
 * Coroutine that fetches a bitmap for a URL through Glide.
 *
 * It creates a bitmap request, waits for the result and returns a success or an exception result.
 *
 * @property source The RepositoryScope containing the context
 * @property url The URL to fetch the image from
 */
public final class FetchImageRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RepositoryScope source;
    public final String url;

    public FetchImageRequest(RepositoryScope source, String url, Continuation $completion) {
        super(2, $completion);
        this.source = source;
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        return new FetchImageRequest(this.source, this.url, $completion);
    }

    @Override
    public final Object invoke(Object value, Object $completion) {
        return ((FetchImageRequest)this.create((CoroutineScope) value, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure($result);
        RepositoryScope scope = this.source;

        String imageUrl = this.url;

        ViewState state;
        try {
            Context context = scope.context;
            // Throws when the scope has no context yet; the catch below turns that into an
            // ExceptionResult.
            Preconditions.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            RequestBuilder builder = ((AppRequestManager)Glide.get(context).getRequestManagerRetriever().get(context)).asRequestBuilder();

            RequestBuilder request = (AppRequestBuilder)builder.load(UrlEncoder.encode(imageUrl));
            request.getClass();
            // submit runs callbacks on a direct executor. The get below blocks this thread until the
            // load finishes or fails.
            FutureTarget future = request.submit();
            // Blocks the calling thread; a failed load throws here and becomes an ExceptionResult.
            Bitmap bitmap = (Bitmap)future.get();
            // A null bitmap counts as a failure, not as a success.
            if (bitmap == null) {

                throw new NullPointerException("Downloaded bitmap is null : ".concat(imageUrl));
            }
            state = new SuccessResult(bitmap);
        }  catch (Throwable e) {
            // Every error, including the context check, becomes an ExceptionResult and nothing is
            // rethrown.
            state = new ExceptionResult(e);
        }


        // Load errors are returned as a result rather than thrown, and this block never suspends.
        return state;
    }
}
