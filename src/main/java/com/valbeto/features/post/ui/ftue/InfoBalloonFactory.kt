package com.valbeto.features.post.ui.ftue

import C0.c
import android.content.Context
import android.content.res.Resources
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import com.valbeto.features.post.R
import com.valbeto.features.post.databinding.BalloonTooltipBinding
import com.skydoves.balloon.Balloon
import n9.i_2
import n9.k
import n9.o_2

/**
 * Subclasses supply only the string resource id shown in the tooltip; everything else about the
 * balloon is fixed here.
 */
abstract class InfoBalloonFactory : k() {
  abstract val infoText: Int
  /**
   * owner may be null; it is passed through unchanged to the builder.
   */
  override fun create(context: Context, owner: LifecycleOwner?): Balloon {
    val binding = BalloonTooltipBinding.inflate(LayoutInflater.from(context))
    binding.txtInfo.setText(infoText)
    // Lets text longer than the tooltip scroll inside it instead of being cut off.
    binding.txtInfo.movementMethod = ScrollingMovementMethod.getInstance()
    val builder = i_2(context)
    builder.v = binding.root
    // Converts 8dp to pixels with system display metrics, e.g. 16px at density 2.0.
    builder.n = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)
    builder.c()
    builder.b(0)
    val animation = o_2.FADE
    builder.F = animation
    // The circular animation cannot be combined with this flag
    if (animation == o_2.CIRCULAR) {
      builder.M = false
    }
    builder.w = true
    builder.y = true
    builder.A = true
    builder.B = 10000L
    builder.C = owner
    builder.b = 0.75f
    builder.e(24)
    builder.d(100)
    builder.m = c.i(context, R.color.theme_c4)
    return Balloon(context, builder)
  }
}
