/*
 * Lists locations as one kind of row and turns a row's click message into a navigation result.
 * Rows are LocationViewHolder instances built on the same binding type as the tag rows and told
 * the selected id. The shared diff callback and the network state go to the base adapter.
 */
package app.createpost.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.adapter.AdapterMessage
import app.feed.adapter.BaseAsyncAdapter
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import app.feed.adapter.NetworkStateItem
import app.location.LocationItem
import com.valbeto.features.post.ui.LocationFragment

class LocationListAdapter(
    networkState: NetworkStateItem,
    private val callback: LocationCallback,
    private val selectedId: Long?
) : BaseAsyncAdapter<LocationItem>(diffCallback, networkState) {

    override fun getViewType(position: Int): Int = 1

    /**
     * A SingletonCallbackOne message navigates back with the clicked location under
     * "location_selected". Any other message throws, and callback must be a LocationFragment for
     * the cast to hold.
     */
    override fun onBindViewHolder(position: Int, item: LocationItem, message: AdapterMessage): Any =
        when (message) {
            is SingletonCallbackOne -> (callback as LocationFragment).navigateBackWithResult("location_selected", item)
            else -> throw NoWhenBranchMatchedException()
        }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        messageCallback: MessageCallback
    ): BaseViewHolder {
        return when (viewType) {
            // Type 1 is the only type getViewType returns and the only one built here; any other
            // throws.
            1 -> LocationViewHolder(ConfigSink.inflate(LayoutInflater.from(parent.context), parent), messageCallback, selectedId)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        /**
         * The companion holds this single diff callback for every adapter of this class.
         */
        private val diffCallback = LocationDiffCallback()
    }
}
