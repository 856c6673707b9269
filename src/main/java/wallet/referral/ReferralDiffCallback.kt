/*
 * DiffUtil callback that treats two TeamListItems as the same item only when they are equal.
 * Because of this, a row whose fields change is diffed as a removal plus an insertion, not as an
 * in-place update.
 */
package wallet.referral

import androidx.recyclerview.widget.DiffUtil
import model.TeamListItem

internal class ReferralDiffCallback : DiffUtil.ItemCallback<TeamListItem>() {
    override fun areItemsTheSame(
        oldItem: TeamListItem,
        newItem: TeamListItem,
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: TeamListItem,
        newItem: TeamListItem,
    ): Boolean = oldItem == newItem
}
