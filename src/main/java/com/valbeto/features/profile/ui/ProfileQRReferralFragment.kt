/*
 * Hosts the profile QR referral screen. onCreate builds the view model factory and a
 * ReferralCallback from the app component. onCreateView inflates the layout and binds its required
 * children, and onViewCreated connects the toolbar back action and observes ReporterViewModel's
 * state and content. Content is observed only after the card stub has been inflated and bound,
 * which happens once per view, before the value reaches ProfileQRReferralObserver. onDestroyView
 * drops every view reference. The viewModelFactory property has no value until onCreate runs, so
 * the view model must not be touched before then.
 */
package com.valbeto.features.profile.ui

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import appcomponent.AppComponentProvider
import bindings.ItemBinding
import cards.PayoutItemBinding
import collections.CollectionSizes
import combos.ComboProvider
import component.ComponentModule
import content.ContentBinding
import contexts.ContextFactory
import deeplink.DeeplinkArgsLazy
import delegates.DelegateProvider
import delegation.DoubleDelegateProvider
import factories.PairFactory
import injection.MapFactory
import injection.OnceProviders
import injection.Providers
import modules.ModuleProvider
import navigation.NavigationResults
import pools.Pool
import app.profile.ProfileQRReferralObserver
import app.profile.ReporterViewModel
import referral.ReferralCallback
import app.screen.BaseFragment
import app.screen.ScreenInfo
import viewmodels.ViewModelFactoryProvider
import wiring.ScreenModule
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView
import com.valbeto.libraries.actions.data.features.ProfileQRReferralDeeplinkData
import com.valbeto.libraries.core.basecomponent.BaseApplication

class ProfileQRReferralFragment : BaseFragment() {

  /**
   * Set at the end of onCreate; the viewModels delegate reads it lazily, so accessing viewModel
   * before onCreate finishes throws UninitializedPropertyAccessException.
   */
  lateinit var viewModelFactory: ViewModelProvider.Factory

  private var _binding: ItemBinding? = null
  /**
   * Stays null until inflateCardStub runs, so readers of cardBinding must handle null.
   */
  private var _cardBinding: PayoutItemBinding? = null
  internal val cardBinding get() = _cardBinding
  /**
   * Valid only between onCreateView and onDestroyView; outside that window the !! throws
   * NullPointerException.
   */
  internal val binding get() = _binding!!
  internal val viewModel by viewModels<ReporterViewModel> { viewModelFactory }
  internal var stateHolder: ContentBinding? = null
  /**
   * Parsed lazily from requireArguments(), so the fragment needs arguments before the first read;
   * defaultInfo reads it during onCreate.
   */
  internal val navArgs by DeeplinkArgsLazy(ProfileQRReferralDeeplinkData::class) { requireArguments() }

