package branch

import io.branch.referral.Defines

/** The Branch request paths an event is logged under (standard or custom event). */
typealias TrackingTarget = Defines.RequestPath
