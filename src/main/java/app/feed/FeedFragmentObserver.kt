/*
 * Routes each value a FeedFragment observer receives to one UI update, chosen by the type fixed at
 * construction, so one instance is created per observed stream. Most types write straight into the
 * fragment's views through binding!!, so values must arrive only while the view binding exists.
 * Type 1 is the exception: it builds and returns a NetworkException instead of touching the UI,
 * and type 2 creates a type-1 instance to word its footer errors. Signals inside the news feed UI
 * state and the deeplink payload are Event values that are consumed, so each one acts once even if
 * the same state is delivered again.
 */
package app.feed

import android.Manifest
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.core.util.Pair
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.Event
import com.valbeto.features.feed.FeedFragment
import com.valbeto.features.feed.R
import com.valbeto.features.feed.model.FeedItem
import com.valbeto.libraries.core.login.ReporterInfo
import com.valbeto.libraries.core.network.NetworkStateData
import notification.NotificationFeedItem
import debug.DebugFlags
import app.deeplink.DeeplinkIntent
import app.kyc.KycStatus
import logging.Logger2
import network.ErrorResult
import network.ResultLoading
import network.NetworkException
import permission.PermissionRequest
import permission.PermissionRequester
import permission.PermissionSdkLevels
import java.lang.ref.WeakReference
import java.util.Objects

/**
 * Handles the LiveData updates observed by [FeedFragment]; [type] selects which update
 * this instance handles.
 */
