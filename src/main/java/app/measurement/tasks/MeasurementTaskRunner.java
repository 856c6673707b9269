/*
 * Runs one of many unrelated jobs picked by taskId, with payload and target holding that job's two
 * inputs, cast to whatever types the job expects. run switches on taskId: ids 0 to 19 and the
 * default branch are handled inline and cover measurement start-up, consent, triggers, sessions,
 * service connections, task continuations, listener callbacks and a sign-in result, while ids 20
 * to 28 call private helpers. The constructors only fill the three fields, so each taskId must be
 * paired with the payload and target types its branch casts to, or run fails with a
 * ClassCastException before doing any work. Id 22 drains a SequentialRunner queue and keeps the
 * Runnable it is running in payload, so toString can report it.
 */
package app.measurement.tasks;

import app.sts.serde.ResponseErrors;

import executor.StrictThreadFactory;

import app.state.DaggerComponent;

import app.wiring.AppIdentity;
import app.wiring.AppMetadata;
import app.wiring.BaseMediaViewHolder;
import app.wiring.ComponentHost;
import app.wiring.ConditionalUserProperty;
import app.wiring.ConsentSettings;
import app.wiring.ConsentTask;
import app.wiring.DelayedTask;
import app.wiring.DmaConsent;
import app.wiring.EventMonitor;
import app.wiring.FeatureFlag;
import app.wiring.FeatureFlags;
import app.wiring.InitParams;
import app.wiring.InstallReferrerConnection;
import app.wiring.LocalStore;
import app.wiring.Logger;
import app.wiring.LongPreference;
import app.wiring.MeasurementConfig;
import app.wiring.MeasurementFrontend;
import app.wiring.MeasurementServiceApi;
import app.wiring.MeasurementServiceCore;
import app.wiring.MeasurementSettings;
import app.wiring.MeasurementUtils;
import app.wiring.MultiEventReceiver;
import app.wiring.PayoutBinding;
import app.wiring.PrefChangeListener;
import app.wiring.RemoveAction;
import app.wiring.ScreenInfo;
import app.wiring.ServiceClient;
import app.wiring.ServiceConnectionHandler;
import app.wiring.ServiceHelper;
import app.wiring.ServiceTask;
import app.wiring.SessionTracker;
import app.wiring.ThreadUtil;
import app.wiring.ToggleAction;
import app.wiring.TriggerUri;
import app.wiring.VideoViewHolder;
import app.wiring.WorkerScheduler;

import intrinsics.Action;
import intrinsics.Intrinsics;

import feed.CompleteListener;
import feed.ContinuationTask;
import feed.DirectExecutor;
import feed.FailureListener;
import feed.FeedLocalDataSource;
import feed.FeedRemoteDataSource;
import feed.ListenerHolder;
import feed.SuccessListener;
import feed.TaskExecutors;
import feed.TaskImpl;

import continuation.Continuation;

import concurrent.NotificationPreferences;
import concurrent.SequentialRunner;

import errors.DetailCardBinding;

import kyc.KycUiState;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.measurement.C4_2;
import com.google.android.gms.internal.measurement.D3_2;
import com.google.android.gms.internal.measurement.G_2;
import com.google.android.gms.internal.measurement.I_2;
import com.google.android.gms.internal.measurement.P1_2;
import com.google.android.gms.internal.measurement.P4_2;
import com.google.android.gms.internal.measurement.Q4_2;
import com.google.android.gms.internal.measurement.T_2;
import com.google.android.gms.internal.measurement.s4;
import com.google.android.gms.internal.measurement.z4_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.Task;

import dispatch.ContinuationHolder;
import dispatch.CoroutineDispatcher;

import ipc.IpcRequest;
import ipc.NextIdContinuation;
import ipc.QueueProcessor;

import flow.FlowValue;

import futures.FutureUtils;

import wrap.MultiHolder;

import app.mixpanel.SignInResultHandler;

import api.ApiConnection;
import api.ApiKey;
import api.ApiManager;

import status.ConnectionStatus;

import client.ApiClient;

import common.AccountAccessor;
import common.Checks;

import wrappers.PackageInfoWrapper;

import binder.BaseProxy;

import prefs.StringPreference;

import network.http.BaseRequestHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

/**
 * Runnable that performs one of several unrelated tasks, selected by {@code taskId}.
 */
public final class MeasurementTaskRunner implements Runnable {
   /**
    * Selects the branch in run and toString; it is final, so one instance always performs the same
    * job however often it is posted.
    */
   public final int taskId;
   /**
    * First input of the job, typed by taskId; for id 22 it instead holds the Runnable currently
    * being executed and is null between tasks.
    */
   public Object payload;
   /**
    * Second input, usually the object the job acts on; for ids 15 to 20 it is the continuation
    * task or listener holder that receives the outcome.
    */
   public Object target;

   public MeasurementTaskRunner(int taskId) {
      this.taskId = taskId;
   }

   public MeasurementTaskRunner(int taskId, Object payload, Object target) {
      this.taskId = taskId;
      this.payload = payload;
      this.target = target;
   }

   /**
    * Preset for id 3: the bound referrer service goes in payload and the connection in target.
    */
   public MeasurementTaskRunner(InstallReferrerConnection connection, I_2 service, ServiceConnection serviceConnection) {
      this.taskId = 3;
      this.payload = service;
      this.target = connection;
   }

   /**
    * Preset for id 22, which leaves payload null until drainTaskQueue takes a task from the queue.
    */
   public MeasurementTaskRunner(SequentialRunner runner) {
      this.taskId = 22;
      this.target = runner;
   }

   /**
    * Argument order is target then payload, the reverse of the three-argument constructor; the id
    * 11 tasks posted from id 4 use this form.
    */
   public MeasurementTaskRunner(Object target, Object payload, int taskId, boolean marker) {
      this.taskId = taskId;
      this.target = target;
      this.payload = payload;
   }

