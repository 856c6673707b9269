/*
 * UI state that wraps AI error data for display.
 */
package app.post.askai

import com.valbeto.features.post.data.remote.ai.AiErrorData

data class ErrorContent(val error: AiErrorData) : UiContent()
