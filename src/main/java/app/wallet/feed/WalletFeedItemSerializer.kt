/*
 * Chooses the concrete WalletFeedItem serializer from a type string. Decoding uses the class
 * discriminator and encoding uses the item's own type field. Both tables map the same four strings
 * to the same serializers, so a new item type must be added to both.
 */
package app.wallet.feed

import com.valbeto.features.wallet.data.model.WalletFeedItem
import kotlinx.serialization.KSerializer
import serializers.SerializerSelector

class WalletFeedItemSerializer : SerializerSelector {
    /**
     * An unknown discriminator throws NotImplementedError, which is an Error, so handlers that
     * catch only Exception will not stop it.
     */
    override fun serializerForDiscriminator(classDiscriminator: String): KSerializer<*> {
        return when (classDiscriminator) {
            "TOTAL_EARNING" -> WalletFeedItem.TotalEarningWalletItem.serializer()
            "MONTHLY_EARNING" -> WalletFeedItem.MonthlyEarningWalletItem.serializer()
            "PAYOUT_CARD" -> WalletFeedItem.PayoutWalletItem.serializer()
            "ACTIVE" -> WalletFeedItem.ActiveWalletItem.serializer()
            else -> throw NotImplementedError("$classDiscriminator is not implemented")
        }
    }

    override fun serializerForValue(value: Any): KSerializer<*> {
        // A value that is not a WalletFeedItem fails the cast with ClassCastException. Matching is
        // exact and case-sensitive, so "active" throws NotImplementedError.
        return when (val type = (value as WalletFeedItem).type) {
            "TOTAL_EARNING" -> WalletFeedItem.TotalEarningWalletItem.serializer()
            "MONTHLY_EARNING" -> WalletFeedItem.MonthlyEarningWalletItem.serializer()
            "PAYOUT_CARD" -> WalletFeedItem.PayoutWalletItem.serializer()
            "ACTIVE" -> WalletFeedItem.ActiveWalletItem.serializer()
            else -> throw NotImplementedError("${type} is not implemented")
        }
    }
}
