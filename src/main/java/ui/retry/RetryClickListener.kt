/*
 * A click listener that calls the given retry lambda.
 */
package ui.retry

import android.view.View

/** Runs the screen's retry on a click; kind is kept from the call site. */
class RetryClickListener(private val retry: () -> Unit, private val kind: Int) : View.OnClickListener {
    /**
     * The clicked view is ignored.
     */
    override fun onClick(v: View?) = retry()
}