   public void drainTaskQueue() {
      boolean started = false;
      // Collects any interrupt seen between tasks so it can be set again on the thread once the
      // drain ends, including when a task throws.
      boolean interrupted = false;
      try {
         while (true) {
            // Every read and write of the runner's state in this class happens while holding its
            // queue lock, so claiming the runner and releasing it on an empty queue cannot
            // interleave with another worker doing the same.
            synchronized (((SequentialRunner)this.target).queue) {
               // Only the first pass claims the runner: if another worker already has it RUNNING
               // this one returns without touching the queue; otherwise runCount is increased and
               // the state set, and later passes skip this block.
               if (!started) {
                  SequentialRunner runner = (SequentialRunner)this.target;
                  NotificationPreferences current = runner.state;
                  NotificationPreferences running = NotificationPreferences.RUNNING;
                  if (current == running) {
                     return;
                  }

                  runner.runCount += 1L;
                  runner.state = running;
                  started = true;
               }

               // An empty poll ends the drain and sets IDLE in the same locked step, so the queue
               // being empty and the state leaving RUNNING are observed together by any other
               // holder of the lock.
               if ((this.payload = (Runnable)((SequentialRunner)this.target).queue.poll()) == null) {
                  ((SequentialRunner)this.target).state = NotificationPreferences.IDLE;
                  return;
               }
            }

            // Thread.interrupted clears the flag before each task, so an interrupt left by one
            // task does not reach the next; the flags are OR-ed and restored in the outer finally.
            interrupted |= Thread.interrupted();
            try {
               ((Runnable)this.payload).run();
            } catch (RuntimeException error) {
               // RuntimeExceptions are logged and the loop moves on to the next task; Errors are
               // not caught here and leave the loop, and runGuardedTask then resets the state.
               SequentialRunner.LOG.log(Level.SEVERE, "Exception while executing runnable " + (Runnable)this.payload, error);
            } finally {
               // Cleared after every task, success or not, so toString shows the runner state
               // instead of a finished task.
               this.payload = null;
            }
         }
      } finally {
         if (interrupted) {
            Thread.currentThread().interrupt();
         }
      }
   }

   /**
    * Id 28: the continuation holder in payload is resumed with the FlowValue in target.
    */
   private void deliverMessageResult() {
      ((ContinuationHolder)this.payload).resumeWithValue((FlowValue)this.target);
   }

   /**
    * Id 25: the holder in target is resumed on the dispatcher in payload.
    */
   private void deliverTaskResult() {
      ((ContinuationHolder)this.target).resumeOn((CoroutineDispatcher)this.payload);
   }

   /**
    * Id 27: times out one request. Only its id is taken from target; the request is looked up
    * again in the connection's pendingRequests under the connection lock, and if it is no longer
    * there nothing happens, so a request that left the map before the timeout is not failed.
    */
   private void handleRequestTimeout() {
      NextIdContinuation connection = (NextIdContinuation)this.payload;
      int requestId = ((IpcRequest)this.target).requestId;
      synchronized (connection) {
         IpcRequest request = (IpcRequest)connection.pendingRequests.get(requestId);
         if (request != null) {
            Log.w("MessengerIpcClient", "Timing out request: " + requestId);
            // Removed before fail and maybeUnbind run, so both already see the map without this
            // request.
            connection.pendingRequests.remove(requestId);
            request.fail(new DetailCardBinding("Timed out waiting for response", null));
            connection.maybeUnbind();
         }
      }
   }

   /**
    * Id 26: payload is the connection and target the binder it received. A null binder, or a
    * RemoteException while wrapping it in a MultiHolder, fails the connection with code 0;
    * otherwise the wrapper is stored, state becomes 2 and a QueueProcessor is submitted to the
    * client's executor.
    */
   private void handleServiceConnected() {
      NextIdContinuation connection = (NextIdContinuation)this.payload;
      IBinder binder = (IBinder)this.target;
      synchronized (connection) {
         if (binder != null) {
            try {
               connection.messenger = new MultiHolder(binder);
            } catch (RemoteException error) {
               connection.fail(0, error.getMessage());
               return;
            }

            connection.state = 2;
            ((ScheduledExecutorService)connection.client.executor).execute(new QueueProcessor(connection, 0));
            return;
         }

         connection.fail(0, "Null service connection");
      }
   }

   private void registerTaskListener() {
      KycUiState.dispatch((KycUiState)this.target, (Action)this.payload);
   }

   /**
    * Id 24: resumes the intercepted form of the continuation in payload with a failure result
    * built from the exception in target.
    */
   private void resumeWithFailure() {
      Intrinsics.intercepted((Continuation)this.payload).resumeWith(ResponseErrors.failure((Exception)this.target));
   }

   /**
    * Id 21: completes the task in payload from the callable in target. Exceptions are stored as
    * they are, while other Throwables such as Errors are wrapped in a RuntimeException, so every
    * outcome ends in setResult or setException instead of escaping run.
    */
   private void runCallableTask() {
      TaskImpl task = (TaskImpl)this.payload;

      try {
         task.setResult(((Callable)this.target).call());
      } catch (Exception error) {
         task.setException(error);
      } catch (Throwable error) {
         task.setException(new RuntimeException(error));
      }
   }

   /**
    * Id 22 entry point. If an Error escapes drainTaskQueue the runner is put back to IDLE under
    * the queue lock before rethrowing; without this the state would stay RUNNING and every later
    * drain would return at its first check without running anything.
    */
   private void runGuardedTask() {
      try {
         this.drainTaskQueue();
      } catch (Error error) {
         synchronized (((SequentialRunner)this.target).queue) {
            ((SequentialRunner)this.target).state = NotificationPreferences.IDLE;
         }

         throw error;
      }
   }

   /**
    * Id 20: passes the result read from the payload task through the delegate's then and hands the
    * outcome to the holder: a thrown failure goes to onFailure or onCanceled, a returned task gets
    * the holder attached to it.
    */
   private void runTaskContinuation() {
      ListenerHolder holder = (ListenerHolder)this.target;

      TaskImpl next;
      try {
         next = ((FeedRemoteDataSource)holder.delegate).then(((Task)this.payload).h());
      } catch (FeedLocalDataSource failure) {
         if (failure.getCause() instanceof Exception) {
            holder.onFailure((Exception)failure.getCause());
         } else {
            holder.onFailure(failure);
         }
         return;
      } catch (CancellationException cancelled) {
         holder.onCanceled();
         return;
      } catch (Exception error) {
         holder.onFailure(error);
         return;
      }

      // The holder is attached to the returned task through d, c and a, each with
      // TaskExecutors.IMMEDIATE.
      DirectExecutor executor = TaskExecutors.IMMEDIATE;
      next.d(executor, holder);
      next.c(executor, holder);
      next.a(executor, holder);
   }

