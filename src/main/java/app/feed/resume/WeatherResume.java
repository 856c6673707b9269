/*
 * On resume, stores the value, flags label and re-enters the static CollectionMappers.invoke with
 * this frame as the continuation.
 */
package app.feed.resume;

import G7.CollectionMappers;

public final class WeatherResume extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object firstValue;
    public Object secondValue;
    public Object result;
    public int label;

    public WeatherResume(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // A label of 1 becomes Integer.MIN_VALUE + 1, and the low bits stay.
        this.label |= Integer.MIN_VALUE;
        return CollectionMappers.invoke(null, null, this);
    }
}
