package app.phone

import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Wrapper class with a PhoneNumberUtil
 */
class PhoneNumberHolder(
    @JvmField
    val phoneNumberUtil: PhoneNumberUtil,
)
