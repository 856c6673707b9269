/*
 * Shows an onboarding screen with a button and a terms text that holds a tappable link span.
 * onCreate builds viewModelFactory from the application's core component through a provider map
 * keyed by AppInfoViewModel. onCreateView inflates the layout, checks each required child view in
 * turn, fills binding and registers a back-press callback. onViewCreated then wires the click
 * listener, observes navigationEvents and installs the span. binding is shared by these callbacks
 * and is valid only from onCreateView until onDestroyView clears it.
 */
package com.valbeto.features.onboarding

import app.ui.navigation.ViewModelFactoryGetter
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.callbacks.ClickRouter
import app.collections.CollectionsUtil
import app.dependencies.DependenciesProvider
import app.fragment.FunctionObserver
import app.injection.ActivityWebViewBinding
import app.provider.SwitchingProvider
import app.screen.BaseFragment
import app.ui.navigation.AppInfoViewModel
import app.ui.navigation.CustomTabLinkSpan
import app.ui.navigation.FragmentBackPressedCallback
import app.util.FragmentCallback
import com.valbeto.knit.R
import app.viewmodel.ProviderFactory
import app.viewmodel.ViewModelMapProvider
import com.valbeto.libraries.actions.data.features.OnBoardingDeeplinkData
import com.valbeto.libraries.core.basecomponent.BaseApplication
import com.google.android.material.button.MaterialButton

class OnBoardingFragment : BaseFragment() {

    /**
     * The !! reads below rely on this being set in onCreateView and not yet cleared.
     */
    var binding: ActivityWebViewBinding? = null

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    init {
        // Resolves the deeplink data class; the result is not used.
        OnBoardingDeeplinkData::class
    }

    /**
     * This is a Lazy, so the view model is only created on first value access in onViewCreated,
     * after onCreate.
     */
    val viewModel = viewModels<AppInfoViewModel>(factoryProducer = ViewModelFactoryGetter(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the application class to be a BaseApplication, otherwise it throws
        // ClassCastException.
        val coreComponent = (requireContext().applicationContext as BaseApplication).getCoreComponent()
        val dependenciesProvider = DependenciesProvider(coreComponent, 0)
        val viewModelProvider = SwitchingProvider(dependenciesProvider, 3)
        // Holds a single entry that maps AppInfoViewModel's class to its provider.
        val map = CollectionsUtil.newLinkedHashMap(1)
        map.put(AppInfoViewModel::class.java, viewModelProvider)
        val mapProvider = ViewModelMapProvider(map)
        // The get() result must be a ViewModelProvider.Factory or the cast throws.
        viewModelFactory =
            ProviderFactory.singleInstance(SwitchingProvider(mapProvider, 28)).get() as ViewModelProvider.Factory
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns this view itself.
        val view = inflater.inflate(2131492941, container, false)
        // id tracks the view being looked up, so the error names the missing one; for example, if
        // the button is found but the image is not, id holds the image's id.
        var id = 2131296397
        val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131296397)
        if (button != null) {
            id = 2131296616
            // The image and two of the text views are only checked for presence and are not stored
            // in binding.
            if (ViewBindings.findChildViewById<ImageView>(view, 2131296616) != null) {
                id = 2131297040
                if (ViewBindings.findChildViewById<TextView>(view, 2131297040) != null) {
                    id = 2131297047
                    val textView = ViewBindings.findChildViewById<TextView>(view, 2131297047)
                    if (textView != null) {
                        id = 2131297050
                        if (ViewBindings.findChildViewById<TextView>(view, 2131297050) != null) {
                            // The layout root must be a ConstraintLayout.
                            binding = ActivityWebViewBinding(view as ConstraintLayout, button, 11, textView)
                            val callback = FragmentBackPressedCallback(this, 0)
                            // Tied to viewLifecycleOwner, so the callback is removed with the view
                            // and does not pile up on recreation.
                            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
                            return binding!!.root as ConstraintLayout
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!!.button as MaterialButton).setOnClickListener(ClickRouter(this, 7))
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.value.navigationEvents.observe(
            viewLifecycleOwner, FunctionObserver(5, FragmentCallback(this, 8))
        )

        val span = CustomTabLinkSpan(this)
        val str = SpannableString.valueOf(getString(R.string.onboard_terms_and_conditions))
        // Covers characters 30 to 48 (end exclusive); a string shorter than 49 characters makes
        // setSpan throw IndexOutOfBoundsException.
        str.setSpan(span, 30, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        (binding!!.textView as TextView).text = str
        (binding!!.textView as TextView).movementMethod = LinkMovementMethod.getInstance()

    }

    override fun onDestroyView() {
        // Clearing the binding drops view references that must not outlive the view.
        binding = null
        super.onDestroyView()
    }

}
