/*
 * Wraps the tooltip layout, whose root is a single TextView; the text view therefore also serves
 * as the binding's root.
 */
package com.valbeto.features.post.databinding

import android.view.LayoutInflater
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.valbeto.features.post.R

/** View binding for layout/balloon_tooltip.xml (the info balloon's text), written by hand. */
class BalloonTooltipBinding(
    val txtInfo: TextView,
) : ViewBinding {
    override fun getRoot(): TextView = txtInfo

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BalloonTooltipBinding =
            BalloonTooltipBinding(inflater.inflate(R.layout.balloon_tooltip, null, false) as TextView)
    }
}
