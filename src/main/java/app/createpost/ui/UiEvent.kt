/*
 * Holds one Event per signal the post editor screen sends to its UI. Every default Event has
 * consume() called on it at construction, so a fresh UiEvent starts with all slots in that state
 * until a slot is replaced. The second constructor lets callers pass a sparse set of events, with
 * a bit mask that picks the slots to keep at their defaults. Note that the default for
 * showArticleFetchErrorEvent holds "" rather than null.
 */
package app.createpost.ui

import app.base.Event
import app.media.model.MediaItem
import app.media.model.VideoMetadata

data class UiEvent(
    val snackBarEvent: Event<String?> = Event<String?>(null).apply { consume() },
    val closeEvent: Event<CloseEvent> = Event(CloseEvent(false, false)).apply { consume() },
    val articleDetailEvent: Event<Any?> = Event<Any?>(null).apply { consume() },
    val showProgressEvent: Event<Pair<Boolean, Int?>> = Event(Pair(false,null)).apply { consume() },
    val populateListEvent: Event<List<MediaItem>?> = Event<List<MediaItem>?>(null).apply { consume() },
    val updateAdapterIndex: Event<Int?> = Event<Int?>(null).apply { consume() },
    val enableDraftAction: Event<Boolean> = Event(false).apply { consume() },
    val enablePostAction: Event<Boolean> = Event(false).apply { consume() },
    val updateDescriptionCounterText: Event<String> = Event("").apply { consume() },
    val updateHeadlintCounterText: Event<String> = Event("").apply { consume() },
    val updateSlugCounterText: Event<String> = Event("").apply { consume() },
    val showArticleFetchErrorEvent: Event<String?> = Event<String?>("").apply { consume() },
    val dialogEvent: Event<ErrorDialogInfo?> = Event<ErrorDialogInfo?>(null).apply { consume() },
    val navigateImageCropEvent : Event<List<android.net.Uri>?> = Event<List<android.net.Uri>?>(null).apply { consume() },
    val navigateVideoCompression : Event<VideoMetadata?> = Event<VideoMetadata?>(null).apply { consume() }
) {
    /**
     * The form's Java jobs (CharacterCounterWatcher...) fill it slot by slot, in the order above
     * without populateListEvent; each set bit of mask leaves its slot at the default.
     */
    constructor(
        snackBar: Event<*>?, close: Event<*>?, articleDetail: Event<*>?, showProgress: Event<*>?,
        adapterIndex: Event<*>?, draftAction: Event<*>?, postAction: Event<*>?, descriptionCounter: Event<*>?,
        headlineCounter: Event<*>?, slugCounter: Event<*>?, fetchError: Event<*>?, dialog: Event<*>?,
        imageCrop: Event<*>?, videoCompression: Event<*>?, mask: Int,
    ) : this(
        slot(mask, 0, snackBar) ?: Event<String?>(null).apply { consume() },
        slot(mask, 1, close) ?: Event(CloseEvent(false, false)).apply { consume() },
        slot(mask, 2, articleDetail) ?: Event<Any?>(null).apply { consume() },
        slot(mask, 3, showProgress) ?: Event(Pair<Boolean, Int?>(false, null)).apply { consume() },
        Event<List<MediaItem>?>(null).apply { consume() },
        slot(mask, 4, adapterIndex) ?: Event<Int?>(null).apply { consume() },
        slot(mask, 5, draftAction) ?: Event(false).apply { consume() },
        slot(mask, 6, postAction) ?: Event(false).apply { consume() },
        slot(mask, 7, descriptionCounter) ?: Event("").apply { consume() },
        slot(mask, 8, headlineCounter) ?: Event("").apply { consume() },
        slot(mask, 9, slugCounter) ?: Event("").apply { consume() },
        slot(mask, 10, fetchError) ?: Event<String?>("").apply { consume() },
        slot(mask, 11, dialog) ?: Event<ErrorDialogInfo?>(null).apply { consume() },
        slot(mask, 12, imageCrop) ?: Event<List<android.net.Uri>?>(null).apply { consume() },
        slot(mask, 13, videoCompression) ?: Event<VideoMetadata?>(null).apply { consume() },
    )

    // Example: mask 5 (binary 101) sets bits 0 and 2, so snackBar and articleDetail get defaults
    // while close is taken from its argument. A null argument with its bit clear also falls back
    // to the default through the ?: in the constructor.
    private companion object {
        // Event's type argument is erased at runtime, so a mismatched event passes this cast and
        // fails only where its content is later read as T.
        @Suppress("UNCHECKED_CAST")
        fun <T> slot(mask: Int, index: Int, value: Event<*>?): Event<T>? =
            if (mask and (1 shl index) != 0) null else value as Event<T>?
    }
}
