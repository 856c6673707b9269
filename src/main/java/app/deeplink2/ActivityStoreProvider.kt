package app.deeplink2

import androidx.activity.ComponentActivity

// Supplies the activity's ViewModel store (even kinds) or its default creation extras (odd kinds).
internal class ActivityStoreProvider<T : Any>(
    private val activity: ComponentActivity,
    private val kind: Int,
) : () -> T {
    /**
     * Kinds 0 and 2 return the store, 1 and any other kind the extras; the cast is unchecked, so a
     * kind must match its T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = when (kind) {
        0 -> activity.viewModelStore as T
        1 -> activity.defaultViewModelCreationExtras as T
        2 -> activity.viewModelStore as T
        else -> activity.defaultViewModelCreationExtras as T
    }
}
