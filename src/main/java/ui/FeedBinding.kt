/*
 * Inflates the feed screen layout and holds its views as typed fields. inflate builds the view
 * tree first, looks each view up by id, then passes them positionally to the constructor. Callers
 * reach the views only through these fields and the root.
 */
package ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.valbeto.features.feed.R

/** View binding for layout/fragment_feed.xml, written by hand as no binding compiler runs in this build. */
class FeedBinding(
    private val rootView: View,
    val appBar: AppBarLayout,
    val toolbar: MaterialToolbar,
    val swipeRefresh: SwipeRefreshLayout,
    val recyclerView: RecyclerView,
    val stub: ViewStub,
    val fabFirst: FloatingActionButton,
    val fabSecond: FloatingActionButton,
    val buttonUpdate: Button,
    val detailCard: Part,
    val stateLayout: Banner,
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** A card included in the screen, clickable as a whole. */
    class Part(val root: View)

    /** The KYC state banner: its colour comes from [bannerLayout], its text from [messageText]. */
    class Banner(val root: View, val bannerLayout: LinearLayout, val messageText: TextView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FeedBinding {
            // The parent is passed for layout params but the view is not attached here, so the
            // attach choice is left to the next line.
            val view = inflater.inflate(R.layout.fragment_feed, parent, false)
            // With a null parent nothing is attached, even when attachToParent is true.
            if (attachToParent) parent?.addView(view)
            // A missing id yields null, which fails at the non-null constructor parameters or at
            // the banner lookups below.
            val banner = view.findViewById<View>(R.id.feed_kyc_banner)
            // View.findViewById matches the view itself first, so bannerLayout is the banner view
            // itself cast to LinearLayout, while messageText is found inside it.
            return FeedBinding(
                view,
                view.findViewById(R.id.feed_app_bar),
                view.findViewById(R.id.feed_toolbar),
                view.findViewById(R.id.feed_swipe_refresh),
                view.findViewById(R.id.feed_list),
                view.findViewById(R.id.feed_empty_stub),
                view.findViewById(R.id.feed_fab_create),
                view.findViewById(R.id.feed_fab_second),
                view.findViewById(R.id.feed_button_update),
                Part(view.findViewById(R.id.feed_detail_card)),
                Banner(banner, banner.findViewById(R.id.feed_kyc_banner), banner.findViewById(R.id.feed_kyc_message)),
            )
        }
    }
}
