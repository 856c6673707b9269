/*
 * Implements one FlowCollector whose emit picks a transformation by caseIndex, so each instance
 * serves a single pipeline stage. The delegate is the downstream collector, a predicate or a view
 * model, depending on the case. The state holds what that case needs: a Ref, a repository, a
 * filter, request data or a string. Most resource cases forward Success and CachedSuccess with
 * mapped data, keep the wrapper type, and pass Failure and Loading through untouched. Cases 2 to 5
 * keep a Ref in state that persists across emit calls and that the creator can read afterwards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow.transform

import androidx.datastore.preferences.core.Preferences
import androidx.paging.PagingData
import androidx.paging.map
import com.valbeto.features.login.data.LoggedInUserData
import com.valbeto.features.login.domain.LoginValidationData
import com.valbeto.features.login.domain.OtpVerificationPostData
import com.valbeto.features.login.domain.UserLoginData
import com.valbeto.features.wallet.data.model.WalletFeedItem
import com.valbeto.libraries.appcoredatabase.wallet.PayoutEntity
import app.base.Event
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import logging.Logger
import login.ErrorDialog
import app.login2.LoginUiState
import app.login2.LoginViewModel
import login.ValidationDialog
import login.VerificationErrorDialog
import loginerror.LoginFailedException
import loginerror.VerificationRequiredException
import mapper.toPayoutItem
import app.media.model.MediaItem
import payout.PayoutRepository
import period.ReportPeriod
import referral.ReferralFilter
import referralsummary.DailyHeader
import referralsummary.MonthlyHeader
import referralsummary.ReferralSummary
import resource.CachedSuccess
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success
import timber.log.Timber
import upload.UploadUiState
import upload.UploadViewModel
import uploadstatus.UploadCompleted
import uploadstatus.UploadFailed
import uploadstatus.UploadProgress
import uploadstatus.UploadStarted
import uploadstatus.UploadStatus
import util.dataOrNull
import wallet.FormattableItem
import wallet.WalletDividerItem
import walletfeed.WalletItemMapper
import walletrepo.ReferralRepository
import walletrepo.WalletRepository

/**
 * caseIndex selects the branch of emit. The casts on delegate and state hold only when both match
 * what that branch expects; otherwise a ClassCastException surfaces on the first emit.
 */
