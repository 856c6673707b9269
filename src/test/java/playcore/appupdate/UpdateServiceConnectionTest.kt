/*
 * Drives the update manager's binding bookkeeping directly under Robolectric, without binding a
 * real service. One test queues a task and fires binder death through the death listener. The
 * other installs a stub remote and connection, sets the bind count to two, and runs unbind tasks
 * to check that only the second clears both.
 */
package playcore.appupdate

import android.app.Application
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.RemoteException
import androidx.test.core.app.ApplicationProvider
import app.flow.transform.ManagerHolder
import callbacks.NotificationPreferences
import callbacks.ReferralCallback
import diagnostics.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tasks.TaskCompleter

/** The update service connection's rules: a dead binder fails every queued call; only the last call's release unbinds. */
@RunWith(RobolectricTestRunner::class)
class UpdateServiceConnectionTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The package name passed here reappears as the prefix of the binder-death error message.
     */
    private fun manager() = AppUpdateManager(app, Logger("AppUpdateService"), "com.example.app", Intent("com.google.android.play.core.install.BIND_UPDATE_SERVICE"))

    @Test
    fun binderDeathFailsEveryQueuedCall() {
        val manager = manager()
        val queued = TaskCompleter<Void>()
        // pending holds calls waiting on the service; doWork can do nothing because only the
        // completer's outcome is checked.
        manager.pending.add(object : TaskRunnable(queued) { override fun doWork() {} })
        BinderDeathListener(manager).binderDied()
        assertTrue(queued.task.exception is RemoteException)
        assertEquals("com.example.app : Binder has died.", queued.task.exception!!.message)
        assertTrue(manager.pending.isEmpty())
    }

    @Test
    fun onlyTheLastReleaseUnbinds() {
        val manager = manager()
        // A stub whose methods do nothing; only whether the manager still holds it matters.
        manager.remote = object : AppUpdateService {
            override fun asBinder() = Binder()
            override fun requestUpdateInfo(str: String, bundle: Bundle, cb: ReferralCallback) {}
            override fun requestCompleteUpdate(str: String, bundle: Bundle, cb: NotificationPreferences) {}
        }
        manager.serviceConnection = ManagerHolder(manager)
        // A count of two models two calls sharing one connection, so the first release should
        // leave it bound.
        manager.bindCount.set(2)
        UnbindTask(manager, 0).run()
        assertNotNull(manager.remote)           // another call still uses the connection
        UnbindTask(manager, 0).run()
        // The last release clears both the remote and the connection holder.
        assertNull(manager.remote)
        assertNull(manager.serviceConnection)
    }
}
