/*
 * Returns the activity's viewModelFactory on each call, so that lateinit must already be set.
 */
package app.deeplink2

import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(
    private val activity: DeepLinkActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.viewModelFactory
    }
}
