package app.notification

import outcome.NotificationDecision

/** The eligibility check's outcome: code 200 shown, 400 declined for [decision]. */
class EligibilityResult {
    var decision: NotificationDecision = NotificationDecision.DECLINED_NOT
    var code: Int = 0
}
