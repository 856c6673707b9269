/*
 * Drives the app under Robolectric as a launcher and a user would, for end-to-end tests. signIn
 * stores a reporter before the app starts. start resets the process lifecycle, which is one per
 * JVM, builds MainActivity, and lets the main looper and background work run. open, settle and
 * waitFor then move the app on. The other helpers read its state: the label of the current screen,
 * the texts and lists in a view tree, and the root view of every window.
 */
package testing

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.base.BaseApplication
import app.login.data.SetReporterIdPrefAction
import app.tracking.TrackingFacade
import com.galvodor.reporter.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starts the app as the launcher does (Application, then MainActivity), for the tests of each job. */
object AppStart {
    /**
     * A getter rather than a stored value, so each use gets the current test's application.
     */
    val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    /** Stores a signed-in reporter the way the login flow does, before the app is started. */
    fun signIn(reporterId: String = "r-1") = runBlocking {
        val storage = app.coreComponent.loginPreferenceDataSource().loginPreferenceStorage
        // Writes the reporter id with the same preference action the login flow applies;
        // runBlocking holds the caller until the write is done, so a later start reads it.
        with(storage) { context.getDataStore }.edit { SetReporterIdPrefAction(reporterId).invoke(it) }
    }

    fun start(): ActivityController<MainActivity> {
        // Mixpanel's crash handler exits the process, as a phone would; here a crash is printed.
        Thread.setDefaultUncaughtExceptionHandler(null)
        // Done before the activity is built, so the first activity start is counted by the freshly
        // reset process lifecycle.
        startProcessLifecycle()
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // A screen the start routes to that is not in the build yet fails setup; the activity stays.
        runCatching { controller.setup() }.exceptionOrNull()?.printStackTrace()
        // setup() runs create, start and resume; settle then gives the work those callbacks
        // started a second to run.
        settle()
        return controller
    }

    /**
     * Robolectric starts no content providers; on a phone androidx.startup's (merged manifest) starts
     * the process lifecycle, whose start/stop the app tracks as App Foreground/Background.
     */
    fun startProcessLifecycle() {
        // Registers androidx.startup's provider under the authority the merged manifest gives it,
        // so its initializers run as they would at process start.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // The process lifecycle is one per JVM, while each test has its own application: an earlier
        // test's leaves it started and bound to that application. Here it starts anew, as in a new
        // process, without the app's tracking observer seeing the reset.
        val owner = ProcessLifecycleOwner.get() as ProcessLifecycleOwner
        val registry = owner.lifecycle as LifecycleRegistry
        // TrackingFacade is a Kotlin object, so its private impl field is read from the object
        // instance to reach the observer the app registered.
        val impl = TrackingFacade::class.java.getDeclaredField("impl").apply { isAccessible = true }.get(TrackingFacade)
        val tracking = (impl as app.tracking.TrackingImpl).appLifecycleObserver
        // Removed first, so that lowering the lifecycle to CREATED below is not seen by the app's
        // tracking as a background event.
        registry.removeObserver(tracking)
        // Lowered only when an earlier test left it started; otherwise the state is left as it is.
        if (registry.currentState.isAtLeast(Lifecycle.State.STARTED)) registry.currentState = Lifecycle.State.CREATED
        // These are the counter and flag values the owner has before any activity has started, so
        // the next activity start is treated as the process's first start.
        for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)) {
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        // attach is internal to the lifecycle library, so its JVM name carries the module suffix;
        // it binds the owner to this test's application, so that application's activities drive
        // the counters.
        ProcessLifecycleOwner::class.java.getMethod("attach\$lifecycle_process", android.content.Context::class.java).invoke(owner, app)
        // Added back last: the registry brings the observer up to the current state, and from then
        // on it hears the process start as it would in a new process.
        registry.addObserver(tracking)
    }

    /** Opens an app link (dbapp://...) in the running activity, as a tap on a link would. */
    fun open(controller: ActivityController<MainActivity>, uri: String) {
        // newIntent hands the VIEW intent to the running activity as onNewIntent, instead of
        // building a new activity.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        settle()
    }

    /** Lets the main thread and the background work the app started run for a while. */
    fun settle(seconds: Double = 1.0) {
        // The deadline is in wall-clock time; the default 1.0 gives 1000 ms.
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        // A do-while, so even 0 seconds runs one pass. Each pass moves the main looper's clock 100
        // ms ahead and runs what falls due, then sleeps 20 ms so other threads can progress; the
        // looper clock therefore runs faster than real time.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Lets the app run until the condition holds, for at most the given seconds; returns the condition. */
    fun waitFor(seconds: Double = 20.0, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        // The condition is checked before each 0.2-second settle, so a condition that already
        // holds returns at once without running the app.
        while (!condition() && System.currentTimeMillis() < end) settle(0.2)
        // Checked once more, so a condition met during the last settle counts even past the
        // deadline; the result is false only when it still fails.
        return condition()
    }

    /**
     * Reads the label of the current destination in the first NavHostFragment. first() throws if
     * the activity holds none, and the result is null when there is no destination or it has no
     * label.
     */
    fun destination(controller: ActivityController<MainActivity>): String? =
        controller.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
            .navController.currentDestination?.label?.toString()

    /** The texts shown under [view], in order (hidden views left out). */
    fun texts(view: View): List<String> = when {
        // A view that is INVISIBLE or GONE drops its whole subtree; the visibility of the views
        // above view is not checked.
        view.visibility != View.VISIBLE -> emptyList()
        // TextView subclasses such as buttons and edit fields count here too; their text is taken
        // and nothing under them is walked.
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The root views of every window the app shows: activities, dialogs and popups (balloons). */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        // WindowManagerGlobal is a hidden platform class, so it is reached by reflection; it keeps
        // a root view for each window added to the process, dialogs and popups included.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val names = global.javaClass.getMethod("getViewRootNames").invoke(global) as Array<String>
        // Roots that come back null are dropped.
        return names.mapNotNull { global.javaClass.getMethod("getRootView", String::class.java).invoke(global, it) as View? }
    }

    /** The first shown list under [view]. */
    fun list(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view.takeIf { it.isShown }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { list(view.getChildAt(it)) }
        else -> null
    }
}
