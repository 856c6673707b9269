/*
 * Builds a fading tooltip balloon that shows a string resource chosen by a subclass. Subclasses
 * supply only infoText; create inflates the tooltip layout, sets its size, style and dismissal
 * rules, ties it to the given lifecycle owner and returns the built balloon.
 */
package com.valbeto.features.post.ui.ftue

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.res.Resources
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import com.valbeto.features.post.R
import com.valbeto.features.post.databinding.BalloonTooltipBinding
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.ArrowPositionRules

abstract class InfoBalloonFactory : Balloon.Factory() {
  /**
   * String resource id that create passes to setText, so it must point to a string resource.
   */
  abstract val infoText: Int
  override fun create(context: Context, owner: LifecycleOwner?): Balloon {
    val binding = BalloonTooltipBinding.inflate(LayoutInflater.from(context))
    binding.txtInfo.setText(infoText)
    // Lets text longer than the fixed height set below scroll inside the balloon.
    binding.txtInfo.movementMethod = ScrollingMovementMethod.getInstance()
    val builder = Balloon.Builder(context)
    builder.setLayout(binding.root)
    // Converts 8dp to pixels with the system display density, e.g. density 2.0 gives a 16px
    // radius.
    builder.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))
    builder.setArrowPositionRules(ArrowPositionRules.ALIGN_BALLOON)
    builder.setElevation(0)
    val animation = BalloonAnimation.FADE
    builder.setBalloonAnimation(animation)
    // The circular animation cannot be combined with this flag
    if (animation == BalloonAnimation.CIRCULAR) {
      builder.setFocusable(false)
    }
    builder.setDismissWhenTouchOutside(true)
    builder.setDismissWhenShowAgain(true)
    // Hides the balloon when the owner pauses, which only takes effect once the owner is set
    // below.
    builder.setDismissWhenLifecycleOnPause(true)
    // Closes the balloon on its own after 10 seconds.
    builder.setAutoDismissDuration(10000L)
    builder.setLifecycleOwner(owner)
    builder.setWidthRatio(0.75f)
    builder.setMarginHorizontal(24)
    builder.setHeight(100)
    builder.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_c4))
    return builder.build()
  }
}
