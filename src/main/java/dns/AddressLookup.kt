/*
 * Resolves a host name into its list of network addresses.
 */
package dns

import java.net.InetAddress

interface AddressLookup {
    fun lookup(hostname: String): List<InetAddress>
}
