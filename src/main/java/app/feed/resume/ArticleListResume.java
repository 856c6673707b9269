/*
 * Resumes by storing the value, flagging label and re-entering IpcClient.call with this frame as
 * the continuation.
 */
package app.feed.resume;

public final class ArticleListResume extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object firstValue;
    public Object secondValue;
    public Object result;
    public int label;

    public ArticleListResume(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Whatever call returns, including a suspension marker, goes straight back to the resumer.
        return app.ipc.IpcClient.call(null, null, this);
    }
}
