package referral

/** A row of the team referral lists; each row type is its own class (see model.TeamListItem). */
typealias RecyclerViewItem = model.TeamListItem
