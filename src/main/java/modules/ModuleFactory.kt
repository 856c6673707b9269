/*
 * Provider that returns the core component's session Retrofit, whatever the index.
 */
package modules

import app.di.CoreComponent

/** The core component's Retrofit for the signed-in calls (index 9, as the tag screen asks). */
class ModuleFactory(private val component: CoreComponent, private val index: Int) : v9.c<Any> {
    override fun get(): Any = component.sessionRetrofit()
}
