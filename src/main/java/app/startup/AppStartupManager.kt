/*
 * Gives one object several roles by storing twelve untyped slots that each method casts to the
 * types its role expects, so a caller must fill the slots for one role before calling that role's
 * methods. The no-argument constructor fills the shape role, and buildShapeModel copies it out.
 * buildSession checks and assembles crash-report session fields. For sign-out, performLogout calls
 * the server and then clearUserData on a second instance, which starts deleting the messaging
 * token and then clears databases and preferences. getRoot serves the view binding role.
 */
package app.startup

import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.room.CoroutinesRoom
import androidx.viewbinding.ViewBinding

import app.preferences.AccountStore
import app.preferences.DelegatedStore
import app.preferences.EncryptedStorage
import app.preferences.EncryptedStore
import app.preferences.PreferenceStorage
import app.preferences.ProfileStore

import app.wiring.DaoCallable

import cache.MemoryCache

import com.google.android.gms.internal.measurement.P1_2
import com.google.firebase.messaging.FirebaseMessaging

import crashreport.Session
import crashreport.SessionApplication
import crashreport.SessionDevice
import crashreport.SessionOperatingSystem
import crashreport.SessionUser

import data.DaoHolder

import drawing.Corner

import entries.EntryDaoImpl

import featureflags.FeatureFlags
import featureflags.providers.RemoteFeatureFlagProvider

import local.LocalRepository

import media.PendingMediaAdd

import messaging.TokenDeletionListener

import profile.ProfileRepository

import records.RecordDaoImpl

import session.LogoutRepository

import settings.SettingsRepository

import shape.CornerExtent
import shape.CutCorner
import shape.Edge
import shape.FixedCornerSize
import shape.RoundCorner
import shape.ShapeModel

/**
 * Twelve loosely typed slots shared by several roles: shape and session
 * builders, a view binding root and the sign-out cleanup.
 */
class AppStartupManager : ViewBinding {
    /**
     * Its meaning depends on the role: the top-left corner for shapes, the generator for sessions,
     * the LogoutRepository for logout, the SettingsRepository for preference cleanup and the root
     * CoordinatorLayout for binding.
     */
    @JvmField var topLeftCorner: Any? = null
    /**
     * For sessions this is the identifier, for logout the instance that does the cleanup, and for
     * preference cleanup the LocalRepository.
     */
    @JvmField var topRightCorner: Any? = null
    @JvmField var bottomRightCorner: Any? = null
    @JvmField var bottomLeftCorner: Any? = null
    @JvmField var topLeftCornerSize: Any? = null
    @JvmField var topRightCornerSize: Any? = null
    @JvmField var bottomRightCornerSize: Any? = null
    @JvmField var bottomLeftCornerSize: Any? = null
    @JvmField var topEdge: Any? = null
    @JvmField var rightEdge: Any? = null
    @JvmField var bottomEdge: Any? = null
    @JvmField var leftEdge: Any? = null

    /**
     * With these defaults, calling buildShapeModel right away gives a model with round corners of
     * size 0.0f on all four corners and Edge(0) on all four sides.
     */
    constructor() {
        topLeftCorner = RoundCorner()
        topRightCorner = RoundCorner()
        bottomRightCorner = RoundCorner()
        bottomLeftCorner = RoundCorner()
        topLeftCornerSize = FixedCornerSize(0.0f)
        topRightCornerSize = FixedCornerSize(0.0f)
        bottomRightCornerSize = FixedCornerSize(0.0f)
        bottomLeftCornerSize = FixedCornerSize(0.0f)
        topEdge = Edge(0)
        rightEdge = Edge(0)
        bottomEdge = Edge(0)
        leftEdge = Edge(0)
    }

    /**
     * Leaves every slot null, so the caller must fill them. buildSession on such an instance
     * throws, listing all six required names.
     */
    constructor(unused: Int)

