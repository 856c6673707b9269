/*
 * Room table wallet_feed holding each feed payload as one string.
 */
package com.valbeto.libraries.appcoredatabase.wallet

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wallet_feed")
data class WalletFeedEntity(
    @JvmField val walletFeedData: String,
) {
    /**
     * Room generates this on insert; the data class leaves it out of equals.
     */
    @PrimaryKey(autoGenerate = true)
    @JvmField var autoId: Long = 0
}
