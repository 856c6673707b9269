/*
 * Gives the Play services task failure callback a shorter local name.
 */
package listeners

typealias FailureListener = com.google.android.gms.tasks.OnFailureListener
