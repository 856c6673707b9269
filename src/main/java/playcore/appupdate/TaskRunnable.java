/*
 * Base for queued work: run calls doWork and passes any Exception to the optional completer. With
 * no completer the exception is dropped, and throwables that are not Exceptions propagate.
 */
package playcore.appupdate;

import tasks.TaskCompleter;

public abstract class TaskRunnable implements Runnable {
    public final TaskCompleter completer;

    public abstract void doWork();

    public TaskRunnable() {
        // With no completer, any failure in doWork is caught and discarded.
        this.completer = null;
    }

    @Override
    public final void run() {
        try {
            doWork();
        } catch (Exception e) {
            TaskCompleter iTaskCompleter = this.completer;
            if (iTaskCompleter != null) {
                iTaskCompleter.setException(e);
            }
        }
    }

    public TaskRunnable(TaskCompleter completer) {
        this.completer = completer;
    }
}
