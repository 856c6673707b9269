/*
 * Post UI event carrying a list of video upload error messages.
 */
package app.createpost.ui

data class VideoUploadErrorEvent(val errors: List<String>) : PostUiEvent()
