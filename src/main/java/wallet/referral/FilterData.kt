package wallet.referral

/** A row already shown by a team referral screen; a new load shows these while it runs. */
typealias FilterData = model.TeamListItem
