/*
 * Shows the profile screen. onCreate builds a provider graph by hand to get a ViewModel factory
 * and an image loader. onCreateView inflates the frame layout, checks its required views and keeps
 * them in binding. onViewCreated subscribes the state observers on the view lifecycle. The KYC
 * section, and the profile section nested inside it, are inflated lazily from ViewStubs by
 * ensureKycViews and ensureProfileViews, and their clicks go to ProfileClickListener instances
 * with distinct codes. The binding fields are shared state: inflation sets them, onDestroyView
 * clears them, and their null checks decide whether inflation runs again for a new view.
 */
package com.valbeto.features.profile.ui

import G7.open
import H0.getActivityContext
import H2.ActivityWebViewBinding
import K3.DeeplinkArgsLazy
import B3.PermissionResultCallback
import app.fragment.FunctionObserver
import app.image.ImageLoader
import app.screen.BaseFragment
import app.screen.ScreenInfo
import appcomponent.AppComponentProvider
import collections.CollectionSizes
import combos.ComboProvider
import component.ComponentModule
import contexts.ContextFactory
import delegates.DelegateProvider
import delegation.DoubleDelegateProvider
import encoding.DeeplinkEncoder
import injection.MapFactory
import injection.OnceProviders
import injection.Providers
import logging.Logger2
import modules.ModuleProvider
import navigation.NavigationResults
import viewmodels.ProfileViewModelProvider
import wiring.ScreenModule
import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import debug.DebugFlags
import com.valbeto.libraries.actions.data.features.ProfileDeepLinkData
import com.valbeto.libraries.actions.data.features.TeamReferralHistoryDeeplinkData
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import d3.ProfileBinding
import app.profile.ProfileClickListener
import app.profile.ProfileStateObserver
import app.profile.ProfileViewModel
import app.profile.ReferralLoadTask
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import i9.ItemBinding
import com.valbeto.libraries.core.basecomponent.BaseApplication
import bindings.ItemBinding as ContentBinding

/**
 * Holds the screen's views only between onCreateView and onDestroyView, and keeps two dialog
 * references so it can dismiss them before it is destroyed.
 */
class ProfileFragment : BaseFragment() {
    /**
     * Assigned at the end of onCreate. It must be set before viewModel is first read, because the
     * viewModels lambda reads it at that moment.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in onCreate from a cached provider, so it is resolved once per fragment instance.
     */
    lateinit var imageLoader: ImageLoader
    /**
     * Frame binding created in onCreateView; onViewCreated and ensureKycViews dereference it with
     * !!, so both need a live view.
     */
    var binding: ContentBinding? = null

    /**
     * Set by ensureProfileViews. Null means the profile section has not been inflated for the
     * current view, so the safe calls in updateKycIcon do nothing.
     */
    var profileBinding: ProfileBinding? = null
    /**
     * Set by ensureKycViews and holds the KYC section's views. Being non-null is what stops a
     * second inflate of the same stub.
     */
    var webViewBinding: ActivityWebViewBinding? = null
    var extraBinding: ContentBinding? = null

    /** The load-state view (spinner, error, retry), inflated from the frame's content stub on the first state. */
    var stub: ui.content.ContentBinding? = null

    /**
     * The dialog built by showDialog. Its isShowing flag is the guard against stacking a second
     * one.
     */
    var errorDialog: AlertDialog? = null
    var confirmDialog: AlertDialog? = null

    /**
     * Lazy, and scoped to the fragment rather than to its view, so the same instance outlives view
     * recreation.
     */
    val viewModel: ProfileViewModel by viewModels { viewModelFactory }

    /**
     * Parsed from requireArguments() on first access, which is in onCreate, so the fragment needs
     * arguments or that call throws IllegalStateException.
     */
    val deeplinkArgs: ProfileDeepLinkData by DeeplinkArgsLazy(ProfileDeepLinkData::class) { requireArguments() }

