/*
 * Builds a device report through FeedbackReportTask and sends it as the body of a support mail.
 * The report builder is put together from the app's core component: its uid supplier, a
 * screen-metric provider for the app, and the application itself as the session tracker.
 */
package app.profile

import android.content.ActivityNotFoundException
import android.content.Intent
import app.base.BaseApplication
import app.base.SessionTracker
import app.intent.IntentFactory
import auth.token.PreLoginUidProvider
import com.valbeto.features.profile.R
import com.valbeto.features.profile.ui.ProfileFragment
import feedback.reporter.DbReportBuilder
import feedback.reporter.FeedbackReportTask
import feedback.reporter.ScreenMetricProvider
import network.ViewState

/** Contact us on the profile: a mail to support whose body is the device report (as the payout mail's). */
class ContactUsLauncher(private val fragment: ProfileFragment) {
    suspend fun run() {
        val app = fragment.viewModel.logoutUtil.app
        val core = (app as BaseApplication).coreComponent()
        val builder = DbReportBuilder(core.uidSupplier.get() as PreLoginUidProvider, ScreenMetricProvider(app), app as SessionTracker)
        // When getOrNull gives null, run returns here and no mail is opened.
        val report = (FeedbackReportTask(builder, core.dispatcher).executeSafely(Unit) as ViewState<*>).getOrNull() as String? ?: return
        // The recipient and the subject both come from the profile module's string resources.
        val mail = IntentFactory.mailIntent("mailto:" + app.getString(R.string.profile_contact_mail))
            .putExtra(Intent.EXTRA_SUBJECT, app.getString(R.string.profile_contact_subject))
            .putExtra(Intent.EXTRA_TEXT, report)
        // With no mail app installed the error shows instead.
        try {
            fragment.startActivity(mail)
        } catch (e: ActivityNotFoundException) {
            fragment.showError()
        }
    }
}
