/*
 * Runs one of many unrelated bodies on a single context object, chosen by the case fixed at
 * construction. The bodies cast and return the context, build log or exception messages, start
 * view-model coroutines, trigger refreshes, ping an HTTP/2 connection, open a permissions fragment
 * and assemble credentials. invoke is the only entry point, and the case decides both the work
 * done and the type the context must have. Cases that launch coroutines return Unit at once and
 * leave the work to the view model's scope, while case 22 blocks until its loader finishes.
 */
package app.http2

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewModelScope
import app.cache.CacheLoader
import app.cache.CacheStore
import app.callbacks.HistoryCollector
import app.callbacks.PayoutHistoryViewModel
import app.createpost.ui.ArticleTagLoadCoroutine
import app.createpost.ui.ArticleTagViewModel
import app.createpost.ui.LocationLoadCoroutine
import app.createpost.ui.LocationViewModel
import app.credentials.CredentialsProvider
import app.credentials.CredentialsResolver
import app.credentials.SsoTokenProvider
import app.credentials.chain.ContainerCredentials
import app.credentials.chain.CredentialsData
import app.credentials.chain.IdentityChain
import app.credentials.identity.IdentityResolver
import app.credentials.model.Credentials
import app.credentials.model.CredentialsBuilder
import app.credentials.model.ImdsException
import app.credentials.profile.ProfileSource
import app.errors.NoIdentityException
import app.image.NotificationRepository
import app.image.RepositoryScope
import app.net.RequestHolder
import app.net.http.Connector
import app.net.http2.Http2Connection
import app.permissions.PermissionsFragment
import app.permissions.request.PermissionRequest
import app.post.askai.SubmitArticleJob
import app.post.askai.UpdateArticleJob
import app.profile.ResultFlowCollector
import app.region.RegionResolver
import app.sts.config.RoleConfig
import app.sts.serde.MultiCaseLambda
import app.time.DateTimeFormat
import com.valbeto.features.post.data.model.ArticleMetaData
import com.valbeto.features.post.data.remote.ArticleDto
import com.valbeto.features.post.ui.ArticleTagFragment
import com.valbeto.features.post.ui.LocationFragment
import com.valbeto.features.post.ui.askai.AiPreviewArticleFragment
import com.valbeto.features.profile.ui.ProfileQRReferralFragment
import com.valbeto.features.wallet.ui.payout.history.PayoutHistoryFragment
import com.valbeto.features.wallet.ui.referral.ReferralHistoryFragment
import com.valbeto.features.wallet.ui.wallet.WalletFragment
import com.google.android.material.textview.MaterialTextView
import endpoint.Endpoint
import java.io.IOException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.jalvovia.Cache
import wallet.feed.WalletFeedCollector
import wallet.feed.WalletViewModel
import wallet.referral.BaseReferralFragment

