/*
 * Collects the AI preview screen's toolbar, texts, buttons and three content blocks into one
 * binding, built by bind from an already inflated root. The progress, error and content blocks are
 * typed only as View, so no layout class is assumed for them.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.valbeto.features.post.R

/** The AI preview screen's views (fragment_create_article.xml), written by hand. */
class FragmentCreateArticleBinding(
    private val rootView: View,
    val toolbar: MaterialToolbar,
    val llProgress: View,
    val llError: View,
    val scrollviewContent: View,
    val tvHeadline: TextView,
    val tvByline: TextView,
    val tvDescription: TextView,
    val tvComment: TextView,
    val btnEdit: Button,
    val ibtnPreview: ImageButton,
    val btnProceed: Button,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Looks each view up once under root. The preview image button is the view with id
         * ai_preview_og. The arguments must follow the constructor's order: the four TextViews and
         * the two Buttons would accept one another's ids, and a swap would still compile.
         */
        fun bind(root: View) = FragmentCreateArticleBinding(
            root,
            root.findViewById(R.id.ai_preview_toolbar),
            root.findViewById(R.id.ai_preview_progress),
            root.findViewById(R.id.ai_preview_error),
            root.findViewById(R.id.ai_preview_content),
            root.findViewById(R.id.ai_preview_headline),
            root.findViewById(R.id.ai_preview_byline),
            root.findViewById(R.id.ai_preview_description),
            root.findViewById(R.id.ai_preview_comment),
            root.findViewById(R.id.ai_preview_edit),
            root.findViewById(R.id.ai_preview_og),
            root.findViewById(R.id.ai_preview_proceed),
        )
    }
}
