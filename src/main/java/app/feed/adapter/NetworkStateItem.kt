/*
 * Network state row placed around the feed. Assigning state reports through onStateChanged whether
 * the row was inserted, removed or changed. A row is visible only after its first assignment and
 * while its state is not ResultIdle. Both subclasses hand their retry callback to the row's
 * holder, and Fetcher's holder fills its parent.
 */
package app.feed.adapter

import android.view.ViewGroup
import network.ReferralUiState
import network.ResultIdle

@Suppress("unused")
sealed class NetworkStateItem {
    private var onGoing: Boolean = false

    @Suppress("MemberVisibilityCanBePrivate")
    var state: ReferralUiState = ResultIdle
        set(value) {
            val prevState = field
            // Visibility is read before the fields change, so the comparison below sees the old
            // value.
            val wasShowing = isVisible()

            field = value
            // Once set, onGoing stays true. So ResultIdle to ResultLoading reports INSERTED,
            // ResultLoading to an ErrorResult reports CHANGED, and a return to ResultIdle reports
            // REMOVED.
            onGoing = true

            if (wasShowing != isVisible()) {
                onStateChanged(
                    if (wasShowing) {
                        ReferralCallback.REMOVED
                    } else {
                        ReferralCallback.INSERTED
                    },
                )
            } else {
                when {
                    // Reassigning an equal state, or changing state while hidden, reports nothing.
                    isVisible() && prevState != value -> onStateChanged(ReferralCallback.CHANGED)
                    else -> Unit
                }
            }
        }

    abstract val type: Int

    /**
     * Must be set before state is first assigned, or the setter throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var onStateChanged: (ReferralCallback) -> Unit

    protected abstract val retryCallback: () -> Unit

    abstract fun createViewHolder(parent: ViewGroup): NetworkStateItemViewHolder

    protected fun isActive(): Boolean = state != ResultIdle

    fun isVisible(): Boolean = onGoing && isActive()

    class Fetcher(
        override val retryCallback: () -> Unit,
    ) : NetworkStateItem() {
        override val type: Int = -1

        @Suppress("HasPlatformType")
        override fun createViewHolder(parent: ViewGroup) =
            with(
                NetworkStateItemViewHolder.create(parent, retryCallback),
            ) {
                // stretch to fill the parent
                itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                this
            }
    }

    class Sender(
        override val retryCallback: () -> Unit,
    ) : NetworkStateItem() {
        override val type: Int = -1

        override fun createViewHolder(parent: ViewGroup) = NetworkStateItemViewHolder.create(parent, retryCallback)
    }
}
