/*
 * Loads a notification's image and posts the notification again with it, under the same id and
 * builder as the post already shown. execute fetches the image through DefaultImageLoader. On
 * success, NotificationHelper.notifyWithStyle renders the chosen layout with the bitmap. On an
 * exception, a copy with allowRetry false is launched on the helper's channelScope, so each image
 * is fetched at most twice.
 */
package app.notification

import android.content.Context
import android.graphics.Bitmap

import androidx.core.app.NotificationCompat

import app.image.DefaultImageLoader
import network.ExceptionResult
import network.SuccessResult

import com.valbeto.notification.model.NotificationInfo

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * builder is the object the first post was built from, so anything set on it carries over into
 * this repost.
 */
class LoadImageJob(
    private val context: Context,
    private val info: NotificationInfo,
    private val helper: NotificationHelper,
    private val notificationId: Int,
    private val builder: NotificationCompat.Builder,
    private val iconFlag: Int,
    private val allowRetry: Boolean,
) {

    suspend fun execute() {
        val repo = DefaultImageLoader(context.applicationContext)
        val imageUrl = info.imageUrl
        // Both size arguments are 0 here; the url is encoded there.
        val url = DefaultImageLoader.buildSizedUrl(0, 0, imageUrl)

        // Any other result is ignored, and the image-less notification stays as it is.
        when (val status = repo.scope().fetchImage(url)) {
            is SuccessResult -> {
                helper.notifyWithStyle(
                    context, status.data as Bitmap?, info.layoutStyle,
                    notificationId, builder, info, iconFlag,
                )
            }

            is ExceptionResult -> {
                // Retry once, without sound or vibration
                if (allowRetry) {
                    Timber.tag("NOTIFICATION").d("Exception while loading notification image for url-- $imageUrl, retrying...")
                    builder.setSound(null).setVibrate(longArrayOf(-1L))
                    val retryJob = LoadImageJob(
                        context = context,
                        info = info,
                        helper = helper,
                        notificationId = notificationId,
                        builder = builder,
                        iconFlag = iconFlag,
                        allowRetry = false,
                    )
                    // Launched rather than awaited, so this call returns at once; the copy cannot
                    // retry again.
                    helper.channelScope.launch { retryJob.execute() }
                }
            }

            else -> {
            }
        }
    }
}
