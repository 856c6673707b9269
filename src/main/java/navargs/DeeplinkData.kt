package navargs

import K3.DeeplinkArgsLazy
import androidx.fragment.app.Fragment
import com.valbeto.libraries.actions.data.DeepLinkableData

/** A screen's link data, read from its arguments on first use. */
inline fun <reified T : DeepLinkableData<T>> Fragment.deeplinkData(): Lazy<T> = DeeplinkArgsLazy(T::class) { this }
