package app.createpost.ui;

import app.feed.adapter.AdapterMessage;

/**
 * One shared AdapterMessage instance with no fields, obtained through instance.
 */
public final class SingletonCallbackThree implements AdapterMessage {
    public static final SingletonCallbackThree instance = new SingletonCallbackThree();
}
