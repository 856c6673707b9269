/*
 * Builds a first-use tooltip balloon whose title and body both come from string resources that
 * subclasses supply. It reuses the adjustment message layout and nearly the same Balloon settings
 * as the adjustment factory. Only the text source and the 0.75 width ratio differ.
 */
package com.valbeto.features.wallet.ui.ftue

import android.content.Context
import android.content.res.Resources
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import databinding.WalletAdjustmentMessageBinding
import theme.resolveColor

internal abstract class TooltipBalloonFactory : Balloon.Factory() {
    override fun create(
        context: Context,
        lifecycleOwner: LifecycleOwner?
    ): Balloon {
        val binding = WalletAdjustmentMessageBinding.inflate(LayoutInflater.from(context))
        binding.title.setText(titleResId)
        // The body is a resource ID rather than runtime text, so the tooltip text is fixed per
        // subclass.
        binding.message.setText(subTitleResId)
        binding.message.movementMethod = ScrollingMovementMethod.getInstance()
        val builder = Balloon.Builder(context).apply {
            setLayout(binding.root)
            setArrowSize(12)
            setArrowOrientation(ArrowOrientation.BOTTOM)
            // With ALIGN_BALLOON, the 0.12 ratio puts the bottom arrow 12% along the balloon's own
            // width.
            setArrowPosition(.12f)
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
            // Dismisses after 5000 ms, or sooner on an outside touch, a repeat show, or the owner
            // pausing.
            setAutoDismissDuration(5000L)
            setLifecycleOwner(lifecycleOwner)
            // Slightly narrower than adjustment balloons: 810 px on a 1080 px screen.
            setWidthRatio(0.75f)
            setHeight(150)
            setMarginHorizontal(32)
            setBackgroundColor(context.resolveColor(com.valbeto.libraries.coresources.R.attr.color_surface_container))
        }

        return builder.build()
    }

    /**
     * Must name a string resource, because create passes it straight to setText.
     */
    @get:StringRes
    abstract val subTitleResId: Int

    @get:StringRes
    abstract val titleResId: Int
}
