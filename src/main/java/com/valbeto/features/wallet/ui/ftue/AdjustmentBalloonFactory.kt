/*
 * Builds the popup for a wallet adjustment. create inflates the adjustment message layout, takes
 * the title from the subclass's titleResId and the body from the constructor message, then
 * configures a Balloon with a bottom arrow and builds it.
 */
package com.valbeto.features.wallet.ui.ftue

import android.content.Context
import android.content.res.Resources
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import databinding.WalletAdjustmentMessageBinding
import theme.resolveColor

internal abstract class AdjustmentBalloonFactory(
    private val message: String,
) : Balloon.Factory() {

    override fun create(context: Context, lifecycleOwner: LifecycleOwner?): Balloon {
        val binding = WalletAdjustmentMessageBinding.inflate(LayoutInflater.from(context))
        val title = titleResId
        binding.title.setText(title)
        // The height is fixed at 150 below, so a long message scrolls inside its view.
        binding.message.movementMethod = ScrollingMovementMethod.getInstance()
        binding.message.text = message
        val builder = Balloon.Builder(context).apply {
            setLayout(binding.root)
            setArrowSize(12)
            setArrowOrientation(ArrowOrientation.BOTTOM)
            // The arrow sits 12% of the balloon's width from its left edge. ALIGN_BALLOON places
            // it relative to the balloon, not the anchor.
            setArrowPosition(0.12f)
            setCornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8f,
                    Resources.getSystem().displayMetrics
                )
            )
            setArrowPositionRules(ArrowPositionRules.ALIGN_BALLOON)
            setBalloonAnimation(BalloonAnimation.FADE)
            setDismissWhenTouchOutside(true)
            setDismissWhenShowAgain(true)
            setDismissWhenLifecycleOnPause(true)
            setAutoDismissDuration(5000L)
            setLifecycleOwner(lifecycleOwner)
            // The balloon is 80% of the screen width, for example 864 px on a 1080 px screen.
            setWidthRatio(0.8f)
            setHeight(150)
            setMarginHorizontal(32)
            setBackgroundColor(context.resolveColor(com.valbeto.libraries.coresources.R.attr.color_surface_container))
        }

        return builder.build()
    }

    /**
     * Read on every create call, so each subclass decides the title string.
     */
    abstract val titleResId: Int
}
