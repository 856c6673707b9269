/*
 * One class whose two untyped fields, holder and extra, take different roles depending on which
 * constructor built the instance, and each method casts them to the role it expects. With a
 * KeyManager and a primitive class it parses, validates and builds key primitives and serialized
 * KeyData. With a context it supplies device and app-version info, and the kind-9 constructor
 * loads the URI skip config and allow list read by shouldSkipUri. With two ConfigSettings it
 * builds rollout state, and as a listener it hands install-referrer results to a handler kept in
 * holder. Calling a method on an instance built for another role fails at the cast with
 * ClassCastException or NullPointerException.
 */
package app.referrer

import android.content.Context
import android.content.ServiceConnection
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.crypto.proto.KeyData
import app.http2.FragmentLoginBinding
import branch.Bootstrap
import branch.DeviceInfo
import branch.Logger
import branch.ReferrerSource
import com.google.crypto.tink.shaded.protobuf.AbstractMessageLite
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import configerrors.ConfigFailure
import coroutines.CoroutineDispatcher
import coroutines.ReferrerFailure
import coroutines.ReferrerResultHandler
import coroutines.ReferrerState
import crypto.keys.KeyManager
import installreferrer.InstallReferrerClient
import listeners.BindingListener
import logging.ServiceLogger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import referrals.ReferrerDetails
import remoteconfig.ConfigSettings
import remoteconfig.ConfigSnapshot
import rollouts.RolloutAssignment
import rollouts.RolloutBuilder
import rollouts.RolloutsState
import settings.AppSettings
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID
import java.util.regex.Pattern

class MonthlyEarningBinding : BindingListener, ViewBinding {
    /**
     * Main slot: a KeyManager, a referrer result handler, the active ConfigSettings, AppSettings,
     * the allow-pattern list, a layout or a dispatcher, depending on the constructor.
     */
    @JvmField
    var holder: Any? = null

    /**
     * Secondary slot: the primitive Class, the InstallReferrerClient, the default ConfigSettings,
     * a Context or the built-in skip-config JSONObject.
     */
    @JvmField
    var extra: Any? = null

    constructor(keyManager: KeyManager, primitiveClass: Class<*>) {
        // The primitive class passes only if the manager lists it among its primitives or if it is
        // Void; a Void instance can still call serializeKey, while createPrimitive rejects it.
        require(!(!keyManager.primitives.keys.contains(primitiveClass) && Void::class.java != primitiveClass)) {
            (
                "Given internalKeyMananger " + keyManager.toString()
                    + " does not support primitive class " + primitiveClass.name
                )
        }
        holder = keyManager
        extra = primitiveClass
    }

    /**
     * Stores both values unchecked, e.g. a result handler with its referrer client, or the active
     * config with the default config.
     */
    constructor(first: Any?, second: Any?) {
        holder = first
        extra = second
    }

    /**
     * Leaves both slots null, so ioDispatcher throws until holder is set.
     */
    constructor()

    /**
     * Delivers one result to the handler in holder: the details read from the response for code 0,
     * or null for any other code or when reading the response throws. Either way the client is
     * then torn down.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        Logger.debug("Caught getGooglePlayStoreReferrerDetails onInstallReferrerSetupFinished response code: $responseCode")
        val origin = extra as InstallReferrerClient
        when (responseCode) {
            0 -> {
                var referrerDetails: ReferrerDetails? = null
                try {
                    val response = origin.response
                    val bundle = response.bundle
                    val source = ReferrerSource.Google_Play_Store.getKey()
                    val clickTimestamp =
                        bundle.getLong("install_begin_timestamp_seconds")
                    val installBeginTimestamp = bundle.getString("install_referrer")
                    val installReferrer = bundle.getLong("referrer_click_timestamp_seconds")
                    referrerDetails =
                        ReferrerDetails(
                            clickTimestamp,
                            installReferrer,
                            source,
                            installBeginTimestamp,
                            true
                        )
                } catch (e: Exception) {
                    Logger.debug("Caught getGooglePlayStoreReferrerDetails installReferrer exception: $e")
                }
                (holder as ReferrerResultHandler).deliver(referrerDetails)
            }
            else -> {
                (holder as ReferrerResultHandler).deliver(null)
            }
        }
        origin.state = 3
        // The unbind runs only while a connection is held, and clearing it means a repeated
        // callback skips the unbind.
        if (origin.serviceConnection != null) {
            ServiceLogger.log("Unbinding from service.")
            (origin.context as Context).unbindService(origin.serviceConnection as ServiceConnection)
            origin.serviceConnection = null
        }
        origin.pendingResult = null
    }

    override fun getRoot(): View {
        return holder as ConstraintLayout
    }

    override fun onDeepLinkCheck() {
        // holder must implement both ReferrerState and ReferrerResultHandler; only a
        // ReferrerFailure state leads to a null delivery, and any other state does nothing.
        val currentState = (holder as ReferrerState).currentState()
        if (currentState is ReferrerFailure) {
            (holder as ReferrerResultHandler).deliver(null)
        }
    }

    /**
     * A null holder gives the lateinit-style exception below, while a non-null holder of another
     * type gives a ClassCastException instead.
     */
    val ioDispatcher: CoroutineDispatcher
        get() = holder as CoroutineDispatcher?
            ?: throw UninitializedPropertyAccessException("lateinit property ioDispatcher has not been initialized")

