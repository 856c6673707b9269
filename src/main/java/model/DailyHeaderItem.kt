package model

/** The header row above the daily referral counts; it carries no data. */
object DailyHeaderItem
