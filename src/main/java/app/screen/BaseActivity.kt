/*
 * Wraps every base context through LocaleHelper.wrap before attaching it, and logs in
 * attachBaseContext and onCreate when DebugFlags.flags is non-empty. attachBaseContext is final,
 * so subclasses cannot skip the wrapping.
 */
package app.screen

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import debug.DebugFlags
import locale.LocaleHelper
import logger.Logger2

abstract class BaseActivity : AppCompatActivity() {
    final override fun attachBaseContext(newBase: Context) {
        if (DebugFlags.flags.isNotEmpty()) Logger2.log(3)
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (DebugFlags.flags.isNotEmpty()) Logger2.log(3)
        super.onCreate(savedInstanceState)
    }
}
