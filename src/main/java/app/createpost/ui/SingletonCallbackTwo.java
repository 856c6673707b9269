package app.createpost.ui;

import app.feed.adapter.AdapterMessage;

/**
 * Stateless AdapterMessage held as the single shared value in instance.
 */
public final class SingletonCallbackTwo implements AdapterMessage {
    public static final SingletonCallbackTwo instance = new SingletonCallbackTwo();
}
