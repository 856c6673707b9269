/*
 * Compresses a bitmap into a file as a coroutine body. create copies the captured file, bitmap,
 * format and quality into a new instance on a fresh continuation, and invoke runs that instance's
 * invokeSuspend at once. There is no suspension point, so the body either returns Unit or throws,
 * with checked exceptions passing through sneakyThrow unwrapped.
 */
package app.disk;

import android.graphics.Bitmap;

import kotlin.io.CloseableKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class BitmapWriteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final  File file;
    public final  Bitmap bitmap;
    public final  Bitmap.CompressFormat format;
    public final  int quality;

    public BitmapWriteCoroutine(File file, Bitmap bitmap, Bitmap.CompressFormat format, int quality, Continuation $completion) {
        super(2,  $completion);
        this.file = file;
        this.bitmap = bitmap;
        this.format = format;
        this.quality = quality;
    }

    @Override
    public final Continuation create(Object value,  Continuation $completion) {
        Continuation created = new BitmapWriteCoroutine(file, bitmap, format, quality,  $completion);
        return created;
    }

    @Override
    public final Object invoke(Object value, Object $completion) {
        // The result of invokeSuspend is dropped, and invoke always returns Unit.
        BitmapWriteCoroutine coroutine = (BitmapWriteCoroutine)this.create((CoroutineScope)value, (Continuation) $completion);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
            try {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

                // A failed resume result is rethrown here, before the file is opened and
                // truncated.
                ResultKt.throwOnFailure($result);

                OutputStream stream = new FileOutputStream(file);
                Bitmap source = bitmap;
                Bitmap.CompressFormat compressFormat = format;
                int compressQuality = quality;


                try {
                    // Android reads quality as 0 to 100 for lossy formats and ignores it for PNG.
                    source.compress(compressFormat, compressQuality, stream);
                    stream.flush();

                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        // Closing here adds any close failure to e as a suppressed exception, so
                        // the compress or flush error is the one that propagates.
                        CloseableKt.closeFinally(stream, e);
                    }
                }
                // On success the stream closes with no cause, so a failing close reaches the
                // caller.
                CloseableKt.closeFinally(stream, (Throwable)null);

                return Unit.INSTANCE;
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
    }

    // Rethrows checked exceptions (such as from FileOutputStream) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
