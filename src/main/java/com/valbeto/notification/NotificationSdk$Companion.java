/*
 * Stateless final class that only has a private constructor.
 */
package com.valbeto.notification;

public final class NotificationSdk$Companion {
    private NotificationSdk$Companion() {
    }
}