    @Throws(GeneralSecurityException::class)
    fun createPrimitive(_key: ByteString): Any? {
        // Parsing comes before the Void check, so malformed bytes are reported as a parse failure
        // even for Void. Only InvalidProtocolBufferException is wrapped; errors raised by
        // validateKey or createPrimitive pass through unchanged.
        val keyManager = holder as KeyManager
        var key: AbstractMessageLite<*, *>? = null
        try {
            key = keyManager.parseKey(_key)
            val primitiveClass = extra as Class<*>
            if (Void::class.java == primitiveClass) {
                throw GeneralSecurityException("Cannot create a primitive for Void")
            }
            keyManager.validateKey(key)
            return keyManager.createPrimitive(key, primitiveClass)
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException(
                "Failures parsing proto of type " + keyManager.keyClass.name, e
            )
        }
    }

    /** Specifies a list of patterns to match URI against.
     * If a uri is matched, the entire uri is discarded.
     * @param  uri the uri to check
     * @return A regex pattern from skip patterns that matched this uri.
     * If no skip pattern matches, the uri is returned when the allow list is empty or
     * matches it, otherwise null.
     */
    fun shouldSkipUri(uri: String): String? {
        try {
            var allowUrl: String? = null
            // A null uriSkipConfig makes the !! throw, and the outer catch then returns the uri
            // unchanged. An invalid regex does the same, since each entry only catches
            // JSONException.
            val `object` = uriSkipConfig!!.optJSONArray("uri_skip_list")
            if (`object` != null) {
                // Patterns are tried in list order with find(), so a match anywhere in the uri
                // counts, and the first matching pattern string is returned.
                for (i in 0 until `object`.length()) {
                    try {
                        val urlPattern = `object`.getString(i)
                        val pattern = Pattern.compile(urlPattern)
                        val matcher = pattern.matcher(uri)
                        if (matcher.find()) {
                            allowUrl = urlPattern
                            break
                        }
                    } catch (ignore: JSONException) {
                        // An entry that cannot be read as a string is logged and skipped, and the
                        // remaining patterns are still tried.
                        Logger.warn(ignore.message)
                    }
                }
            }
            // If a match was found, return it
            if (allowUrl != null) return allowUrl
            // If no match was found, check the allow patterns
            val allowPatterns = holder as ArrayList<String>

            // Having one or more patterns specifies an allow list; the uri is only returned
            // when it fully matches one of them.
            if (allowPatterns.size > 0) {
                for (pattern in allowPatterns) {
                    // Unlike the skip check, matches() needs the whole uri to fit the pattern: the
                    // pattern "a.*" accepts "abc" but not "xabc".
                    if (uri.matches(pattern.toRegex())) {
                        return uri
                    }
                }
            } else {
                return uri
            }
        } catch (e: Exception) {
            return uri
        }
        // Reached only when an allow list exists and none of its entries fully matched.
        return null
    }

