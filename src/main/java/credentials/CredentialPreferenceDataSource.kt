package credentials

import android.content.Context

/** The stored login credentials' preference file; carried by the feed repository only, written minimally. */
class CredentialPreferenceDataSource(val context: Context)
