/*
 * Collects the payout screen's inputs through a builder and wraps them in a PayoutComponent.
 * injectPayoutFragment then sets that component's view-model factory on the fragment. The core
 * component and the deep-link params must both be set before build is called.
 */
package com.valbeto.features.wallet.ui.payout

import G6.ContextModule
import app.di.CoreComponent
import appcontext.ContextHolder
import deeplink.PayoutDeeplinkParams

/** The payout screen's graph builder, written by hand: it hands the screen its view-model factory. */
class DaggerPayoutComponent private constructor(private val component: PayoutComponent) {

    fun injectPayoutFragment(fragment: PayoutFragment) {
        fragment.viewModelFactory = component.viewModelProviderFactory()
    }

    class Builder {
        private var coreComponent: CoreComponent? = null
        private var params: PayoutDeeplinkParams? = null

        fun coreComponent(coreComponent: CoreComponent) = apply { this.coreComponent = coreComponent }
        fun contextHolder(contextHolder: ContextHolder) = this
        fun payoutDeeplinkParams(params: PayoutDeeplinkParams) = apply { this.params = params }
        fun contextModule(contextModule: ContextModule) = this

        /**
         * checkNotNull throws IllegalStateException when either setter was skipped; only the
         * params' deeplinkData goes on to the component.
         */
        fun build() = DaggerPayoutComponent(PayoutComponent(checkNotNull(coreComponent), checkNotNull(params).deeplinkData))
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
