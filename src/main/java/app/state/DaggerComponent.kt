/*
 * Holds fields for two unrelated uses, each set by one of the two constructors; the fields of the
 * other use keep their defaults.
 */
package app.state

import android.content.Context
import android.view.View

/**
 * One class for two shapes its callers use: a view binding (its root and the two views that get
 * listeners, [kind] naming the layout) and the network module (context and cache store).
 */
class DaggerComponent {
    var root: View? = null
    var firstView: Any? = null
    var secondView: Any? = null
    var kind = 0

    /**
     * Only the second constructor sets context; reading it on an instance built by the first
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    var cacheStore: Any? = null

    constructor(root: View, firstView: Any?, kind: Int, secondView: Any?) {
        this.root = root
        this.firstView = firstView
        this.kind = kind
        this.secondView = secondView
    }

    constructor(context: Context, cacheStore: Any?) {
        this.context = context
        this.cacheStore = cacheStore
    }
}
