/*
 * Adds a vertical divider decoration to a RecyclerView, drawn with a drawable resource that
 * ContextCompat fetches from the view's context.
 */
package app.feed.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DividerDecorator {
    /**
     * Each call adds a new decoration, so calling it twice on the same RecyclerView adds two
     * dividers between items.
     */
    public static final void addDivider(RecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        // 1 = vertical orientation
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
        Context context2 = recyclerView.getContext();
        Drawable drawable = ContextCompat.getDrawable(context2, 2131165521);
        // The decoration is only added when the divider drawable is available.
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
    }
}
