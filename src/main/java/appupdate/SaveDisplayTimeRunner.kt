/*
 * Passes a millisecond value to the save-display-time use case through executeSafely; branch 0 of
 * UpdateCallback builds it.
 */
package appupdate

class SaveDisplayTimeRunner(private val viewModel: InAppUpdateViewModel, private val intervalMillis: Long) {

    suspend fun run() {
        viewModel.saveLatestInAppUpdateDisplayTimeUseCase.executeSafely(intervalMillis)
    }

}
