/*
 * Maps each platform constant to a fixed wire number through NumberedEnum.getNumber, independent
 * of the order in which the constants are declared.
 */
package app.push.message;

import proto.NumberedEnum;

/** Wire numbers for the platform a push message was sent to; UNKNOWN_OS is 0. */
public enum OsType implements NumberedEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    /**
     * Set once for each constant.
     */
    private final int number_;

    OsType(int number_) {
        this.number_ = number_;
    }

    @Override
    public final int getNumber() {
        return number_;
    }
}
