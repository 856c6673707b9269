/*
 * Shares a story as text through ShareManager, using the view model's application context.
 */
package app.feed

import app.share.ShareManager
import app.share.ShareRequest
import com.valbeto.features.feed.model.StoryItemData
import com.valbeto.libraries.share.ShareData

class ShareStoryJob(
    private val viewModel: NewsFeedViewModel,
    private val story: StoryItemData,
) {
    suspend operator fun invoke() {
        val result =
            ShareData(
                text = story.title.let { "*$it* \n" + story.shareUrl },
                filePath = null,
            )

        ShareManager.share(
            context = viewModel.appContext,
            data = result,
            request =
                ShareRequest(
                    source = "NEWS",
                    shareInfo = null,
                ),
        )
    }
}
