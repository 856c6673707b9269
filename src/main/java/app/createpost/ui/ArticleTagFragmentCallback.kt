/*
 * Runs one of three fragment callbacks, chosen by caseIndex. Case 0 pushes loaded tags into the
 * adapter. Case 1 wraps a failure in a NetworkException that carries the generic error text. Any
 * other index converts a list state with toNetworkState, passing it a fresh case-1 instance, and
 * gives the result to the list controller.
 */
package app.createpost.ui

import app.media.model.Tag
import com.valbeto.features.post.ui.ArticleTagFragment
import kotlin.jvm.internal.Lambda
import network.NetworkException
import network.ReferralUiState

// caseIndex selects which of the fragment's callbacks this instance performs
internal class ArticleTagFragmentCallback(
    private val fragment: ArticleTagFragment,
    private val caseIndex: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val tags = p1 as List<Tag>
                fragment.adapter.submitList(tags)
            }
            1 -> {
                val exception = p1 as Throwable
                return NetworkException(
                    fragment.getString(R.string.unknown_error_message),
                    exception,
                )
            }
            else -> {
                // If listController is null, the safe call skips its argument, so neither the !!
                // nor the conversion runs. Otherwise a null state throws at the !!.
                val state = p1 as ReferralUiState?
                fragment.listController?.updateState(
                    state!!.toNetworkState(
                        ArticleTagFragmentCallback(fragment, 1),
                    ),
                )
            }
        }
        // Case 0 and the state branch return Unit; only case 1 returns a value of its own.
        return Unit
    }
}
