package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes the task a caller of the update service waits on; failures arrive through
 * setException.
 */
public class TaskCompleter<T> extends TaskCompletionSource<T> {
}
