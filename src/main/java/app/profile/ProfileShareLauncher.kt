package app.profile

import android.content.Intent
import profile.ShareUrlLocalDataSource

/** Shares the reporter's profile link (kept from the last profile answer) through the share sheet. */
class ProfileShareLauncher(
    private val viewModel: ProfileViewModel,
) {
    fun run() {
        val app = viewModel.logoutUtil.app
        val link = ShareUrlLocalDataSource(app).storage.get() ?: return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        app.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
