package deeplink

import com.valbeto.libraries.actions.data.features.PayoutDeeplinkData

/** The payout screen's link data as its graph takes it. */
class PayoutDeeplinkParams(val deeplinkData: PayoutDeeplinkData)
