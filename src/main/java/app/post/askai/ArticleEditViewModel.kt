/*
 * Holds the edit screen's field length values, save flag and snackbar events as MutableLiveData.
 * Each second-named property refers to the same object as the one declared just before it, so a
 * write through either name is seen through both.
 */
package app.post.askai

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valbeto.features.post.data.model.ArticleMetaData

class ArticleEditViewModel(
  articleMetaData: ArticleMetaData,
  resource: Resources
) : ViewModel() {
  val resources = resource
  val headlineInput = MutableLiveData<Int>()
  val headlineLength: MutableLiveData<Int> = headlineInput
  val bylineInput = MutableLiveData<Int>()
  val bylineLength: MutableLiveData<Int> = bylineInput
  val slugInput = MutableLiveData<Int>()
  val slugLength: MutableLiveData<Int> = slugInput
  val descriptionInput = MutableLiveData<Int>()
  val descriptionLength: MutableLiveData<Int> = descriptionInput
  val canSave = MutableLiveData<Boolean>()
  val canSaveState: MutableLiveData<Boolean> = canSave
  val uiEvents = MutableLiveData<UiEvent>()
  val uiEventsState: MutableLiveData<UiEvent> = uiEvents

  /**
   * Enables saving once every field's value is above zero, with unset values counting as 0. This
   * is looser than the ranges checked on click, so save can be enabled while validation still
   * fails.
   */
  fun updateCanSave() {
    val isByline = (bylineLength.value ?: 0) > 0
    val isHeadline = (headlineLength.value ?: 0) > 0
    val isSlug = (slugLength.value ?: 0) > 0
    val isDescription = (descriptionLength.value ?: 0) > 0
    canSave.value = isByline && isHeadline &&
        isSlug && isDescription
  }

  /**
   * Counts words split on whitespace: "  a  b " gives 2. Blank input gives 0 because it is caught
   * before split, which would otherwise return one empty element.
   */
  fun String.countWords(): Int =
    trim()
      .takeIf { it.isNotEmpty() }
      ?.split(Regex("\\s+"))
      ?.size
      ?: 0
}
