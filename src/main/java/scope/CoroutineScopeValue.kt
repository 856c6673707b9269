package scope

import kotlinx.coroutines.CoroutineScope

/** The scope a view model hands to its use cases (its viewModelScope). */
typealias CoroutineScopeValue = CoroutineScope
