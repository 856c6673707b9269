/*
 * An IOException with a fixed message, for input that ends too early.
 */
package bytereader

import java.io.IOException

class EndOfStreamException : IOException("Unexpectedly reached end of a file")
