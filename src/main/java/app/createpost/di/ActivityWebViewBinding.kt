package app.createpost.di

import android.content.Context
import app.screen.ScreenInfo
import com.valbeto.features.post.data.model.ArticleMetaData

/** The create-post screen's module (the screen names it so): its context, screen info and the article it edits. kind is kept from the call site. */
class ActivityWebViewBinding(
    val context: Context,
    val screenInfo: ScreenInfo,
    val kind: Int,
    val articleMetaData: ArticleMetaData,
)
