/*
 * Maps the k9.c callbacks onto the activity for the flexible flow. b and f run onRetry, and g
 * shows a download message with no action. a offers an Install button that runs a BlockAction
 * built on the updater. c and e do nothing, and d hands back the activity's result registry.
 */
package appupdate

import androidx.activity.result.ActivityResultRegistry
import app.feed2.BlockAction
import com.galvodor.reporter.ui.MainActivity
import updater.InAppUpdater

class FlexibleUpdateListener(
    private val activity: MainActivity,
    private val onRetry: () -> Unit,
    private val showSnackbar: (text: String, actionText: String?, callback: (() -> Unit)?) -> Unit,
    private val inAppUpdater: InAppUpdater
) : k9.c {
    override fun d(): ActivityResultRegistry = activity.activityResultRegistry

    override fun b(e: C6.b_2) = onRetry()

    override fun c(e: C6.b_2) {}

    override fun g() = showSnackbar("Downloading Update...", null, null)

    override fun f() = onRetry()

    override fun a() =
        showSnackbar("Update ready", "Install", BlockAction(inAppUpdater, 8))

    override fun e() {}
}
