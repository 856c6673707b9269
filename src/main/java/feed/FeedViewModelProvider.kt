/*
 * Builds a NewsFeedViewModel by calling get() on each dependency in declaration order and casting
 * each result to the parameter type at that position. Every call asks every dependency afresh, so
 * whether use cases are shared across view models depends on those dependencies, not on this
 * class. A dependency that yields the wrong type makes the whole build fail with
 * ClassCastException before the constructor runs.
 */
package feed

import android.content.Context
import app.feed.NewsFeedViewModel
import app.feed3.RefreshTimestampUseCase
import app.login.data.GetReporterInfoUseCase
import app.notification.token.FcmTokenUploadTask
import app.screen.ScreenInfo
import kyc.FetchKycStatusUseCase
import notification.ClearNotificationUseCase
import notification.FetchNotificationUseCase
import profile.ProfileTapTelemetryUseCase
import profile.ProfileTelemetryTrackerUseCase
import telemetry.ProfileTelemetry
import usecase.DeleteArticleUseCase
import usecase.FetchAndUpdateSyncDataUseCase
import usecase.GetConfigUseCase
import usecase.GetReporterTypeUseCase
import usecase.NewsFeedAutoRefreshUseCase
import usecase.NewsFeedUseCase

/**
 * Builds the feed screen's view model, a new one on each call, from the screen info, its fifteen
 * use-case providers in constructor order and the application context; the profile telemetry
 * sender is made here.
 */
class FeedViewModelProvider(
    private val screenInfo: I9.a_2<*>,
    private val newsFeedUseCase: I9.a_2<*>,
    private val newsFeedAutoRefreshUseCase: I9.a_2<*>,
    private val getReporterInfoUseCase: I9.a_2<*>,
    private val deleteArticleUseCase: I9.a_2<*>,
    private val configFetchUseCase: I9.a_2<*>,
    private val lastVisitTimeUpdateUseCase: I9.a_2<*>,
    private val registerTokenUseCase: I9.a_2<*>,
    private val getReporterTypeUseCase: I9.a_2<*>,
    private val fetchReporterConfigUseCase: I9.a_2<*>,
    private val profileTelemetryTriggeredFetchUseCase: I9.a_2<*>,
    private val profileTelemetryTriggeredMarkUseCase: I9.a_2<*>,
    private val clearNotificationUseCase: I9.a_2<*>,
    private val fetchNotificationUseCase: I9.a_2<*>,
    private val fetchKycStatusUseCase: I9.a_2<*>,
    private val appContext: I9.a_2<*>,
) : v9.c<Any> {
    /**
     * The arguments are positional, so their order has to follow NewsFeedViewModel's parameter
     * list. The ProfileTelemetry, created new for each view model, sits between the sync-data use
     * case and the two profile telemetry use cases, so a new dependency goes at its matching
     * position, not at the end. Some property names differ from their cast types:
     * configFetchUseCase yields a GetConfigUseCase and registerTokenUseCase an FcmTokenUploadTask.
     * The cast, not the name, decides what is passed.
     */
    override fun get(): Any = NewsFeedViewModel(
        screenInfo.get() as ScreenInfo,
        newsFeedUseCase.get() as NewsFeedUseCase,
        newsFeedAutoRefreshUseCase.get() as NewsFeedAutoRefreshUseCase,
        getReporterInfoUseCase.get() as GetReporterInfoUseCase,
        deleteArticleUseCase.get() as DeleteArticleUseCase,
        configFetchUseCase.get() as GetConfigUseCase,
        lastVisitTimeUpdateUseCase.get() as RefreshTimestampUseCase,
        registerTokenUseCase.get() as FcmTokenUploadTask,
        getReporterTypeUseCase.get() as GetReporterTypeUseCase,
        fetchReporterConfigUseCase.get() as FetchAndUpdateSyncDataUseCase,
        ProfileTelemetry(),
        profileTelemetryTriggeredFetchUseCase.get() as ProfileTelemetryTrackerUseCase,
        profileTelemetryTriggeredMarkUseCase.get() as ProfileTapTelemetryUseCase,
        clearNotificationUseCase.get() as ClearNotificationUseCase,
        fetchNotificationUseCase.get() as FetchNotificationUseCase,
        fetchKycStatusUseCase.get() as FetchKycStatusUseCase,
        appContext.get() as Context,
    )
}