class FeedFragmentObserver(
    val fragment: FeedFragment,
    val type: Int,
) : (Any?) -> Any {

    /**
     * Returns Unit for every type except 1, which returns the NetworkException; callers that cast
     * the result must match the type they built.
     */
    override fun invoke(data: Any?): Any {
        // Any type outside 0 to 7 falls to the deeplink branch, so the data must then be an
        // Event<DeeplinkIntent> or the cast throws.
        when (type) {
            // Feed paged list
            0 -> {
                // A null paged list is passed to the adapter as is.
                @Suppress("UNCHECKED_CAST")
                val pagedList = data as PagedList<FeedItem>?
                fragment.feedAdapter.submitList(pagedList)
            }

            // Maps a load error to a NetworkException
            1 -> {
                // The throwable may be null; the result always carries the generic localized error
                // message, with the original throwable passed alongside it.
                val throwable = data as Throwable?
                return NetworkException(fragment.getString(R.string.something_went_wrong_error_message), throwable)
            }

            // Load state of the pages at the list's end (the footer row); a failure is shown with
            // the message of type 1
            2 -> {
                // Null state data throws on the !! below.
                val stateData = data as NetworkStateData?
                val state = stateData!!.networkState
                // When listWrapper is null nothing is set. Non-error states pass through
                // unchanged, while an ErrorResult is replaced by one wrapping the type-1
                // NetworkException, so the footer shows the generic message rather than the raw
                // error.
                fragment.listWrapper?.state =
                    if (state is ErrorResult) ErrorResult(FeedFragmentObserver(fragment, 1)(state.throwable) as Throwable) else state
            }

            // Plain list items
            3 -> {
                // A null list is ignored and the header keeps its earlier items; an empty list is
                // still submitted.
                @Suppress("UNCHECKED_CAST")
                val items = data as List<NotificationFeedItem>?
                if (items != null) {
                    fragment.headerAdapter.submitList(items)
                }
            }

            // Reporter info: greet with the first word of the name
            4 -> {
                // Null data fails this cast.
                val reporterInfo = data as ReporterInfo
                val name = reporterInfo.reporterName.trim()
                // Trims, then takes the text before the first space: " Ana Maria " becomes "Ana
                // Maria", then "Ana". An empty name gives an empty first word.
                val shortName = name.split(" ")[0]
                fragment.binding!!.toolbar.title = fragment.getString(R.string.hello_msg, shortName)
            }

            // Logout menu item visibility
            5 -> {
                // Null data only throws when the logout item exists and the !! runs.
                val isLoggedIn = data as Boolean?
                val item = fragment.binding!!.toolbar.menu.findItem(R.id.logout)
                // A menu without the logout item leaves visibility untouched.
                if (item != null) {
                    item.isVisible = isLoggedIn!!
                }
            }

            // Network status
            6 -> {
                val stateData = data as NetworkStateData
                // The spinner shows only while the state equals ResultLoading; any other state,
                // errors included, stops it.
                fragment.binding!!.swipeRefresh.isRefreshing = stateData.networkState == ResultLoading
            }

            // News feed UI state
            7 -> {
                val state = data as NewsFeedUiState
                // Logging here and below runs only when DebugFlags.trees is not empty.
                if (DebugFlags.trees.isNotEmpty()) {
                    Objects.toString(state)
                    Logger2.log(3)
                }

                // Update new content button
                fragment.binding!!.buttonUpdate.apply {
                    // GONE also frees the button's space in the layout.
                    visibility = if (state.showUpdateButton) View.VISIBLE else View.GONE
                }

                // Scroll to top signal
                state.scrollToTop.consume()?.let { shouldScrollToTop ->
                    if (shouldScrollToTop) {
                        // Skips the scroll when item 0 is already fully visible (position 0) or no
                        // item is fully visible (NO_POSITION, -1). The cast throws if the
                        // RecyclerView uses another layout manager.
                        if ((fragment.binding!!.recyclerView.layoutManager as LinearLayoutManager)
                                .findFirstCompletelyVisibleItemPosition() > 0
                        ) {
                            fragment.binding!!.recyclerView.scrollToPosition(0)
                        }
                    }
                }

                // consume() returns null once the signal was handled, so the block runs at most
                // once per event.
                state.scrollToFirstVisiblePosition.consume()?.let { shouldScrollToFirstVisible ->
                    if (DebugFlags.trees.isNotEmpty()) {
                        Logger2.log(3)
                    }
                    if (shouldScrollToFirstVisible) {
                        if (DebugFlags.trees.isNotEmpty()) {
                            Logger2.log(3)
                        }
                        // Re-scrolls to the item that is already the first fully visible one,
                        // keeping the list anchored on it.
                        val layoutManager = fragment.binding!!.recyclerView.layoutManager as LinearLayoutManager
                        // Find current visible position
                        val currentFirstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
                        if (currentFirstVisible != RecyclerView.NO_POSITION) {
                            // Scroll to current first visible position
                            fragment.binding!!.recyclerView.scrollToPosition(currentFirstVisible)
                        }
                    }
                }

                // Handle notification permission request signal
                state.showNotificationPermission.consume()?.let { shouldRequestPermission ->
                    if (DebugFlags.trees.isNotEmpty()) {
                        Logger2.log(2)
                    }
                    if (shouldRequestPermission) {
                        if (DebugFlags.trees.isNotEmpty()) {
                            Logger2.log(2)
                        }
                        // POST_NOTIFICATIONS exists only from API 33; below that the signal is
                        // consumed and nothing is requested.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (DebugFlags.trees.isNotEmpty()) {
                                Logger2.log(2)
                            }
                            val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                            val onGranted = PermissionCallback(fragment, 0)
                            val onDenied = PermissionCallback(fragment, 1)
                            val activity = fragment.requireActivity()
                            // The requester gets the permission list, the activity, and the
                            // callbacks built above.
                            val requester = PermissionRequester(permissions, activity, onGranted, onDenied)

                            // Permissions not known before the running SDK count as granted
                            val allGranted = permissions.all { permission ->
                                val minSdk = PermissionSdkLevels.minSdk[permission]
                                if (minSdk != null && Build.VERSION.SDK_INT < minSdk) {
                                    true
                                } else {
                                    // A RuntimeException from the check counts as not granted,
                                    // which leads to a request.
                                    try {
                                        PermissionChecker.checkSelfPermission(activity, permission) ==
                                            PermissionChecker.PERMISSION_GRANTED
                                    } catch (e: RuntimeException) {
                                        false
                                    }
                                }
                            }

                            if (allGranted) {
                                // When every permission is already held, the requester's result
                                // observers on the activity are removed and requiresPermission()
                                // runs directly, with no system dialog.
                                requester.viewModel.permissionResult().removeObservers(activity)
                                requester.requiresPermission()
                            } else {
                                // Show the rationale first when the system asks for it, else request directly
                                val requestPermission = requester.requestPermission
                                val onShowRationale = requester.onShowRationale
                                // The rationale is shown only when the system asks for it for some
                                // permission and an onShowRationale handler is set. Otherwise the
                                // request goes straight out.
                                if (permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } &&
                                    onShowRationale != null
                                ) {
                                    // The request function reaches the rationale handler only
                                    // through a WeakReference inside PermissionRequest.
                                    onShowRationale(PermissionRequest(WeakReference(requestPermission)))
                                } else {
                                    requestPermission()
                                }
                            }
                        }
                    }
                }

                // The stub is shown exactly when the state reports an empty feed.
                fragment.stubView.visibility = if (state.showEmptyState) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // Handle KYC status
                val kycStatus = state.kycStatus
                if (DebugFlags.trees.isNotEmpty()) {
                    Objects.toString(kycStatus)
                    Logger2.log(2)
                }
                // androidx Pair is destructured through the imported component1/component2. Each
                // branch also sets the banner's visibility before returning its color and message.
                val (bgColor, messageRes) = when (kycStatus) {
                    KycStatus.NOT_SUBMITTED -> {
                        fragment.binding!!.stateLayout.root.visibility = View.VISIBLE
                        Pair.create(
                            R.color.subscription_feed_tooltip,
                            R.string.not_submitted_kyc_state,
                        )
                    }

                    KycStatus.PENDING_VERIFICATION -> {
                        fragment.binding!!.stateLayout.root.visibility = View.VISIBLE
                        Pair.create(
                            R.color.kyc_error_state,
                            R.string.submitted_kyc_state,
                        )
                    }

                    KycStatus.RESUBMIT_KYC -> {
                        fragment.binding!!.stateLayout.root.visibility = View.VISIBLE
                        Pair.create(
                            R.color.subscription_feed_tooltip,
                            R.string.resubmit_kyc_state,
                        )
                    }

                    else -> {
                        // A null or unlisted KYC status hides the banner, though its color and
                        // text are still set below.
                        fragment.binding!!.stateLayout.root.visibility = View.GONE
                        Pair.create(
                            R.color.bg_free_trial,
                            R.string.subscibe_state,
                        )
                    }
                }

                // Passing a null theme resolves the color without theme attributes.
                fragment.binding!!.stateLayout.bannerLayout.setBackgroundColor(
                    fragment.resources.getColor(
                        bgColor,
                        null,
                    ),
                )
                fragment.binding!!.stateLayout.messageText.setText(messageRes)
            }

            // Detailed card view deeplink
            else -> {
                @Suppress("UNCHECKED_CAST")
                val deeplinkIntent = (data as Event<DeeplinkIntent>).consume()
                // A null result means the event was already consumed, so a repeated delivery does
                // not relaunch the screen.
                if (deeplinkIntent != null) {
                    // requireContext() throws if the fragment is not attached.
                    fragment.startActivity(DeeplinkIntent.create(deeplinkIntent, fragment.requireContext()))
                }
            }
        }
        return Unit
    }
}