class FlowMapper(
    val caseIndex: Int,
    val delegate: Any?,
    val state: Any?
) : FlowCollector<Any?> {

    /**
     * Builds case 5, where the BooleanRef records whether START has already been sent through this
     * delegate.
     */
    constructor(threw: Ref.BooleanRef, delegate: FlowCollector<Any?>) : this(5, delegate, threw)

    /**
     * Valid only for cases whose delegate is a FlowCollector. Cases 1, 3 and 9 use delegate for
     * something else and never read this.
     */
    private val collector: FlowCollector<Any?>
        get() = delegate as FlowCollector<Any?>

    // Sends START only for the first positive subscription count.
    suspend fun emitOnce(received: Int) {
        // Zero or negative counts are ignored. The flag is set before emitting, so a later
        // positive count, such as 1 then 2, sends nothing more.
        if (received > 0) {
            val threw = state as Ref.BooleanRef
            if (!threw.element) {
                threw.element = true
                collector.emit(SharingCommand.START)
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // A missing key gives null, which is still wrapped and emitted rather than skipped.
            0 -> collector.emit(
                PreferenceValue((value as Preferences)[PreferenceKeys.value])
            )

            1 -> {
                // A resource that yields no UploadStatus data gives null, and the whole branch is
                // skipped, including the action-state refresh.
                val status = (value as Resource<*>).dataOrNull() as UploadStatus?
                if (status != null) {
                    val viewModel = delegate as UploadViewModel
                    val item = state as MediaItem
                    when (status) {
                        is UploadFailed -> {
                            UploadViewModel.updateItemStatus(viewModel, item, status)
                            // Replaces the whole UI state with the string-resource message and
                            // loading switched off; other fields take UploadUiState's defaults.
                            viewModel.uiState.value = UploadUiState(
                                message = Event(viewModel.getString(2131951971)),
                                loadingState = Event(Pair(false, null))
                            )
                            // A single failure drops every queued item, not only this one.
                            viewModel.pendingItems.clear()
                        }

                        is UploadStarted -> UploadViewModel.updateItemStatus(viewModel, item, status)

                        is UploadCompleted -> {
                            UploadViewModel.updateItemStatus(viewModel, item, status)
                            viewModel.uploadedUrls.add(status.url)
                            // indexOf yields -1 when the item is no longer in mediaItems, and that
                            // value is still sent as the scroll target.
                            val indexOf = viewModel.mediaItems.indexOf(item)
                            viewModel.uiState.value = UploadUiState(scrollPosition = Event(indexOf))
                            // The finished callback fires only when nothing is pending, for
                            // example when the last of three items completes.
                            if (!viewModel.hasPendingUploads()) {
                                viewModel.onUploadsFinished()
                            }
                        }

                        is UploadProgress -> UploadViewModel.updateItemStatus(viewModel, item, status)
                    }
                    // Runs after every non-null status, so action states follow each transition.
                    viewModel.updateActionStates()
                }
            }

            // Records a failure thrown downstream before passing it on.
            2 -> try {
                collector.emit(value)
            } catch (e: Throwable) {
                (state as Ref.ObjectRef<Throwable?>).element = e
                // Rethrowing after saving keeps the exception propagating, while the saved
                // reference stays readable after collection ends.
                throw e
            }

            // Stores the first matching value and stops the flow.
            3 -> if ((delegate as suspend (Any?) -> Boolean)(value)) {
                (state as Ref.ObjectRef<Any?>).element = value
                // The exception carries this collector so the catching side can recognise its own
                // abort. The value is stored first because it is never emitted.
                throw AbortFlowException(this)
            }

            4 -> {
                val index = state as Ref.IntRef
                // Post-increment returns the old value, so the first item gets index 0. After
                // Int.MAX_VALUE items the counter wraps to Int.MIN_VALUE, and the next emit throws
                // before emitting.
                val current = index.element++
                if (current < 0) {
                    throw ArithmeticException("Index overflow has happened")
                }
                collector.emit(IndexedValue(current, value))
            }

            // Expects a numeric value such as a subscription count; toInt truncates any fraction.
            5 -> emitOnce((value as Number).toInt())

            // Converts payout entity data with the repository's formatter.
            6 -> collector.emit(
                when (val resource = value as Resource<*>) {
                    is Success -> Success(
                        toPayoutItem(resource.data as PayoutEntity, (state as PayoutRepository).formatter)
                    )

                    is CachedSuccess -> CachedSuccess(
                        toPayoutItem(resource.data as PayoutEntity, (state as PayoutRepository).formatter)
                    )

                    is Failure, Loading -> resource
                }
            )

            // Each paged item is mapped through the mapper held in state as pages are loaded.
            7 -> collector.emit(
                (value as PagingData<Any>).map { item -> (state as WalletItemMapper).map(item) }
            )

            // Builds UserLoginData from the response, using the OTP request data in state as the
            // fallback.
            8 -> collector.emit(
                when (val resource = value as Resource<*>) {
                    is Success -> Success(
                        userLoginData(resource.data as LoggedInUserData, state as OtpVerificationPostData)
                    )

                    is CachedSuccess -> CachedSuccess(
                        userLoginData(resource.data as LoggedInUserData, state as OtpVerificationPostData)
                    )

                    is Failure, Loading -> resource
                }
            )

            9 -> {
                val viewModel = delegate as LoginViewModel
                when (val resource = value as Resource<*>) {
                    is Failure -> {
                        val error = resource.error
                        val errorData = resource.errorData
                        // Failure branches copy the current state, so uiState must already hold a
                        // value. VerificationRequiredException opens a verification dialog that
                        // uses the string in state, and LoginFailedException opens an error
                        // dialog. Any other error is stored as an event.
                        viewModel.mutableUiState.value = when (error) {
                            is VerificationRequiredException -> viewModel.uiState.value!!.copy(
                                isDialogShown = false,
                                refresh = false,
                                dialogData = Event(VerificationErrorDialog(state as String, errorData))
                            )

                            is LoginFailedException -> viewModel.uiState.value!!.copy(
                                isDialogShown = false,
                                refresh = false,
                                dialogData = Event(ErrorDialog(errorData))
                            )

                            else -> viewModel.uiState.value!!.copy(
                                isDialogShown = false,
                                refresh = false,
                                error = Event(error)
                            )
                        }
                    }

                    // Loading starts from a fresh LoginUiState, dropping any earlier dialog or
                    // error.
                    Loading -> viewModel.mutableUiState.value =
                        LoginUiState(isDialogShown = false, refresh = true)

                    is Success -> viewModel.mutableUiState.value = LoginUiState(
                        isDialogShown = true,
                        refresh = false,
                        dialogData = Event(ValidationDialog(resource.data as LoginValidationData))
                    )

                    is CachedSuccess -> viewModel.mutableUiState.value = LoginUiState(
                        isDialogShown = true,
                        refresh = false,
                        dialogData = Event(ValidationDialog(resource.data as LoginValidationData))
                    )
                }
            }

            // Success and CachedSuccess lists are formatted with the referral repository's
            // formatter.
            10 -> collector.emit(
                when (val resource = value as Resource<*>) {
                    is Success -> Success(formatItems(resource.data as List<FormattableItem>))
                    is CachedSuccess -> CachedSuccess(formatItems(resource.data as List<FormattableItem>))
                    is Failure, Loading -> resource
                }
            )

            // Wallet lists are formatted, flagged and given a divider before re-wrapping.
            11 -> collector.emit(
                when (val resource = value as Resource<*>) {
                    is Success -> Success(prepareWalletItems(resource.data as List<WalletFeedItem>))
                    is CachedSuccess -> CachedSuccess(prepareWalletItems(resource.data as List<WalletFeedItem>))
                    is Failure, Loading -> resource
                }
            )

            else -> collector.emit(
                when (val resource = value as Resource<*>) {
                    is Success -> Success(
                        filterReferrals(resource.data as ReferralSummary, (state as ReferralFilter).period)
                    )

                    is CachedSuccess -> CachedSuccess(
                        filterReferrals(resource.data as ReferralSummary, (state as ReferralFilter).period)
                    )

                    is Failure, Loading -> resource
                }
            )
        }
    }

    // Falls back to the number from the request when the response has none.
    private fun userLoginData(user: LoggedInUserData, postData: OtpVerificationPostData) =
        UserLoginData(user.mobileNumber ?: postData.mobileNumber, user.accessToken, user.userId)

    /**
     * format changes each item in place, and the same instances come back in a new list.
     */
    private suspend fun formatItems(items: List<FormattableItem>): List<FormattableItem> =
        items.map { item ->
            item.format((state as ReferralRepository).formatter)
            item
        }

    private suspend fun prepareWalletItems(items: List<WalletFeedItem>): List<Any?> {
        items.forEach { item ->
            item.format((state as WalletRepository).formatter)
            if (item is WalletFeedItem.MonthlyEarningWalletItem) {
                // The use case runs once per monthly item. If it yields no data, the comparison is
                // against null, so any non-null monthKey counts as previous.
                item.isPreviousMonth = item.monthKey !=
                    (state as WalletRepository).currentMonthUseCase.execute(Unit).dataOrNull()
            }
        }
        return items.addHeaders()
    }

    // Inserts a divider after the last active or payout item.
    private fun List<WalletFeedItem>.addHeaders(): List<Any?> =
        ArrayList<Any?>(this).apply {
            // Scanning from the end means only the last matching item gets a divider. For example,
            // [Active, Payout, Monthly] stops at index 1 and becomes [Active, Payout, Divider(2),
            // Monthly]. With no match, the copy is returned unchanged.
            for (i in this@addHeaders.lastIndex downTo 0) {
                val item = this[i]
                if (item is WalletFeedItem.ActiveWalletItem || item is WalletFeedItem.PayoutWalletItem) {
                    // This logging runs only when Timber has at least one tree planted.
                    if (Timber.treeCount > 0) {
                        this@addHeaders[i].toString()
                        Logger.log(3)
                    }
                    // The insert leaves indices below i unchanged, and the break stops the loop
                    // from scanning the shifted list.
                    add(i + 1, WalletDividerItem(i + 1))
                    break
                }
            }
            if (Timber.treeCount > 0) {
                Logger.log(3)
            }
        }

    private fun filterReferrals(
        summary: ReferralSummary,
        referralStatusType: ReportPeriod
    ): Any? = when (referralStatusType) {
        // An empty daily list is returned as is, with no header. A non-empty one is combined with
        // a DailyHeader.
        ReportPeriod.DAILY -> if (summary.items.isEmpty()) summary.items
        else K9.n_2.S(summary.items as Iterable<*>, Ia.l_2.i(DailyHeader) as Collection<*>)

        // Monthly builds a header from total and earnings even when items is empty.
        ReportPeriod.MONTHLY -> K9.n_2.S(
            summary.items as Iterable<*>,
            Ia.l_2.i(MonthlyHeader(summary.total, summary.earnings)) as Collection<*>
        )

        // ALL ignores the summary and yields an empty list.
        ReportPeriod.ALL -> emptyList<Any?>()
    }
}
