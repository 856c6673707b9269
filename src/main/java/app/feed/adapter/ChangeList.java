/*
 * Passes the given List to BaseList and adds no members of its own.
 */
package app.feed.adapter;

import list.BaseList;

import java.util.List;

public final class ChangeList extends BaseList {
    public ChangeList(List list) {
        super(list);
    }
}
