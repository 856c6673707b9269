package app.createpost.ui;

import app.feed.adapter.AdapterMessage;

/**
 * Single stateless AdapterMessage object, shared by everyone through instance.
 */
public final class SingletonCallbackOne implements AdapterMessage {
    public static final SingletonCallbackOne instance = new SingletonCallbackOne();
}
