/*
 * Provider for the profile view model: each get reads all seven providers in constructor order. It
 * casts each value to the use case, logout helper, screen info or session tracker the view model
 * takes.
 */
package viewmodels

import app.base.SessionTracker
import app.profile.ProfileViewModel
import app.screen.ScreenInfo
import kyc.FetchKycStatusUseCase
import session.LogoutUtil
import usecase.FetchAppVersionUseCase
import usecase.FetchProfileUseCase
import usecase.GenerateQrCodeUseCase

/** Builds the profile screen's view model from its use cases, the screen and the app; a new one on each call. */
class ProfileViewModelProvider(
    private val appVersion: I9.a_2<*>,
    private val profile: I9.a_2<*>,
    private val qrCode: I9.a_2<*>,
    private val logoutUtil: I9.a_2<*>,
    private val screenInfo: I9.a_2<*>,
    private val appInfo: I9.a_2<*>,
    private val kycStatus: I9.a_2<*>,
) : v9.c<Any> {
    /**
     * The appInfo provider must yield a SessionTracker; any provider giving another type makes
     * this get throw ClassCastException.
     */
    override fun get(): Any =
        ProfileViewModel(
            appVersion.get() as FetchAppVersionUseCase,
            profile.get() as FetchProfileUseCase,
            qrCode.get() as GenerateQrCodeUseCase,
            logoutUtil.get() as LogoutUtil,
            screenInfo.get() as ScreenInfo,
            appInfo.get() as SessionTracker,
            kycStatus.get() as FetchKycStatusUseCase,
        )
}
