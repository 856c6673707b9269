package screen

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Base of the app's bottom-sheet screens (the OG preview); the sheet is Material's. */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment()
