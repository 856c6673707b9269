package args

import androidx.fragment.app.Fragment
import K3.DeeplinkArgsLazy
import com.valbeto.libraries.actions.data.DeepLinkableData

/** The screen's link data, read from its arguments on first use (see [DeeplinkArgsLazy]). */
inline fun <reified T : DeepLinkableData<T>> Fragment.deeplinkArgs(): Lazy<T> = DeeplinkArgsLazy(T::class) { this }
