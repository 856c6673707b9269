package enums

/** The referral history view model's name for the period the link asks for (DAILY, MONTHLY). */
typealias ReferralHistoryType = periods.PeriodType
