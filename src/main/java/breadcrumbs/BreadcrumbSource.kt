/*
 * Anything that produces analytics events gets its breadcrumb handler through register.
 */
package breadcrumbs

import crashlog.BreadcrumbHandler

/** Sends analytics events to a registered breadcrumb handler. */
interface BreadcrumbSource {
    fun register(handler: BreadcrumbHandler)
}
