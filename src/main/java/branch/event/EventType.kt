package branch.event

import io.branch.referral.util.BRANCH_STANDARD_EVENT

/** Branch's standard event names; any other name is a custom event. */
typealias EventType = BRANCH_STANDARD_EVENT
