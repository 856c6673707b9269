/*
 * Feeds each change in a SearchView's query text into the location view model's loading value. It
 * shows the search icon only while the query is empty; submitting does nothing extra.
 */
package app.createpost.ui;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.valbeto.features.post.ui.LocationFragment;

public final class LocationQueryListener implements SearchView.OnQueryTextListener {
    public final LocationFragment this$0;

    public LocationQueryListener(LocationFragment locationFragment) {
        this.this$0 = locationFragment;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public boolean onQueryTextSubmit(String query) {
        // Returning true tells the SearchView that the submit has been handled.
        return true;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public boolean onQueryTextChange(String query) {
        // A null query is not posted, but it still counts as empty for the icon.
        if (query != null) {
            LocationFragment locationFragment = this.this$0;
            locationFragment.getViewModel().getLoading().postValue(query);
        }
        View view = this.this$0.searchIcon;
        if (view != null) {
            int e = (query == null || query.length() == 0) ? 0 : 1;
            // 8 is View.GONE and 0 is View.VISIBLE, so typing a hides the icon and clearing the
            // field shows it again.
            view.setVisibility(e != 0 ? 8 : 0);
        }
        return true;
    }
}
