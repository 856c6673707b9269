/*
 * Screen state for the feed: two plain flags, the KYC status, and three one-shot scroll and
 * permission events.
 */
package app.feed

import app.base.Event
import app.kyc.KycStatus

data class NewsFeedUiState(
    val showUpdateButton: Boolean,
    val scrollToTop: Event<Boolean>,
    val scrollToFirstVisiblePosition: Event<Boolean>,
    val showNotificationPermission: Event<Boolean>,
    val showEmptyState: Boolean,
    val kycStatus: KycStatus
)
