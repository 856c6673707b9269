package app.createpost.ui

import app.base.Event
import app.media.model.VideoMetadata

/**
 * Every event starts already consumed, so a fresh UiEvent copy never replays a stale snackbar,
 * dialog or navigation; only events replaced by copy() with a new Event reach observers.
 */
data class UiEvent(
    val snackBarEvent: Event<String?> = Event<String?>(null).apply { consume() },
    val closeEvent: Event<NotificationPreferences> = Event(NotificationPreferences(back = false, draft = false)).apply { consume() },
    val articleDetailEvent: Event<ArticleData?> = Event<ArticleData?>(null).apply { consume() },
    val showProgressEvent: Event<Pair<Boolean, String?>> = Event(Pair(false,null)).apply { consume() },
    val updateAdapterIndex: Event<Int?> = Event<Int?>(null).apply { consume() },
    val enableDraftAction: Event<Boolean> = Event(false).apply { consume() },
    val enablePostAction: Event<Boolean> = Event(false).apply { consume() },
    val updateDescriptionCounterText: Event<String> = Event("").apply { consume() },
    val updateHeadlintCounterText: Event<String> = Event("").apply { consume() },
    val updateSlugCounterText: Event<String> = Event("").apply { consume() },
    val showArticleFetchErrorEvent: Event<String?> = Event<String?>("").apply { consume() },
    val dialogEvent: Event<DialogData?> = Event<DialogData?>(null).apply { consume() },
    val navigateImageCropEvent : Event<String?> = Event<String?>(null).apply { consume() },
    val navigateVideoCompression : Event<VideoMetadata?> = Event<VideoMetadata?>(null).apply { consume() }
)