// One function object serving many small callbacks; [case] selects the body run on [context].
class DispatchingFunction(
    @JvmField val context: Any?,
    @JvmField val case: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Each branch casts context to its own expected type, so pairing a case with the wrong context
     * throws ClassCastException. Any case above 28 or below 0 falls through to the sso-session
     * message.
     */
    override fun invoke(): Any? {
        return when (case) {
            0 -> context as List<*>
            // Returns whatever connect gives back, and the holder's connector must be a Connector
            // or the cast fails.
            1 -> ((context as RequestHolder).connector as Connector).connect()
            2 -> context as Cache
            3 -> {
                val viewModel = (context as PayoutHistoryFragment).payoutCallback.value as PayoutHistoryViewModel
                // launch returns immediately, and the collector runs in viewModelScope, so it is
                // cancelled when the view model is cleared.
                viewModel.viewModelScope.launch { HistoryCollector(viewModel).invoke() }
                Unit
            }
            4 -> {
                val fragment = context as BaseReferralFragment
                val payerCallback = fragment.payoutCallback
                with(payerCallback) {
                    // refresh is called directly on the calling thread rather than inside a
                    // launched coroutine.
                    refresh()
                }
                Unit
            }
            5 -> {
                val fragment = context as ReferralHistoryFragment
                val viewModel = fragment.payoutCallback
                with(viewModel) {
                    refresh()
                }
                Unit
            }
            6 -> {
                // The context must also be an ImdsException to supply the status code, so a plain
                // Throwable fails the second cast.
                val error = context as Throwable
                "Non retryable IMDS error: statusCode=${(error as ImdsException).statusCode}; ${error.message}"
            }
            7 -> "proxy select start: url=${context as HttpUrl}"
            8 -> {
                val viewModel = (context as WalletFragment).walletCallback.value as WalletViewModel
                viewModel.viewModelScope.launch { WalletFeedCollector(viewModel).invoke() }
                Unit
            }
            9 -> {
                // element is read when invoke runs, so the message shows the counter's value at
                // logging time, not at construction.
                val attempt = context as Ref.IntRef
                "retrying request, attempt ${attempt.element}"
            }
            10 -> "resolved endpoint: ${context as Endpoint}"
            11 -> {
                context as Context
                Unit
            }
            12 -> {
                val connection = context as Http2Connection
                try {
                    // A failed ping write is not rethrown: failConnection receives the IOException
                    // and the case still returns Unit.
                    connection.writer.ping(2, 0, false)
                } catch (e: IOException) {
                    connection.failConnection(e)
                }
                Unit
            }
            13 -> "Attempting to resolve identity from ${context as IdentityResolver}"
            14 -> {
                val message = "No identity could be resolved from the chain: ${context as IdentityChain}"
                // The exception is returned, not thrown, which leaves throwing to the caller.
                NoIdentityException(message, null)
            }
            // Returns a fresh iterator over the array's elements, so a new one is produced on
            // every invoke.
            15 -> (context as Array<*>).iterator()
            16 -> "failed to resolve region from ${context as RegionResolver}"
            17 -> {
                val viewModel = (context as ArticleTagFragment).viewModelLazy.value as ArticleTagViewModel
                viewModel.viewModelScope.launch { ArticleTagLoadCoroutine(viewModel).invoke() }
                Unit
            }
            18 -> {
                val viewModel = (context as LocationFragment).viewModelLazy.value as LocationViewModel
                viewModel.viewModelScope.launch { LocationLoadCoroutine(viewModel).invoke() }
                Unit
            }
            19 -> {
                val fragment = context as AiPreviewArticleFragment
                val viewModel = fragment.viewModel
                // A missing article meta turns slug and title into empty strings rather than null.
                val slug = (fragment.viewModel.articleMeta.value as ArticleMetaData?)?.slug ?: ""
                val title = (fragment.viewModel.articleMeta.value as ArticleMetaData?)?.title ?: ""
                // binding!! throws if the binding is null, so this case must run while the
                // fragment's view exists.
                val description = (fragment.binding!!.descriptionText as MaterialTextView).text.toString().trim()
                val placeholder = fragment.getString(2131951956)
                // The text is trimmed before it is compared with the placeholder, so surrounding
                // spaces do not prevent a match, but the comparison is case-sensitive.
                val summaryText = (fragment.binding!!.summaryText as MaterialTextView).text.toString().trim()
                // The placeholder text counts as no summary.
                val summary = summaryText.takeUnless { placeholder.contentEquals(it) } ?: ""
                val dateline = (fragment.binding!!.datelineText as MaterialTextView).text.toString().trim()
                val metaData = viewModel.metaData
                // Null tags become an empty list, and the other metadata fields are passed on
                // unchanged.
                val dto = ArticleDto(
                    metaData.categoryId,
                    metaData.section,
                    title,
                    description,
                    summary,
                    metaData.tags ?: emptyList(),
                    slug,
                    dateline,
                )
                val articleId = metaData.id
                // An existing id means the article is updated, and without one a new article is
                // submitted. In both cases the job is launched and this branch returns at once.
                if (articleId != null) {
                    viewModel.viewModelScope.launch { UpdateArticleJob(viewModel, dto, articleId).invoke() }
                } else {
                    viewModel.viewModelScope.launch { SubmitArticleJob(viewModel, dto).invoke() }
                }
                Unit
            }
            // Builds a new repository from the scope's context on every invoke.
            20 -> NotificationRepository((context as RepositoryScope).context)
            21 -> {
                val request = context as PermissionRequest
                val transaction: FragmentTransaction =
                    (request.activity as FragmentActivity).supportFragmentManager.beginTransaction()
                @Suppress("UNCHECKED_CAST")
                val permissions = request.permissions as Array<String>
                val fragment: Fragment = PermissionsFragment()
                val bundle = Bundle()
                // The permission array travels in the fragment's arguments under the key
                // "key:permissions".
                bundle.putStringArray("key:permissions", permissions)
                fragment.arguments = bundle
                // replace swaps whatever occupies the activity's content view for the permissions
                // fragment. commitAllowingStateLoss commits even after state is saved, so the
                // transaction can be lost if that state is restored.
                transaction.replace(android.R.id.content, fragment).commitAllowingStateLoss()
                Unit
            }
            22 -> {
                val store = context as CacheStore
                // runBlocking holds the calling thread until the loader completes and then returns
                // its String, so on the main thread the UI waits.
                runBlocking<String> { CacheLoader(store).invoke() }
            }
            23 -> {
                val loader = (context as ProfileQRReferralFragment).profileLoader
                loader.viewModelScope.launch { ResultFlowCollector(loader).invoke() }
                Unit
            }
            24 -> {
                val provider = context as CredentialsProvider
                // The block fills a fresh builder, and Credentials is then built from that
                // builder. Case 26 follows the same steps with a resolver and a different
                // selector.
                val block = MultiCaseLambda(provider, 28)
                val builder = CredentialsBuilder()
                block.invoke(builder)
                Credentials(builder)
            }
            25 -> {
                // A null expiration appears as the text "null", because the safe call inside the
                // template yields null.
                val expiration = ((context as ContainerCredentials) as CredentialsData).expiration
                "obtained credentials from container metadata service; expiration=${expiration?.format(DateTimeFormat.ISO_8601)}"
            }
            26 -> {
                val resolver = context as CredentialsResolver
                val block = MultiCaseLambda(resolver, 29)
                val builder = CredentialsBuilder()
                block.invoke(builder)
                Credentials(builder)
            }
            // activeProfile() is called each time the message is built.
            27 -> "Loading credentials from profile `${(context as ProfileSource).activeProfile().name}`"
            28 -> "Assuming role `${(context as RoleConfig).roleArn}`"
            else -> "Attempting to load token using token provider for sso-session: `${(context as SsoTokenProvider).sessionName}`"
        }
    }
}
