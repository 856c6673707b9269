/*
 * Builds a context whose configuration copies the given one except for the locale, so looked-up
 * strings and resources resolve in the default language.
 */
package locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Gives screens a context whose resources follow the app's locale (Locale.getDefault(), which the
 * app sets for the chosen language) rather than the device's.
 */
object LocaleHelper {
    fun wrap(context: Context): Context {
        val locale = Locale.getDefault()
        // Changing a copy leaves the incoming context's own configuration untouched.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
