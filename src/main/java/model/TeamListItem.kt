package model

/**
 * A row of the referral lists: the history's teamList holds its summaries and headers as plain
 * objects, each row type its own class, so rows are compared by equals.
 */
typealias TeamListItem = Any
