/*
 * Aliases Glide's ResourceEncoder, with a star projection so it covers any resource type.
 */
package app.load

typealias ResourceEncoder = com.bumptech.glide.load.ResourceEncoder<*>
