package app.createpost.ui

import app.base.Event
import app.media.model.MediaItem
import app.media.model.VideoMetadata

/**
 * Every event starts already consumed, so a fresh UiEvent copy never replays a stale snackbar,
 * dialog or navigation; only events replaced by copy() with a new Event reach observers.
 */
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
    val navigateImageCropEvent : Event<String?> = Event<String?>(null).apply { consume() },
    val navigateVideoCompression : Event<VideoMetadata?> = Event<VideoMetadata?>(null).apply { consume() }
)
