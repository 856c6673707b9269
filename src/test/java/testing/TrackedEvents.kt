/*
 * Reads what the analytics clients hold, unsent, each from that client's own storage. Mixpanel's
 * events come from rows in its SQLite database and Branch's from reflection on its request queue.
 * Firebase events come through a listener that hears only what is logged after the call.
 */
package testing

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import com.google.android.gms.measurement.api.AppMeasurementSdk
import org.json.JSONObject

/** What the analytics clients hold, waiting to be sent: read from their own stores. */
object TrackedEvents {
    /** The events waiting in Mixpanel's queue, its database (the client's classes for it are not public). */
    fun mixpanelQueuedEvents(token: String): List<JSONObject> =
        SQLiteDatabase.openDatabase(AppStart.app.getDatabasePath("mixpanel").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT data FROM events WHERE token = ?", arrayOf(token)).use { c ->
                generateSequence { if (c.moveToNext()) JSONObject(c.getString(0)) else null }.toList()
            }
        }

    /** The names of the events waiting in Branch's request queue (its queue is not public). */
    fun branchQueuedEvents(): List<String> {
        // ServerRequestQueue and its members are not public, so each is looked up by name and made
        // accessible.
        val queueClass = Class.forName("io.branch.referral.ServerRequestQueue")
        val queue = queueClass.getMethod("getInstance", android.content.Context::class.java).apply { isAccessible = true }.invoke(null, AppStart.app)
        val size = queueClass.getMethod("getSize").apply { isAccessible = true }.invoke(queue) as Int
        val peekAt = queueClass.getDeclaredMethod("peekAt", Int::class.java).apply { isAccessible = true }
        // Requests with no post body or an empty name are left out, so only named events are
        // listed, in queue order.
        return (0 until size).mapNotNull { i ->
            (peekAt.invoke(queue, i) as io.branch.referral.ServerRequest).post?.optString("name")?.takeIf { it.isNotEmpty() }
        }
    }

    /** The events Firebase Analytics logs from now on (name and parameters), as its event listener hears them. */
    fun firebaseEvents(): List<Pair<String, Bundle>> {
        val heard = java.util.Collections.synchronizedList(mutableListOf<Pair<String, Bundle>>())
        // A new listener is registered on every call and never removed; only events logged after
        // this point are heard.
        AppMeasurementSdk.getInstance(AppStart.app).registerOnMeasurementEventListener { _, name, params, _ -> heard += name to params }
        // The list is live and synchronized because the listener adds to it from another thread;
        // read it after the events are expected.
        return heard
    }
}
