package app.createpost.ui;

import app.feed.adapter.AdapterMessage;

/**
 * Single shared AdapterMessage with no state of its own, reached through instance.
 */
public final class SingletonCallbackFour implements AdapterMessage {
    public static final SingletonCallbackFour instance = new SingletonCallbackFour();
}
