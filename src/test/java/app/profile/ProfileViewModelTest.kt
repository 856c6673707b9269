/*
 * Builds ProfileViewModel by hand from real use cases over the signed-in test backend, with every
 * dispatcher set to Dispatchers.IO, and waits for it to publish the profile. Besides the profile's
 * name and leader flag, it checks that the logout state is still idle. It also checks that loading
 * the profile wrote the share link and the KYC status into their local stores.
 */
package app.profile

import app.screen.ScreenInfo
import kotlinx.coroutines.Dispatchers
import kyc.FetchKycStatusUseCase
import kyc.KycStatusLocalDataSource
import network.ResultIdle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.ShareUrlLocalDataSource
import reporter.ReporterProfile
import session.LogoutUtil
import testing.AppStart
import testing.BackendStandIn
import usecase.FetchAppVersionUseCase
import usecase.FetchProfileUseCase
import usecase.GenerateQrCodeUseCase

/** The signed-in reporter's profile, read from the stand-in, reaches the profile screen's state. */
@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {
    private val backend = BackendStandIn()

    @After
    fun stop() = backend.close()

    @Test
    fun profileFromTheBackendIsShownAndItsLinkAndKycStateKept() {
        backend.signIn()
        val app = AppStart.app as com.galvodor.reporter.DBReporterApplication
        val io = Dispatchers.IO
        val kycStore = KycStatusLocalDataSource(app)
        // Nothing is called on the view model after construction, so building it is what starts
        // the profile load the test then polls for.
        val viewModel = ProfileViewModel(
            FetchAppVersionUseCase(app, io),
            FetchProfileUseCase(app.coreComponent.profileFetchOwner(), io),
            GenerateQrCodeUseCase(app, io, io),
            LogoutUtil(app),
            ScreenInfo("Feed", "Profile", null),
            app,
            FetchKycStatusUseCase(kycStore, io),
        )
        assertTrue(AppStart.waitFor { viewModel.profileDetailsLiveData.value != null })
        val profile = viewModel.profileDetailsLiveData.value as ReporterProfile
        assertEquals("Asha V.", profile.displayName)
        assertTrue(profile.leader)
        assertEquals(ResultIdle, viewModel.logoutLiveData.value)
        // The answer's share link and KYC state are kept for the other screens.
        assertEquals(backend.url + "/r/R1001", ShareUrlLocalDataSource(app).storage.get())
        // kycStore is the same instance given to FetchKycStatusUseCase, so this reads what that
        // use case stored during the load.
        assertEquals("NOT_SUBMITTED", kycStore.getKycStatus())
    }
}
