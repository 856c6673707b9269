/*
 * Inflates the article tag screen and resolves its toolbar and list once, by id, when the binding
 * is built.
 */
package com.valbeto.features.post.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.valbeto.features.post.R

/** View binding for layout/fragment_article_tag.xml, written by hand. */
class FragmentArticleTagBinding(
    private val rootView: View,
    val toolbar: MaterialToolbar,
    val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentArticleTagBinding {
            // Always inflated detached, so the inflated view is returned rather than the parent,
            // while parent still supplies layout params. addView runs only when attachToParent is
            // true and parent is non-null.
            val view = inflater.inflate(R.layout.fragment_article_tag, parent, false)
            if (attachToParent) parent?.addView(view)
            // A missing id makes findViewById return null, and the constructor's non-null
            // parameters then throw NullPointerException.
            return FragmentArticleTagBinding(view, view.findViewById(R.id.article_tag_toolbar), view.findViewById(R.id.article_tag_list))
        }
    }
}
