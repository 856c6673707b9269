/*
 * A provider that returns the core component's session Retrofit on every get, whatever the index.
 */
package providers

import app.di.CoreComponent

/** The core component's Retrofit for the signed-in calls (index 8, as the location screen asks). */
class ComponentProvider(private val component: CoreComponent, private val index: Int) : v9.c<Any> {
    override fun get(): Any = component.sessionRetrofit()
}