   @Override
   public final void run() {
      switch (this.taskId) {
         case 0: {
            // Id 0: runs once the trigger registration future is done. Whether it succeeded,
            // failed with an ExecutionException or threw directly, the frontend clears
            // triggerRegistrationPending and calls processTriggerQueue on the worker thread before
            // logging, so every outcome releases the pending flag and restarts the queue.
            P1_2 registration = (P1_2)this.target;
            Future future = (Future)this.payload;
            MeasurementFrontend frontend;

            try {
               FutureUtils.getDone(future);
            } catch (ExecutionException error) {
               // The ExecutionException is unwrapped so the log shows the throwable raised by the
               // registration itself.
               Throwable cause = error.getCause();
               frontend = (MeasurementFrontend)registration.x;
               frontend.checkOnWorkerThread();
               frontend.triggerRegistrationPending = false;
               frontend.processTriggerQueue();
               frontend.getExecutor().error.logValue(cause, "registerTriggerAsync failed with throwable");
               return;
            } catch (RuntimeException | Error error) {
               frontend = (MeasurementFrontend)registration.x;
               frontend.checkOnWorkerThread();
               frontend.triggerRegistrationPending = false;
               frontend.processTriggerQueue();
               frontend.getExecutor().error.logValue(error, "registerTriggerAsync failed with throwable");
               return;
            }

            frontend = (MeasurementFrontend)registration.x;
            frontend.checkOnWorkerThread();
            frontend.triggerRegistrationPending = false;
            frontend.processTriggerQueue();
            Logger logger = frontend.getExecutor();
            // Only the success path logs the uri, read from the TriggerUri held in w of the
            // registration.
            String uri = ((TriggerUri)registration.w).uri;
            logger.debug.logValue(uri, "registerTriggerAsync ran. uri");
            break;
         }
         case 1: {
            // Id 1: body of a thread made by StrictThreadFactory. With preventNetworkOperations
            // set, StrictMode ends the process on any network access from this thread, and any
            // Throwable from the wrapped Runnable, Errors included, goes to the factory's
            // uncaughtThrowableStrategy instead of propagating.
            StrictThreadFactory factory = (StrictThreadFactory)this.target;
            if (factory.preventNetworkOperations) {
               StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
            }

            try {
               ((Runnable)this.payload).run();
            } catch (Throwable error) {
               factory.uncaughtThrowableStrategy.handle(error);
            }
            break;
         }
         case 2: {
            ((ComponentHost)this.payload).checkAccess();
            if (ThreadUtil.isOnMainThread()) {
               ((ComponentHost)this.payload).scheduler().post(this);
            } else {
               // scheduledAt acts as a pending marker: it is read and zeroed before execute, so a
               // task whose scheduledAt was already reset to 0 is skipped. Example: scheduledAt
               // 1500 gives one execute; a second run of this runner then sees 0 and executes
               // nothing.
               boolean pending = ((DelayedTask)this.target).scheduledAt != 0L;
               ((DelayedTask)this.target).scheduledAt = 0L;
               if (pending) {
                  ((DelayedTask)this.target).execute();
               }
            }
            break;
         }
         case 3: {
            // Id 3: queries the bound Install Referrer service for connection.packageName on the
            // worker thread. A null service only logs a warning; otherwise the package name is put
            // in a Bundle and sent with transaction code 1, and a null Bundle reply or any
            // exception is logged as an error.
            InstallReferrerConnection connection = (InstallReferrerConnection)this.target;
            ServiceHelper helper = (ServiceHelper)connection.owner;
            ToggleAction host = helper.host;
            WorkerScheduler worker = host.worker;
            ToggleAction.requireCreated(worker);
            worker.checkOnWorkerThread();
            I_2 service = (I_2)this.payload;
            Logger logger = host.logger;
            if (service != null) {
               Bundle request = new Bundle();
               request.putString("package_name", (String)connection.packageName);

               try {
                  BaseProxy proxy = (com.google.android.gms.internal.measurement.K_2)service;
                  Parcel data = proxy.obtainParcel();
                  G_2.c(data, request);
                  Parcel reply = proxy.transact(data, 1);
                  Bundle response = (Bundle)G_2.a(reply, Bundle.CREATOR);
                  reply.recycle();
                  if (response == null) {
                     ToggleAction.requireCreated(logger);
                     logger.error.log("Install Referrer Service returned a null response");
                  }
               } catch (Exception error) {
                  ToggleAction.requireCreated(logger);
                  String message = error.getMessage();
                  logger.error.logValue(message, "Exception occurred while retrieving the Install Referrer");
               }
            } else {
               ToggleAction.requireCreated(logger);
               logger.warning.log("Attempting to use Install Referrer Service while it is not initialized");
            }

            WorkerScheduler hostWorker = helper.host.worker;
            ToggleAction.requireCreated(hostWorker);
            hostWorker.checkOnWorkerThread();
            throw new IllegalStateException("Unexpected call on client side");
         }
         case 4: {
            // Id 4: one-time start-up of the measurement host in target, using the InitParams in
            // payload, on the host's worker thread. It creates and initializes components, checks
            // the init count, logs setup hints, applies default consent, handles DMA and TCF
            // consent, persists first open time, checks app ids and upload prerequisites, and
            // finally marks the app launched.
            ToggleAction host = (ToggleAction)this.target;
            WorkerScheduler worker = host.worker;
            ToggleAction.requireCreated(worker);
            worker.checkOnWorkerThread();
            // The monitor, identity, store and service client are created and initialized here and
            // stored on the host; the identity also gets a separate guarded setUpIds step below,
            // next to utils and settings.
            EventMonitor monitor = new EventMonitor(host);
            monitor.init();
            host.eventMonitor = monitor;
            InitParams params = (InitParams)this.payload;
            long initTimestamp = params.initTimestamp;
            AppIdentity identity = new AppIdentity(host);
            // A fresh identity starts with counter 0, no current tag and initTime from the
            // InitParams timestamp; id 7 later compares new tags against currentTag.
            identity.counter = 0L;
            identity.currentTag = null;
            identity.initTime = initTimestamp;
            identity.initialize();
            host.identity = identity;
            LocalStore store = new LocalStore(host);
            store.initialize();
            host.store = store;
            ServiceClient serviceClient = new ServiceClient(host);
            serviceClient.initialize();
            host.serviceClient = serviceClient;
            MeasurementUtils utils = host.utils;
            // Each of the three guarded steps throws if its component is already initialized, so
            // running id 4 twice on one host fails here; a successful step increases
            // initializedComponents on the component's storage.
            if (utils.initialized) {
               throw new IllegalStateException("Can't initialize twice");
            }

            utils.setUp();
            ToggleAction utilsHost = (ToggleAction)utils.storage;
            utilsHost.initializedComponents.incrementAndGet();
            utils.initialized = true;
            MeasurementSettings settings = host.settings;
            if (settings.initialized) {
               throw new IllegalStateException("Can't initialize twice");
            }

            settings.setUpStore();
            ((ToggleAction)settings.storage).initializedComponents.incrementAndGet();
            settings.initialized = true;
            AppIdentity currentIdentity = host.identity;
            if (currentIdentity.initialized) {
               throw new IllegalStateException("Can't initialize twice");
            }

            currentIdentity.setUpIds();
            ((ToggleAction)currentIdentity.storage).initializedComponents.incrementAndGet();
            currentIdentity.initialized = true;
            Logger logger = host.logger;
            ToggleAction.requireCreated(logger);
            Long version = 84002L;
            PayoutBinding info = logger.info;
            info.logValue(version, "App measurement initialized, version");
            ToggleAction.requireCreated(logger);
            info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
            String packageName = identity.getAppPackage();
            // Debug hints are logged only when no appIdOverride is set. If the
            // debug.firebase.analytics.app system property equals this package, the hint tells how
            // to turn fast debug logging off; with an empty package name or another value it tells
            // how to turn it on for this package.
            if (TextUtils.isEmpty(host.appIdOverride)) {
               String hint;
               if (TextUtils.isEmpty(packageName) ? false : utilsHost.config.getSystemProperty("debug.firebase.analytics.app").equals(packageName)) {
                  ToggleAction.requireCreated(logger);
                  hint = "Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.";
               } else {
                  ToggleAction.requireCreated(logger);
                  hint = "To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + packageName;
               }

               info.log(hint);
            }

            ToggleAction.requireCreated(logger);
            logger.debug.log("Debug-level message logging enabled");
            // A mismatch between the host's expected and counted components is logged with both
            // numbers, but start-up goes on and started is still set. Example: 5 expected and 4
            // counted logs 5 and 4.
            int expectedCount = host.expectedComponents;
            AtomicInteger initializedComponents = host.initializedComponents;
            if (expectedCount != initializedComponents.get()) {
               ToggleAction.requireCreated(logger);
               Integer expected = host.expectedComponents;
               Integer actual = initializedComponents.get();
               logger.error.logValues(expected, "Not all components initialized", actual);
            }

            host.started = true;
            com.google.android.gms.internal.measurement.Z_2 launchParams = params.launchParams;
            WorkerScheduler hostWorker = host.worker;
            ToggleAction.requireCreated(hostWorker);
            hostWorker.checkOnWorkerThread();
            s4.a();
            FeatureFlag triggerFlag = FeatureFlags.REGISTER_TRIGGERS;
            MeasurementConfig config = host.config;
            // With REGISTER_TRIGGERS on and triggerSupportLevel 1, a receiver for the
            // TRIGGERS_AVAILABLE broadcast is registered on the storage host's context with flag
            // value 2.
            if (config.isEnabled(null, triggerFlag)) {
               ToggleAction.requireInitialized(utils);
               utils.checkOnWorkerThread();
               if (utils.triggerSupportLevel() == 1L) {
                  utils.checkOnWorkerThread();
                  IntentFilter filter = new IntentFilter();
                  filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                  ToggleAction receiverHost = (ToggleAction)utils.storage;
                  MultiEventReceiver receiver = new MultiEventReceiver(receiverHost);
                  ContextCompat.registerReceiver(receiverHost.context, receiver, filter, 2);
                  utils.getExecutor().debug.log("Registered app receiver");
               }
            }

            ToggleAction.requireInitialized(settings);
            ConsentSettings consent = settings.getConsentSettings();
            Boolean adStorage = config.getManifestBoolean("google_analytics_default_allow_ad_storage");
            Boolean analyticsStorage = config.getManifestBoolean("google_analytics_default_allow_analytics_storage");
            long startTime = host.startTime;
            MeasurementFrontend frontend = host.frontend;
            ConsentSettings defaults;
            // Chooses default consent. Manifest defaults win when either storage default is
            // present and source -10 is allowed, giving settings with source -10. Otherwise the
            // fallback block runs and normally ends with defaults null; only the launch-bundle
            // path leaves defaultsLookup with defaults set.
            defaultsLookup: {
               if (adStorage == null && analyticsStorage == null || !settings.isSourceAllowed(-10)) {
                  fallback: {
                     if (!TextUtils.isEmpty(host.getIdentity().getGmpAppId())) {
                        int source = consent.source;
                        // With a GMP app id and a stored consent source of 0, 10, 30 or 40, an
                        // empty consent with source -10 is written at startTime, the launch bundle
                        // is not consulted and defaults ends up null.
                        if (source == 0 || source == 30 || source == 10 || source == 30 || source == 30 || source == 40) {
                           ToggleAction.requireReady(frontend);
                           frontend.setConsentWithTime(new ConsentSettings(null, null, -10), startTime);
                           break fallback;
                        }
                     }

                     // Without a GMP app id, a launch bundle from InitParams is parsed as consent
                     // with source 30 if that source is allowed; the break out of defaultsLookup
                     // skips the null assignment below and keeps the parsed settings.
                     if (TextUtils.isEmpty(host.getIdentity().getGmpAppId()) && launchParams != null) {
                        Bundle bundle = launchParams.B;
                        if (bundle != null && settings.isSourceAllowed(30)) {
                           defaults = ConsentSettings.fromBundle(30, bundle);
                           Iterator iterator = defaults.consents.values().iterator();
                           // Launch consent applies only when it sets at least one value.
                           while (iterator.hasNext()) {
                              if (iterator.next() != null) {
                                 break defaultsLookup;
                              }
                           }
                        }
                     }
                  }

                  defaults = null;
               } else {
                  defaults = new ConsentSettings(adStorage, analyticsStorage, -10);
               }
            }

            // Chosen defaults are written with startTime and replace the stored consent, so
            // applyConsent sees them; with no defaults the stored settings are applied unchanged.
            if (defaults != null) {
               ToggleAction.requireReady(frontend);
               frontend.setConsentWithTime(defaults, startTime);
               consent = defaults;
            }

            ToggleAction.requireReady(frontend);
            frontend.applyConsent(consent);
            D3_2.a();
            // DMA defaults are not written here but posted as id 11 runners to the frontend
            // scheduler, where the stored source is read again and precedence checked. A manifest
            // ad_user_data value is posted with source -10 when the stored source is -10 or
            // higher.
            if (config.isEnabled(null, FeatureFlags.DMA_CONSENT)) {
               settings.checkOnWorkerThread();
               int storedSource = DmaConsent.parse(settings.getPreferences().getString("dma_consent_settings", null)).source;
               Boolean adUserData = config.getManifestBoolean("google_analytics_default_allow_ad_user_data");
               if (adUserData != null && -10 <= storedSource) {
                  ToggleAction.requireReady(frontend);
                  DmaConsent dmaConsent = new DmaConsent(adUserData, -10, null, null);
                  WorkerScheduler frontendScheduler = frontend.scheduler();
                  MeasurementTaskRunner task = new MeasurementTaskRunner(frontend, dmaConsent, 11, false);
                  frontendScheduler.post(task);
               } else if (TextUtils.isEmpty(host.getIdentity().getGmpAppId()) || storedSource != 0 && storedSource != 30) {
                  if (TextUtils.isEmpty(host.getIdentity().getGmpAppId()) && launchParams != null) {
                     Bundle bundle = launchParams.B;
                     if (bundle != null && 30 <= storedSource) {
                        DmaConsent dmaConsent = DmaConsent.fromBundle(30, bundle);
                        Iterator iterator = dmaConsent.consentMap.values().iterator();
                        while (iterator.hasNext()) {
                           if (iterator.next() != null) {
                              ToggleAction.requireReady(frontend);
                              frontend.scheduler().post(new MeasurementTaskRunner(frontend, dmaConsent, 11, false));
                              break;
                           }
                        }
                     }
                  }

                  // Also without a GMP app id, an ad_personalization value in the launch bundle
                  // becomes the allow_personalized_ads user property, but only when
                  // personalizedAds has no value yet and the string parses to a Boolean.
                  if (TextUtils.isEmpty(host.getIdentity().getGmpAppId()) && launchParams != null) {
                     BaseBundle bundle = launchParams.B;
                     if (bundle != null && settings.personalizedAds.get() == null) {
                        Boolean personalized = ConsentSettings.parseConsent(bundle.getString("ad_personalization"));
                        if (personalized != null) {
                           ToggleAction.requireReady(frontend);
                           String value = personalized.toString();
                           frontend.setUserProperty(launchParams.z, "allow_personalized_ads", value, false);
                        }
                     }
                  }
               } else {
                  ToggleAction.requireReady(frontend);
                  DmaConsent dmaConsent = new DmaConsent((Boolean)null, -10, (Boolean)null, (String)null);
                  WorkerScheduler frontendScheduler = frontend.scheduler();
                  MeasurementTaskRunner task = new MeasurementTaskRunner(frontend, dmaConsent, 11, false);
                  frontendScheduler.post(task);
               }
            }

            ((P4_2)Q4_2.w.get()).getClass();
            if (config.isEnabled(null, FeatureFlags.TCF_CLIENT)) {
               ToggleAction.requireCreated(logger);
               logger.debug.log("TCF client enabled.");
               ToggleAction.requireReady(frontend);
               frontend.checkOnWorkerThread();
               frontend.getExecutor().debug.log("Register tcfPrefChangeListener.");
               // The TCF task and listener are created once and reused; registration with the
               // default shared preferences happens on every id 4 run, followed at once by
               // refreshTcfData.
               if (frontend.tcfListener == null) {
                  ToggleAction frontendHost = (ToggleAction)frontend.storage;
                  frontend.tcfTask = new ConsentTask(frontend, frontendHost, 0);
                  PrefChangeListener listener = new PrefChangeListener();
                  listener.frontend = frontend;
                  frontend.tcfListener = listener;
               }

               frontend.getSessionConfig().getDefaultSharedPreferences().registerOnSharedPreferenceChangeListener(frontend.tcfListener);
               ToggleAction.requireReady(frontend);
               frontend.refreshTcfData();
            }

            LongPreference firstOpen = settings.firstOpenTime;
            // First open time is persisted only while it is still 0, so later starts keep the
            // first value; the app-id change path below overwrites it with this start time.
            if (firstOpen.get() == 0L) {
               ToggleAction.requireCreated(logger);
               Long firstOpenTime = startTime;
               logger.verbose.logValue(firstOpenTime, "Persisting first open");
               firstOpen.set(startTime);
            }

            ToggleAction.requireReady(frontend);
            ServiceHelper consentHelper = frontend.consentHelper;
            // When the consent helper is enabled and reports shouldReset, the reset value in the
            // helper host's settings is cleared.
            if (consentHelper.isEnabled() && consentHelper.shouldReset()) {
               MeasurementSettings helperSettings = consentHelper.host.settings;
               ToggleAction.requireInitialized(helperSettings);
               helperSettings.resetValue.set(null);
            }

            // Upload setup. If uploading is impossible but measurement is enabled, only
            // diagnostics are logged: a missing INTERNET or ACCESS_NETWORK_STATE permission and,
            // outside instant apps and the service side, a disabled receiver or service. With
            // measurement disabled too, nothing is logged.
            uploadSetup: {
               if (!host.isUploadPossible()) {
                  if (host.isMeasurementEnabled()) {
                     ToggleAction.requireInitialized(utils);
                     if (!utils.hasPermission("android.permission.INTERNET")) {
                        ToggleAction.requireCreated(logger);
                        logger.error.log("App is missing INTERNET permission");
                     }

                     if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                        ToggleAction.requireCreated(logger);
                        logger.error.log("App is missing ACCESS_NETWORK_STATE permission");
                     }

                     Context context = host.context;
                     if (!PackageInfoWrapper.of(context).isInstantApp() && !config.isServiceSide()) {
                        if (!MeasurementUtils.isReceiverEnabled(context)) {
                           ToggleAction.requireCreated(logger);
                           logger.error.log("AppMeasurementReceiver not registered/enabled");
                        }

                        if (!MeasurementUtils.isServiceEnabled(context)) {
                           ToggleAction.requireCreated(logger);
                           logger.error.log("AppMeasurementService not registered/enabled");
                        }
                     }

                     ToggleAction.requireCreated(logger);
                     logger.error.log("Uploading is not possible. App measurement disabled");
                  }
               } else {
                  boolean noGmpAppId = TextUtils.isEmpty(host.getIdentity().getGmpAppId());
                  StringPreference appInstanceId = settings.appInstanceId;
                  // The app-id check runs when a GMP app id or an AdMob app id is present and is
                  // skipped when both are empty. When appIdsChanged reports a difference between
                  // current and stored ids, stored state is wiped before the new ids are saved.
                  appIds: {
                     if (noGmpAppId) {
                        AppIdentity identityCheck = host.getIdentity();
                        identityCheck.checkInitialized();
                        if (TextUtils.isEmpty(identityCheck.admobAppId)) {
                           break appIds;
                        }
                     }

                     host.validate();
                     String gmpAppId = host.getIdentity().getGmpAppId();
                     settings.checkOnWorkerThread();
                     String storedGmpAppId = settings.getPreferences().getString("gmp_app_id", null);
                     AppIdentity currentIds = host.getIdentity();
                     currentIds.checkInitialized();
                     String admobAppId = currentIds.admobAppId;
                     settings.checkOnWorkerThread();
                     if (MeasurementUtils.appIdsChanged(gmpAppId, storedGmpAppId, admobAppId, settings.getPreferences().getString("admob_app_id", null))) {
                        ToggleAction.requireCreated(logger);
                        logger.info.log("Rechecking which service to use due to a GMP App Id change");
                        settings.checkOnWorkerThread();
                        settings.checkOnWorkerThread();
                        Boolean storedMeasurementEnabled;
                        // measurement_enabled is read before clear and written back afterwards, so
                        // wiping the preferences keeps that one setting; a key that was absent
                        // stays absent.
                        if (settings.getPreferences().contains("measurement_enabled")) {
                           storedMeasurementEnabled = settings.getPreferences().getBoolean("measurement_enabled", true);
                        } else {
                           storedMeasurementEnabled = null;
                        }

                        SharedPreferences.Editor clearEditor = settings.getPreferences().edit();
                        clearEditor.clear();
                        clearEditor.apply();
                        if (storedMeasurementEnabled != null) {
                           settings.checkOnWorkerThread();
                           SharedPreferences.Editor restoreEditor = settings.getPreferences().edit();
                           restoreEditor.putBoolean("measurement_enabled", storedMeasurementEnabled);
                           restoreEditor.apply();
                        }

                        host.getEventStore().resetAnalyticsData();
                        host.serviceClient.disconnect();
                        host.serviceClient.connectIfNeeded();
                        firstOpen.set(startTime);
                        appInstanceId.set(null);
                     }

                     // Current ids are stored on every run, changed or not, so the next start
                     // compares against them.
                     String newGmpAppId = host.getIdentity().getGmpAppId();
                     settings.checkOnWorkerThread();
                     SharedPreferences.Editor gmpEditor = settings.getPreferences().edit();
                     gmpEditor.putString("gmp_app_id", newGmpAppId);
                     gmpEditor.apply();
                     AppIdentity latestIds = host.getIdentity();
                     latestIds.checkInitialized();
                     String newAdmobAppId = latestIds.admobAppId;
                     settings.checkOnWorkerThread();
                     SharedPreferences.Editor admobEditor = settings.getPreferences().edit();
                     admobEditor.putString("admob_app_id", newAdmobAppId);
                     admobEditor.apply();
                  }

                  // Without analytics storage consent the stored app instance id is cleared before
                  // it is read, so the frontend receives null.
                  if (!settings.getConsentSettings().isGranted(VideoViewHolder.ANALYTICS_STORAGE)) {
                     appInstanceId.set(null);
                  }

                  ToggleAction.requireReady(frontend);
                  frontend.setAppInstanceId(appInstanceId.get());
                  ToggleAction.requireInitialized(utils);
                  // Probes the class loader for FirebaseRemoteConfig; only its absence matters,
                  // and then any active feature rollouts left in settings are cleared with a
                  // warning.
                  try {
                     ((ToggleAction)utils.storage).context.getClassLoader()
                        .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                  } catch (ClassNotFoundException missing) {
                     StringPreference rollouts = settings.featureRollouts;
                     if (!TextUtils.isEmpty(rollouts.get())) {
                        ToggleAction.requireCreated(logger);
                        logger.warning.log("Remote config removed with active feature rollouts");
                        rollouts.set(null);
                     }
                  }

                  // With both ids empty upload setup ends here, skipping the deferred-collection
                  // flag, session restart and the app instance id and default-params requests.
                  if (TextUtils.isEmpty(host.getIdentity().getGmpAppId())) {
                     AppIdentity rolloutIds = host.getIdentity();
                     rolloutIds.checkInitialized();
                     if (TextUtils.isEmpty(rolloutIds.admobAppId)) {
                        break uploadSetup;
                     }
                  }

                  boolean collectionEnabled = host.isMeasurementEnabled();
                  SharedPreferences preferences = settings.preferences;
                  // A null preferences object counts as having no deferred_analytics_collection
                  // key. The flag is written only when the key is missing and the manifest does
                  // not deactivate collection, and it stores the inverse of the current enabled
                  // state.
                  if (preferences == null ? true : !preferences.contains("deferred_analytics_collection")) {
                     Boolean deactivated = config.getManifestBoolean("firebase_analytics_collection_deactivated");
                     if (!(deactivated != null && deactivated.booleanValue())) {
                        settings.setMeasurementDeferred(!collectionEnabled);
                     }
                  }

                  if (collectionEnabled) {
                     ToggleAction.requireReady(frontend);
                     frontend.onMeasurementEnabled();
                  }

                  SessionTracker tracker = host.sessionTracker;
                  ToggleAction.requireReady(tracker);
                  tracker.timer.restart();
                  // The service client is asked for the app instance id into a fresh
                  // AtomicReference, then default event params and app metadata built with false
                  // are sent as ServiceTask 8 through runOrQueue.
                  host.getServiceClient().requestAppInstanceId(new AtomicReference<>());
                  ServiceClient client = host.getServiceClient();
                  Bundle defaultParams = settings.defaultEventParams.get();
                  client.checkOnWorkerThread();
                  client.checkInitialized();
                  AppMetadata metadata = client.buildAppMetadata(false);
                  client.runOrQueue(new ServiceTask(client, metadata, defaultParams, 8, false));
               }
            }

            s4.a();
            // Second trigger step: with the flag on and support level 1, a RemoveAction bound to
            // the frontend runs on a new Thread instead of the worker thread.
            if (config.isEnabled(null, FeatureFlags.REGISTER_TRIGGERS)) {
               ToggleAction.requireInitialized(utils);
               utils.checkOnWorkerThread();
               if (utils.triggerSupportLevel() == 1L) {
                  ToggleAction.requireReady(frontend);
                  RemoveAction triggerTask = new RemoveAction(0);
                  triggerTask.frontend = frontend;
                  new Thread(triggerTask).start();
               }
            }

            // Set last, so it is only reached when every start-up step above returned without
            // throwing.
            settings.appLaunched.set(true);
            break;
         }
         case 5: {
            // Id 5: applies a conditional user property for its app. A null value removes the
            // property and a non-null value adds it; both need app metadata for the non-null
            // appId, and when none is found nothing happens.
            BaseMediaViewHolder holder = (BaseMediaViewHolder)this.target;
            holder.service.ensureInitialized();
            ConditionalUserProperty property = (ConditionalUserProperty)this.payload;
            Object value = property.property.getValue();
            MeasurementServiceCore core = holder.service;
            core.getClass();
            if (value == null) {
               String appId = property.appId;
               Checks.requireNonNull(appId);
               AppMetadata metadata = core.getAppMetadata(appId);
               if (metadata != null) {
                  core.removeConditionalProperty(property, metadata);
               }
            } else {
               String appId = property.appId;
               Checks.requireNonNull(appId);
               AppMetadata metadata = core.getAppMetadata(appId);
               if (metadata != null) {
                  core.addConditionalProperty(property, metadata);
               }
            }
            break;
         }
         case 6: {
            // Id 6: queues trigger URIs on API 30 and above only; older devices ignore the list. A
            // trigger is skipped when its source already has a stored timestamp at or after its
            // own. Example: stored 500 for source 3; triggers at 400 or 500 are skipped, one at
            // 600 is queued. The queue is processed once after the loop.
            MeasurementFrontend frontend = (MeasurementFrontend)this.payload;
            frontend.checkOnWorkerThread();
            if (Build.VERSION.SDK_INT >= 30) {
               SparseArray stored = frontend.getSessionConfig().getTriggerTimestamps();

               for (TriggerUri trigger : (List<TriggerUri>)this.target) {
                  if (stored.contains(trigger.source) && (Long)stored.get(trigger.source) >= trigger.timestamp) {
                     continue;
                  }

                  frontend.pendingTriggers().add(trigger);
               }

               frontend.processTriggerQueue();
            }
            break;
         }
         case 7: {
            // Id 7: stores the new tag and resets the identity only when a different non-null tag
            // was set before. Example: null to A sets A without reset; A to B resets; A to A
            // changes nothing else.
            BaseRequestHolder component = (MeasurementFrontend)this.payload;
            AppIdentity identity = ((ToggleAction)component.storage).getIdentity();
            String previous = identity.currentTag;
            String tag = (String)this.target;
            boolean changed = previous != null && !previous.equals(tag);
            identity.currentTag = tag;
            if (changed) {
               ((ToggleAction)component.storage).getIdentity().reset();
            }
            break;
         }
         case 8: {
            // Id 8: sets or clears the frontend's event interceptor. Null always clears it, the
            // same interceptor may be set again, and a different one is accepted only when none is
            // set; otherwise requireState fails with EventInterceptor already set.
            MeasurementFrontend frontend = ((AppMeasurementDynamiteService)this.target).c.frontend;
            ToggleAction.requireReady(frontend);
            frontend.checkOnWorkerThread();
            frontend.checkInitialized();
            P1_2 interceptor = (P1_2)this.payload;
            if (interceptor != null) {
               P1_2 current = frontend.eventInterceptor;
               if (interceptor != current) {
                  Checks.requireState(current == null, "EventInterceptor already set.");
               }
            }

            frontend.eventInterceptor = interceptor;
            break;
         }
         case 9: {
            // Id 9: answers a session id request to the receiver in payload. An id is sent only
            // when SESSION_ID is enabled, analytics storage is granted, the session has not
            // expired at the current wall-clock time and the stored id is not 0; every other case
            // calls h with null, logging a notice for the flag and consent cases.
            MeasurementFrontend frontend = (MeasurementFrontend)this.target;
            BaseRequestHolder session = frontend.sessionComponent();
            ((C4_2)z4_2.w.get()).getClass();
            ToggleAction sessionHost = (ToggleAction)session.storage;
            Long sessionId;
            if (sessionHost.config.isEnabled(null, FeatureFlags.SESSION_ID)) {
               if (session.getSessionConfig().getConsentSettings().isGranted(VideoViewHolder.ANALYTICS_STORAGE)) {
                  MeasurementSettings settings = session.getSessionConfig();
                  sessionHost.clock.getClass();
                  if (!settings.isSessionExpired(System.currentTimeMillis()) && session.getSessionConfig().sessionId.get() != 0L) {
                     sessionId = session.getSessionConfig().sessionId.get();
                  } else {
                     sessionId = null;
                  }
               } else {
                  Logger logger = session.getExecutor();
                  String message = "Analytics storage consent denied; will not get session id";
                  logger.notice.log(message);
                  sessionId = null;
               }
            } else {
               Logger logger = session.getExecutor();
               String message = "getSessionId has been disabled.";
               logger.notice.log(message);
               sessionId = null;
            }

            ToggleAction frontendHost = (ToggleAction)frontend.storage;
            T_2 receiver = (T_2)this.payload;
            if (sessionId != null) {
               MeasurementUtils utils = frontendHost.utils;
               ToggleAction.requireInitialized(utils);
               utils.sendLong(receiver, sessionId);
            } else {
               try {
                  receiver.h(null);
               } catch (RemoteException error) {
                  Logger logger = frontendHost.logger;
                  ToggleAction.requireCreated(logger);
                  logger.error.logValue(error, "getSessionId failed with exception");
               }
            }
            break;
         }
         case 10:
            ((MeasurementFrontend)this.target).setMeasurementEnabled((Boolean)this.payload, true);
            break;
         case 11: {
            // Id 11: writes DMA consent by precedence, where a lower source number wins. The
            // proposal is stored and sent to the service when its source is at most the stored
            // one. Example: stored 30, proposed -10 is written; stored -10, proposed 30 is logged
            // and dropped; equal sources overwrite.
            BaseRequestHolder component = (MeasurementFrontend)this.target;
            MeasurementSettings settings = component.getSessionConfig();
            settings.checkOnWorkerThread();
            settings.checkOnWorkerThread();
            DmaConsent stored = DmaConsent.parse(settings.getPreferences().getString("dma_consent_settings", null));
            DmaConsent proposed = (DmaConsent)this.payload;
            int proposedSource = proposed.source;
            int storedSource = stored.source;
            ConsentSettings initial = ConsentSettings.DEFAULT;
            if (proposedSource <= storedSource) {
               SharedPreferences.Editor editor = settings.getPreferences().edit();
               editor.putString("dma_consent_settings", proposed.serialized);
               editor.apply();
               ((ToggleAction)component.storage).getServiceClient().sendConsentSettings(false);
            } else {
               Logger logger = component.getExecutor();
               Integer source = proposed.source;
               logger.info.logValue(source, "Lower precedence consent source ignored, proposed source");
            }
            break;
         }
         case 12: {
            // Id 12: reports the current screen to the bound service. With no service it only logs
            // an error; a null ScreenInfo is sent as id 0 with null name and class, and
            // onServiceUsed runs only after the call succeeds.
            ServiceClient client = (ServiceClient)this.target;
            MeasurementServiceApi service = client.service;
            if (service == null) {
               client.getExecutor().error.log("Failed to send current screen to service");
            } else {
               try {
                  ScreenInfo screen = (ScreenInfo)this.payload;
                  if (screen == null) {
                     service.setCurrentScreen(0L, null, null, ((ToggleAction)client.storage).context.getPackageName());
                  } else {
                     service.setCurrentScreen(screen.id, screen.name, screen.className, ((ToggleAction)client.storage).context.getPackageName());
                  }

                  client.onServiceUsed();
               } catch (RemoteException error) {
                  client.getExecutor().error.logValue(error, "Failed to send current screen to the service");
               }
            }
            break;
         }
         case 13: {
            // Id 13: disconnect callback. Only a client that still holds a service clears it, logs
            // the component name from payload and calls connectIfNeeded; otherwise nothing
            // happens.
            ServiceClient client = ((ServiceConnectionHandler)this.target).client;
            client.checkOnWorkerThread();
            if (client.service != null) {
               client.service = null;
               client.getExecutor().verbose.logValue((ComponentName)this.payload, "Disconnected from device MeasurementService");
               client.checkOnWorkerThread();
               client.connectIfNeeded();
            }
            break;
         }
         case 14: {
            // Id 14: after the core is initialized and on its worker thread, the pending list is
            // created on first use, the Runnable in target appended and processPendingTasks
            // called.
            MeasurementServiceCore core = (MeasurementServiceCore)this.payload;
            core.ensureInitialized();
            core.scheduler().checkOnWorkerThread();
            if (core.pendingTasks == null) {
               core.pendingTasks = new ArrayList<>();
            }

            core.pendingTasks.add((Runnable)this.target);
            core.processPendingTasks();
            break;
         }
         case 15: {
            // Id 15: completes the continuation's result from the payload task. A canceled source
            // task cancels the result without calling the continuation; otherwise its return value
            // or exception is stored, a FeedLocalDataSource with an Exception cause being
            // unwrapped to that cause.
            if (((TaskImpl)this.payload).canceled) {
               ((ContinuationTask)this.target).result.setCanceled();
            } else {
               Object result;
               try {
                  result = ((ContinuationTask)this.target).continuation.then((Task)this.payload);
               } catch (FeedLocalDataSource failure) {
                  Exception exception = failure;
                  if (failure.getCause() instanceof Exception) {
                     exception = (Exception)failure.getCause();
                  }

                  ((ContinuationTask)this.target).result.setException(exception);
                  return;
               } catch (Exception error) {
                  ((ContinuationTask)this.target).result.setException(error);
                  return;
               }

               ((ContinuationTask)this.target).result.setResult(result);
            }
            break;
         }
         case 16: {
            // Id 16: the continuation returns a Task. Exceptions are stored as in id 15, the
            // source task's canceled flag is not checked, a null return fails through onFailure
            // with a NullPointerException, and otherwise the continuation task is attached to the
            // returned task through d, c and a.
            ContinuationTask continuationTask = (ContinuationTask)this.target;

            Task next;
            try {
               next = (Task)continuationTask.continuation.then((Task)this.payload);
            } catch (FeedLocalDataSource failure) {
               Exception exception = failure;
               if (failure.getCause() instanceof Exception) {
                  exception = (Exception)failure.getCause();
               }

               continuationTask.result.setException(exception);
               return;
            } catch (Exception error) {
               continuationTask.result.setException(error);
               return;
            }

            if (next == null) {
               continuationTask.onFailure(new NullPointerException("Continuation returned null"));
            } else {
               DirectExecutor executor = TaskExecutors.IMMEDIATE;
               next.d(executor, continuationTask);
               next.c(executor, continuationTask);
               next.a(executor, continuationTask);
            }
            break;
         }
         case 17:
            // Ids 17, 18 and 19 call the complete, failure or success listener while holding the
            // holder's delegate as lock; a null listener means the callback is skipped.
            synchronized (((ListenerHolder)this.target).delegate) {
               CompleteListener listener = (CompleteListener)((ListenerHolder)this.target).listener;
               if (listener != null) {
                  listener.onComplete((Task)this.payload);
               }
            }
            break;
         case 18:
            synchronized (((ListenerHolder)this.target).delegate) {
               FailureListener listener = (FailureListener)((ListenerHolder)this.target).listener;
               if (listener != null) {
                  Exception exception = ((Task)this.payload).g();
                  // A failure callback needs the task to hold an exception; a null from g fails
                  // requireNonNull before the listener runs.
                  Checks.requireNonNull(exception);
                  listener.onFailure(exception);
               }
            }
            break;
         case 19:
            synchronized (((ListenerHolder)this.target).delegate) {
               SuccessListener listener = (SuccessListener)((ListenerHolder)this.target).listener;
               if (listener != null) {
                  listener.onSuccess(((Task)this.payload).h());
               }
            }
            break;
         case 20:
            this.runTaskContinuation();
            break;
         case 21:
            this.runCallableTask();
            break;
         case 22:
            this.runGuardedTask();
            break;
         case 23:
            this.registerTaskListener();
            break;
         case 24:
            this.resumeWithFailure();
            break;
         case 25:
            this.deliverTaskResult();
            break;
         case 26:
            this.handleServiceConnected();
            break;
         case 27:
            this.handleRequestTimeout();
            break;
         case 28:
            this.deliverMessageResult();
            break;
         default: {
            // Any other id handles a connection result for the pending ApiKey; nothing happens if
            // the manager has no connection for that key. A nonzero status code is passed on as a
            // connection failure. With code 0, finished is set; a client needing sign-in gets its
            // remote service only when state holds an AccountAccessor, while one that does not
            // asks with its default scopes, and a SecurityException there disconnects it and
            // reports status 10.
            SignInResultHandler handler = (SignInResultHandler)this.target;
            ApiConnection connection = (ApiConnection)((ApiManager)handler.client).connections.get((ApiKey)handler.pending);
            if (connection != null) {
               ConnectionStatus status = (ConnectionStatus)this.payload;
               if (status.code == 0) {
                  handler.finished = true;
                  ApiClient apiClient = (ApiClient)handler.callbacks;
                  if (apiClient.requiresSignIn()) {
                     if (handler.finished) {
                        AccountAccessor accessor = (AccountAccessor)handler.state;
                        if (accessor != null) {
                           apiClient.getRemoteService(accessor, (Set)handler.result);
                        }
                     }
                  } else {
                     try {
                        apiClient.getRemoteService(null, apiClient.defaultScopes());
                     } catch (SecurityException error) {
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", error);
                        apiClient.disconnect("Failed to get service from broker.");
                        connection.onConnectionFailed(new ConnectionStatus(10), (Exception)null);
                     }
                  }
               } else {
                  connection.onConnectionFailed(status, (Exception)null);
               }
            }
         }
      }
   }

   /**
    * Id 0 prints the simple class name with the registration in target; id 22 names the running
    * task, or the runner state when payload is null between tasks; other ids use Object.toString.
    */
   @Override
   public String toString() {
      switch (this.taskId) {
         case 0: {
            DaggerComponent helper = new DaggerComponent(MeasurementTaskRunner.class.getSimpleName());
            // A new holder is linked after the helper's current tail and given the registration as
            // its value before helper.toString builds the text.
            MultiHolder holder = new MultiHolder(29, false);
            ((MultiHolder)helper.tail).next = holder;
            helper.tail = holder;
            holder.value = (P1_2)this.target;
            return helper.toString();
         }
         case 22: {
            Runnable running = (Runnable)this.payload;
            if (running == null) {
               return "SequentialExecutorWorker{state=" + ((SequentialRunner)this.target).state + "}";
            } else {
               return "SequentialExecutorWorker{running=" + running + "}";
            }
         }
         default:
            return super.toString();
      }
   }
}
