/*
 * Opens the stored article link in another app when a view is clicked. The string is parsed to a
 * Uri, wrapped by IntentFactory.viewIntent and started from the fragment's context.
 */
package app.createpost.ui

import android.net.Uri
import android.view.View
import app.intent.IntentFactory
import com.valbeto.features.post.ui.CreatePostFragment

internal class ArticleLinkClickListener(
    private val fragment: CreatePostFragment,
    private val articleLink:String,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Action 0 and every other value start the same view intent, and requireContext throws
        // IllegalStateException if the fragment is no longer attached.
        when (action) {
            0 -> {
               fragment.requireContext().startActivity(
                    IntentFactory.viewIntent(Uri.parse(articleLink))
                )
            }

            else -> {
                fragment.requireContext().startActivity(
                     IntentFactory.viewIntent(Uri.parse(articleLink))
                )
            }
        }
    }
}
