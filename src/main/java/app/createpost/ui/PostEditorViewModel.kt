/*
 * Backs the post editor form: it loads an existing article when articleMetaData carries an id,
 * collects picked media, starts their uploads, and saves or previews the article. Picked URIs
 * become actions in pendingActions, which processNextPendingAction takes one at a time from the
 * front. The upload steps call it again when they finish, while the other actions emit one event
 * and leave the rest queued. Draft saving and the AI preview queue themselves while media is
 * unuploaded and rerun when reached. Results reach the screen as one-shot Event fields of UiEvent
 * on uiState.
 */
package app.createpost.ui

import android.content.ContentResolver
import android.content.res.Resources
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import article.ArticleStatus
import app.base.Event
import com.valbeto.features.post.data.model.ArticleMetaData
import com.valbeto.features.post.data.remote.ArticleDto
import com.valbeto.features.post.data.remote.media.MediaItemDto
import com.valbeto.libraries.actions.data.features.AiPreviewDeeplinkData
import app.createpost.R
import app.post.usecase.invoke
import androidx.navigation.NavDirections
import app.settings.UriRepositoryFetcher as GetVideoMetadataUseCase
import app.settings.ReporterNameFetcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import app.location.LocationItem
import mappers.CollectionMappers
import app.media.model.LocalMediaItem
import app.media.model.MediaItem
import app.media.model.MediaSource
import app.media.model.MediaType
import app.media.model.Tag
import app.media.model.VideoItem
import network.ApiException
import network.NetworkException
import app.screen.ScreenInfo
import upload.UriUploadUseCase
import uploadstate.UploadCancelled
import uploadstate.UploadComplete
import uploadstate.UploadState
import app.post.usecase.ArticleActionUseCase
import app.post.usecase.ArticleFetchUseCase
import app.post.usecase.ArticleUpdateUseCase
import app.post.usecase.RefreshUseCase
import utils.encode

