/*
 * Tests the deep-link resolver chain end to end: RootDeepLinkHandler wraps an
 * ExternalDeepLinkResolver whose web-page route asks a separate backend process through Retrofit,
 * while scheme links, app links, notification metadata and Branch params resolve locally. The
 * backend is a Java source program launched once per class on a free port, and the Branch SDK is
 * pointed at the same port. resolve returns the resulting screen link as text, or null when no
 * screen matches, which the last test relies on.
 */
package app.deeplink.resolver

import android.app.Application
import android.net.Uri
import app.deeplink.BranchDeepLinkHandler
import io.branch.referral.Branch
import kotlinx.coroutines.Dispatchers
import org.robolectric.RuntimeEnvironment
import com.valbeto.libraries.deeplink.data.datasource.remote.WebUrlResolutionApi
import com.valbeto.libraries.deeplink.core.resolver.parser.models.CustomTabExternalDeepLinkData
import com.valbeto.libraries.deeplink.core.resolver.parser.models.CustomTabUri
import com.valbeto.libraries.deeplink.core.resolver.parser.models.ImplicitPortUri
import com.valbeto.libraries.deeplink.core.resolver.parser.models.ImplicitPortUriData
import com.valbeto.libraries.deeplink.core.resolver.parser.models.UnknownDeepLinkBaseUri
import converter.BaseDeepLinkConverter
import converter.deepLinkJson
import deeplink.RootDeepLinkHandler
import handlers.AppLinkHandler
import handlers.BranchHandler
import handlers.FeedRemoteDataSource
import handlers.IntentHandler
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.File
import java.lang.reflect.Type
import java.net.ServerSocket
import java.net.Socket
import testing.branchOverHttp

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExternalDeepLinkResolverTest {

    companion object {
        /**
         * Shared by every test: startBackend sets the process and port once, and the lazy Retrofit
         * client reads the port later.
         */
        private lateinit var backend: Process
        private var port = 0

        /** The scheme of the app's base-uri links, as its DeepLinkBaseUriTypes table gives them. */
        @Suppress("UNCHECKED_CAST")
        private val linkScheme = (Class.forName("com.valbeto.libraries.deeplink.core.resolver.parser.DeepLinkBaseUriTypes\$Companion")
            .getField("baseUrisByType").get(null) as Map<String, String>).getValue("feed").substringBefore("://")

        /** The backend stand-in (stubs/backend), as README starts it. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Walks up from the working directory until the backend source is found, so the test
            // runs from whichever directory the runner starts in; if it is never found, parentFile
            // eventually gives null and the walk throws.
            var root = File(System.getProperty("user.dir")).absoluteFile
            while (!File(root, "stubs/backend/Backend.java").exists()) root = root.parentFile
            // Asks the OS for a free port by binding port 0 and closing the socket, then hands
            // that number to the backend.
            port = ServerSocket(0).use { it.localPort }
            val java = File(System.getProperty("java.home"), "bin/java").path
            // The link scheme is passed as a system property for the backend to use. Output merged
            // with errors goes to a temporary log file, so the child never blocks on a full,
            // unread pipe.
            backend = ProcessBuilder(java, "-DappLinkScheme=$linkScheme", "stubs/backend/Backend.java", port.toString()).directory(root)
                .redirectErrorStream(true).redirectOutput(File.createTempFile("backend", ".log")).start()
            val deadline = System.currentTimeMillis() + 60_000
            // Polls until a TCP connect succeeds, giving up after 60 seconds or as soon as the
            // process has exited.
            while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
                check(System.currentTimeMillis() < deadline && backend.isAlive) { "backend stand-in did not start" }
                Thread.sleep(200)
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.destroy()
        }
    }

    /** JSON bodies by the DTOs' serializers, as the app's converter does. */
    private object JsonConverters : Converter.Factory() {
        /**
         * Request and response bodies go through kotlinx serialization with the serializer looked
         * up from the reflected type, using the shared deepLinkJson configuration.
         */
        override fun requestBodyConverter(type: Type, p: Array<out Annotation>, m: Array<out Annotation>, r: Retrofit) =
            Converter<Any, RequestBody> { deepLinkJson.encodeToString(serializer(type), it).toRequestBody("application/json".toMediaType()) }

        override fun responseBodyConverter(type: Type, a: Array<out Annotation>, r: Retrofit) =
            Converter<ResponseBody, Any> { deepLinkJson.decodeFromString(serializer(type), it.string()) }
    }

    /**
     * Lazy so the port is read only after startBackend has set it; the same converter instance
     * fills both converter arguments.
     */
    private val root by lazy {
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:$port").addConverterFactory(JsonConverters).build()
            .create(WebUrlResolutionApi::class.java)
        val converter = BaseDeepLinkConverter()
        RootDeepLinkHandler(
            ExternalDeepLinkResolver(
                converter,
                FeedRemoteDataSource(api, "www.reporter.example"),
                AppLinkHandler("https", "open.reporter.example"),
                converter,
                BranchHandler(),
                IntentHandler(),
            ),
        )
    }

    /**
     * Returns the uri of the resolved link as text, or null when the root handler yields nothing.
     */
    private fun resolve(link: String, params: JSONObject? = null) = runBlocking { root.resolve(Uri.parse(link), params)?.uri?.toString() }

    @Test
    fun linksResolveToTheAppLinksOfTheirScreens() {
        // The app's base-uri links, their query parameters as the screen's data.
        assertEquals("dbapp://profile/kyc/?source=Implicit Uri&status=PENDING", resolve("$linkScheme://profile/kyc/?status=PENDING"))
        // A base-uri link without query values still gains the source parameter.
        assertEquals("dbapp://wallet/?source=Implicit Uri", resolve("$linkScheme://wallet/"))
        // A page of the web site is resolved by the server.
        assertEquals("dbapp://wallet/transaction/?referrerName=External Link", resolve("https://www.reporter.example/wallet/transaction?type=CREDIT"))
        // The article id, a path segment of the web page, comes back as an articleId query
        // parameter.
        assertEquals("dbapp://post/create/?source=External Link&articleId=A7", resolve("https://www.reporter.example/post/create/A7"))
        // An app link names the screen type in its last path segment.
        assertEquals("dbapp://feed/?source=External Link", resolve("https://open.reporter.example/go/feed"))
        // Notification metadata carries the link itself; its source comes from the uri.
        val metadata = JSONObject("""{"link":{"uri":"$linkScheme://profile/kyc/","data":{"status":"VERIFIED"}}}""")
        // The source value is read from the intent link's own query, while the screen and its
        // status come from the metadata.
        assertEquals("dbapp://profile/kyc/?source=Notification&status=VERIFIED", resolve("dbintent://intentauthority?source=Notification", metadata))
        // Branch params: db_metadata first, else metadata.
        val branch = JSONObject().put("db_metadata", "").put("metadata", """{"link":{"uri":"$linkScheme://wallet/","data":{}}}""")
        // Here db_metadata is an empty string and is passed over, so the screen comes from
        // metadata.
        assertEquals("dbapp://wallet/?source=External Link", resolve("dbbranch://branchauthority", branch))
        // The app's own links already name their screen.
        assertEquals("dbapp://wallet/payout/?source=x&payoutId=P1&payoutMonth=2026-11", resolve("dbapp://wallet/payout/?source=x&payoutId=P1&payoutMonth=2026-11"))
    }

    @Test
    fun aBranchLinkOpensTheScreenItsBranchDataNames() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // getAutoInstance sets up the SDK for this application, and branchOverHttp then sends its
        // requests to the local backend port.
        val branchSdk = Branch.getAutoInstance(app, "key_test_reporterlocal")
        // Branch's server is the stand-in.
        branchOverHttp(branchSdk, "http://127.0.0.1:$port/")
        val branch = BranchDeepLinkHandler()
        val link = "https://reporter.app.link/kyc-pending"
        // Only links on the Branch link domain count; the same path on the website host does not.
        assertTrue(branch.isBranchLink(app, Uri.parse(link)))
        assertFalse(branch.isBranchLink(app, Uri.parse("https://www.reporter.example/kyc-pending")))

        // As DeepLinkActivity does for an internal link: the link's params, then the Branch route.
        val params = branch.fetchDeeplinkParams(app, Dispatchers.IO, link).params
        // The params fetched from the backend go through the same branch route as in the first
        // test, so this checks both the fetch and the mapping.
        assertEquals("dbapp://profile/kyc/?source=External Link&status=PENDING_VERIFICATION", resolve("dbbranch://branchauthority", params))
        // A link Branch does not know (404) gives no params.
        assertNull(branch.fetchDeeplinkParams(app, Dispatchers.IO, "https://reporter.app.link/gone").params)
    }

    @Test
    fun theSerializerReadsEachBaseUriAsItsOwnLink() {
        // decode picks the link class from the uri field: the custom-tab uri, the implicit-port
        // marker, or anything else as the unknown type, and the decoded tab link keeps its uri as
        // baseUri.
        val tab = BaseDeepLinkConverter.decode("""{"link":{"uri":"$linkScheme://web/customtab/","data":{"url":"https://x.example/a"}}}""")!!.link
        assertEquals(CustomTabUri(CustomTabExternalDeepLinkData("https://x.example/a")), tab)
        assertEquals("$linkScheme://web/customtab/", tab.baseUri)
        val implicit = BaseDeepLinkConverter.decode("""{"link":{"uri":"dbapp_uris","data":{"completeUris":"dbapp://feed/?source=a"}}}""")!!.link
        assertEquals(ImplicitPortUri(ImplicitPortUriData("dbapp://feed/?source=a")), implicit)
        assertTrue(BaseDeepLinkConverter.decode("""{"link":{"uri":"$linkScheme://elsewhere/","data":{}}}""")!!.link is UnknownDeepLinkBaseUri)
    }

    @Test
    fun linksWithoutAScreenResolveToNothing() {
        // A web page the server maps to a full-screen page: no native screen in the resolver.
        assertNull(resolve("https://www.reporter.example/about"))
        // A create-post link without the article its data requires.
        assertNull(resolve("$linkScheme://post/create/"))
        // A scheme link with an unknown path has no screen.
        assertNull(resolve("$linkScheme://nowhere/"))
        // Branch params with no metadata at all give nothing.
        assertNull(resolve("dbbranch://branchauthority", JSONObject()))
        // A web link on another host resolves to nothing.
        assertNull(resolve("https://elsewhere.example/wallet"))
    }
}
