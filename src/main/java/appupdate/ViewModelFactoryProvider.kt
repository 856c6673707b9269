/*
 * Supplies the activity's viewModelFactory, read anew on each invoke rather than captured at
 * construction.
 */
package appupdate

import androidx.lifecycle.ViewModelProvider
import com.galvodor.reporter.ui.MainActivity

class ViewModelFactoryProvider(private val activity: MainActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.viewModelFactory
}