    /**
     * Only six of the twelve slots are required; the other six may be null. Names are appended in
     * a fixed order, so with only startedAt and app absent the message is "Missing required
     * properties: startedAt app".
     */
    fun buildSession(): Session {
        var missing = ""
        if (topLeftCorner as String? == null) {
            missing = " generator"
        }
        if (topRightCorner as String? == null) {
            missing += " identifier"
        }
        if (bottomLeftCorner as Long? == null) {
            missing += " startedAt"
        }
        if (topRightCornerSize as Boolean? == null) {
            missing += " crashed"
        }
        if (bottomRightCornerSize as SessionApplication? == null) {
            missing += " app"
        }
        if (leftEdge as Int? == null) {
            missing += " generatorType"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        // Arguments are positional, so the slot names do not match the session fields; for
        // example, bottomRightCorner goes in third and topLeftCornerSize fifth.
        return Session(
            topLeftCorner as String?,
            topRightCorner as String?,
            bottomRightCorner as String?,
            bottomLeftCorner as Long?,
            topLeftCornerSize as Long?,
            topRightCornerSize as Boolean?,
            bottomRightCornerSize as SessionApplication?,
            bottomLeftCornerSize as SessionUser?,
            topEdge as SessionOperatingSystem?,
            rightEdge as SessionDevice?,
            bottomEdge as List<Any?>?,
            leftEdge as Int?
        )
    }

    /**
     * Every slot is copied over the model's own values, so a null slot leaves a null property.
     */
    fun buildShapeModel(): ShapeModel {
        val model = ShapeModel(0)
        model.topLeftCorner = topLeftCorner as Corner?
        model.topRightCorner = topRightCorner as Corner?
        model.bottomRightCorner = bottomRightCorner as Corner?
        model.bottomLeftCorner = bottomLeftCorner as Corner?
        model.topLeftCornerSize = topLeftCornerSize as CornerExtent?
        model.topRightCornerSize = topRightCornerSize as CornerExtent?
        model.bottomRightCornerSize = bottomRightCornerSize as CornerExtent?
        model.bottomLeftCornerSize = bottomLeftCornerSize as CornerExtent?
        model.topEdge = topEdge as Edge?
        model.rightEdge = rightEdge as Edge?
        model.bottomEdge = bottomEdge as Edge?
        model.leftEdge = leftEdge as Edge?
        return model
    }

    suspend fun clearDatabases() {
        // The true argument runs the DAO callable inside a Room transaction.
        val recordDao = (topRightCornerSize as DaoHolder).dao as RecordDaoImpl
        CoroutinesRoom.execute(recordDao.database, true, DaoCallable(recordDao, 3))

        val cache = (bottomRightCornerSize as PendingMediaAdd).item as MemoryCache
        // The cache is reset, then cleared, then trimmed.
        cache.reset()
        cache.clear()
        cache.trim()

        // Databases are cleared in a fixed order: records, then the memory cache, then entries.
        val entryDao = (bottomLeftCornerSize as DaoHolder).dao as EntryDaoImpl
        CoroutinesRoom.execute(entryDao.database, true, DaoCallable(entryDao, 4))
    }

    /**
     * Each edit suspends until its store is written, and the stores are cleared one after another,
     * so an exception stops the stores that follow.
     */
    suspend fun clearPreferences() {
        val settingsStore = (topLeftCorner as SettingsRepository).store
        settingsStore.dataStore(settingsStore.context).edit { it.clear() }

        val profileStore: ProfileStore = (bottomRightCorner as ProfileRepository).store
        profileStore.dataStore(profileStore.context).edit { it.clear() }

        val preferenceStorage = bottomLeftCorner as PreferenceStorage
        preferenceStorage.dataStore(preferenceStorage.context).edit { it.clear() }

        val accountStore = (topEdge as PendingMediaAdd).item as AccountStore
        accountStore.dataStore(accountStore.context).edit { it.clear() }

        val delegatedStore = (rightEdge as PendingMediaAdd).item as DelegatedStore
        // The store's data store comes from a property delegate bound to its context.
        (delegatedStore.dataStoreDelegate.getValue(delegatedStore.context, DelegatedStore.properties[0])
                as DataStore<Preferences>).edit { it.clear() }

        ((leftEdge as EncryptedStorage).provider.get() as EncryptedStore)
            .sharedPreferences().edit().clear().apply()

        val localStore = (topRightCorner as LocalRepository).store
        localStore.dataStore(localStore.context).edit { it.clear() }
    }

    suspend fun clearUserData() {
        // The token is read before deletion starts, so the completion listener receives the old
        // value along with this instance.
        val token = (topLeftCornerSize as P1_2).V() as String

        val remoteProviders = FeatureFlags.providers.filter { it is RemoteFeatureFlagProvider }
        for (provider in remoteProviders) {
            provider as RemoteFeatureFlagProvider
        }

        // The returned Task is not awaited. The listener runs whenever deletion completes, while
        // the clearing below proceeds.
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener(TokenDeletionListener(this, token, 6))

        // Databases are cleared before preferences, so a failure in clearDatabases leaves every
        // preference store untouched.
        clearDatabases()
        clearPreferences()
    }

    /**
     * The logout role: the first slot holds the LogoutRepository, the second the instance filled
     * for the sign-out cleanup. The server call comes first, so a failed call clears nothing.
     */
    suspend fun performLogout(): Boolean {
        // The result is read before cleanup, and cleanup runs even when response.data.logout is
        // false.
        val response = (topLeftCorner as LogoutRepository).logoutServiceProvider.instance.logout()
        (topRightCorner as AppStartupManager).clearUserData()
        return response.data.logout
    }

    /** After a logout: the remote feature flags take remote config's current values. */
    fun syncRemoteConfig() {
        // Only providers that are RemoteFeatureFlagProvider instances are refreshed; all other
        // providers keep their values.
        FeatureFlags.providers.filterIsInstance<RemoteFeatureFlagProvider>().forEach { it.refresh() }
    }

    override fun getRoot(): View {
        // In the binding role the first slot must hold the layout; any other value throws
        // ClassCastException here.
        return topLeftCorner as CoordinatorLayout
    }

    companion object {
        @JvmStatic
        fun checkCornerTreatment(treatment: Corner?) {
            if (treatment is RoundCorner || treatment is CutCorner) {
                treatment.javaClass
            }
        }
    }
}
