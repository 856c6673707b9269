package q9

import androidx.fragment.app.Fragment
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.balloon
import kotlin.reflect.KClass

/**
 * A fragment's balloon, built by the factory class on first read. The served Balloon library's
 * fragment delegate does the work; its class is library-internal, so this names it for callers.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
inline fun <reified T : Balloon.Factory> LazyFactory(fragment: Fragment, factory: KClass<T>): Lazy<Balloon> =
    fragment.balloon<T>()
