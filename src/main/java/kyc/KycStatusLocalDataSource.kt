/*
 * A private preferences file holds the status under a single key. Saving overwrites the old value,
 * and apply writes it to disk asynchronously.
 */
package kyc

import android.content.Context

/** Keeps the last KYC status the server reported, so screens can show it before asking again. */
class KycStatusLocalDataSource(context: Context) {
    private val preferences = context.getSharedPreferences("kyc_status", Context.MODE_PRIVATE)

    fun saveKycStatus(kycStatus: String) {
        preferences.edit().putString("kyc_status", kycStatus).apply()
    }

    /** Null until a status was saved. */
    fun getKycStatus(): String? = preferences.getString("kyc_status", null)
}
