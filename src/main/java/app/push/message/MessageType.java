/*
 * Lists push message kinds with fixed numeric codes from getNumber, from 0 for unknown to 3 for a
 * display notification.
 */
package app.push.message;

import proto.NumberedEnum;

public enum MessageType implements NumberedEnum {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    private final int number_;

    MessageType(int number_) {
        this.number_ = number_;
    }

    @Override
    public final int getNumber() {
        return number_;
    }
}