    val storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    /**
     * Registered in a field initializer because activity-result launchers must be registered
     * before the fragment reaches the created state.
     */
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            PermissionResultCallback(this, 23),
        )

    /**
     * Wires dependencies by hand before any view exists. Both lateinit fields are assigned only on
     * the last two lines, after the whole graph is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast expects the application object to be a BaseApplication. Any other application
        // class makes this a ClassCastException.
        val coreComponent = (requireContext().applicationContext as BaseApplication).coreComponent()
        val injectionModule = ComponentModule(0)
        val context = requireContext()
        val deeplinkData = deeplinkArgs
        // The screen source read from navigation becomes the referrer in ScreenInfo, beside the
        // deeplink source and the fixed screen name "Profile".
        val referrer = NavigationResults.screenSource(this)
        val screenInfo = ScreenInfo(deeplinkData.source, "Profile", referrer)
        val screenModule = ScreenModule(context, screenInfo)
        // moduleProvider is shared by the combined providers and the screen composite, so they all
        // draw from the same injectionModule.
        val moduleProvider = ModuleProvider(injectionModule, 8)
        val coreProvider = AppComponentProvider(coreComponent, 11)
        val firstCombinedProvider = DoubleDelegateProvider(coreProvider, moduleProvider, 24)
        val secondCoreProvider = AppComponentProvider(coreComponent, 12)
        val secondCombinedProvider = DoubleDelegateProvider(secondCoreProvider, moduleProvider, 25)
        // Providers wrapped by Providers.cached are passed as shared instances to every consumer
        // below, instead of each consumer building its own.
        val screenProvider = Providers.cached(ContextFactory(screenModule, 0))
        val secondModuleProvider = ModuleProvider(injectionModule, 9)
        val screenCompositeProvider =
            Providers.cached(ComboProvider(screenProvider, moduleProvider, secondModuleProvider, 5))
        val screenMapProvider = DelegateProvider(screenProvider, 26)
        val secondScreenProvider = Providers.cached(ContextFactory(screenModule, 2))
        val thirdCoreProvider = AppComponentProvider(coreComponent, 13)
        val thirdCombinedProvider = DoubleDelegateProvider(thirdCoreProvider, moduleProvider, 23)
        // The ViewModel provider receives three combined providers that all share moduleProvider,
        // plus the cached screen providers and coreProvider itself.
        val viewModelProvider =
            ProfileViewModelProvider(
                firstCombinedProvider,
                secondCombinedProvider,
                screenCompositeProvider,
                screenMapProvider,
                secondScreenProvider,
                coreProvider,
                thirdCombinedProvider,
            )
        // The map has one entry, keyed by ProfileViewModel's Java class. It is the only ViewModel
        // class this factory is given a provider for.
        val providers: LinkedHashMap<Any, Any> = CollectionSizes.newLinkedHashMap(1)
        providers[ProfileViewModel::class.java] = viewModelProvider
        // OnceProviders.wrap wraps the factory provider, and get() is called on it a single time
        // below.
        val factoryProvider = OnceProviders.wrap(DelegateProvider(MapFactory(providers), 28))
        val imageLoaderProvider = Providers.cached(ContextFactory(screenModule, 1))
        // The unchecked casts succeed only if the providers really produce a Factory and an
        // ImageLoader; otherwise onCreate throws ClassCastException.
        viewModelFactory = factoryProvider.get() as ViewModelProvider.Factory
        imageLoader = imageLoaderProvider.get() as ImageLoader
    }

    /**
     * Returns the inflated root and throws instead of returning a partial view when any required
     * child is missing.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(2131492945, container, false)
        // missingId is reassigned just before each lookup, so on failure it holds the first ID
        // that was not found. For example, if the toolbar lookup returns null, missingId is
        // 2131297092 and the exception names that resource.
        var missingId = 2131296355
        if (ViewBindings.findChildViewById<AppBarLayout>(view, 2131296355) != null) {
            missingId = 2131296375
            if (ViewBindings.findChildViewById<NestedScrollView>(view, 2131296375) != null) {
                // The cast assumes the layout root is a CoordinatorLayout. It happens only after
                // the app bar and scroll view have been found, and neither of those is stored.
                val root = view as CoordinatorLayout
                missingId = 2131296969
                val headerStub = ViewBindings.findChildViewById<ViewStub>(view, 2131296969)
                if (headerStub != null) {
                    missingId = 2131296970
                    val kycStub = ViewBindings.findChildViewById<ViewStub>(view, 2131296970)
                    if (kycStub != null) {
                        missingId = 2131297092
                        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, 2131297092)
                        if (toolbar != null) {
                            // Only the root, the two stubs and the toolbar are kept. The stubs are
                            // inflated later by ensureKycViews, and the header stub by code not in
                            // this class.
                            binding = ContentBinding(root, headerStub, kycStub, toolbar, 15)
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when a nested check failed. getResourceName turns the missing ID into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Only dismisses dialogs that are still showing, and clears a field only in that case; a
     * dialog already closed keeps its reference.
     */
    override fun onDestroy() {
        // Dismissing here, before super.onDestroy, keeps a showing dialog from outliving its host.
        confirmDialog?.takeIf { it.isShowing }?.run {
            dismiss()
            confirmDialog = null
        }
        errorDialog?.takeIf { it.isShowing }?.run {
            dismiss()
            errorDialog = null
        }
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The !! assumes onCreateView succeeded, which is always the case when onViewCreated runs,
        // since a failed onCreateView throws.
        val toolbar = binding!!.toolbar as Toolbar
        toolbar.setNavigationOnClickListener(ProfileClickListener(this, 1))
        // Each observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed, matching the binding fields being cleared in onDestroyView. Each LiveData
        // gets a ProfileStateObserver with its own code.
        viewModel.profileDetailsLiveData.observe(viewLifecycleOwner, FunctionObserver(14) { ProfileStateObserver(this, 0)(it) })
        viewModel.appVersionLiveData.observe(viewLifecycleOwner, FunctionObserver(14) { ProfileStateObserver(this, 1)(it) })
        viewModel.profileLiveData.observe(viewLifecycleOwner, FunctionObserver(14) { ProfileStateObserver(this, 2)(it) })
        viewModel.navigationEventsLiveData.observe(viewLifecycleOwner, FunctionObserver(14) { ProfileStateObserver(this, 3)(it) })
        viewModel.logoutLiveData.observe(viewLifecycleOwner, FunctionObserver(14) { ProfileStateObserver(this, 5)(it) })
        viewModel.kycStatusLiveData.observe(viewLifecycleOwner, FunctionObserver(14) { ProfileStateObserver(this, 6)(it) })
    }

    /**
     * Inflates the KYC section once and attaches its click listeners.
     */
    fun ensureKycViews() {
        // Stops a second inflate, since a ViewStub can only be inflated once; after inflation it
        // is removed from its parent.
        if (webViewBinding != null) return
        // Inflating replaces the stub with the KYC layout and returns that layout's root, which
        // the lookups below search.
        val view = (binding!!.cardStub as ViewStub).inflate()
        // As in onCreateView, missingId tracks the top-level lookup in progress so the final
        // exception names the first missing view.
        var missingId = 2131296353
        val headerText = ViewBindings.findChildViewById<TextView>(view, 2131296353)
        // The labelled run block lets the failure path for a missing top-level view leave the
        // nested checks and reach the throw at the end.
        run lookup@{
            if (headerText != null) {
                missingId = 2131296665
                val statusView = ViewBindings.findChildViewById<View>(view, 2131296665)
                if (statusView != null) {
                    // Children of the status view use their own tracker, because a failure there
                    // is reported against statusView's resources by the inner throw.
                    var missingStatusId = 2131296615
                    if (ViewBindings.findChildViewById<ImageView>(statusView, 2131296615) != null) {
                        val statusLayout = statusView as ConstraintLayout
                        missingStatusId = 2131296943
                        if (ViewBindings.findChildViewById<Space>(statusView, 2131296943) != null) {
                            missingStatusId = 2131296972
                            val statusStub = ViewBindings.findChildViewById<ViewStub>(statusView, 2131296972)
                            if (statusStub != null) {
                                missingStatusId = 2131297029
                                val statusTitle = ViewBindings.findChildViewById<TextView>(statusView, 2131297029)
                                if (statusTitle != null) {
                                    missingStatusId = 2131297030
                                    val statusMessage = ViewBindings.findChildViewById<TextView>(statusView, 2131297030)
                                    if (statusMessage != null) {
                                        // Groups the status container, its nested stub and two
                                        // text views. ensureProfileViews later inflates that
                                        // nested stub.
                                        val statusBinding = ItemBinding(statusLayout, statusStub, statusTitle, statusMessage, 14)
                                        val root = view as LinearLayout
                                        missingId = 2131297048
                                        val secondaryActionText = ViewBindings.findChildViewById<TextView>(view, 2131297048)
                                        if (secondaryActionText != null) {
                                            missingId = 2131297065
                                            val primaryActionText = ViewBindings.findChildViewById<TextView>(view, 2131297065)
                                            if (primaryActionText != null) {
                                                val kycBinding =
                                                    ActivityWebViewBinding(
                                                        root,
                                                        headerText,
                                                        statusBinding,
                                                        secondaryActionText,
                                                        primaryActionText,
                                                    )
                                                // Listeners are attached before the binding is
                                                // stored, so once webViewBinding is non-null the
                                                // section is fully wired.
                                                primaryActionText.setOnClickListener(ProfileClickListener(this, 0))
                                                secondaryActionText.setOnClickListener(ProfileClickListener(this, 2))
                                                webViewBinding = kycBinding
                                                // The only successful exit. Every other path ends in
                                                // one of the two throws.
                                                return
                                            }
                                        }
                                        // Reached when the status views were all found but an
                                        // action text view was not. It falls through to the outer
                                        // throw with missingId at 2131297048 or 2131297065.
                                        return@lookup
                                    }
                                }
                            }
                        }
                    }
                    // Reached when statusView exists but one of its own children is missing;
                    // missingStatusId names that child.
                    throw NullPointerException(
                        "Missing required view with ID: " + statusView.resources.getResourceName(missingStatusId),
                    )
                }
            }
        }
        // Covers a missing header text, a missing status view, or a missing action text view,
        // named by missingId.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Inflates the profile section inside the KYC section once and attaches its click listeners.
     */
    fun ensureProfileViews() {
        // Runs first because the profile stub lives inside the KYC status binding; without it, the
        // !! below would throw.
        ensureKycViews()
        // Checked after ensureKycViews so that, on a repeat call, both sections are known to exist
        // and nothing is inflated again.
        if (profileBinding != null) return
        val kycBinding = webViewBinding!!
        // Inflates the stub nested in the KYC status layout, so the profile section appears inside
        // the KYC section's view tree.
        val view = ((kycBinding.statusLayout as ItemBinding).stub as ViewStub).inflate()
        // Uses the same first-missing-ID tracking as the other inflation methods. Several
        // looked-up views are only checked for presence and are not kept.
        var missingId = 2131296395
        val loginButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296395)
        if (loginButton != null) {
            missingId = 2131296400
            val updatePhoneButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296400)
            if (updatePhoneButton != null) {
                missingId = 2131296417
                if (ViewBindings.findChildViewById<MaterialCardView>(view, 2131296417) != null) {
                    missingId = 2131296432
                    val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296432)
                    if (contentLayout != null) {
                        missingId = 2131296584
                        val firstGroup = ViewBindings.findChildViewById<Group>(view, 2131296584)
                        if (firstGroup != null) {
                            missingId = 2131296585
                            val secondGroup = ViewBindings.findChildViewById<Group>(view, 2131296585)
                            if (secondGroup != null) {
                                missingId = 2131296586
                                val thirdGroup = ViewBindings.findChildViewById<Group>(view, 2131296586)
                                if (thirdGroup != null) {
                                    missingId = 2131296587
                                    val fourthGroup = ViewBindings.findChildViewById<Group>(view, 2131296587)
                                    if (fourthGroup != null) {
                                        missingId = 2131296624
                                        if (ViewBindings.findChildViewById<ImageView>(view, 2131296624) != null) {
                                            missingId = 2131296626
                                            val profileImage = ViewBindings.findChildViewById<ImageView>(view, 2131296626)
                                            if (profileImage != null) {
                                                missingId = 2131296945
                                                if (ViewBindings.findChildViewById<Space>(view, 2131296945) != null) {
                                                    missingId = 2131297035
                                                    if (ViewBindings.findChildViewById<TextView>(view, 2131297035) != null) {
                                                        missingId = 2131297063
                                                        val termsText = ViewBindings.findChildViewById<TextView>(view, 2131297063)
                                                        if (termsText != null) {
                                                            missingId = 2131297064
                                                            val privacyText = ViewBindings.findChildViewById<TextView>(view, 2131297064)
                                                            if (privacyText != null) {
                                                                missingId = 2131297072
                                                                val manageNotificationText =
                                                                    ViewBindings.findChildViewById<TextView>(view, 2131297072)
                                                                if (manageNotificationText != null) {
                                                                    missingId = 2131297073
                                                                    val savedNewsText =
                                                                        ViewBindings.findChildViewById<TextView>(view, 2131297073)
                                                                    if (savedNewsText != null) {
                                                                        missingId = 2131297074
                                                                        val referralHistoryText =
                                                                            ViewBindings.findChildViewById<TextView>(view, 2131297074)
                                                                        if (referralHistoryText != null) {
                                                                            // This lookup does not set missingId beforehand. The
                                                                            // else branch below sets it instead, so a missing
                                                                            // contact view is still reported by its own ID.
                                                                            val contactUsText =
                                                                                ViewBindings.findChildViewById<TextView>(view, 2131297071)
                                                                            if (contactUsText != null) {
                                                                                missingId = 2131297159
                                                                                if (ViewBindings.findChildViewById<View>(view, 2131297159) != null) {
                                                                                    missingId = 2131297161
                                                                                    if (ViewBindings.findChildViewById<View>(view, 2131297161) != null) {
                                                                                        missingId = 2131297166
                                                                                        if (ViewBindings.findChildViewById<View>(view, 2131297166) != null) {
                                                                                            // Built only after all seventeen lookups succeed,
                                                                                            // and the root is cast to ConstraintLayout.
                                                                                            val newProfileBinding =
                                                                                                ProfileBinding(
                                                                                                    view as ConstraintLayout,
                                                                                                    loginButton,
                                                                                                    updatePhoneButton,
                                                                                                    contentLayout,
                                                                                                    firstGroup,
                                                                                                    secondGroup,
                                                                                                    thirdGroup,
                                                                                                    fourthGroup,
                                                                                                    profileImage,
                                                                                                    termsText,
                                                                                                    privacyText,
                                                                                                    manageNotificationText,
                                                                                                    savedNewsText,
                                                                                                    referralHistoryText,
                                                                                                    contactUsText,
                                                                                                )
                                                                                            updatePhoneButton.setOnClickListener(ProfileClickListener(this, 3))
                                                                                            loginButton.setOnClickListener(ProfileClickListener(this, 4))
                                                                                            manageNotificationText.setOnClickListener(ProfileClickListener(this, 5))
                                                                                            savedNewsText.setOnClickListener(ProfileClickListener(this, 6))
                                                                                            termsText.setOnClickListener(ProfileClickListener(this, 7))
                                                                                            privacyText.setOnClickListener(ProfileClickListener(this, 8))
                                                                                            contactUsText.setOnClickListener(ProfileClickListener(this, 9))
                                                                                            referralHistoryText.setOnClickListener(ProfileClickListener(this, 10))
                                                                                            newProfileBinding.txtName.setOnClickListener(ProfileClickListener(this, 11))
                                                                                            profileImage.setOnClickListener(ProfileClickListener(this, 12))
                                                                                            profileBinding = newProfileBinding
                                                                                            return
                                                                                        }
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                // Without this assignment, the exception would name
                                                                                // the referral history view, which was found.
                                                                                missingId = 2131297071
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on any failed lookup; the section's root has already been inflated but is not
        // kept in profileBinding.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Copies the delegated property into a local so the coroutine captures the resolved ViewModel
     * and does not read the delegate again.
     */
    fun loadProfile() {
        val viewModel = viewModel
        val source = getString(2131951869)
        // Runs in viewModelScope, so the task keeps running across view recreation and is
        // cancelled only when the ViewModel is cleared.
        viewModel.viewModelScope.launch { ReferralLoadTask(viewModel, "Profile", source, null).run() }
    }

    /**
     * Builds a deeplink for the team referral history screen from the "Profile" screen name, a
     * string-resource source and the "ALL" argument, then opens it with the fragment's context.
     */
    fun openReferralHistory() {
        val source = getString(2131951870)
        val deeplink =
            DeeplinkEncoder.encode(
                TeamReferralHistoryDeeplinkData("Profile", source, "ALL", null),
            )
        // requireContext() throws IllegalStateException if the fragment is not attached when this
        // runs.
        deeplink.open(requireContext())
    }

    /** Closes the confirm and error dialogs that are showing. */
    fun dismissDialogs() {
        // Unlike onDestroy, this keeps both dialog references, so a later showDialog sees
        // isShowing false and builds a new dialog.
        confirmDialog?.takeIf { it.isShowing }?.dismiss()
        errorDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * An error dialog with an OK button whose confirm action does nothing; it can still be
     * dismissed by cancelling.
     */
    fun showError() = showDialog(com.valbeto.features.profile.R.string.unknown_error_message, android.R.string.ok) {}

    /**
     * Shows a cancelable message dialog and runs onConfirm only when the positive button is
     * pressed.
     */
    fun showDialog(
        @StringRes messageId: Int,
        @StringRes positiveId: Int,
        onConfirm: () -> Unit,
    ) {
        // While an error dialog is showing, further calls are dropped, including their onConfirm
        // callbacks.
        if (errorDialog?.isShowing == true) return
        // The strings are resolved from the context returned by getActivityContext, while the
        // builder itself uses the fragment's context.
        val context = requireContext().getActivityContext()
        // show() both displays the dialog and returns it, so the field holds the visible instance.
        errorDialog =
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(context.getString(messageId))
                .setCancelable(true)
                .setPositiveButton(context.getString(positiveId)) { _, _ -> onConfirm() }
                .show()
    }

    fun updateKycIcon(status: String?) {
        // Logs only when debug flags are present.
        if (DebugFlags.flags.size > 0) {
            Logger2.log(2)
        }
        // Maps each known status to a drawable resource. Null and unknown statuses map to 0, which
        // clears the end drawable.
        val iconResId =
            when (status) {
                "VERIFIED" -> 2131165397
                "PENDING_VERIFICATION" -> 2131165395
                "RESUBMIT_KYC" -> 2131165396
                "NOT_SUBMITTED" -> 2131165393
                else -> 0
            }
        (profileBinding?.groupVerifiedKyc as Group?)?.visibility =
            if (isKycCompleted(status)) View.VISIBLE else View.GONE
        // Only the end position gets an icon. For example, "RESUBMIT_KYC" sets its icon here,
        // while isKycCompleted returns false for it, so the verified group is GONE.
        profileBinding?.txtName?.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0)
    }

    /**
     * Clears every view binding while the view is destroyed. The ensure methods then see null and
     * inflate again from the new view's stubs.
     */
    override fun onDestroyView() {
        binding = null
        profileBinding = null
        webViewBinding = null
        extraBinding = null
        stub = null
        // The fields are cleared before super.onDestroyView, so nothing is still referenced from
        // this fragment when the view is released.
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun isKycCompleted(status: String?): Boolean {
            // Exact, case-sensitive matching: only "VERIFIED" and "PENDING_VERIFICATION" count as
            // completed, and null or any other value gives false.
            return when (status) {
                "VERIFIED", "PENDING_VERIFICATION" -> true
                else -> false
            }
        }
    }
}
