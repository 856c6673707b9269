/*
 * Builds a fresh object on each get by switching on the stored id, so two calls never return the
 * same instance.
 */
package defaults;

import app.login.LoginExceptionHandler;

/**
 * A shared value of a switch-by-number provider, made on each get() by its case: 8 is the login
 * repository's exception handler (LoginConstants); 5 the feed's holder of a fetched page and 6 its
 * row mapper (FeedTimeouts).
 */
public final class DefaultValue implements I9.a_2<Object> {
    public final int id;

    public DefaultValue(int id) {
        this.id = id;
    }

    @Override
    public Object get() {
        switch (id) {
            case 5:
                return new app.feed2.FeedHolder();
            case 6:
                return new app.feed2.FeedDataMapper();
            case 8:
                return new LoginExceptionHandler();
            // An unknown id fails only when get is called, not at construction: a DefaultValue(7)
            // builds fine and throws on its first get.
            default:
                throw new IllegalStateException("no value for case " + id);
        }
    }
}
