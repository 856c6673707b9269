/*
 * Packs many unrelated one-argument callbacks into one function type. The constructor pairs a
 * captured object with a case id, and invoke casts both the captured object and its argument to
 * the types that id expects, then runs that case. The cases cover list and map field writers, job
 * and resource cleanup, URL and path builders, copying of retry and token settings, and fragment
 * or view-model updates. Most cases return Unit, while some return a string, live data or another
 * computed value. Pairing an id with the wrong captured or argument type fails with
 * ClassCastException at the cast.
 */
package app.sts.serde

import android.net.Uri
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.attributes.MapSource
import app.attributes.MapSourceB
import compress.ui.CompressUiState
import app.deeplink.DeeplinkIntent
import app.detail.DetailBuilder
import app.detail.source.DetailSource
import app.detail.source.HeaderSource
import endpoint.Endpoint
import app.base.Event
import app.host.HostNames
import app.createpost.ui.LocationViewModel
import app.location.model.LocationItem
import app.logging.BuildFlags
import app.navigation.DeeplinkEvents
import app.net.CodeTable
import app.net.EndpointValue
import app.net.http.HttpClientHolder
import app.net.http.HttpScheme
import app.request.RequestBuilder
import app.request.config.RequestHeader
import app.request.config.RetryConfig
import app.request.config.RetryPolicy
import app.request.config.RetrySource
import app.request.config.TokenSource
import app.request.config.TokenState
import app.request.source.RequestSource
import app.serialization.ListFieldBuilder
import app.serialization.MapFieldScope
import app.serialization.SdkSerializableLambda
import app.shapes.Logger2
import app.shapes.MapSourceC
import app.shapes.MapSourceD
import app.shapes.MapSourceE
import app.shapes.MapSourceF
import app.shapes.MapSourceG
import app.sts.model.ResponseShape
import app.text.HeaderKey
import app.transport.EndpointHolder
import app.transport.ResourceOwner
import app.url.EntryEncoder
import app.url.PathBuilder
import app.url.ProfileBuilder
import app.url.UserInfo
import app.url.UserInfoHolder
import app.url.UserInfoParser
import app.wallet.history.HistoryType
import app.wallet.referral.AllHistory
import app.wallet.referral.DailyHistory
import app.wallet.referral.MonthlyHistory
import com.valbeto.features.onboarding.OnBoardingFragment
import com.valbeto.features.post.ui.compress.VideoCompressFragment
import com.valbeto.features.wallet.ui.referral.TeamReferralHistoryFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.net.URI
import java.util.Locale
import java.util.Objects

/**
 * Single-argument function whose behaviour is picked by [id]; [captured] is the object it works on.
 */
