/*
 * It has no fields, so every tap reports the same object and a receiver can check it with ==.
 */
package app.createpost.ui;

import app.feed.adapter.AdapterMessage;

/**
 * A tap on a tag row; compare by the single shared instance.
 */
public final class ArticleTagItemClick implements AdapterMessage {
    public static final ArticleTagItemClick instance = new ArticleTagItemClick();
}
