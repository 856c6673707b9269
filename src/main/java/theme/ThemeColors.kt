package theme

import android.content.Context
import android.graphics.Color
import com.google.android.material.color.MaterialColors

/** The colour the theme gives attr; black where the theme sets none. */
fun Context.resolveColor(attr: Int): Int = MaterialColors.getColor(this, attr, Color.BLACK)
