/*
 * Names a wire encoding; as a data class, equal names mean equal encodings.
 */
package transport

data class Encoding(val name: String)
