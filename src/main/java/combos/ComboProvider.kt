/*
 * Chooses what to build from the fixed index on each get(): the wallet payout classes for 8, 10
 * and 15, and the QR generator for every other index. Despite their names, the three inputs hold
 * whatever the chosen case casts them to, such as a key-value DAO in context for 8.
 */
package combos

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import usecase.GenerateQrCodeUseCase

/** Builds the QR generator from the screen's context and two dispatchers (write, encode). */
class ComboProvider(
    private val context: I9.a_2<*>,
    private val dispatcher: I9.a_2<*>,
    private val computeDispatcher: I9.a_2<*>,
    private val index: Int,
) : v9.c<Any> {
    override fun get(): Any = when (index) {
        // wallet: the payout cache (8), the payout history's sources (10) and its use case (15).
        8 -> wallet.LatestPayoutTimeRepository(
            context.get() as keyvalue.StringKeyValueDao,
            dispatcher.get() as app.wallet.dao.WalletDataDao,
            computeDispatcher.get() as app.prefs.EncryptedCredentialLocalDataSource,
        )
        10 -> wallet.sync.WalletDataSources(
            context.get() as wallet.LatestPayoutTimeRepository,
            dispatcher.get() as app.wallet.feed.WalletApiHolder,
            computeDispatcher.get() as app.dateformat.DateFormatManager,
        )
        // Here context must yield the CoroutineDispatcher, and dispatcher the WalletDataSources
        // that case 10 builds.
        15 -> app.payout.GetPayoutsUseCase(
            context.get() as CoroutineDispatcher,
            dispatcher.get() as wallet.sync.WalletDataSources,
            computeDispatcher.get() as app.dateformat.DateFormatManager,
        )
        else ->
        GenerateQrCodeUseCase(
            context.get() as Context,
            dispatcher.get() as CoroutineDispatcher,
            computeDispatcher.get() as CoroutineDispatcher,
        )
    }
}
