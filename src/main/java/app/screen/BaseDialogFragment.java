/*
 * Empty abstract base that screens extend as AndroidX dialog fragments.
 */
package app.screen;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {
}
