/*
 * Holds the preference source that LoginRepository reaches through to edit login fields.
 */
package app.login

import app.login.data.LoginPreferenceDataSource

class LoginLocalDataSource(
    val loginPreferenceDataSource: LoginPreferenceDataSource,
)
