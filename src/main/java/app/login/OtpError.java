/*
 * Lists five OTP error cases, each paired with a fixed string key returned by getKey.
 */
package app.login;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OtpError {
    INVALID_USER("RS_R09"),
    INVALID_OTP("RS_R03"),
    OTP_EXPIRED("otp_expired"),
    OTP_LIMIT_EXCEED("RS_R07"),
    IN_ACTIVE_USER("RS_R16");

    private final String key;
    /**
     * Built once when the class loads, so getEntries returns the same object on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    OtpError(String str) {
        this.key = str;
    }

    public final String getKey() {
        return this.key;
    }
}
