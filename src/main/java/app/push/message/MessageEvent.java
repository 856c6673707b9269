/*
 * Lists push message events, each with a fixed numeric code from getNumber: 0 unknown, 1
 * delivered, 2 opened.
 */
package app.push.message;

import proto.NumberedEnum;

public enum MessageEvent implements NumberedEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    private final int number_;

    MessageEvent(int number_) {
        this.number_ = number_;
    }

    @Override
    public final int getNumber() {
        return number_;
    }
}
