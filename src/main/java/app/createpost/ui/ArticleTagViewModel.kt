package app.createpost.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media.model.Tag
import app.post.usecase.FetchAllUseCase
import kotlinx.coroutines.launch

class ArticleTagViewModel(private val getTagUseCase: FetchAllUseCase) : ViewModel() {

    val strings = MutableLiveData<List<Tag>>()
    /**
     * Alias of strings: both names refer to one LiveData.
     */
    val tagsResult = strings
    val loading = MutableLiveData<Boolean>()
    // Why the last load failed; the list offers retry for it.
    val error = MutableLiveData<Throwable>()

    init {
        retry()
    }

    /** Loads the tags (again, after a failure). */
    fun retry() {
        viewModelScope.launch {
            // Collection lasts until viewModelScope is cleared; route 4 chooses how
            // CollectorRouter handles each emission.
            getTagUseCase.execute(Unit).collect(CollectorRouter(this@ArticleTagViewModel, 4))
        }
    }
}