  lateinit var imageLoader: ReferralCallback

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Assembles the screen's providers by hand and takes the view model factory and referral callback from them.
    val appComponent = (requireContext().applicationContext as BaseApplication).coreComponent()
    val componentModule = ComponentModule(0)
    // defaultInfo reads navArgs here, so missing arguments fail in onCreate rather than later.
    val screenModule = createProfileQRModule(defaultInfo())
    val pool = Pool(22)
    val componentProvider15 = AppComponentProvider(appComponent, 15)
    val pairProvider = Providers.cached(PairFactory(pool, componentProvider15, 3))
    val innerDelegate = DelegateProvider(pairProvider, 18)
    val outerDelegate = DelegateProvider(innerDelegate, 19)
    val moduleProvider11 = ModuleProvider(componentModule, 11)
    val firstProvider = DoubleDelegateProvider(outerDelegate, moduleProvider11, 28)
    val componentProvider14 = AppComponentProvider(appComponent, 14)
    val moduleProvider10 = ModuleProvider(componentModule, 10)
    val secondProvider = DoubleDelegateProvider(componentProvider14, moduleProvider10, 26)
    val contextProvider = Providers.cached(ContextFactory(screenModule, 0))
    val comboProvider = Providers.cached(ComboProvider(contextProvider, moduleProvider10, moduleProvider11, 5))
    val thirdProvider = DoubleDelegateProvider(componentProvider14, moduleProvider10, 27)
    val viewModelProvider =
      ViewModelFactoryProvider(firstProvider, secondProvider, comboProvider, thirdProvider, contextProvider, 1)
    // The map gets a single entry, keyed by ReporterViewModel's class.
    val providers: LinkedHashMap<Any, Any> = CollectionSizes.newLinkedHashMap(1)
    providers[ReporterViewModel::class.java] = viewModelProvider
    val factoryProvider = OnceProviders.wrap(DelegateProvider(MapFactory(providers), 28))
    val callbackProvider = Providers.cached(ContextFactory(screenModule, 1))
    // Both casts fail with ClassCastException if a provider yields another type.
    viewModelFactory = factoryProvider.get() as ViewModelProvider.Factory
    imageLoader = callbackProvider.get() as ReferralCallback
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val view = inflater.inflate(2131492946, container, false)
    // id always holds the view being checked, so the throw names the first missing child; if the
    // AppBarLayout is found but the NestedScrollView is not, it reports the scroll view's id.
    var id = 2131296355
    if (ViewBindings.findChildViewById<AppBarLayout>(view, 2131296355) != null) {
      id = 2131296375
      if (ViewBindings.findChildViewById<NestedScrollView>(view, 2131296375) != null) {
        // The cast runs only after two lookups succeed and throws ClassCastException if the layout
        // root is not a CoordinatorLayout.
        val root = view as CoordinatorLayout
        id = 2131296969
        val contentStub = ViewBindings.findChildViewById<ViewStub>(view, 2131296969)
        if (contentStub != null) {
          id = 2131296971
          val cardStub = ViewBindings.findChildViewById<ViewStub>(view, 2131296971)
          if (cardStub != null) {
            id = 2131297092
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, 2131297092)
            if (toolbar != null) {
              _binding = ItemBinding(root, contentStub, cardStub, toolbar, 15)
              return root
            }
          }
        }
      }
    }
    // Reached only when one of the lookups above returned null.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.toolbar.setNavigationOnClickListener {
      requireActivity().onBackPressedDispatcher.onBackPressed()
    }
    // Observers are tied to viewLifecycleOwner, so they stop before onDestroyView nulls the
    // bindings they rely on.
    viewModel.state.observe(viewLifecycleOwner, ::observeState)
    viewModel.content.observe(viewLifecycleOwner, ::observeContent)
  }

  override fun onDestroyView() {
    _cardBinding = null
    _binding = null
    stateHolder = null
    // References are cleared before super so no stale views outlive the view hierarchy.
    super.onDestroyView()
  }

  private fun createProfileQRModule(screenInfo: ScreenInfo) =
    ScreenModule(requireContext(), screenInfo)

  private fun observeState(state: Any?) {
    // A new observer object wraps this fragment on every emission; state and content pass
    // different second arguments.
    ProfileQRReferralObserver(this, 1).invoke(state)
  }

  internal fun onRetry() = viewModel.load()

  private fun observeContent(content: Any?) {
    // Inflating first means cardBinding is already set when the content observer is invoked.
    inflateCardStub()
    ProfileQRReferralObserver(this, 2).invoke(content)
  }

  // Binds the inflated card by hand; a missing child view fails with its resource name.
  internal fun inflateCardStub() {
    // A ViewStub can be inflated only once, because it leaves its parent afterwards, so this guard
    // stops later content emissions from inflating it again.
    if (_cardBinding == null) {
      val view = binding.cardStub.inflate()
      val card = view as MaterialCardView
      var id = 2131296624
      // This ImageView is only checked for presence and is not passed to the binding.
      if (ViewBindings.findChildViewById<ImageView>(view, 2131296624) != null) {
        id = 2131296626
        val image = ViewBindings.findChildViewById<ImageView>(view, 2131296626)
        if (image != null) {
          id = 2131297003
          if (ViewBindings.findChildViewById<TextView>(view, 2131297003) != null) {
            id = 2131297020
            val primaryText = ViewBindings.findChildViewById<TextView>(view, 2131297020)
            if (primaryText != null) {
              id = 2131297036
              val secondaryText = ViewBindings.findChildViewById<TextView>(view, 2131297036)
              if (secondaryText != null) {
                id = 2131297038
                val tertiaryText = ViewBindings.findChildViewById<TextView>(view, 2131297038)
                if (tertiaryText != null) {
                  _cardBinding = PayoutItemBinding(card, card, image, primaryText, secondaryText, tertiaryText, 10)
                  return
                }
              }
            }
          }
        }
      }
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
  }

  /**
   * Combines the deeplink's source, a fixed screen title and the navigation source of this
   * fragment.
   */
  private fun defaultInfo() =
    ScreenInfo(
      navArgs.source,
      "Profile QR",
      NavigationResults.screenSource(this),
    )
}
