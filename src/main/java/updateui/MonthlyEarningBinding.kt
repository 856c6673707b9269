/*
 * Holds the update settings and a visibility flag, both plain in-memory state.
 */
package updateui

import appupdate.UpdateConfig

/**
 * The main screen's in-app update state: the settings in force and whether the install prompt is
 * shown.
 */
class MonthlyEarningBinding {
    var updateConfig: UpdateConfig? = null

    var isVisible = false
        /**
         * Writes go only through setVisible.
         */
        private set

    fun setVisible(visible: Boolean) {
        isVisible = visible
    }
}
