/*
 * Turns a host name into its addresses, suspending while the lookup runs.
 */
package resolver

import java.net.InetAddress

interface HostResolver {
    suspend fun resolve(hostname: String): List<InetAddress>
}
