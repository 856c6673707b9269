/*
 * Resolves a cache file as a coroutine body. It creates the directory with any missing parents,
 * builds the File for the name inside it, logs at level 3 when the Logger has trees, and returns
 * the File. invoke hands back invokeSuspend's result, so the caller gets that File directly.
 */
package app.disk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import logging.Logger;

import kotlin.ResultKt;

import java.io.File;

public final class CacheFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String directory;
    public final String fileName;

    public CacheFileCoroutine(String directory, String fileName, Continuation $completion) {
        super(2,  $completion);
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public final Continuation create(Object value,  Continuation $completion) {
        return new CacheFileCoroutine(directory, fileName, $completion);
    }

    @Override
    public final Object invoke(Object value, Object $completion) {
        return ((CacheFileCoroutine)this.create((CoroutineScope)value, (Continuation) $completion))
                                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend( Object $result) {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

                ResultKt.throwOnFailure($result);

                File dir = new File(directory);
                // The boolean from mkdirs is ignored, so a directory that can't be created still
                // yields a File; the problem shows only when that File is written.
                dir.mkdirs();

                File file = new File(dir, fileName);

                Logger.INSTANCE.getClass();

                // The log call runs only when at least one tree is registered.
                if (Logger.INSTANCE.getTrees().size() > 0) {
                    file.getPath();

                    file.toString();

                    Logger.INSTANCE.log(3);
                }

                return file;
            }
}
