/*
 * Queues calls to the update service on its own handler thread and binds to the service on demand.
 * run records the caller's completer under the lock, then posts a step that either starts a bind
 * and parks the task, parks it while a bind is in flight, or runs it at once when bound. A failed
 * bind fails every parked task, and reset fails every completer still waiting.
 */
package playcore.appupdate;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;

import app.flow.transform.ManagerHolder;
import diagnostics.Logger;
import tasks.TaskCompleter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The connection to the store's update service: calls wait in pending until the service binds
 * (LinkTask), and the connection is released when the last call is done (UnbindTask).
 */
public final class AppUpdateManager {
    public final Context context;
    public final Logger logger;
    public final String packageName;
    public final Intent serviceIntent;
    /** The calls waiting for the bind (TaskRunnables), run in order by LinkTask. */
    @SuppressWarnings("rawtypes")
    public final ArrayList pending = new ArrayList();
    /** The callers' tasks still waiting for an answer; a dead binder fails them. */
    public final Set<TaskCompleter<?>> waiting = new HashSet<>();
    /**
     * run updates waiting and bindCount while holding this lock.
     */
    public final Object lock = new Object();
    /**
     * Counts the calls started through run; getAndIncrement gives the count before this call, for
     * example 0 for the first and 1 when another has already started.
     */
    public final AtomicInteger bindCount = new AtomicInteger();
    /** Whoever wants to hear of the service's death; none by default. */
    public final WeakReference<Object> serviceState = new WeakReference<>(null);
    public final IBinder.DeathRecipient deathRecipient = new BinderDeathListener(this);
    /**
     * True while a bind is in flight; run's posted step runs a task directly only when remote is
     * set and this is false.
     */
    public boolean connected;
    public ServiceConnection serviceConnection;
    public AppUpdateService remote;
    private final Handler handler;

    public AppUpdateManager(Context context, Logger logger, String packageName, Intent serviceIntent) {
        this.context = context;
        this.logger = logger;
        this.packageName = packageName;
        this.serviceIntent = serviceIntent;
        // A thread named after the package runs every posted step, so run's steps touch pending,
        // connected and remote on one thread in the order they were posted.
        HandlerThread thread = new HandlerThread(packageName);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Runs task once the service is bound, binding first if nothing is. */
    @SuppressWarnings("unchecked")
    public void run(TaskRunnable task, TaskCompleter<?> completer) {
        synchronized (lock) {
            // The completer is added before the step is posted, so reset can fail this caller even
            // if its step has not run yet.
            waiting.add(completer);
            if (bindCount.getAndIncrement() > 0) {
                logger.log("Already connected to the service.");
            }
        }
        post(() -> {
            // No service and no bind in flight: the task is parked first, then a bind is started.
            if (remote == null && !connected) {
                logger.log("Initiate binding to the service.");
                pending.add(task);
                serviceConnection = new ManagerHolder(this);
                // Marks the bind as in flight, so steps posted later park their tasks instead of
                // binding again.
                connected = true;
                // false means the system could not bind; connected is cleared so a later call
                // tries again, and every parked task is failed.
                if (!context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                    logger.log("Failed to bind to the service.");
                    connected = false;
                    for (Object r : pending) {
                        TaskCompleter<?> c = ((TaskRunnable) r).completer;
                        // A parked task without a completer is dropped without a callback.
                        if (c != null) c.trySetException(new RemoteException("Failed to bind to the service."));
                    }
                    // Clearing the queue keeps failed tasks from being run by a later bind.
                    pending.clear();
                }
            } else if (connected) {
                // A bind is in flight, so the task waits with the others in pending.
                logger.log("Waiting to bind to the service.");
                pending.add(task);
            } else {
                // Reached only when remote is set and no bind is in flight.
                task.run();
            }
        });
    }

    /** A call is done: the connection is released when no other call needs it. */
    public void release() {
        // Posted like run's steps, so a release is handled after the calls posted before it.
        post(new UnbindTask(this, 0));
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** Fails every caller still waiting, as the service they asked is gone. */
    public void reset() {
        // Runs on the caller's thread without the lock; for package p each completer gets "p :
        // Binder has died.".
        for (TaskCompleter<?> completer : waiting) {
            completer.trySetException(new RemoteException(packageName + " : Binder has died."));
        }
        // Emptying the set means a later death fails only callers that arrived after this one.
        waiting.clear();
    }
}