// The view model's jobs (SplitMediaJob, SubmitArticleJob, LoadTitleJob...) read its use cases.
class PostEditorViewModel internal constructor(
    internal val screenInfo: ScreenInfo,
    private val resources: Resources,
    internal val contentResolver: ContentResolver,
    internal val getVideoMetadataUseCase: GetVideoMetadataUseCase,
    internal val uriUploadUseCase: UriUploadUseCase,
    internal val createArticleUseCase: ArticleActionUseCase,
    internal val getArticleDetailUseCase: ArticleFetchUseCase,
    internal val articleMetaData: ArticleMetaData,
    internal val updateArticleUseCase: ArticleUpdateUseCase,
    internal val clearTempFilesUseCase: RefreshUseCase,
    internal val getReporterDisplayNameUseCase: ReporterNameFetcher
) : ViewModel() {

    // Whether the form can be edited, and the article's status (PayoutEventCollector, on load).
    val uploadState = MutableStateFlow<Pair<Boolean, ArticleStatus?>?>(null)
    /**
     * Its id goes into ArticleDto and the preview deeplink; its names form the preview's reporter
     * name.
     */
    val selectedReporter = MutableLiveData<LocationItem>()
    val previewDeeplink = MutableLiveData<Event<String>>()
    val selectedCategory = MutableLiveData<Tag>()
    val selectedSource = MutableLiveData<String>()
    val pickedMedia = MutableLiveData<Event<List<String>>>()
    val uploadProgress = MutableLiveData<List<MediaItem>>()
    /**
     * First in, first out: processNextPendingAction removes index 0, and ShowTrimmingScreen puts
     * the remaining videos back at index 0 so they come before later actions.
     */
    val pendingActions = ArrayList<PostUiEvent>()

    /**
     * Null marks a new article, which canSaveDraft treats like DRAFT; it also steers
     * canDeleteItem, canPublish and the media DTO mapping.
     */
    var articleStatus: ArticleStatus? = null
    val mediaItems = ArrayList<MediaItem>()

    var isEditMode = false

    // The text watchers (CharacterCounterWatcher, Java) write the drafts and post the counters.
    @JvmField var draftTitle: String? = null
    @JvmField var draftDescription: String? = null
    @JvmField var draftSlug: String? = null
    @JvmField var draftComment: String? = null
    /**
     * Holds only the latest UiEvent; setValue is used on the main thread, postValue in
     * onItemStateChanged and the upload loops.
     */
    @JvmField val uiState = MutableLiveData<UiEvent>()
    val navigationEvents = MutableLiveData<NavDirections?>()
    /**
     * URI strings of items whose upload has started; hasUnuploadedMedia compares only its size
     * with mediaItems, and as a set it counts a URI picked twice once.
     */
    val uploadedMediaIds = HashSet<String>()

    /**
     * Both loads run on viewModelScope's main dispatcher, so they can assign LiveData values
     * directly; the article load runs only for an existing id.
     */
    init {
        articleMetaData.articleId?.let { articleId ->
            viewModelScope.launch { loadArticle(articleId) }
        }
        viewModelScope.launch { loadReporterName() }
    }

    companion object {
        /**
         * Both functions compile to a static JVM method taking one String, so the private
         * extension gets its own JVM name to avoid a clash.
         */
        @JvmName("wordCount")
        private fun String.countWords(): Int {
            val trimmed = this.trim()
            // Words are the pieces between single spaces or newlines: "a b c" counts 3, and "a  b"
            // with two spaces also counts 3, since the empty piece counts; splitting an empty
            // string would yield one piece, hence the empty check.
            return if (trimmed.isEmpty()) 0 else trimmed.split("\n", " ").size
        }

        // The form's counters (CharacterCounterWatcher, the article's load) count the same way.
        @JvmStatic
        fun countWords(text: String): Int = text.countWords()
    }

    /**
     * Videos are queued before images, so the video batch is handled first; a group with no URIs
     * queues nothing.
     */
    private suspend fun addPickedMedia(uris: List<String>) {
        val videoUris = uris.filter { it.isVideo() }
        val imageUris = uris.filterNot { it.isVideo() }
        if (videoUris.isNotEmpty()) {
            pendingActions.add(VideoCompressionPendingEvent(videoUris.map { it.toUri() }))
        }
        if (imageUris.isNotEmpty()) {
            pendingActions.add(ImageCropPendingEvent(imageUris.map { it.toUri() }))
        }
        processNextPendingAction()
    }

    /**
     * On success it sends the article together with fresh button states in one event; any failure
     * goes to onError.
     */
    internal suspend fun loadArticle(articleId: String) {
        getArticleDetailUseCase(articleId)
            .onSuccess { article ->
                uiState.value = UiEvent(
                    articleDetailEvent = Event(article),
                    enableDraftAction = Event(canSaveDraft()),
                    enablePostAction = Event(canPublish())
                )
            }
            .onFailure { error -> onError(error) }
    }

    /**
     * Temporary files are cleared before the close event is sent; this CloseEvent differs from
     * onExit's only in its second flag.
     */
    private suspend fun createArticle(status: String, articleDto: ArticleDto) {
        createArticleUseCase(status, articleDto)
            .onSuccess {
                clearTempFilesUseCase()
                uiState.value = UiEvent(
                    closeEvent = Event(CloseEvent(true, true)),
                    showProgressEvent = Event(false to null)
                )
            }
            .onFailure { error -> onError(error) }
    }

    /**
     * Same flow as createArticle; the use case takes the id first, unlike this method's parameter
     * order.
     */
    private suspend fun updateArticle(articleDto: ArticleDto, status: String, articleId: String) {
        updateArticleUseCase(articleId, status, articleDto)
            .onSuccess {
                clearTempFilesUseCase()
                uiState.value = UiEvent(
                    closeEvent = Event(CloseEvent(true, true)),
                    showProgressEvent = Event(false to null)
                )
            }
            .onFailure { error -> onError(error) }
    }

    fun getString(resId: Int): String = resources.getString(resId)

    /**
     * Every branch hides the progress indicator: an ApiException opens a dialog (a null message
     * becomes empty), a NetworkException shows its own message, and anything else shows a generic
     * text.
     */
    internal fun onError(error: Throwable) {
        when (error) {
            is ApiException -> {
                uiState.value = UiEvent(
                    dialogEvent = Event(
                        ErrorDialogInfo(
                            title = error.errorTitle,
                            message = error.errorMessage.orEmpty(),
                            actionLabel = getString(R.string.action_update)
                        )
                    ),
                    showProgressEvent = Event(false to null)
                )
            }
            is NetworkException -> {
                uiState.value = UiEvent(
                    snackBarEvent = Event(error.message),
                    showProgressEvent = Event(false to null)
                )
            }
            else -> {
                uiState.value = UiEvent(
                    snackBarEvent = Event(getString(R.string.generic_error_message)),
                    showProgressEvent = Event(false to null)
                )
            }
        }
    }

    /**
     * The first failing check shows its snackbar: blank title, title over 30 words, description
     * over 350 words, then media still uploading; a 31-word title fails before the description is
     * read.
     */
    fun submitArticle(title: String, description: String, slug: String, comment: String) {
        val event = if (title.isEmpty() || title.isBlank()) {
            UiEvent(snackBarEvent = Event(getString(R.string.title_required_error)))
        } else if (title.countWords() > 30) {
            UiEvent(snackBarEvent = Event(getString(R.string.title_length_invalid)))
        } else if (description.isNotEmpty() && description.countWords() > 350) {
            UiEvent(snackBarEvent = Event(getString(R.string.description_length_invalid)))
        } else if (hasUploadingMedia()) {
            UiEvent(snackBarEvent = Event(getString(R.string.error_media_wait_upload)))
        } else {
            // Saves only when every media item is recorded in uploadedMediaIds; otherwise
            // processNextPendingAction later calls this method again with the same values.
            if (!hasUnuploadedMedia()) {
                uiState.setValue(UiEvent(showProgressEvent = Event(true to R.string.saving_draft)))
                val articleDto = ArticleDto(
                    selectedCategory.value?.id,
                    selectedReporter.value?.id,
                    title,
                    description,
                    comment,
                    CollectionMappers.toMediaItemDtos(mediaItems, articleStatus),
                    slug,
                    null
                )
                // With an id the existing article is updated; without one a new article is
                // created; both use status draft.
                val articleId = articleMetaData.articleId
                if (articleId != null) {
                    viewModelScope.launch { updateArticle(articleDto, "draft", articleId) }
                } else {
                    viewModelScope.launch { createArticle("draft", articleDto) }
                }
                // Returning here keeps the final setValue from replacing the progress event just
                // sent.
                return
            }
            // Saving waits until the pending media has been processed
            pendingActions.add(DraftArticleEvent(title, description, slug, comment))
            UiEvent(showProgressEvent = Event(true to null))
        }
        uiState.setValue(event)
    }

    fun updateActionStates() {
        uiState.setValue(
            UiEvent(
                enableDraftAction = Event(canSaveDraft()),
                enablePostAction = Event(canPublish())
            )
        )
    }

    fun onExit() {
        uiState.setValue(
            UiEvent(closeEvent = Event(CloseEvent(true, false)))
        )
    }

    fun refreshActionStates() {
        uiState.setValue(
            UiEvent(
                enableDraftAction = Event(canSaveDraft()),
                enablePostAction = Event(canPublish())
            )
        )
    }

    /**
     * Rules apply in order: LOCAL items, items of a DRAFT article, and NEED_MORE_INFO items of a
     * NEED_MORE_INFO article can't be deleted; otherwise isEditMode decides. Example: a non-LOCAL
     * item of an UNDER_REVIEW article in edit mode returns true.
     */
    fun MediaItem.canDeleteItem(): Boolean {
        if (mediaState == MediaSource.LOCAL) {
            return false
        }
        if (articleStatus == ArticleStatus.DRAFT) {
            return false
        }
        if (articleStatus == ArticleStatus.NEED_MORE_INFO &&
            mediaState == MediaSource.NEED_MORE_INFO
        ) {
            return false
        }
        return isEditMode
    }

    // A media row's close button: the item leaves the list, and its picked URI or stored url the uploaded set.
    suspend fun removeMediaItem(item: MediaItem) {
        mediaItems.remove(item)
        // A copy is published, so later changes to mediaItems don't alter what observers hold.
        uploadProgress.value = mediaItems.toList()
        item.url?.let { uploadedMediaIds.remove(it) }
        item.localUri?.let { uploadedMediaIds.remove(it.toString()) }
        refreshActionStates()
    }

    /**
     * Content means a non-empty title, slug or comment (the description isn't checked), a
     * category, a reporter or any media item. Media are ready when every state is UploadCancelled
     * or UploadComplete, which an empty list satisfies.
     */
    fun canSaveDraft(): Boolean {
        val hasContent = listOf(draftTitle, draftSlug, draftComment)
            .any { !it.isNullOrEmpty() } ||
                selectedCategory.value != null ||
                selectedReporter.value != null ||
                mediaItems.isNotEmpty()
        val allMediaReady = mediaItems.all { item ->
            item.state is UploadCancelled || item.state is UploadComplete
        }
        // The when covers every status plus null, so a new ArticleStatus value won't compile until
        // placed here; only new and DRAFT articles can be saved.
        return when (articleStatus) {
            ArticleStatus.DRAFT, null -> hasContent && allMediaReady
            ArticleStatus.NEED_MORE_INFO,
            ArticleStatus.UNDER_REVIEW,
            ArticleStatus.REJECTED,
            ArticleStatus.PUBLISH_NEED_REVIEW,
            ArticleStatus.PUBLISH_UNDER_REVIEW,
            ArticleStatus.PUBLISH_REVIEW_CLOSE,
            ArticleStatus.ACCEPTED -> false
        }
    }

    /**
     * True when the form is complete outside edit mode, at least one LocalMediaItem exists and
     * every item is in UploadCancelled state.
     */
    fun canPublish(): Boolean {
        val formValid = !isEditMode &&
                !draftTitle.isNullOrEmpty() &&
                !draftDescription.isNullOrEmpty() &&
                !draftSlug.isNullOrEmpty() &&
                selectedCategory.value != null &&
                selectedReporter.value != null
        val hasMedia = mediaItems.count { it is LocalMediaItem } > 0
        val mediaReady = mediaItems.all { it.state is UploadCancelled }
        // Fallback when the main check fails: with all media in UploadCancelled state, a
        // PUBLISH_NEED_REVIEW article with a LOCAL video item can publish. Example: edit mode with
        // one such video returns true.
        if (!formValid || !hasMedia || !mediaReady) {
            return if (mediaReady) {
                articleStatus == ArticleStatus.PUBLISH_NEED_REVIEW &&
                        mediaItems.count {
                            it.type == MediaType.VIDEO && it.mediaState == MediaSource.LOCAL
                        } > 0
            } else {
                false
            }
        }
        return true
    }

    private suspend fun loadReporterName() {
        selectedSource.value = getReporterDisplayNameUseCase()
        refreshActionStates()
    }

    /**
     * The index is found before the state changes; an item no longer in the list yields -1, which
     * is still sent. postValue lets the upload callback report from any thread.
     */
    internal fun onItemStateChanged(item: MediaItem, state: UploadState) {
        val itemIndex = mediaItems.indexOf(item)
        // The url carried by UploadCancelled is copied onto the item, so removeMediaItem can later
        // drop it from uploadedMediaIds.
        when (state) {
            is UploadCancelled -> item.url = state.url
            else -> Unit
        }
        item.state = state
        uiState.postValue(UiEvent(updateAdapterIndex = Event(itemIndex)))
    }

    /**
     * Each URI is turned into an item, appended and uploaded, and its URI is recorded only after
     * upload returns; after the batch, button states are re-sent and the next queued action
     * starts.
     */
    private suspend fun addCroppedImages(uris: List<String>) {
        uris.forEach { uri ->
            val item = uriUploadUseCase.createMediaItem(uri)
            mediaItems.add(item)
            // LiveData delivers only the last value posted before the main thread runs, so each
            // event carries the whole list copy.
            uiState.postValue(UiEvent(populateListEvent = Event(mediaItems.toList())))
            uriUploadUseCase.upload(item) { state -> onItemStateChanged(item, state) }
            uploadedMediaIds.add(uri)
        }
        updateActionStates()
        processNextPendingAction()
    }

    private suspend fun uploadVideos(uris: List<String>) {
        uris.forEach { uri ->
            val item = uriUploadUseCase.createMediaItem(uri)
            mediaItems.add(item)
            uiState.postValue(UiEvent(populateListEvent = Event(mediaItems.toList())))
            uriUploadUseCase.upload(item) { state -> onItemStateChanged(item, state) }
            uploadedMediaIds.add(uri)
        }
        updateActionStates()
        processNextPendingAction()
    }

    /**
     * The MIME type comes from the ContentResolver; a URI with no known type counts as an image.
     * Example: video/mp4 is a video.
     */
    private fun String.isVideo(): Boolean {
        val contentType = contentResolver.getType(toUri())
        return contentType?.startsWith("video") == true
    }

    fun hasUploadingMedia(): Boolean = mediaItems.any { it.state is UploadComplete }

    /**
     * Compares counts only: three items with two recorded URIs gives true, so saving and the
     * preview wait in the queue.
     */
    fun hasUnuploadedMedia(): Boolean = mediaItems.size != uploadedMediaIds.size

    /**
     * Both overloads erase to one JVM signature taking a List, so the Uri overload carries its own
     * JVM name.
     */
    fun onMediaPicked(uris: List<String>) {
        viewModelScope.launch { addPickedMedia(uris) }
    }

    // Videos back from the compress screen join the list and upload (AddUrisJob); they were checked before.
    @JvmName("onCompressedMediaPicked")
    fun onMediaPicked(uris: List<android.net.Uri>) {
        viewModelScope.launch(block = AddUrisJob(uris, this))
    }

    /**
     * Upload batches call this again when done, and a queued draft or preview reruns its method;
     * other actions emit one event and leave the rest queued. An empty queue does nothing.
     */
    fun processNextPendingAction() {
        when (val action = pendingActions.removeFirstOrNull()) {
            is VideoUploadErrorEvent -> {
                // Only a non-empty error list stops the queue; an empty one moves straight to the
                // next action.
                if (action.errors.isNotEmpty()) {
                    pickedMedia.setValue(Event(action.errors))
                } else {
                    processNextPendingAction()
                }
            }
            is VideoCompressionPendingEvent -> {
                viewModelScope.launch { uploadVideos(action.uris.map { it.toString() }) }
            }
            is ImageCropPendingEvent -> {
                viewModelScope.launch { addCroppedImages(action.uris.map { it.toString() }) }
            }
            is DraftArticleEvent -> {
                // If media is still unuploaded, submitArticle queues this draft again at the back.
                submitArticle(action.title, action.description, action.slug, action.comment)
            }
            is TransformContent -> {
                openAiPreview(action.title, action.description, action.slug, action.comment)
            }
            // One video at a time goes to the compress screen; the others wait at the front.
            is ShowTrimmingScreen -> {
                // Example: for videos a, b, c, a is shown now and a new action holding b, c goes
                // to the front.
                if (action.videos.size > 1) pendingActions.add(0, ShowTrimmingScreen(action.videos.drop(1)))
                uiState.setValue(UiEvent(navigateVideoCompression = Event(action.videos.firstOrNull())))
            }
            is FilterAndRemoveVideos -> {
                pickedMedia.setValue(Event(action.uris.map { it.toString() }))
            }
            // Picked images are cropped first; the crop screen's answer adds them (CreatePostFragment).
            // A destination of its own, so a later form event can't replace it before the form shows.
            is AddImages -> {
                navigationEvents.value = CropImageDirection(action.uris.toTypedArray())
            }

            null -> Unit
        }
    }

    private fun MediaItem.isVideoItem(): Boolean = this is VideoItem
    /**
     * Checks run in order: title 5 to 30 words, description 10 to 350, slug 1 to 10, no item in
     * UploadComplete state, and all media recorded (else it queues itself and shows progress).
     * Then at least one non-video item must exist.
     */
    fun openAiPreview(title: String, description: String, slug: String, comment: String) {
        val titleWordCount = title.countWords()
        if (titleWordCount < 5 || titleWordCount > 30) {
            uiState.setValue(UiEvent(snackBarEvent = Event(getString(R.string.title_length_invalid))))
            return
        }
        val descriptionWordCount = description.countWords()
        if (descriptionWordCount < 10 || descriptionWordCount > 350) {
            uiState.setValue(UiEvent(snackBarEvent = Event(getString(R.string.description_length_invalid))))
            return
        }
        val slugWordCount = slug.countWords()
        if (slugWordCount < 1 || slugWordCount > 10) {
            uiState.setValue(UiEvent(snackBarEvent = Event(getString(R.string.slug_length_invalid))))
            return
        }
        if (hasUploadingMedia()) {
            uiState.setValue(UiEvent(snackBarEvent = Event(getString(R.string.error_media_wait_upload))))
            return
        }
        if (hasUnuploadedMedia()) {
            pendingActions.add(TransformContent(title, description, slug, comment))
            uiState.setValue(UiEvent(showProgressEvent = Event(true to null)))
            return
        }
        val (videoMediaItems, imageMediaItems) = mediaItems.partition { it.isVideoItem() }
        // Videos without any image get the thumbnail message; no media at all gets the
        // media-required message.
        if (videoMediaItems.isNotEmpty() && imageMediaItems.isEmpty()) {
            uiState.setValue(UiEvent(snackBarEvent = Event(getString(R.string.error_thumbnail_image_required))))
            return
        }
        if (imageMediaItems.isEmpty()) {
            uiState.setValue(UiEvent(snackBarEvent = Event(getString(R.string.media_required_error))))
            return
        }
        val mediaItemsJson = Json.encodeToString(
            ListSerializer(MediaItemDto.serializer()),
            CollectionMappers.toMediaItemDtos(mediaItems, articleStatus)
        )
        // Equal names appear once; otherwise English comes first, then local, so Giza and Guiza
        // give "Giza, Guiza". Without a reporter the name is null and is sent empty.
        val reporterName = selectedReporter.value?.let { reporter ->
            if (reporter.localName == reporter.englishName) {
                reporter.englishName
            } else {
                "${reporter.englishName}, ${reporter.localName}"
            }
        }
        // A missing category or reporter id is sent as 0.
        val deeplinkData = AiPreviewDeeplinkData(
            articleMetaData.articleId,
            slug,
            title,
            description,
            selectedCategory.value?.id ?: 0L,
            selectedCategory.value?.localName.toString(),
            mediaItemsJson,
            comment,
            selectedReporter.value?.id ?: 0L,
            reporterName.orEmpty(),
            selectedSource.value.orEmpty()
        )
        previewDeeplink.setValue(Event(deeplinkData.encode()))
    }
}
