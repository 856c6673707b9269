/*
 * Builds the session source that belongs to a given registry.
 */
package app.config

interface SessionAdapterHolder {
    fun newSessionAdapter(registry: SessionRegistry): SessionSource
}
