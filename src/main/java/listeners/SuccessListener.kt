/*
 * Names the Play services success callback for results of any type, null included.
 */
package listeners

import com.google.android.gms.tasks.OnSuccessListener

typealias SuccessListener = OnSuccessListener<Any?>