    @Throws(GeneralSecurityException::class)
    fun serializeKey(_key: ByteString): KeyData {
        // A fresh key holder reads a key format from the bytes and validates it, then creates a
        // new key. The key is wrapped as KeyData with the manager's type URL and key-material
        // type. As in createPrimitive, only proto parse failures become GeneralSecurityException.
        val keyManager = holder as KeyManager
        try {
            val keyHolder = keyManager.newKeyHolder()
            val keyFormat = keyHolder.readFrom(_key)
            keyHolder.validateFormat(keyFormat)
            val key = keyHolder.createKey(keyFormat) as AbstractMessageLite<*, *>
            return KeyData.newBuilder()
                .setTypeUrl(keyManager.keyTypeUrl())
                .setValue(key.toByteString())
                .setKeyMaterialType(keyManager.keyMaterialType())
                .build()
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Unexpected proto", e)
        }
    }

    @Throws(ConfigFailure::class)
    fun getRolloutsState(currentConfigs: ConfigSnapshot): RolloutsState {
        // holder must be the active ConfigSettings and extra the default one. Each rollout entry
        // yields one assignment, and a missing rolloutId, variantId or affectedParameterKeys
        // aborts the whole call with ConfigFailure.
        val rollouts = currentConfigs.rollouts
        val fetchTime = currentConfigs.fetchTimeMillis
        val rolloutAssignments: MutableSet<RolloutAssignment> = HashSet()
        try {
            var i = 0
            while (i < rollouts.length()) {
                val json = rollouts.getJSONObject(i)
                val rolloutId = json.getString("rolloutId")
                val affectedParameterKeysJson = json.getJSONArray("affectedParameterKeys")
                if (affectedParameterKeysJson.length() > 1) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format(
                            "Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId,
                            affectedParameterKeysJson
                        )
                    )
                }
                // Only the first key is used: ["a","b"] logs the warning above and uses "a", and
                // an empty array yields the key "".
                val parameterKey = affectedParameterKeysJson.optString(0, "")
                // Look the key up in the active config first.
                val currentConfigSnapshot = (holder as ConfigSettings).latestSnapshot()
                var parameterValueTemp: String? = null
                if (currentConfigSnapshot != null) {
                    try {
                        // getString throws for an absent key; that is swallowed, leaving null so
                        // the default config is consulted next.
                        parameterValueTemp = currentConfigSnapshot.values.getString(parameterKey)
                    } catch (ignored: JSONException) {
                    }
                }
                // Fall back to the default config when the active config has no value.
                if (parameterValueTemp == null) {
                    val defaultConfigSnapshot = (extra as ConfigSettings).latestSnapshot()
                    var defaultValue: String? = null
                    if (defaultConfigSnapshot != null) {
                        try {
                            defaultValue = defaultConfigSnapshot.values.getString(parameterKey)
                        } catch (ignored: JSONException) {
                        }
                    }
                    // Missing in both configs: use an empty string.
                    parameterValueTemp = defaultValue ?: ""
                }
                val parameterValue = parameterValueTemp
                // Every assignment takes the snapshot's fetch time as its start time, not a time
                // of its own.
                rolloutAssignments.add(
                    RolloutBuilder()
                        .setRolloutId(rolloutId)
                        .setVariantId(json.getString("variantId"))
                        .setParameterKey(parameterKey)
                        .setParameterValue(parameterValue)
                        .setRolloutStartTimeMillis(fetchTime)
                        .build()
                )
                i++
            }
        } catch (e: JSONException) {
            throw ConfigFailure("Exception parsing rollouts metadata to create RolloutsState.", e)
        }
        return RolloutsState(rolloutAssignments)
    }

    companion object {
        @JvmField
        var uriSkipConfig: JSONObject? = null

        @JvmField
        var instance: MonthlyEarningBinding? = null

        @JvmStatic
        fun isNoValue(value: String?): Boolean {
            // Treats null, empty and the "bnc_no_value" sentinel alike, the same test applied
            // inline to stored preferences in this class.
            return TextUtils.isEmpty(value) || "bnc_no_value" == value
        }

        @JvmStatic
        fun getInstance(): MonthlyEarningBinding? {
            // Returns null when Bootstrap has no instance; deviceInfo uses the result with !! and
            // so needs it to be present.
            val bootstrap = Bootstrap.getInstance() ?: return null
            return bootstrap.binding
        }
    }

    constructor(context: Context?, kind: Int) {
        // Kind 9 sets up the URI-skip role: extra gets a built-in config with version 0 and seven
        // skip patterns, uriSkipConfig is read from stored preferences or falls back to that
        // config, and holder becomes an empty allow list. Every other kind stores the context in
        // extra and a fresh AppSettings in holder, then returns.
        when (kind) {
            9 -> {}
            else -> {
                extra = context
                holder = AppSettings()
                return
            }
        }
        extra = JSONObject()
        try {
            (extra as JSONObject).putOpt("version", 0)
            // The array is attached to the config before it is filled; the later puts still show
            // up in the config because the same JSONArray object is referenced.
            val skipList = JSONArray()
            (extra as JSONObject).putOpt("uri_skip_list", skipList)
            skipList.put("^fb\\d+:((?!campaign_ids).)*$")
            skipList.put("^li\\d+:")
            skipList.put("^pdk\\d+:")
            skipList.put("^twitterkit-.*:")
            skipList.put("^com\\.googleusercontent\\.apps\\.\\d+-.*:\\/oauth")
            skipList.put("^(?i)(?!(http|https):).*(:|:.*\\b)(password|o?auth|o?auth.?token|access|access.?token)\\b")
            skipList.put("^(?i)((http|https):\\/\\/).*[\\/|?|#].*\\b(password|o?auth|o?auth.?token|access|access.?token)\\b")
        } catch (ex: JSONException) {
            Logger.warn(ex.message)
        }
        val appCache = FragmentLoginBinding.prefs(context)
        var json = JSONObject()
        val skipUrlFormat = appCache.getString("skip_url_format_key")
        // An empty or sentinel stored value means no override. A stored string that fails to parse
        // is logged and leaves json as an empty JSONObject, not the built-in config, so
        // shouldSkipUri then finds no skip list and returns every uri.
        if (!TextUtils.isEmpty(skipUrlFormat) && "bnc_no_value" != skipUrlFormat) {
            try {
                json = JSONObject(skipUrlFormat)
            } catch (ex: JSONException) {
                Logger.warn(ex.message)
            }
        } else {
            json = extra as JSONObject
        }
        // This is a companion field, so the last kind-9 construction sets the skip config seen by
        // every instance.
        uriSkipConfig = json
        // An empty list means shouldSkipUri applies no allow filter.
        holder = ArrayList<String>()
    }

    /**
     * Builds a DeviceInfo holding the Android ID, or a stored random UUID when the ID
     * is unavailable or the app settings carry a token.
     */
    val deviceInfo: DeviceInfo
        get() {
            val result = DeviceInfo()
            var hardwareId: String? = null
            var isRealHardwareId = false
            val context = extra as Context?
            val instance = getInstance()
            // Needs a Bootstrap instance whose binding holds AppSettings, or the !! or the cast
            // throws; a non-empty token skips the Android ID lookup.
            val limitFacebookTracking = !TextUtils.isEmpty((instance!!.holder as AppSettings).token)

            if (context != null && !limitFacebookTracking) {
                val androidID =
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                hardwareId = androidID
            }
            // Reached with no context, with the token set, or when ANDROID_ID is null. A stored
            // UUID is used, and one is generated and saved on first use, so later calls return the
            // same value.
            if (hardwareId == null) {
                hardwareId = FragmentLoginBinding.prefs(context).getString("bnc_randomly_generated_uuid")
                if (TextUtils.isEmpty(hardwareId) || "bnc_no_value" == hardwareId) {
                    hardwareId = UUID.randomUUID().toString()
                    FragmentLoginBinding.prefs(context).putString("bnc_randomly_generated_uuid", hardwareId)
                }
                isRealHardwareId = false
            } else {
                isRealHardwareId = true
            }

            // Save these in DeviceInfo
            result.hardwareId = hardwareId
            result.isHardwareIdReal = isRealHardwareId
            return result
        }

    /**
     * Retrieves the `AppVersion` of this app from the `PackageInfo`, or "bnc_no_value".
     */
    fun getAppVersion(): String {
        var result: String? = null
        //A context is strictly required for this call
        val context = extra as Context?
        if (context != null) {
            try {
                result = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (ex: Exception) {
                Logger.error("Caught Exception, error obtaining AppVersion " + ex.message)
            }
        }
        // A missing context, a thrown lookup and an empty versionName all give the sentinel, which
        // isNoValue recognises.
        return if (TextUtils.isEmpty(result)) {
            "bnc_no_value"
        } else result!!
    }
}
