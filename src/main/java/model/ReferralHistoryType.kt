package model

/** The referral history request's name for the period it lists (DAILY, MONTHLY). */
typealias ReferralHistoryType = periods.PeriodType
