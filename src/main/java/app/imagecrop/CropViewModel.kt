/*
 * Walks through the source URIs one at a time while the screen publishes the current URI and
 * index. Each saveCurrentImage call writes the cropped bitmap to a file off the main thread and
 * records its URI. It then moves to the next image, or after the last one posts every saved URI as
 * a single event.
 */
package app.imagecrop

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.Event
import debug.DebugFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import app.disk.FileUtil
import app.disk.saveBitmap

class CropViewModel(
    private val urls: Array<Uri>,
    private val fileUtil: FileUtil,
    private val context: Context
) : ViewModel() {
    /**
     * Holds the written files in crop order and is posted as the result once the last image has
     * been saved.
     */
    private val savedUris = ArrayList<Uri>()
    val urlList = MutableLiveData<List<Uri>>()
    val index = MutableLiveData<Int>()
    val url = MutableLiveData<Uri?>()
    val resultUris = MutableLiveData<Event<ArrayList<Uri>>>()
    // false while a crop is being saved: the screen shows the crop view's progress.
    val saveResult = MutableLiveData<Boolean>()

    init {
        val list = urls.toList()
        urlList.value = list
        if (list.isEmpty()) {
            url.value = null
        } else {
            url.value = list[0]
        }
    }

    fun saveCurrentImage(bitmap: Bitmap) {
        saveResult.value = false
        viewModelScope.launch {
            val file =
                withContext(Dispatchers.IO) {
                    // The disk write runs on the IO dispatcher, and the coroutine resumes on
                    // viewModelScope's main dispatcher afterwards.
                    fileUtil.saveBitmap(context, "image_${System.currentTimeMillis()}.jpg", bitmap)
                }
            savedUris.add(file.toUri())
            // An unset index counts as 0. With three URIs, saves at index 0 and 1 advance, while
            // the save at index 2 gives 3, which is not below 3, so the results are posted.
            val nextIndex = (index.value ?: 0) + 1
            if (nextIndex < urls.size) {
                if (DebugFlags.loggers.isNotEmpty()) {
                    val s = urls[nextIndex]?.toString() ?: "null"
                    Logger2.log(2)
                }
                val currentList = urlList.value
                if (currentList != null) {
                    // postValue delivers the new URI and index on a later main-thread pass, not
                    // immediately.
                    url.postValue(currentList[nextIndex])
                    index.postValue(nextIndex)
                }
            } else {
                resultUris.postValue(Event(savedUris))
            }
        }
    }

    companion object {
        // The result key the post form reads the cropped images under.
        const val VAL_RESULT_SUCCESS = "image_crop_success"
    }
}
