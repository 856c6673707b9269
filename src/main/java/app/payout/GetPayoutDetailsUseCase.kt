/*
 * Fetches one payout and maps it to a PayoutModel. An ApiCall of kind 2 requests the payout with
 * the stored user id, casts the response to PayoutApiDTO and converts it. DateFormatManager turns
 * dates into display strings, nested counts become VerifiedPayoutModel values, and optional
 * install figures stay null when they are absent.
 */
package app.payout

import app.dateformat.DateFormatManager
import app.dateformat.DateFormatPattern
import app.payouts.PayoutModel
import app.payouts.ReImbursmentModel
import app.payouts.VerifiedPayoutModel
import app.wallet.feed.WalletApiHolder
import com.valbeto.features.wallet.data.remote.payout.PayoutApiDTO
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import network.ApiCall
import network.ViewState
import wallet.LatestPayoutTimeRepository

/**
 * One payout's breakdown from the server (the signed-in reporter's payout by id): loading, then
 * the payout with its dates formatted as the wallet shows them (see PayoutEntity.toPayout), or
 * the failure.
 */
class GetPayoutDetailsUseCase(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val localDataSource: LatestPayoutTimeRepository,
    private val remoteDataSource: WalletApiHolder,
    private val dateFormatManager: DateFormatManager,
) {
    /**
     * flowOn moves the request and the mapping onto the given dispatcher while the collector stays
     * on its own; the cast only retypes the flow.
     */
    @Suppress("UNCHECKED_CAST")
    fun getPayoutDetails(payoutId: String): Flow<ViewState<PayoutModel>> =
        object : ApiCall(2) {
            // The user id is read from the local store again each time the call runs, just before
            // the request.
            override suspend fun invokeSuspend(): Any? =
                remoteDataSource.walletApiService.getPayout(localDataSource.getUserId(), payoutId)

            // Assumes the service returned a PayoutApiDTO; any other type throws
            // ClassCastException inside the flow.
            override suspend fun mapResponse(response: Any?): Any? = toPayout(response as PayoutApiDTO)
        }.asFlow().flowOn(coroutineDispatcher) as Flow<ViewState<PayoutModel>>

    /**
     * Copies the payout field by field. Start and end dates use FORMAT_DD_MMMM_YYYY and the payout
     * date uses FORMAT_DD_MM_YYYY, and a missing payout date becomes the empty string.
     */
    private suspend fun toPayout(response: PayoutApiDTO): PayoutModel {
        val payout = response.data
        // In the breakdown, verified video and image news are always read, while QR and referral
        // installs become null when the detail lacks them.
        val detail = payout.payoutDetail
        // Reimbursements map one to one, keeping their order, and an empty list stays empty.
        return PayoutModel(
            payoutId = payout.payoutId,
            payoutStatus = payout.payoutStatus,
            currency = payout.currency,
            startDate = dateFormatManager.formatDate(payout.startDate, DateFormatPattern.FORMAT_DD_MMMM_YYYY),
            endDate = dateFormatManager.formatDate(payout.endDate, DateFormatPattern.FORMAT_DD_MMMM_YYYY),
            bonus = detail.bonus,
            totalEarnings = detail.totalEarnings,
            taxPercentage = detail.taxPercentage,
            taxAmount = detail.taxAmount,
            payoutAmount = detail.payoutAmount,
            // A payout not paid yet has no payout date.
            payoutDate = payout.payoutDate?.let { dateFormatManager.formatDate(it, DateFormatPattern.FORMAT_DD_MM_YYYY) }.orEmpty(),
            payoutType = payout.payoutType,
            verifiedVideoNews = VerifiedPayoutModel(count = detail.verifiedVideoNews.count, amount = detail.verifiedVideoNews.amount),
            verifiedImageNews = VerifiedPayoutModel(count = detail.verifiedImageNews.count, amount = detail.verifiedImageNews.amount),
            creditAdjustment = detail.creditAdjustment,
            creditAdjustmentRemark = detail.creditAdjustmentRemark,
            debitAdjustment = detail.debitAdjustment,
            debitAdjustmentRemark = detail.debitAdjustmentRemark,
            qrInstalls = detail.qrInstalls?.let { VerifiedPayoutModel(count = it.count, amount = it.amount) },
            referralInstalls = detail.referralInstalls?.let { VerifiedPayoutModel(count = it.count, amount = it.amount) },
            bonusQrInstalls = detail.bonusQrInstalls,
            // The detail call carries no tax note flag (the cached payout's comes from the sync).
            showTaxNotificationText = false,
            reimbursment = detail.reimbursments.map { ReImbursmentModel(type = it.type, amount = it.amount) },
        )
    }
}
