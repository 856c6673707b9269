/*
 * Builds a new reporter-details use case on every get(), casting its four inputs in order: login
 * preferences, encrypted credentials, onboarding data, then the dispatcher. An input of the wrong
 * type fails with ClassCastException at get().
 */
package composite

import app.login.data.GetReporterInfoUseCase
import app.login.data.LoginPreferenceDataSource
import app.onboarding.OnBoardingLocalDataSource
import app.prefs.EncryptedCredentialLocalDataSource
import kotlinx.coroutines.CoroutineDispatcher

/** Builds the signed-in reporter's details use case (index 2) from its four sources, a new one on each call. */
class CompositeProvider(
    private val first: I9.a_2<*>,
    private val second: I9.a_2<*>,
    private val third: I9.a_2<*>,
    private val fourth: I9.a_2<*>,
    private val index: Int,
) : v9.c<Any> {
    override fun get(): Any = GetReporterInfoUseCase(
        first.get() as LoginPreferenceDataSource,
        second.get() as EncryptedCredentialLocalDataSource,
        third.get() as OnBoardingLocalDataSource,
        fourth.get() as CoroutineDispatcher,
    )
}
