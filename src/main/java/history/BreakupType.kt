package history

/** The team referral screen's name for the period a breakup lists (DAILY, MONTHLY). */
typealias BreakupType = periods.PeriodType
