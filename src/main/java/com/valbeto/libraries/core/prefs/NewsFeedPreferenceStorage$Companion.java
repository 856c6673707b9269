/*
 * Stateless; the public constructor discards its int and calls the private one.
 */
package com.valbeto.libraries.core.prefs;

public final class NewsFeedPreferenceStorage$Companion {
    private NewsFeedPreferenceStorage$Companion() {
    }

    public NewsFeedPreferenceStorage$Companion(int i) {
        this();
    }
}
