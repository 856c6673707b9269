package extensions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/** The screen this one was opened from (its label in the graph), for the screen's ScreenInfo. */
val Fragment.sourceSection: String?
    get() = findNavController().previousBackStackEntry?.destination?.label?.toString()
