/*
 * Picks the concrete WalletFeedItem serializer by reading the already parsed JSON object's type
 * field, so the type key need not come first in the object.
 */
package feed

import com.valbeto.features.wallet.data.model.WalletFeedItem
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/**
 * Decodes one wallet item by its "type" key, the four types the wallet answer carries (see
 * app.wallet.feed.WalletFeedItemSerializer); an unknown type fails with NotImplementedError.
 */
object WalletFeedItemSerializer : JsonContentPolymorphicSerializer<WalletFeedItem>(WalletFeedItem::class) {
    /**
     * element.jsonObject throws if the item is not a JSON object. A missing or non-primitive type
     * yields null and reaches the else branch, which fails with "null is not implemented".
     * Matching is exact and case-sensitive, so "active" fails too.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<WalletFeedItem> =
        when (val type = (element.jsonObject["type"] as? JsonPrimitive)?.content) {
            "TOTAL_EARNING" -> WalletFeedItem.TotalEarningWalletItem.serializer()
            "MONTHLY_EARNING" -> WalletFeedItem.MonthlyEarningWalletItem.serializer()
            "PAYOUT_CARD" -> WalletFeedItem.PayoutWalletItem.serializer()
            "ACTIVE" -> WalletFeedItem.ActiveWalletItem.serializer()
            else -> throw NotImplementedError("$type is not implemented")
        }
}
