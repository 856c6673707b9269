/*
 * Gives the Play services task cancellation callback a shorter local name.
 */
package listeners

typealias CanceledListener = com.google.android.gms.tasks.OnCanceledListener
