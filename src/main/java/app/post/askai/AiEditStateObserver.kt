/*
 * Observer callback whose type number decides what the incoming value updates. Type 0 shows a
 * snackbar for an unconsumed event, types 1 to 4 show a count against its limit, such as "7 / 10",
 * and any other type sets whether the save button is enabled. The input is cast without a check,
 * so each instance must observe data of the matching type.
 */
package app.post.askai

import com.google.android.material.snackbar.Snackbar
import com.valbeto.features.post.ui.askai.AiEditArticleFragment

class AiEditStateObserver(
  val fragment: AiEditArticleFragment,
  val type: Int,
) : (Any?) -> Unit {

  override operator fun invoke(input: Any?) {
    when (type) {
      0 -> (input as UiEvent?)?.snackBarEvent?.consume()?.let { message ->
        val binding = fragment.binding!!
        val snackBar = Snackbar.make(
          binding.root,
          message,
          4000
        )
        // Anchoring to the barrier places the snackbar above that view.
        snackBar.setAnchorView(binding.barrier)
        snackBar.show()
      }

      1 -> fragment.binding!!.bylineCount.text = "${input as Int} / 10"

      2 -> fragment.binding!!.headlineCount.text = "${input as Int} / 10"

      3 -> fragment.binding!!.slugCount.text = "${input as Int} / 30"

      4 -> fragment.binding!!.descriptionCount.text = "${input as Int} / 350"

      else -> fragment.binding!!.saveButton.isEnabled = input as Boolean
    }
  }
}
