package injection

import android.content.Context
import app.screen.ScreenInfo
import com.valbeto.libraries.actions.data.features.KycDeeplinkData

/** The KYC screen's module: the application context, the screen's analytics info and its link data. */
class KycModule(
    val context: Context,
    val screenInfo: ScreenInfo,
    val deeplinkData: KycDeeplinkData,
)
