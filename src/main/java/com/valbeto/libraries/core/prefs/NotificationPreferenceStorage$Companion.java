/*
 * No fields; the int constructor ignores its argument and delegates.
 */
package com.valbeto.libraries.core.prefs;

public final class NotificationPreferenceStorage$Companion {
    private NotificationPreferenceStorage$Companion() {
    }

    public NotificationPreferenceStorage$Companion(int i) {
        this();
    }
}
