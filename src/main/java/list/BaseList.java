/*
 * Keeps a raw List reference exactly as given, without copying or type checks.
 */
package list;

import java.util.List;

/**
 * A list kept as it was given (app.feed.adapter.ChangeList is one).
 */
public class BaseList {
    private final List list;

    public BaseList(List list) {
        this.list = list;
    }
}
