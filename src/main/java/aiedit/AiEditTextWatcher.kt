/*
 * Each watcher writes the word count of its text into one of four view-model inputs, picked by
 * field, and then asks the view model to recompute whether saving is allowed. Only
 * afterTextChanged does any work.
 */
package aiedit

import android.text.Editable
import android.text.TextWatcher
import com.valbeto.features.post.ui.askai.AiEditArticleFragment

/**
 * Word count of one field of the AI edit screen; field is the order the screen adds them in:
 * 0 byline, 1 slug field (its headline count), 2 headline field (its slug count), 3 description,
 * as the screen seeds them. Save is re-checked after each change.
 */
class AiEditTextWatcher(
    private val fragment: AiEditArticleFragment,
    private val field: Int,
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        with(fragment.viewModel) {
            val count = s.toString().countWords()
            // Any field value above 2, not just 3, writes the description count.
            when (field) {
                0 -> bylineInput.value = count
                1 -> headlineInput.value = count
                2 -> slugInput.value = count
                else -> descriptionInput.value = count
            }
            // Runs after the input is set, so the check sees the new count.
            updateCanSave()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
