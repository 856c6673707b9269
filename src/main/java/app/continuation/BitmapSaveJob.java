/*
 * Coroutine body that writes a bitmap to a file as JPEG at quality 100 and returns whether
 * compression succeeded. create copies the file and bitmap into a fresh instance bound to a new
 * continuation. invoke runs that copy at once, and invokeSuspend does all the work in one pass
 * without suspending.
 */
package app.continuation;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import app.sts.serde.ResponseErrors;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BitmapSaveJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final File file;

    public final Bitmap bitmap;

    public BitmapSaveJob(File file, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BitmapSaveJob(file, bitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw ClassCastException.
        return ((BitmapSaveJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // The resumed value goes to ResponseErrors.throwIfFailed before any disk work, so
            // anything it throws stops the job before the file is touched.
            ResponseErrors.throwIfFailed(obj);
            File file = this.file;
            // The boolean result is ignored: an existing file is reused, and the FileOutputStream
            // below truncates it.
            file.createNewFile();
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // try-with-resources closes the stream whether compress succeeds, fails or throws;
                // the returned Boolean comes straight from compress.
                return Boolean.valueOf(bitmap.compress(compressFormat, 100, fileOutputStream));
            }
        } catch (Throwable throwable) {
            // Every throwable, checked IOException included, leaves unwrapped; the throw keyword
            // only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable is thrown as is.
        throw (T) throwable;
    }
}
