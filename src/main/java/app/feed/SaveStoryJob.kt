/*
 * Runs the delete-article use case for the story's articleId.
 */
package app.feed

import com.valbeto.features.feed.model.StoryItemData

class SaveStoryJob(
    private val viewModel: NewsFeedViewModel,
    private val story: StoryItemData,
) {
    suspend operator fun invoke() {
        // The empty collector drains the flow so the work actually runs.
        viewModel.deleteArticleUseCase(story.articleId).collect { }
    }
}
