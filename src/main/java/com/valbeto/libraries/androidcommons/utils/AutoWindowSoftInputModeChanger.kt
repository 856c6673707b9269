/*
 * Lifecycle observer that overrides only the start and stop callbacks; it does nothing until it is
 * added to a LifecycleOwner's lifecycle.
 */
package com.valbeto.libraries.androidcommons.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AutoWindowSoftInputModeChanger : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun onStop(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
