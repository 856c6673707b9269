/*
 * Runs the OTP entry screen. onCreate builds the OtpViewModel factory from the core component and
 * the deep link data. The views then forward clicks, editor actions and text changes to this
 * fragment or to the view model. The three OtpClickListener instances share one class and differ
 * only in the int they get. The view model's state comes back through a renderer tied to the
 * view's lifecycle.
 */
package com.valbeto.features.login.ui

import app.coroutine.flow.OnBoardingCompletedWriter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.analytics.LoginTelemetry
import app.feed.resume.NextIdContinuation
import app.login.usecase.ResendOtpUseCase
import app.login.usecase.VerifyOtpUseCase
import app.login2.OtpClickListener
import app.login2.OtpCreationExtras
import app.login2.OtpEditorActionListener
import app.login2.OtpViewModel
import app.login2.OtpViewModelFactoryProvider
import app.screen.BaseFragment
import app.ui.navigation.FragmentBackPressedCallback
import com.valbeto.features.login.R
import com.valbeto.features.login.databinding.FragmentOtpVerificationBinding
import com.valbeto.libraries.actions.data.features.OtpVerificationDeeplinkData
import com.valbeto.libraries.core.basecomponent.BaseApplication
import K3.DeeplinkArgsLazy
import kotlinx.coroutines.Dispatchers

/**
 * OTP screen: verify, resend after the countdown, help dialog; the state is drawn by
 * NextIdContinuation case 21, which also returns "otp_verified" to the login screen.
 */
class OtpVerificationFragment : BaseFragment() {
    /**
     * Parsed lazily from requireArguments(), so the first read throws if the fragment has no
     * arguments. The view model initializer is one reader.
     */
    val deeplinkData: OtpVerificationDeeplinkData by DeeplinkArgsLazy(OtpVerificationDeeplinkData::class) { requireArguments() }

    lateinit var viewModelFactory: ViewModelProvider.Factory

    val viewModel: OtpViewModel by createViewModelLazy(
        OtpViewModel::class,
        { viewModelStore },
        OtpCreationExtras(lazy { this }),
        OtpViewModelFactoryProvider(this),
    )

    lateinit var binding: FragmentOtpVerificationBinding

    // "AUTO" when the SMS reader filled the OTP in (MultiEventReceiver).
    var otpMethod = "MANUAL"
    /**
     * Holds the most recent help dialog; each showErrorDialog call replaces the reference with a
     * new one.
     */
    var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As in the login screen, this cast throws ClassCastException unless the application class
        // extends BaseApplication.
        val component = (requireContext().applicationContext as BaseApplication).coreComponent
        viewModelFactory = viewModelFactory {
            initializer {
                // Every use case and the onboarding writer receive Dispatchers.IO. The writer also
                // receives the component's encrypted storage.
                OtpViewModel(
                    deeplinkData,
                    VerifyOtpUseCase(component.loginRepository(), Dispatchers.IO),
                    ResendOtpUseCase(component.loginRepository(), Dispatchers.IO),
                    LoginTelemetry(),
                    OnBoardingCompletedWriter(component.encryptedStorage(), Dispatchers.IO),
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOtpVerificationBinding.inflate(inflater, container)
        // Back shows the help dialog rather than leaving.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, FragmentBackPressedCallback(this, 9))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnVerifyOtp.setOnClickListener(OtpClickListener(this, 0))
        binding.tvOtpHelp.setOnClickListener(OtpClickListener(this, 1))
        binding.tvResend.setOnClickListener(OtpClickListener(this, 2))
        binding.otpView.setOnEditorActionListener(OtpEditorActionListener(this))
        // A null Editable is sent as an empty string, so onOtpChanged never gets null.
        binding.otpView.doAfterTextChanged { viewModel.onOtpChanged(it?.toString() ?: "") }
        val renderer = NextIdContinuation(this, 21)
        // Observed with viewLifecycleOwner, so rendering stops when the view is destroyed and
        // resumes with the latest state on a new view.
        viewModel.state.observe(viewLifecycleOwner) { renderer(it) }
    }

    fun onSubmit(view: View) {
        // Reads the field at the moment of the call; an empty or null field reaches verifyOtp as
        // an empty string, and no check is made here.
        viewModel.verifyOtp(binding.otpView.text?.toString() ?: "")
    }

    fun showErrorDialog() {
        // The OK button has a null listener, so it only dismisses. show() both builds and displays
        // the dialog, and its result is what dialog keeps.
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.otp_help_title)
            .setMessage(R.string.otp_help_message)
            .setPositiveButton(R.string.otp_help_ok, null)
            .show()
    }
}
