/*
 * Runs the phone-number login screen across three lifecycle steps. onCreate builds the view model
 * factory from the application's core component. onCreateView inflates the layout and registers
 * the back callback. onViewCreated wires the submit button, the text watcher, the state renderer
 * and any pending navigation result. Typing changes only loginBtnEnabled in the view model's
 * mutable state, and every redraw comes back through uiState to the renderer.
 */
package com.valbeto.features.login.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import app.analytics.LoginTelemetry
import app.callbacks.ClickRouter
import app.feed.resume.NextIdContinuation
import app.login.usecase.RequestOtpUseCase
import app.login2.LoginCreationExtras
import app.login2.LoginViewModel
import app.login2.LoginViewModelFactoryProvider
import app.phone.PhoneNumberHolder
import app.screen.BaseFragment
import app.ui.navigation.FragmentBackPressedCallback
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.valbeto.features.login.databinding.FragmentLoginBinding
import com.valbeto.libraries.actions.data.features.LoginDeepLinkData
import com.valbeto.libraries.core.basecomponent.BaseApplication
import kotlinx.coroutines.Dispatchers
import navigation.NavigationResults

/**
 * Phone number screen: the number is checked and an OTP requested (ClickRouter's submit path);
 * the state is drawn by NextIdContinuation case 20. A verified OTP comes back as "otp_verified"
 * and is passed up to the login controller as "login_success".
 */
class LoginFragment : BaseFragment() {
    init {
        // Deep link data type handled by this screen
        LoginDeepLinkData::class
    }

    /**
     * Assigned in onCreate, so reading it earlier throws, as it is lateinit.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access and stored in this fragment's own viewModelStore, so the same
     * instance is returned across configuration changes while that store lives.
     */
    val viewModel: LoginViewModel by createViewModelLazy(
        LoginViewModel::class,
        { viewModelStore },
        LoginCreationExtras(lazy { this }),
        LoginViewModelFactoryProvider(this),
    )

    lateinit var binding: FragmentLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast needs the application class to extend BaseApplication; any other application
        // class throws ClassCastException here.
        val component = (requireContext().applicationContext as BaseApplication).coreComponent
        // Each view model created through this factory gets new PhoneNumberHolder,
        // RequestOtpUseCase and LoginTelemetry instances; the use case is given Dispatchers.IO.
        viewModelFactory = viewModelFactory {
            initializer {
                LoginViewModel(
                    PhoneNumberHolder(PhoneNumberUtil.getInstance()),
                    RequestOtpUseCase(component.loginRepository(), Dispatchers.IO),
                    LoginTelemetry(),
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginBinding.inflate(inflater, container)
        // Back reports "login_failed" to the controller.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, FragmentBackPressedCallback(this, 8))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A kind ClickRouter does not list is its login submit.
        binding.btnLogin.setOnClickListener(ClickRouter(this, LOGIN_SUBMIT))
        // The !! needs mutableUiState to already hold a value. copy keeps every other field, so
        // typing only spaces leaves the button disabled and typing "98" enables it.
        binding.mainView.doAfterTextChanged { text ->
            viewModel.mutableUiState.value =
                viewModel.mutableUiState.value!!.copy(loginBtnEnabled = !text.isNullOrBlank())
        }
        val renderer = NextIdContinuation(this, 20)
        // Bound to viewLifecycleOwner, so updates stop with the view and a rebuilt view gets the
        // latest state again.
        viewModel.uiState.observe(viewLifecycleOwner) { renderer(it) }

        // This is checked on every view creation, which is how a result from the OTP screen is
        // seen on return. Clearing it first stops the same result from being handled again when
        // the view is rebuilt.
        val result = NavigationResults.getNavigationResult(this)
        if (result != null) {
            NavigationResults.clearNavigationResult(this, result)
            // Any other value is discarded once cleared; only otp_verified sends login_success
            // upward and leaves this screen.
            if (result["navigation_result_key"] == "otp_verified") {
                NavigationResults.setNavigationResult(this, bundleOf("navigation_result_key" to "login_success"))
                findNavController().navigateUp()
            }
        }
    }

    private companion object {
        /**
         * Passed to ClickRouter as the kind of click to route.
         */
        const val LOGIN_SUBMIT = 29
    }
}
