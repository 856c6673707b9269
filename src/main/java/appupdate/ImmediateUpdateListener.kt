/*
 * Immediate-flow counterpart of FlexibleUpdateListener: only e acts, closing the activity with
 * finish(), while d supplies the result registry and the other callbacks do nothing.
 */
package appupdate

import androidx.activity.result.ActivityResultRegistry
import com.galvodor.reporter.ui.MainActivity

class ImmediateUpdateListener(private val activity: MainActivity) : k9.c {
    override fun d(): ActivityResultRegistry = activity.activityResultRegistry

    override fun a() {}

    override fun b(e: C6.b_2) {}

    override fun c(e: C6.b_2) {}

    override fun e() = activity.finish()

    override fun g() {}

    override fun f() {}

}