class MultiCaseLambda(
    val captured: Any?,
    val id: Int,
) : (Any?) -> Any? {

    /**
     * The no-argument form captures EntryEncoder.INSTANCE under case 12, so it acts as the header
     * entry joiner, and that instance must be a (HeaderKey) -> Any? function that returns strings.
     */
    constructor() : this(EntryEncoder.INSTANCE, 12)

    /**
     * Dispatch is by id alone: ids 0 to 28 each have their own case, and any other id falls to the
     * last branch, which expects a HeaderSource.
     */
    override fun invoke(it: Any?): Any? {
        return when (this.id) {
            // Writes each policy descriptor of a ResponseShape as a nested document element, in
            // list order; an empty list adds no elements.
            0 -> {
                val builder = it as ListFieldBuilder
                for (item in (captured as ResponseShape).policyDescriptors) {
                    builder.element(SdkSerializableLambda(item, PolicyDescriptorTypeSerializer))
                }
                Unit
            }
            1 -> {
                (captured as DisposableHandle).dispose()
                Unit
            }
            // A null cause does nothing; otherwise the captured job is cancelled with a
            // CancellationException that carries the cause's message and the cause itself, so the
            // failure reason stays attached.
            2 -> {
                val cause = it as Throwable?
                if (cause != null) {
                    (captured as Job).cancel(CancellationException(cause.message, cause))
                }
                Unit
            }
            3 -> {
                (captured as HttpClientHolder).release()
                Unit
            }
            4 -> {
                // HistoryType.valueOf throws IllegalArgumentException when the argument holds an
                // unknown name.
                val fragment = captured as TeamReferralHistoryFragment
                // This block and the matching ones below run only when BuildFlags.handlers is
                // non-empty.
                if (BuildFlags.handlers.isNotEmpty()) {
                    fragment.hashCode()
                    fragment.args.historyType
                    Logger2.log(2)
                }
                val viewModel = fragment.viewModel
                val referralId = fragment.args.referralId
                val type = HistoryType.valueOf(fragment.args.historyType)
                // Any list already cached for this type is handed to the loader; a type with no
                // entry passes null.
                val list = viewModel.historyMap[type] as List<*>?
                if (BuildFlags.handlers.isNotEmpty()) {
                    type.toString()
                    Objects.toString(list)
                    Logger2.log(2)
                }
                // DAILY and MONTHLY loads take the referral id and ALL does not. Each launches in
                // the view model's scope, so it is cancelled along with the view model; any other
                // type launches nothing.
                when (type) {
                    HistoryType.DAILY -> {
                        if (BuildFlags.handlers.isNotEmpty()) {
                            Objects.toString(list)
                            Logger2.log(2)
                        }
                        viewModel.viewModelScope.launch(block = DailyHistory(viewModel, referralId, list, null))
                    }
                    HistoryType.MONTHLY -> {
                        if (BuildFlags.handlers.isNotEmpty()) {
                            Objects.toString(list)
                            Logger2.log(2)
                        }
                        viewModel.viewModelScope.launch(block = MonthlyHistory(viewModel, referralId, list, null))
                    }
                    HistoryType.ALL -> {
                        if (BuildFlags.handlers.isNotEmpty()) {
                            Objects.toString(list)
                            Logger2.log(2)
                        }
                        viewModel.viewModelScope.launch(block = AllHistory(viewModel, list, null))
                    }
                    else -> {
                    }
                }
                Unit
            }
            5 -> {
                (captured as ResourceOwner).resource.close()
                Unit
            }
            6 -> {
                val builder = it as ProfileBuilder
                val endpoint = captured as EndpointHolder
                // The same port value feeds both the scheme value and the builder's port.
                val port = endpoint.port
                builder.scheme = EndpointValue(endpoint.protocol, port)
                builder.host = HostNames.parse(endpoint.host)
                builder.port = port
                Unit
            }
            7 -> {
                val builder = it as ProfileBuilder
                val uri = captured as URI
                // Copies the URI into the builder piece by piece, using the raw, still-encoded
                // path, query, user info and fragment, so they are parsed as encoded text.
                val scheme = uri.scheme
                builder.scheme = HttpScheme.parse(scheme)
                val host = uri.host
                // IPv6 literals come wrapped in brackets; strip them before parsing
                val hostName = if (host.startsWith("[")) {
                    val bracketedHost = uri.host
                    bracketedHost.substring(HostNames.indexRange(1, uri.host.length - 1))
                } else {
                    uri.host
                }
                builder.host = HostNames.parse(hostName!!)
                val port = uri.port
                builder.port = if (port <= 0) null else port
                val rawPath = uri.rawPath
                builder.path.parseEncoded(rawPath)
                val rawQuery = uri.rawQuery
                // Query and user info are parsed only when present and non-blank, so a URI ending
                // in a bare "?" adds no query entries.
                if (rawQuery != null && !rawQuery.isBlank()) {
                    val query = builder.query
                    query.parseInto(query.entries, uri.rawQuery)
                }
                val rawUserInfo = uri.rawUserInfo
                if (rawUserInfo != null && !rawUserInfo.isBlank()) {
                    // UserInfoParser fills the holder, and the name and password are then copied
                    // onto the builder's existing userInfo object.
                    val parser = UserInfoParser(uri.rawUserInfo, 0)
                    val holder = UserInfoHolder(null)
                    parser.invoke(holder)
                    val userName = holder.userName
                    val password = holder.password
                    UserInfo(userName, password)
                    val target = builder.userInfo
                    target.userName = userName
                    target.password = password
                }
                // The fragment is passed on even when the URI has none and it is null.
                builder.parseFragment(uri.rawFragment)
                Unit
            }
            8 -> {
                // A null intent skips navigation; requireContext throws IllegalStateException if
                // the fragment is not attached.
                val intent = (it as Event<*>).consume() as DeeplinkIntent?
                if (intent != null) {
                    val context = (captured as OnBoardingFragment).requireContext()
                    DeeplinkEvents.open(intent, context)
                }
                Unit
            }
            9 -> {
                val builder = it as PathBuilder
                val trailingSlash = builder.trailingSlash
                val segments = builder.segments
                val endpoint = captured as Endpoint
                // A trailing slash is kept when the request already had one, or when the request
                // has no segments and the endpoint path ends with a slash. For example, an empty
                // request with endpoint "/v1/" gives true, while request ["x"] without a slash
                // gives false. The endpoint segments are then prepended, so ["v1"] and ["x"]
                // become ["v1", "x"].
                builder.trailingSlash = if (!trailingSlash && (!segments.isEmpty() || !endpoint.uri.path.trailingSlash)) false else true
                // endpoint path segments go in front of the request's own segments
                segments.addAll(0, endpoint.uri.path.segments)
                Unit
            }
            10 -> {
                // An element that is the collection itself prints "(this Collection)" instead of
                // recursing into the collection's own toString.
                if (it === captured) "(this Collection)" else it.toString()
            }
            11 -> {
                // Reads a group value from the code table by index and renders it in lowercase hex
                // without padding: 3512 becomes "db8" and 0 becomes "0". An index outside the
                // array throws.
                val index = (it as Number).toInt()
                val segment = ((captured as CodeTable).groups.value as UShortArray)[index].toInt()
                segment.toString(16)
            }
            12 -> {
                // Joins one map entry as key=value after passing both parts through the captured
                // encoder; each encoder result must be a String, or the cast fails.
                val entry = it as Map.Entry<*, *>
                val key = entry.key as HeaderKey
                val value = entry.value as HeaderKey
                val encode = captured as (HeaderKey) -> Any?
                (encode(key) as String) + "=" + (encode(value) as String)
            }
            13 -> {
                // Header and retry policy go through copyFrom on the builder's own sub-builders,
                // while the payload is assigned directly.
                val builder = it as RequestBuilder
                val source = captured as RequestSource
                val header = source.header as RequestHeader
                builder.headerBuilder.copyFrom(header)
                builder.payload = source.payload
                builder.retryPolicyBuilder.copyFrom(source.retryPolicy as RetryPolicy)
                Unit
            }
            14 -> {
                val builder = it as MapFieldScope
                // Copies every attribute into the map scope in the source's iteration order. Cases
                // 15 and 20 to 24 do the same for the other map source types.
                for ((key, value) in (captured as MapSource).attributes) {
                    builder.entry(key, value)
                }
                Unit
            }
            15 -> {
                val builder = it as MapFieldScope
                for ((key, value) in (captured as MapSourceB).attributes) {
                    builder.entry(key, value)
                }
                Unit
            }
            16 -> {
                // Copies the four retry settings field by field from the source.
                val config = it as RetryConfig
                val source = captured as RetrySource
                config.maxAttempts = source.maxAttempts
                config.initialDelay = source.initialDelay
                config.maxBackoff = source.maxBackoff
                config.jitter = source.jitter
                Unit
            }
            17 -> {
                val state = it as TokenState
                val source = captured as TokenSource
                state.unlimited = source.unlimited
                state.initialTokens = source.initialTokens
                state.maxTokens = source.maxTokens
                state.refillRate = source.refillRate
                val capacity = source.capacity
                // A capacity of 0 overrides the copied flag, so a source with unlimited false and
                // capacity 0 still ends up unlimited, and capacity is still stored as 0.
                if (capacity == 0) {
                    state.unlimited = true
                }
                state.capacity = capacity
                state.retryCost = source.retryCost
                state.timeoutCost = source.timeoutCost
                Unit
            }
            18 -> {
                val query = it as String?
                val viewModel = captured as LocationViewModel
                // A null or empty query returns the view model's own locations live data itself.
                // Otherwise a new MutableLiveData holds the matches, and it stays without a value
                // while locations has none.
                var result: MutableLiveData<List<LocationItem>> = viewModel.locations
                if (query != null && query.length != 0) {
                    result = MutableLiveData()
                    val value = viewModel.locations.value
                    if (value != null) {
                        // An item matches when its keyword contains the lowercased query as-is, or
                        // its lowercased title does. For example, query "Par" matches title
                        // "Paris" through "paris". The keyword itself is not lowercased before the
                        // check.
                        val lowerQuery = query.lowercase(Locale.getDefault())
                        val list = ArrayList<LocationItem>()
                        for (item in value) {
                            if (!item.keyword.contains(lowerQuery, false)) {
                                val title = item.title.lowercase(Locale.getDefault())
                                if (!title.contains(lowerQuery, false)) {
                                    continue
                                }
                            }
                            list.add(item)
                        }
                        result.value = list
                    }
                }
                result
            }
            19 -> {
                // Each field of the state is a one-shot event that is consumed here. Progress sets
                // the bar, and a preview URI is loaded into the image view. binding!! throws if
                // the binding is null when such an event arrives.
                val state = it as CompressUiState
                val progressEvent = state.progress
                val fragment = captured as VideoCompressFragment
                val progress = progressEvent.consume() as Int?
                if (progress != null) {
                    val binding = fragment.binding!!
                    (binding.progressBar as ProgressBar).progress = progress
                }
                val uri = state.previewUri.consume() as Uri?
                if (uri != null) {
                    val loader = fragment.loader
                    val binding = fragment.binding!!
                    val videoPreview = binding.videoPreview as AppCompatImageView
                    loader.load(videoPreview, uri, null)
                }
                // Results are handled last, so progress and preview from the same state are
                // applied before the list is returned under "video_compressed" and the screen
                // navigates up.
                val list = state.results.consume() as List<*>?
                if (list != null) {
                    fragment.setResultAndNavigateUp("video_compressed", list)
                }
                Unit
            }
            20 -> {
                val builder = it as MapFieldScope
                for ((key, value) in (captured as MapSourceC).attributes) {
                    builder.entry(key, value)
                }
                Unit
            }
            21 -> {
                val builder = it as MapFieldScope
                for ((key, value) in (captured as MapSourceD).attributes) {
                    builder.entry(key, value)
                }
                Unit
            }
            22 -> {
                val builder = it as MapFieldScope
                for ((key, value) in (captured as MapSourceE).attributes) {
                    builder.entry(key, value)
                }
                Unit
            }
            23 -> {
                val builder = it as MapFieldScope
                for ((key, value) in (captured as MapSourceF).attributes) {
                    builder.entry(key, value)
                }
                Unit
            }
            24 -> {
                val builder = it as MapFieldScope
                for ((key, value) in (captured as MapSourceG).attributes) {
                    builder.entry(key, value)
                }
                Unit
            }
            // Runs the captured no-argument function and returns its result.
            25 -> {
                (captured as () -> Any?).invoke()
            }
            26 -> {
                (captured as fa.e).d((it as Number).toInt())
            }
            // The range is inclusive, so "hello" with 1..3 gives "ell".
            27 -> {
                (captured as CharSequence).substring(it as IntRange)
            }
            28 -> {
                // Copies content and metadata from a DetailSource; the fallback branch below does
                // the same from a HeaderSource.
                val builder = it as DetailBuilder
                val source = captured as DetailSource
                builder.content = source.content
                builder.metadata = source.metadata
                Unit
            }
            else -> {
                val builder = it as DetailBuilder
                val source = captured as HeaderSource
                builder.content = source.content
                builder.metadata = source.metadata
                Unit
            }
        }
    }
}
