/*
 * Supplies the OTP fragment's view model factory, reading it from the fragment on each call.
 */
package app.login2

import androidx.lifecycle.ViewModelProvider
import com.valbeto.features.login.ui.OtpVerificationFragment

class OtpViewModelFactoryProvider(private val fragment: OtpVerificationFragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.viewModelFactory
}
