/*
 * Reads the fragment's viewModelFactory each time it is invoked, so it returns the value current
 * at call time, not one taken at construction.
 */
package app.createpost.ui

import com.valbeto.features.post.ui.ArticleTagFragment
import kotlin.jvm.internal.Lambda

internal class ArticleTagViewModelFactoryGetter(
    private val fragment: ArticleTagFragment,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? = fragment.viewModelFactory
}
