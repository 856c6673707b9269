/*
 * Declares the wallet's remote endpoints as suspend-style calls. Each method takes a trailing
 * Continuation typed to its response DTO and returns Object. Path placeholders are filled from
 * @PathParam arguments and query values from @QueryParam arguments. The user id is a path value
 * for the wallet, transaction history, payout history and single payout calls, and the two
 * referral calls take none. The wallet call uses a 2.0 path and all others use 1.0, and every
 * method is marked @WorkerThread.
 */
package app.wallet.feed;

import rest.Endpoint;
import rest.PathParam;
import rest.QueryParam;

import androidx.annotation.WorkerThread;

import com.valbeto.features.wallet.data.remote.TransactionApiDTO;
import com.valbeto.features.wallet.data.remote.WalletApiDTO;
import com.valbeto.features.wallet.data.remote.payout.PayoutApiDTO;
import com.valbeto.features.wallet.data.remote.payout.PayoutHistoryApiDTO;
import com.valbeto.features.wallet.data.remote.referral.ReferralHistoryResponseDto;
import com.valbeto.features.wallet.data.remote.referral.TeamReferralResponseDto;

import kotlin.coroutines.Continuation;

public interface WalletApiService {
    @Endpoint("/api/2.0/wallet/{userId}")
    @WorkerThread
    Object getWallet(@PathParam("userId") String str, Continuation<? super WalletApiDTO> continuation);

    /**
     * cursorId is a primitive int, so a value is always supplied; transactionType and payoutId are
     * strings.
     */
    @Endpoint("/api/1.0/wallet/transaction/{userId}/history")
    @WorkerThread
    Object getTransactionHistory(@PathParam("userId") String str, @QueryParam("cursorId") int i, @QueryParam("transactionType") String str2, @QueryParam("payoutId") String str3, Continuation<? super TransactionApiDTO> continuation);

    @Endpoint("/api/1.0/wallet/transaction/payout/{userId}/history")
    @WorkerThread
    Object getPayoutHistory(@PathParam("userId") String str, Continuation<? super PayoutHistoryApiDTO> continuation);

    /**
     * Both the user id and the payout id go into the path, in that order.
     */
    @Endpoint("/api/1.0/wallet/{userId}/payout/{payoutId}")
    @WorkerThread
    Object getPayout(@PathParam("userId") String str, @PathParam("payoutId") String str2, Continuation<? super PayoutApiDTO> continuation);

    @Endpoint("/api/1.0/wallet/referral/referral-share")
    @WorkerThread
    Object getTeamReferralShare(Continuation<? super TeamReferralResponseDto> continuation);

    /**
     * month and year are boxed Integers, so callers may pass null for them; type is the only
     * string.
     */
    @Endpoint("/api/1.0/wallet/referral/history")
    @WorkerThread
    Object getReferralHistory(@QueryParam("type") String str, @QueryParam("month") Integer num, @QueryParam("year") Integer num2, Continuation<? super ReferralHistoryResponseDto> continuation);
}
