package theme

import android.content.Context
import android.graphics.Color
import com.google.android.material.color.MaterialColors

/** The colour the theme gives attr; grey where the theme sets none. */
fun resolveColorAttr(context: Context, attr: Int): Int = MaterialColors.getColor(context, attr, Color.GRAY)
