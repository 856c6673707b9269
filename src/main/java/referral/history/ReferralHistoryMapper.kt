package referral.history

import app.dateformat.DateFormatManager
import app.wallet.WalletApiHolder
import com.valbeto.features.wallet.data.remote.referral.ReferralHistoryResponseDto
import kotlinx.coroutines.flow.Flow
import model.ReferralHistoryType
import network.ApiCall
import network.ViewState
import referral.history.model.DailyTeamSummary
import referral.history.model.MonthlyTeamSummary
import referral.history.model.ReferralHistory

class ReferralHistoryMapper(
    val referralRemoteDataSource: WalletApiHolder,
    val formatter: DateFormatManager,
) {
    /**
     * Formatting uses the formatter argument, which shadows the constructor property of the same
     * name.
     */
    internal suspend fun toHistory(
        dto: ReferralHistoryResponseDto,
        formatter: DateFormatManager,
    ): ReferralHistory {
        // A null transaction list gives no entries instead of failing. Each summary is formatted
        // in place before it is collected.
        val dailyTeam = dto.data.dailyTransactions?.map { dailyTxnDto ->
            DailyTeamSummary(count = dailyTxnDto.count, date = dailyTxnDto.payoutDate)
                .also { it.format(formatter) }
        } ?: emptyList()
        val monthlyTeam = dto.data.monthlyTransactions?.map { monthlyTxnDto ->
            MonthlyTeamSummary(
                count = monthlyTxnDto.count,
                date = monthlyTxnDto.payoutMonth,
            ).also { it.format(formatter) }
        } ?: emptyList()
        // Monthly entries come first, followed by the daily ones
        return ReferralHistory(
            perReferralCost = dto.data.perReferralCost,
            totalQrInstalls = dto.data.totalQrInstalls,
            teamList = monthlyTeam + dailyTeam,
        )
    }

    /**
     * One history call for the period (month and year passed on as given): loading, then the
     * answer as a history or the failure.
     */
    @Suppress("UNCHECKED_CAST")
    fun getReferralHistory(type: ReferralHistoryType, month: Int?, year: Int?): Flow<ViewState<ReferralHistory>> =
        object : ApiCall(3) {
            override suspend fun invokeSuspend(): Any? =
                referralRemoteDataSource.walletApiService.getReferralHistory(type.type, month, year)

            override suspend fun mapResponse(response: Any?): Any? =
                toHistory(response as ReferralHistoryResponseDto, formatter)
        }.asFlow() as Flow<ViewState<ReferralHistory>>

    /**
     * The team's referral share (RemoteCallContinuation's last kind, over the same wallet API):
     * loading, then the team's data or the failure.
     */
    @Suppress("UNCHECKED_CAST")
    fun fetchReferralsSummary(): Flow<ViewState<referral.ReferralSummary>> =
        app.data.RemoteCallContinuation(
            referral.TeamReferralRepository(app.wallet.feed.WalletApiHolder(referralRemoteDataSource.walletApiService)),
            5,
        ).asFlow() as Flow<ViewState<referral.ReferralSummary>>
}
